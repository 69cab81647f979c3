// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ExtensionPoint {
	private final List<Extension> extensions = new ArrayList<Extension>();

	public Extension connect(String declaringPluginId, Map<String, String> parameters) {
		Extension extension = new Extension(new PluginDescriptor(declaringPluginId), parameters);
		extensions.add(extension);
		return extension;
	}

	public Collection<Extension> getConnectedExtensions() {
		return extensions;
	}
}
