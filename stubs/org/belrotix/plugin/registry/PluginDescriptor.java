// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin.registry;

public class PluginDescriptor {
	private final String id;

	PluginDescriptor(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
