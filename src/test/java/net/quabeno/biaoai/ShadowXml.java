package net.quabeno.biaoai;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/*
 * The host's android.util.Xml.parse(String, ContentHandler) (the UMS SDK's XmlParser): the framework's
 * runs on the native Expat parser, which Robolectric does not carry; this one runs the JDK's SAX parser.
 * Registered for every Robolectric run in robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

	@Implementation
	protected static void parse(String xml, ContentHandler contentHandler) throws SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace-aware, so the handler gets local names and namespace URIs filled in.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(contentHandler);
			// Reads the string as characters, so no encoding guess is made from bytes.
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | IOException e) {
			// Configuration and read errors come out as SAXException, the only checked exception
			// the framework method declares.
			throw new SAXException(e);
		}
	}
}
