/*
 * Wraps models with a selected flag so a list can be offered for picking and the picked models
 * read back. convert wraps a collection, with each wrapper starting unselected, and getSelected
 * unwraps the flagged ones, keeping their iteration order.
 */
package com.telrara.commons.support.tapestry.model;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class Selectable<T>
{
	
	private boolean selected = false;
	private T model = null;
	
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public T getModel() {
		return this.model;
	}
	public void setModel(T model) {
		this.model = model;
	}
	
	public static <T> Selectable<T> toModel(T rawModel) {
		Selectable<T> selectable = new Selectable<>();
		selectable.setModel(rawModel);
		return selectable;
	}
	
	public static <T> List<Selectable<T>> convert(Collection<? extends T> rawModels) {
		// Null or empty input gives null, not an empty list.
		if(CollectionUtils.isEmpty(rawModels)) {
			return null;
		}
		List<Selectable<T>> results = new LinkedList<>();
		for(T rawModel : rawModels) {
			results.add(toModel(rawModel));
		}
		return results;
	}
	
	public static <T> List<T> getSelected(Collection<? extends Selectable<T>> selectableModels) {
		if(CollectionUtils.isEmpty(selectableModels)) {
			return null;
		}
		List<T> results = new LinkedList<>();
		for(Selectable<T> selectable : selectableModels) {
			if(!selectable.isSelected()) {
				continue;
			}
			results.add(selectable.getModel());
		}
		// Returns null when no wrapper is selected, so callers get null for both no input and no
		// selection.
		if(CollectionUtils.isEmpty(results)) {
			return null;
		}
		return results;
	}
	
}
