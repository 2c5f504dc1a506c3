package com.mellario.android.pay.conf.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;

/**
 * XML解析相关的工具类
 * 
 * 
 */

public class Dom4jUtil {


    /**
     * 根据xml字符串，获取到解析文档类对象
     * 
     * @param xmlsSrc
     *            the xml str value
     * @return the document value
     * @throws Exception
     *             the Exception value
     */
    public static Document getDocumentByXmlContent(final String xmlsSrc) throws Exception {
        // Parses the whole string in memory; malformed XML surfaces as a DocumentException, and a
        // null argument is not checked here.
        return DocumentHelper.parseText(xmlsSrc);
    }
    
    /**
     * 图形解析文档类，返回第一层的元素
     * 
     * @param doc 解析的文档类对象
     * @param nodeName node name
     * @return the elements list
     * @throws Exception the Exception value
     */
    @SuppressWarnings("unchecked")
    public static List<Element> getElementsByDoc(final Document doc, final String nodeName) throws Exception {
        List<Element> elements = new ArrayList<Element>();
        Element root = doc.getRootElement();
        for (Iterator i = root.elementIterator(nodeName); i.hasNext();) {
            Element element = (Element) i.next();
            elements.add(element);
        }
        // Printed on every call, not only on failure, so the "[error]" tag does not mean the
        // lookup failed.
        System.out.println("[error]: nodeName:"+ nodeName);
        return elements;
    }
    
    /**
     * 根据xpath表达式，获取到过滤出来的元素
     * 
     * @param doc the document value
     * @param xpathExpression the xpath value
     * @return the elements
     * @throws Exception the exception vlaue
     */
    @SuppressWarnings("unchecked")
    public static List<Element> getElementsByXpathFromDoc(final Document doc, final String xpathExpression) throws Exception {
        // Returns an empty list when nothing matches; the unchecked cast means non-element nodes
        // such as attributes or text can end up in the list if the expression selects them.
        return doc.selectNodes(xpathExpression);
    }

    /**
     * doument中解析并只有单个点的结果
     * 
     * @param doc the doc value
     * @param xpathExpression the xpath value
     * @return the element
     * @throws Exception the Exception value
     */
    public static Element getSingleElementByXpathFromDoc(final Document doc, final String xpathExpression) throws Exception {
        // Returns null when nothing matches, and throws ClassCastException if the first match is
        // an attribute or text node rather than an element.
        return (Element) doc.selectSingleNode(xpathExpression);
    }

    /**
     * 根据xml内容和xpath表达式获取元素列表
     * 
     * @param xmlsSrc the xmls value
     * @param xpathExpression the xpath value
     * @return the elements
     */
    public static List<Element> getElementsByXmlSrc(final String xmlsSrc, final String xpathExpression) {
        // Starts as an empty list so that callers get an empty list, never null, when parsing or
        // the query throws.
        List<Element> elements = new ArrayList<Element>();
        try {
            Document doc = DocumentHelper.parseText(xmlsSrc);
            elements = getElementsByXpathFromDoc(doc, xpathExpression);
        } catch (Exception e) {
            // Parse and XPath failures are only logged; the caller cannot tell a failure from an
            // empty match.
            System.out.println("[error]: getElementsByName Exception:" + e);
        }
        return elements;
    }

    /**
     * 获取单个元素的所有属性列表信息
     * 
     * @param element the element vlaue
     * @return the element's attribute list
     */
    @SuppressWarnings("unchecked")
    public static List<Attribute> getAttributesByElement(final Element element) {
        List<Attribute> attributes = new ArrayList<Attribute>();
        // Iterates the live attribute set of the element; the returned list is a separate
        // snapshot, so later attribute changes on the element do not show up in it.
        Iterator iterator = element.attributeIterator();
        while (iterator.hasNext()) {
            Attribute attr = (Attribute) iterator.next();
            attributes.add(attr);
        }
        return attributes;
    }

 
    /**
     * 在一个element中，直接添加一个新的element，并指定添加内容
     * 
     * @param srcElement the source value
     * @param addName add element name
     * @param value the change value
     * @return add new element Object
     */
    public static Element addElementAndSetValue(final Element srcElement, final String addName, final String value) {
        Element element = srcElement.addElement(addName);
        // A null value leaves the new element empty instead of setting null text.
        if (value != null) {
            element.setText(value);
        }
        return element;
    }
    
    /**
     * 在一个element树状结构中，添加一个新的element(不带选中点属性)，并指定添加内容
     * 
     * @param xmlsSrc the xmlsSrc value
     * @param findElement find element
     * @param addElement add element
     * @return the result element xml
     */
    public static String addElement(final String xmlsSrc, final Element findElement, final Element addElement) {
        // Stays null when parsing fails, so callers must treat null as failure.
        String resultXml = null;
        boolean isSuccess = false; // 执行是否成功
        try {
            Document doc = DocumentHelper.parseText(xmlsSrc);// 将字符串转为XML
            Element root = doc.getRootElement(); // 获取根节点
            System.out.println("[debug]: findElement:" + findElement);
            // Only the root's direct children are compared; deeper elements are never matched.
            for (Iterator i = root.elementIterator(); i.hasNext();) {
                Element element = (Element) i.next();
                System.out.println("[debug]: element:" + element);
                // An element matches when it serializes to the same text as findElement once spaces
                // are removed, so findElement may come from another parse.
                if (element.asXML().replaceAll(" ", "").equals(findElement.asXML().replaceAll(" ", ""))) {
                    // addElement must not already belong to another parent, otherwise dom4j throws
                    // and the catch below returns null.
                    element.add(addElement);
                    isSuccess = true;
                    break;
                }
            }
            // The document is serialised even when no match was found, so an unchanged XML string
            // comes back with isSuccess false.
            resultXml = doc.asXML();
        } catch (Exception e) {
            System.out.println("[error]: addElement Exception:" + e);
        }
        System.out.println("[info]: addElement one isSuccess=" + isSuccess);
        return resultXml;
    }

    /**
     * 读取文件，返回文件树结构对象
     * @param fileName the fileName value
     * @return the document value
     * @throws DocumentException
     */
    public static Document read(final String fileName) throws DocumentException {
        SAXReader reader = new SAXReader();
        return reader.read(new File(fileName));
    }


    /**
     * 获取根结点
     * @param doc the doc value
     * @return the root element
     */
    public static Element getRootElement(final Document doc) {
         return doc.getRootElement();
    }

    /**
     * 枚举所有的树结构
     * @param fileName the fileName value
     * @throws DocumentException
     */
    public static void traversalAllNodeByEnumerate(final String fileName) throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));
        Element root = doc.getRootElement();
        for (Iterator i = root.elementIterator(); i.hasNext();) {
            Element element = (Element) i.next();
            System.out.println(element.getName());
        }
    }

    /**
     * 获取指定树结构的全部子节点(android:name所在子节点)下的属性值
     * @param fileName the fileName value
     * @param nodeName the nodeName
     * @throws DocumentException
     */
    public static void traversalAllNodeByEnumerateAndNode(final String fileName, final String nodeName) throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));
        Element root = doc.getRootElement();
        for (Iterator i = root.elementIterator(nodeName); i.hasNext();) {
            Element element = (Element) i.next();
            // The attribute is looked up in the android namespace; prints null for children lacking
            // it.
            System.out.println(element.attributeValue(QName.get("name", element.getNamespaceForPrefix("android"))));
        }
    }
    
    /**
     * 获取指定树结构的属性名
     * @param fileName the fileName value
     * @param nodeName the nodeName value
     * @throws DocumentException
     */
    public static void traversalAllAttributeByEnumerateAndNode(final String fileName, final String nodeName)
            throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));
        Element root = doc.getRootElement();
        for (Iterator i = root.elementIterator(nodeName); i.hasNext();) {
            Element element = (Element) i.next();
            for (Iterator j = element.attributeIterator(); j.hasNext();) {
                Attribute attr = (Attribute) j.next();
                System.out.println(attr.getName());
            }
        }
    }

    /**
     * 递归遍历所有的子节点名字
     * @param fileName the fileName value
     * @throws DocumentException
     */
    public static void recursionAllElement(final String fileName) throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));
        Element root = doc.getRootElement();
        recursionAllElement(root);
    }

    /**
     * 递归遍历所有的子节点名字，并排除非Element节点
     * @param element the element value
     */
    public static void recursionAllElement(final Element element) {
        // Iterates all child nodes by index and recurses only into elements, so text, comments and
        // processing instructions are skipped. Depth is limited by the call stack.
        for (int i = 0; i < element.nodeCount(); i++) {
            Node node = element.node(i);
            if (node instanceof Element) {
                System.out.println(((Element) node).getName());
                recursionAllElement((Element) node);
            }
        }
    }

    /**
     * 使用XPATH在所有的节点里搜索属性为ID的属性值
     * @param fileName the fileName value
     * @throws DocumentException
     */
    public static void getElementByXpath(final String fileName) throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));
        // "//@id" selects id attributes anywhere in the document; getText() prints each value.
        List list = doc.selectNodes("//@id");
        for (int i = 0; i < list.size(); i++) {
            Node node = (Node) list.get(i);
            System.out.println(node.getText());
        }
        // Absolute path: matches only bean elements directly under a root named beans.
        list = doc.selectNodes("/beans/bean");
        for (int i = 0; i < list.size(); i++) {
            Node node = (Node) list.get(i);
            System.out.println(node.getName());
        }
    }


    /**
     * 获取所有节点为href结点值的节点
     * @param fileName the fileName value
     * @throws DocumentException
     */
    public static void findXhtmlLinks(final String fileName) throws DocumentException {
        SAXReader reader = new SAXReader();
        Document doc = reader.read(new File(fileName));

        // Matches href attributes of every a element at any depth; since each match is an
        // attribute, the cast below holds.
        List list = doc.selectNodes("//a/@href");
        System.out.println(list.size());
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Attribute attr = (Attribute) iter.next();
            String url = attr.getValue();
            System.out.println(url);
        }
    }

}
