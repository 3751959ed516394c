/*
 * Cancels a pending warp when its player right-clicks a block, unless
 * PLAYER_CAN_INTERACT_BEFORE_TP is true.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {
	P plugin;

	public PlayerInteract(P instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void PlayerInteractStatus(PlayerInteractEvent e){
		if(this.plugin.settings.getConfig().getBoolean("PLAYER_CAN_INTERACT_BEFORE_TP")==false){
			// Other actions, such as left clicks or clicks in the air, leave the countdown
			// running.
			if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
				if(PlayersWarping.getListTimes().containsKey(e.getPlayer().getName())){
					// The warp name is read for the message before removePlayer clears it.
					e.getPlayer().sendMessage(new MessageConverter(this.plugin).TeleportCancelled(new PlayersWarping().getWarp(e.getPlayer())));
					new PlayersWarping().removePlayer(e.getPlayer());
				}
			}
		}
	}
		
}
