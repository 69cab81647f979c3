// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin.registry;

import java.util.HashMap;
import java.util.Map;

public class PluginRegistry {
	private final Map<String, ExtensionPoint> points = new HashMap<String, ExtensionPoint>();

	public ExtensionPoint declareExtensionPoint(String pluginId, String pointId) {
		ExtensionPoint point = new ExtensionPoint();
		points.put(pluginId + "@" + pointId, point);
		return point;
	}

	public ExtensionPoint getExtensionPoint(String pluginId, String pointId) {
		ExtensionPoint point = points.get(pluginId + "@" + pointId);
		if (point == null) {
			throw new IllegalArgumentException("unknown extension point " + pluginId + "@" + pointId);
		}
		return point;
	}
}
