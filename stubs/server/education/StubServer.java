/*
 * Stand-in for the app's backend, the "education" server: a small HTTP server on this machine.
 * It answers every request whose path starts with /education/, whatever the host; the JVM proxy
 * setting (http.proxyHost/http.proxyPort) points the app's literal URLs at it. Content comes from
 * the JSON files in stubs/server/data, images from stubs/server/data/img.
 */
package education;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {

    /** One request as the server sees it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Call(String path) {
            this.path = path;
        }

        /** Files of a multipart body, by part name. */
        public final Map<String, byte[]> files = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String token() {
            return headers.getOrDefault("token", "");
        }
    }

    public interface Route {
        Object answer(Call call) throws IOException;
    }

    public static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/server/data"));

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    /** Paths of the requests seen, in order (without /education/). */
    public final List<String> seen = new CopyOnWriteArrayList<>();
    /** Files users uploaded, served under upload/NAME. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    public final Accounts accounts;
    public final Articles articles;
    public final Courses courses;
    public final Practice practice;
    public final QuestionBank questionBank;
    public final Videos videos;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        accounts = new Accounts(this);
        articles = new Articles(this);
        new Home(this);
        courses = new Courses(this);
        practice = new Practice(this);
        videos = new Videos(this);
        new Personal(this);
        questionBank = new QuestionBank(this);
    }

    /** Several parts may serve one path (by its parameters): the later route answers first, null passes on. */
    public void route(String path, Route route) {
        routes.merge(path, route, (old, added) -> call -> {
            Object answer = added.answer(call);
            return answer != null ? answer : old.answer(call);
        });
    }

    /** The answer {status, msg, data} the app's models read. */
    public static Map<String, Object> answer(int status, String msg, Object data) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** Starts the server on a free port and points the JVM's HTTP proxy at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (!path.startsWith("/education/")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            path = path.substring("/education/".length());
            seen.add(path);
            if (path.startsWith("img/") || path.startsWith("upload/")) {
                Path file = DATA.resolve(path);
                byte[] bytes = uploads.containsKey(path) ? uploads.get(path)
                        : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                send(ex, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
                return;
            }
            Call call = new Call(path);
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            parseForm(ex.getRequestURI().getRawQuery(), call.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), call.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
            }
            Route route = routes.get(path);
            Object answer = route != null ? route.answer(call) : dataFile(path);
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** The content of data/<path>.json, or null. */
    private String dataFile(String path) throws IOException {
        Path file = DATA.resolve(path + ".json");
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to params. */
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
