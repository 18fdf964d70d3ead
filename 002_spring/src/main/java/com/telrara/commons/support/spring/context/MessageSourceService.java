/*
 * Supplies message properties per locale and reports whether the source is available and when it
 * last changed.
 */
package com.telrara.commons.support.spring.context;

import java.util.Locale;
import java.util.Properties;

public interface MessageSourceService {

	Properties loadProperties(Locale locale);

	boolean isServiceAvailable();

	long getLastModifiedTime();
	
}
