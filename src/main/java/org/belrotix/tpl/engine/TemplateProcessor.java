/*
 * One rendering step; it gets the chain so it can pass control on.
 */
package org.belrotix.tpl.engine;

import java.util.List;

public interface TemplateProcessor {
	public String getName();
	public int getPriority();
	public void processTemplate(TemplateProcessorChain tplChain,TemplateContext context,List errors);
}
