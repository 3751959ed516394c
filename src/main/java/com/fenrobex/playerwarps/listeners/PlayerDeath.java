/*
 * Cancels a pending warp when its player dies, unless PLAYER_CAN_DIE_BEFORE_TP is true. The
 * event's entity is the dying player, whose name keys the PlayersWarping maps. The warp name is
 * read for the message before the entry is removed.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {
	P plugin;

	public PlayerDeath(P instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void PlayerDeathE(PlayerDeathEvent e){
		if(this.plugin.settings.getConfig().getBoolean("PLAYER_CAN_DIE_BEFORE_TP")==false){
			if(PlayersWarping.getListTimes().containsKey(e.getEntity().getName())){
				e.getEntity().sendMessage(new MessageConverter(this.plugin).TeleportCancelled(new PlayersWarping().getWarp(e.getEntity())));
				new PlayersWarping().removePlayer(e.getEntity());
			}
		}
	}
		
}
