/*
 * Reads uuids back out of selectable wrappers, either as a list of the selected ones or as text
 * listing every wrapper with its flag.
 */
package com.telrara.commons.support.tapestry.utils;

import com.telrara.base.model.Uuidable;
import com.telrara.commons.support.tapestry.model.Selectable;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SelectableUtils {
	public static <T extends Uuidable> List<String> getSelectedUuid(List<Selectable<T>> models){
		if(CollectionUtils.isEmpty(models)){
			return null;
		}
		List<String> result = new LinkedList<String>();
		for(Selectable<T> model:models){
			if(model.isSelected()){
				String uuid = model.getModel().getUuid();
				result.add(uuid);
			}
		}
		// Gives an empty list, not null, when wrappers exist but none is selected.
		return result;
	}

	
	public static <T extends Uuidable> String toString(List<Selectable<T>> models){
		StringBuilder result = new StringBuilder();
		result.append("{");
		for(Selectable<T> model:models){
			// A comma goes before every entry but the first, since only a finished entry ends in
			// ']'; two wrappers give {[u1:true],[u2:false]}.
			if(result.charAt(result.length()-1)==']'){
				result.append(",");
			}
			result.append("[");
			String uuid = model.getModel().getUuid();
			result.append(uuid);
			result.append(":");
			result.append(model.isSelected());
			result.append("]");
		}
		result.append("}");
		return result.toString();
	}
}
