/*
 * Contract for a multi-select value: check or uncheck values and query what is checked.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Set;

public interface CheckValue<V> {
	
	void check(V select, boolean check);
	boolean hasCheck(V select);
	boolean hasChecks();
	Set<V> getChecks();
	
}
