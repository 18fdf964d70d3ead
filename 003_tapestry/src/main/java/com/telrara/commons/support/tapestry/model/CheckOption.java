/*
 * Tracks which values of a multi-select are checked. It keeps them in a set that a subclass
 * creates lazily, and it only adds values that the subclass accepts as listed options. check and
 * hasCheck build the set on first use, and checkTrueForce adds a value without the option test.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public abstract class CheckOption<V>
	implements CheckValue<V>
{
	
	/**
	 * Stays null until the first check, checkTrueForce or hasCheck call; hasChecks counts null as
	 * no checks.
	 */
	private Set<V> selected = null;
	
	public void checkTrueForce(V select) {
		this.buildSelected();
		selected.add(select);
	}
	@Override
	public void check(V select, boolean check) {
		this.buildSelected();
		if(!check) {
			selected.remove(select);
			return;
		}
		if(this.containsInOptions(select) == false) {
			return;
		}
		selected.add(select);
	}
	@Override
	public boolean hasCheck(V select) {
		this.buildSelected();
		return selected.contains(select);
	}
	@Override
	public boolean hasChecks() {
		return !CollectionUtils.isEmpty(selected);
	}
	@Override
	public Set<V> getChecks() {
		// Returns null, not an empty set, when nothing is checked.
		if(!hasChecks()) {
			return null;
		}
		return selected;
	}
	protected abstract boolean containsInOptions(V select);
	protected abstract Set<V> buildSelectedCollection();
	private void buildSelected() {
		if(this.selected == null) {
			this.selected = this.buildSelectedCollection();
		}
	}
	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" [hasChecks()=" + hasChecks() + ", getChecks()=" + getChecks() + "]";
	}
}
