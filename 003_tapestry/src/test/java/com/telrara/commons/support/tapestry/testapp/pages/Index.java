/*
 * Empty page class of the test application, rendered by I18nTest.
 */
package com.telrara.commons.support.tapestry.testapp.pages;

public class Index {
}
