/*
 * Adds an other choice to the multi-select. Values outside the listed options are kept both in the
 * checked set and in a second, lazily built set, and a flag records that the other choice is in
 * use. A subclass-defined marker value turns the flag on without being stored itself.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public abstract class OtherableCheckOption<V>
	extends CheckOption<V>
	implements OtherCheckValue<V>
{
	
	private boolean hasOther = false;
	private Set<V> otherSelected = null;
	
	public void checkOtherTrueForce(V select) {
		super.checkTrueForce(select);
		this.buildOtherSelected();
		otherSelected.add(select);
	}
	@Override
	public void check(V select, boolean check) {
		super.check(select, check);
		this.buildOtherSelected();
		if(!check) {
			// hasOther goes back to false once the last other value or the marker is removed;
			// unchecking a listed option leaves it.
			if(hasOther) {
				otherSelected.remove(select);
				if(CollectionUtils.isEmpty(otherSelected) && !this.containsInOptions(select)) {
					this.hasOther = false;
				}
			}
			return;
		}
		// super.check has already added a listed value. Example with options {A,B}: check("X",
		// true) sets the flag and puts X in both sets, while checking the marker only sets the
		// flag.
		if(this.containsInOptions(select) == true) {
			return;
		}
		this.hasOther = true;
		if(this.equalsOtherOptionValue(select)) {
			return;
		}
		// The forced add is needed because super.check skips values outside the options.
		super.checkTrueForce(select);
		otherSelected.add(select);
	}
	@Override
	public boolean hasCheck(V select) {
		this.buildOtherSelected();
		// The marker reports the flag, a listed value reports the main set, and anything else
		// reports the other set.
		if(this.equalsOtherOptionValue(select)) {
			return this.hasOther;
		}
		if(this.containsInOptions(select) == true) {
			return super.hasCheck(select);
		}
		return otherSelected.contains(select);
	}
	@Override
	public boolean hasOtherChecks() {
		return this.hasOther;
	}
	@Override
	public Set<V> getOtherChecks() {
		// Returns null when the flag is off or when only the marker was checked.
		if(!this.hasOther) {
			return null;
		}
		if(CollectionUtils.isEmpty(this.otherSelected)) {
			return null;
		}
		return this.otherSelected;
	}
	
	protected abstract Set<V> buildOtherSelectedCollection();
	
	protected abstract boolean equalsOtherOptionValue(V value);
	
	private void buildOtherSelected() {
		if(this.otherSelected == null) {
			this.otherSelected = this.buildOtherSelectedCollection();
		}
	}
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [hasOtherChecks()=" + hasOtherChecks() + ", getOtherChecks()=" + getOtherChecks() + ", getChecks()=" + getChecks() + "]";
	}
	
}
