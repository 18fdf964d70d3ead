/*
 * Loads a class by name, checks that it implements or extends the given type, and instantiates it
 * through its accessible no-argument constructor. A type mismatch is reported as
 * ClassNotFoundException.
 */
package com.telrara.commons.utils;

public class InstanceCreator<I> {

	public I newInstance(Class<I> interfaceClass, String implementClass) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		Class<?> clz = Class.forName(implementClass);
		if (!interfaceClass.isAssignableFrom(clz)) {
			throw new ClassNotFoundException("the specific class doesn't represented by "+ interfaceClass +"|implementClass=" + implementClass);
		}
		

		@SuppressWarnings("unchecked")
		Class<I> implementClz = (Class<I>) clz;
		
		return implementClz.newInstance();
		
	}
	
	
}
