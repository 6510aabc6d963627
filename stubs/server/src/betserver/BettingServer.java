/*
 * Stand-in for the betting server (a plain replacement, not the real game server): an HTTPS SOAP
 * service on port 443 of this machine, path /c.asmx. It reads the method element of each request,
 * hands its parameters to the method areas (Accounts, Tickets, Records, Info, Reports) and sends back
 * <XResponse><XResult>code|payload</XResult></XResponse> in the request's SOAP version.
 * State lives in memory (Store), seeded from stubs/server/data.properties.
 * Run alone: mvn -q test-compile exec:java (see README).
 */
package betserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BettingServer {
    static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String STUBS = System.getProperty("stubs.dir", "stubs");

    /** A group of SOAP methods: the reply text for the method, or null if it is not one of them. */
    interface Methods {
        String answer(String method, Map<String, String> p, Store store);
    }

    private static Store running;

    final Store store;
    final Methods[] areas;

    BettingServer(Store store) {
        this.store = store;
        this.areas = new Methods[]{new Accounts(), new Tickets(), new Records(), new Info(), new Reports()};
    }

    /** Starts the server once per JVM; a port another copy already holds counts as started. */
    public static synchronized void startOnce() throws Exception {
        if (running != null) {
            return;
        }
        Store store = Store.load(STUBS + "/server/data.properties");
        try {
            new BettingServer(store).start(443);
        } catch (BindException alreadyRunning) {
            // Robolectric's class loaders each see their own copy of this class: the first holds the port.
        }
        running = store;
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Betting server stand-in on https://api.example:443/c.asmx");
        Thread.currentThread().join();
    }

    void start(int port) throws Exception {
        KeyStore key = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(STUBS + "/server/api.example.p12")) {
            key.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // The address api.example resolves to through the hosts file (stubs/hosts), else 127.0.0.1.
        InetAddress address;
        try {
            address = InetAddress.getByName("api.example");
        } catch (UnknownHostException e) {
            address = InetAddress.getLoopbackAddress();
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/c.asmx", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "betting-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        String envelopeNs = ENV11;
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
            envelopeNs = envelope.getNamespaceURI();
            Element call = firstChild(firstChild(envelope));
            String method = call.getLocalName();
            Map<String, String> p = new LinkedHashMap<>();
            for (Element e = firstChild(call); e != null; e = next(e)) {
                boolean nil = "true".equals(e.getAttributeNS(XSI, "nil")) || "true".equals(e.getAttributeNS(XSI, "null"));
                p.put(e.getLocalName(), nil ? null : e.getTextContent());
            }
            String result = answer(method, p);
            if (result == null) {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>No method " + escape(method) + "</faultstring></soap:Fault>";
            } else {
                body = "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(result)
                        + "</" + method + "Result></" + method + "Response>";
            }
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelopeNs + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (ENV12.equals(envelopeNs) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Every method but login2 and Version needs the UID that login2 handed out. */
    String answer(String method, Map<String, String> p) {
        synchronized (store) {
            if (!method.equals("login2") && !method.equals("Version") && store.user(p.get("UID")) == null) {
                return "100|Invalid session, please log in again";
            }
            for (Methods area : areas) {
                String result = area.answer(method, p, store);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
    }

    private static Element firstChild(Node parent) {
        return element(parent.getFirstChild());
    }

    private static Element next(Node node) {
        return element(node.getNextSibling());
    }

    /** The first element at or after this node among its siblings. */
    private static Element element(Node from) {
        for (Node n = from; n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
