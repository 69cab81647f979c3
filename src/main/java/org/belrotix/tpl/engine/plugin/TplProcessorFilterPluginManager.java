package org.belrotix.tpl.engine.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.belrotix.plugin.Plugin;
import org.belrotix.plugin.PluginLifecycleException;
import org.belrotix.plugin.PluginManager;
import org.belrotix.plugin.registry.Extension;
import org.belrotix.plugin.registry.ExtensionPoint;
import org.belrotix.runtime.plugin.WebApplicationPlugin;
import org.belrotix.runtime.plugin.WebPluginManagerUtils;
import org.belrotix.tpl.engine.TemplateProcessor;

/**
 * 
 * TplProcessor的插件内容过滤器管理类
 * 
 * 每个插件在plugin.xml中添加
 * 
 *  <extension plugin-id="org.belrotix.tpl.engine" point-id="freemarker.contentFilter">
 *      <parameter name="bean" value="permissionContentFilter"/>
 *   </extension>
 *   
 *   <extension plugin-id="org.belrotix.tpl.engine" point-id="tpl.processor">
 *      <parameter name="bean" value="permissionContentFilter"/>
 *   </extension>
 *   
 * 启用插件内容过滤器功能
 * 
 *
 */
public class TplProcessorFilterPluginManager {
	public static final String CONTENT_FILTER_EXT_POINT_NAME="freemarker.contentFilter";
	public static final String CONTENT_FILTER_BEAN_PARAM_NAME = "bean";
	public static final String DEFAULT_PROCESSOR_EXT_POINT_NAME="tpl.processor"; 
	public static final String PLUGIN_ID="org.belrotix.tpl.engine";
	public static final String CACHE_KEY="freemarkerFilters";
	/**
	 * Shared by all callers and never cleared here, so plugins connected after the first cached
	 * lookup are not seen. The cached lists are the same objects returned to callers, so changes
	 * to a returned list show up on later hits.
	 */
	private static Map cache=new Hashtable();
	
	@SuppressWarnings("unchecked")
	public static List<FreeMarkerEngineContentFilter> getContentFilters(String pluginId, boolean cacheable){
		// For the default plugin the key is "org.belrotix.tpl.engine-freemarkerFilters".
		String key=pluginId+"-"+CACHE_KEY;
		if(cacheable){
			if(cache.containsKey(key)){
				return (List)cache.get(key);
			}
		}
		// The manager is always the "base" one; pluginId only picks which plugin owns the
		// extension point.
		PluginManager pluginManager=WebPluginManagerUtils.getPluginManager("base");		
		List<FreeMarkerEngineContentFilter> filters=new ArrayList<FreeMarkerEngineContentFilter>();
		if(pluginManager!=null){
			/**
			 * Fetches the <code>ExtensionPoint</code> given the corresponding plugin id and point id.
				Params:
					pluginId – the containing plugin id.
					pointId – the extension point id.
					Returns:
					the extension point, or null.
					Throws:
					UnknownExtensionPointException – if the extension point was not found.
			 */
			ExtensionPoint extPoint = null;
			// An unknown extension point leaves extPoint null, which yields an empty list.
			try{
				extPoint=pluginManager.getRegistry().getExtensionPoint(pluginId, CONTENT_FILTER_EXT_POINT_NAME);
			}catch(Exception e){
				//ignore
			}
			if(extPoint!=null){
				Iterator it = extPoint.getConnectedExtensions().iterator();
				while(it.hasNext()){
					Extension ext=(Extension)it.next();
		    		String id = ext.getDeclaringPluginDescriptor().getId();
		    		try{
						Plugin applicationPlugin = pluginManager.getPlugin(id);
						// Extensions declared by plugins that are not WebApplicationPlugin are
						// skipped.
						if(applicationPlugin instanceof WebApplicationPlugin){
							Extension.Parameter param = ext.getParameter(CONTENT_FILTER_BEAN_PARAM_NAME);
							String beanName = param.valueAsString();
							Object bean=((WebApplicationPlugin)applicationPlugin).lookup(beanName);
							// Beans that are missing or of another type are skipped silently.
							if(bean!=null&&bean instanceof FreeMarkerEngineContentFilter){
								filters.add((FreeMarkerEngineContentFilter)bean);
							}
						}
					}catch(PluginLifecycleException e){
						e.printStackTrace();
					}
				}
			}
		}
		// Empty results are cached too, including when no plugin manager exists.
		if(cacheable){
			cache.put(key, filters);
		}
		return filters;
	}
	@SuppressWarnings("unchecked")
	public static List<FreeMarkerEngineContentFilter> getContentFilters(boolean cacheable){
		return getContentFilters(PLUGIN_ID, cacheable);
	}
	
	@SuppressWarnings("unchecked")
	public static List<TemplateProcessor> getTplProcessor(String pluginId,String extName, boolean cacheable){
		// The cache key joins pluginId and extName, e.g. "org.belrotix.tpl.engine-tpl.processor".
		String key=pluginId+"-"+extName;
		if(cacheable){
			if(cache.containsKey(key)){
				return (List)cache.get(key);
			}
		}
		PluginManager pluginManager=WebPluginManagerUtils.getPluginManager("base");		
		List<TemplateProcessor> processors=new ArrayList<TemplateProcessor>();
		if(pluginManager!=null){
			/**
			 * Fetches the <code>ExtensionPoint</code> given the corresponding plugin id and point id.
				Params:
					pluginId – the containing plugin id.
					pointId – the extension point id.
					Returns:
					the extension point, or null.
					Throws:
					UnknownExtensionPointException – if the extension point was not found.
			 */
			ExtensionPoint extPoint = null;
			try{
				extPoint=pluginManager.getRegistry().getExtensionPoint(pluginId, extName);
			}catch(Exception e){
				//ignore
			}
			if(extPoint!=null){
				Iterator it = extPoint.getConnectedExtensions().iterator();
				while(it.hasNext()){
					Extension ext=(Extension)it.next();
		    		String id = ext.getDeclaringPluginDescriptor().getId();
		    		try{
						Plugin applicationPlugin = pluginManager.getPlugin(id);
						if(applicationPlugin instanceof WebApplicationPlugin){
							Extension.Parameter param = ext.getParameter(CONTENT_FILTER_BEAN_PARAM_NAME);
							String beanName = param.valueAsString();
							Object bean=((WebApplicationPlugin)applicationPlugin).lookup(beanName);
							if(bean!=null&&bean instanceof TemplateProcessor){
								processors.add((TemplateProcessor)bean);
							}
						}
					}catch(PluginLifecycleException e){
						e.printStackTrace();
					}
				}
			}
		}
		// Sorted before caching, so no caller sees the cached list unsorted. Equal priorities keep
		// their extension order.
		Collections.sort(processors,new TemplateProcessorPriorityComparator());
		if(cacheable){
			cache.put(key, processors);
		}
		return processors;
	}
	
	@SuppressWarnings("unchecked")
	public static List<TemplateProcessor> getTplProcessor( String pluginId ) {
		// This overload always uses the cache.
		return getTplProcessor(pluginId,DEFAULT_PROCESSOR_EXT_POINT_NAME,true);
	}
	
	@SuppressWarnings("unchecked")
	public static List<TemplateProcessor> getTplProcessor(String extName, boolean cacheable){
		return getTplProcessor(PLUGIN_ID,extName,cacheable);
	}
	
	@SuppressWarnings("unchecked")
	public static List<TemplateProcessor> getTplProcessor(boolean cacheable){
		return getTplProcessor(DEFAULT_PROCESSOR_EXT_POINT_NAME,cacheable);
	}

	public static List<FreeMarkerEngineContentFilter> getContentFilters(){
		// A copy is sorted, so the shared cached list is never reordered and the other
		// getContentFilters overloads return it in extension order.
		List<FreeMarkerEngineContentFilter> filters=new ArrayList<FreeMarkerEngineContentFilter>(getContentFilters(true));
		Collections.sort(filters,new ContentFilterPriorityComparator());
		return filters;
	}
}
