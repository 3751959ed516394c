/*
 * Runs the delayed teleports queued in PlayersWarping. callTask schedules a synchronous task that
 * every 20 ticks lowers each online player's timer and, once it reaches zero or below, calls
 * teleportPlayer. teleportPlayer reads the warp back from the player's YAML file, teleports the
 * player and then clears them from both maps. Countdowns only move forward after callTask has been
 * called.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Manager {
	P plugin;
	

	public Manager(P instance){
		this.plugin = instance;	    
	}
	
	public void callTask(){
		// The first 20L is the delay before the first run and the second is the period, both in
		// ticks.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {

		        @SuppressWarnings("deprecation")
				public void run() {
		            for (Player online : Bukkit.getOnlinePlayers()) {
		               // Only players with a timer entry are touched. The timer is lowered before
		               // the check, so a start time of 3 teleports on the third tick.
		               if(PlayersWarping.getListTimes().containsKey(online.getName())){
		            	   new PlayersWarping().nextSecond(online);
		            	   if(new PlayersWarping().getTime(online) <= 0){
		            		   teleportPlayer(online);
		            	   }
		               }
		            }
		         }

		}, 20L, 20L); 
	}
	
	@SuppressWarnings("deprecation")
	public void teleportPlayer(Player p){
		if(new PlayersWarping().getWarp(p)==null){
			p.sendMessage(ChatColor.RED+"An error has occured, please try again.");
		}
		// The file is reloaded at teleport time, so a warp removed during the countdown is not
		// found and no teleport happens.
		File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");

		String warpname = new PlayersWarping().getWarp(p);
		if(playerFile.exists()){
			FileConfiguration playerData = YamlConfiguration.loadConfiguration(playerFile);
			// A full entry restores position and facing. Yaw and pitch are read as doubles and
			// narrowed to float for Location.
			if(playerData.isSet("WARPS."+warpname.toUpperCase()+".X") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Y") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Z")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".PITCH")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".YAW")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".WORLD")){
				float yaw = (float) playerData.getDouble("WARPS."+warpname.toUpperCase()+".YAW");
				float pitch = (float) playerData.getDouble("WARPS."+warpname.toUpperCase()+".PITCH");
				p.teleport(new Location(Bukkit.getWorld(playerData.getString("WARPS."+warpname.toUpperCase()+".WORLD")), playerData.getDouble("WARPS."+warpname.toUpperCase()+".X"), playerData.getDouble("WARPS."+warpname.toUpperCase()+".Y"), playerData.getDouble("WARPS."+warpname.toUpperCase()+".Z"), yaw, pitch));
				p.sendMessage(new MessageConverter(this.plugin).TeleportComplete(warpname));
			}else if(playerData.isSet("WARPS."+warpname.toUpperCase()+".X") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Y") && playerData.isSet("WARPS."+warpname.toUpperCase()+".Z")&& playerData.isSet("WARPS."+warpname.toUpperCase()+".WORLD")){
				p.teleport(new Location(Bukkit.getWorld(playerData.getString("WARPS."+warpname.toUpperCase()+".WORLD")), playerData.getDouble("WARPS."+warpname.toUpperCase()+".X"), playerData.getDouble("WARPS."+warpname.toUpperCase()+".Y"), playerData.getDouble("WARPS."+warpname.toUpperCase()+".Z")));
				p.sendMessage(new MessageConverter(this.plugin).TeleportComplete(warpname));
			}
		}
		// The player is cleared from both maps whether or not the warp was found.
		new PlayersWarping().removePlayer(p);
	}
}
