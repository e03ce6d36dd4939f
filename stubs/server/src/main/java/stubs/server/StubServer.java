package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the shop's server (not to be had here): a small working replacement that stores what
 * the app sends and answers from its data files. It listens on 127.0.0.1; R.string.domain names it.
 * The path of each R.string.url_x resource is "x" (the name without "url_"); "url_x", "a/b" for
 * "a_b" and a trailing ".php"/".do" are read the same way. Stored data lives in memory, and also in
 * the folder that the system property stubs.server.data names, if set.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** One endpoint: the reply (a Map or List written as JSON, or a Blob) computed from the request. */
    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A file reply. */
    record Blob(String type, byte[] bytes) {}

    /** A request: its parameters (query and form body), uploaded files and the base URL it came to. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path;
        String base;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !p(name).isEmpty();
        }
    }

    private final HttpServer http;
    private ServerSocket front;
    final Db db;
    final Map<String, Handler> routes = new HashMap<>();

    private StubServer(HttpServer http, Db db) {
        this.http = http;
        this.db = db;
        new Members(this);
        new Catalog(this);
        new Saved(this);
        new Products(this);
        new Info(this);
    }

    /** Starts the server on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http, new Db(System.getProperty("stubs.server.data")));
        http.createContext("/", server::serve);
        http.start();
        server.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> server.relay(http.getAddress().getPort()));
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /**
     * The JDK's server refuses a path that starts with "//", as domain + "/UPLOAD/..." gives: each
     * connection comes to port through here, its request line's leading slashes made one, and
     * serve closes it after its one reply.
     */
    private void relay(int inner) {
        while (!front.isClosed()) {
            try {
                Socket in = front.accept();
                Socket out = new Socket("127.0.0.1", inner);
                new Thread(() -> pipe(in, out, true)).start();
                new Thread(() -> pipe(out, in, false)).start();
            } catch (IOException e) {
                // closed by stop
            }
        }
    }

    private static void pipe(Socket from, Socket to, boolean request) {
        try (from; to) {
            InputStream in = from.getInputStream();
            if (request) {
                StringBuilder line = new StringBuilder();
                for (int c; (c = in.read()) != -1 && c != '\n'; ) line.append((char) c);
                to.getOutputStream().write((line.toString().replaceFirst(" /+", " /") + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            in.transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed the connection
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
    }

    void on(Handler handler, String... names) {
        for (String name : names) {
            routes.put(name, handler);
        }
    }

    static String route(String path) {
        String p = path.replaceAll("^/+|/+$", "").replaceAll("\\.(php|do|jsp|json)$", "")
                .replace('/', '_').replace('-', '_');
        return p.startsWith("url_") ? p.substring(4) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            Req q = new Req();
            q.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            q.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            parseQuery(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q);
            } else if (!type.contains("json")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), q.params);
            }
            Object reply;
            int code = 200;
            String name = route(q.path);
            Handler h = q.path.startsWith("/files/") || q.path.startsWith("/UPLOAD/") ? Downloads::serve : routes.get(name);
            if (h == null) {
                code = 404;
                reply = Json.map("result", "N", "message", "없는 주소입니다: " + q.path);
            } else {
                try {
                    reply = h.handle(q);
                } catch (NumberFormatException | java.time.DateTimeException | ArrayIndexOutOfBoundsException e) {
                    code = 400;
                    reply = Json.map("result", "N", "message", "요청 값이 올바르지 않습니다: " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    reply = Json.map("result", "N", "message", "요청을 처리하지 못했습니다: " + e);
                }
            }
            if (reply == null) {
                code = 404;
                reply = Json.map("result", "N", "message", "찾을 수 없습니다.");
            }
            Blob blob = reply instanceof Blob b ? b
                    : new Blob("application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", blob.type());
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(code, blob.bytes().length == 0 ? -1 : blob.bytes().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(blob.bytes());
            }
        }
    }

    static void parseQuery(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req q) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                q.files.put(m.group(1), bytes);
            } else {
                q.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
