// Stand-in for a Bukkit server: loads plugin jars, then plays the players' part from console lines.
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
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	public ConsoleServer(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		for (Environment e : Environment.values()) {
			World w = new World(e == Environment.NORMAL ? "world" : "world_" + e.name().toLowerCase(), e);
			server.getWorlds().add(w);
			worlds.put(w.getName(), w);
		}
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer console = new ConsoleServer(new File("plugins"));
		for (String jar : args) {
			URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, ConsoleServer.class.getClassLoader());
			console.load(loader, loader.findResource("plugin.yml"));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (!console.command(line)) {
				return;
			}
		}
		console.command("stop");
	}

	// Reads plugin.yml, creates the main class and enables it.
	public JavaPlugin load(ClassLoader loader, URL pluginYml) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = pluginYml.openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(server, yml, new File(pluginsFolder, (String) yml.get("name")));
		plugins.add(plugin);
		((Map<String, ?>) yml.getOrDefault("commands", new HashMap<>())).keySet().forEach(c -> commands.put(c, plugin));
		plugin.onEnable();
		return plugin;
	}

	// Runs one console line; false once the server stops.
	public boolean command(String line) {
		String[] a = line.trim().split("\\s+");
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
				plugins.forEach(JavaPlugin::onDisable);
				return false;
			default:
				// A player's command after "as <player>", else the console's.
				boolean as = a[0].equals("as");
				CommandSender sender = as ? Objects.requireNonNull(players.get(a[1])) : System.out::println;
				String[] c = as ? Arrays.copyOfRange(a, 2, a.length) : a;
				if (commands.containsKey(c[0])) {
					commands.get(c[0]).onCommand(sender, new Command(c[0]), c[0], Arrays.copyOfRange(c, 1, c.length));
				} else {
					System.out.println("Unknown command");
				}
			}
		} catch (RuntimeException e) {
			// An unknown player or world, or a missing word.
			System.out.println("Error in '" + line + "': " + e);
		}
		return true;
	}

	private Location spawn(String world) { return worlds.get(world).getSpawnLocation(); }
}
