// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.put(m, listener);
			}
		}
	}

	// Only handlers of the event's exact class are called.
	public void callEvent(Object event) {
		handlers.forEach((m, listener) -> {
			try {
				if (m.getParameterTypes()[0] == event.getClass()) {
					m.invoke(listener, event);
				}
			} catch (ReflectiveOperationException e) {
				// Bukkit logs a failing handler and goes on; this stub throws instead.
				throw new RuntimeException(e);
			}
		});
	}
}
