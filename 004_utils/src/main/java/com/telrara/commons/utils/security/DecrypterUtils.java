package com.telrara.commons.utils.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.StringUtils;

/**
 * Decrypts strings made of several header-prefixed pieces, such as the output of
 * CrypterUtils.encrypt. It splits the string on the header, passes each piece to one shared
 * Decrypter and joins the resulting texts. Empty input gives null.
 */
public class DecrypterUtils {

	private String head = "*CHA*";
	
	private Decrypter decrypter = new Decrypter();
	
	/**
	 * decrypt
	 * @param context
	 * @return
	 * @throws InvalidAlgorithmParameterException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 * @throws NoSuchPaddingException 
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeyException 
	 */
	public String decrypt(String context) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		if(StringUtils.isEmpty(context)) {
			return null;
		}
		String replaceHead = head;
		if (replaceHead.contains("*")) { 
			// split reads the header as a regex, and bracketing makes '*' and '?' literal, so
			// "*CHA*" becomes "[*]CHA[*]".
			replaceHead = replaceHead.replaceAll("[*]", "[*]"); 
		}
		if (replaceHead.contains("?")) { 
			replaceHead = replaceHead.replaceAll("[?]", "[?]"); 
		}
		String[] array = context.split(replaceHead);
		
		StringBuilder ret = new StringBuilder();
		
		for(int i = 0 ;i < array.length ;i ++) {
			String temp = array[i];
			// The piece before the first header is empty and is skipped.
			if(StringUtils.isEmpty(temp)) {
				continue;
			}
			// split removed the header, so it is added back before Decrypter strips it again.
			String subRet = decrypter.decrypt(head + temp);
			ret.append(subRet);
		}
		return ret.toString();
	}
	
	public void setKey(String key) {
		decrypter.setKey(key);
	}
	
	public void setEncryptedHeader(String head) {
		if(head == null) {
			return ;
		}
		// A null header leaves the current one unchanged, and a shorter header than two chars is
		// rejected.
		if(head.length() < 2) {
			throw new IllegalArgumentException("at least 2 characters");
		}
		this.head = head;
		decrypter.setEncryptedHeader(head);
	}
}
