/*
 * Wires a demo plugin into the plug-in framework and renders one template through it. The plugin's
 * beans are two processors and two filters. They are connected by name to the processor and filter
 * points declared under TplProcessorFilterPluginManager.PLUGIN_ID, and the manager is published as
 * "base", where the engine looks them up. All of that must happen before renderTemplate.
 * ReplaceProcessor then fills placeholders and hands on to WriteProcessor, which writes into the
 * StringWriter that main prints.
 */
package org.belrotix.tpl.engine.example;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import freemarker.template.Configuration;

import org.belrotix.plugin.PluginManager;
import org.belrotix.plugin.registry.ExtensionPoint;
import org.belrotix.plugin.registry.PluginRegistry;
import org.belrotix.runtime.plugin.WebApplicationPlugin;
import org.belrotix.runtime.plugin.WebPluginManagerUtils;
import org.belrotix.tpl.engine.TemplateContext;
import org.belrotix.tpl.engine.TemplateProcessor;
import org.belrotix.tpl.engine.TemplateProcessorChain;
import org.belrotix.tpl.engine.plugin.FreeMarkerEngineContentFilter;
import org.belrotix.tpl.engine.plugin.TplProcessorFilterPluginManager;
import org.belrotix.tpl.engine.support.DefaultTemplateEngine;

/**
 * Does the host's part: fills the plug-in framework with one demo plugin, then renders the
 * template given as the first argument with the name=value arguments as its model.
 */
public class ExampleHost {
	/**
	 * Serves as both the plugin's id and each extension's declaring id, so bean names resolve
	 * against the demo plugin's beans.
	 */
	static final String DEMO_PLUGIN_ID = "org.belrotix.tpl.engine.example";

	public static void main(String[] args) {
		PluginManager pluginManager = new PluginManager();
		WebApplicationPlugin demo = new WebApplicationPlugin();
		demo.addBean("writeProcessor", new WriteProcessor());
		demo.addBean("replaceProcessor", new ReplaceProcessor());
		// Connected before the priority-10 filter; getContentFilters() sorts lowest priority
		// first, so main prints [10, 20].
		demo.addBean("lateFilter", new DemoContentFilter(20));
		demo.addBean("earlyFilter", new DemoContentFilter(10));
		pluginManager.addPlugin(DEMO_PLUGIN_ID, demo);
		PluginRegistry registry = pluginManager.getRegistry();
		ExtensionPoint processors = registry.declareExtensionPoint(TplProcessorFilterPluginManager.PLUGIN_ID,
				TplProcessorFilterPluginManager.DEFAULT_PROCESSOR_EXT_POINT_NAME);
		ExtensionPoint filters = registry.declareExtensionPoint(TplProcessorFilterPluginManager.PLUGIN_ID,
				TplProcessorFilterPluginManager.CONTENT_FILTER_EXT_POINT_NAME);
		// Write is connected first, yet the engine runs processors lowest priority first, so
		// ReplaceProcessor (10) fills the content before WriteProcessor (20) writes it.
		connect(processors, "writeProcessor");
		connect(processors, "replaceProcessor");
		connect(filters, "lateFilter");
		connect(filters, "earlyFilter");
		WebPluginManagerUtils.setPluginManager("base", pluginManager);

		Map<String, String> model = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			// The limit 2 keeps any later '=' in the value, so "x=a=b" maps x to "a=b"; an
			// argument without '=' makes pair[1] throw ArrayIndexOutOfBoundsException.
			String[] pair = args[i].split("=", 2);
			model.put(pair[0], pair[1]);
		}
		StringWriter out = new StringWriter();
		List errors = new ArrayList();
		// With no arguments, args[0] throws here; errors collects processor messages such as "no
		// value for x".
		new DefaultTemplateEngine().renderTemplate(new TemplateContext(args[0], out, model), errors);
		System.out.println(out);
		System.out.println("errors: " + errors);
		List<Integer> priorities = new ArrayList<Integer>();
		for (FreeMarkerEngineContentFilter filter : TplProcessorFilterPluginManager.getContentFilters()) {
			priorities.add(filter.getPriority());
		}
		System.out.println("content filter priorities: " + priorities);
	}

	static void connect(ExtensionPoint point, String bean) {
		point.connect(DEMO_PLUGIN_ID,
				Collections.singletonMap(TplProcessorFilterPluginManager.CONTENT_FILTER_BEAN_PARAM_NAME, bean));
	}

	/** Replaces each ${name} with the model's value and hands on. */
	static class ReplaceProcessor implements TemplateProcessor {
		/**
		 * \w+ takes letters, digits and underscores only, so "${first-name}" is left in the output
		 * as written.
		 */
		private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");

		public String getName() {
			return "replace";
		}

		public int getPriority() {
			return 10;
		}

		public void processTemplate(TemplateProcessorChain tplChain, TemplateContext context, List errors) {
			Matcher matcher = PLACEHOLDER.matcher(context.getTplContent());
			StringBuffer result = new StringBuffer();
			// Example: "Hi ${who}" with who=Ann gives "Hi Ann"; with who absent an error is added
			// and the whole match "${who}" is put back.
			while (matcher.find()) {
				Object value = context.getModel().get(matcher.group(1));
				if (value == null) {
					errors.add("no value for " + matcher.group(1));
					value = matcher.group();
				}
				// Without quoteReplacement, appendReplacement would read a value such as "$5" as a
				// group reference.
				matcher.appendReplacement(result, Matcher.quoteReplacement(value.toString()));
			}
			matcher.appendTail(result);
			context.setOutContent(result.toString());
			// Without this hand-on WriteProcessor never runs, since a processor that does not call
			// doProcess ends the chain.
			tplChain.doProcess(context, errors);
		}
	}

	/** Writes the out content to the context's writer. */
	static class WriteProcessor implements TemplateProcessor {
		public String getName() {
			return "write";
		}

		public int getPriority() {
			return 20;
		}

		public void processTemplate(TemplateProcessorChain tplChain, TemplateContext context, List errors) {
			// An IOException becomes an error entry, and the chain still goes on.
			try {
				context.getContentWriter().write(context.getOutContent());
			} catch (IOException e) {
				errors.add(e.getMessage());
			}
			tplChain.doProcess(context, errors);
		}
	}

	/** Leaves the content as it is given. */
	public static class DemoContentFilter implements FreeMarkerEngineContentFilter {
		private final int priority;

		public DemoContentFilter(int priority) {
			this.priority = priority;
		}

		public int getPriority() {
			return priority;
		}

		public Map getMacroDefinitions() {
			return null;
		}

		public String beforeProcessContent(String contentTemplate, Map model, Configuration cfg) {
			return contentTemplate;
		}

		public String afterProcessContent(String result, Map model, Configuration cfg) {
			return result;
		}

		public Map getSharedVariables(String content, Map model, Configuration cfg) {
			return null;
		}
	}
}
