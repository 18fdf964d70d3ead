/*
 * Contract for a single-choice value with a getter and setter.
 */
package com.telrara.commons.support.tapestry.model;

public interface RadioValue<V>
{
	
	V getValue();
	void setValue(V value);
	
}
