/*
 * Stand-in for the time stamp authority (RFC 3161 over HTTP) that 001_es asks through -tsa URL
 * (itext's TSAClientBouncyCastle for PDF, the XAdES stand-in for XML). A JDK HttpServer on
 * 127.0.0.1: each POST body is a TimeStampReq, answered as application/timestamp-reply by
 * bouncycastle's TimeStampResponseGenerator. The TSA key and its certificate (extended key usage
 * timeStamping, critical) are made at start.
 * Start: java -cp 'stubs/001-tsa/target/classes:001_es/target/lib/*' stubs.es001.TsaServer [port]
 */
package stubs.es001;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Answers RFC 3161 requests over HTTP with a token signed by an RSA key and a self-signed
 * certificate, both made anew at each start. Unlike a real time stamp authority, its tokens chain
 * to no outside root, and a restart changes the signer.
 */
public final class TsaServer implements AutoCloseable {
    private final HttpServer server;
    private final X509Certificate certificate;
    private final TimeStampResponseGenerator generator;
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    private TsaServer(int port, String policy) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        X509V3CertificateGenerator cg = new X509V3CertificateGenerator();
        X500Principal name = new X500Principal("CN=Stand-in TSA, O=001_es tests");
        cg.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        cg.setIssuerDN(name);
        cg.setSubjectDN(name);
        cg.setNotBefore(new Date(System.currentTimeMillis() - 3600000L));
        cg.setNotAfter(new Date(System.currentTimeMillis() + 3650L * 86400000L));
        cg.setPublicKey(kp.getPublic());
        cg.setSignatureAlgorithm("SHA256WithRSAEncryption");
        cg.addExtension(X509Extensions.ExtendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        certificate = cg.generate(kp.getPrivate(), "BC");

        TimeStampTokenGenerator tg = new TimeStampTokenGenerator(kp.getPrivate(), certificate, TSPAlgorithms.SHA1, policy);
        tg.setCertificatesAndCRLs(CertStore.getInstance("Collection",
                new CollectionCertStoreParameters(Collections.singletonList(certificate)), "BC"));
        generator = new TimeStampResponseGenerator(tg, TSPAlgorithms.ALLOWED);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one). */
    public static TsaServer start(int port) throws Exception {
        return new TsaServer(port, System.getProperty("tsa.policy", "1.2.3.4.1"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tsa";
    }

    public X509Certificate certificate() {
        return certificate;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            TimeStampRequest req = new TimeStampRequest(readAll(ex.getRequestBody()));
            TimeStampResponse resp;
            synchronized (generator) {
                resp = generator.generate(req, BigInteger.valueOf(serial.incrementAndGet()), new Date(), "BC");
            }
            reply = resp.getEncoded();
        } catch (Exception e) {
            // A request that cannot be read or answered gets HTTP 400 with the exception text as
            // plain text. RFC 3161 instead answers a rejected request with a TimeStampResp that
            // carries a rejection status.
            status = 400;
            reply = String.valueOf(e).getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/timestamp-reply" : "text/plain");
        ex.sendResponseHeaders(status, reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        TsaServer tsa = start(args.length > 0 ? Integer.parseInt(args[0]) : 3318);
        System.out.println("TSA stand-in at " + tsa.url());
    }
}
