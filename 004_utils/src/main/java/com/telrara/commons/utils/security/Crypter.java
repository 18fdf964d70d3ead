/*
 * Encrypts up to 32 bytes of text with DES in CBC mode without padding and writes the 32-byte
 * cipher text as a header-prefixed string of 64 printable characters; decrypt reverses this.
 * encrypt zero-pads the text and encrypts it. str_to_binary2 then spreads each cipher byte into
 * eight 0/1 entries, and binary_to_encrypted_str regroups them into bytes and writes each byte as
 * a class digit plus a character. decrypt strips the header, turns the pairs back into bits with
 * encrypted_str_to_binary, packs them into bytes with binary_to_decrypted_str2, decrypts them and
 * stops at the first zero byte. setKey must be called before either method.
 */
package com.telrara.commons.utils.security;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * DES Cryption algorithm.
 * */
public class Crypter {
	
	/**
	 * Each encrypt and decrypt call creates a new cipher here, so the field holds the one used
	 * last.
	 */
	private Cipher cipher;
	
	// set by setKey; until then encrypt() and decrypt() throw IllegalArgumentException
	private byte[] keyBytes;
	private byte[] ivBytes = {'\0','\0','\0','\0','\0','\0','\0','\0'};
	
	/**
	 * 32 bytes are four DES blocks, so NoPadding always receives whole blocks, and the encoded
	 * form is always 64 characters.
	 */
	private final static int length = 32;
	
	/**
	 * encrypt prepends this header, and decrypt strips it when present;
	 * CrypterUtils.setEncryptedHeader keeps it in step with its own copy.
	 */
	private String head = "*CHA*";
	
	/** 
	 * encrypt()
	 */
	public String encrypt(String plain) throws NoSuchPaddingException, NoSuchAlgorithmException, 
		InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		
		String result = plain;
		
		byte[] temp = plain.getBytes();
		byte[] bytes = new byte[length];
		for (int i=0; i<length; i++) {
			// Bytes past 32 are ignored and missing bytes become zero, which decrypt later treats
			// as the end of the text.
			bytes[i] = i>=temp.length?(byte)'\0':temp[i];
		}
		
   		SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
   		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		cipher = Cipher.getInstance("DES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);

		byte[] cipherText = cipher.doFinal(bytes);
		result = new String(binary_to_encrypted_str(str_to_binary2(cipherText)));
		
		return head + result;
	}
	
	/**
	 * decrypt()
	 */
	public String decrypt(String s) throws NoSuchAlgorithmException, 
		NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, 
		IllegalBlockSizeException, BadPaddingException {
		
		String result = s;
		
		if (s.startsWith(head)) {
			// A string without the header is decoded whole.
			s = s.substring(head.length());
		}
		byte[] info_bytes = s.getBytes();
		int[] data = binary_to_decrypted_str2(encrypted_str_to_binary(info_bytes));
		
		byte[] data_bytes = new byte[data.length];
		for (int i=0; i<data.length; i++) {
			// Masking keeps the low eight bits, so values 0..255 map back to the signed byte
			// values the cipher produced.
			data_bytes[i] = (byte)(data[i] & 0xff);
		}
		
		SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
   		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		cipher = Cipher.getInstance("DES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		byte[] ptext = cipher.doFinal(data_bytes);
		
		ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
		for (int i=0; i<ptext.length; i++) {
			// The zero padding from encrypt ends the text here, so a zero byte inside the original
			// text also ends it.
			if (ptext[i] == '\0') {
				break;
			} else {
				plainBytes.write(ptext[i]);
			}
		}

		// This uses the platform default charset, the same one getBytes used in encrypt.
		result = plainBytes.toString();
		
		return result;
	}
	
	/**
	 * set encrypt key
	 */
	public void setKey(String key) {
		if(key == null) {
			return ;
		}
		// The length is counted in chars, not in the bytes that getBytes returns.
		if(key.length() != 8) {
			throw new IllegalArgumentException("length of key must be 8");
		}
		keyBytes = key.getBytes();
	}
	
	public void setEncryptedHeader(String head) {
		this.head = head;
	}
	
	/**
	 * binary_to_encrypted_str()
	 */
	private char[] binary_to_encrypted_str(byte[] bts) {
		byte[] bt = new byte[8];
		char[] rst = new char[length * 2];
		
		int i = 0, k_1 = 0, x = 0;
		for (i = 0; i < 256; i = i+8) {
			for (x = 0; x < 8; x++) {
				bt[x] = bts[i+x];
			}
			// transfer bytes to int 
			StringBuffer tmp1 = new StringBuffer();
			for (int y = 0; y < bt.length; y++) {
				tmp1.append(bt[y]);
			}
			// The string of 0/1 digits is parsed in base 2, giving a value from 0 to 255.
			BigInteger tmp = new BigInteger(tmp1.toString(), 2);
			int num = tmp.intValue();
			
			// 48 ~ 57 0 - 9 
			// 65 ~ 90 A - Z 
			// 97 ~ 122 a - z   
			if (num < '0') {
				// Values below 48 move up by 48. For example, 10 becomes 58, which lies in the
				// 58..62 gap, so it moves on to 65 'A' with class '5'; decoding subtracts 55 to
				// get 10 back.
				num += 48;
				if ((num > 57 && num < 63) || (num > 90 && num < 97)) {
					num += 7;
					rst[k_1++] = '5';
				} else {
					rst[k_1++] = '1';
				}
			} else if (num > 122) {
				// Values 123..195 move down by 75 and values 196..255 move down by 140. For
				// example, 200 becomes 60, which is in the gap, so it is written as 53 '5' with
				// class '7'; decoding adds 147.
				if (num < 196) {
					num -= 75;
					if ((num > 57 && num < 63) || (num > 90 && num < 97)) {
						num -= 7;
						rst[k_1++] = '6';
					} else {
						rst[k_1++] = '2';
					}
				} else {
					num -= 140;
					if ((num > 57 && num < 63) || (num > 90 && num < 97)) {
						num -= 7;
						rst[k_1++] = '7';
					} else {
						rst[k_1++] = '3';
					}
				}
			} else {
				// Values 48..122 stay as they are, except the gap values 58..62 and 91..96, which
				// drop by 7 under class '4'.
				if ((num > 57 && num < 63) || (num > 90 && num < 97)) {
					num -= 7;
					rst[k_1++] = '4';
				} else {
					rst[k_1++] = '0';
				}
			}
			rst[k_1] = (char)num;
			k_1++;
		}
		
		return rst;
	}
	
	/**
	 * binary_to_decrypted_str2()
	 */
	private int[] binary_to_decrypted_str2(byte[] bts) {
		byte[] bt = new byte[8];
		int[] rst = new int[length];
		
		int i = 0, k_2 = 0, x = 0;
		for (i = 0; i < 256; i = i+8) {
			for (x = 0; x < bt.length; x++) {
				bt[x] = bts[i+x];
			}
		    StringBuffer tmp1 = new StringBuffer();
			for (int y = 0; y < bt.length; y++) {
				tmp1.append(bt[y]);
			}
			BigInteger tmp = new BigInteger(tmp1.toString(), 2);
			int num = tmp.intValue();
			rst[k_2] = num;
			k_2++;
		}
		
		return rst;
	}
		
	/**
	 * str_to_binary2
	 */
	private byte[] str_to_binary2(byte[] bytes) {
	    int offset, i = 0, x = 0;
	    byte[] bts = new byte[257];
	    offset = 0;
		
		if (bytes.length > length) {
			bytes[length] = '\0';
		}
	    bts[0] = '\0';
	    for (i = 0; i < length; i++) {
	    	byte str = bytes[i];
	        byte[] bt = char_to_binary(str);
            for (x = 0; x < bt.length; x++) {
            	bts[offset++] = bt[x];
            }
	    }
	    if (i < length) {
	    	for (int o = i * 8; o < 256; o++, offset++) {
	    		bts[offset] = '\0';
	    	}
	    }
	    
	    return bts;
	}
	
	/**
	 * char_to_binary()
	 */
	private byte[] char_to_binary(int num) {
		int ii = 0, j = 0, k = 0;
		byte[] bt = new byte[8];

		for (j = 0; j < 8; j++) {
			switch(j) {
				case 0:
					ii = num & 128;
					break;
				case 1:
					ii = num & 64;
					break;
				case 2:
					ii = num & 32;
					break;
				case 3:
					ii = num & 16;
					break;
				case 4:
					ii = num & 8;
					break;
				case 5:
					ii = num & 4;
					break;
				case 6:
					ii = num & 2;
					break;
				case 7:
					ii = num & 1;
					break; 
			}
			bt[k++] = (byte)(ii != 0 ? 1 : 0);
		}

		return bt;
	}
	
	/**
	 * encrypted_str_to_binary()
	 */
	private byte[] encrypted_str_to_binary(byte[] aa) {
		int ii = 0, j = 0;
		int i = 0, x = 0;
		byte[] bt = new byte[256];
		
		byte xx = 0;

		for (x = 0; x < aa.length; x++) {
			if (x%2 == 0) {
				int str = aa[x];
				// A char other than '0'..'7' leaves the previous class in place.
				switch (str) {
					case '0':
						xx = 0;
						break;
					case '1':
						xx = 1;
						break;
					case '2':
						xx = 2;
						break;
					case '3':
						xx = 3;
						break;
					case '4':
						xx = 4;
						break;
					case '5':
						xx = 5;
						break;
					case '6':
						xx = 6;
						break;
					case '7':
						xx = 7;
						break;
				}
			} else {
				ii = aa[x];
				switch (xx) {
					case 0:
						
						break;
					case 1:
						ii -= 48;
						break;
					case 2:
						ii += 75;
						break;
					case 3:
						ii += 140;
						break;
					case 4:
						ii += 7;
						break;
					case 5:
						ii -= 55;
						break;
					case 6:
						ii += 82;
						break;
					case 7:
						ii += 147;
						break;
				}
				byte[] d = char_to_binary(ii);
				for (j = 0; j < d.length; j++) {
					bt[i++]=d[j];
				}
			}
		}
		// x/2 is the number of pairs read; the bit entries for bytes that were not supplied are
		// set to zero.
		int num = (x/2);
        if (num < length) {
        	for (i = num*8; i < length*8;i++) {
        		bt[i] = '\0';
        	}
        }
		return bt;
	}

}
