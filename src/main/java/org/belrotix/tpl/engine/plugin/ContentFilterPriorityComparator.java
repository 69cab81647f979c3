/*
 * Orders content filters by ascending priority, so a filter with priority 1 sorts before one with
 * priority 5.
 */
package org.belrotix.tpl.engine.plugin;

import java.util.Comparator;

/**
 * Comparator FreeMarkerEngine filters in priority order.
 *
 */
class ContentFilterPriorityComparator implements
		Comparator<FreeMarkerEngineContentFilter> {
    public int compare(FreeMarkerEngineContentFilter o1,
    		FreeMarkerEngineContentFilter o2) {
        return o1.getPriority() - o2.getPriority();
    }
}
