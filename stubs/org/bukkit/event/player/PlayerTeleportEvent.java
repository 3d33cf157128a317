// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent {
	private final Player player;
	/**
	 * Unlike Bukkit, no setTo: handlers cannot redirect the move.
	 */
	private final Location from, to;
	private boolean cancelled;

	public PlayerTeleportEvent(Player player, Location from, Location to) {
		this.player = player; this.from = from; this.to = to;
	}

	public Player getPlayer() { return player; }
	public Location getFrom() { return from; }
	public Location getTo() { return to; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
