/*
 * Generates random UUID strings, either as 32 hex digits without dashes or in the standard
 * hyphenated form.
 */
package com.telrara.commons.utils;

import java.util.UUID;

public class Id {

	public final static String createUUID() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public final static String createUUIDwithHypen() {
		return UUID.randomUUID().toString();
	}

}
