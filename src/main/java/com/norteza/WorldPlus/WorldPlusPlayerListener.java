/*
 * Keeps players without worldplus.nether or worldplus.theend out of Nether and End worlds, reading
 * messages and the guarded world list through the plugin reference set by the constructor. On
 * join, a delayed check sends such a player to the spawn of the first world in the server's list.
 * Portal and teleport attempts from a normal world into a listed Nether or End world are
 * cancelled, and portal users are also pushed back.
 */
package com.norteza.WorldPlus;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.util.Vector;

public class WorldPlusPlayerListener implements Listener {
    /**
     * Static, so every listener instance shares the plugin passed to the most recent constructor
     * call.
     */
    public static WorldPlus plugin;

    public WorldPlusPlayerListener(WorldPlus instance) {
        plugin = instance;
    }
    
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		// Runs ten ticks later on the server thread, so the check reads the world the player is in
		// at that point.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if (player.getWorld().getEnvironment() == Environment.NETHER) {
					if (!player.hasPermission("worldplus.nether")) {
						player.teleport((plugin.getServer().getWorlds().get(0)).getSpawnLocation());
						player.sendMessage(plugin.plugintag + plugin.worldplusnetherjoinmessage);
					}
				}
				if (player.getWorld().getEnvironment() == Environment.THE_END) {
					if (!player.hasPermission("worldplus.theend")) {
						player.teleport((plugin.getServer().getWorlds().get(0)).getSpawnLocation());
						player.sendMessage(plugin.plugintag + plugin.worldplustheendjoinmessage);
					}
				}
			}
		}, 10L);
	}

	/**
	 * Walks down recursively through air and returns the block just above the first non-air one.
	 * For example, starting in air at y 65, with air at 64 and stone at 63, it returns the block
	 * at 64; a non-air start returns the block above it.
	 */
	Block getFloor(Block from) {
		if (from.getType() == Material.AIR) {
			return getFloor(from.getRelative(BlockFace.DOWN));
		}
		return from.getRelative(BlockFace.UP);
	}
	/**
	 * One timestamp is shared by all players, so a message to anyone suppresses showMessage for
	 * everyone for 500 ms.
	 */
	private long lastMsg = 0;
	
	public void showMessage(Player player, String message) {
		long currtime = System.currentTimeMillis();
		if (currtime>lastMsg + 500)
		{
			player.sendMessage(message);
			lastMsg = currtime;
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerPortal(PlayerPortalEvent event) 
	{
		World world = event.getFrom().getWorld();
		if (world.getEnvironment() == Environment.NORMAL) {
			Player player = event.getPlayer();

			Location myLocal = player.getLocation();
			// Spot to push the player back to: the player's position with Y set to the floor found
			// below, then moved two blocks against the facing direction. Pitch also tilts this
			// offset vertically.
			myLocal.setY(getFloor(player.getLocation().getBlock()).getY());
			myLocal.setX(player.getLocation().getX());
			myLocal.setZ(player.getLocation().getZ());
			Vector direction = myLocal.getDirection();
			direction.multiply( -2);
			myLocal.add( direction);
			if (Bukkit.getServer().getAllowNether()) 
			{
				// With no destination location, the player is moved back, told the world is
				// disabled, and the trip is cancelled.
				if (event.getTo() == null) 
				{
					player.teleport(myLocal);
					player.sendMessage(plugin.plugintag + plugin.worldplusdisabledworld);
					event.setCancelled(true);
				}
				else if ((event.getTo().getWorld().getEnvironment().equals(Environment.NETHER)) && plugin.worldNames.contains(event.getTo().getWorld().getName())) 
				{
					if (!player.hasPermission("worldplus.nether")) 
					{	
						player.teleport(myLocal);
						player.sendMessage(this.plugin.plugintag + this.plugin.worldplusnethermessage);
						event.setCancelled(true);
					}
				}
			}
		
			if (Bukkit.getServer().getAllowEnd()) 
			{
				if (event.getTo() == null) 
				{
					player.teleport(myLocal);
					// Throttled through showMessage, unlike the Nether branch, so repeated portal
					// events within 500 ms send one message.
					showMessage(player, this.plugin.plugintag + this.plugin.worldplusdisabledworld);
					event.setCancelled(true);
				}
				else if ((event.getTo().getWorld().getEnvironment().equals(Environment.THE_END))  && plugin.worldNames.contains(event.getTo().getWorld().getName())) 
				{
					if (!player.hasPermission("worldplus.theend")) 
					{	
						player.teleport(myLocal);
						showMessage(player, this.plugin.plugintag + this.plugin.worldplustheendmessage);
						event.setCancelled(true);
					}
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerTeleport(PlayerTeleportEvent event) 
	{
		World world = event.getFrom().getWorld();
		// Same world and permission checks as the portal handler, but the player stays in place
		// and only the event is cancelled.
		if (world.getEnvironment() == Environment.NORMAL) {
			Player player = event.getPlayer();
			
		
			if ((event.getTo().getWorld().getEnvironment().equals(Environment.NETHER)) && plugin.worldNames.contains(event.getTo().getWorld().getName())) 
			{		
				if (!player.hasPermission("worldplus.nether")) 
				{	
					player.sendMessage(this.plugin.plugintag + this.plugin.worldplusnethermessage);
					event.setCancelled(true);
				}
			}
			if ((event.getTo().getWorld().getEnvironment().equals(Environment.THE_END)) && plugin.worldNames.contains(event.getTo().getWorld().getName())) 
			{
				if (!player.hasPermission("worldplus.theend")) 
				{	
					player.sendMessage(this.plugin.plugintag + this.plugin.worldplustheendmessage);	
					event.setCancelled(true);
				}
			}
		}
	}	
	
}
