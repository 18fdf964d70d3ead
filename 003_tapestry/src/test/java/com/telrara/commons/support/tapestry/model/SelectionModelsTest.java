/*
 * Tests each selection model through a small subclass of the kind its caller writes, all sharing
 * the option set a and b, with other as the other-option value for the otherable models. The tests
 * cover CheckOption checking listed values only and OtherableCheckOption keeping unlisted values
 * in a separate set. They also cover OtherableRadioOption validating values and switching to a
 * free other value, NameValuePairRadioOption keeping its last known name, and Selectable with
 * SelectableUtils over Uuidable items.
 */
package com.telrara.commons.support.tapestry.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.telrara.base.model.Uuidable;
import com.telrara.commons.support.tapestry.utils.SelectableUtils;

/**
 * Each model through the small subclass that the library's caller writes.
 */
public class SelectionModelsTest {

	private static final Set<String> OPTIONS = new HashSet<String>(Arrays.asList("a", "b"));

	static class Plain extends CheckOption<String> {
		protected boolean containsInOptions(String select) { return OPTIONS.contains(select); }
		protected Set<String> buildSelectedCollection() { return new LinkedHashSet<String>(); }
	}

	static class Check extends OtherableCheckOption<String> {
		protected boolean containsInOptions(String select) { return OPTIONS.contains(select); }
		protected Set<String> buildSelectedCollection() { return new LinkedHashSet<String>(); }
		protected Set<String> buildOtherSelectedCollection() { return new LinkedHashSet<String>(); }
		protected boolean equalsOtherOptionValue(String value) { return "other".equals(value); }
	}

	static class Radio extends OtherableRadioOption<String> {
		/**
		 * Not final, so a test can swap in an empty set.
		 */
		Set<String> options = OPTIONS;
		protected Set<String> getOptions() { return options; }
		protected boolean equalsOtherOptionValue(String value) { return "other".equals(value); }
		protected String getOtherOptionValue() { return "other"; }
	}

	static class Pair extends NameValuePairRadioOption<String, Object> {
		Object value;
		/**
		 * Only age is a known name, mapped to type Integer and value name ageName.
		 */
		protected Class<?> getValueType(String name) { return Integer.class; }
		protected String getValueName(String name) { return name + "Name"; }
		protected boolean containedInNames(String name) { return "age".equals(name); }
		public boolean isName(String name) { return name.equals(getName()); }
		public Object getValue() { return value; }
		public void setValue(Object value) { this.value = value; }
	}

	static class Item implements Uuidable {
		final String uuid;
		Item(String uuid) { this.uuid = uuid; }
		public String getUuid() { return uuid; }
	}

	@Test
	public void checkOptionChecksListedValuesOnly() {
		CheckOption<String> check = new Plain();
		// Nothing checked gives null, not an empty set.
		assertNull(check.getChecks());
		check.check("a", true);
		// z is not an option, so check ignores it, while checkTrueForce adds it anyway.
		check.check("z", true);
		assertTrue(check.hasCheck("a"));
		assertFalse(check.hasCheck("z"));
		check.checkTrueForce("z");
		assertEquals(new HashSet<String>(Arrays.asList("a", "z")), check.getChecks());
		check.check("a", false);
		check.check("z", false);
		// Unchecking both values returns getChecks to null.
		assertNull(check.getChecks());
	}

	@Test
	public void otherableCheckKeepsUnlistedValuesAsOthers() {
		Check check = new Check();
		// Checking other sets the other flag, and hasCheck then reports other as checked.
		check.check("other", true);
		assertTrue(check.hasOtherChecks());
		assertTrue(check.hasCheck("other"));
		// Unchecking a, which was never checked, leaves the flag; no unlisted value is stored yet,
		// so both sets read null.
		check.check("a", false);
		assertTrue(check.hasOtherChecks());
		assertNull(check.getOtherChecks());
		assertNull(check.getChecks());
		// x is unlisted, so it goes to the other set and counts as checked.
		check.check("x", true);
		assertEquals(Collections.singleton("x"), check.getOtherChecks());
		assertTrue(check.hasCheck("x"));
		// Removing the last unlisted value clears the other flag as well.
		check.check("x", false);
		assertFalse(check.hasOtherChecks());
		assertFalse(check.hasCheck("other"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void radioRejectsUnlistedValue() {
		// z is not in OPTIONS.
		new Radio().setValue("z");
	}

	@Test(expected = IllegalArgumentException.class)
	public void radioWithoutOptionsThrows() {
		Radio radio = new Radio();
		// With no options even a is rejected.
		radio.options = Collections.emptySet();
		radio.setValue("a");
	}

	@Test
	public void radioStoresUncheckedAndSwitchesToOther() {
		Radio radio = new Radio();
		// With false as the second argument z is expected to be stored although it is unlisted.
		radio.setValue("z", false);
		assertEquals("z", radio.getValue());
		radio.setValue("a");
		// While a listed value is chosen, an other value is not kept.
		radio.setOtherValue("free");
		assertEquals("a", radio.getOptionValue());
		assertNull(radio.getOtherValue());
		radio.setValue("other");
		assertTrue(radio.isOther());
		// Once other is chosen, the free text is kept and the option value reads other.
		radio.setOtherValue("free");
		assertEquals("free", radio.getOtherValue());
		assertEquals("other", radio.getOptionValue());
		// Choosing a listed value leaves the other state.
		radio.setValue("b");
		assertFalse(radio.isOther());
		assertEquals("b", radio.getOptionValue());
	}

	@Test
	public void nameValuePairKeepsLastKnownName() {
		Pair pair = new Pair();
		pair.setName("age");
		assertEquals(Integer.class, pair.getValueType());
		assertEquals("ageName", pair.getValueName());
		// nope is unknown and flagged as such, while the name and value name still come from age.
		pair.setName("nope");
		assertTrue(pair.isUnknownName());
		assertEquals("age", pair.getName());
		assertEquals("ageName", pair.getValueName());
	}

	@Test
	public void selectableAndSelectableUtils() {
		List<Selectable<Item>> items = Selectable.convert(Arrays.asList(new Item("a"), new Item("b")));
		// No item is selected yet, so getSelected gives null rather than an empty list.
		assertNull(Selectable.getSelected(items));
		items.get(0).setSelected(true);
		assertEquals("a", Selectable.getSelected(items).get(0).getUuid());
		assertEquals(Arrays.asList("a"), SelectableUtils.getSelectedUuid(items));
		// Each uuid is listed with its selected flag.
		assertEquals("{[a:true],[b:false]}", SelectableUtils.toString(items));
		assertNull(Selectable.convert(null));
	}
}
