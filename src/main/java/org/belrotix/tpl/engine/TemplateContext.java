/*
 * Carries one render's data through the processor chain: template name and source, one model map
 * or a list of them, a Writer for output and a string slot for the result. Every processor gets
 * the same mutable instance, so a value one step sets is what later steps read.
 */
package org.belrotix.tpl.engine;

import java.io.Writer;
import java.util.List;
import java.util.Map;

public class TemplateContext {
	private String tplName;
	private String tplContent;
	private String outContent;
	private Writer contentWriter;
	private Map model;
	private List<Map> models;
	public TemplateContext(){
		
	}
	/**
	 * Name, output string and model list are left null.
	 */
	public TemplateContext(String tplContent,Writer contentWriter,Map model){
		this.tplContent = tplContent;
		this.contentWriter = contentWriter;
		this.model = model;
		
	}
	public Writer getContentWriter() {
		return contentWriter;
	}
	public void setContentWriter(Writer contentWriter) {
		this.contentWriter = contentWriter;
	}
	public Map getModel() {
		return model;
	}
	public void setModel(Map model) {
		this.model = model;
	}
	public String getTplContent() {
		return tplContent;
	}
	public void setTplContent(String tplContent) {
		this.tplContent = tplContent;
	}
	public String getOutContent() {
		return outContent;
	}
	public void setOutContent(String outContent) {
		this.outContent = outContent;
	}
	public String getTplName() {
		return tplName;
	}
	public void setTplName(String tplName) {
		this.tplName = tplName;
	}
	public List<Map> getModels() {
		return models;
	}
	public void setModels(List<Map> models) {
		this.models = models;
	}
}
