// Stand-in for the Bukkit API.
package org.bukkit.util;

public class Vector {
	public double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x; this.y = y; this.z = z;
	}

	public Vector multiply(double m) {
		x *= m; y *= m; z *= m;
		return this;
	}
}
