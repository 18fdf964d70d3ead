/*
 * Checks AttributeInxUtils.get on an anonymous AttributeDataUnit whose map holds one entry, color
 * red.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.telrara.base.model.AttributeDataUnit;

public class AttributeInxUtilsTest {

	@Test
	public void getReadsPresentKeyOnly() {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("color", "red");
		AttributeDataUnit unit = new AttributeDataUnit() {
			public Map<String, Object> getAttributes() {
				return attributes;
			}
		};
		assertEquals("red", AttributeInxUtils.get(unit, "color"));
		// Absent keys, including an empty one, are expected to give null rather than throw.
		assertNull(AttributeInxUtils.get(unit, "size"));
		assertNull(AttributeInxUtils.get(unit, ""));
	}

}
