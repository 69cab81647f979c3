/*
 * Runs template processors in list order, with each processor given the chain and continuing it by
 * calling doProcess again. The index cursor is shared across these nested calls, and once it
 * reaches processorCount further calls do nothing until setIndex moves it back. A name map also
 * lets one processor run outside the queue.
 */
package org.belrotix.tpl.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateProcessorChain implements Cloneable{

    private List<TemplateProcessor> processors;

    private Map<String,TemplateProcessor> processorMap;

    private int index = 0;

    private int processorCount = 0;

    public TemplateProcessorChain(List<TemplateProcessor> processors) {
        this.processors = processors;
        init();
    }

    public void setTemplateProcesser(List<TemplateProcessor> processors) {
        this.processors = processors;
        init();
    }
	//runs the next processor in the queue, if any is left
    public void doProcess(TemplateContext context,List errors) {
        // Index moves before the call, so a nested doProcess reaches the next processor; a
        // processor that does not call it ends the sequence.
        if(index < processorCount) {
            TemplateProcessor processor = processors.get(index);
            index ++;
            processor.processTemplate(this,context,errors);
        }
    }
    //force excute named processor instead of process queue
    public void doProcess(final String pName,TemplateContext context,List errors) {
      // Leaves index unchanged; an unknown name does nothing.
      TemplateProcessor processor = processorMap.get(pName);
      if(processor!=null){
    	  processor.processTemplate(this,context,errors);
      }
    }

    private void init() {
        if(processors == null) {
            processors = Collections.synchronizedList(new ArrayList<TemplateProcessor>());
		   processorMap = Collections.synchronizedMap(new HashMap<String,TemplateProcessor>());
        }else {
            processorCount = processors.size();
            processorMap = Collections.synchronizedMap(new HashMap<String,TemplateProcessor>());
            for (int i = 0; i < processorCount; i++) {
                TemplateProcessor processor = processors.get(i);
			   // With duplicate names, the later processor replaces the earlier one in the map.
			   String key = processor.getName();
			   processorMap.put(key,processor);
            }			
        }
    }

	public Object clone (){
        // The copy shares the same list and resumes at the same position.
        TemplateProcessorChain chain = new TemplateProcessorChain(processors);
        chain.setIndex(index);
	   return chain;
    }

	public int getIndex() {
		return index;
	}

    public void setIndex(int index) {
		this.index = index;
	}
}
