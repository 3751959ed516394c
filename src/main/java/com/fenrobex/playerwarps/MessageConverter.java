/*
 * Every method returns one finished string: a colour code from the bungee ChatColor, then fixed
 * text and any name or number it is given. None of them reads the plugin field or sends anything,
 * so the same call always gives the same line, and the tests build the lines they expect by
 * calling these methods.
 */
package com.fenrobex.playerwarps;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

/**
 * The chat lines the commands and listeners send, one coloured line each.
 */
public class MessageConverter {
	P plugin;

	public MessageConverter(P instance){
		this.plugin = instance;
	}

	/**
	 * The player argument is not read, so every player gets the same gold title line.
	 */
	public String HelpTitle(Player p){
		return ChatColor.GOLD+"------------------- PW Help Menu ---------------------";
	}

	public String HelpFormat(Player p, String command, String description){
		return ChatColor.YELLOW+command+ChatColor.GRAY+" - "+description;
	}

	public String NoPermissions(){
		return ChatColor.RED+"You do not have permission to do that.";
	}

	/**
	 * Takes the names as List joins them, each followed by ", "; an empty string means no warps.
	 */
	public String WarpList(String warps){
		// An empty string is the only case that gives the red "no warps" line; any other text,
		// even ", ", is listed as warps.
		if(warps.isEmpty()){
			return ChatColor.RED+"You have no warps set.";
		}
		// The pattern removes only a ", " at the very end, so "HOME, MINE, " becomes "HOME, MINE",
		// and text without a trailing separator passes unchanged.
		return ChatColor.GREEN+"Your warps: "+warps.replaceAll(", $", "");
	}

	public String WarpSet(String warpname){
		return ChatColor.GREEN+"Warp "+warpname+" has been set.";
	}

	public String WarpRemoved(String warpname){
		return ChatColor.GREEN+"Warp "+warpname+" has been removed.";
	}

	public String MaxWarps(){
		return ChatColor.RED+"You have reached the most warps you may set.";
	}

	public String AlreadyWarping(){
		return ChatColor.RED+"You are already warping.";
	}

	/**
	 * The number is printed as given; the tests expect 5 for the configured delay and 1 under the
	 * cooldown bypass.
	 */
	public String TeleportStarting(String warpname, int seconds){
		return ChatColor.GREEN+"Teleporting to "+warpname+" in "+seconds+" seconds.";
	}

	public String TeleportComplete(String warpname){
		return ChatColor.GREEN+"Teleported to "+warpname+".";
	}

	public String TeleportCancelled(String warpname){
		return ChatColor.RED+"Your teleport to "+warpname+" has been cancelled.";
	}
}
