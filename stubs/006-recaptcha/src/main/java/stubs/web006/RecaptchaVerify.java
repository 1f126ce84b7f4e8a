/*
 * Stand-in for the reCAPTCHA v3 verification service that 006_web's RecaptchaPageProtectionController
 * posts to (https://www.recaptcha.net/recaptcha/api/siteverify). An HTTPS server on 127.0.0.1
 * (JDK com.sun.net.httpserver) with the key the build makes (target/recaptcha.p12). It reads the
 * form fields secret and response: a secret other than its own answers success false
 * (invalid-input-secret); the response token is the score the visitor is given, a number from 0.0
 * to 1.0, answered as success true with that score; any other token answers success false
 * (invalid-input-response). Any other path answers 404.
 */
package stubs.web006;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class RecaptchaVerify implements AutoCloseable {
    private final HttpsServer server;

    private RecaptchaVerify(HttpsServer server) {
        this.server = server;
    }

    public static RecaptchaVerify start(int port, String keystore, String secret) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/recaptcha/api/siteverify", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String answer;
            if (!"POST".equals(exchange.getRequestMethod()) || !secret.equals(form.get("secret"))) {
                answer = "{\"success\": false, \"error-codes\": [\"invalid-input-secret\"]}";
            } else {
                double score = -1;
                try {
                    score = Double.parseDouble(String.valueOf(form.get("response")));
                } catch (NumberFormatException notAScore) {
                    // answered below as an invalid token
                }
                answer = score >= 0 && score <= 1
                        ? "{\"success\": true, \"score\": " + score + "}"
                        : "{\"success\": false, \"error-codes\": [\"invalid-input-response\"]}";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new RecaptchaVerify(server);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** port, key store (target/recaptcha.p12), the site secret (APPLICATIONCONFIGURATION.RECAPTCHAV3SECRETKEY) */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("reCAPTCHA verification stand-in at https://127.0.0.1:" + args[0] + "/recaptcha/api/siteverify");
    }
}
