/*
 * Parses an XML string into a SAX handler and returns that same handler, through which callers
 * read the results.
 */
package com.lanvilio.umspay.core;

import android.util.Xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser {
	/**
	 * Shared static that InitTask and SmsCodeTask set to a ServiceNames value right before calling
	 * parse.
	 */
	public static String serviceName;

	public final static DefaultHandler parse(String result,
			DefaultHandler handler) {
		// With a null string or handler nothing is parsed; a SAXException is printed and
		// swallowed, so the handler comes back holding whatever was read before the error.
		if ((result != null) && (handler != null)) {
			try {
				Xml.parse(result, handler);
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return handler;
	}
}
