/*
 * Stand-in for the ksoap2 library's SoapSerializationEnvelope, which no package registry here
 * serves. It writes the request envelope and reads the reply's body into a SoapObject.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for the callers; the request is always written the way .NET services read it. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The whole request envelope, SOAP 1.1 or 1.2 by the version. */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
                .append(version == VER12 ? ENV12 : ENV11).append("\"><v:Body>");
        ((SoapObject) bodyOut).write(xml);
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    /**
     * Reads the Body's first element into bodyIn, one property per child element. A child with no
     * text reads as an empty SoapObject, "anyType{}". A Fault or a broken reply throws.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the reply");
            }
        } while (type != XmlPullParser.START_TAG || !"Body".equals(parser.getName()));
        parser.nextTag();
        // Here a Fault throws, whereas ksoap2 keeps a SoapFault in bodyIn and getResponse throws
        // it.
        if ("Fault".equals(parser.getName())) {
            throw new IOException("SOAP Fault");
        }
        SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            String namespace = parser.getNamespace();
            // nextText fails on a child that has nested elements, which ksoap2 reads as a nested
            // SoapObject.
            String text = parser.nextText();
            body.addProperty(name, text.length() == 0 ? new SoapObject(namespace, "anyType") : text);
        }
        bodyIn = body;
    }
}
