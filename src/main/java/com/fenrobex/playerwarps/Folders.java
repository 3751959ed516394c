package com.fenrobex.playerwarps;

import java.io.File;
import java.io.IOException;

import org.bukkit.entity.Player;

public class Folders {
	P plugin;

	public Folders(P instance){
		this.plugin = instance;
	}

	/**
	 * Makes the player's empty data file when absent; an existing one keeps its warps.
	 */
	public void createPlayerFiles(Player p){
		File playerFile = new File(this.plugin.getDataFolder()+File.separator+"playerdata"+File.separator+p.getUniqueId()+".yml");
		if(!playerFile.exists()){
			playerFile.getParentFile().mkdirs();
			try {
				playerFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
