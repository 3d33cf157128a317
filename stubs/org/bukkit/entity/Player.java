// Stand-in for the Bukkit API: prints each message and move.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private Location location;

	public Player(String name, Collection<String> permissions) {
		this.name = name; this.permissions = permissions;
	}

	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return new Location(location); }
	/**
	 * Only listed names count; Bukkit also grants operator and default permissions.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	/**
	 * Printed, not sent to a client.
	 */
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public boolean teleport(Location to) { return travel(new PlayerTeleportEvent(this, getLocation(), to)); }

	public boolean travel(PlayerTeleportEvent event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			System.out.println("cancelled");
		} else if (event.getTo() != null) {
			moveTo(event.getTo());
		}
		return !event.isCancelled();
	}

	public void moveTo(Location to) {
		location = new Location(to);
		System.out.println(name + " -> " + to);
	}
}
