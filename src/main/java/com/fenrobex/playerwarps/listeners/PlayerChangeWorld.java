/*
 * Cancels a pending warp when its player changes world, unless PLAYER_CAN_CHANGEWORLDS_BEFORE_TP
 * is true. The cancel message is built before removal because it reads the warp name from
 * PlayersWarping.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class PlayerChangeWorld implements Listener {
	P plugin;

	public PlayerChangeWorld(P instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void PlayerChange(PlayerChangedWorldEvent e){
		if(this.plugin.settings.getConfig().getBoolean("PLAYER_CAN_CHANGEWORLDS_BEFORE_TP")==false){
			if(PlayersWarping.getListTimes().containsKey(e.getPlayer().getName())){
				e.getPlayer().sendMessage(new MessageConverter(this.plugin).TeleportCancelled(new PlayersWarping().getWarp(e.getPlayer())));
				new PlayersWarping().removePlayer(e.getPlayer());
			}
		}
	}
		
}
