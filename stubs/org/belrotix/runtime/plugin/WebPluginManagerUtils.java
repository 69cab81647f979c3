// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.runtime.plugin;

import java.util.HashMap;
import java.util.Map;

import org.belrotix.plugin.PluginManager;

public class WebPluginManagerUtils {
	private static final Map<String, PluginManager> managers = new HashMap<String, PluginManager>();

	public static void setPluginManager(String name, PluginManager pluginManager) {
		managers.put(name, pluginManager);
	}

	public static PluginManager getPluginManager(String name) {
		return managers.get(name);
	}
}
