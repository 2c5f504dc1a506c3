/*
 * Runs the configuration tool in a child JVM from a bundle folder against a game project beside
 * it, and also calls its static merge steps directly. Each test starts from the same layout built
 * in the @Before method: a bundle with a manifest, pay.classpath, proguard.cfg and an asset, and a
 * game project with its own manifest, .classpath, project.properties and proguard.cfg. The
 * end-to-end tests read the target files back and parse the XML through Dom4jUtil. They also
 * compare snapshots of every file, to prove that a second run or a failing run changes nothing.
 */
package com.mellario.android.pay.conf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellario.android.pay.conf.util.Dom4jUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tool as a user starts it, from its bundle folder, and the merge rules it rests on.
 */
public class ConfMainTest {

	/**
	 * Shared prefix that declares the android namespace, so android:name attributes and the
	 * android: prefix in XPath queries resolve; each use appends its own body and the closing
	 * </manifest>.
	 */
	private static final String MANIFEST_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.game\">\n";

	/**
	 * Each test gets a fresh folder, which is removed after the test, so one run never sees
	 * another's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * root is the temporary folder, and bundle and game sit side by side in it, so the tool
	 * reaches the target as ../game and looks for the library folder in root.
	 */
	private Path root;
	private Path bundle;
	private Path target;

	@Before
	public void layOutBundleAndTarget() throws IOException {
		root = tmp.getRoot().toPath();
		bundle = Files.createDirectories(root.resolve("bundle"));
		target = Files.createDirectories(root.resolve("game"));
		// The bundle's manifest brings one permission the game already has (INTERNET), one it
		// lacks, an application class name and three components, so a merge must both skip and
		// add.
		write(bundle.resolve("AndroidManifest.xml"), MANIFEST_HEAD
				+ "\t<uses-permission android:name=\"android.permission.INTERNET\"/>\n"
				+ "\t<uses-permission android:name=\"android.permission.SEND_SMS\"/>\n"
				+ "\t<application android:name=\"com.pay.PayApplication\">\n"
				+ "\t\t<activity android:name=\"com.pay.PayActivity\"/>\n"
				+ "\t\t<service android:name=\"com.pay.PayService\"/>\n"
				+ "\t\t<receiver android:name=\"com.pay.PayReceiver\"/>\n"
				+ "\t</application>\n</manifest>\n");
		write(bundle.resolve("pay.classpath"), "<classpath>\n"
				+ "\t<classpathentry kind=\"src\" path=\"src\"/>\n"
				+ "\t<classpathentry kind=\"lib\" path=\"libs/pay.jar\"/>\n</classpath>\n");
		write(bundle.resolve("proguard.cfg"), "-keep class com.pay.** {*;}\n-dontwarn com.pay.**\n");
		write(Files.createDirectories(bundle.resolve("assets")).resolve("pay.dat"), "pay data");
		// The game's application has a label but no android:name, which leaves the merge free to
		// set the bundle's application class.
		write(target.resolve("AndroidManifest.xml"), MANIFEST_HEAD
				+ "\t<uses-permission android:name=\"android.permission.INTERNET\"/>\n"
				+ "\t<application android:label=\"Game\">\n"
				+ "\t\t<activity android:name=\"com.game.Main\"/>\n"
				+ "\t</application>\n</manifest>\n");
		write(target.resolve(".classpath"), "<classpath>\n\t<classpathentry kind=\"src\" path=\"src\"/>\n</classpath>\n");
		write(target.resolve("project.properties"), "target=android-8\n");
		// This file already holds the bundle's -dontwarn line, so only the -keep line should be
		// appended.
		write(target.resolve("proguard.cfg"), "-dontwarn com.pay.**\n");
	}

	private static void write(Path file, String content) throws IOException {
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	/** Every file under the temporary folder with its content. */
	private Map<String, String> snapshot() throws IOException {
		// A TreeMap keyed by the path relative to root makes two snapshots compare equal
		// regardless of walk order.
		Map<String, String> files = new TreeMap<String, String>();
		try (Stream<Path> paths = Files.walk(root)) {
			// Casting the iterator to Iterable allows a plain for-each loop, where read may throw
			// IOException; a forEach lambda could not throw it.
			for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				files.put(root.relativize(path).toString(), read(path));
			}
		}
		return files;
	}

	/** Runs the tool in its own JVM from the bundle folder, as a user does; returns what it prints. */
	private String runTool(String... args) throws Exception {
		// Uses the running JDK's java binary and this test's classpath, so the child runs the same
		// ConfMain build.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The encoding flags make the child print its messages as UTF-8, which matches how the
		// output is decoded below.
		List<String> command = new ArrayList<String>(List.of(java, "-Dfile.encoding=UTF-8",
				"-Dsun.stdout.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), ConfMain.class.getName()));
		command.addAll(List.of(args));
		// The working directory is the bundle, because the tool takes what it merges from the
		// folder it starts in; stderr is merged so that error lines land in the returned text.
		Process process = new ProcessBuilder(command).directory(bundle.toFile()).redirectErrorStream(true).start();
		// Reading to the end of the stream before waitFor keeps the child from blocking on a full
		// pipe; the timeout then only guards against a hung exit.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return output;
	}

	@Test
	public void runMergesTheBundleOnceFromItsFolder() throws Exception {
		// The tool needs this library folder beside the game project, and the folder becomes
		// reference 1 in project.properties.
		Files.createDirectories(root.resolve("OptimizationSKAndroidPayRes"));
		String output = runTool("../game");
		assertTrue(output, output.contains("[info]: 修改配置成功！！"));

		Document manifest = Dom4jUtil.getDocumentByXmlContent(read(target.resolve("AndroidManifest.xml")));
		// INTERNET is in both manifests and must not be duplicated, so the 1 existing permission
		// plus the 1 new one gives 2.
		assertEquals(2, manifest.selectNodes("/manifest/uses-permission").size());
		assertEquals(1, manifest.selectNodes("/manifest/uses-permission[@android:name='android.permission.SEND_SMS']").size());
		// The game's Main activity plus the bundle's PayActivity.
		assertEquals(2, manifest.selectNodes("/manifest/application/activity").size());
		assertEquals(1, manifest.selectNodes("/manifest/application/service[@android:name='com.pay.PayService']").size());
		assertEquals(1, manifest.selectNodes("/manifest/application/receiver[@android:name='com.pay.PayReceiver']").size());
		// The game's application had no android:name, so the bundle's class is set.
		assertEquals("com.pay.PayApplication", manifest.valueOf("/manifest/application/@android:name"));
		// The reference is appended after a blank line with the next free number, which is 1 here
		// because no reference existed.
		assertEquals("target=android-8\n\nandroid.library.reference.1=../OptimizationSKAndroidPayRes",
				read(target.resolve("project.properties")));
		Document classpath = Dom4jUtil.getDocumentByXmlContent(read(target.resolve(".classpath")));
		assertEquals(2, classpath.selectNodes("/classpath/classpathentry").size());
		assertEquals(1, classpath.selectNodes("/classpath/classpathentry[@path='libs/pay.jar']").size());
		// -dontwarn was already present, so only the -keep line is added, after a blank line.
		assertEquals("-dontwarn com.pay.**\n\n-keep class com.pay.** {*;}", read(target.resolve("proguard.cfg")));
		assertEquals("pay data", read(target.resolve("assets/pay.dat")));

		// A second run must leave every file exactly as the first run left it, so the merge never
		// adds anything twice.
		Map<String, String> afterFirstRun = snapshot();
		runTool("../game");
		assertEquals(afterFirstRun, snapshot());
	}

	@Test
	public void argumentsAndErrors() throws Exception {
		String projectProperties = read(target.resolve("project.properties"));
		// In -apk mode the manifest is still merged (1 permission becomes 2), but
		// project.properties is left alone, and the run works without the library folder, which
		// this test never creates.
		runTool("-apk", "../game");
		assertEquals(2, Dom4jUtil.getDocumentByXmlContent(read(target.resolve("AndroidManifest.xml")))
				.selectNodes("/manifest/uses-permission").size());
		assertEquals(projectProperties, read(target.resolve("project.properties")));

		// Both failing runs below must leave every file unchanged.
		Map<String, String> before = snapshot();
		// A target folder that does not exist is reported by the path as given.
		String missingFolder = runTool("../nowhere");
		assertTrue(missingFolder, missingFolder.contains("[error]: 目录../nowhere不存在！"));
		// Without -apk, the missing library folder stops the run, and the message names the
		// folder's canonical path under root.
		String missingLibrary = runTool("../game");
		assertTrue(missingLibrary, missingLibrary.contains("[error]: 找不到：" + root.toFile().getCanonicalPath()
				+ File.separator + "OptimizationSKAndroidPayRes, 您的工程路径和jar工程路径需要一致！！！"));
		assertEquals(before, snapshot());
	}

	@Test
	public void manifestEntriesMatchOnTheirNameAndClasspathEntriesWhole() throws Exception {
		// dest holds A with a different label and C with B's theme; matching on android:name alone
		// drops A from src and keeps B.
		List<Element> src = Dom4jUtil.getElementsByXmlSrc(MANIFEST_HEAD + "<activity android:name=\"A\" android:label=\"new\"/>"
				+ "<activity android:name=\"B\" android:theme=\"T\"/></manifest>", "//activity");
		List<Element> dest = Dom4jUtil.getElementsByXmlSrc(MANIFEST_HEAD + "<activity android:name=\"A\" android:label=\"old\"/>"
				+ "<activity android:theme=\"T\" android:name=\"C\"/></manifest>", "//activity");
		// The call edits src in place, removing the entries already present in dest.
		ConfMain.fixAddElementsByAttribute(src, dest);
		assertEquals(1, src.size());
		assertEquals("B", src.get(0).attributeValue("name"));

		// a.jar matches exactly, while b.jar differs only in kind, so whole-element matching keeps
		// b.jar.
		src = Dom4jUtil.getElementsByXmlSrc("<classpath><classpathentry kind=\"lib\" path=\"a.jar\"/>"
				+ "<classpathentry kind=\"lib\" path=\"b.jar\"/></classpath>", "//classpathentry");
		dest = Dom4jUtil.getElementsByXmlSrc("<classpath><classpathentry kind=\"lib\" path=\"a.jar\"/>"
				+ "<classpathentry kind=\"src\" path=\"b.jar\"/></classpath>", "//classpathentry");
		ConfMain.fixAddElementsByElement(src, dest);
		assertEquals(1, src.size());
		assertEquals("b.jar", src.get(0).attributeValue("path"));
	}

	@Test
	public void applicationThatNamesAnotherClassIsNotOverwritten() throws Exception {
		Document dest = Dom4jUtil.getDocumentByXmlContent(MANIFEST_HEAD
				+ "<application android:name=\"com.game.GameApplication\"/></manifest>");
		// The call returns 0 and keeps the game's own application class rather than replacing it.
		assertEquals(0, ConfMain.addApplication(MANIFEST_HEAD
				+ "<application android:name=\"com.pay.PayApplication\"/></manifest>", dest));
		assertEquals("com.game.GameApplication", dest.valueOf("/manifest/application/@android:name"));
	}

	@Test
	public void propertiesTakeTheNextFreeReferenceAndProguardOnlyMissingLines() throws Exception {
		Path properties = target.resolve("project.properties");
		// Reference 1 is taken, so the new entry gets number 2.
		write(properties, "android.library.reference.1=../other\n");
		ConfMain.addProperties(properties.toString());
		assertEquals("android.library.reference.1=../other\n\nandroid.library.reference.2=../OptimizationSKAndroidPayRes",
				read(properties));

		Path proguard = target.resolve("proguard.cfg");
		// The target already holds the bundle's -keep line, so only -dontwarn is appended.
		write(proguard, "-keep class com.pay.** {*;}\n");
		ConfMain.addProguardConf(bundle.resolve("proguard.cfg").toString(), proguard.toString());
		assertEquals("-keep class com.pay.** {*;}\n\n-dontwarn com.pay.**", read(proguard));
	}
}
