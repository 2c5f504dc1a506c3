/*
 * Exercises FileHelper in a temporary folder. Writing with true replaces the content and writing
 * with false appends; reading gives either the text or its lines, and moveFile copies a file into
 * a folder it creates.
 */
package com.mellario.android.pay.conf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileHelper's calls: write (replace or append), read, read lines, and copy into a new folder.
 */
public class FileHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeReadAndCopy() {
		String file = tmp.getRoot() + File.separator + "proguard.cfg";
		FileHelper.writeFile(file, "old", true);
		FileHelper.writeFile(file, "first", true);
		FileHelper.writeFile(file, "\nsecond", false);
		assertEquals("first\nsecond", FileHelper.readFile(file));
		assertEquals(Arrays.asList("first", "second"), FileHelper.writeFileLines(file));

		String dir = tmp.getRoot() + File.separator + "assets" + File.separator + "sub" + File.separator;
		// The nested folder does not exist yet, and the source file is still in place after the
		// copy.
		assertTrue(FileHelper.moveFile(file, dir, "copy.cfg"));
		assertEquals("first\nsecond", FileHelper.readFile(dir + "copy.cfg"));
		assertEquals("first\nsecond", FileHelper.readFile(file));

		// A missing file reads as null as text and as an empty list of lines.
		assertNull(FileHelper.readFile(dir + "missing"));
		assertEquals(Arrays.asList(), FileHelper.writeFileLines(dir + "missing"));
	}
}
