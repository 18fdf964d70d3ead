package com.telrara.base.model;

/**
 * A model identified by a UUID; the library's caller implements it.
 */
public interface Uuidable {

	String getUuid();

}
