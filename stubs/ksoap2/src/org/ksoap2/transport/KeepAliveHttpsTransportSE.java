/*
 * Stand-in for ksoap2's KeepAliveHttpsTransportSE: HTTPS, with the JVM's connection reuse.
 */
package org.ksoap2.transport;

public class KeepAliveHttpsTransportSE extends HttpsTransportSE {
    public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) {
        super(host, port, file, timeout);
    }
}
