package com.telrara.base.model;

import java.util.Map;

/**
 * A model that carries named attributes; the library's caller implements it.
 */
public interface AttributeDataUnit {

	Map<String, Object> getAttributes();

}
