/*
 * Holds a chosen name plus a value type and value name that subclasses derive from it, and a flag
 * for names outside the accepted set. setName drives the state by calling the subclass hooks,
 * while subclasses supply the value itself through getValue and setValue.
 */
package com.telrara.commons.support.tapestry.model;

public abstract class NameValuePairRadioOption<N, V>
	implements NameValuePairRadioValue<N, V>
{
	private N name = null;
	private Class<?> valueType = null;
	private String valueName = null;
	private boolean unknownName = false;
	
	@Override
	public boolean isUnknownName() {
		return this.unknownName;
	}
	@Override
	public void setUnknownName(boolean unknownName) {
		this.unknownName = unknownName;
	}
	
	@Override
	public N getName() {
		return this.name;
	}
	
	@Override
	public void setName(N name) {
		
		// An unknown name only raises the flag; the previous name, value type and value name stay
		// in place.
		if(!containedInNames(name)) {
			this.unknownName = true;
			return;
		}
		this.unknownName = false;
		
		this.name = name;
		// The type and value name are derived only here, from an accepted name, though the setters
		// below can later override either one alone.
		this.valueType = getValueType(name);
		this.valueName = getValueName(name);
	}
	
	protected abstract Class<?> getValueType(N name);
	protected abstract String getValueName(N name);
	
	protected abstract boolean containedInNames(N name);
	@Override
	public Class<?> getValueType() {
		return this.valueType;
	}
	@Override
	public void setValueType(Class<?> valueType) {
		this.valueType = valueType;
	}
	@Override
	public String getValueName() {
		return this.valueName;
	}
	@Override
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [getValue()=" + getValue() + ", getName()=" + getName() + "]";
	}
	
}
