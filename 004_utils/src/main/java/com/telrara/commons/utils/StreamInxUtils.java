package com.telrara.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StreamInxUtils {

	private static final int BUFFER_SIZE=10000;
	
	private static final String CHARSET="UTF-8";
	
	/**
	 * Reads to end of stream, decoding it with charset. maxContentLength counts characters
	 * and is checked after appending, so output may exceed it by up to one buffer. Zero or
	 * negative means no limit. The stream is never closed.
	 */
	public static String outputStream(InputStream inputStream,String charset,int bufferSize,int maxContentLength) throws IOException{
		
		StringBuilder responseStr =new StringBuilder();
		
		Reader reader = new InputStreamReader(inputStream, charset);
		
		char[] buffer = new char[bufferSize];
		
		int ptr = 0;
		
		while ((ptr = reader.read(buffer)) > -1) {
			
			responseStr.append(buffer, 0, ptr);
			
			if (maxContentLength <=0){
				continue;
			}
			
			int length=responseStr.length();
			
			if (length >= maxContentLength){
				
				break;
			}
				
		}
		
		return responseStr.toString();
	}
	
	public static String outputString(InputStream inputStream,String charset,int maxContentLength) throws IOException{
		
		return outputStream(inputStream, charset, BUFFER_SIZE, maxContentLength);
	}
	
	public static String outputString(InputStream inputStream,String charset) throws IOException{
		
		return outputStream(inputStream, charset, BUFFER_SIZE, -1);
	}
	
	public static String outputString(InputStream inputStream) throws IOException{
		
		return outputStream(inputStream, CHARSET, BUFFER_SIZE, -1);
	}
}
