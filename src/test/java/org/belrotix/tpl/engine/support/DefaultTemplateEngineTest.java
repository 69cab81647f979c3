/*
 * Checks where DefaultTemplateEngine takes its processors from: the point under PLUGIN_ID by
 * default, the point of the plugin set with setPluginId, or an explicitly set list.
 */
package org.belrotix.tpl.engine.support;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belrotix.plugin.registry.ExtensionPoint;
import org.belrotix.tpl.engine.TemplateContext;
import org.belrotix.tpl.engine.TemplateProcessor;
import org.belrotix.tpl.engine.TestHost;
import org.belrotix.tpl.engine.TestHost.Recorder;
import org.belrotix.tpl.engine.plugin.TplProcessorFilterPluginManager;
import org.junit.Test;

public class DefaultTemplateEngineTest {
	@Test
	public void rendersTheConnectedProcessorsLowestPriorityFirstOnOneContext() {
		ExtensionPoint point = TestHost.declare(TplProcessorFilterPluginManager.PLUGIN_ID,
				TplProcessorFilterPluginManager.DEFAULT_PROCESSOR_EXT_POINT_NAME);
		// b is connected before a but has the higher priority, so "ab" shows the engine sorts
		// lowest first.
		TestHost.contribute(point, new Recorder("b", 20, true));
		TestHost.contribute(point, new Recorder("a", 10, true));
		ExtensionPoint own = TestHost.declare("test.engine.own",
				TplProcessorFilterPluginManager.DEFAULT_PROCESSOR_EXT_POINT_NAME);
		TestHost.contribute(own, new Recorder("o", 0, true));

		DefaultTemplateEngine engine = new DefaultTemplateEngine();
		assertEquals("ab [a, b]", render(engine));
		engine = new DefaultTemplateEngine();
		engine.setPluginId("test.engine.own");
		assertEquals("o [o]", render(engine));
		// The explicit list replaces the plugin lookup and runs in its given order, y before x,
		// despite x's lower priority.
		engine.setTemplateProcessors(Arrays.<TemplateProcessor>asList(new Recorder("y", 2, true), new Recorder("x", 1, true)));
		assertEquals("yx [y, x]", render(engine));
	}

	private static String render(DefaultTemplateEngine engine) {
		// A fresh context and error list per call keep each result to one rendering, shown as out
		// content then errors, e.g. "o [o]".
		TemplateContext context = new TemplateContext();
		List errors = new ArrayList();
		engine.renderTemplate(context, errors);
		return context.getOutContent() + " " + errors;
	}
}
