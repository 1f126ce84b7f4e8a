/*
 * Stand-in for the two outside servers 006_web's MediaUploadController asks for an upload ticket: the media
 * editor library (editorLibrary.url, here http://127.0.0.1:PORT/editorLibrary) and the media processor
 * (message mediaProcessor.baseUrl, here http://127.0.0.1:PORT/mediaProcessor). A small HTTP server on 127.0.0.1
 * built on the JDK's com.sun.net.httpserver:
 *   GET  /editorLibrary/createBatch?userId=U            opens a batch for the user: {"batchId":"N","collectionId":"DEFAULT~0~0"}
 *   POST /mediaProcessor/processMedia?cmd=register&...  registers an upload ticket for a batch of that user
 *        (userId, batchId, collectionId, supportedFormats, duration, lunaUrl) and answers its id as text;
 *        400 for an unknown batch, another user's batch, or no formats.
 * Anything else answers 404. It stores no files.
 *   java -cp stubs/006-http-receivers/target/classes stubs.web006.MediaUploadServices 8097
 */
package stubs.web006;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MediaUploadServices implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger batches = new AtomicInteger();
    private final Map<String, String> batchUsers = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

    private MediaUploadServices(HttpServer server) {
        this.server = server;
    }

    public static MediaUploadServices start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MediaUploadServices services = new MediaUploadServices(server);
        server.createContext("/editorLibrary/createBatch", exchange -> {
            String userId = query(exchange).get("userId");
            if (userId == null || !"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 400, "");
                return;
            }
            String batchId = String.valueOf(services.batches.incrementAndGet());
            services.batchUsers.put(batchId, userId);
            send(exchange, 200, "{\"batchId\":\"" + batchId + "\",\"collectionId\":\"DEFAULT~0~0\"}");
        });
        server.createContext("/mediaProcessor/processMedia", exchange -> {
            Map<String, String> params = query(exchange);
            String userId = params.get("userId");
            String formats = params.get("supportedFormats");
            if (!"register".equals(params.get("cmd")) || userId == null || formats == null || formats.isEmpty()
                    || !userId.equals(services.batchUsers.get(params.get("batchId")))) {
                send(exchange, 400, "");
                return;
            }
            String ticket = UUID.randomUUID().toString();
            services.tickets.put(ticket, params.get("batchId"));
            send(exchange, 200, ticket);
        });
        server.start();
        return services;
    }

    /** The batch an issued ticket belongs to, or null. */
    public String batchOfTicket(String ticket) {
        return tickets.get(ticket);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        Thread.currentThread().join();
    }
}
