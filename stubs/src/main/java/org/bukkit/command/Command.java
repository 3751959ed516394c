// Stand-in for Bukkit's Command: the command a plug-in declares in plugin.yml.
package org.bukkit.command;

public class Command {
}
