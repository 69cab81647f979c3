/*
 * Contract for rendering a context, with problems reported into the caller's errors list.
 */
package org.belrotix.tpl.engine;

import java.util.List;

public interface TemplateEngine {
	public void renderTemplate(TemplateContext context,List errors);
	public List<TemplateProcessor> getTemplateProcessors();
}
