/*
 * Stand-in for the ksoap2 library (no registry serves it): only the members the app calls.
 * Builds a SOAP 1.1 or 1.2 envelope around bodyOut; HttpTransportSE sends it.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public String envelopeNamespace() {
        return version == VER12 ? ENV12 : ENV11;
    }
}
