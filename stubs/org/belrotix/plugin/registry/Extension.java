// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin.registry;

import java.util.Map;

public class Extension {
	private final PluginDescriptor declaringPluginDescriptor;
	private final Map<String, String> parameters;

	Extension(PluginDescriptor declaringPluginDescriptor, Map<String, String> parameters) {
		this.declaringPluginDescriptor = declaringPluginDescriptor;
		this.parameters = parameters;
	}

	public PluginDescriptor getDeclaringPluginDescriptor() {
		return declaringPluginDescriptor;
	}

	public Parameter getParameter(String id) {
		String value = parameters.get(id);
		return value == null ? null : new Parameter(value);
	}

	public static class Parameter {
		private final String value;

		Parameter(String value) {
			this.value = value;
		}

		public String valueAsString() {
			return value;
		}
	}
}
