/*
 * Checks TemplateProcessorChain with Recorders, whose appended names show which processors ran.
 */
package org.belrotix.tpl.engine;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belrotix.tpl.engine.TestHost.Recorder;
import org.junit.Test;

public class TemplateProcessorChainTest {
	private final TemplateContext context = new TemplateContext();
	private final List errors = new ArrayList();

	@Test
	public void processorThatDoesNotHandOnEndsTheChainAndACloneResumesThere() {
		TemplateProcessorChain chain = new TemplateProcessorChain(Arrays.<TemplateProcessor>asList(
				new Recorder("a", 0, false), new Recorder("b", 0, true), new Recorder("c", 0, true)));
		// a does not hand on, so b and c never run.
		chain.doProcess(context, errors);
		assertEquals("a", context.getOutContent());
		((TemplateProcessorChain) chain.clone()).doProcess(context, errors);
		assertEquals("abc", context.getOutContent());
	}

	@Test
	public void namedProcessorRunsAloneAndAnUnknownNameRunsNothing() {
		TemplateProcessorChain chain = new TemplateProcessorChain(Arrays.<TemplateProcessor>asList(
				new Recorder("a", 0, true), new Recorder("b", 0, false)));
		// Only b runs, though a comes first; the unknown "x" changes nothing, so the content stays
		// "b".
		chain.doProcess("b", context, errors);
		chain.doProcess("x", context, errors);
		assertEquals("b", context.getOutContent());
	}
}
