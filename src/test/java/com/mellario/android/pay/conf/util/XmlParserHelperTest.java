package com.mellario.android.pay.conf.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * XmlParserHelper's look-ups: a value by path, attribute values by path, a value by label.
 */
public class XmlParserHelperTest {

	@Test
	public void lookUps() {
		String book = Dom4jUtilTest.BOOK;
		assertEquals("stu002", XmlParserHelper.getValueByPath(book, "//book/class/student[@id=\"stu002\"]/@id"));
		assertEquals(Arrays.asList("Li", "Wang"),
				XmlParserHelper.getAttributeNameValuesByPath(book, "//book/class/student", "name"));
		// Of the two item elements, only the first one's text is returned.
		assertEquals("1", XmlParserHelper.getValueByLableName(book, "item"));
	}
}
