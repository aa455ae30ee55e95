/*
 * Stand-in for the app's backend server, the weather API (apicloud.mob.com), the comment service
 * (com.sohu.cyan) and the image/video hosts: one in-memory HTTP server seeded from the JSON files
 * in stubs/server/data/.
 *
 * The app keeps the hosts its code names; the JVM properties http.proxyHost/http.proxyPort point
 * them all here, so requests arrive with absolute URIs and are routed by the end of their path,
 * whatever the host:
 *   .../<Area>/<method>            the app's endpoints (AppBackend), envelope {status, msg, data}
 *   .../v1/weather/query, .../environment/query            the weather API (WeatherApi)
 *   .../cyan/topic/load, .../cyan/comment/submit|list      the comment service (CommentService)
 *   anything else                  a file of data/files/ or an uploaded image by its last path
 *                                  segment, else a small HTML page
 *
 * Use in tests:
 *   StandInServer server = StandInServer.start(0);          // 0 = any free port
 *   System.setProperty("http.proxyHost", "127.0.0.1");
 *   System.setProperty("http.proxyPort", String.valueOf(server.port()));
 *   ... StandInServer.lastCode("13800000001") ...            // the SMS code it "sent"
 *   server.stop();
 * Run alone: java -cp <test classes>:<gson jar> talratix.com.fushantv.server.StandInServer [port]
 * The data directory is the system property "standin.data", by default stubs/server/data
 * relative to the working directory.
 */
package talratix.com.fushantv.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The server started last; the static accessors read its state. */
    private static volatile StandInServer current;

    private final HttpServer http;
    private final ExecutorService pool;
    private final File files;
    /** Uploaded images by stored name, served like the files of data/files/. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AppBackend backend;
    private final WeatherApi weather;
    private final CommentService comments;

    private StandInServer(int port, File data) throws IOException {
        files = new File(data, "files");
        backend = new AppBackend(data, uploads);
        weather = new WeatherApi(read(data, "weather.json").getAsJsonObject());
        comments = new CommentService(read(data, "cyan.json").getAsJsonArray());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        File data = new File(System.getProperty("standin.data", "stubs/server/data"));
        StandInServer server = new StandInServer(port, data);
        current = server;
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to the mobile (null if none), as Ucenter/sendCode also prints it. */
    public static String lastCode(String mobile) {
        return current.backend.lastCode(mobile);
    }

    /** The push client id bound to the uid by Push/bindClientid ("" holds binds without a uid). */
    public static String clientIdOf(String uid) {
        return current.backend.clientIdOf(uid);
    }

    /** Every vote received by Lyf/tou, in order, as its parts (tel, info_id, name, content, shebei). */
    public static List<Map<String, String>> votes() {
        return current.backend.votes();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on 127.0.0.1:" + server.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    static JsonElement read(File dir, String name) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, name).toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            String path = request.path;
            if (path.endsWith("/v1/weather/query") || path.endsWith("/environment/query")) {
                sendJson(exchange, 200, weather.answer(request, path.endsWith("/environment/query")));
            } else if (path.contains("/cyan/")) {
                try {
                    sendJson(exchange, 200, comments.answer(request));
                } catch (Request.Fail f) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error_msg", f.getMessage());
                    sendJson(exchange, 404, error);
                }
            } else if (backend.handles(request)) {
                sendJson(exchange, 200, backend.answer(request));
            } else {
                sendFile(exchange, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A file of data/files/ or an upload by the last path segment; streams fall back to the samples. */
    private void sendFile(HttpExchange exchange, Request request) throws IOException {
        String name = request.lastSegment();
        byte[] bytes = uploads.get(name);
        File file = new File(files, name);
        if (bytes == null && !name.isEmpty() && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        } else if (bytes == null && (name.endsWith(".mp4") || name.endsWith(".m3u8"))) {
            bytes = Files.readAllBytes(new File(files, name.endsWith(".mp4") ? "sample.mp4" : "sample.m3u8").toPath());
        }
        if (bytes != null) {
            send(exchange, 200, mimeType(name), bytes);
        } else {
            String page = backend.page(name);
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
