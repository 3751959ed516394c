/*
 * Saves the player's current position and facing as a named warp in their YAML file. It checks
 * access, refuses a name that already exists, counts the stored warps against the limit from
 * AmountOfWarps, then writes six fields under WARPS.<NAME> and saves. Names are upper-cased, so
 * names that differ only in case collide.
 */
package com.fenrobex.playerwarps.commands;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;
import com.fenrobex.playerwarps.listeners.AmountOfWarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Set {
	P plugin;	
	
	public Set(P instance){
		this.plugin = instance;
	}
	
	public void SET_COMMAND(Player p, String warpname){
		if(p.isOp()||p.hasPermission("PW.*")||p.hasPermission("PW.SETWARP")){
			File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");
			// Without an existing player file nothing is written and the player is told to try
			// again.
			if(playerFile.exists()){
				FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
				if(playerData.isSet("WARPS."+warpname.toUpperCase())){
					p.sendMessage(ChatColor.RED+"This warp has already been set. To remove this do /warp remove <name>.");
					return;
				}
				// One direct child of WARPS per stored warp, so this counts the warps.
				int num = 0;
				if(playerData.getConfigurationSection("WARPS") != null) {
					for(@SuppressWarnings("unused") String key : playerData.getConfigurationSection("WARPS").getKeys(false)){
						num++;
					}
				}
				// The limit applies only to players without PW.BYPASSWARPLIMIT, op or PW.*. For
				// example, with a limit of 3 and three warps stored, num is 3 and 3 >= 3, so a
				// fourth is refused.
				if(num >= new AmountOfWarps(this.plugin).checkWarps(p)&& !p.hasPermission("PW.BYPASSWARPLIMIT") && !p.isOp() && !p.hasPermission("PW.*")){
					p.sendMessage(new MessageConverter(this.plugin).MaxWarps());
					return;
				}
				
				// These six fields are the ones Manager.teleportPlayer reads back. Yaw and pitch
				// go in as floats and come back through getDouble.
				playerData.set("WARPS."+warpname.toUpperCase()+".YAW", p.getLocation().getYaw());
				playerData.set("WARPS."+warpname.toUpperCase()+".PITCH", p.getLocation().getPitch());
				playerData.set("WARPS."+warpname.toUpperCase()+".X", p.getLocation().getX());
				playerData.set("WARPS."+warpname.toUpperCase()+".Y", p.getLocation().getY());
				playerData.set("WARPS."+warpname.toUpperCase()+".Z", p.getLocation().getZ());
				playerData.set("WARPS."+warpname.toUpperCase()+".WORLD", p.getLocation().getWorld().getName());
				try {
					playerData.save(playerFile);
				} catch (IOException e) {
					// A failed save is only printed, and the success message is still sent.
					e.printStackTrace();
				}
				p.sendMessage(new MessageConverter(this.plugin).WarpSet(warpname));
			}else{
				p.sendMessage(ChatColor.RED+"No player folder exists, please try again.");
			}
		}else{
			p.sendMessage(new MessageConverter(this.plugin).NoPermissions());
		}
	}
}
