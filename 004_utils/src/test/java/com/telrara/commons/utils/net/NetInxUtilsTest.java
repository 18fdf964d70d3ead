/*
 * Tests that a mail address is split at its @ into user id and domain, and that input without an @
 * yields null from both parsers.
 */
package com.telrara.commons.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NetInxUtilsTest {

	@Test
	public void parsesValidAddressOnly() {
		assertEquals("ann", NetInxUtils.parseUserIdByMail("ann@example.com"));
		assertEquals("example.com", NetInxUtils.parseDomainByMail("ann@example.com"));
		assertNull(NetInxUtils.parseUserIdByMail("ann example"));
		assertNull(NetInxUtils.parseDomainByMail("ann example"));
		assertNull(NetInxUtils.parseDomainByMail("ann"));
	}

}
