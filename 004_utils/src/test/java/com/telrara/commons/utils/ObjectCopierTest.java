/*
 * Checks ObjectCopier.copyGetterToSetter, which is expected to copy each getter result into the
 * setter of the same property and type on a new target. It is expected to throw
 * NullPointerException for a null source or a null destination class.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectCopierTest {

	public static class Source {
		public String getName() { return "n"; }
		public boolean isActive() { return true; }
		public Integer getCount() { return 3; }
	}

	public static class Target {
		private String name;
		private boolean active;
		private Long count;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public void setActive(boolean active) { this.active = active; }
		public void setCount(Long count) { this.count = count; }
	}

	@Test
	public void copiesGettersToSettersOfSameType() throws Exception {
		Target target = new ObjectCopier<Source, Target>().copyGetterToSetter(new Source(), Target.class);
		assertEquals("n", target.getName());
		// An is-getter counts for a boolean property; the field is read directly since Target has
		// no getter for it.
		assertTrue(target.active);
		// The source count is Integer and the setter takes Long, so it is not copied and stays
		// null.
		assertNull(target.count);
	}

	@Test(expected = NullPointerException.class)
	public void nullSourceThrows() throws Exception {
		new ObjectCopier<Source, Target>().copyGetterToSetter(null, new Target());
	}

	@Test(expected = NullPointerException.class)
	public void nullDestinationClassThrows() throws Exception {
		// The cast picks the Class overload rather than the instance one.
		new ObjectCopier<Source, Target>().copyGetterToSetter(new Source(), (Class<Target>) null);
	}

}
