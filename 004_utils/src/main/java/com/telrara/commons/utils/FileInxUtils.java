package com.telrara.commons.utils;

import org.apache.commons.lang.StringUtils;

public class FileInxUtils {

	public static String getExtension(String fileName) {
		
		if (StringUtils.isBlank(fileName)) {
			return null;
		}
		
		// Without a dot, e.g. "readme", or with a trailing dot there is no extension.
		int   lastPtr = StringUtils.lastIndexOf(fileName, ".");
		if (lastPtr < 0) {
			return null;
		}
		
		String result = StringUtils.substring(fileName, lastPtr+1, fileName.length());
		if (StringUtils.isBlank(result)) {
			return null;
		}
		
		return result;
		
	}

}
