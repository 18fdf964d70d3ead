/*
 * Static helpers that join collections into delimited strings, split delimited strings into
 * trimmed sets or lists, and copy, search or widen collections and maps. Join and split default to
 * DEFAULT_SEPARATOR_CHAR, and the convert* join and split methods repeat the steps of
 * listToString, StringToSet and StringToList. Empty or null input mostly yields null rather than
 * an empty result, so callers must check for null. The only shared state is the static logger used
 * by cloneMap.
 */
package com.telrara.commons.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CollectionInxUtils {

	private static Log logger = LogFactory.getLog(CollectionInxUtils.class);
	
	public static final String DEFAULT_SEPARATOR_CHAR = ",";

	public static String listToString(Collection<?> datas ) {
		
		return listToString(datas, DEFAULT_SEPARATOR_CHAR);
		
	}	
	/**
	 * A one-element collection is returned through its toString with no separator. Otherwise
	 * elements are appended in iteration order with the separator between them, e.g. [a, b, c]
	 * with "," gives "a,b,c". A blank separator makes elements run together. Null elements are
	 * appended as "null", except in the one-element case, where toString throws
	 * NullPointerException.
	 */
	public static String listToString(Collection<?> datas , String separatorChars) {
		
		if (CollectionUtils.isEmpty(datas)) {
			return null;
		}
		
		Iterator<?> _datas = datas.iterator();
		if (datas.size() == 1) {
			return _datas.next().toString();
		}
		
		StringBuffer result = new StringBuffer();
		while (_datas.hasNext()) {
			// Buffer length stands in for "not the first element", so a leading element that
			// renders as an empty string suppresses the next separator, e.g. ["", "b"] gives "b".
			if (result.length() > 0 && !StringUtils.isBlank(separatorChars)) {
				result.append(separatorChars);
			}
			result.append(_datas.next());
		}
		return result.toString();
		
	}
	
	public static Set<String> StringToSet(String str) {
		
		return StringToSet(str, DEFAULT_SEPARATOR_CHAR);
		
	}
	/**
	 * StringUtils.split treats separatorChars as a set of single characters and drops empty
	 * tokens. Each token is trimmed, and the LinkedHashSet keeps first-seen order without
	 * duplicates, e.g. " a, b ,a" gives [a, b].
	 */
	public static Set<String> StringToSet(String str , String separatorChars) {
		
		// str can be null 
		if (!StringUtils.isBlank(str) && StringUtils.isBlank(separatorChars)) {
			return null; 
		}
		
		String[] _items = StringUtils.split(str, separatorChars);
		if (_items == null) { // if str is null
			return null;
		}
		
		Set<String> items = new LinkedHashSet<String>();
		for (String _item : _items) {
			items.add(StringUtils.trim(_item));
		}
		// Input "" splits to an empty array and ends here as null, while whitespace-only input
		// such as "  " yields a set holding one empty string.
		if (CollectionUtils.isNotEmpty(items)) {
			return items;
		}
		return null;
		
	}

	/**
	 * Same steps as StringToSet, but the list keeps duplicates, e.g. "a,b,a" gives [a, b, a].
	 */
	public static List<String> StringToList(String str , String separatorChars) {
		
		// str can be null 
		if (!StringUtils.isBlank(str) && StringUtils.isBlank(separatorChars)) {
			return null; 
		}
		
		String[] _items = StringUtils.split(str, separatorChars);
		if (_items == null) { // if str is null
			return null;
		}
		
		List<String> items = new LinkedList<String>();
		for (String _item : _items) {
			items.add(StringUtils.trim(_item));
		}
		if (CollectionUtils.isNotEmpty(items)) {
			return items;
		}
		return null;
		
	}
	
	/**
	 * Arrays.asList returns a fixed-size list backed by the array, so set writes through to the
	 * array and add or remove throw UnsupportedOperationException.
	 */
	public static <T> List<T> arrayToList(T[] array) {
	     	
			if (ArrayUtils.isEmpty(array)) {
				return  null;
			}
			
			return Arrays.asList(array);
			
	}
	
	/**
	 * Keeps only Boolean, Character, CharSequence and Number values; any other value, null
	 * included, is dropped with a warning. The TreeMap sorts the keys, and a null key paired with
	 * a kept value makes put throw NullPointerException.
	 */
	public static Map<String,Object> cloneMap( Map<String, Object> attributes  ) throws NullPointerException {
		
		// A null or empty map is reported as NullPointerException rather than returning an empty
		// copy.
		if (MapUtils.isEmpty(attributes)) {
			throw new NullPointerException("attributes is empty");
		}
		
		Map<String,Object> clone = new TreeMap<String,Object>();
		
		for (String key : attributes.keySet()) {
			
			Object value = attributes.get(key);
			
			if (value instanceof Boolean) {
				clone.put(key, value);
				
			} else if (value instanceof Character) {
				clone.put(key, value);
				
			} else if (value instanceof CharSequence) {
				clone.put(key, value);
				
			} else if (value instanceof Number) {
				clone.put(key, value);
				
			} else {
				logger.warn("attribue ignored|key=" + key);
				
			}
			
		}
		
		
		return clone;
	}

	/**
	 * Linear scan with each element's equals; a null element reached before a match throws
	 * NullPointerException.
	 */
	public static <T> boolean contains(Set<T> selected, T arg ) {
		
		if (CollectionUtils.isEmpty(selected)) {
			return false;
		}
		
		for (T obj : selected) {

			if (obj.equals(arg)) {
				return true;
			}
				
			}
		return false;

	}


	/**
	 * Copies into a new ArrayList because a List<E> can't be used as a List<V> directly; null or
	 * empty input gives null.
	 */
	public static <V,E extends V> List<V> convert(List<E> objects) {

		if (CollectionUtils.isEmpty(objects)) {
			return null;
		}

		List<V> result = new ArrayList<V>();
		for (E e : objects) {
			result.add(e);
		}

		return result;

	}




public static String convertListToString(Collection<?> datas ) {    
    
    return convertListToString(datas, DEFAULT_SEPARATOR_CHAR);    
    
} 
/**
 * Same steps and results as listToString.
 */
public static String convertListToString(Collection<?> datas , String separatorChars) {    
    
    if (CollectionUtils.isEmpty(datas)) {    
        return null;    
    }    
    
    Iterator<?> _datas = datas.iterator();    
    if (datas.size() == 1) {    
        return _datas.next().toString();    
    }    
    
    StringBuffer result = new StringBuffer();    
    while (_datas.hasNext()) {    
        if (result.length() > 0 && !StringUtils.isBlank(separatorChars)) {    
            result.append(separatorChars);    
        }    
        result.append(_datas.next());    
    }    
    return result.toString();    
    
}    





public static List<String> convertStringToList(String input , String separatorChars) {    
    
    // input can be null 
    if (!StringUtils.isBlank(input) && StringUtils.isBlank(separatorChars)) {    
        return null;     
    }    
    
    String[] _items = StringUtils.split(input, separatorChars);    
    if (_items == null) { // if input is null    
        return null;    
    }    
    
    List<String> items = new LinkedList<String>();    
    for (String _item : _items) {    
        items.add(StringUtils.trim(_item));    
    }    
    if (CollectionUtils.isNotEmpty(items)) {    
        return items;    
    }    
    return null;    
    
}    

public static Set<String> convertStringToSet(String input , String separatorChars) {    
    
    // input can be null 
    if (!StringUtils.isBlank(input) && StringUtils.isBlank(separatorChars)) {    
        return null;     
    }    
    
    String[] _items = StringUtils.split(input, separatorChars);    
    if (_items == null) { // if input is null    
        return null;    
    }    
    
    Set<String> items = new LinkedHashSet<String>();    
    for (String _item : _items) {    
        items.add(StringUtils.trim(_item));    
    }    
    if (CollectionUtils.isNotEmpty(items)) {    
        return items;    
    }    
    return null;    
    
}

public static Set<String> convertStringToSet(String input) {
	
	return convertStringToSet(input, DEFAULT_SEPARATOR_CHAR);
	
}

/**
 * Consumes the enumeration up to the first match, so it can't be reread afterwards.
 * StringUtils.equals lets a null name match a null element.
 */
public static boolean hasParameterName(Enumeration<String> attributes, String parameterName) {
	
	
	while (attributes.hasMoreElements()) {
		String attribute = attributes.nextElement();
		if(StringUtils.equals(attribute, parameterName)) {
			return true;
		}
	}
	return false;
	
}

}
