// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin;

import java.util.HashMap;
import java.util.Map;

import org.belrotix.plugin.registry.PluginRegistry;

public class PluginManager {
	private final PluginRegistry registry = new PluginRegistry();
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public PluginRegistry getRegistry() {
		return registry;
	}

	public void addPlugin(String id, Plugin plugin) {
		plugins.put(id, plugin);
	}

	public Plugin getPlugin(String id) throws PluginLifecycleException {
		Plugin plugin = plugins.get(id);
		if (plugin == null) {
			throw new PluginLifecycleException("no plugin " + id);
		}
		return plugin;
	}
}
