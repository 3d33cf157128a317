package com.norteza.WorldPlus;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

class WorldPlusTest {
	@TempDir
	File plugins;
	ConsoleServer console;
	WorldPlus plugin;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void enable() throws Exception {
		System.setOut(new PrintStream(out, true));
		console = new ConsoleServer(plugins);
		plugin = (WorldPlus) console.load(getClass().getClassLoader(), getClass().getResource("/plugin.yml"));
	}

	String run(String... lines) {
		// Clearing first means a result holds only the output of these lines.
		out.reset();
		Arrays.stream(lines).forEach(console::command);
		return out.toString();
	}

	String toldAlex(String message) { return "[alex] " + plugin.plugintag + message + "\n"; }

	@Test
	void enableAndDisable() {
		assertEquals("[world_nether, world_the_end]", plugin.worldNames.toString());
		assertTrue(new File(plugins, "WorldPlus/config.yml").exists());
		// Joining a nether world without permission schedules the ten-tick return seen in
		// joinGuard; that nothing prints after stop shows disabling dropped it.
		assertEquals("alex -> world_nether 0.5 64.0 0.5\n", run("join alex world_nether", "stop", "tick 10"));
	}

	@Test
	void joinGuard() {
		run("join alex world_nether", "join bo world_nether worldplus.nether");
		assertEquals("", run("tick 9"));
		// Nine ticks pass quietly; the tenth sends alex to the main world spawn and then tells
		// why, while bo holds worldplus.nether and stays.
		assertEquals("alex -> world 0.5 64.0 0.5\n" + toldAlex(plugin.worldplusnetherjoinmessage), run("tick"));
	}

	// Each denial moves the player 2 blocks back.
	@Test
	void portalGuard() {
		run("join alex world", "join bo world worldplus.nether", "join cy world worldplus.theend");
		assertEquals("alex -> world 0.5 64.0 -1.5\n" + toldAlex(plugin.worldplustheendmessage) + "cancelled\n",
				run("portal alex world_the_end"));
		// Pushes add up: -1.5 minus 2 gives -3.5.
		assertEquals("alex -> world 0.5 64.0 -3.5\n" + toldAlex(plugin.worldplusnethermessage) + "cancelled\n",
				run("portal alex world_nether"));
		String nowhere = run("portal alex none");
		assertTrue(nowhere.contains(toldAlex(plugin.worldplusdisabledworld)) && nowhere.endsWith("cancelled\n"));
		assertEquals("bo -> world_nether 0.5 64.0 0.5\n", run("portal bo world_nether"));
		assertEquals("cy -> world_the_end 0.5 64.0 0.5\n", run("portal cy world_the_end"));
	}

	@Test
	void teleportGuard() {
		run("join alex world");
		assertEquals(toldAlex(plugin.worldplustheendmessage) + "cancelled\n", run("tp alex world_the_end"));
	}

	@Test
	void reloadRereadsEditedConfig() throws IOException {
		Path config = plugins.toPath().resolve("WorldPlus/config.yml");
		Files.write(config, "worldplus:\n  nethermessage: Stay out\n".getBytes());
		// Only op holds afkmanager.admin, which the last two checks show is what reload answers
		// to.
		run("worldplus reload", "join alex world", "join op world afkmanager.admin");
		assertEquals(toldAlex("Stay out") + "cancelled\n", run("tp alex world_nether"));
		// Reloading read the edit without writing defaults over it.
		assertTrue(new String(Files.readAllBytes(config)).contains("Stay out"));
		assertEquals("[op] " + plugin.plugintag + "Config reloaded\n", run("as op worldplus reload"));
		assertEquals("", run("as alex worldplus reload"));
	}
}
