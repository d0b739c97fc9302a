/*
 * A stand-in for the library's server (library.example), which cannot be had here. It answers the
 * app's JSON API on 127.0.0.1 from a catalogue (stubs/catalogue.json) and keeps each user's loans and
 * reservations in memory. The app reaches it through the JVM proxy settings http.proxyHost and
 * http.proxyPort.
 */
package library;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibraryServer {
    private static final int PAGE_SIZE = 4;
    private static final Pattern CATEGORY = Pattern.compile("field_category_tid=(\\d+)");
    private final JsonObject catalogue;
    private final HttpServer server;
    /** nid to the uids that have borrowed the ebook, and to those that have reserved it. */
    private final Map<String, Set<String>> loans = new HashMap<>();
    private final Map<String, Set<String>> reservations = new HashMap<>();

    public LibraryServer(String catalogueJson) throws IOException {
        catalogue = JsonParser.parseString(catalogueJson).getAsJsonObject();
        for (JsonElement e : catalogue.getAsJsonArray("ebooks")) {
            JsonObject ebook = e.getAsJsonObject();
            Set<String> borrowers = holders(loans, ebook.get("nid").getAsString());
            if (ebook.has("borrowed_by")) {
                ebook.getAsJsonArray("borrowed_by").forEach(uid -> borrowers.add(uid.getAsString()));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject answer = path.startsWith("/silovelibrarydotnet/")
                ? answer(path.substring(path.lastIndexOf('/') + 1), query) : null;
        byte[] body = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String name, Map<String, String> q) {
        String uid = q.getOrDefault("uid", "");
        switch (name) {
            case "get_banners.json":
                return list(items("banners"));
            case "get_news.json":
                return list(page(sort(items("news"), q), q));
            case "get_videos.json":
                return list(page(sort(items("videos"), q), q));
            case "get_ebooks.json":
                List<JsonObject> ebooks = sort(items("ebooks"), q);
                Matcher category = CATEGORY.matcher(q.getOrDefault("where", ""));
                if (category.find()) {
                    ebooks.removeIf(e -> e.get("category_tid").getAsInt() != Integer.parseInt(category.group(1)));
                }
                if (q.getOrDefault("wheresub", "").matches("\\d+")) {
                    ebooks.removeIf(e -> e.get("sub_category_tid").getAsInt() != Integer.parseInt(q.get("wheresub")));
                }
                return list(page(ebooks, q));
            case "get_ebook.json":
            case "get_video.json":
                JsonObject item = find(name.equals("get_ebook.json") ? "ebooks" : "videos", q.get("nid"));
                if (item == null) {
                    return message(false, "ไม่พบรายการนี้");
                }
                item = item.deepCopy();
                if (name.equals("get_ebook.json")) {
                    Set<String> borrowers = holders(loans, q.get("nid"));
                    int left = item.get("copies").getAsInt() - borrowers.size();
                    item.addProperty("qty", String.valueOf(left));
                    item.addProperty("status", borrowers.contains(uid) ? 2
                            : holders(reservations, q.get("nid")).contains(uid) ? 4 : left > 0 ? 1 : 3);
                }
                return list(List.of(item));
            case "add_borrow_book.json":
            case "add_borrow_return.json":
                return loan(name, uid, q.get("ebookid"), q.get("buttontype"));
            default:
                return null;
        }
    }

    private JsonObject loan(String name, String uid, String nid, String type) {
        JsonObject ebook = find("ebooks", nid);
        if (ebook == null) {
            return message(false, "ไม่พบหนังสือเล่มนี้");
        }
        Set<String> borrowers = holders(loans, nid);
        Set<String> reservers = holders(reservations, nid);
        if (name.equals("add_borrow_return.json")) {
            return borrowers.remove(uid) ? message(true, "คืนหนังสือเรียบร้อย")
                    : message(false, "คุณไม่ได้ยืมหนังสือเล่มนี้");
        }
        if ("reserve".equals(type)) {
            return reservers.add(uid) ? message(true, "จองหนังสือเรียบร้อย")
                    : message(false, "คุณจองหนังสือเล่มนี้แล้ว");
        }
        if (borrowers.contains(uid)) {
            return message(false, "คุณยืมหนังสือเล่มนี้แล้ว");
        }
        if (borrowers.size() >= ebook.get("copies").getAsInt()) {
            return message(false, "หนังสือถูกยืมหมดแล้ว");
        }
        borrowers.add(uid);
        reservers.remove(uid);
        ebook.addProperty("bestsellers", ebook.get("bestsellers").getAsInt() + 1);
        return message(true, "ยืมหนังสือเรียบร้อย");
    }

    private static Set<String> holders(Map<String, Set<String>> map, String nid) {
        return map.computeIfAbsent(nid, k -> new HashSet<>());
    }

    private List<JsonObject> items(String kind) {
        List<JsonObject> items = new ArrayList<>();
        catalogue.getAsJsonArray(kind).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private JsonObject find(String kind, String nid) {
        return items(kind).stream().filter(e -> e.get("nid").getAsString().equals(nid)).findFirst().orElse(null);
    }

    /** Newest (highest nid) first; most borrowed or recommended first when orderby asks for it. */
    private static List<JsonObject> sort(List<JsonObject> items, Map<String, String> q) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject e) -> e.get("nid").getAsInt()).reversed();
        String orderby = q.getOrDefault("orderby", "");
        Comparator<JsonObject> order = orderby.equals("ib.field_bestsellers_value")
                ? Comparator.comparing((JsonObject e) -> -e.get("bestsellers").getAsInt()).thenComparing(newest)
                : orderby.equals("recommend")
                ? Comparator.comparing((JsonObject e) -> !e.has("recommend")).thenComparing(newest)
                : newest;
        items.sort(order);
        return items;
    }

    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * PAGE_SIZE, items.size());
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject answer = new JsonObject();
        JsonArray output = new JsonArray();
        items.forEach(output::add);
        answer.addProperty("result", !items.isEmpty());
        answer.add("output", output);
        return answer;
    }

    private static JsonObject message(boolean result, String message) {
        JsonObject answer = list(List.of());
        answer.addProperty("result", result);
        answer.addProperty("message", message);
        return answer;
    }
}
