/*
 * Tapestry module of the test application. It maps the prefix commons to the library's view
 * package, allows English and German, and builds a Spring context whose messageSource bean is a
 * ReloadableServiceBundleMessageSource. The service behind it answers greeting with Hallo for
 * German and Hello for any other locale.
 */
package com.telrara.commons.support.tapestry.testapp.services;

import java.util.Locale;
import java.util.Properties;

import org.apache.tapestry5.SymbolConstants;
import org.apache.tapestry5.commons.Configuration;
import org.apache.tapestry5.commons.MappedConfiguration;
import org.apache.tapestry5.services.LibraryMapping;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import com.telrara.commons.support.spring.context.MessageSourceService;
import com.telrara.commons.support.spring.context.ReloadableServiceBundleMessageSource;

/**
 * The test application: maps the component library and hands in the Spring context.
 */
public class AppModule {

	public static void contributeComponentClassResolver(Configuration<LibraryMapping> configuration) {
		configuration.add(new LibraryMapping("commons", "com.telrara.commons.support.tapestry.view"));
	}

	public static void contributeApplicationDefaults(MappedConfiguration<String, Object> configuration) {
		configuration.add(SymbolConstants.SUPPORTED_LOCALES, "en,de");
		configuration.add(SymbolConstants.HMAC_PASSPHRASE, "test");
	}

	public static ApplicationContext buildApplicationContext() {
		ReloadableServiceBundleMessageSource messageSource = new ReloadableServiceBundleMessageSource();
		messageSource.setMessageSourceService(new MessageSourceService() {
			public Properties loadProperties(Locale locale) {
				Properties properties = new Properties();
				properties.setProperty("greeting", Locale.GERMAN.equals(locale) ? "Hallo" : "Hello");
				return properties;
			}

			public boolean isServiceAvailable() {
				return true;
			}

			// A constant time never reports a change.
			public long getLastModifiedTime() {
				return 0;
			}
		});
		GenericApplicationContext context = new GenericApplicationContext();
		// A Spring context looks for its message source under the name messageSource during
		// refresh, so the bean is registered before refresh.
		context.getBeanFactory().registerSingleton("messageSource", messageSource);
		context.refresh();
		return context;
	}
}
