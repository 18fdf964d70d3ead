/*
 * Tests that text encrypted by CrypterUtils decrypts again with both CrypterUtils and a separate
 * DecrypterUtils given the same key, and checks the argument validation for a missing key, a short
 * key and a short header. Each test builds fresh objects and configures them through setters
 * before encrypting or decrypting.
 */
package com.telrara.commons.utils.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CrypterUtilsTest {

	private static final String TEXT = "The quick brown fox jumps over the lazy dog 42";

	@Test
	public void encryptedTextDecryptsWithBothClasses() throws Exception {
		CrypterUtils crypter = new CrypterUtils();
		crypter.setKey("k3y-Test");
		crypter.setEncryptedHeader("#T#");
		String encrypted = crypter.encrypt(TEXT);
		assertTrue(encrypted.startsWith("#T#"));
		assertNotEquals(TEXT, encrypted);
		assertEquals(TEXT, crypter.decrypt(encrypted));

		// The decrypter needs the same key and header as the crypter.
		DecrypterUtils decrypter = new DecrypterUtils();
		decrypter.setKey("k3y-Test");
		decrypter.setEncryptedHeader("#T#");
		assertEquals(TEXT, decrypter.decrypt(encrypted));
	}

	@Test
	public void nonAsciiTextLongerThanOneSliceDecrypts() throws Exception {
		// Umlauts, ß and the euro sign take several bytes in UTF-8, and the text is long enough to
		// span more than one slice.
		String text = "Gr\u00fc\u00dfe aus K\u00f6ln: \u00e4\u00f6\u00fc \u00c4\u00d6\u00dc \u20ac 100 f\u00fcr alle";
		// Neither object gets a header here, so both run with their unset default.
		CrypterUtils crypter = new CrypterUtils();
		crypter.setKey("k3y-Test");
		DecrypterUtils decrypter = new DecrypterUtils();
		decrypter.setKey("k3y-Test");
		String encrypted = crypter.encrypt(text);
		assertEquals(text, crypter.decrypt(encrypted));
		assertEquals(text, decrypter.decrypt(encrypted));
	}

	@Test(expected = IllegalArgumentException.class)
	public void encryptNeedsKey() throws Exception {
		// Encrypting before any key is set is rejected.
		new CrypterUtils().encrypt(TEXT);
	}

	@Test(expected = IllegalArgumentException.class)
	public void keyMustHaveEightCharacters() {
		// Five characters is too short for a key.
		new CrypterUtils().setKey("short");
	}

	@Test(expected = IllegalArgumentException.class)
	public void headerNeedsTwoCharacters() {
		new DecrypterUtils().setEncryptedHeader("#");
	}

}
