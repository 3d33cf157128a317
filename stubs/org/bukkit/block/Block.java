// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final int y;

	public Block(int y) { this.y = y; }

	/**
	 * Type comes from height alone here, unlike Bukkit.
	 */
	public Material getType() { return y < 64 ? Material.STONE : Material.AIR; }
	public Block getRelative(BlockFace face) { return new Block(face == BlockFace.UP ? y + 1 : y - 1); }
	public int getY() { return y; }
}
