/*
 * Stand-in for ksoap2's SoapObject: a request element with its properties, written as XML.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new String[]{name, value == null ? null : value.toString()});
        return this;
    }

    /** The element with one child per property, in call order; a null value is marked nil. */
    public String toXml() {
        StringBuilder xml = new StringBuilder("<" + name + " xmlns=\"" + escape(namespace) + "\">");
        for (String[] p : properties) {
            if (p[1] == null) {
                xml.append("<").append(p[0]).append(" xsi:nil=\"true\"/>");
            } else {
                xml.append("<").append(p[0]).append(">").append(escape(p[1])).append("</").append(p[0]).append(">");
            }
        }
        return xml.append("</").append(name).append(">").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
