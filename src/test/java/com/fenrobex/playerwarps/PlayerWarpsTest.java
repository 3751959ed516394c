/*
 * Each test starts from emptied warp maps, a fresh stub server and a new temporary plugins folder.
 * It loads the plugin through plugin.yml on the test class path and joins Alice. It then checks
 * her recorded messages, her location and the YAML files written under PlayerWarps. Time passes
 * only through ticks: seconds(n) runs 20 ticks per second, so a five-second warp completes during
 * seconds(5).
 */
package com.fenrobex.playerwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.playerwarps.listeners.PlayersWarping;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Loads P through the stand-in server and drives it as the console does: players join, type /pw and move while ticks pass. */
class PlayerWarpsTest {
	/**
	 * JUnit gives each test a new empty directory; the plugin's data folder becomes
	 * plugins/PlayerWarps, named after plugin.yml.
	 */
	@TempDir
	File plugins;
	Server server;
	P plugin;
	MessageConverter says;
	Player alice;

	@BeforeEach
	void start() throws Exception {
		// These maps are static and outlive a test, so without clearing them a warp still pending
		// from an earlier test would keep ticking here.
		PlayersWarping.getListTimes().clear();
		PlayersWarping.getListWarps().clear();
		server = new Server();
		// load calls onEnable, which writes config.yml into the temp folder, registers the
		// listeners and starts the task.
		plugin = (P) server.load(getClass().getClassLoader(), plugins);
		says = new MessageConverter(plugin);
		alice = server.player("Alice");
		// The join event creates Alice's player file. She starts at the world spawn, 0.5 64 0.5.
		run("join Alice");
	}

	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	void seconds(int n) {
		// 20 ticks make one second, so seconds(5) runs 100 ticks.
		for (int i = 0; i < 20 * n; i++) {
			server.tick();
		}
	}

	String last() {
		// This throws if Alice has received no message yet.
		return alice.messages.get(alice.messages.size() - 1);
	}

	File playerFile() {
		// The stub derives the UUID from the name, so the file path stays the same across quits
		// and rejoins.
		return new File(plugins, "PlayerWarps/playerdata/" + alice.getUniqueId() + ".yml");
	}

	/** Alice may set and use warps, has HOME at x 20.5 and stands at 0.5 64 0.5. */
	void home() {
		// The warp is set at x 20.5 and she then walks back to x 0.5, so x 20.5 later means the
		// warp completed and 0.5 means it did not. No warp is pending during these moves.
		run("perm Alice PW.SETWARP", "perm Alice PW.TELEPORT", "move Alice 20.5 64 20.5", "as Alice /pw set home", "move Alice 0.5 64 0.5");
	}

	@Test
	void startWritesTheDefaultConfigAndReadsAnEditedOne() throws Exception {
		File config = new File(plugins, "PlayerWarps/config.yml");
		YamlConfiguration defaults = YamlConfiguration.loadConfiguration(config);
		assertEquals(3, defaults.getInt("MAX_AMOUNT_OF_WARPS"));
		assertEquals(5, defaults.getInt("TIME_BEFORE_TELEPORT"));
		assertTrue(defaults.getBoolean("INSTANT_ADMIN_TELEPORT"));
		// The rewritten file lacks the other keys. Startup must read it without overwriting it,
		// which the last assertion checks by comparing the file's text.
		Files.writeString(config.toPath(), "MAX_AMOUNT_OF_WARPS: 7\n");
		P again = (P) new Server().load(getClass().getClassLoader(), plugins);
		assertEquals(7, again.settings.getConfig().getInt("MAX_AMOUNT_OF_WARPS"));
		assertEquals("MAX_AMOUNT_OF_WARPS: 7\n", Files.readString(config.toPath()));
	}

	@Test
	void joinMakesThePlayerFileAndKeepsAnExistingOne() throws Exception {
		assertTrue(playerFile().exists());
		// If the rejoin recreated the file, this content would be lost and X would read 0.
		Files.writeString(playerFile().toPath(), "WARPS:\n  HOME:\n    X: 1\n");
		run("quit Alice", "join Alice");
		assertEquals(1, YamlConfiguration.loadConfiguration(playerFile()).getInt("WARPS.HOME.X"));
	}

	@Test
	void helpNeedsItsPermissionAndEveryOtherWordOrNoneShowsIt() {
		run("as Alice /pw help");
		assertEquals(says.NoPermissions(), last());
		run("perm Alice PW.HELP", "as Alice /pw");
		// Index 1 is used because message 0 is the refusal. Seven messages are that refusal, the
		// title and five command lines; "/pw teleport" then adds six more, giving 13.
		assertEquals(says.HelpTitle(alice), alice.messages.get(1));
		assertEquals(7, alice.messages.size());
		assertTrue(last().contains("/pw remove <name>") && last().contains(" - Remove a set warp."));
		run("as Alice /pw teleport");
		assertEquals(13, alice.messages.size());
		run("as Alice /pw set");
		// With no name given, the usage check in onCommand answers before the set command runs.
		assertTrue(last().contains("Usage: /pw set <name>"));
	}

	@Test
	void theConsoleGetsTheConsoleHelpForAnyPwCommand() {
		ArrayList<String> logged = new ArrayList<>();
		// The console help does not go to any player, so it is caught from the logger named
		// Minecraft.
		Logger.getLogger("Minecraft").addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// A line starting with / is dispatched as the console, so "list" is never acted on.
		run("/pw list");
		assertTrue(logged.contains("/pw help - View the help menu"));
	}

	@Test
	void setSavesThePlaceAndFacingUnderTheUpperCaseNameAndRefusesATakenName() {
		// Six numbers after the name set yaw 90 and pitch 45. The name is typed as "home" but
		// saved as HOME.
		run("perm Alice PW.SETWARP", "move Alice 10.5 65 -3.5 90 45", "as Alice /pw set home");
		assertEquals(says.WarpSet("home"), last());
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(playerFile());
		assertEquals("10.5 65.0 -3.5 90.0 45.0 world", saved.getDouble("WARPS.HOME.X") + " " + saved.getDouble("WARPS.HOME.Y") + " "
				+ saved.getDouble("WARPS.HOME.Z") + " " + saved.getDouble("WARPS.HOME.YAW") + " " + saved.getDouble("WARPS.HOME.PITCH") + " " + saved.getString("WARPS.HOME.WORLD"));
		// "Home" clashes with the saved HOME, so names are compared without case.
		run("as Alice /pw set Home");
		assertTrue(last().contains("already been set"));
	}

	@Test
	void theWarpLimitIsTheHighestWarpsNodeElseTheConfigAndTheBypassNodePassesIt() {
		// The limit is lowered to 1 in the loaded config, so the second warp, b, is refused.
		plugin.settings.getConfig().set("MAX_AMOUNT_OF_WARPS", 1);
		run("perm Alice PW.SETWARP", "as Alice /pw set a", "as Alice /pw set b");
		assertEquals(says.MaxWarps(), last());
		// With WARPS.2 granted before WARPS.1, the limit becomes 2, so the highest node wins
		// whatever the order of granting. b makes two warps and c would make three.
		run("perm Alice PW.WARPS.2", "perm Alice PW.WARPS.1", "as Alice /pw set b");
		assertEquals(says.WarpSet("b"), last());
		run("as Alice /pw set c");
		assertEquals(says.MaxWarps(), last());
		// The bypass node lets c through even though two warps are already set.
		run("perm Alice PW.BYPASSWARPLIMIT", "as Alice /pw set c");
		assertEquals(says.WarpSet("c"), last());
	}

	@Test
	void listShowsTheSavedNamesOrSaysThereAreNone() {
		run("perm Alice PW.LISTWARPS", "as Alice /pw list");
		assertTrue(last().contains("no warps"));
		home();
		run("as Alice /pw set mine", "as Alice /pw list");
		// Names appear upper-cased and in the order they were saved, and the trailing separator is
		// trimmed.
		assertTrue(last().endsWith("HOME, MINE"));
	}

	@Test
	void removeDeletesTheWarpAndAnUnknownNameGetsTheError() {
		home();
		// The stored HOME is removed though "Home" is typed, and the message echoes the name as
		// typed.
		run("perm Alice PW.REMOVEWARP", "as Alice /pw remove Home");
		assertEquals(says.WarpRemoved("Home"), last());
		assertFalse(YamlConfiguration.loadConfiguration(playerFile()).isSet("WARPS.HOME"));
		// The warp is gone now, so a second removal gets the error line.
		run("as Alice /pw remove home");
		assertTrue(last().contains("An error has occured"));
	}

	@Test
	void warpCountsDownOnTheTaskAndTeleportsToTheSavedWorldPlaceAndFacing() {
		// The warp is saved in world_nether at 7.5 40 8.5, facing 180 and -30. Alice is then sent
		// to the spawn of world before warping.
		run("perm Alice PW.SETWARP", "perm Alice PW.TELEPORT", "world Alice world_nether", "move Alice 7.5 40 8.5 180 -30",
				"as Alice /pw set nest", "world Alice world", "as Alice /pw warp nest");
		assertEquals(says.TeleportStarting("nest", 5), last());
		// A second request while one is pending is refused.
		run("as Alice /pw warp nest");
		assertEquals(says.AlreadyWarping(), last());
		// After 80 ticks she is still in world; the teleport lands during the next 20 ticks, in
		// the saved world rather than her current one.
		seconds(4);
		assertEquals("world", alice.getLocation().getWorld().getName());
		seconds(1);
		assertEquals("world_nether 7.5 40.0 8.5 180.0 -30.0", alice.getLocation().toString());
		assertEquals(says.TeleportComplete("nest"), last());
		run("as Alice /pw warp nowhere");
		assertTrue(last().contains("This warp has not been set."));
	}

	@Test
	void bypassCooldownTeleportsWithinASecondOnlyWhileTheConfigAllowsIt() {
		home();
		// The bypass node shortens the countdown from 5 seconds to 1.
		run("perm Alice PW.BYPASSCOOLDOWN", "as Alice /pw warp home");
		assertEquals(says.TeleportStarting("home", 1), last());
		seconds(1);
		assertEquals(20.5, alice.getLocation().getX());
		// With INSTANT_ADMIN_TELEPORT false, the bypass node no longer shortens the countdown.
		plugin.settings.getConfig().set("INSTANT_ADMIN_TELEPORT", false);
		run("move Alice 0.5 64 0.5", "as Alice /pw warp home");
		assertEquals(says.TeleportStarting("home", 5), last());
	}

	@ParameterizedTest
	@CsvSource({"PLAYER_CAN_MOVE_BEFORE_TP, move Alice 3.5 64 0.5, true",
			"PLAYER_CAN_MOVE_BEFORE_TP, move Alice 0.9 64 0.1 90 30, false",
			"PLAYER_CAN_TELEPORT_BEFORE_TP, tp Alice 100 70 100, true",
			"PLAYER_CAN_DIE_BEFORE_TP, die Alice, true",
			"PLAYER_CAN_INTERACT_BEFORE_TP, click Alice RIGHT_CLICK_BLOCK, true",
			"PLAYER_CAN_INTERACT_BEFORE_TP, click Alice RIGHT_CLICK_AIR, false",
			"PLAYER_CAN_CHANGEWORLDS_BEFORE_TP, world Alice world_nether, true"})
	void aPendingWarpIsCancelledOnlyWhileItsFlagIsFalse(String flag, String action, boolean cancels) {
		home();
		for (boolean allowed : new boolean[] {false, true}) {
			plugin.settings.getConfig().set(flag, allowed);
			// The action comes right after the request, while the countdown is pending.
			run("as Alice /pw warp home", action);
			seconds(5);
			// A cancel is expected only for an action that counts while its flag is false.
			boolean cancelled = cancels && !allowed;
			assertEquals(cancelled ? says.TeleportCancelled("home") : says.TeleportComplete("home"), last(), flag + ": " + allowed);
			assertEquals(!cancelled, alice.getLocation().getX() == 20.5);
			// This puts her back at the spawn of world, x 0.5, for the next round. No warp is
			// pending when this world-change event fires.
			run("world Alice world");
		}
	}

	@Test
	void quittingDropsThePendingWarp() {
		home();
		// The quit event must remove her name from the pending-warp times.
		run("as Alice /pw warp home", "quit Alice");
		assertFalse(PlayersWarping.getListTimes().containsKey("Alice"));
		run("join Alice");
		// After she rejoins and five seconds pass she is still at x 0.5, so the dropped warp does
		// not resume.
		seconds(5);
		assertEquals(0.5, alice.getLocation().getX());
	}
}
