// Stand-in for the web runtime's plug-in framework that hosts this plug-in (not served by any registry).
package org.belrotix.runtime.plugin;

import java.util.HashMap;
import java.util.Map;

import org.belrotix.plugin.Plugin;

public class WebApplicationPlugin extends Plugin {
	private final Map<String, Object> beans = new HashMap<String, Object>();

	public void addBean(String name, Object bean) {
		beans.put(name, bean);
	}

	public Object lookup(String beanName) {
		return beans.get(beanName);
	}
}
