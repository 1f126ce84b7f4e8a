/*
 * Stand-in for the SOAP RPC PKI web service (…/axis/services/serviciospki) that 001_es's
 * ServiciosGVA.verificaCertificado calls (Validator -checkgva). A JDK HttpServer on 127.0.0.1 that
 * reads the SOAP-encoded call and answers getEstadoInt(p0 = Base64 X.509 certificate) with an
 * xsd:int: 0 the certificate is in its validity period and issued by one of the trusted CA
 * certificates (when some are given), 1 expired or not yet valid, 2 issuer not trusted, 3 not a
 * certificate. Any other method is answered with a SOAP fault.
 * Start: java -cp stubs/001-serviciospki/target/classes stubs.es001.ServiciosPkiServer [port] [ca.crt ...]
 * and point 001_es at it with -Dserviciospki.url=http://127.0.0.1:PORT/axis/services/serviciospki
 */
package stubs.es001;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ServiciosPkiServer implements AutoCloseable {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final List<X509Certificate> trusted;

    private ServiciosPkiServer(int port, List<X509Certificate> trusted) throws IOException {
        this.trusted = trusted;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one), trusting the given CA certificates. */
    public static ServiciosPkiServer start(int port, List<X509Certificate> trusted) throws IOException {
        return new ServiciosPkiServer(port, trusted);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/axis/services/serviciospki";
    }

    /** The state of a Base64 certificate, as getEstadoInt answers it. */
    int estado(String b64) {
        X509Certificate cert;
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64.trim())));
            cert.checkValidity();
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            return 1;
        } catch (CertificateException | IllegalArgumentException e) {
            return 3;
        }
        if (trusted.isEmpty()) {
            return 0;
        }
        for (X509Certificate ca : trusted) {
            try {
                if (ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                    cert.verify(ca.getPublicKey());
                    return 0;
                }
            } catch (Exception e) {
                // signed by another key under the same name
            }
        }
        return 2;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Element bodyEl = (Element) dbf.newDocumentBuilder().parse(in)
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(bodyEl);
            if (call == null || !"getEstadoInt".equals(call.getLocalName())) {
                throw new IllegalArgumentException("no such method: " + (call == null ? null : call.getLocalName()));
            }
            Element p0 = firstElement(call);
            int estado = estado(p0 == null ? "" : p0.getTextContent());
            body = "<ns1:getEstadoIntResponse xmlns:ns1=\"" + call.getNamespaceURI() + "\""
                    + " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                    + "<return xsi:type=\"xsd:int\">" + estado + "</return></ns1:getEstadoIntResponse>";
        } catch (Exception e) {
            status = 500;
            body = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
                    + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;")
                    + "</faultstring></SOAP-ENV:Fault>";
        }
        byte[] reply = ("<?xml version='1.0' encoding='UTF-8'?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><SOAP-ENV:Body>"
                + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        List<X509Certificate> cas = new ArrayList<X509Certificate>();
        for (int i = 1; i < args.length; i++) {
            try (InputStream in = new FileInputStream(args[i])) {
                cas.add((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in));
            }
        }
        ServiciosPkiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, cas);
        System.out.println("serviciospki stand-in at " + s.url());
    }
}
