/*
 * Sets up the plugin. On enable it registers the player listener, records the names of the Nether
 * and End worlds loaded at that moment, and loads the player-facing messages from the config. The
 * listener reads those names and messages through its plugin reference, so a later reload changes
 * the texts it sends. The console, or a player with the checked permission, can rerun the config
 * load with the reload subcommand.
 */
package com.norteza.WorldPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldPlus extends JavaPlugin {
    public static final Logger log = Logger.getLogger("Minecraft");
    private final WorldPlusPlayerListener playerListener = new WorldPlusPlayerListener(this);
    public Boolean usingpermissions = false;
    /**
     * Prefix put before chat messages; it ends in red, so the text after it shows red.
     */
    public String plugintag = ChatColor.AQUA + "[WorldPlus]" + ChatColor.RED;
    public String plugintagnocolor = "[WorldPlus]";
    /**
     * Defaults used until reload reads the config, which passes these same texts as fallbacks.
     */
    public String worldplusnetherjoinmessage = "You've been teleported out of Nether because you can't stay there.";
	public String worldplustheendjoinmessage = "You've been teleported out of TheEnd because you can't stay there.";
    public String worldplusnethermessage = "You can't go to Nether because you don't have permission.";
    public String worldplustheendmessage = "You can't go to TheEnd because you don't have permission.";
    public String worldplusdisabledworld = "This World were disabled by the Administrator.";
    /**
     * Names of the Nether and End worlds the listener guards; filled once in onEnable, so worlds
     * loaded later are never listed.
     */
    public List<String> worldNames = new ArrayList<String>();
    
    @Override
    public void onEnable(){
    	PluginManager pm = getServer().getPluginManager();
    	pm.registerEvents(playerListener, this);
    	for (World w : getServer().getWorlds())
    	{
    		if ((w.getEnvironment() == Environment.NETHER) || (w.getEnvironment() == Environment.THE_END))
    		{
    			worldNames.add(w.getName());
    		}
    	}
		reload();
		log.info( plugintagnocolor + " Plugin Enabled");
    }
    
    @Override
    public void onDisable() {
        log.info(getDescription().getName() + " version " + getDescription().getVersion() + " is disabled!");
        // Drops any delayed join checks the listener scheduled under this plugin that have not run
        // yet.
        this.getServer().getScheduler().cancelTasks(this);
    }
    public void reload() {
		this.reloadConfig();
		// With copyDefaults on, saveConfig also writes keys that exist only in the defaults into
		// the saved file.
		this.getConfig().options().copyDefaults(true);
		
		//Mensagens
		worldplusnetherjoinmessage = this.getConfig().getString("worldplus.netherjoinmessage", "You've been teleported out of Nether because you can't stay there.");
		worldplustheendjoinmessage = this.getConfig().getString("worldplus.theendjoinmessage", "You've been teleported out of TheEnd because you can't stay there.");
	    worldplusnethermessage = this.getConfig().getString("worldplus.nethermessage", "You can't go to Nether because you don't have permission.");
	    worldplustheendmessage = this.getConfig().getString("worldplus.theendmessage", "You can't go to TheEnd because you don't have permission.");
	    worldplusdisabledworld = this.getConfig().getString("worldplus.disabledworld", "This World were disabled by the Administrator.");

		this.saveConfig();
	}
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	// Only the reload subcommand does anything: a player needs afkmanager.admin, while the
    	// console is not checked, and any other argument is ignored silently.
    	if(cmd.getName().equalsIgnoreCase("worldplus")) {
    		// Reload Config
    		if (args.length >= 1 && args[0].equalsIgnoreCase("reload")
    				&& ((sender instanceof Player
    						&& ((Player) sender).hasPermission("afkmanager.admin")
    					|| !(sender instanceof Player)))) {
    			reload();
    			if (sender instanceof Player) {
    				sender.sendMessage( plugintag + "Config reloaded" );
    			} else {
    				log.info( plugintagnocolor + "Config reloaded" );
    			}
    		}
    	}
    	// Returning true even for unhandled input means Bukkit never prints the command's usage
    	// text.
    	return true;
    }
}
