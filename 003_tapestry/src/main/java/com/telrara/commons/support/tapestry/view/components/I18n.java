/*
 * Renders a translated message for its literal key parameter from a Spring MessageSource.
 * setupRender fetches the bean named messageSource from the application context before rendering,
 * and getMessage resolves the key for the chosen locale.
 */
package com.telrara.commons.support.tapestry.view.components;

import java.util.Locale;

import org.apache.tapestry5.BindingConstants;
import org.apache.tapestry5.annotations.Parameter;
import org.apache.tapestry5.annotations.Property;
import org.apache.tapestry5.annotations.SetupRender;
import org.apache.tapestry5.ioc.annotations.Inject;
import org.apache.tapestry5.services.PersistentLocale;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;

public class I18n {
	@Inject
	@Property
	private Locale currentLocale;
	@Inject
	private PersistentLocale persistentLocale;
	@Inject
	private ApplicationContext applicationContext;
	private MessageSource messageSource;
	
	private static final String ATTR_MESSAGE_SOURCE_BEAN = "messageSource"; 
	
	@Parameter(required = true, allowNull = false, defaultPrefix = BindingConstants.LITERAL)
	private String key;
	
	@SetupRender
	private void setupRender() {
		// The bean is fetched only when the context defines it under that name.
		if (applicationContext.containsBean(ATTR_MESSAGE_SOURCE_BEAN)) {
			this.messageSource = (MessageSource)applicationContext.getBean(ATTR_MESSAGE_SOURCE_BEAN);
		}
	}
	
	public String getMessage() {
		// Uses the persisted locale; without one, the injected currentLocale.
		Locale locale = this.persistentLocale.get();
		if(locale == null) {
			locale = this.currentLocale;
		}
		// This text comes back as the default when the key has no entry, e.g. "Message title not
		// found for locale fr."
		String errorMessage = "Message "+this.key+" not found for locale "+locale+".";
		return messageSource.getMessage(this.key, null, errorMessage, locale);
	}
}
