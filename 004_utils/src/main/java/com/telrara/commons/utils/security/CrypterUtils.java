package com.telrara.commons.utils.security;

import java.security.GeneralSecurityException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Encrypts text of any length by cutting it into slices of at most 32 bytes, encrypting each slice
 * with one shared Crypter and joining the header-prefixed results. decrypt splits on the header
 * and decrypts each piece. The key and header set here are passed on to the Crypter, so both
 * classes prefix and strip the same header.
 */
public class CrypterUtils {

	private String head = "*CHA*";
	
	private final static int sliceLen = 32;
	
	private Crypter crypter = new Crypter();
	
	/**
	 * encrypt
	 * @param context
	 * @return
	 * @throws GeneralSecurityException
	 */
	public String encrypt(String context) throws GeneralSecurityException{
		if(StringUtils.isEmpty(context)) {
			return null;
		}
		
		List<String> subContextList = this.split(context, sliceLen);
		
		StringBuilder ret = new StringBuilder();
		
		
		for(String subContext : subContextList) {
			String subRet = crypter.encrypt(subContext);
			ret.append(subRet);
		}
		
		return ret.toString();
	}
	
	/**
	 * decrypt
	 * @param context
	 * @return
	 * @throws GeneralSecurityException
	 */
	public String decrypt(String context) throws GeneralSecurityException {
		if(StringUtils.isEmpty(context)) {
			return null;
		}
		String replaceHead = head;
		if (replaceHead.contains("*")) { 
			// split reads the header as a regex, so bracketing '*' and '?' makes them literal;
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
			// The text starts with the header, so split leaves an empty first piece, which is
			// skipped here.
			if(StringUtils.isEmpty(temp)) {
				continue;
			}
			// split removes the header, so it is put back before decrypting.
			String subRet = crypter.decrypt(head + temp);
			ret.append(subRet);
		}
		
		return ret.toString();
	}
	
	/**
	 * Cuts by chars and then shrinks each slice as the loop requires. For example, with UTF-8 as
	 * the default charset and 3-byte chars, a 32-char slice shrinks to 10 chars (30 bytes). A
	 * threshold of 0 returns the whole string as one slice.
	 */
	private List<String> split(String original, int threshold) {
		List<String> result = new LinkedList<String>();
		if (threshold == 0) {
		    result.add(original);
			return result;
		}
		int start = 0;
		int end = 0;
		while (end <= original.length()-1) {
			start = end;
			end = end + threshold;
		    if (end >= original.length()) {
		    	end = original.length();
		    }
		    // each slice must fit in threshold bytes, with no character split
		    while (original.substring(start, end).getBytes().length > threshold
		    		|| (end < original.length() && Character.isLowSurrogate(original.charAt(end)))) {
		    	end--;
		    }
		    String txt = original.substring(start, end);
		    result.add(txt);
		}
		
		return result;
	}
	
	public void setKey(String key) {
		crypter.setKey(key);
	}
	
	public void setEncryptedHeader(String head) {
		if(head == null) {
			return ;
		}
		// A null header keeps the current one; a header needs at least two chars.
		if(head.length() < 2) {
			throw new IllegalArgumentException("at least 2 characters");
		}
		this.head = head;
		crypter.setEncryptedHeader(head);
	}
}
