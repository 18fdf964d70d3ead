/*
 * Wraps one shared Jackson ObjectMapper to read JSON from strings or streams into typed objects
 * and to write objects back to JSON text. Parse, mapping and I/O failures are rethrown as
 * TransformException, except in readAsMapObject, which returns null instead. The mapper lives in a
 * static field used by every method, so any change to its configuration affects all callers.
 */
package com.telrara.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonInxUtils {
	
	private static ObjectMapper mapper = new ObjectMapper();
	
	public static <T> T readAsObject(String objectString , Class<T> clz) throws TransformException {
		
         T result = null;
		try {
			result = mapper.readValue(objectString, clz);
		} catch (JsonParseException e) {
			throw new TransformException(e);
		} catch (JsonMappingException e) {
			throw new TransformException(e);
		} catch (IOException e) {
			throw new TransformException(e);
		}
        
        return result;
	}
	
	/**
	 * A TypeReference carries generic type arguments, e.g. new TypeReference<List<Foo>>(){} yields
	 * a list of Foo objects rather than a list of maps.
	 */
	public static <T> T readAsObject(String objectString , TypeReference<T> typeReference) throws TransformException {
		
        T result = null;
		try {
			result = mapper.readValue(objectString, typeReference);
		} catch (JsonParseException e) {
			throw new TransformException(e);
		} catch (JsonMappingException e) {
			throw new TransformException(e);
		} catch (IOException e) {
			throw new TransformException(e);
		}
       
       return result;
	}

	/**
	 * Reads the text as a Map, then converts that map to clz; null where the text can't be read.
	 */
	public static <T> T readAsMapObject(String objectString , Class<T> clz) {
		
		try {
			// Conversion errors from convertValue arrive as IllegalArgumentException, which this
			// catch does not handle, so they still reach the caller.
			Map<?, ?> map = mapper.readValue(objectString, Map.class);
			return mapper.convertValue(map, clz);
		} catch (IOException e) {
			return null;
		}
		
	}
	
	public static <T> T readAsObject(InputStream inputStream , Class<T> clz) throws TransformException {
		
         T result = null;
		try {
			result = mapper.readValue(inputStream, clz);
		} catch (JsonParseException e) {
			throw new TransformException(e);
		} catch (JsonMappingException e) {
			throw new TransformException(e);
		} catch (IOException e) {
			throw new TransformException(e);
		}
        
        return result;
	}

	public static String writeAsString(Object object) throws TransformException {
		
		String json = null;
		try {
			json = mapper.writeValueAsString(object);
		} catch (JsonGenerationException e) {
			throw new TransformException(e);
		} catch (JsonMappingException e) {
			throw new TransformException(e);
		} catch (IOException e) {
			throw new TransformException(e);
		}

		return json;
	}

}
