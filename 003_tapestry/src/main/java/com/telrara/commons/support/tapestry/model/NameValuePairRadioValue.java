/*
 * Contract for a radio choice keyed by a name, exposing its value, the value's type and name, and
 * whether the last name set was unknown.
 */
package com.telrara.commons.support.tapestry.model;

public interface NameValuePairRadioValue<N, V>
{
	
	boolean isUnknownName();
	void setUnknownName(boolean unknownName);
	
	N getName();
	void setName(N name);
	boolean isName(N name);
	
	V getValue();
	void setValue(V value);
	
	Class<?> getValueType();
	void setValueType(Class<?> valueType);
	String getValueName();
	void setValueName(String valueName);
	
}
