/*
 * On every join, passes the player to Folders.createPlayerFiles. The warp commands only act once a
 * file exists in playerdata under the player's UUID.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.Folders;
import com.fenrobex.playerwarps.P;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	P plugin;
	
	public PlayerJoin(P instance){
		this.plugin = instance;	    
	}
	
	@EventHandler
	public void PlayerJoinServer(PlayerJoinEvent e){
		new Folders(this.plugin).createPlayerFiles(e.getPlayer());
	}
}
