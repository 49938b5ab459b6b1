/*
 * Stand-in for the app's content servers, which can't be had here: a small replacement on this machine, not their
 * code. It answers plain HTTP requests, both as the server a request names and as the proxy that the code's own
 * proxy setting points at (the match module's shared client: ConnRoutePNames.DEFAULT_PROXY, the parameter
 * HttpClientManager.setHttpHost sets), with what the run gives it: a body per path. It keeps, in order, the
 * addresses it was asked for.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ContentServer {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final BlockingQueue<String> asked = new LinkedBlockingQueue<>();

    /** Starts on a free port of localhost. */
    public ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The body for a path ("/api/x") or a host and path ("host.example/api/x"); the host's wins. */
    public ContentServer answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The next address asked for (http://host/path?query), or null when none comes within the seconds given. */
    public String nextAsked(long seconds) throws InterruptedException {
        return asked.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        asked.add("http://" + host + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
        byte[] body = answers.get(host + path);
        if (body == null) {
            body = answers.get(path);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
