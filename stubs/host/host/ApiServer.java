/*
 * Stand-in for the ccMixter and Jamendo APIs, which cannot be reached here. Every answer is
 * computed from the request and uploads.tsv beside this file; the songs are the project's raw
 * files. Start it from the project's root with `java stubs/host/host/ApiServer.java PORT` and
 * reach it as an http proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT):
 *   /api/query?tags=a+b&sort=name&limit=N&offset=M   ccMixter's uploads holding every tag asked
 *   /content/<user>/<file>                  a song's bytes, 404 for a file it does not hold
 *   /v3.0/artists/tracks/?id=N&order=F      Jamendo's tracks of artist N, ordered by F[_desc]
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class ApiServer {

    private static final int ID = 0, NAME = 1, USER_ID = 2, USER = 3, TAGS = 4, ALBUM = 5,
            SECONDS = 6, LICENSE = 7, FILE = 8;

    private final List<String[]> uploads;
    private final Path songs;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in listening on 127.0.0.1:" + server.port());
    }

    /** Starts on the port given, 0 for a free one, serving the project's data and raw songs. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, Path.of("stubs/host/host/uploads.tsv"), Path.of("src/main/res/raw"));
    }

    public ApiServer(int port, Path data, Path songs) throws IOException {
        this.uploads = Files.readAllLines(data).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t", -1))
                .collect(Collectors.toList());
        this.songs = songs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/query", this::query);
        server.createContext("/content/", this::download);
        server.createContext("/v3.0/artists/tracks/", this::tracks);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void query(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        List<String> asked = Arrays.stream(params.getOrDefault("tags", "").split("[ ,+]+"))
                .filter(tag -> !tag.isEmpty()).map(String::toLowerCase).collect(Collectors.toList());
        List<String[]> found = uploads.stream()
                .filter(upload -> Arrays.asList(upload[TAGS].toLowerCase().split(",")).containsAll(asked))
                .collect(Collectors.toList());
        if ("name".equals(params.get("sort"))) {
            found.sort(Comparator.comparing(upload -> upload[NAME].toLowerCase()));
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(found.size())));
        int offset = Math.min(Integer.parseInt(params.getOrDefault("offset", "0")), found.size());
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (String[] upload : found.subList(offset, Math.min(offset + limit, found.size()))) {
            String format = object("ps", playTime(upload), "default-ext", "mp3", "mime_type", "audio/mpeg");
            String file = withField(object("file_name", upload[FILE], "download_url", songUrl(exchange, upload),
                    "file_filesize", fileSize(upload)), "file_format_info", format);
            array.add(withField(object("upload_id", upload[ID], "upload_name", upload[NAME], "user_name", upload[USER],
                    "upload_tags", upload[TAGS], "license_url", upload[LICENSE]), "files", "[" + file + "]"));
        }
        send(exchange, 200, array.toString());
    }

    private void tracks(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        List<String[]> own = uploads.stream().filter(upload -> upload[USER_ID].equals(params.get("id")))
                .collect(Collectors.toList());
        String order = params.getOrDefault("order", "");
        if (order.startsWith("track_name")) {
            Comparator<String[]> byName = Comparator.comparing(upload -> upload[NAME].toLowerCase());
            own.sort(order.endsWith("_desc") ? byName.reversed() : byName);
        }
        StringJoiner results = new StringJoiner(",", "[", "]");
        if (!own.isEmpty()) {
            StringJoiner tracks = new StringJoiner(",", "[", "]");
            for (String[] upload : own) {
                // Every value here, duration included, is written as a JSON string, whereas the
                // real Jamendo API gives the duration as a number.
                tracks.add(object("id", upload[ID], "name", upload[NAME], "album_name", given(upload[ALBUM]),
                        "audiodownload", songUrl(exchange, upload), "license_ccurl", upload[LICENSE],
                        "album_image", "", "duration", upload[SECONDS]));
            }
            results.add(withField(object("id", own.get(0)[USER_ID], "name", own.get(0)[USER]), "tracks", tracks.toString()));
        }
        send(exchange, 200, "{\"results\":" + results + "}");
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        for (String[] upload : uploads) {
            Path song = songs.resolve(upload[FILE]);
            if (path.length == 4 && path[2].equals(upload[USER]) && path[3].equals(upload[FILE]) && Files.isRegularFile(song)) {
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, Files.size(song));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(song, out);
                }
                return;
            }
        }
        send(exchange, 404, "{\"error\":\"no such file\"}");
    }

    /** Links to a song on the host the request was sent to, so a proxied client asks here again. */
    private static String songUrl(HttpExchange exchange, String[] upload) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/content/" + upload[USER] + "/" + upload[FILE];
    }

    private static String playTime(String[] upload) {
        int seconds = Integer.parseInt(upload[SECONDS]);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private String fileSize(String[] upload) throws IOException {
        Path song = songs.resolve(upload[FILE]);
        return Files.isRegularFile(song) ? String.format(" (%dKB)", (Files.size(song) + 1023) / 1024) : null;
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** A field of the data, or null where the data leaves it empty. */
    private static String given(String field) {
        return field.isEmpty() ? null : field;
    }

    /** A JSON object of the key and string value pairs given, leaving out those with null values. */
    private static String object(String... keysAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                object.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
            }
        }
        return object.toString();
    }

    /** The JSON object given, with one more key whose value is JSON already. */
    private static String withField(String object, String key, String json) {
        return object.substring(0, object.length() - 1) + "," + quote(key) + ":" + json + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
