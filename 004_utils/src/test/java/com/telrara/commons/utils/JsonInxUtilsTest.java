/*
 * Checks JsonInxUtils on a small bean: writing it to a string and reading it back from a stream,
 * reading a generic list through a codehaus Jackson TypeReference, and converting text to a bean
 * with readAsMapObject.
 */
package com.telrara.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

public class JsonInxUtilsTest {

	/**
	 * Public, with getters and setters, so Jackson can create and fill it.
	 */
	public static class Bean {
		private String name;
		private int age;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
	}

	@Test
	public void beanWrittenAndReadBack() throws Exception {
		Bean bean = new Bean();
		bean.setName("q");
		bean.setAge(5);
		String json = JsonInxUtils.writeAsString(bean);
		Bean read = JsonInxUtils.readAsObject(new ByteArrayInputStream(json.getBytes("UTF-8")), Bean.class);
		assertEquals("q", read.getName());
		assertEquals(5, read.getAge());
	}

	@Test
	public void genericListThroughTypeReference() throws Exception {
		// The anonymous TypeReference subclass keeps the full type List of Bean, which a Class
		// argument cannot express.
		List<Bean> beans = JsonInxUtils.readAsObject("[{\"name\":\"a\",\"age\":1}]", new TypeReference<List<Bean>>() {});
		assertEquals("a", beans.get(0).getName());
	}

	@Test(expected = TransformException.class)
	public void malformedTextThrows() throws Exception {
		// Unterminated JSON is expected to surface as TransformException.
		JsonInxUtils.readAsObject("{name:", Bean.class);
	}

	@Test
	public void readAsMapObjectConvertsOrGivesNull() {
		Bean bean = JsonInxUtils.readAsMapObject("{\"name\":\"q\",\"age\":5}", Bean.class);
		assertEquals("q", bean.getName());
		assertEquals(5, bean.getAge());
		// Text that is not JSON gives null here instead of an exception.
		assertNull(JsonInxUtils.readAsMapObject("not json", Bean.class));
	}

}
