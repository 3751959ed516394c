// Stand-in for a Bukkit server: loads the jars in plugins/, ticks 20 times a second and runs console lines between ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with a public constructor, unlike Bukkit, where Server is an interface implemented by
 * the server software.
 */
public class Server {
	private static final CommandSender CONSOLE = new CommandSender() {
	};
	final Map<String, World> worlds = new HashMap<>();
	final List<Player> online = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server() {
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		// Bukkit.setServer refuses to replace a server that is already set; here each new Server
		// simply replaces it.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Reads plugin.yml through the loader, creates its main class with the data folder plugins/NAME/ and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// The plugin is made through its no-argument constructor and only onEnable is called,
		// without the onLoad call Bukkit makes before enabling.
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
		Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		if (declared != null) {
			// Only the command names are registered; unlike Bukkit, aliases declared in plugin.yml
			// are ignored.
			declared.keySet().forEach(command -> commands.put(command.toLowerCase(), plugin));
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** The player of that name, made at the spawn of world the first time it is named. */
	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, spawn("world")));
	}

	private Location spawn(String world) {
		return new Location(worlds.get(world), 0.5, 64, 0.5);
	}

	public void tick() {
		scheduler.tick();
	}

	/** Runs one console line; returns false for stop. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			dispatch(CONSOLE, line.trim());
			return true;
		}
		Player p = words.length > 1 ? player(words[1]) : null;
		if (p != null && !online.contains(p) && !words[0].matches("join|op|perm")) {
			System.out.println(words[1] + " is not online");
			return true;
		}
		Location at = p == null ? null : p.getLocation();
		switch (words[0]) {
			case "stop" -> {
				return false;
			}
			case "join" -> {
				if (!online.contains(p)) {
					online.add(p);
					pluginManager.callEvent(new PlayerJoinEvent(p));
				}
			}
			case "quit" -> {
				online.remove(p);
				pluginManager.callEvent(new PlayerQuitEvent(p));
			}
			case "op" -> p.op = true;
			case "perm" -> p.permissions.add(words[2].toLowerCase());
			case "as" -> dispatch(p, line.trim().split("\\s+", 3)[2]);
			case "move" -> {
				Location to = new Location(at.getWorld(), number(words[2]), number(words[3]), number(words[4]),
						words.length > 6 ? (float) number(words[5]) : at.getYaw(), words.length > 6 ? (float) number(words[6]) : at.getPitch());
				pluginManager.callEvent(new PlayerMoveEvent(p, at, to));
				// Unlike Bukkit's, this move event cannot be cancelled, so the player always ends
				// up at the new place.
				p.location = to;
			}
			case "tp" -> p.teleport(new Location(at.getWorld(), number(words[2]), number(words[3]), number(words[4]), at.getYaw(), at.getPitch()));
			case "world" -> {
				p.location = spawn(words[2]);
				pluginManager.callEvent(new PlayerChangedWorldEvent(p));
			}
			case "die" -> pluginManager.callEvent(new PlayerDeathEvent(p));
			case "click" -> pluginManager.callEvent(new PlayerInteractEvent(p, Action.valueOf(words[2])));
			case "where" -> System.out.println(p.getName() + " is at " + at);
			default -> System.out.println("Unknown console line: " + line);
		}
		return true;
	}

	private static double number(String word) {
		return Double.parseDouble(word);
	}

	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.replaceFirst("^/", "").split("\\s+");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			System.out.println("Unknown command: " + typed);
		} else {
			// The return value is ignored, so a false from onCommand prints nothing here, while
			// Bukkit would send the command's usage line.
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File pluginsFolder = new File("plugins");
		File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), pluginsFolder);
				System.out.println("Enabled " + plugin.getClass().getName() + " from " + jar);
			} catch (Exception e) {
				System.out.println("Could not load " + jar + ": " + e);
			}
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				System.out.println("Console closed: " + e);
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		System.out.println("Done; worlds world, world_nether, world_the_end");
		for (boolean running = true; running; Thread.sleep(50)) {
			try {
				for (String line; running && (line = lines.poll()) != null;) {
					running = line.isBlank() || server.run(line);
				}
				server.tick();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
		System.out.println("Stopped");
	}
}
