/*
 * Checks Dom4jUtil's element queries, its addElement edit, and three of its printers, by capturing
 * what they write to System.out for a small XML file.
 */
package com.mellario.android.pay.conf.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Dom4jUtil's queries and edits, and its printers of an XML file.
 */
public class Dom4jUtilTest {

	/**
	 * Package-visible so that XmlParserHelperTest can reuse it: two students with ids and names,
	 * then two item elements.
	 */
	static final String BOOK = "<book><class><student id=\"stu001\" name=\"Li\">A</student>"
			+ "<student id=\"stu002\" name=\"Wang\">B</student></class><item>1</item><item>2</item></book>";

	private static final String MANIFEST = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\">"
			+ "<uses-permission android:name=\"P1\"/></manifest>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** What a printer prints for the given XML, written to a file. */
	private interface Printer {
		void print(String fileName) throws Exception;
	}

	/**
	 * Writes the XML to a new temporary file, then swaps System.out for a buffer while the printer
	 * runs. The finally block restores the console even if the printer throws, and platform line
	 * separators become \n so the expectations hold on any OS.
	 */
	private String printed(String xml, Printer printer) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			printer.print(file.getPath());
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8").replace(System.lineSeparator(), "\n");
	}

	@Test
	public void queriesAndEdits() throws Exception {
		List<Element> items = Dom4jUtil.getElementsByDoc(Dom4jUtil.getDocumentByXmlContent(BOOK), "item");
		assertEquals(2, items.size());
		assertEquals("2", items.get(1).getText());

		// The target class element comes from a separate parse of BOOK; addElement still returns
		// BOOK's text with the new student as the third child of class.
		Element findElement = DocumentHelper.parseText(BOOK).getRootElement().element("class");
		Element student = DocumentHelper.createElement("student");
		student.addAttribute("id", "stu003");
		Document result = DocumentHelper.parseText(Dom4jUtil.addElement(BOOK, findElement, student));
		assertEquals(3, result.selectNodes("/book/class/student").size());
		assertEquals("stu003", result.valueOf("/book/class/student[3]/@id"));
	}

	@Test
	public void printers() throws Exception {
		// Each printer writes one line per match: the android:name value for the node printer, the
		// attribute's local name for the attribute printer, and each student id for the XPath
		// printer.
		assertEquals("P1\n", printed(MANIFEST, f -> Dom4jUtil.traversalAllNodeByEnumerateAndNode(f, "uses-permission")));
		assertEquals("name\n", printed(MANIFEST, f -> Dom4jUtil.traversalAllAttributeByEnumerateAndNode(f, "uses-permission")));
		assertEquals("stu001\nstu002\n", printed(BOOK, Dom4jUtil::getElementByXpath));
	}
}
