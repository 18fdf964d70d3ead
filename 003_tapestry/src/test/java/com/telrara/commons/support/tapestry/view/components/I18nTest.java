/*
 * Renders the test application's Index page with Tapestry's PageTester and reads the markup of
 * elements by id. It checks that the greeting follows the locale in the page path, that an unknown
 * key renders a not-found text, and that the preferred language decides when the path has no
 * locale.
 */
package com.telrara.commons.support.tapestry.view.components;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.apache.tapestry5.dom.Document;
import org.apache.tapestry5.test.PageTester;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class I18nTest {

	private static PageTester tester;

	@BeforeClass
	public static void setUp() {
		// The name app makes Tapestry load services.AppModule from the given package.
		tester = new PageTester("com.telrara.commons.support.tapestry.testapp", "app");
	}

	@AfterClass
	public static void tearDown() {
		tester.shutdown();
	}

	private static String text(String page, String id) {
		Document document = tester.renderPage(page);
		return document.getElementById(id).getChildMarkup();
	}

	@Test
	public void rendersMessageInPersistentLocale() {
		assertEquals("Hello", text("en/Index", "msg"));
		assertEquals("Hallo", text("de/Index", "msg"));
	}

	@Test
	public void missingKeyRendersNotFoundText() {
		assertEquals("Message missing not found for locale de.", text("de/Index", "missing"));
	}

	@Test
	public void noPersistentLocaleUsesCurrentLocale() {
		tester.setPreferedLanguage(Locale.GERMAN);
		// Without a locale in the path, the preferred language set above picks German.
		assertEquals("Hallo", text("Index", "msg"));
	}
}
