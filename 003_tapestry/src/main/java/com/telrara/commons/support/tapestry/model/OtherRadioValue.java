/*
 * Extends the radio contract with an other mode that holds a free value.
 */
package com.telrara.commons.support.tapestry.model;

public interface OtherRadioValue<V>
	extends RadioValue<V>
{
	
	boolean isOther();
	void setOther(boolean isOther);
	
	V getOtherValue();
	void setOtherValue(V otherValue);
	
	V getOptionValue();
	
}
