/*
 * Adds an other mode to the single-choice value. Selecting the marker value enters that mode,
 * after which setOtherValue stores a free value without option validation. Callers set the marker
 * first and then the free value, because setOtherValue does nothing outside other mode.
 */
package com.telrara.commons.support.tapestry.model;

public abstract class OtherableRadioOption<V>
	extends RadioOption<V>
	implements OtherRadioValue<V>
{
	
	private boolean isOther = false;

	@Override
	public boolean isOther() {
		return this.isOther;
	}

	@Override
	public void setOther(boolean isOther) {
		this.isOther = isOther;
	}

	@Override
	public V getOtherValue() {
		if(this.isOther) {
			return this.getValue();
		}
		return null;
	}
	
	@Override
	public void setOtherValue(V otherValue) {
		if(this.isOther()) {
			super.setValue(otherValue, false);
		}
	}

	@Override
	public V getOptionValue() {
		// In other mode this returns the marker rather than the stored free value.
		if(this.isOther) {
			return getOtherOptionValue();
		}
		return this.getValue();
	}
	
	protected abstract boolean equalsOtherOptionValue(V value);
	
	protected abstract V getOtherOptionValue();
	
	@Override
	public void setValue(V value) {
		// The marker switches to other mode and leaves the stored value unchanged. A listed value
		// ends other mode.
		if(this.equalsOtherOptionValue(value)) {
			this.setOther(true);
			return;
		}
		// If validation throws, other mode stays as it was.
		super.setValue(value);
		this.setOther(false);
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [isOther=" + isOther + ", value=" + super.getValue() + "]";
	}
	
}
