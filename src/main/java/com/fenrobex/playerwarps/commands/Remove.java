/*
 * Deletes a named warp from the player's YAML file after checking for op, PW.* or PW.REMOVEWARP.
 * Warp names are stored upper-cased, so the lookup upper-cases the given name and "home" and
 * "HOME" hit the same entry.
 */
package com.fenrobex.playerwarps.commands;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Remove {
	P plugin;

	public Remove(P instance){
		this.plugin = instance;
	}

	public void REMOVE_WARP(Player p, String warpname){
		if(p.isOp()||p.hasPermission("PW.*")||p.hasPermission("PW.REMOVEWARP")){
			File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");
			if(playerFile.exists()){
				FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
				// The warp is removed only when all six fields (X, Y, Z, PITCH, YAW, WORLD) exist.
				// A partly written entry gets the generic error message instead.
				if(playerData.isSet("WARPS."+warpname.toUpperCase()+".X") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Y") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Z")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".PITCH")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".YAW")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".WORLD")){
					// Setting the section to null drops the whole WARPS.<NAME> subtree in one
					// step.
					playerData.set("WARPS."+warpname.toUpperCase(), null);
					try {
						playerData.save(playerFile);
					} catch (IOException e) {
						// A failed save is only printed, and the removal message below is still
						// sent.
						e.printStackTrace();
					}
					p.sendMessage(new MessageConverter(this.plugin).WarpRemoved(warpname));
				}else{
					p.sendMessage(ChatColor.RED+"An error has occured, please try again.");
				}
			}else{
				p.sendMessage(ChatColor.RED+"An error has occured, please try again.");
			}
		}else{
			p.sendMessage(new MessageConverter(this.plugin).NoPermissions());
		}
	}
}
