/*
 * Unit tests fix the observable behaviour of several small static helpers: date formatting and
 * conversion between milliseconds and epoch seconds, file extension parsing, ID generation,
 * reflective instance creation, reading a stream into a string with a charset and size limit, and
 * key substitution in a string. Each test method stands alone and shares no state.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import org.junit.Test;

/**
 * DateInxUtils, FileInxUtils, Id, InstanceCreator, StreamInxUtils and StringInxUtils.
 */
public class SimpleUtilsTest {

	@Test
	public void dateFormatAndEpochConversions() {
		// seconds and milliseconds do not depend on the time zone
		assertEquals("01.234", DateInxUtils.format(61234L, "ss.SSS"));
		// 1999 ms truncates to 1 s, while 999 ms and 0 ms, both under one whole second, are
		// expected to give -1 rather than 0.
		assertEquals(1L, DateInxUtils.getEpochTime(1999L));
		assertEquals(-1L, DateInxUtils.getEpochTime(999L));
		assertEquals(-1L, DateInxUtils.getEpochTime(0L));
		// The reverse conversion multiplies back, so 2 s gives 2000 ms.
		assertEquals(2000L, DateInxUtils.getTimeFromEpoch(2L));
	}

	@Test
	public void fileExtension() {
		// Only the text after the last dot counts, so the middle part is skipped; no dot, or
		// nothing after the dot, gives null.
		assertEquals("txt", FileInxUtils.getExtension("notes.v1.txt"));
		assertNull(FileInxUtils.getExtension("readme"));
		assertNull(FileInxUtils.getExtension("archive."));
	}

	@Test
	public void idLengthsAndUniqueness() {
		// The UUID is 32 hex characters without hyphens and 36 in the hyphenated text form.
		assertEquals(32, Id.createUUID().length());
		assertEquals(36, Id.createUUIDwithHypen().length());
		assertNotEquals(Id.createUUID(), Id.createUUID());
	}

	@Test
	public void instanceCreatorChecksInterface() throws Exception {
		// The class is loaded by name and accepted because StringBuilder implements the given
		// interface.
		CharSequence created = new InstanceCreator<CharSequence>().newInstance(CharSequence.class, "java.lang.StringBuilder");
		assertTrue(created instanceof StringBuilder);
	}

	@Test(expected = ClassNotFoundException.class)
	public void instanceCreatorRejectsOtherClass() throws Exception {
		// Object does not implement CharSequence, and the rejection surfaces as
		// ClassNotFoundException.
		new InstanceCreator<CharSequence>().newInstance(CharSequence.class, "java.lang.Object");
	}

	@Test
	public void streamCharsetAndLimit() throws Exception {
		byte[] latin = "caf\u00e9".getBytes("ISO-8859-1");
		// Latin-1 stores é in one byte, so decoding with the same charset gives the text back.
		assertEquals("caf\u00e9", StreamInxUtils.outputString(new ByteArrayInputStream(latin), "ISO-8859-1"));
		// With a 4-byte buffer and a limit of 5, the first read gives 4 characters, still under
		// the limit, and the second brings 8, over it, so reading stops at abcdefgh.
		byte[] text = "abcdefghij".getBytes("UTF-8");
		// the limit is checked after each buffer is appended
		assertEquals("abcdefgh", StreamInxUtils.outputStream(new ByteArrayInputStream(text), "UTF-8", 4, 5));
		// A limit of 0 is expected to read the whole stream.
		assertEquals("abcdefghij", StreamInxUtils.outputStream(new ByteArrayInputStream(text), "UTF-8", 4, 0));
		// the two bytes of \u00e9 arrive in two reads
		assertEquals("a\u00e9", StreamInxUtils.outputStream(new ByteArrayInputStream("a\u00e9".getBytes("UTF-8")), "UTF-8", 2, 0));
	}

	@Test
	public void stringFormatReplacesKeys() {
		assertEquals("id=42", StringInxUtils.format("id=" + StringInxUtils.KEY_UUID,
				Collections.singletonMap(StringInxUtils.KEY_UUID, "42")));
		// A blank template yields null instead of being returned.
		assertNull(StringInxUtils.format(" ", Collections.singletonMap("a", "b")));
	}

}
