/*
 * Extends the check contract with values entered outside the listed options.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Set;

public interface OtherCheckValue<V>
	extends CheckValue<V>
{
	
	boolean hasOtherChecks();
	Set<V> getOtherChecks();
	
}
