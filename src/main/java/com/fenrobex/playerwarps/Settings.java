package com.fenrobex.playerwarps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {
	private final FileConfiguration config;

	/**
	 * Writes the jar's config.yml to the data folder when it is absent, then reads the file there.
	 */
	public Settings(P instance){
		File configFile = new File(instance.getDataFolder(), "config.yml");
		if(!configFile.exists()){
			configFile.getParentFile().mkdirs();
			try (InputStream defaults = instance.getResource("config.yml")) {
				Files.copy(defaults, configFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.config = YamlConfiguration.loadConfiguration(configFile);
	}

	public FileConfiguration getConfig(){
		return this.config;
	}
}
