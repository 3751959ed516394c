/*
 * Cancels a pending warp when its player moves into another block, unless
 * PLAYER_CAN_MOVE_BEFORE_TP is true.
 */
package com.fenrobex.playerwarps.listeners;

import com.fenrobex.playerwarps.MessageConverter;
import com.fenrobex.playerwarps.P;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {
	P plugin;

	public PlayerMove(P instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void PlayerMoveStatus(PlayerMoveEvent e){
		if(this.plugin.settings.getConfig().getBoolean("PLAYER_CAN_MOVE_BEFORE_TP")==false){
			Location from = e.getFrom();
			// Block coordinates are compared, not exact positions, so turning the head or shifting
			// inside one block keeps the countdown. For example, x from 10.2 to 10.9 stays in
			// block 10, but 10.9 to 11.1 enters block 11 and cancels.
			int fromX = from.getBlockX();
			int fromZ = from.getBlockZ();
			int fromY = from.getBlockY();
			
			Location to = e.getTo();
			int toX = to.getBlockX();
			int toZ = to.getBlockZ();
			int toY = to.getBlockY();
			if((fromX != toX || fromZ != toZ || fromY !=toY)){			
				if(PlayersWarping.getListTimes().containsKey(e.getPlayer().getName())){
					e.getPlayer().sendMessage(new MessageConverter(this.plugin).TeleportCancelled(new PlayersWarping().getWarp(e.getPlayer())));
					new PlayersWarping().removePlayer(e.getPlayer());
				}
			}
		}
	}
		
}
