/*
 * Sorts processors by ascending priority; a chain built from the sorted list runs priority 1
 * before priority 5.
 */
package org.belrotix.tpl.engine.plugin;

import java.util.Comparator;

import org.belrotix.tpl.engine.TemplateProcessor;

/**
 * Comparator template processors in priority order.
 *
 */
class TemplateProcessorPriorityComparator implements Comparator<TemplateProcessor> {
    public int compare(TemplateProcessor o1, TemplateProcessor o2) {
        return o1.getPriority() - o2.getPriority();
    }
}
