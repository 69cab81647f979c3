/*
 * Hooks around FreeMarker content processing: rewrite before and after, plus macros and shared
 * variables. getPriority is the sort key for ContentFilterPriorityComparator.
 */
package org.belrotix.tpl.engine.plugin;

import freemarker.template.Configuration;

import java.util.Map;

/**
 * FreeMarker内容模板解析前过滤器
 * 
 */
public interface FreeMarkerEngineContentFilter {
	public int getPriority();
	public Map getMacroDefinitions();
	public String beforeProcessContent(String contentTemplate,Map model,Configuration cfg);
	public String afterProcessContent(String result,Map model,Configuration cfg);
	public Map getSharedVariables(String content,Map model,Configuration cfg);
}
