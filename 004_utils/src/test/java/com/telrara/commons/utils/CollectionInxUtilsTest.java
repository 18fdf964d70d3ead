/*
 * Covers CollectionInxUtils: joining collections into strings, splitting strings into trimmed sets
 * and lists, copying maps, and small conversions. It also pins the null each method is expected to
 * return for null or empty input.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CollectionInxUtilsTest {

	@Test
	public void joinsWithSeparatorOrNothing() {
		List<String> items = Arrays.asList("a", "b", "c");
		// Without a separator the join uses commas; a blank separator is expected to give none, so
		// the items run together as abc; one item gets no separator.
		assertEquals("a,b,c", CollectionInxUtils.listToString(items));
		assertEquals("abc", CollectionInxUtils.listToString(items, " "));
		assertEquals("a;b;c", CollectionInxUtils.convertListToString(items, ";"));
		assertEquals("x", CollectionInxUtils.listToString(Collections.singleton("x"), ";"));
		assertNull(CollectionInxUtils.listToString(null));
	}

	@Test
	public void splitsTrimmedItems() {
		Set<String> set = CollectionInxUtils.StringToSet(" b, a;b", ",;");
		// Splits on both comma and semicolon and trims items; the set keeps first-seen order and
		// drops the second b.
		assertEquals(Arrays.asList("b", "a"), Arrays.asList(set.toArray()));
		assertEquals(set, CollectionInxUtils.convertStringToSet(" b, a;b", ",;"));
		// Lists keep duplicates.
		assertEquals(Arrays.asList("a", "a"), CollectionInxUtils.StringToList("a, a", ","));
		assertEquals(Arrays.asList("a", "a"), CollectionInxUtils.convertStringToList("a,a", ","));
		// Splitting a,b on a space is expected to give null, as are null input and input holding
		// only separators.
		assertNull(CollectionInxUtils.StringToSet("a,b", " "));
		assertNull(CollectionInxUtils.StringToSet(null));
		assertNull(CollectionInxUtils.StringToSet(",,;", ",;"));
		assertNull(CollectionInxUtils.StringToList(null, ","));
	}

	@Test
	public void cloneMapKeepsOnlySimpleValues() {
		Map<String, Object> source = new HashMap<String, Object>();
		source.put("n", 1);
		source.put("s", "text");
		source.put("o", new Object());
		source.put("z", null);
		Map<String, Object> clone = CollectionInxUtils.cloneMap(source);
		// Only the number and the string are copied, while the plain Object and the null value are
		// dropped; the string is the same instance, not a copy.
		assertEquals(Arrays.asList("n", "s"), Arrays.asList(clone.keySet().toArray()));
		assertSame(source.get("s"), clone.get("s"));
	}

	@Test(expected = NullPointerException.class)
	public void cloneMapRejectsEmptyMap() {
		CollectionInxUtils.cloneMap(new HashMap<String, Object>());
	}

	@Test
	public void containsConvertAndArrayToList() {
		assertTrue(CollectionInxUtils.contains(Collections.singleton("a"), "a"));
		assertFalse(CollectionInxUtils.contains(Collections.singleton("a"), "b"));
		assertFalse(CollectionInxUtils.contains(null, "a"));
		// Widens a List of Integer to a List of Number; an empty list gives null.
		List<Number> numbers = CollectionInxUtils.<Number, Integer>convert(Arrays.asList(1, 2));
		assertEquals(Arrays.<Number>asList(1, 2), numbers);
		assertNull(CollectionInxUtils.convert(Collections.<Integer>emptyList()));
		assertEquals(Arrays.asList("x", "y"), CollectionInxUtils.arrayToList(new String[] { "x", "y" }));
		// An empty array gives null.
		assertNull(CollectionInxUtils.arrayToList(new String[0]));
	}

	@Test
	public void hasParameterNameScansEnumeration() {
		assertTrue(CollectionInxUtils.hasParameterName(Collections.enumeration(Arrays.asList("a", "b")), "b"));
		assertFalse(CollectionInxUtils.hasParameterName(Collections.enumeration(Arrays.asList("a")), "c"));
	}

}
