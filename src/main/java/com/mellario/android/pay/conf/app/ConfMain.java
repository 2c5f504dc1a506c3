/*
 * Merges a library's Android project configuration into a target project named on the command
 * line: it moves asset files, adds missing uses-permission, activity, service and receiver
 * elements and the application name attribute to the target AndroidManifest.xml, references a
 * sibling library project in the properties file, and appends missing classpath entries and
 * ProGuard lines. main checks the arguments and paths, then calls the add methods in a fixed
 * order. Each XML add method takes the source XML text plus the parsed target Document, moves the
 * missing nodes into it and returns how many it added, so main rewrites the manifest and classpath
 * only when that count is above zero. The fixAdd methods find the missing nodes by shrinking the
 * source list in place, matching either on the name attribute or on the whole element. The static
 * mOptions string is filled by main and read by later add methods, so it must be parsed before
 * they run.
 */
package com.mellario.android.pay.conf.app;

import com.mellario.android.pay.conf.util.Dom4jUtil;
import com.mellario.android.pay.conf.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class ConfMain {
	
	/**
	 * XPath expressions into the Android manifest; permissions sit directly under manifest, while
	 * components sit under application.
	 */
	private static final String XPATH_MANIFEST =  "/manifest";
	private static final String XPATH_APPLICATION =  XPATH_MANIFEST + "/application";
	private static final String XPATH_PERMISSION =  XPATH_MANIFEST + "/uses-permission";
	private static final String XPATH_ACTIVITY =  XPATH_APPLICATION + "/activity";
	private static final String XPATH_SERVICE =  XPATH_APPLICATION + "/service";
	private static final String XPATH_RECEIVER =  XPATH_APPLICATION + "/receiver";
	
	/**
	 * Paths in the .project descriptor, used only by addLinks.
	 */
	private static final String XPATH_PROJECTDESCRIPTION =  "/projectDescription";
	private static final String XPATH_LINKEDRESOURCES =  XPATH_PROJECTDESCRIPTION + "/linkedResources";
	private static final String XPATH_LINK =  XPATH_LINKEDRESOURCES + "/link";
	
	/**
	 * Path to the entries of the .classpath file, merged by addClasspathEntrys.
	 */
	private static final String XPATH_CLASSPATH =  "/classpath";
	private static final String XPATH_CLASSPATHENTRY =  XPATH_CLASSPATH + "/classpathentry";
	
	// 跳过jar工程检查和properties配置
	private static final String OPTION_WITH_OUT_PAY_JAR_CONF = "-apk";
	
	/**
	 * Options given before the project path, joined with commas (for example "-apk,-v"). It is set
	 * in main and read with contains by the add methods, where it decides between error and
	 * warning messages.
	 */
	private static String mOptions = "";
	
	/**
	 * Name of the library project directory that must sit next to the target project, and that
	 * addProperties references as ../ plus this name.
	 */
	private static final String JAR_PROJECT_NAME = "OptimizationSKAndroidPayRes";
	
	/**
	 * 检查element属性
	 * @param checkAttribute
	 * @param elements
	 * @return 含有该属性的element，没有则为null
	 */
	public static Element getAttributeElement(final Attribute checkAttribute, final List<Element> elements){
		// Returns the first element having any attribute whose XML form equals checkAttribute's,
		// so a match on an attribute other than name also counts. Example: checking
		// android:name=".Pay" against an element with android:name=".Pay" and android:label="x"
		// returns that element at its first attribute.
		Element element = null;
		for (Iterator<Element> iterator = elements.iterator(); iterator
				.hasNext();) {
			element = iterator.next();
			List<Attribute> attributes = Dom4jUtil.getAttributesByElement(element);
			for (Iterator<Attribute> iterator2 = attributes.iterator(); iterator2
					.hasNext();) {
				Attribute attribute = iterator2.next();
				// Spaces are stripped from both serialized forms before comparing, which also
				// removes spaces inside attribute values.
				if(checkAttribute.asXML().replaceAll(" ", "").equals(attribute.asXML().replaceAll(" ", ""))){
					return element;
				}
				
				
			}
		}
		// Reached when no element carries an equal attribute, including when elements is empty.
		return null;
	}
	
	/**
	 * 对比两组element标签，删除 srcElements 与 destElements 中相同的element
	 * @param srcElements
	 * @param destElements
	 */
	public static void fixAddElementsByAttribute(final List<Element> srcElements, final List<Element> destElements){
		
		// With no target elements there is nothing to subtract, so srcElements keeps every entry
		// and the caller adds all of them.
		if(destElements.isEmpty()){
			System.out.println("[warn]: fixAddElements destElements isEmpty");
			return;
		}
		Attribute checkAttribute = null;
		Element rmElement = null;
		Iterator<Element> iterator = destElements.iterator();
		//遍历 destElements
		while(iterator.hasNext()){
			Element element = iterator.next();
			//只需要检查name属性
			checkAttribute = element.attribute("name");
			//检查属性 如果有 则删除出去
			rmElement = getAttributeElement(checkAttribute, srcElements);
			// At most one source element is removed per target element, so two identical source
			// entries against one target entry leave one to be added. srcElements must be a
			// modifiable list because it is shrunk in place.
			if(rmElement != null){
				srcElements.remove(rmElement);
			}
		}
	}
	
	/**
	 * 检查element 是否完全相同
	 * @param checkElement
	 * @param elements
	 * @return 相同的element，没有则为null
	 */
	public static Element getElement(final Element checkElement, final List<Element> elements){
		Element element = null;
		for (Iterator<Element> iterator = elements.iterator(); iterator
				.hasNext();) {
			element = iterator.next();
			// Whole serialized elements are compared, attributes and children included, with every
			// space removed. Attribute order and child content therefore matter, so an entry that
			// differs only by an extra attribute is not treated as present.
			if(checkElement.asXML().replaceAll(" ", "").equals(element.asXML().replaceAll(" ", ""))){
				return element;
			}
			
		}
		return null;
	}
	
	/**
	 * 检查 element是否完全匹配 并从 srcElements list中删除 已经匹配的
	 * @param srcElements
	 * @param destElements
	 */
	public static void fixAddElementsByElement(final List<Element> srcElements, final List<Element> destElements){
		// An empty target list leaves srcElements whole, so every source entry is added later.
		if(destElements.isEmpty()){
			System.out.println("[warn]: fixAddElements destElements isEmpty");
			return;
		}
		Element rmElement = null;
		Iterator<Element> iterator = destElements.iterator();
		//遍历 destElements
		while(iterator.hasNext()){
			Element element = iterator.next();
			// Each target element removes at most one equal source element; the leftovers are what
			// the caller adds.
			rmElement = getElement(element, srcElements);
			if(rmElement != null){
				srcElements.remove(rmElement);
			}
		}
		
	}
	
	/**
	 * 获取异常堆栈
	 * @return
	 */
	private static String getStackTraceString(final Throwable tr) {  
		// Null input yields an empty string rather than throwing, so callers can pass any caught
		// exception.
		String ret = "";
		if (tr != null) {  
			StringWriter sw = new StringWriter();  
			PrintWriter pw = new PrintWriter(sw);  
			tr.printStackTrace(pw);  
			ret = sw.toString();  
		}
        return ret;  
    }  
	
	
	/**
	 * Moves each entry of the assets directory under the working directory into the target
	 * project's assets directory. destProjectPath must end with a separator because paths are
	 * built by plain concatenation; main ensures this.
	 */
	private static void addAssetsFile(String destProjectPath) {
		System.out.println("[info]: 开始打包文件..");
		//assets 目录，文件
		String assetsDir = "assets"+File.separator;
		String destProjectAssetsPath = destProjectPath + assetsDir;
		
		File destAssetDir = new File(destProjectAssetsPath);
		if(!destAssetDir.isDirectory()){
			System.out.println("[info]: 创建目录：" + destProjectAssetsPath);
			destAssetDir.mkdirs();
		}
		
		// 文件列表
		File dirFile = new File(assetsDir);
		// list returns null when assets is not a directory, and that case is treated like an empty
		// directory.
		String[] files = dirFile.list();
		if(files == null || files.length == 0){
			System.out.println("[info]: 没有文件需要打包\n");
			return;
		}
		int count = 0;
		//移动文件
		for (String fileName : files) {
			// Existence is checked at the destination only, so a file already there is never
			// replaced, and a rerun leaves earlier copies in place.
			File tempFile = new File(destProjectAssetsPath + fileName);
			//仅在文件不存在时移动
			if(!tempFile.exists()){
				count++;
				System.out.println("[info]: 移动：" + assetsDir + fileName + "到" + destProjectAssetsPath + "上");
				//移动文件 把sdk内 assets 目录下所有文件 移到 destProjectAssetsPath 下
				FileHelper.moveFile(assetsDir + fileName, destProjectAssetsPath, fileName);
			}
		}
		// count stays 0 when every name already existed at the destination.
		if(count == 0){
			System.out.println("[info]: 已打包需要的文件\n");
		}else{
			System.out.println("[info]: 文件打包完成\n");
		}
	}
	
	/**
	 * Source files are read relative to the working directory, while target paths are joined onto
	 * the project directory. Most checks return early, so later files are left untouched after a
	 * failure.
	 */
	public static void main(String[] args) {
		System.out.println("[info]: 开始修改配置..");
		
		// test switches between the command-line run and fixed local result file names; it is a
		// final local set to false.
		final boolean test = false;
		String srcAndroidManifest = null;	//AndroidManifest.xml 源文件
		String destAndroidManifest = null;	//AndroidManifest.xml 目标文件
		
		String srcProjectConf = null;	//.project 源文件
		String destProjectConf = null;	//.project 目标文件
		
		String srcClasspathConf = null;	//.classpath 源文件
		String destClasspathConf = null;	//.classpath 目标文件
		
		String destPropertiesConf = null;	//default.properties/project.properties 目标文件
		
		String srcProguardConf = null;	//proguard 源文件
		String destProguardConf = null;	//proguard 目标文件
		
		if(!test){
			String destProjectPath = null;
			if(args.length < 1){
				System.out.println("[error]: 指定您的工程路径！\n");
				return;
			}else{
				// Arguments starting with "-" that come before the first other argument are
				// collected as options. The first non-dash argument becomes the project path and
				// ends the loop, so anything after it is ignored. Example: "-apk /work/App x"
				// gives mOptions "-apk" and path "/work/App".
				for (String arg : args) {
					if(!arg.startsWith("-")){
						destProjectPath = arg;
						break;
					}else if(mOptions.equals("")){
						mOptions = arg;
					}else{
						mOptions += ","+arg;
					}
				}
				System.out.println("[info]: options:"+mOptions);
				if(destProjectPath == null){
					System.out.println("[error]: 指定您的工程路径！\n");
					return;
				}else if(destProjectPath.equals("currentProjectPath")){
					System.out.println("[info]: is localPath");
					destProjectPath = ".." + File.separator;
				}
			}
			File destProjectDir = new File(destProjectPath);
			if (!destProjectDir.isDirectory()) {
				System.out.println("[error]: 目录" + destProjectPath + "不存在！");
				return;
			}
			try {
				// Canonicalizing resolves ".." and links, so the sibling lookup below and the path
				// concatenations work on an absolute path.
				destProjectPath = destProjectDir.getCanonicalPath();
			} catch (IOException e) {
				System.out.println("[error]: 获取目标工程路径有误:"+getStackTraceString(e));
				return;
			}
			
			// Every target path below is formed by appending a file name, so a trailing separator
			// is required.
			if (!destProjectPath.endsWith(File.separator)) {
				System.out.println("[info]: add File.separator:"+File.separator);
				destProjectPath += File.separator;
			}
			// Unless -apk was given, the library project must be a sibling of the target. For
			// /work/App/ the check looks for /work/OptimizationSKAndroidPayRes.
			if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
				//查看上一级目录下是否存在jar工程目录
				File destProjectLastDir = new File(destProjectPath+".." );
				try {
					String jarProjectPath = destProjectLastDir.getCanonicalPath() + File.separator + JAR_PROJECT_NAME;
					File jarProjectDir = new File( jarProjectPath);
					if(!jarProjectDir.isDirectory()){
						System.out.println("[error]: 找不到：" + jarProjectPath + ", 您的工程路径和jar工程路径需要一致！！！");
						return;
					}
				} catch (Exception e) {
					System.out.println("[error]: 目标工程路径有误:"+getStackTraceString(e));
					return;
				}
			}
			
			//AndroidManifest.xml 源文件
			srcAndroidManifest = "AndroidManifest.xml";
			//AndroidManifest.xml 目标文件
			destAndroidManifest = destProjectPath + "AndroidManifest.xml";
			
			//.project 源文件
			srcProjectConf = "pay.project";
			//.project 目标文件
			destProjectConf = destProjectPath + ".project";
			
			//.classpath 源文件
			srcClasspathConf = "pay.classpath";
			//.classpath 目标文件
			destClasspathConf = destProjectPath + ".classpath";
			
			//default.properties 目标文件
			destPropertiesConf = destProjectPath + "default.properties";
			File destPropertiesFile  = new File(destPropertiesConf);
			
			// When default.properties is absent, the name switches to project.properties; whether
			// that file exists is checked only later, before addProperties.
			if(!destPropertiesFile.exists()){
				System.out.println("[info]: srcPropertiesConf:"+destPropertiesConf + " do not exist, try project.properties");
				//project.properties 目标文件
				destPropertiesConf = destProjectPath + "project.properties";
			}
			
			//proguard 源文件
			srcProguardConf = "proguard.cfg";
			//proguard 目标文件
			destProguardConf = destProjectPath + "proguard.cfg";
			
			//拷贝assets文件
			addAssetsFile(destProjectPath);
		}else{
			//AndroidManifest.xml 源文件
			srcAndroidManifest = "AndroidManifest.xml";
			//AndroidManifest.xml 目标文件
			destAndroidManifest = "resultAndroidManifest.xml";
			
			//.project 源文件
			srcProjectConf = "pay.project";
			//.project 目标文件
			destProjectConf = "result.project";
			
			//.classpath 源文件
			srcClasspathConf = "pay.classpath";
			//.classpath 目标文件
			destClasspathConf = "result.classpath";
			
			//default.properties 目标文件
			destPropertiesConf = "default.properties";
			
			//proguard 源文件
			srcProguardConf = "proguard.cfg";
			//proguard 目标文件
			destProguardConf = "result.cfg";
			
			//拷贝assets文件
			addAssetsFile("target"+File.separator);
		}
		
		//////AndroidManifest.xml////////////////
		System.out.println("[info]: 开始修改AndroidManifest文件..");
		//读取AndroidManifest.xml
		String xmlSrc = FileHelper.readFile(srcAndroidManifest);
		String xmlDest = FileHelper.readFile(destAndroidManifest);
		// If either read yields null, main returns with no message, and the later properties,
		// classpath and ProGuard steps are skipped too.
		if(xmlSrc == null || xmlDest == null) return;
		int addCount = 0;
		Document destdDocument = null;
		try {
			// All five manifest steps edit this one Document in place, and it is serialized once
			// afterwards.
			destdDocument = Dom4jUtil.getDocumentByXmlContent(xmlDest);
		} catch (Exception e) {
			System.out.println("[error]: get destdDocument Exception:"+e);
			System.out.println("[error]: get destdDocument xmlDest:"+xmlDest);
			return;
		}
		// Each step returns how many nodes it added, and the counts are summed so a target that
		// already holds everything is not rewritten. The call order decides where nodes land:
		// permissions go to the end of manifest, then activities, services and receivers go to the
		// end of application in that order.
		addCount += addPermissions(xmlSrc, destdDocument);
		addCount += addActivitys(xmlSrc, destdDocument);
		addCount += addServices(xmlSrc, destdDocument);
		addCount += addReceivers(xmlSrc, destdDocument);
		addCount += addApplication(xmlSrc, destdDocument);
		
		if(addCount > 0){
			FileHelper.writeFile(destAndroidManifest, destdDocument.asXML(),true);
			System.out.println("[info]: 已修改 "+destAndroidManifest);
		}else{
			System.out.println("[info]: 不需要修改AndroidManifest文件");
		}
		
		// With -apk the properties step is skipped. Otherwise a missing properties file ends the
		// run before the classpath and ProGuard steps.
		if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
			////////////properties文件///////////
			System.out.println("\n");
			File destPropertiesFile  = new File(destPropertiesConf);
			if(!destPropertiesFile.exists()){
				System.out.println("[error]: 文件"+destPropertiesConf+"不存在！！");
				return;
			}
			addProperties(destPropertiesConf);
		}
		///////////////.project文件//////////////////
		if(test){
			System.out.println("\n");
			//读取.project文件
			xmlSrc = FileHelper.readFile(srcProjectConf);
			xmlDest = FileHelper.readFile(destProjectConf);
			if(xmlSrc == null || xmlDest == null) return;
			try {
				destdDocument = Dom4jUtil.getDocumentByXmlContent(xmlDest);
			} catch (Exception e) {
				System.out.println("[error]: get destProjectConf Exception:"+e);
				System.out.println("[error]: get destProjectConf xmlDest:"+xmlDest);
				return;
			}
			addCount = addLinks(xmlSrc, destdDocument);
			
			if(addCount > 0){
				FileHelper.writeFile(destProjectConf, destdDocument.asXML(),true);
				System.out.println("[info]: 已修改"+destProjectConf);
			}
		
		}
		////////////.classpath文件///////////
		System.out.println("\n");
		//读取.classpath文件
		xmlSrc = FileHelper.readFile(srcClasspathConf);
		xmlDest = FileHelper.readFile(destClasspathConf);
		if(xmlSrc == null || xmlDest == null) return;
		try {
			destdDocument = Dom4jUtil.getDocumentByXmlContent(xmlDest);
		} catch (Exception e) {
			System.out.println("[error]: get destClasspathConf Exception:"+e);
			System.out.println("[error]: get destClasspathConf xmlDest:"+xmlDest);
			return;
		}
		// addCount is reassigned rather than summed, so only the classpath additions decide
		// whether .classpath is rewritten.
		addCount = addClasspathEntrys(xmlSrc, destdDocument);
		
		if(addCount > 0){
			FileHelper.writeFile(destClasspathConf, destdDocument.asXML(),true);
			System.out.println("[info]: 已修改"+destClasspathConf);
		}
		
		//////////////proguard文件
		System.out.println("\n");
		File destProguardFile  = new File(destProguardConf);
		// A missing ProGuard file only produces a warning, and the run still reports success.
		if(!destProguardFile.exists()){
			System.out.println("[warn]: "+destProguardConf+"不存在，需要您手动增加混淆配置，请查看文件："+srcProguardConf);
		}else{
			addProguardConf(srcProguardConf, destProguardConf);
		}
		
		System.out.println("\n[info]: 修改配置成功！！");
	}
	
	/**
	 * 检查配置权限
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addPermissions(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置Permissions..");
		// Returns the number of uses-permission elements moved into destdDocument. If an exception
		// occurs after some were moved, the partial count is still returned, so main writes the
		// partly merged document.
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_PERMISSION);
			// An empty source list is reported as an error whatever the options are, unlike the
			// component steps, which only warn under -apk.
			if(srcElements.isEmpty()) {
				System.out.println("[error]: 读取Permissions失败，请联系相关技术人员！！");
				return addCount;
			}
			
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_PERMISSION);
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_MANIFEST);
			
			// Matching is on the name attribute only, so a target permission with the same name
			// but other attributes still counts as present.
			fixAddElementsByAttribute(srcElements, destElements);
			if(srcElements.isEmpty()){
				System.out.println("[info]: 已包含所有的Permissions");
				return addCount;
			}
			
			// Text nodes keep the written file indented: one newline first, then a tab before and
			// a newline after every permission.
			destParentElement.addText("\n");
			//遍历需要增加的节点 增加到 destElements 中指定的位置
			Element permissionElement = null;
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				permissionElement = iterator.next();
				System.out.println("[info]: 增加permission-->" + permissionElement.attribute(0).asXML());
				addCount++;
				// A dom4j node belongs to at most one parent, and add rejects a node that still
				// has one, so the node taken from the source document is detached first.
				permissionElement.setParent(null);
				destParentElement.addText("\t");
				destParentElement.add(permissionElement);
				destParentElement.addText("\n");
			}
		} catch (Exception e) {
			System.out.println("[error]: addPermissions Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置Permissions");
		return addCount;
	}
	
	/**
	 * 检查配置 activity
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addActivitys(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置activity..");
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_ACTIVITY);
			if(srcElements.isEmpty()) {
				// Under -apk an empty list is expected and only warned about; otherwise it is an
				// error. In both cases nothing is added.
				if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
					System.out.println("[error]: 读取activity失败，请联系相关技术人员！！");
				}else{
					System.out.println("[warn]: 没有需要增加的activity");
				}
				return addCount;
			}
			
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_ACTIVITY);
			// New activities are appended after the existing children of the application element.
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_APPLICATION);
			
			fixAddElementsByAttribute(srcElements, destElements);
			if(srcElements.isEmpty()){
				System.out.println("[info]: 已包含所有的activity");
				return addCount;
			}
			
			//遍历需要增加的节点 增加到 destElements 中指定的位置
			Element activityElement = null;
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				activityElement = iterator.next();
				System.out.println("[info]: 增加 activity-->" + activityElement.attribute(0).asXML());
				addCount++;
				
				// The node is detached as in addPermissions. The tab and newline-tab text nodes
				// keep the indentation one level inside application.
				activityElement.setParent(null);
				destParentElement.addText("\t");
				destParentElement.add(activityElement);
				destParentElement.addText("\n\t");
			}
		} catch (Exception e) {
			System.out.println("[error]: addActivitys Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置activity");
		return addCount;
	}
	
	/**
	 * 检查配置service
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addServices(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置service..");
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_SERVICE);
			if(srcElements.isEmpty()) {
				if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
					System.out.println("[error]:读取service失败，请联系相关技术人员！！");
				}else{
					System.out.println("[warn]:没有需要增加的service");
				}
				return addCount;
			}
			
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_SERVICE);
			// Services go to the end of the same application element, matched against target
			// services by name attribute.
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_APPLICATION);
			
			fixAddElementsByAttribute(srcElements, destElements);
			
			if(srcElements.isEmpty()){
				System.out.println("[info]: 已包含所有的service");
				return addCount;
			}
			Element serviceElement = null;
			
			//遍历需要增加的节点 增加到 destElements 中指定的位置
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				serviceElement = iterator.next();
				System.out.println("[info]: 增加 service-->" + serviceElement.attribute(0).asXML());
				addCount++;
				
				// The node is moved out of the source document before being added to the target.
				serviceElement.setParent(null);
				destParentElement.addText("\t");
				destParentElement.add(serviceElement);
				destParentElement.addText("\n\t");
			}
		} catch (Exception e) {
			System.out.println("[error]: addServices Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置service");
		return addCount;
	}
	
	/**
	 * 检查配置 receiver
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addReceivers(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置receiver..");
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_RECEIVER);
			if(srcElements.isEmpty()) {
				if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
					System.out.println("[error]: 读取receiver失败，请联系相关技术人员！！");
				}else{
					System.out.println("[warn]: 没有需要增加的receiver");
				}
				return addCount;
			}
			
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_RECEIVER);
			// Receivers follow the same name-attribute matching and are appended under
			// application.
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_APPLICATION);
			
			fixAddElementsByAttribute(srcElements, destElements);
			
			if(srcElements.isEmpty()){
				System.out.println("[info]: 已包含所有的receiver");
				return addCount;
			}
			
			//遍历需要增加的节点 增加到 destElements 中指定的位置
			Element receiverElement = null;
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				receiverElement = iterator.next();
				System.out.println("[info]: 增加receiver-->" + receiverElement.attribute(0).asXML());
				addCount++;
				
				// The node is detached so the target element accepts it; the text nodes around it
				// only affect layout.
				receiverElement.setParent(null);
				destParentElement.addText("\t");
				destParentElement.add(receiverElement);
				destParentElement.addText("\n\t");
			}
		} catch (Exception e) {
			System.out.println("[error]: addReceivers Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置receiver");
		return addCount;
	}
	
	/**
	 * 检查配置 application
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addApplication(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置application..");
		int addCount = 0;
		try {
			// Unlike the list steps, the source is parsed into its own Document so its single
			// application element can be read.
			Element srcElement = Dom4jUtil.getSingleElementByXpathFromDoc(Dom4jUtil.getDocumentByXmlContent(xmlSrc), XPATH_APPLICATION);
			if(srcElement == null) {
				System.out.println("[error]: 读取application失败，请联系相关技术人员！！");
				return addCount;
			}
			
			// Only the name attribute of the source application is merged; its other attributes
			// and children are not copied.
			Attribute appAttribute = srcElement.attribute("name");
			if(appAttribute == null) {
				if(!mOptions.contains(OPTION_WITH_OUT_PAY_JAR_CONF)){
					System.out.println("[error]: 读取application name失败，请联系相关技术人员！！");
				}else{
					System.out.println("[warn]: 没有需要增加的application name");
				}
				return addCount;
			}
			
			// The attribute is detached from its source element so dom4j accepts it on the target
			// element.
			appAttribute.setParent(null);
			
			Element destElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_APPLICATION);
			if(destElement == null) {
				System.out.println("[error]: 读取应用" + XPATH_APPLICATION + "失败，请检查您的AndroidManifest.xml");
				return addCount;
			}
			
			Attribute destAppAttribute = destElement.attribute("name");
			// There are three outcomes. A different existing name only warns that the target class
			// should extend the source one, an equal name is left alone, and a missing name
			// receives the source attribute. Example: target .MyApp against source .PayApp warns
			// and returns 0.
			if(destAppAttribute != null){
				if(!appAttribute.asXML().replaceAll(" ", "").equals(destAppAttribute.asXML().replaceAll(" ", ""))) {
					System.out.println("[warn]: 注意：请您将 [" + destAppAttribute.getValue() + "]继承于[" + appAttribute.getValue()+ "]!!!");
					return addCount;
				}
				System.out.println("[info]: 已包含需要的application");
				return addCount;
			}
			
			System.out.println("[info]: 增加 application-->" + appAttribute.getValue());
			addCount++;
			// Puts the attribute on the target application element, which counts as one change.
			destElement.add(appAttribute);
			
		} catch (Exception e) {
			System.out.println("[error]: addApplication Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置application");
		return addCount;
	}
	
	/**
	 * 检查配置link
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addLinks(String xmlSrc, Document destdDocument){

		System.out.println("[info]: 开始配置.project文件.. ");
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_LINK);
			// Links are compared as whole elements, and the linkedResources parent is created on
			// demand.
			if(srcElements.isEmpty()) {
				System.out.println("[error]:读取.project文件失败，请联系相关技术人员！！");
				return addCount;
			}
			//目标文件中 linkedResources 下所有的link
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_LINK);
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_LINKEDRESOURCES);
			// A target without linkedResources gets an empty one at the end of projectDescription.
			// It is then looked up again so destParentElement points at the node just inserted.
			if(destParentElement == null){
				System.out.println("[info]: 增加 linkedResources节点");
				Element projectdescriptionElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_PROJECTDESCRIPTION);
				//addElement("linkedResources")内添加标签 如：<linkedResources><link></link></linkedResources>
				projectdescriptionElement.addText("\n\t");
				projectdescriptionElement.addElement("linkedResources");
				projectdescriptionElement.addText("\n");
				destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_LINKEDRESOURCES);
			}
			// 从srcElements 中将 destElements 中已经有的 element依次删除掉 相当于只取两者不同的部分
			fixAddElementsByElement(srcElements, destElements);
			//如果srcElements 为空则返回
			if(srcElements.isEmpty()){
				System.out.println("[info]: 不需要修改.project文件");
				return addCount;
			}
			//遍历 srcElements 增加不同的部分到destElements 中指定的位置
			Element entryElement = null;
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				entryElement = iterator.next();
				System.out.println("[info]: 增加 link-->" + entryElement.asXML());
				addCount++;
				
				entryElement.setParent(null);
				// Each link goes on its own line indented two tabs, with a newline and a tab after
				// it so the closing tag lines up.
				destParentElement.addText("\n\t\t");
				destParentElement.add(entryElement);
				destParentElement.addText("\n\t");
			}
		} catch (Exception e) {
			System.out.println("[error]: addLinks Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置.project文件");
		return addCount;
	}
	
	/**
	 * 检查配置classpathentry
	 * @param xmlSrc
	 * @param destdDocument
	 */
	public static int addClasspathEntrys(String xmlSrc, Document destdDocument){
		System.out.println("[info]: 开始配置classpath文件..");
		int addCount = 0;
		try {
			List<Element> srcElements = Dom4jUtil.getElementsByXmlSrc(xmlSrc, XPATH_CLASSPATHENTRY);
			// A source without classpathentry nodes only produces a warning, since there is
			// nothing to merge.
			if(srcElements.isEmpty()) {
				System.out.println("[warn]: classpath文件不存在classpathentry节点，不需要修改classpath文件");
				return addCount;
			}
			
			List<Element> destElements = Dom4jUtil.getElementsByXpathFromDoc(destdDocument, XPATH_CLASSPATHENTRY);
			Element destParentElement = Dom4jUtil.getSingleElementByXpathFromDoc(destdDocument, XPATH_CLASSPATH);
			
			// Classpath entries must match as whole elements, unlike manifest entries, which match
			// on their name attribute.
			fixAddElementsByElement(srcElements, destElements);
			
			if(srcElements.isEmpty()){
				System.out.println("[info]: 不需要修改classpath文件");
				return addCount;
			}
			
			//遍历需要增加的节点 增加到 destElements 中指定的位置
			Element entryElement = null;
			for (Iterator<Element> iterator = srcElements.iterator(); iterator
					.hasNext();) {
				entryElement = iterator.next();
				System.out.println("[info]: 增加 ClasspathEntry-->" + entryElement.asXML());
				addCount++;
				
				entryElement.setParent(null);
				// Entries are appended at the end of the classpath root, each on its own
				// tab-indented line.
				destParentElement.addText("\t");
				destParentElement.add(entryElement);
				destParentElement.addText("\n");
			}
		} catch (Exception e) {
			System.out.println("[error]: addClasspathEntrys Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置classpath文件");
		return addCount;
	}
	
	/**
	 * 在properties文件中增加jar工程的引用
	 * @param destPropertiesConf
	 */
	public static void addProperties(String destPropertiesConf){
		System.out.println("[info]: 开始配置properties文件..");
		try {
			String addContent = null;
			// index starts at 1 and is raised until the file text no longer contains the key.
			// Example: a file with reference.1 and reference.2 gets
			// android.library.reference.3=../OptimizationSKAndroidPayRes.
			int index = 1;
			String addConf = "android.library.reference." + index;
			String propertiesContent = FileHelper.readFile(destPropertiesConf);
			
			//已引用jar工程则不需要修改
			if(propertiesContent.contains("=../" + JAR_PROJECT_NAME)){
				System.out.println("[info]: 不需要修改properties文件");
				return;
			}
			
			//找到一个未使用的引用序号
			while(propertiesContent.contains(addConf)){
				System.out.println("[info]: " + addConf + " is exist");
				index++;
				addConf = "android.library.reference." + index;
			}
			// The leading newline separates the new key from the last line of the file.
			addContent = "\n" + addConf + "=../" + JAR_PROJECT_NAME;
			System.out.println("[info]: 增加" + addContent);
			
			// Only the new text is passed, with false as the flag, whereas the document writes
			// pass the whole serialized XML with true.
			FileHelper.writeFile(destPropertiesConf, addContent,false);
			System.out.println("[info]: 已修改:"+destPropertiesConf);
			
		} catch (Exception e) {
			System.out.println("[error]: addClasspathEntrys Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置properties文件");
	}
	
	/**
	 * 拷贝proguard配置
	 * @param srcProguardConf
	 * @param destProguardConf
	 */
	public static void addProguardConf(String srcProguardConf, String destProguardConf){
		System.out.println("[info]: 开始配置proguard..");
		try {
			// The returned strings are treated as the source file's lines and checked one by one.
			List<String> lines = FileHelper.writeFileLines(srcProguardConf);
			if(lines.isEmpty()){
				System.out.println("[info]: " + srcProguardConf + "为空，不需要修改proguard配置");
				return;
			}
			
			String addContent = null;
			//为了避免有重复的内容 line 作为内容去查找匹配
			String propertiesContent = FileHelper.readFile(destProguardConf);
			
			for (String line : lines) {
				// This is substring containment over the whole target text. A line already present
				// anywhere, even inside a longer line, is skipped, and an empty line is always
				// skipped because every string contains the empty string.
				if(propertiesContent.contains(line)){
					continue;
				}else{
					System.out.println("[info]: 增加：" + line);
					// Each new line is prefixed with a newline. Example: a target holding -keep
					// class a.** and source lines -keep class a.** and -dontwarn b.** give
					// addContent "\n-dontwarn b.**".
					if(addContent == null){
						addContent = "\n" + line;
						continue;
					}
					addContent += "\n" + line;
				}
			}
			
			// addContent stays null only when every source line was already contained.
			if(addContent == null){
				System.out.println("[info]: 已包含所有proguard配置");
				return;
			}
			
			// As in addProperties, only the missing lines are passed, with false as the flag.
			FileHelper.writeFile(destProguardConf, addContent,false);
			System.out.println("[info]: 已修改:"+destProguardConf);
		} catch (Exception e) {
			System.out.println("[error]: addClasspathEntrys Exception:"+getStackTraceString(e));
		}
		
		System.out.println("[info]: 完成配置proguard");
	}
}
