package com.mellario.android.pay.conf.util;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * @Description: 处理XML文件帮助类
 * 
 * 
 */
public class XmlParserHelper {

    /**
     * get xml attribute value by path and type :
     * Node.getText(xml://book/class/student[@id="stu002"]/@id)
     * 
     * @param xmlSrc
     *            the xmlSrc value
     * @param path
     *            path
     * @return xml element attribute value string
     */
    public static String getValueByPath(final String xmlSrc, final String path) {
        String result = null;
        if (xmlSrc != null && path != null) {
            try {
                Document doc = DocumentHelper.parseText(xmlSrc);// 将字符串转为XML
                Node node = doc.selectSingleNode(path);
                if (node == null) {
                    System.out.println("[error]: getValueByPath doc.selectSingleNode ret null path=" + path);
                    // Returns null for no match, same as for a parse failure.
                    return result;
                }
                // For an element, getStringValue concatenates all descendant text, not only the
                // element's own text; for an attribute it is the attribute's value.
                result = node.getStringValue();
            } catch (Exception ex) {
                System.out.println("[error]: DocumentHelper.parseText Exception:{}" + ex);
            }
        }
        return result;
    }

    /**
     * get xml List attribute value by path and type :
     * Node.getText(xml://book/class/student[@id="stu002"]/@name)
     * 
     * @param xmlSrc the xmlSrc value
     * @param path the path value
     * @param attributeName the attributeName value
     * @return xml element attribute value string list
     */
    public static List<String> getAttributeNameValuesByPath(final String xmlSrc, final String path, final String attributeName) {
        List<String> result = new ArrayList<String>();
        if (xmlSrc != null && path != null) {
            try {
                Document doc = DocumentHelper.parseText(xmlSrc);// 将字符串转为XML
                // selectNodes returns an empty list rather than null for no match, so the null
                // branch below does not run for an empty result.
                List<Element> elementList = doc.selectNodes(path);
                if (elementList == null) {
                    System.out.println("[error]: getValueByPath doc.selectSingleNode ret null path=" + path);
                    result = null;
                } else {
                    for (Element element : elementList) {
                        System.out.println("[info]: element " + (element.attributes().isEmpty() ? null : element.attributes().get(0)));
                        System.out.println("[info]: element.attributes() " + element.attribute("android:name"));

                        
                        Attribute attribute = element.attribute(attributeName);
                        if (attribute != null) {
                            result.add(attribute.getText());
                        }
                    }
                }
            } catch (Exception ex) {
                System.out.println("[error]: DocumentHelper.parseText Exception:{}" + ex);
            }
        }
        return result;
    }

    /**
     * 
     * @param xmlSrc
     *            the xml value
     * @param labelName
     *            lable name
     * @return label value string
     */
    public static String getValueByLableName(final String xmlSrc, final String labelName) {
        String value = null;
        String tempstr = xmlSrc;
        if (tempstr != null) {
            // Only matches a tag with no attributes or whitespace, e.g. "<name>"; "<name id=1>" is
            // not found.
            int startLabelIndex = tempstr.indexOf("<" + labelName + ">");
            if (startLabelIndex != -1) {
                // Skips the tag itself: the offset is the name length plus the 2 characters '<'
                // and '>', e.g. "<ab>" skips 4.
                tempstr = tempstr.substring(labelName.length() + startLabelIndex + 2);
                int endLabelIndex = tempstr.indexOf("</" + labelName + ">");
                if (endLabelIndex != -1) {
                    // Takes text up to the first closing tag, so nested tags of the same name are
                    // cut at the inner close.
                    value = tempstr.substring(0, endLabelIndex);
                }
            }
        }
        return value;
    }

}
