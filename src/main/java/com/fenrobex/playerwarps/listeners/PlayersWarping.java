/*
 * Holds the state of pending warps in two static maps keyed by player name: seconds left, and the
 * warp name. Every instance sees the same maps, so the short-lived new PlayersWarping() calls in
 * other classes all act on one shared state. addPlayer and removePlayer keep both maps in step.
 */
package com.fenrobex.playerwarps.listeners;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayersWarping {
	private static HashMap<String, Integer> playertimes = new HashMap<String, Integer>();
	private static HashMap<String, String> playerwarps = new HashMap<String, String>();
	
	public PlayersWarping(){
	}
	
	public static HashMap<String, Integer> getListTimes(){
		return playertimes;
	}
	
	public static HashMap<String, String> getListWarps(){
		return playerwarps;
	}
	
	public void addPlayer(Player p, int time, String warp){
		playertimes.put(p.getName(), time);
		playerwarps.put(p.getName(), warp);
	}
	
	public void removePlayer(Player p){
		playertimes.remove(p.getName());
		playerwarps.remove(p.getName());
	}
	
	public void nextSecond(Player p){
		// The player must already have a timer entry. Manager calls this only after checking
		// containsKey.
		playertimes.put(p.getName(), playertimes.get(p.getName())-1);
	}
	
	public int getTime(Player p){
		if(playertimes.containsKey(p.getName()) && playertimes.get(p.getName()) != null){
			return playertimes.get(p.getName());
		}else{
			// A player with no entry reads as 0 seconds.
			return 0;
		}
	}
	
	public String getWarp(Player p){
		if(playerwarps.containsKey(p.getName()) && playerwarps.get(p.getName()) != null){
			return playerwarps.get(p.getName());
		}else{
			return null;
		}
	}
}
