// Stand-in for a Bukkit server: loads plugin jars and plays the players' part.
package standin;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.World.Environment;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	private final Server server = new Server();
	private final File pluginsFolder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	public ConsoleServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		for (Environment e : Environment.values()) {
			server.getWorlds().add(new World(e == Environment.NORMAL ? "world" : "world_" + e.name().toLowerCase(), e));
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(new File("plugins"));
		for (String jar : args) {
			URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, ConsoleServer.class.getClassLoader());
			console.load(loader, loader.findResource("plugin.yml"));
		}
		if (new BufferedReader(new InputStreamReader(System.in)).lines().allMatch(console::command)) {
			console.command("stop");
		}
	}

	public JavaPlugin load(ClassLoader loader, URL pluginYml) throws Exception {
		Map<String, Object> yml = new Yaml().load(pluginYml.openStream());
		// Bukkit calls onLoad before enabling; this stub only enables.
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.init(server, yml, new File(pluginsFolder, (String) yml.get("name")));
		plugins.add(plugin);
		((Map<String, ?>) yml.getOrDefault("commands", new HashMap<>())).keySet().forEach(c -> commands.put(c, plugin));
		plugin.onEnable();
		return plugin;
	}

	// false once the server stops
	public boolean command(String line) {
		String[] a = line.trim().split("\\s+");
		CommandSender sender = System.out::println;
		try {
			switch (a[0]) {
			case "join":
				Player joined = new Player(a[1], Arrays.asList(a).subList(3, a.length));
				joined.moveTo(spawn(a[2]));
				players.put(a[1], joined);
				server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
				break;
			case "portal":
				Player p = players.get(a[1]);
				p.travel(new PlayerPortalEvent(p, p.getLocation(), a[2].equals("none") ? null : spawn(a[2])));
				break;
			case "tp":
				players.get(a[1]).teleport(spawn(a[2]));
				break;
			case "tick":
				for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
					server.getScheduler().tick();
				}
				break;
			case "stop":
				// Only onDisable runs; Bukkit also cancels the plugin's tasks and drops its
				// listeners.
				plugins.forEach(JavaPlugin::onDisable);
				return false;
			case "as":
				sender = Objects.requireNonNull(players.get(a[1]));
				a = Arrays.copyOfRange(a, 2, a.length);
				// falls through
			default:
				if (commands.containsKey(a[0])) {
					// Unlike Bukkit, no plugin.yml permission check and no usage text when
					// onCommand returns false.
					commands.get(a[0]).onCommand(sender, new Command(a[0]), a[0], Arrays.copyOfRange(a, 1, a.length));
				} else {
					System.out.println("Unknown command");
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Error: " + e);
		}
		return true;
	}

	private Location spawn(String world) {
		return server.getWorlds().stream().filter(w -> w.getName().equals(world)).findFirst().get().getSpawnLocation();
	}
}
