/*
 * Builds one plug-in setup shared by all tests. base() publishes a "base" manager holding one web
 * application plugin, and contribute stores a bean in that plugin under a fresh name and connects
 * the name to a point. The manager, plugin and counter are static, so everything the tests declare
 * lives side by side for the whole run.
 */
package org.belrotix.tpl.engine;

import java.util.Collections;
import java.util.List;

import org.belrotix.plugin.PluginManager;
import org.belrotix.plugin.registry.ExtensionPoint;
import org.belrotix.runtime.plugin.WebApplicationPlugin;
import org.belrotix.runtime.plugin.WebPluginManagerUtils;
import org.belrotix.tpl.engine.plugin.TplProcessorFilterPluginManager;

/**
 * Fills the plug-in framework as a host would: one "base" manager with one web application plugin
 * whose beans the tests contribute to extension points.
 */
public class TestHost {
	public static final String WEB_PLUGIN_ID = "test.web";
	private static final WebApplicationPlugin WEB_PLUGIN = new WebApplicationPlugin();
	/**
	 * Counts across all tests, so bean names (bean0, bean1, ...) never repeat and no bean replaces
	 * another in the one plugin.
	 */
	private static int beans = 0;

	public static PluginManager base() {
		// A manager already published as "base" is reused, so the web plugin is added only once.
		PluginManager pluginManager = WebPluginManagerUtils.getPluginManager("base");
		if (pluginManager == null) {
			pluginManager = new PluginManager();
			pluginManager.addPlugin(WEB_PLUGIN_ID, WEB_PLUGIN);
			WebPluginManagerUtils.setPluginManager("base", pluginManager);
		}
		return pluginManager;
	}

	public static ExtensionPoint declare(String pluginId, String pointId) {
		return base().getRegistry().declareExtensionPoint(pluginId, pointId);
	}

	/**
	 * The bean name is resolved in the plugin named by declaringPluginId.
	 */
	public static void connect(ExtensionPoint point, String declaringPluginId, String bean) {
		point.connect(declaringPluginId,
				Collections.singletonMap(TplProcessorFilterPluginManager.CONTENT_FILTER_BEAN_PARAM_NAME, bean));
	}

	/** Gives the web application plugin the bean under a new name, connects it to the point and returns the name. */
	public static String contribute(ExtensionPoint point, Object bean) {
		String name = "bean" + beans++;
		WEB_PLUGIN.addBean(name, bean);
		connect(point, WEB_PLUGIN_ID, name);
		return name;
	}

	/** Appends its name to the out content and the errors, then hands on if it is told to. */
	public static class Recorder implements TemplateProcessor {
		private final String name;
		private final int priority;
		private final boolean handOn;

		public Recorder(String name, int priority, boolean handOn) {
			this.name = name;
			this.priority = priority;
			this.handOn = handOn;
		}

		public String getName() {
			return name;
		}

		public int getPriority() {
			return priority;
		}

		public void processTemplate(TemplateProcessorChain tplChain, TemplateContext context, List errors) {
			// The first recorder finds null and sets its bare name, and later ones append: "a"
			// then "b" gives "ab".
			String seen = context.getOutContent();
			context.setOutContent(seen == null ? name : seen + name);
			errors.add(name);
			if (handOn) {
				tplChain.doProcess(context, errors);
			}
		}
	}
}
