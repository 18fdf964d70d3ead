package com.telrara.commons.utils.security;

import java.security.GeneralSecurityException;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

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
			replaceHead = replaceHead.replaceAll("[*]", "[*]"); 
		}
		if (replaceHead.contains("?")) { 
			replaceHead = replaceHead.replaceAll("[?]", "[?]"); 
		}
		String[] array = context.split(replaceHead);
		
		StringBuilder ret = null;
		ret = new StringBuilder();
		
		for(int i = 0 ;i < array.length ;i ++) {
			String temp = array[i];
			if(StringUtils.isEmpty(temp)) {
				continue;
			}
			String subRet = crypter.decrypt(head + temp);
			ret.append(subRet);
		}
		
		return ret.toString();
	}
	
	private List<String> split(String original, int threshold) {
		List<String> result = new LinkedList<String>();
		if (threshold == 0) {
		    result.add(original);
			return result;
		}
		int head = 0;
		int tail = 0;
		while (tail <= original.length()-1) {
			head = tail;
			tail = tail + threshold;
		    if (tail >= original.length()) {
		    	tail = original.length();
		    }
		    // each slice must fit in threshold bytes, with no character split
		    while (original.substring(head, tail).getBytes().length > threshold
		    		|| (tail < original.length() && Character.isLowSurrogate(original.charAt(tail)))) {
		    	tail--;
		    }
		    String txt = original.substring(head, tail);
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
		if(head.length() < 2) {
			throw new IllegalArgumentException("at least 2 characters");
		}
		this.head = head;
		crypter.setEncryptedHeader(head);
	}
}
