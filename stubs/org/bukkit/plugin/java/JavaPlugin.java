// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private Map<?, ?> pluginYml;
	private File configFile;
	private Config config;

	public void init(Server server, Map<?, ?> pluginYml, File dataFolder) {
		this.server = server;
		this.pluginYml = pluginYml;
		configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() { return server; }
	public Description getDescription() { return new Description(); }

	// Read once, then kept until reloadConfig.
	public Config getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Reads only the data folder's file; Bukkit also takes the jar's bundled config.yml as
	 * defaults.
	 */
	public void reloadConfig() {
		config = new Config();
		try (Reader in = Files.newBufferedReader(configFile.toPath())) {
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) {
				config.values.putAll(values);
			}
		} catch (IOException e) {
			// no file yet
		}
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try {
			// Bukkit logs a failed save; this stub throws.
			Files.write(configFile.toPath(), new Yaml().dump(getConfig().values).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

	public class Description {
		public String getName() { return (String) pluginYml.get("name"); }
		public String getVersion() { return String.valueOf(pluginYml.get("version")); }
	}

	public static class Config {
		private final Map<String, Object> values = new HashMap<>();

		public Config options() { return this; }
		public void copyDefaults(boolean copy) {} // there are no defaults

		public String getString(String path, String fallback) {
			Object value = values;
			for (String key : path.split("\\.")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
			}
			return value == null ? fallback : value.toString();
		}
	}
}
