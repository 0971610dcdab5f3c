/*
 * Stand-in for the business framework's XML converter, which is not available here.
 * Converts by reflection both ways: a header and a VO to the agent's document
 * <root><header>..</header><data>..</data></root>, and back through their setters.
 */
package jef.application.parser;

import java.io.StringReader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilderFactory;

import jef.application.entity.BusinessVO;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DataConverter {

	public static String toXML(DefaultDataHeader header, BusinessVO body) throws Exception {
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?><root><header>" + properties(header) + "</header>"
			+ toBodyXML(body) + "</root>";
	}

	public static String toBodyXML(BusinessVO body) throws Exception {
		return "<data>" + (body == null ? "" : properties(body)) + "</data>";
	}

	/**
	 * Sets the header from the <header> element and the body from the <data> element. Elements
	 * without a setter are passed over; an empty xml or a null body changes nothing.
	 */
	public static void toObject(String xml, DefaultDataHeader header, BusinessVO body) throws Exception {
		if (xml == null || xml.trim().length() == 0) {
			return;
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		fill(doc, "header", header);
		if (body != null) {
			fill(doc, "data", body);
		}
	}

	// every simple property with a getter and a setter, as <name>value</name>
	private static String properties(Object bean) throws Exception {
		StringBuffer buf = new StringBuffer();
		Method[] methods = bean.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			String method = methods[i].getName();
			if (!method.startsWith("get") || method.length() == 3 || methods[i].getParameterCount() != 0
				|| setter(bean.getClass(), method.substring(3)) == null) {
				continue;
			}
			String name = method.substring(3);
			Object value = methods[i].invoke(bean);
			String tag = Character.toLowerCase(name.charAt(0)) + name.substring(1);
			buf.append("<" + tag + ">" + (value == null ? "" : escape(value.toString())) + "</" + tag + ">");
		}
		return buf.toString();
	}

	private static void fill(Document doc, String tag, Object bean) throws Exception {
		NodeList list = doc.getElementsByTagName(tag);
		if (list.getLength() == 0) {
			return;
		}
		for (Node n = list.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = n.getNodeName();
			Method setter = setter(bean.getClass(), Character.toUpperCase(name.charAt(0)) + name.substring(1));
			String text = n.getTextContent();
			// an empty element leaves a number or a boolean unset
			if (setter == null || (setter.getParameterTypes()[0] != String.class && text.length() == 0)) {
				continue;
			}
			Class type = setter.getParameterTypes()[0];
			setter.invoke(bean, MethodType.methodType(type).wrap().returnType().getConstructor(String.class).newInstance(text));
		}
	}

	// the one-argument setter of a simple type: a primitive, String, a Number or Boolean
	private static Method setter(Class cls, String name) {
		Method[] methods = cls.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Class[] types = methods[i].getParameterTypes();
			if (methods[i].getName().equals("set" + name) && types.length == 1
				&& (types[0].isPrimitive() || types[0] == String.class || Number.class.isAssignableFrom(types[0]) || types[0] == Boolean.class)) {
				return methods[i];
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
