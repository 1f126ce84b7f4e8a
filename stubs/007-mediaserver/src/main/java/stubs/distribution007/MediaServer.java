/*
 * Stand-in for the Luna media server that 007_distribution's exporters send to. A small HTTP server
 * on 127.0.0.1 built on the JDK's com.sun.net.httpserver, holding everything in memory:
 *   POST   /luna/servlet/login                         form username, password; sets a session cookie (401 otherwise)
 *   POST   /luna/servlet/template                      collection XML; kept by its id (one is given when empty); answers it
 *   DELETE /luna/servlet/template/{id}
 *   POST   /luna/servlet/media/record                  PublisherMedia XML; kept as pending; answers it with its media id
 *   PUT    /luna/servlet/media/record                  commit: pending records become held records
 *   DELETE /luna/servlet/media/record/{ids}            and /luna/servlet/media/records/{ids}: ids joined by commas
 *   POST   /luna/servlet/media/records                 PublisherMediaList XML; each record kept as pending
 *   GET    /luna/servlet/media/collection/records/{collectionId}   number of held records of the collection
 *   DELETE /luna/servlet/media/collection/records/{collectionId}
 *   POST   /luna/servlet/annotation/library/create     Annotation XML with X-Luna-Run-As; kept with a new id; answers it
 *   POST   /luna/servlet/annotation/library/remove     Annotation XML; JSON {"statusCode":1} when it was held, else 0
 * Every call but login needs the session cookie. Start: java stubs.distribution007.MediaServer PORT [user:password ...]
 */
package stubs.distribution007;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MediaServer implements AutoCloseable {
    private static final String BASE = "/luna/servlet";

    private final HttpServer server;
    private final Map<String, String> accounts;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> collections = new LinkedHashMap<String, String>();
    private final Map<String, Element> pending = new LinkedHashMap<String, Element>();
    private final Map<String, Element> records = new LinkedHashMap<String, Element>();
    private final Map<String, String> annotations = new LinkedHashMap<String, String>();
    private int counter;

    private MediaServer(HttpServer server, Map<String, String> accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public static MediaServer start(int port, Map<String, String> accounts) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MediaServer mediaServer = new MediaServer(server, accounts);
        server.createContext(BASE, mediaServer::handle);
        server.start();
        return mediaServer;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> accounts = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            accounts.put(account[0], account[1]);
        }
        MediaServer server = start(Integer.parseInt(args[0]), accounts);
        System.out.println("Media server stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(BASE.length());
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/login") && method.equals("POST")) {
                login(exchange, body);
                return;
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !sessions.contains(cookie.trim())) {
                send(exchange, 401, "text/plain", "not signed in");
                return;
            }
            if (path.equals("/template") && method.equals("POST")) {
                Document collection = parse(body);
                String id = text(collection.getDocumentElement(), "id");
                if (id.isEmpty()) {
                    id = "collection-" + (++counter);
                    setText(collection.getDocumentElement(), "id", id);
                }
                collections.put(id, body);
                send(exchange, 200, "application/xml", write(collection));
            } else if (path.startsWith("/template/") && method.equals("DELETE")) {
                boolean held = collections.remove(decode(path.substring("/template/".length()))) != null;
                send(exchange, held ? 200 : 404, "text/plain", held ? "deleted" : "no such collection");
            } else if (path.equals("/media/record") && method.equals("POST")) {
                Element record = parse(body).getDocumentElement();
                keep(record);
                send(exchange, 200, "application/xml", write(record.getOwnerDocument()));
            } else if (path.equals("/media/record") && method.equals("PUT")) {
                int committed = pending.size();
                records.putAll(pending);
                pending.clear();
                send(exchange, 200, "text/plain", String.valueOf(committed));
            } else if (path.equals("/media/records") && method.equals("POST")) {
                NodeList list = parse(body).getDocumentElement().getChildNodes();
                int kept = 0;
                for (int i = 0; i < list.getLength(); i++) {
                    if (list.item(i) instanceof Element) {
                        keep((Element) list.item(i));
                        kept++;
                    }
                }
                send(exchange, 200, "text/plain", String.valueOf(kept));
            } else if ((path.startsWith("/media/record/") || path.startsWith("/media/records/")) && method.equals("DELETE")) {
                int deleted = 0;
                for (String id : decode(path.substring(path.indexOf('/', 7) + 1)).split(",")) {
                    deleted += (records.remove(id) != null ? 1 : 0) + (pending.remove(id) != null ? 1 : 0);
                }
                send(exchange, deleted > 0 ? 200 : 404, "text/plain", String.valueOf(deleted));
            } else if (path.startsWith("/media/collection/records/")) {
                String collectionId = decode(path.substring("/media/collection/records/".length()));
                int count = 0;
                for (Iterator<Element> held = records.values().iterator(); held.hasNext();) {
                    if (collectionId.equals(text(fields(held.next()), "collectionId"))) {
                        count++;
                        if (method.equals("DELETE")) {
                            held.remove();
                        }
                    }
                }
                send(exchange, 200, "text/plain", String.valueOf(count));
            } else if (path.equals("/annotation/library/create") && method.equals("POST")) {
                String runAs = exchange.getRequestHeaders().getFirst("X-Luna-Run-As");
                if (runAs == null || runAs.isEmpty()) {
                    send(exchange, 400, "text/plain", "no run-as user");
                    return;
                }
                Document annotation = parse(body);
                String id = String.valueOf(++counter);
                setText(annotation.getDocumentElement(), "id", id);
                annotations.put(id, runAs);
                send(exchange, 200, "application/xml", write(annotation));
            } else if (path.equals("/annotation/library/remove") && method.equals("POST")) {
                boolean held = annotations.remove(text(parse(body).getDocumentElement(), "id")) != null;
                send(exchange, 200, "application/json", "{\"statusCode\":" + (held ? 1 : 0) + "}");
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private void login(HttpExchange exchange, String form) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
        }
        String password = accounts.get(values.get("username"));
        if (password == null || !password.equals(values.get("password"))) {
            send(exchange, 401, "text/plain", "wrong user name or password");
            return;
        }
        String session = "LUNASESSION=" + UUID.randomUUID();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie", session + "; Path=/");
        send(exchange, 200, "text/plain", "signed in");
    }

    /** Keeps a record as pending under its media id, giving it one when it has none. */
    private void keep(Element record) {
        Element fields = fields(record);
        String id = text(fields, "id");
        if (id.isEmpty()) {
            String collectionId = text(fields, "collectionId");
            id = (collectionId.isEmpty() ? "MEDIA" : collectionId) + "~1~1~" + (++counter) + "~0";
            setText(fields, "id", id);
        }
        pending.put(id, record);
    }

    private static Element fields(Element record) {
        NodeList list = record.getElementsByTagName("fields");
        if (list.getLength() == 0) {
            Element fields = record.getOwnerDocument().createElement("fields");
            record.appendChild(fields);
            return fields;
        }
        return (Element) list.item(0);
    }

    private static String text(Element parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && child.getNodeName().equals(name)) {
                return child.getTextContent().trim();
            }
        }
        return "";
    }

    private static void setText(Element parent, String name, String value) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && child.getNodeName().equals(name)) {
                child.setTextContent(value);
                return;
            }
        }
        Element child = parent.getOwnerDocument().createElement(name);
        child.setTextContent(value);
        parent.insertBefore(child, parent.getFirstChild());
    }

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String write(Document document) throws Exception {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        return out.toString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
