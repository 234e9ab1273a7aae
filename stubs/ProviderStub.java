/*
 * ProviderStub: a stand-in for the outside IPTV provider that the app loads its playlist source from
 * (the M3U host, the Xtream panel, the XMLTV guide, the logo host and the stream host). For local runs
 * and tests only; it is not part of the app.
 *
 * Run (Java 17, no build step, no dependencies):  java stubs/ProviderStub.java [port] [libraryDir]
 *   port 0 or none = a free port; libraryDir defaults to stubs/provider. Prints PROVIDER_URL=http://127.0.0.1:PORT.
 *   Plain HTTP on 127.0.0.1, nothing compressed, one request per connection. Each request is logged on stderr.
 *   The JDK's HttpServer refuses request targets that start with "//" (HTTP 400), and the app's Xtream client
 *   asks for "//player_api.php"; so the port is a small relay that squashes those slashes and passes the
 *   connection on to the HttpServer on a second loopback port.
 *
 * Every answer is computed from the library folder, read again on each request:
 *   catalog.txt   categories, live channels, movies (with years), series and their episodes
 *   users.txt     the accounts the panel accepts (username | password)
 *   schedule.txt  programme titles per channel, placed around the current time when served
 *   logo.png      the one image, used for every logo, poster and cover
 *   media/        tiny placeholder stream files, one per extension (served with their type; they do not decode)
 *
 * Serves:
 *   /playlist.m3u                                  the M3U (#EXTM3U url-tvg=".../epg.xml"); its stream URLs carry
 *                                                  the first account of users.txt
 *   /player_api.php?username=&password=[&action=]  the Xtream API, also as //player_api.php; no action = login
 *   /xmltv.php?username=&password=                 the XMLTV guide (account checked); /epg.xml the same, open
 *   /live|movie|series/{user}/{pass}/{id}.{ext}    a stream (account checked)
 *   /images/logo.png                               the image
 * Bad credentials get what a real panel answers: player_api.php {"user_info":{"auth":0}}, elsewhere HTTP 401.
 * URLs inside the answers point back at the host:port the request's Host header named.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProviderStub {

    record Category(String kind, String id, String name) {}
    record Live(String id, String categoryId, String name, String tvgId, String userAgent, String referrer) {}
    record Movie(String id, String categoryId, String name, String year, String ext) {
        String title() { return name + " (" + year + ")"; }
    }
    record Series(String id, String categoryId, String name, String year) {}
    record Episode(String id, String seriesId, int season, int episode, String title, String ext) {
        String code() { return String.format("S%02dE%02d", season, episode); }
    }
    record Slot(String channel, int minutes, String title) {}
    record Library(List<Category> categories, List<Live> live, List<Movie> movies, List<Series> series,
                   List<Episode> episodes, Map<String, String> users, List<Slot> schedule) {}

    private static final Pattern STREAM_PATH = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/([^/.]+)\\.(\\w+)");
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);
    private static final Map<String, String> MEDIA_TYPES = Map.of(
        "ts", "video/mp2t", "mp4", "video/mp4", "mkv", "video/x-matroska", "m3u8", "application/vnd.apple.mpegurl");

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/provider");
        load(dir); // a broken library fails here, before the URL is printed
        InetAddress loopback = InetAddress.getLoopbackAddress();
        ServerSocket front = new ServerSocket(port, 50, loopback);
        int frontPort = front.getLocalPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", exchange -> handle(exchange, dir, frontPort));
        server.setExecutor(POOL);
        server.start();
        System.out.println("PROVIDER_URL=http://127.0.0.1:" + frontPort);
        System.out.flush();
        while (true) {
            Socket client = front.accept();
            POOL.execute(() -> relay(client, server.getAddress().getPort()));
        }
    }

    /** Passes one request to the HttpServer, its leading "//" squashed and "Connection: close" added. */
    static void relay(Socket client, int innerPort) {
        try (client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort)) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream requestLine = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) requestLine.write(b);
            String line = requestLine.toString(StandardCharsets.ISO_8859_1).strip().replaceFirst(" //+", " /");
            inner.getOutputStream().write((line + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            POOL.execute(() -> {
                try {
                    in.transferTo(inner.getOutputStream());
                } catch (IOException closed) {
                    // the response is done and both sockets are closed
                }
            });
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException error) {
            System.err.println("relay: " + error);
        }
    }

    // ---- library -------------------------------------------------------------------------------

    static Library load(Path dir) throws IOException {
        Library lib = new Library(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
            new ArrayList<>(), new LinkedHashMap<>(), new ArrayList<>());
        for (String[] f : records(dir.resolve("catalog.txt"))) {
            switch (f[0]) {
                case "category" -> lib.categories.add(new Category(f[1], f[2], f[3]));
                case "live" -> lib.live.add(new Live(f[1], f[2], f[3], f[4], field(f, 5), field(f, 6)));
                case "movie" -> lib.movies.add(new Movie(f[1], f[2], f[3], f[4], f[5]));
                case "series" -> lib.series.add(new Series(f[1], f[2], f[3], f[4]));
                case "episode" -> lib.episodes.add(new Episode(f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[5], f[6]));
                default -> throw new IOException("catalog.txt: unknown record " + f[0]);
            }
        }
        for (String[] f : records(dir.resolve("users.txt"))) lib.users.put(f[0], f[1]);
        for (String[] f : records(dir.resolve("schedule.txt"))) lib.schedule.add(new Slot(f[0], Integer.parseInt(f[1]), f[2]));
        return lib;
    }

    /** The non-comment lines of a library file, split at "|" and trimmed. */
    static List<String[]> records(Path file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            String[] fields = line.split("\\|", -1);
            for (int i = 0; i < fields.length; i++) fields[i] = fields[i].strip();
            out.add(fields);
        }
        return out;
    }

    static String field(String[] f, int i) { return i < f.length ? f[i] : ""; }

    static String categoryName(Library lib, String kind, String id) {
        return lib.categories.stream().filter(c -> c.kind.equals(kind) && c.id.equals(id)).map(Category::name).findFirst().orElse("");
    }

    static boolean valid(Library lib, String user, String pass) {
        return user != null && pass != null && pass.equals(lib.users.get(user));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    static void handle(HttpExchange ex, Path dir, int port) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            String path = raw.replaceFirst("\\?.*", "").replaceAll("/+", "/");
            Map<String, String> q = query(raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port : host);
            Library lib = load(dir);
            Matcher stream = STREAM_PATH.matcher(path);
            if (path.equals("/playlist.m3u")) {
                send(ex, 200, "audio/x-mpegurl; charset=utf-8", m3u(lib, base));
            } else if (path.equals("/player_api.php")) {
                send(ex, 200, "application/json; charset=utf-8", playerApi(lib, q, base));
            } else if (path.equals("/xmltv.php") && !valid(lib, q.get("username"), q.get("password"))) {
                send(ex, 401, "text/plain; charset=utf-8", "Unauthorized");
            } else if (path.equals("/xmltv.php") || path.equals("/epg.xml")) {
                send(ex, 200, "application/xml; charset=utf-8", xmltv(lib, base));
            } else if (path.equals("/images/logo.png")) {
                send(ex, 200, "image/png", Files.readAllBytes(dir.resolve("logo.png")));
            } else if (stream.matches()) {
                stream(ex, dir, lib, stream);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Exception error) {
            error.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Provider stand-in error: " + error);
        }
    }

    static void stream(HttpExchange ex, Path dir, Library lib, Matcher m) throws IOException {
        String kind = m.group(1), id = m.group(4), ext = m.group(5);
        if (!valid(lib, decode(m.group(2)), decode(m.group(3)))) {
            send(ex, 401, "text/plain; charset=utf-8", "Unauthorized");
            return;
        }
        boolean known = switch (kind) {
            case "live" -> lib.live.stream().anyMatch(l -> l.id.equals(id));
            case "movie" -> lib.movies.stream().anyMatch(v -> v.id.equals(id));
            default -> lib.episodes.stream().anyMatch(e -> e.id.equals(id));
        };
        Path file = dir.resolve("media").resolve("sample." + ext);
        if (!known || !MEDIA_TYPES.containsKey(ext) || !Files.exists(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        send(ex, 200, MEDIA_TYPES.get(ext), Files.readAllBytes(file));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the whole body with its length: no chunking, no compression, and the connection closes after it. */
    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code
            + " (user-agent: " + ex.getRequestHeaders().getFirst("User-Agent") + ")");
    }

    // ---- M3U -----------------------------------------------------------------------------------

    static String m3u(Library lib, String base) {
        Map.Entry<String, String> account = lib.users.entrySet().iterator().next();
        String creds = account.getKey() + "/" + account.getValue();
        String logo = base + "/images/logo.png";
        StringBuilder out = new StringBuilder("#EXTM3U url-tvg=\"" + base + "/epg.xml\"\n");
        for (Live l : lib.live) {
            out.append(extinf(l.tvgId, l.name, logo, categoryName(lib, "live", l.categoryId)));
            if (!l.userAgent.isEmpty()) out.append("#EXTVLCOPT:http-user-agent=").append(l.userAgent).append('\n');
            if (!l.referrer.isEmpty()) out.append("#EXTVLCOPT:http-referrer=").append(l.referrer).append('\n');
            out.append(base).append("/live/").append(creds).append('/').append(l.id).append(".ts\n");
        }
        for (Movie v : lib.movies) {
            out.append(extinf("", v.title(), logo, categoryName(lib, "movie", v.categoryId)));
            out.append(base).append("/movie/").append(creds).append('/').append(v.id).append('.').append(v.ext).append('\n');
        }
        for (Series s : lib.series) {
            for (Episode e : lib.episodes) {
                if (!e.seriesId.equals(s.id)) continue;
                out.append(extinf("", s.name + " " + e.code(), logo, categoryName(lib, "series", s.categoryId)));
                out.append(base).append("/series/").append(creds).append('/').append(e.id).append('.').append(e.ext).append('\n');
            }
        }
        return out.toString();
    }

    static String extinf(String tvgId, String name, String logo, String group) {
        return "#EXTINF:-1 tvg-id=\"" + tvgId + "\" tvg-name=\"" + name + "\" tvg-logo=\"" + logo
            + "\" group-title=\"" + group + "\"," + name + "\n";
    }

    // ---- Xtream player_api.php -----------------------------------------------------------------

    static String playerApi(Library lib, Map<String, String> q, String base) {
        String user = q.get("username"), pass = q.get("password");
        if (!valid(lib, user, pass)) return "{\"user_info\":{\"auth\":0}}";
        String logo = json(base + "/images/logo.png");
        List<String> items = new ArrayList<>();
        switch (q.getOrDefault("action", "")) {
            case "" -> {
                return login(user, pass, base);
            }
            case "get_live_categories", "get_vod_categories", "get_series_categories" -> {
                String kind = q.get("action").split("_")[1].replace("vod", "movie");
                for (Category c : lib.categories) {
                    if (c.kind.equals(kind)) items.add("{\"category_id\":" + json(c.id) + ",\"category_name\":" + json(c.name) + ",\"parent_id\":0}");
                }
            }
            case "get_live_streams" -> {
                for (Live l : lib.live) {
                    items.add("{\"num\":" + (items.size() + 1) + ",\"name\":" + json(l.name) + ",\"stream_type\":\"live\",\"stream_id\":" + l.id
                        + ",\"stream_icon\":" + logo + ",\"epg_channel_id\":" + json(l.tvgId) + ",\"category_id\":" + json(l.categoryId)
                        + ",\"tv_archive\":0,\"direct_source\":\"\"}");
                }
            }
            case "get_vod_streams" -> {
                for (Movie v : lib.movies) {
                    items.add("{\"num\":" + (items.size() + 1) + ",\"name\":" + json(v.title()) + ",\"stream_type\":\"movie\",\"stream_id\":" + v.id
                        + ",\"stream_icon\":" + logo + ",\"rating\":\"\",\"category_id\":" + json(v.categoryId)
                        + ",\"container_extension\":" + json(v.ext) + ",\"year\":" + json(v.year) + ",\"direct_source\":\"\"}");
                }
            }
            case "get_series" -> {
                for (Series s : lib.series) {
                    items.add("{\"num\":" + (items.size() + 1) + ",\"name\":" + json(s.name) + ",\"series_id\":" + s.id
                        + ",\"cover\":" + logo + ",\"category_id\":" + json(s.categoryId) + ",\"year\":" + json(s.year) + "}");
                }
            }
            case "get_series_info" -> {
                return seriesInfo(lib, q.get("series_id"), logo);
            }
            default -> { }
        }
        return "[" + String.join(",", items) + "]";
    }

    static String login(String user, String pass, String base) {
        long now = Instant.now().getEpochSecond();
        String hostPort = base.substring("http://".length());
        String host = hostPort.contains(":") ? hostPort.substring(0, hostPort.lastIndexOf(':')) : hostPort;
        String port = hostPort.contains(":") ? hostPort.substring(hostPort.lastIndexOf(':') + 1) : "80";
        return "{\"user_info\":{\"username\":" + json(user) + ",\"password\":" + json(pass) + ",\"message\":\"\",\"auth\":1"
            + ",\"status\":\"Active\",\"exp_date\":\"" + (now + 30 * 86400) + "\",\"is_trial\":\"0\",\"active_cons\":\"0\""
            + ",\"created_at\":\"" + (now - 30 * 86400) + "\",\"max_connections\":\"1\",\"allowed_output_formats\":[\"m3u8\",\"ts\"]}"
            + ",\"server_info\":{\"url\":" + json(host) + ",\"port\":" + json(port) + ",\"https_port\":\"\",\"server_protocol\":\"http\""
            + ",\"rtmp_port\":\"\",\"timezone\":\"UTC\",\"timestamp_now\":" + now + ",\"time_now\":"
            + json(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(now))) + "}}";
    }

    /** Episodes keyed by season, as panels send them; an unknown series gives the panels' empty arrays. */
    static String seriesInfo(Library lib, String seriesId, String logo) {
        Series s = lib.series.stream().filter(x -> x.id.equals(seriesId)).findFirst().orElse(null);
        if (s == null) return "{\"seasons\":[],\"info\":[],\"episodes\":[]}";
        Map<Integer, List<String>> bySeason = new TreeMap<>();
        for (Episode e : lib.episodes) {
            if (!e.seriesId.equals(s.id)) continue;
            bySeason.computeIfAbsent(e.season, k -> new ArrayList<>()).add("{\"id\":" + json(e.id) + ",\"episode_num\":" + e.episode
                + ",\"title\":" + json(s.name + " - " + e.code() + " - " + e.title) + ",\"container_extension\":" + json(e.ext)
                + ",\"info\":{\"movie_image\":" + logo + "},\"season\":" + e.season + ",\"direct_source\":\"\"}");
        }
        List<String> seasons = new ArrayList<>(), episodes = new ArrayList<>();
        bySeason.forEach((season, list) -> {
            seasons.add("{\"season_number\":" + season + ",\"name\":\"Season " + season + "\",\"episode_count\":" + list.size() + ",\"cover\":" + logo + "}");
            episodes.add("\"" + season + "\":[" + String.join(",", list) + "]");
        });
        return "{\"seasons\":[" + String.join(",", seasons) + "],\"info\":{\"name\":" + json(s.name) + ",\"cover\":" + logo
            + ",\"category_id\":" + json(s.categoryId) + ",\"year\":" + json(s.year) + "},\"episodes\":{" + String.join(",", episodes) + "}}";
    }

    static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '/' -> out.append("\\/"); // as PHP panels write it
                default -> out.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return out.append('"').toString();
    }

    // ---- XMLTV ---------------------------------------------------------------------------------

    /**
     * Channel ids are the M3U tvg-ids, display names the channel names (Xtream items carry no tvg-id).
     * Per channel the second schedule title is on air now, the others back to back around it.
     */
    static String xmltv(Library lib, String base) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"provider-stand-in\">\n");
        for (Live l : lib.live) {
            out.append("<channel id=\"").append(xml(l.tvgId)).append("\"><display-name>").append(xml(l.name))
                .append("</display-name><icon src=\"").append(xml(base + "/images/logo.png")).append("\"/></channel>\n");
        }
        Instant minute = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        for (Live l : lib.live) {
            List<Slot> slots = lib.schedule.stream().filter(s -> s.channel.equals(l.tvgId)).toList();
            if (slots.isEmpty()) continue;
            int onAir = Math.min(1, slots.size() - 1);
            Instant start = minute.minusSeconds(slots.get(onAir).minutes * 30L);
            for (int i = 0; i < onAir; i++) start = start.minusSeconds(slots.get(i).minutes * 60L);
            for (Slot s : slots) {
                Instant stop = start.plusSeconds(s.minutes * 60L);
                out.append("<programme start=\"").append(XMLTV_TIME.format(start)).append(" +0000\" stop=\"").append(XMLTV_TIME.format(stop))
                    .append(" +0000\" channel=\"").append(xml(l.tvgId)).append("\"><title>").append(xml(s.title)).append("</title><category>")
                    .append(xml(categoryName(lib, "live", l.categoryId))).append("</category></programme>\n");
                start = stop;
            }
        }
        return out.append("</tv>\n").toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
