/*
 * Stand-in for the reader's own API server (the product's backend, not rebuilt here). For every
 * request path, GET or POST alike, it answers with the JSON file of that path under a data folder
 * (/api/userInfo -> DATA/api/userInfo.json; a path already ending in .json is taken as it is), or
 * 404 when there is none. Each request is also kept in `requests` and printed.
 *
 * Run: java stubs/server/readerstub/ReaderServer.java 8099 stubs/server/data
 */
package readerstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderServer {
    /** "METHOD /path query-or-body", one a request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path dataDir;

    public ReaderServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + path + " " + (body.isEmpty() ? (query == null ? "" : query) : body);
        requests.add(line);
        System.out.println("ReaderServer: " + line);
        Path file = dataDir.resolve(path.substring(1) + (path.endsWith(".json") ? "" : ".json")).normalize();
        byte[] answer;
        int code;
        if (file.startsWith(dataDir.normalize()) && Files.isRegularFile(file)) {
            answer = Files.readAllBytes(file);
            code = 200;
        } else {
            answer = "{}".getBytes(StandardCharsets.UTF_8);
            code = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath();
        new ReaderServer(port, data);
        System.out.println("ReaderServer on http://127.0.0.1:" + port + " serving " + data);
    }
}
