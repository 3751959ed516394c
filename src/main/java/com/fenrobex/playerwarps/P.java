/*
 * On enable the plugin builds Settings before anything else, so the config is loaded before any
 * listener or the Manager task is created. It then registers the seven event listeners and starts
 * the Manager task. Each /pw command is routed by its first argument to a command object made for
 * that call.
 */
package com.fenrobex.playerwarps;

import com.fenrobex.playerwarps.commands.Help;
import com.fenrobex.playerwarps.commands.List;
import com.fenrobex.playerwarps.commands.Remove;
import com.fenrobex.playerwarps.commands.Set;
import com.fenrobex.playerwarps.commands.TP;
import com.fenrobex.playerwarps.listeners.Manager;
import com.fenrobex.playerwarps.listeners.PlayerChangeWorld;
import com.fenrobex.playerwarps.listeners.PlayerDeath;
import com.fenrobex.playerwarps.listeners.PlayerInteract;
import com.fenrobex.playerwarps.listeners.PlayerJoin;
import com.fenrobex.playerwarps.listeners.PlayerMove;
import com.fenrobex.playerwarps.listeners.PlayerQuit;
import com.fenrobex.playerwarps.listeners.PlayerTeleport;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin {
	/**
	 * Public and shared; the tests change values in it at run time with set, and later commands
	 * and events act on the new values without a reload.
	 */
	public Settings settings;

	@Override
	public void onEnable(){
		this.settings = new Settings(this);
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		// Unlike every other listener here, PlayerQuit is built without the plugin instance.
		pm.registerEvents(new PlayerQuit(), this);
		pm.registerEvents(new PlayerMove(this), this);
		pm.registerEvents(new PlayerTeleport(this), this);
		pm.registerEvents(new PlayerDeath(this), this);
		pm.registerEvents(new PlayerInteract(this), this);
		pm.registerEvents(new PlayerChangeWorld(this), this);
		new Manager(this).callTask();
	}

	/**
	 * /pw from the console shows the console help; a player's first argument picks the command.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Any console /pw, whatever its arguments, prints the console help; Help is given null for
		// the player.
		if(!(sender instanceof Player)){
			new Help(this).HELP_COMMAND(null);
			return true;
		}
		Player p = (Player) sender;
		// No arguments counts as "help". Lower-casing makes "/pw LIST" and "/pw list" the same
		// command.
		String sub = args.length == 0 ? "help" : args[0].toLowerCase();
		// These three read args[1], so without this check "/pw set" alone would throw
		// ArrayIndexOutOfBoundsException. Words after the name are ignored.
		if(args.length < 2 && (sub.equals("warp") || sub.equals("set") || sub.equals("remove"))){
			p.sendMessage(ChatColor.RED+"Usage: /pw "+sub+" <name>");
			return true;
		}
		// Any word not matched here, such as "help" or "teleport", shows the help, which checks
		// its own permission. Returning true on every path means the server never prints a usage
		// line of its own.
		switch(sub){
			case "list" -> new List(this).LIST_COMMAND(p);
			case "warp" -> new TP(this).TELEPORT_COMMAND(p, args[1]);
			case "set" -> new Set(this).SET_COMMAND(p, args[1]);
			case "remove" -> new Remove(this).REMOVE_WARP(p, args[1]);
			default -> new Help(this).HELP_COMMAND(p);
		}
		return true;
	}
}
