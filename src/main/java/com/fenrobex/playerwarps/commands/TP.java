/*
 * Starts a delayed teleport to one of the player's warps by adding the player to the shared
 * PlayersWarping maps. The teleport itself is done later by the repeating task in Manager. Access
 * needs op, PW.* or PW.TELEPORT.
 */
package com.fenrobex.playerwarps.commands;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;
import com.fenrobex.playerwarps.listeners.PlayersWarping;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TP {
	P plugin;

	public TP(P instance){
		this.plugin = instance;
	}
	
	public void TELEPORT_COMMAND(Player p, String warpname){
		if(p.isOp()||p.hasPermission("PW.*")||p.hasPermission("PW.TELEPORT")){
			// A player already in either map is counting down, so a second request gets the
			// already-warping message.
			if(!PlayersWarping.getListTimes().containsKey(p.getName()) && !PlayersWarping.getListWarps().containsKey(p.getName())){
				File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");
				if(playerFile.exists()){
					FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
					// Only X, Y, Z and WORLD are needed here. If PITCH or YAW is missing, Manager
					// teleports without setting the facing.
					if(playerData.isSet("WARPS."+warpname.toUpperCase()+".X") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Y") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Z")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".WORLD")){
						// With PW.BYPASSCOOLDOWN and INSTANT_ADMIN_TELEPORT on, the timer starts
						// at 0. The next Manager tick lowers it to -1, which passes its <= 0 test,
						// so the teleport comes about one second later, matching the 1 shown in
						// the message.
						if(p.hasPermission("PW.BYPASSCOOLDOWN") && this.plugin.settings.getConfig().getBoolean("INSTANT_ADMIN_TELEPORT")){
							new PlayersWarping().addPlayer(p, 0, warpname);
							p.sendMessage(new MessageConverter(this.plugin).TeleportStarting(warpname, 1));
						}else{
							new PlayersWarping().addPlayer(p, this.plugin.settings.getConfig().getInt("TIME_BEFORE_TELEPORT"), warpname);
							p.sendMessage(new MessageConverter(this.plugin).TeleportStarting(warpname, this.plugin.settings.getConfig().getInt("TIME_BEFORE_TELEPORT")));
						}
					}else{
						p.sendMessage(ChatColor.RED+"This warp has not been set.");
					}
				}else{
					p.sendMessage(ChatColor.RED+"No player file exists, please try again.");
				}
			}else{
				p.sendMessage(new MessageConverter(this.plugin).AlreadyWarping());
				return;
			}
		}else{
			p.sendMessage(new MessageConverter(this.plugin).NoPermissions());
		}
	}
}
