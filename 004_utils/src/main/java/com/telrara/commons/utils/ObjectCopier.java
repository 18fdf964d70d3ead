/*
 * Copies bean properties by reflection. For each public no-argument getter on the source whose
 * name starts with get or is, it looks up a public setter on the destination named set plus the
 * rest of the name that takes exactly the getter's return type. It then invokes the getter and
 * passes the value to the setter. Getters without such a setter are logged at debug level and
 * skipped. The Class overload creates the destination through its no-argument constructor and then
 * runs the same copy.
 */
package com.telrara.commons.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectCopier<S, D> {

	private static Log logger = LogFactory.getLog(ObjectCopier.class);
	
	private static final String[] GETTER_PREFIXES = new String[] { "get", "is" };
	private static final String SETTER_PREFIX = "set";
	
	private static final String DEFAULT_GETTER = "getClass";
	private static final int MAX_IGNORE_GETTER_PARAM_COUNTS = 0;
	private static final int MAX_SETTER_PARAM_COUNTS = 1;
	
	
	public ObjectCopier() {
		
	}
	
	public D copyGetterToSetter(S source, D dstInstance)
			throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {

		if (source == null || dstInstance == null) {
			throw new NullPointerException();
		}

		D result = dstInstance;
		// getMethods returns only public methods but includes inherited ones, so inherited
		// properties are copied too.
		Method[] getters = source.getClass().getMethods();
		for (Method getter : getters) {

			// filter out the prefix with "get" or "is"
			String getterFullName = getter.getName();
			// Object.getClass matches the get prefix, so it is excluded by name.
			if (getterFullName.equals(DEFAULT_GETTER)) {
				continue;
			}

			// Prefixes are tried in array order against the raw name, so a method like "issue"
			// counts as an is-getter for property "sue".
			String getterPrefix = startWiths(getterFullName, GETTER_PREFIXES);
			if (getterPrefix == null) {
				continue;
			}

			// has parameter ? it's not qualified getter.
			Class<?>[] getterParameterTypes = getter.getParameterTypes();
			if (getterParameterTypes.length > MAX_IGNORE_GETTER_PARAM_COUNTS) { // skipped
				logger.debug("getterName=" + getterFullName
						+ toString(getterParameterTypes) 
						+ "|max parameter counts: " + MAX_IGNORE_GETTER_PARAM_COUNTS);
				continue;
			}

			// get the setter name
			String getterName = getterFullName.substring(getterPrefix.length());
			String setterName = SETTER_PREFIX + getterName;

			// the parameter of the setter is the return type of the getter
			Class<?>[] setterTypes = new Class<?>[] { getter.getReturnType() };

			Method setter = null;
			try {
				setter = dstInstance.getClass().getMethod(setterName,
						setterTypes);
			} catch (NoSuchMethodException e) {
				// no such setter
				logger.debug("noSuchSetter|getterName=" + getterFullName+"|setterName="+setterName + "("+setterTypes[0].getSimpleName()+")");
				continue;
			}

			// get the value from getter
			Object getterValue = getter.invoke(source);

			// set the value to setter
			setter.invoke(result, getterValue);

		}
		
		return result;
	}

	public D copyGetterToSetter(S source, Class<D> dstClass)
			throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException,
			SecurityException {

		if (source == null || dstClass == null) {
			throw new NullPointerException();
		}

		D result = dstClass.newInstance();
		return copyGetterToSetter(source, result);

	}



	private String toString(Class<?>[] classes) {
		
		if (classes == null) {
			return null;
		}
		List<String> result = new LinkedList<String>();
		for (Class<?> cls : classes) {
			result.add(cls.getSimpleName());
		}
		// List.toString brackets become parentheses, e.g. [String, int] becomes (String, int).
		return result.toString().replace("[", "(").replace("]", ")");
		
	}

	private String startWiths(String input, String[] prefixes) {

		for (String prefix : prefixes) {

			if (input.startsWith(prefix)) {
				return prefix;
			}
		}
		return null;
	}
}
