/*
 * Fills a text template by replacing every occurrence of each map key with that key's value,
 * returning null for a blank template.
 */
package com.telrara.commons.utils;

import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class StringInxUtils {

	public static final String KEY_UUID="@uuid";
	public static final String KEY_BUSINESS_KEY="@businessKey";
	public static final String KEY_APPLICATION_ID="@applicationId";
	
	public static final String KEY_DATE="@date";
	
	public static String format(String template,Map<String,String> attributeMaps){
		
		if (StringUtils.isBlank(template)){
			return null;
		}
		
		if (MapUtils.isEmpty(attributeMaps)){
			return template;
		}
		
		String target=template;
		
		for (String key: attributeMaps.keySet()){
			// Keys act as regular expressions while values are quoted so $ and \ stay literal;
			// replacements run in key-set order, so a value containing a later key is replaced
			// again.
			target=target.replaceAll(key, Matcher.quoteReplacement(attributeMaps.get(key)));
		}
		
		return target;
	}
}
