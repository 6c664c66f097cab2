/*
 * Stand-in for the external servers the app talks to: the uNoGS search API (RapidAPI), TMDB v3,
 * the Netflix and Flixable title pages, and the poster/backdrop images. One local HTTP server on
 * 127.0.0.1 (free port) answers all of them from the invented catalogue "catalogue.json"
 * (stubs/data, loaded from the classpath).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServers {
    /** uNoGS answers at most this many results per request; the app pages with offset. */
    public static final int PAGE_SIZE = 100;

    private static final Pattern TITLE_PAGE =
            Pattern.compile("^/(flixable/)?(?:([A-Za-z]{2,3}(?:-[A-Za-z]{2,4})?)/)?title/(\\d+)/?$");
    private static final Pattern TMDB =
            Pattern.compile("^/3/(find|movie|tv)/([^/]+)(?:/(images|videos))?/?$");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String apiKey;
    private final String tmdbApiKey;
    private final List<JsonObject> titles = new ArrayList<>();
    private final JsonObject tmdbGenres;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean refuseNetflix;
    private HttpServer server;
    private ExecutorService executor;

    /** Expects the keys held by the environment variables LETSFLIX_API_KEY and LETSFLIX_TMDB_API_KEY. */
    public LocalServers() {
        this(System.getenv("LETSFLIX_API_KEY"), System.getenv("LETSFLIX_TMDB_API_KEY"));
    }

    /** A null key is taken as "" (what the native keys stand-in returns for an unset variable). */
    public LocalServers(String apiKey, String tmdbApiKey) {
        this.apiKey = apiKey == null ? "" : apiKey;
        this.tmdbApiKey = tmdbApiKey == null ? "" : tmdbApiKey;
        InputStream in = LocalServers.class.getClassLoader().getResourceAsStream("catalogue.json");
        if (in == null) {
            throw new IllegalStateException("catalogue.json not on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("titles")) {
                titles.add(e.getAsJsonObject());
            }
            tmdbGenres = root.getAsJsonObject("tmdbGenres");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized LocalServers start() throws IOException {
        if (server == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-servers");
                t.setDaemon(true);
                return t;
            });
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:40123", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** While true, Netflix title pages answer 403 (what starts the app's 15-minute ban); Flixable still answers. */
    public void setRefuseNetflix(boolean refuse) {
        refuseNetflix = refuse;
    }

    /** Method and path with query of every request received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher m;
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "GET only");
            } else if (path.equals("/search")) {
                search(ex, q);
            } else if ((m = TMDB.matcher(path)).matches()) {
                tmdb(ex, q, m.group(1), m.group(2), m.group(3));
            } else if ((m = TITLE_PAGE.matcher(path)).matches()) {
                titlePage(ex, m.group(1) != null, m.group(2) == null ? "en" : m.group(2), m.group(3));
            } else if (path.startsWith("/img/") || path.startsWith("/t/p/")) {
                image(ex, path);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- uNoGS: GET /search ----

    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String key = ex.getRequestHeaders().getFirst("x-rapidapi-key");
        if (key == null) {
            sendJson(ex, 401, message("Missing RapidAPI application key."));
            return;
        }
        if (!key.equals(apiKey)) {
            sendJson(ex, 403, message("You are not subscribed to this API."));
            return;
        }
        List<String> genres = split(q.get("genrelist"));
        String type = q.getOrDefault("type", "").toLowerCase(Locale.ROOT);
        double minRating = number(q.get("start_rating"));
        List<String> countries = split(q.get("countrylist"));
        String audio = q.getOrDefault("audio", "");
        String words = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : titles) {
            if (!genres.isEmpty() && !anyIn(genres, t.getAsJsonArray("genres"))) continue;
            if (!countries.isEmpty() && !anyIn(countries, t.getAsJsonArray("countries"))) continue;
            if (!type.isEmpty() && !type.equals(vtypeParam(t))) continue;
            if (t.get("imdbrating").getAsDouble() < minRating) continue;
            if (!audio.isEmpty() && !containsIgnoreCase(t.getAsJsonArray("audio"), audio)) continue;
            if (!words.isEmpty() && !t.get("title").getAsString().toLowerCase(Locale.ROOT).contains(words)) continue;
            hits.add(t);
        }
        String order = q.getOrDefault("orderby", "");
        if (order.equalsIgnoreCase("rating")) {
            hits.sort(Comparator.comparingDouble((JsonObject t) -> t.get("imdbrating").getAsDouble()).reversed());
        } else if (order.equalsIgnoreCase("dateDesc")) {
            hits.sort(Comparator.comparing((JsonObject t) -> t.get("titledate").getAsString()).reversed());
        }
        int offset = Math.max(0, (int) number(q.get("offset")));
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + PAGE_SIZE); i++) {
            results.add(result(hits.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("total", hits.size());
        sendJson(ex, 200, body);
    }

    /** "movie" or "series", as the app's type parameter names them (MOVIE / SERIES). */
    private static String vtypeParam(JsonObject t) {
        return t.get("vtype").getAsString().toLowerCase(Locale.ROOT);
    }

    private JsonObject result(JsonObject t) {
        JsonObject r = new JsonObject();
        for (String name : new String[]{"vtype", "img", "nfid", "imdbid", "title", "poster", "imdbrating",
                "synopsis", "titledate", "year", "id"}) {
            JsonElement v = t.get(name);
            if (v != null && (name.equals("img") || name.equals("poster")) && v.getAsString().startsWith("/")) {
                r.addProperty(name, baseUrl() + v.getAsString());
            } else if (v != null) {
                r.add(name, v);
            }
        }
        return r;
    }

    // ---- TMDB v3 ----

    private void tmdb(HttpExchange ex, Map<String, String> q, String kind, String id, String sub) throws IOException {
        if (!tmdbApiKey.equals(q.get("api_key"))) {
            sendJson(ex, 401, status(7, "Invalid API key: You must be granted a valid key."));
            return;
        }
        if (kind.equals("find")) {
            if (sub != null || !"imdb_id".equals(q.get("external_source"))) {
                sendJson(ex, 404, status(34, "The resource you requested could not be found."));
                return;
            }
            JsonArray movies = new JsonArray();
            JsonArray tv = new JsonArray();
            for (JsonObject t : titles) {
                if (t.has("tmdb") && id.equals(t.get("imdbid").getAsString())) {
                    JsonObject hit = new JsonObject();
                    hit.add("id", t.getAsJsonObject("tmdb").get("tmdbId"));
                    (vtypeParam(t).equals("movie") ? movies : tv).add(hit);
                }
            }
            JsonObject body = new JsonObject();
            body.add("movie_results", movies);
            body.add("person_results", new JsonArray());
            body.add("tv_results", tv);
            sendJson(ex, 200, body);
            return;
        }
        JsonObject tm = null;
        for (JsonObject t : titles) {
            if (t.has("tmdb") && vtypeParam(t).equals(kind.equals("movie") ? "movie" : "series")
                    && t.getAsJsonObject("tmdb").get("tmdbId").getAsString().equals(id)) {
                tm = t.getAsJsonObject("tmdb");
            }
        }
        if (tm == null) {
            sendJson(ex, 404, status(34, "The resource you requested could not be found."));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("id", tm.get("tmdbId"));
        if (sub == null) {
            JsonArray genres = new JsonArray();
            for (JsonElement g : tm.getAsJsonArray("genres")) {
                JsonObject genre = new JsonObject();
                genre.add("id", g);
                genre.add("name", tmdbGenres.get(g.getAsString()));
                genres.add(genre);
            }
            body.add("genres", genres);
            if (kind.equals("movie")) {
                body.add("runtime", tm.get("runtime"));
            } else {
                body.add("episode_run_time", tm.get("episode_run_time"));
            }
        } else if (sub.equals("images")) {
            body.add("backdrops", orEmpty(tm.getAsJsonArray("backdrops")));
            body.add("posters", orEmpty(tm.getAsJsonArray("posters")));
        } else {
            body.add("results", orEmpty(tm.getAsJsonArray("videos")));
        }
        sendJson(ex, 200, body);
    }

    private static JsonArray orEmpty(JsonArray a) {
        return a == null ? new JsonArray() : a;
    }

    // ---- Netflix /{lang}/title/{nfid} and Flixable /flixable/{lang}/title/{nfid} ----

    private void titlePage(HttpExchange ex, boolean flixable, String lang, String nfid) throws IOException {
        if (!flixable && refuseNetflix) {
            send(ex, 403, "text/html; charset=utf-8", "<html><body>Access denied</body></html>");
            return;
        }
        String language = lang.toLowerCase(Locale.ROOT);
        for (JsonObject t : titles) {
            if (!t.get("nfid").getAsString().equals(nfid)) continue;
            JsonObject text = null;
            if (language.equals("en")) {
                text = t;
            } else if (t.has("translations")) {
                JsonObject tr = t.getAsJsonObject("translations");
                text = tr.getAsJsonObject(tr.has(language) ? language : language.split("-")[0]);
            }
            if (text == null) break;
            String title = html(text.get("title").getAsString());
            String synopsis = html(text.get("synopsis").getAsString());
            send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html lang=\"" + html(language)
                    + "\"><head><meta charset=\"utf-8\"><title>" + title + "</title>\n"
                    + "<meta property=\"og:title\" content=\"" + title + "\">\n"
                    + "<meta property=\"og:description\" content=\"" + synopsis + "\">\n"
                    + "</head><body><h1>" + title + "</h1><p>" + synopsis + "</p></body></html>\n");
            return;
        }
        send(ex, 404, "text/html; charset=utf-8", "<html><body>Title not found</body></html>");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Images: /img/{name} (uNoGS img/poster) and /t/p/{size}/{file} (TMDB) ----

    private void image(HttpExchange ex, String path) throws IOException {
        if (path.contains("missing")) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        // A small PNG whose colour follows the path, so different images differ.
        BufferedImage img = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 40; x++) {
                img.setRGB(x, y, y < 50 ? rgb : ~rgb & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    // ---- helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String s : list.split(",")) {
                if (!s.trim().isEmpty()) out.add(s.trim());
            }
        }
        return out;
    }

    private static double number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean anyIn(List<String> wanted, JsonArray have) {
        for (JsonElement e : have) {
            if (wanted.contains(e.getAsString())) return true;
        }
        return false;
    }

    private static boolean containsIgnoreCase(JsonArray have, String value) {
        for (JsonElement e : have) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject status(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("status_message", text);
        o.addProperty("success", false);
        return o;
    }

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
