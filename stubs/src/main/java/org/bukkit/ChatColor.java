// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, written as the served bungeecord-chat writes them.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}
}
