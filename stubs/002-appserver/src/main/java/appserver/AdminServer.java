/*
 * Stand-in for the bundled application server that 002_part's PostInstall probes and stops.
 * It is not an application server: it only answers HTTP on the admin port (127.0.0.1), with
 * 200 on every path, and stops when a request for /stop comes in (which pe-stop.sh sends).
 */
package appserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdminServer
{
    /** Usage: AdminServer [port] (default 14848). Runs until /stop is requested. */
    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14848;
        start(port);
        System.out.println("admin port stand-in on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean stop = exchange.getRequestURI().getPath().equals("/stop");
            byte[] body = (stop ? "stopping\n" : "running\n").getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
            if (stop)
            {
                new Thread(() -> server.stop(0)).start();
            }
        });
        server.start();
        return server;
    }
}
