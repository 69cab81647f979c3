/*
 * Renders a context by starting a new processor chain over a processor list that is loaded once,
 * on first use, from plugin extensions.
 */
package org.belrotix.tpl.engine.support;

import java.util.List;

import org.belrotix.tpl.engine.TemplateContext;
import org.belrotix.tpl.engine.TemplateEngine;
import org.belrotix.tpl.engine.TemplateProcessor;
import org.belrotix.tpl.engine.TemplateProcessorChain;
import org.belrotix.tpl.engine.plugin.TplProcessorFilterPluginManager;

public class DefaultTemplateEngine implements TemplateEngine{
	private List<TemplateProcessor> templateProcessors;
	private String pluginId;
	public String getPluginId() {
		return pluginId;
	}
	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}
	public void renderTemplate(TemplateContext context,List errors){
		// A new chain per call, because a chain's index advances as it runs; a reused chain would
		// start later renders partway through.
		TemplateProcessorChain chain = new TemplateProcessorChain(getTemplateProcessors());
		chain.doProcess(context, errors);
	}
	public List<TemplateProcessor> getTemplateProcessors(){
		// Without a plugin id, the engine plugin's default extension point is read; otherwise the
		// given plugin's. Both lookups are cached by the manager.
		if(templateProcessors==null){
			if(pluginId==null){
				templateProcessors=TplProcessorFilterPluginManager.getTplProcessor(true);
			}else{
				templateProcessors=TplProcessorFilterPluginManager.getTplProcessor(pluginId);
			}
		}
		return templateProcessors;
	}
	/**
	 * A list set here skips the plugin lookup and runs in the order given.
	 */
	public void setTemplateProcessors(List<TemplateProcessor> processors){
		this.templateProcessors=processors;
	}
}
