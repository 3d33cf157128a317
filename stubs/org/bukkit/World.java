// Stand-in for the Bukkit API: flat worlds, solid below y=64.
package org.bukkit;

public class World {
	public enum Environment { NORMAL, NETHER, THE_END }

	private final String name;
	private final Environment environment;

	public World(String name, Environment environment) {
		this.name = name; this.environment = environment;
	}

	public String getName() { return name; }
	public Environment getEnvironment() { return environment; }
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5, 0, 0); }
}
