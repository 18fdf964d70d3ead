/*
 * Looks up one attribute value by name on an AttributeDataUnit, returning null when its attribute
 * map is null or empty, the name is empty, or the key is absent.
 */
package com.telrara.commons.utils;

import com.telrara.base.model.AttributeDataUnit;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class AttributeInxUtils {

	public static Object get(AttributeDataUnit attributeDataUnit, String attributeName) {
		Map<String, Object> attributes = attributeDataUnit.getAttributes();
		if (MapUtils.isEmpty(attributes)) {
			return null;
		}
		if (StringUtils.isEmpty(attributeName)) {
			return null;
		}
		
		if (!attributes.containsKey(attributeName)) {
			return null;
		}
		
		return attributes.get(attributeName);
	}

}
