/*
 * Turns the header-prefixed 64-character strings made by Crypter.encrypt back into text, using the
 * same decoding. The class digit and char pairs become 256 bits, the bits become 32 bytes, DES in
 * CBC mode without padding decrypts them, and the result ends at the first zero byte. setKey must
 * be called with the encrypting key before decrypt, and setEncryptedHeader sets the prefix that
 * decrypt strips.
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

/**
 * DES Decryption algorithm
 */
public class Decrypter {
	
	private Cipher cipher;
	
	// set by setKey; until then decrypt() throws IllegalArgumentException
	private byte[] keyBytes;
	private byte[] ivBytes = {'\0','\0','\0','\0','\0','\0','\0','\0'};
	
	/**
	 * The cipher text is always 32 bytes, which is four DES blocks as NoPadding requires, encoded
	 * as 64 chars.
	 */
	private final static int length = 32;
	
	private String head = "*CHA*";
	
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
			// Masking keeps the low eight bits, so values 0..255 map back to signed byte values.
			data_bytes[i] = (byte)(data[i] & 0xff);
		}
		
		SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
   		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		cipher = Cipher.getInstance("DES/CBC/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		byte[] ptext = cipher.doFinal(data_bytes);
		
		ByteArrayOutputStream plainBytes = new ByteArrayOutputStream();
		for (int i=0; i<ptext.length; i++) {
			// Encryption pads with zero bytes, so the first zero ends the text; a zero inside the
			// original text ends it too.
			if (ptext[i] == '\0') {
				break;
			} else {
				plainBytes.write(ptext[i]);
			}
		}

		// This uses the platform default charset, which matches the encrypting side only if both
		// use the same default.
		result = plainBytes.toString();
		
		return result;
	}
	
	/**
	 * set decrypt key
	 */
	public void setKey(String key) {
		if(key == null) {
			return ;
		}
		// The length is checked in chars, not in bytes.
		if(key.length() != 8) {
			throw new IllegalArgumentException("length of key must be 8");
		}
		keyBytes = key.getBytes();
	}
	
	public void setEncryptedHeader(String head) {
		this.head = head;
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
				// A char other than '0'..'7' keeps the previous class.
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
		// x/2 pairs were read; the bit entries for bytes that were not supplied are set to zero.
		int num = (x/2);
        if (num < length) {
        	for (i = num*8 ; i<length*8; i++) {
        		bt[i] = '\0';
        	}
        }
		return bt;
	}

}
