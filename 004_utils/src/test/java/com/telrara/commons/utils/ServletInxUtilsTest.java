/*
 * Exercises ServletInxUtils with Spring's servlet mocks, made fresh for each test. It covers
 * session values, cookies written to the response and read from the request, and lookup of a name
 * across request parameters, request attributes, context init parameters and context attributes in
 * that order. It also covers parameter names by source type and rebuilding the request URL with
 * chosen query parameters left out.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class ServletInxUtilsTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page");
	private final MockHttpServletResponse response = new MockHttpServletResponse();
	private final MockServletContext context = new MockServletContext();

	@Test
	public void sessionValueSetAndRead() {
		assertNull(ServletInxUtils.getSession(request, "k"));
		ServletInxUtils.setSessionValue(request, "k", "v");
		// An empty name is expected to be ignored, so only k is stored, as the names list shows.
		ServletInxUtils.setSessionValue(request, "", "ignored");
		assertEquals("v", ServletInxUtils.getSession(request, "k"));
		assertTrue(ServletInxUtils.hasSession(request, "k"));
		assertFalse(ServletInxUtils.hasSession(request, "x"));
		assertEquals(Arrays.asList("k"), ServletInxUtils.getSessionNames(request));
	}

	@Test
	public void cookiesSetAndRemoved() {
		// The long form sets a path and HttpOnly, the short form sets neither, and removeCookie
		// writes c with max age 0 on the given path.
		ServletInxUtils.setCookieValue(response, "a", "1", "/p", true);
		ServletInxUtils.setCookieValue(response, "b", "2");
		ServletInxUtils.removeCookie(response, "c", "/p");
		Cookie a = response.getCookie("a");
		assertEquals("/p", a.getPath());
		assertTrue(a.isHttpOnly());
		assertNull(response.getCookie("b").getPath());
		assertFalse(response.getCookie("b").isHttpOnly());
		assertEquals(0, response.getCookie("c").getMaxAge());
		assertEquals("/p", response.getCookie("c").getPath());
	}

	@Test
	public void cookiesReadByNameAndPath() {
		// A request without cookies gives null, not an empty array.
		assertNull(ServletInxUtils.getCookies(request));
		Cookie a = new Cookie("a", "1");
		a.setPath("/p");
		request.setCookies(a, new Cookie("b", "2"));
		assertEquals("2", ServletInxUtils.getCookieValue(request, "b"));
		// a with path /p matches a /p lookup but not /q; b carries no path and so matches /p.
		assertEquals("1", ServletInxUtils.getCookieValue(request, "a", "/p"));
		// a browser sends no path with its cookies
		assertEquals("2", ServletInxUtils.getCookieValue(request, "b", "/p"));
		assertNull(ServletInxUtils.getCookieValue(request, "a", "/q"));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), ServletInxUtils.getCookieNames(ServletInxUtils.getCookies(request)));
	}

	@Test
	public void requestParameterLookupOrder() {
		request.addParameter("p", "param");
		request.setAttribute("p", "attr");
		request.setAttribute("q", "attr");
		context.addInitParameter("q", "init");
		context.addInitParameter("r", "init");
		context.setAttribute("r", "ctx");
		context.setAttribute("s", "ctx");
		// Each name is set at several levels and the first level that has it wins: p as parameter
		// over attribute, q as attribute over init parameter, r as init parameter over context
		// attribute, s only as context attribute; t is nowhere and gives null.
		assertEquals("param", ServletInxUtils.getParameter(request, context, "p"));
		assertEquals("attr", ServletInxUtils.getParameter(request, context, "q"));
		assertEquals("init", ServletInxUtils.getParameter(request, context, "r"));
		assertEquals("ctx", ServletInxUtils.getParameter(request, context, "s"));
		assertNull(ServletInxUtils.getParameter(request, context, "t"));
		// Without a context only the request is searched, so r is not found.
		assertEquals("attr", ServletInxUtils.getParameter(request, "q"));
		assertNull(ServletInxUtils.getParameter(request, "r"));
	}

	@Test
	public void filterConfigLookupOrder() {
		MockFilterConfig config = new MockFilterConfig(context);
		config.addInitParameter("f", "filter");
		context.addInitParameter("f", "init");
		context.addInitParameter("g", "init");
		context.setAttribute("g", "ctx");
		context.setAttribute("h", "ctx");
		// For a filter config, its own init parameter comes first, then the context init
		// parameter, then the context attribute.
		assertEquals("filter", ServletInxUtils.getParameter(config, "f"));
		assertEquals("init", ServletInxUtils.getParameter(config, "g"));
		assertEquals("ctx", ServletInxUtils.getParameter(config, "h"));
		assertTrue(ServletInxUtils.hasParameter(config, "h"));
		assertFalse(ServletInxUtils.hasParameter(config, "x"));
		// Asked by type, a config gives only its own init parameters and null for request
		// parameters.
		assertEquals(Arrays.asList("f"), ServletInxUtils.getParameterNames(config, ServletInxUtils.TYPE_CONFIG_INIT_PARAM));
		assertNull(ServletInxUtils.getParameterNames(config, ServletInxUtils.TYPE_REQUEST_PARAM));
	}

	@Test
	public void parameterNamesByType() {
		request.addParameter("p", "1");
		request.setAttribute("a", "2");
		context.addInitParameter("i", "3");
		// Each type constant picks one source; context init parameters need the context argument,
		// and a request has no config init parameters, so that gives null.
		assertEquals(Arrays.asList("p"), ServletInxUtils.getParameterNames(request, ServletInxUtils.TYPE_REQUEST_PARAM));
		assertEquals(Arrays.asList("a"), ServletInxUtils.getParameterNames(request, ServletInxUtils.TYPE_REQUEST_ATTR));
		assertNull(ServletInxUtils.getParameterNames(request, ServletInxUtils.TYPE_CONFIG_INIT_PARAM));
		assertEquals(Arrays.asList("i"), ServletInxUtils.getParameterNames(request, context, ServletInxUtils.TYPE_REQUEST_CONTEXT_INIT_PARAM));
	}

	@Test
	public void requestUrlWithIgnoredParametersAndReload() throws Exception {
		String url = "http://localhost/app/page";
		// Without a query string the URL is scheme, host and URI only.
		assertEquals(url, ServletInxUtils.getRequestURL(request));
		request.setQueryString("a=1&b=2");
		request.addParameter("a", "1");
		request.addParameter("b", "2");
		assertEquals(url + "?a=1&b=2", ServletInxUtils.getRequestURL(request));
		// Ignored names are dropped from the query; dropping every name also drops the question
		// mark.
		assertEquals(url + "?b=2", ServletInxUtils.getRequestURL(request, Collections.singleton("a")));
		assertEquals(url, ServletInxUtils.getRequestURL(request, new HashSet<String>(Arrays.asList("a", "b"))));
		// reload redirects to the full URL, query included.
		ServletInxUtils.reload(request, response);
		assertEquals(url + "?a=1&b=2", response.getRedirectedUrl());
		MockHttpServletRequest post = new MockHttpServletRequest("POST", "/app/page");
		post.setQueryString("a=1&b=x%26y&b=z");
		post.addParameter("a", "1");
		post.addParameter("b", "x&y", "z");
		post.addParameter("c", "body");
		// For this POST only query-string parameters appear, so body-only c is left out, while b
		// keeps its encoded x%26y and both values.
		assertEquals(url + "?b=x%26y&b=z", ServletInxUtils.getRequestURL(post, Collections.singleton("a")));
	}

}
