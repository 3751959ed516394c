/*
 * Removes a leaving player's pending warp from both PlayersWarping maps, so no countdown stays
 * behind after the quit.
 */
package com.fenrobex.playerwarps.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
	
	@EventHandler
	public void PlayerQuitServer(PlayerQuitEvent e){
		new PlayersWarping().removePlayer(e.getPlayer());
	}
}
