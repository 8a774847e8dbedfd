// A stand-in for the app's remote API and media host (the hosts in stubs/hosts). Answers come from
// the data file and the likes, downloads, shares and reports kept while it runs; media files are
// made on the fly (deterministic bytes; a template's zip holds its folder).
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.*;

public class StandInServer {
    /** What addReport.php got, oldest first: id, reason, device-id, message. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private final JsonObject data;
    private final List<JsonObject> templates;                             // newest (last) first
    private final Map<String, JsonObject> videos = new LinkedHashMap<>(); // status videos by id
    private final Map<String, Set<String>> likedBy = new HashMap<>();     // video id -> devices
    private final Map<String, JsonObject> media = new HashMap<>();        // path -> item naming it
    private final HttpServer http;
    private static final Gson GSON = new Gson();

    private record Reply(int status, String type, byte[] body) {}

    /** args: [data file, default stubs/server/data.json] [port, default 80]. */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? args[0] : "stubs/server/data.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("Stand-in server on 127.0.0.1:" + s.port());
    }

    /** Serves dataFile on 127.0.0.1:port (0 = a free port, see port()). */
    public static StandInServer start(String dataFile, int port) throws IOException {
        return new StandInServer(dataFile, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private StandInServer(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        templates = list("templates");
        Collections.reverse(templates);
        for (JsonObject t : templates) {
            // Media URLs: the templateMedia patterns, %s = folder name.
            data.getAsJsonObject("templateMedia").asMap().forEach((key, pattern) -> {
                t.addProperty(key, String.format(pattern.getAsString(), str(t, "folderName")));
                media.put(URI.create(str(t, key)).getPath(), t);
            });
            if (!t.has("premium")) t.addProperty("premium", false);
        }
        for (JsonObject s : list("songs")) media.put(URI.create(str(s, "path")).getPath(), s);
        for (JsonObject v : list("statusVideos")) {
            videos.put(str(v, "id"), v);
            likedBy.put(str(v, "id"), new HashSet<>());
            media.put("/media/clips/" + str(v, "videoUrl"), v);
            media.put("/media/clips/" + str(v, "downloadUrl"), v);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = answer(ex.getRequestURI().getPath(), params(ex));
        } catch (RuntimeException e) {
            r = json(400, Map.of("error", "bad request: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    /** Query parameters (URL-decoded), then the fields of a JSON body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int i = pair.contains("=") ? pair.indexOf('=') : pair.length();
            p.put(URLDecoder.decode(pair.substring(0, i), UTF_8),
                    URLDecoder.decode(pair.substring(Math.min(i + 1, pair.length())), UTF_8));
        }
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (!body.isBlank()) {
            JsonParser.parseString(body).getAsJsonObject().asMap().forEach((k, v) -> p.put(k, v.getAsString()));
        }
        return p;
    }

    private Reply answer(String path, Map<String, String> p) throws IOException {
        String cat = p.getOrDefault("cat", "");
        switch (path) {
            case "/jalvomex/getAllAds.php":
                return json(200, list("ads").stream().filter(a -> str(a, "app").equals(p.get("app"))).toList());
            case "/jalvomex/getallcategory.php":
                return json(200, Map.of("categories", data.get("templateCategories")));
            case "/jalvomex/getMusicCategory.php":
                return json(200, Map.of("categories", data.get("musicCategories")));
            case "/jalvomex/getdatacategorywise1.php":
                return json(200, Map.of("videos", page(matching(templates, cat, "title"), p, "templatePage")));
            case "/jalvomex/getAllMusicList.php":
                return json(200, matching(list("songs"), cat, "name"));
            case "/jalvomex/status/default.php":
                return status(p, cat);
            case "/jalvomex/addReport.php":
                return report(p);
            case "/media/clips/addLike.php":
            case "/media/clips/removeLike.php":
            case "/media/clips/addDownloads.php":
            case "/media/clips/addShares.php":
                return count(path.substring(13), p);
        }
        // Else a media file the data names.
        JsonObject owner = media.get(path);
        if (owner == null) return json(404, Map.of("error", "not found: " + path));
        if (path.endsWith(".zip")) return new Reply(200, "application/zip", zip(owner));
        return new Reply(200, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".mp3") ? "audio/mpeg"
                : "application/octet-stream", bytes(path));
    }

    /** Status videos with their current counts and liked (by device-id). */
    private Reply status(Map<String, String> p, String cat) {
        List<JsonObject> list = new ArrayList<>(videos.values());
        switch (p.getOrDefault("type", "")) {
            case "category":
                return json(200, data.get("statusCategories"));
            case "search":
                list = matching(list, p.getOrDefault("s", ""), "title");
                break;
            case "lang":
                list.removeIf(v -> !str(v, "lang").equals(p.get("lang")));
                break;
            case "video-list-by-id":
                // Of cat (all if empty), from video id on (from the first if not there).
                list.removeIf(v -> !cat.isEmpty() && !str(v, "category").equalsIgnoreCase(cat));
                list = list.subList(Math.max(0, list.indexOf(videos.get(p.get("id")))), list.size());
                break;
            default:
                return json(404, Map.of("error", "unknown type: " + p.get("type")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : page(list, p, "statusPage")) {
            JsonObject copy = v.deepCopy();
            copy.addProperty("liked", likedBy.get(str(v, "id")).contains(p.getOrDefault("device-id", "")));
            out.add(copy);
        }
        return json(200, out);
    }

    /** add/removeLike (once per device), addDownloads, addShares: [{"<count>": n}]. */
    private Reply count(String file, Map<String, String> p) {
        JsonObject v = videos.get(p.get("id"));
        if (v == null) return json(404, Map.of("error", "no status video " + p.get("id")));
        Set<String> liked = likedBy.get(p.get("id"));
        String device = p.getOrDefault("device-id", "");
        String field = file.contains("Like") ? "likes" : file.contains("Download") ? "downloads" : "shares";
        int delta = file.equals("addLike.php") ? (liked.add(device) ? 1 : 0)
                : file.equals("removeLike.php") ? (liked.remove(device) ? -1 : 0) : 1;
        v.addProperty(field, v.get(field).getAsInt() + delta);
        return json(200, List.of(Map.of(field, v.get(field))));
    }

    private Reply report(Map<String, String> p) {
        String reason = p.getOrDefault("reason", "");
        if (reason.isBlank()) return json(400, Map.of("response", "Report not saved: no reason given"));
        Map<String, String> r = new LinkedHashMap<>();
        for (String key : List.of("id", "reason", "device-id", "message")) r.put(key, p.getOrDefault(key, ""));
        reports.add(r);
        return json(200, Map.of("response", "Report " + reports.size() + " received: " + reason));
    }

    /** 2-4 KB seeded by the path, after an MP4 or MP3 header. */
    private static byte[] bytes(String path) {
        String head = path.endsWith(".mp4") ? "\0\0\0\030ftypisom\0\0\2\0isommp41"
                : path.endsWith(".mp3") ? "ID3\3\0\0\0\0\0\0" : "";
        byte[] b = new byte[2048 + Math.floorMod(path.hashCode(), 2048)];
        new Random(path.hashCode()).nextBytes(b);
        System.arraycopy(head.getBytes(ISO_8859_1), 0, b, 0, head.length());
        return b;
    }

    /** The template's folder: <folderName>/template.json and <folderName>/preview.mp4. */
    private static byte[] zip(JsonObject t) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : List.of("template.json", "preview.mp4")) {
                ZipEntry e = new ZipEntry(str(t, "folderName") + "/" + name);
                e.setTime(1704067200000L);  // fixed, so a template always gives the same zip
                zip.putNextEntry(e);
                zip.write(name.endsWith(".json") ? t.toString().getBytes(UTF_8)
                        : bytes(URI.create(str(t, "videoUrl")).getPath()));
            }
        }
        return out.toByteArray();
    }

    /** All for "Latest", else those whose category or name field contains term. */
    private static List<JsonObject> matching(List<JsonObject> items, String term, String nameField) {
        String t = term.toLowerCase(Locale.ROOT);
        return t.equals("latest") ? items : items.stream().filter(o ->
                (str(o, "category") + "\n" + str(o, nameField)).toLowerCase(Locale.ROOT).contains(t)).toList();
    }

    /** Page p.page (from 1) of the size the data gives under sizeKey. */
    private List<JsonObject> page(List<JsonObject> items, Map<String, String> p, String sizeKey) {
        int size = data.get(sizeKey).getAsInt();
        int from = Math.min(items.size(), Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
