/*
 * Lists the names of a player's saved warps, read from that player's YAML file in the playerdata
 * folder, named by UUID. Access needs op, PW.* or PW.LISTWARPS.
 */
package com.fenrobex.playerwarps.commands;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class List {
	P plugin;

	public List(P instance){
		this.plugin = instance;
	}
	
	@SuppressWarnings("deprecation")
	public void LIST_COMMAND(Player p){
		if(p.isOp()||p.hasPermission("PW.*")||p.hasPermission("PW.LISTWARPS")){
			// Each name gets a trailing ", ", so warps A and B give "A, B, ". With no file or no
			// WARPS section the string stays empty and is still sent.
			StringBuilder message = new StringBuilder("");
			File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");
			if(playerFile.exists()){
				FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
				if(playerData.getConfigurationSection("WARPS") != null) {
					// getKeys(false) returns only the direct children of WARPS, which are the warp
					// names, not their X, Y and Z fields.
					for(String key : playerData.getConfigurationSection("WARPS").getKeys(false)){
					    message.append(key+", ");						
					}
				}
			}
			p.sendMessage(new MessageConverter(this.plugin).WarpList(message.toString()));
		}else{
			p.sendMessage(new MessageConverter(this.plugin).NoPermissions());
		}
	}
}
