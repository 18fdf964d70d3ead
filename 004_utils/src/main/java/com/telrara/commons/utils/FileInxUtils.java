package com.telrara.commons.utils;

import org.apache.commons.lang.StringUtils;

public class FileInxUtils {

	public static String getExtension(String fileName) {
		
		if (StringUtils.isBlank(fileName)) {
			return null;
		}
		
		// Without a dot lastPtr is -1 and the whole name comes back, e.g. "readme"; a trailing dot
		// gives null.
		int   lastPtr = StringUtils.lastIndexOf(fileName, ".");
		
		String result = StringUtils.substring(fileName, lastPtr+1, fileName.length());
		if (StringUtils.isBlank(result)) {
			return null;
		}
		
		return result;
		
	}

}
