// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<World> worlds = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Scheduler scheduler = new Scheduler();

	public Server() { Bukkit.server = this; }

	public PluginManager getPluginManager() { return pluginManager; }
	public List<World> getWorlds() { return worlds; }
	public Scheduler getScheduler() { return scheduler; }
	/**
	 * Fixed true here; Bukkit reports the server's settings.
	 */
	public boolean getAllowNether() { return true; }
	public boolean getAllowEnd() { return true; }

	public static class Scheduler {
		private final Map<Runnable, JavaPlugin> owners = new HashMap<>();
		private final Map<Runnable, Long> due = new LinkedHashMap<>();
		private long now;

		public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
			owners.put(task, plugin);
			due.put(task, now + delay);
		}

		public void cancelTasks(JavaPlugin plugin) { due.keySet().removeIf(t -> owners.get(t) == plugin); }

		/**
		 * Time advances only through tick, unlike Bukkit's own clock.
		 */
		public void tick() {
			now++;
			for (Runnable t : new ArrayList<>(due.keySet())) {
				if (due.getOrDefault(t, now + 1) <= now) {
					due.remove(t);
					owners.remove(t);
					t.run();
				}
			}
		}
	}
}
