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

		DecrypterUtils decrypter = new DecrypterUtils();
		decrypter.setKey("k3y-Test");
		decrypter.setEncryptedHeader("#T#");
		assertEquals(TEXT, decrypter.decrypt(encrypted));
	}

	@Test(expected = IllegalArgumentException.class)
	public void keyMustHaveEightCharacters() {
		new CrypterUtils().setKey("short");
	}

	@Test(expected = IllegalArgumentException.class)
	public void headerNeedsTwoCharacters() {
		new DecrypterUtils().setEncryptedHeader("#");
	}

}
