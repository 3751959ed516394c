/*
 * Cancels a pending warp when its player is teleported by something else, unless
 * PLAYER_CAN_TELEPORT_BEFORE_TP is true.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerTeleport implements Listener {
	P plugin;

	public PlayerTeleport(P instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void PlayerTP(PlayerTeleportEvent e){
		if(this.plugin.settings.getConfig().getBoolean("PLAYER_CAN_TELEPORT_BEFORE_TP")==false){
			// The time > 0 test lets the plugin's own teleport through. Manager teleports only
			// once the timer is at 0 or below, so this handler leaves that entry for Manager to
			// remove.
			if(PlayersWarping.getListTimes().containsKey(e.getPlayer().getName()) && new PlayersWarping().getTime(e.getPlayer())>0){
				e.getPlayer().sendMessage(new MessageConverter(this.plugin).TeleportCancelled(new PlayersWarping().getWarp(e.getPlayer())));
				new PlayersWarping().removePlayer(e.getPlayer());
			}
		}
	}
		
}
