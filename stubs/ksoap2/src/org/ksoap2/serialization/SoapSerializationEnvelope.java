/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and reads the
 * result text back out of the reply.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + envelopeNamespace() + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soap:Body>" + ((SoapObject) bodyOut).toXml() + "</soap:Body></soap:Envelope>";
    }

    /** Parses a reply: bodyIn becomes the result text, or a Fault is thrown as an IOException. */
    public void parseReply(byte[] reply) throws IOException {
        Element result;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            Element body = firstChild(envelope);
            Element response = firstChild(body);
            // The stub throws the fault straight out of call; ksoap2 instead stores a SoapFault as
            // bodyIn and throws it from getResponse.
            if ("Fault".equals(response.getLocalName())) {
                throw new IOException("SOAP fault: " + response.getTextContent());
            }
            result = firstChild(response);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply", e);
        }
        bodyIn = new SoapPrimitive(result.getTextContent());
    }

    public Object getResponse() {
        return bodyIn;
    }

    private static Element firstChild(Element parent) throws IOException {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IOException("No element inside " + parent.getLocalName());
    }
}
