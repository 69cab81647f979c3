// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.plugin;

public class PluginLifecycleException extends Exception {
	public PluginLifecycleException(String message) {
		super(message);
	}
}
