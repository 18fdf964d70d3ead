/*
 * Checks the pipe-separated lines LogTemplate builds: instance=n, then session and user fields
 * that stay empty when not given, then the message and an optional extra part.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class LogTemplateTest {

	@Test
	public void servletLine() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/login");
		request.setContextPath("/app");
		request.setRemoteUser("bob");
		// The servlet line adds the remote address, the remote user, the context path and the URI
		// without the context path.
		String prefix = "instance=1|||hi|ip=" + request.getRemoteAddr() + "|ntlmUser=bob|contextPath=/app|targetAction=/login";
		// A blank extra part is left out, as a null one is in the other line kinds.
		assertEquals(prefix, LogTemplate.servlet(1, "hi", " ", request));
		assertEquals(prefix + "|k=v", LogTemplate.servlet(1, "hi", "k=v", request));
	}

	@Test
	public void frameworkAndWebLines() {
		assertEquals("instance=2|||m", LogTemplate.framework(2, "m", null));
		assertEquals("instance=2|||m|a=b", LogTemplate.framework(2, "m", "a=b"));
		assertEquals("instance=3|sessionId=s1|userId=u1|hello|k=v", LogTemplate.web(3, "hello", "s1", "u1", "k=v"));
		// A blank user id gives an empty field, just as null does.
		assertEquals("instance=3|||hello", LogTemplate.web(3, "hello", null, " ", null));
	}

}
