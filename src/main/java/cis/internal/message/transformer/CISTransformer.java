package cis.internal.message.transformer;

import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.SimpleAgentException;
import cis.internal.message.CISHeader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jef.application.entity.BusinessVO;
import jef.application.parser.DataConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXParseException;

public class CISTransformer {
	
	
	/**
	 * Group 1 is "x" for a hex reference and empty for a decimal one. Group 2 holds the digits.
	 */
	static final Pattern nonValidPattern = Pattern.compile("&#(x?)([0-9a-fA-F]+);");
	
	private static DocumentBuilderFactory documentBuilderFactory;
	private static Object syncDocumentObj = new Object();

	/**
	 * Builds the shared factory once. The second null check inside the lock stops two threads from
	 * both building one. If a setFeature call fails, the factory is still stored with the features
	 * set before the failure.
	 */
	private static DocumentBuilderFactory getDocumentBuilderFactory() {
		if (documentBuilderFactory == null) {
			synchronized (syncDocumentObj) {
				if (documentBuilderFactory == null) {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Do not resolve external entities or DTDs from incoming XML.
					try {
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					documentBuilderFactory = factory;
				}
			}
		}
		
		return documentBuilderFactory;
	}
	
	/**
	 * Each call returns a new builder, as a DocumentBuilder is not meant to be shared between
	 * threads. Only the factory is shared.
	 */
	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilder builder = null;
		
		DocumentBuilderFactory factory = getDocumentBuilderFactory();
		
		if(factory != null) {
			builder = factory.newDocumentBuilder();
		}
		
		return builder;
	}
	

	/**
	 * VO Object를 XML 문자열로 변환한다.
	 * 
	 * @param	header 헤더정보.
	 * @param	cisBody 바디정보(BusinessVO).
	 * @return	String String 변환된 XML문자열
	 * @throws	SimpleAgentException
	 */
	public static String toXML(CISHeader header, BusinessVO cisBody) throws SimpleAgentException {
		try {
			return DataConverter.toXML(header, cisBody);
		} catch(Throwable e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E43204, new Object[] { cisBody.getClass().getName() } );
		}
	}
	

	/**
	 * VO Object를 Body XML 문자열로 변환한다.
	 * 
	 * @param	cisBody 바디정보(BusinessVO).
	 * @return	String String 변환된 XML문자열
	 * @throws	SimpleAgentException
	 */
	public static String toBodyXML(BusinessVO cisBody) throws SimpleAgentException {
		try {
			return DataConverter.toBodyXML(cisBody);
		} catch(Throwable e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E41201, new Object[] { cisBody.getClass().getName() } );
		}
	}

	

	/**
	 * XML 문자열을 VO Object로 변환한다.
	 * 
	 * @param	xml XML 문자열.
	 * @param	header 헤더정보.
	 * @param	bodyVO 바디정보(BusinessVO).
	 * @throws	SimpleAgentException
	 */
	public static void toVO(String xml, CISHeader header, BusinessVO bodyVO) throws SimpleAgentException {
		try {
			DataConverter.toObject(xml, header, bodyVO);
		} catch(Throwable e) {
			e.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E41401, new Object[] { bodyVO.getClass().getName(), xml });
		}
	}
	

	/**
	 * Returns every "data" element serialized in document order and joined with nothing between
	 * them. With no such element the result is the empty string. A parse error leads to one retry
	 * after stripping disallowed character references. A failed retry, or any other failure, ends
	 * in E41404 carrying the XML.
	 */
	public static String getDataNode(String xml) throws SimpleAgentException {
		Document doc = null;
		DocumentBuilder docBuilder = null;
		InputStream is = null;
		NodeList cisData = null;
		StringBuffer buff = new StringBuffer();
		int i=0;
		
		try {
			docBuilder = CISTransformer.newDocumentBuilder();
			is = new ByteArrayInputStream(xml.getBytes());
			doc = docBuilder.parse(is);
			
			// Matches "data" elements at any depth, not only direct children of the root.
			cisData = doc.getElementsByTagName("data");

			for(i=0; i<cisData.getLength();i++) {
				buff.append(nodeToXML(cisData.item(i)));
			}
		} catch(SAXParseException spe) {
			xml=stripNonValidXMLCharacters(xml);
			System.out.println("## stripNonValidXMLCharacters called because of SAXParseException ## "+xml);
			try {
				docBuilder = CISTransformer.newDocumentBuilder();
				is = new ByteArrayInputStream(xml.getBytes());
				doc = docBuilder.parse(is);

				cisData = doc.getElementsByTagName("data");

				for(i=0; i<cisData.getLength();i++) {
					buff.append(nodeToXML(cisData.item(i)));
				}
			} catch(Exception e ) {
				e.printStackTrace();
				throw new SimpleAgentException(InternalErrorConstants.E41404, new Object[] { xml } );
			}
		} catch(Throwable t) {
			t.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E41404, new Object[] { xml } );
		}
		
		return buff.toString();
	}

	// 노드를 XML 문자열로 (XML 선언 없이)
	private static String nodeToXML(Node node) {
		LSSerializer serializer = ((DOMImplementationLS) node.getOwnerDocument().getImplementation()).createLSSerializer();
		serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
		return serializer.writeToString(node);
	}

	/**
	 * Removes only character references whose code point XML 1.0 does not allow, such as &#x1; or
	 * &#12;. &#65; and &#x41; stay, and literal characters in the text are never touched.
	 */
	public static String stripNonValidXMLCharacters(String xml) {
		StringBuffer out = new StringBuffer(); // Used to hold the output.
		Matcher matcher = nonValidPattern.matcher(xml);
		int value = 0;
		boolean isHex = false;	// is this value a hex value or decimal. 
		boolean valid = false; 	// is this a valid XML character?
		
		while (matcher.find()) {
			// Find the next occurrance of a non valid XML character.
			// Determine if this value is in a hexidecimal format or not.
			isHex = (matcher.group(1) != null && matcher.group(1).length() > 0);
			value = Integer.parseInt(matcher.group(2), isHex ? 16 : 10);
			// Check to see if the value is within the accepted range to be valid.
			valid = false;
			if (value == 0x9	|| value == 0xA	|| value == 0xD 
				|| (value >= 0x20		&& value <= 0xD7FF)
				|| (value >= 0xE000		&& value <= 0xFFFD)
				|| (value >= 0x10000	&& value <= 0x10FFFF)) {
				
				valid = true;
			}
			
			// An empty replacement drops the reference. Allowed references stay because the next
			// appendReplacement or appendTail copies them along with the surrounding text.
			if(!valid)
				matcher.appendReplacement(out, "");
		}
		
		// Add the last segment of input to the output.
		matcher.appendTail(out);
		return out.toString();
	}
	
	
	public static void main(String[] args) throws Exception {
		StringBuffer sb = new StringBuffer();
		
		String s = sb.toString();

		System.out.println(getDataNode(s));
	}
}
