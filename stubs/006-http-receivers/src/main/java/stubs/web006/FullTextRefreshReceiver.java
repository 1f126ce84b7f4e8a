/*
 * Stand-in for the media full-text ("LAS") server that 006_web's MediaFullTextRefreshClient notifies.
 * A small HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver: it accepts
 * POST /publisher/media/record/{mediaId}/fulltext, answers 200 and records the media id of each call.
 * Any other method or path answers 404. Start it with start(0) and point
 * transcription.index.las.base-url at baseUrl().
 */
package stubs.web006;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FullTextRefreshReceiver implements AutoCloseable {
    private static final Pattern PATH = Pattern.compile("^/publisher/media/record/([^/]+)/fulltext$");

    private final HttpServer server;
    private final List<String> refreshedMediaIds = new CopyOnWriteArrayList<String>();

    private FullTextRefreshReceiver(HttpServer server) {
        this.server = server;
    }

    public static FullTextRefreshReceiver start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FullTextRefreshReceiver receiver = new FullTextRefreshReceiver(server);
        server.createContext("/", exchange -> {
            Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
            int status = 404;
            if ("POST".equals(exchange.getRequestMethod()) && matcher.matches()) {
                receiver.refreshedMediaIds.add(matcher.group(1));
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return receiver;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> getRefreshedMediaIds() {
        return refreshedMediaIds;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FullTextRefreshReceiver receiver = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("full-text refresh receiver at " + receiver.baseUrl());
    }
}
