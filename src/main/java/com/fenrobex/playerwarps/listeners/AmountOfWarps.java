/*
 * Returns a player's warp limit from permissions, or the MAX_AMOUNT_OF_WARPS setting when none
 * match.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.P;

import org.bukkit.entity.Player;

public class AmountOfWarps {
	P plugin;

	public AmountOfWarps(P instance){
		this.plugin = instance;
	}
	@SuppressWarnings("deprecation")
	public int checkWarps(Player p){
		int number = this.plugin.settings.getConfig().getInt("MAX_AMOUNT_OF_WARPS");
		// A later match overwrites an earlier one, so the highest PW.WARPS.i from 0 to 99 wins:
		// PW.WARPS.2 plus PW.WARPS.5 gives 5.
		for(int i = 0;i<100;i++){
			if(p.hasPermission("PW.WARPS."+i)){
				number=i;
			}
		}
		return number;
	}
}
