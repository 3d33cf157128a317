// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x; this.y = y; this.z = z;
		this.yaw = yaw; this.pitch = pitch;
	}

	public Location(Location l) { this(l.world, l.x, l.y, l.z, l.yaw, l.pitch); }

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getZ() { return z; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }
	/**
	 * Unlike Bukkit, which looks the block up in the world, this block keeps only the floored
	 * height.
	 */
	public Block getBlock() { return new Block((int) Math.floor(y)); }

	// yaw 0 faces +Z, yaw 90 faces -X; pitch 90 looks down
	public Vector getDirection() {
		double flat = Math.cos(Math.toRadians(pitch)), turn = Math.toRadians(yaw);
		return new Vector(-flat * Math.sin(turn), -Math.sin(Math.toRadians(pitch)), flat * Math.cos(turn));
	}

	public Location add(Vector v) {
		x += v.x; y += v.y; z += v.z; return this;
	}

	public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
