/*
 * Holds one value chosen from a subclass-supplied option set. setValue rejects anything not in
 * that set, while setValue(value, false) stores the value without checking.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public abstract class RadioOption<V>
	implements RadioValue<V>
{
	private V value;
	@Override
	public V getValue() {
		return this.value;
	}
	@Override
	public void setValue(V value) {
		Set<V> options = getOptions();
		// Throws when the option set is null or empty, so every value is rejected then.
		if(CollectionUtils.isEmpty(options)) {
			throw new IllegalArgumentException("No options");
		}
		if(!options.contains(value)) {
			throw new IllegalArgumentException("option not found: "+value);
		}
		this.value = value;
	}
	
	protected abstract Set<V> getOptions();
	
	public void setValue(V value, boolean validate) {
		if(validate) {
			this.setValue(value);
			return;
		}
		this.value = value;
	}
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [value=" + value + "]";
	}
}
