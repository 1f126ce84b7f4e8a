/*
 * Stand-in for the upstream "collection chat" service that 006_web's CollectionChatProxyController calls.
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). It serves
 * POST /internal/collection-chat/{sync|stream|luna-deep-chat|luna-deep-chat-stream}: the X-Internal-Secret
 * header must hold an HS256 token signed with the configured key, for the configured audience, whose
 * "endpoint" claim names the path and whose "conversationId" claim equals the conversationId header;
 * otherwise it answers 401. sync answers JSON naming the question's length, the token's subject and
 * scope; stream answers text/event-stream with one event per scope entry and a final "done" event.
 * Start with start(0, key, audience) and point collection-chat.upstream-base-url at baseUrl().
 */
package stubs.web006;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class CollectionChatUpstream implements AutoCloseable {
    private static final String PREFIX = "/internal/collection-chat/";
    private static final List<String> ENDPOINTS = Arrays.asList("sync", "stream", "luna-deep-chat",
            "luna-deep-chat-stream");

    private final HttpServer server;
    private final byte[] key;
    private final String audience;

    private CollectionChatUpstream(HttpServer server, String key, String audience) {
        this.server = server;
        this.key = key.getBytes(StandardCharsets.UTF_8);
        this.audience = audience;
    }

    public static CollectionChatUpstream start(int port, String signingKey, String audience) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        CollectionChatUpstream upstream = new CollectionChatUpstream(server, signingKey, audience);
        server.createContext(PREFIX, upstream::handle);
        server.start();
        return upstream;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!"POST".equals(exchange.getRequestMethod()) || !ENDPOINTS.contains(endpoint)) {
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}");
            return;
        }
        Claims claims;
        try {
            claims = Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(key)).setAllowedClockSkewSeconds(5)
                    .requireAudience(audience).build()
                    .parseClaimsJws(exchange.getRequestHeaders().getFirst("X-Internal-Secret")).getBody();
        } catch (RuntimeException invalid) {
            send(exchange, 401, "application/json", "{\"error\":\"invalid token\"}");
            return;
        }
        String conversationId = exchange.getRequestHeaders().getFirst("conversationId");
        if (!endpoint.equals(claims.get("endpoint")) || conversationId == null
                || !conversationId.equals(claims.get("conversationId"))) {
            send(exchange, 401, "application/json", "{\"error\":\"token does not match the request\"}");
            return;
        }
        String question;
        try (InputStream in = exchange.getRequestBody()) {
            question = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<?> scope = claims.get("scope", List.class);
        if (endpoint.endsWith("stream")) {
            StringBuilder events = new StringBuilder();
            for (Object collection : scope) {
                events.append("data: {\"collection\":\"").append(collection).append("\"}\n\n");
            }
            events.append("event: done\ndata: {\"conversationId\":\"").append(conversationId).append("\"}\n\n");
            send(exchange, 200, "text/event-stream", events.toString());
            return;
        }
        send(exchange, 200, "application/json", "{\"conversationId\":\"" + conversationId
                + "\",\"subject\":\"" + claims.get("subjectType") + ":" + claims.get("subjectValue")
                + "\",\"scope\":" + quoted(scope) + ",\"questionLength\":" + question.length() + "}");
    }

    private static String quoted(List<?> values) {
        StringBuilder json = new StringBuilder("[");
        for (Object value : values) {
            json.append(json.length() > 1 ? "," : "").append('"').append(value).append('"');
        }
        return json.append(']').toString();
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CollectionChatUpstream upstream = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : "luna-ai");
        System.out.println("collection-chat upstream stand-in at " + upstream.baseUrl());
    }
}
