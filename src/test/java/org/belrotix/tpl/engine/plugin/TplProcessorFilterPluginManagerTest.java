/*
 * Checks both lookups against the shared TestHost setup. getTplProcessor resolves each extension's
 * bean through its declaring plugin, keeps only processors and caches on request;
 * getContentFilters reads the filter point under PLUGIN_ID.
 */
package org.belrotix.tpl.engine.plugin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.belrotix.plugin.Plugin;
import org.belrotix.plugin.registry.ExtensionPoint;
import org.belrotix.tpl.engine.TemplateProcessor;
import org.belrotix.tpl.engine.TestHost;
import org.belrotix.tpl.engine.TestHost.Recorder;
import org.belrotix.tpl.engine.example.ExampleHost.DemoContentFilter;
import org.junit.Test;

public class TplProcessorFilterPluginManagerTest {
	private static final String POINT = TplProcessorFilterPluginManager.DEFAULT_PROCESSOR_EXT_POINT_NAME;

	@Test
	public void getTplProcessorSkipsWhatGivesNoProcessorAndCachesOnlyWhenAsked() {
		TestHost.base().addPlugin("test.plain", new Plugin());
		ExtensionPoint point = TestHost.declare("test.lookup", POINT);
		Recorder first = new Recorder("first", 0, true);
		// Of the six extensions below, only first and last must come back. The same bean under a
		// plain Plugin or an unknown plugin id, a missing bean name and a String bean are all
		// skipped without an exception.
		String firstBean = TestHost.contribute(point, first);
		TestHost.connect(point, "test.plain", firstBean);
		TestHost.connect(point, "test.absent", firstBean);
		TestHost.connect(point, TestHost.WEB_PLUGIN_ID, "test.missing");
		TestHost.contribute(point, "not a processor");
		Recorder last = new Recorder("last", 0, true);
		TestHost.contribute(point, last);

		// true caches this list, so the cached call made after later is added still returns it.
		assertEquals(Arrays.asList(first, last), TplProcessorFilterPluginManager.getTplProcessor("test.lookup", POINT, true));
		// An undeclared point gives an empty list, not an error.
		assertEquals(Collections.emptyList(), TplProcessorFilterPluginManager.getTplProcessor("test.lookup", "test.undeclared", false));
		Recorder later = new Recorder("later", 0, true);
		TestHost.contribute(point, later);
		assertEquals(Arrays.asList(first, last), TplProcessorFilterPluginManager.getTplProcessor("test.lookup", POINT, true));
		assertEquals(Arrays.<TemplateProcessor>asList(first, last, later),
				TplProcessorFilterPluginManager.getTplProcessor("test.lookup", POINT, false));
	}

	@Test
	public void getContentFiltersSortsLowestPriorityFirstWhileTheCachedAndUncachedLookupsKeepConnectionOrder() {
		ExtensionPoint point = TestHost.declare(TplProcessorFilterPluginManager.PLUGIN_ID,
				TplProcessorFilterPluginManager.CONTENT_FILTER_EXT_POINT_NAME);
		DemoContentFilter late = new DemoContentFilter(20);
		DemoContentFilter early = new DemoContentFilter(10);
		// late is connected first, so connection order and priority order differ.
		TestHost.contribute(point, late);
		TestHost.contribute(point, early);

		// Only the no-argument form sorts, lowest priority first; the other two keep connection
		// order.
		assertEquals(Arrays.asList(early, late), TplProcessorFilterPluginManager.getContentFilters());
		assertEquals(Arrays.asList(late, early), TplProcessorFilterPluginManager.getContentFilters(true));
		assertEquals(Arrays.asList(late, early),
				TplProcessorFilterPluginManager.getContentFilters(TplProcessorFilterPluginManager.PLUGIN_ID, false));
	}
}
