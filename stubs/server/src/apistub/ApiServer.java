/*
 * Stands in for the astrology app's web API, which cannot be had here. A plain JDK HTTP server on
 * 127.0.0.1 that answers every path the app calls (/work/shared/maps/api-contract.md): always
 * HTTP 200 with JSON whose values are all strings, charset=utf-8, no caching, no redirects; paths
 * case-insensitive with doubled slashes collapsed; form-urlencoded bodies. What the app sends
 * (astrologers, clients, consultations, visits, photos, questions, enquiries) is kept in memory
 * per server and answered back. Photos sent as base64 are served at /images/<name>. Fixed lists
 * come from Seed; horoscope, panchang and match making from the stand-ins in Readings. The two
 * pages the app opens in a WebView (help, privacy policy) come from Seed as HTML.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    private interface Handler {
        Object handle(Map<String, String> q, String host);
    }

    private static volatile String version;

    /** Sets the VersionCode answer; null goes back to the system property apistub.version, default "1.7" (BotNav's). */
    public static void setVersion(String v) {
        version = v;
    }

    static String version() {
        String v = version;
        return v != null ? v : System.getProperty("apistub.version", "1.7");
    }

    /** Shown for an astrologer who sent no photo, so ImageName is never blank (Picasso throws on ""). */
    private static final byte[] DEFAULT_IMAGE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJ"
            + "AAAAUElEQVR42u3PQQkAAAgEsOvfwRTGsYwRfAuDFVi65rUICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgI"
            + "CAgICFwWu3yx/9qrrVgAAAAASUVORK5CYII=");
    private static final Pattern SLASH_DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Object lock = new Object();
    private int lastId;
    private final List<Map<String, String>> astros = new ArrayList<>();
    private final List<Map<String, String>> astroCats = new ArrayList<>();
    private final List<Map<String, String>> clients = new ArrayList<>();
    private final List<Map<String, String>> mappings = new ArrayList<>();
    private final List<Map<String, String>> visits = new ArrayList<>();
    private final List<Map<String, String>> questions = new ArrayList<>();
    private final List<Map<String, String>> enquiries = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        images.put("default.png", DEFAULT_IMAGE);
        route("LoginAstroleger", this::login);
        route("RegAstrology", this::regAstrology);
        route("ForgetPassword", this::forgetPassword);
        route("AstrodetailByMobileno", this::astrodetailByMobileno);
        route("CategoryOfAstro", this::categoryOfAstro);
        route("UpdateAstroCategory", this::updateAstroCategory);
        route("UpdateAstro", this::updateAstro);
        route("RegAstrologerDetail", this::regAstrologerDetail);
        route("AddClient", this::addClient);
        route("GetClientByMobileNo", this::getClientByMobileNo);
        route("ClientListByAstro", this::clientListByAstro);
        route("ClientListByClientId", this::clientListByClientId);
        route("GetProblemlistofClient", this::getProblemlistofClient);
        route("UpdateClient", this::updateClient);
        route("AddQues", this::addQues);
        route("QuesAndAns", this::quesAndAns);
        route("Addenquery", this::addEnquery);
        route("EnqueryList", this::enqueryList);
        route("DeleteEnquery", this::deleteEnquery);
        route("GetAllCategory", this::getAllCategory);
        route("GetAllCategoryType", this::getAllCategoryType);
        route("GetCity", this::getCity);
        route("GetAllCity", this::getAllCity);
        route("VersionCode", (q, h) -> obj("VersionCode", version()));
        // Billing stand-in: every astrologer stays unpaid. PaymentStatus always answers Status "0" and
        // AddFeesToAstro never answers "success"; nothing here turns an astrologer to paid.
        route("PaymentStatus", (q, h) -> obj("Status", "0"));
        route("AddFeesToAstro", (q, h) -> obj("Message", "Payment not available"));
        route("TodayHoroscope", (q, h) -> Readings.todayHoroscope(q));
        route("Panchang", (q, h) -> Readings.panchang(q));
        route("MatchMaking", (q, h) -> Readings.matchMaking(q));
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    private void route(String name, Handler h) {
        routes.put(name.toLowerCase(Locale.ROOT), h);
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // "//Api/X" parses as authority "Api" and path "/X": put it back together.
            String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "")
                    + (uri.getRawPath() == null ? "" : uri.getRawPath());
            String path = raw.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("/images/")) {
                byte[] img;
                synchronized (lock) {
                    img = images.get(path.substring(8));
                }
                if (img == null) send(ex, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, imageType(img), img);
                return;
            }
            String page = Seed.page(path);
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = new HashMap<>();
            form(uri.getRawQuery(), q);
            try (InputStream in = ex.getRequestBody()) {
                form(new String(in.readAllBytes(), StandardCharsets.UTF_8), q);
            }
            Handler h = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            Object answer;
            int status = 200;
            if (h == null) {
                status = 404;
                answer = obj("Message", "No such endpoint: " + raw);
            } else {
                synchronized (lock) {
                    answer = h.handle(q, host(ex));
                }
            }
            StringBuilder b = new StringBuilder();
            json(b, answer);
            send(ex, status, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"Message\":\"stub error\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null && h.matches("[A-Za-z0-9.\\-:\\[\\]]+") ? h : "127.0.0.1:" + port();
    }

    /** Reads a=1&b=2& (URL-decoded, any order, stray '&' ignored) into q. */
    private static void form(String s, Map<String, String> q) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void json(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                sep = ",";
                json(b, String.valueOf(e.getKey()));
                b.append(':');
                json(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object e : (List<?>) o) {
                b.append(sep);
                sep = ",";
                json(b, e);
            }
            b.append(']');
        } else {
            String s = o == null ? "" : o.toString();
            b.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 1 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    // ---- store helpers (callers hold lock) ----

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static Map<String, String> obj(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, String>> arr(Map<String, String> one) {
        return new ArrayList<>(Collections.singletonList(one));
    }

    /** The trimmed value of a form field, "" when absent. */
    private static String val(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    /** The record's (or request's) values for keys, "" where absent. */
    private static Map<String, String> copy(Map<String, String> from, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.getOrDefault(k, ""));
        return m;
    }

    private static List<Map<String, String>> where(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) {
            if (value.equals(r.get(key))) out.add(r);
        }
        return out;
    }

    private static Map<String, String> first(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> l = where(list, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private static String join(List<Map<String, String>> list, String key, String sep, boolean names) {
        Set<String> parts = new LinkedHashSet<>();
        for (Map<String, String> r : list) parts.add(names ? Seed.categoryName(r.get(key)) : r.get(key));
        return String.join(sep, parts);
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : (s == null ? "" : s).split(",")) out.add(p.trim());
        return out;
    }

    /** Decodes a base64 photo (line breaks allowed) and keeps it; answers its file name, or "" for none or "no image". */
    private String saveImage(String b64, String hint) {
        String s = b64 == null ? "" : b64.trim();
        if (s.isEmpty() || s.equalsIgnoreCase("no image")) return "";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return "";
        }
        if (bytes.length == 0) return "";
        String safe = hint == null ? "" : hint.replaceAll("[^A-Za-z0-9_-]", "").toLowerCase(Locale.ROOT);
        String name = newId() + (safe.isEmpty() ? "" : "_" + safe) + (imageType(bytes).equals("image/png") ? ".png" : ".jpg");
        images.put(name, bytes);
        return name;
    }

    private static String imageUrl(String host, String name) {
        return name == null || name.isEmpty() ? "" : "http://" + host + "/images/" + name;
    }

    /** A d/M/yyyy-or-M/d/yyyy date as yyyy-MM-dd (M/d first, as three of the forms send it); anything else as sent. */
    private static String isoDate(String s) {
        Matcher m = SLASH_DATE.matcher(s == null ? "" : s.trim());
        if (!m.matches()) return s == null ? "" : s;
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(2));
        int y = Integer.parseInt(m.group(3));
        for (int[] md : new int[][] {{a, b}, {b, a}}) {
            try {
                return LocalDate.of(y, md[0], md[1]).toString();
            } catch (RuntimeException ignored) {
                // try the other order
            }
        }
        return s;
    }

    // ---- astrologers ----

    private void setCategories(String astroId, String ids, String prices, String descs) {
        astroCats.removeIf(c -> astroId.equals(c.get("AstrologerId")));
        List<String> i = split(ids);
        List<String> p = split(prices);
        List<String> d = split(descs);
        for (int n = 0; n < i.size(); n++) {
            if (i.get(n).isEmpty()) continue;
            astroCats.add(obj("AstrologerId", astroId, "CategoryId", i.get(n),
                    "Price", n < p.size() ? p.get(n) : "", "FeesDescription", n < d.size() ? d.get(n) : ""));
        }
    }

    private Map<String, String> profile(Map<String, String> a, String host) {
        List<Map<String, String>> cats = where(astroCats, "AstrologerId", a.get("Id"));
        Map<String, String> m = obj("Message", "0");
        m.putAll(copy(a, "Id", "Name", "MobileNo", "Password"));
        m.put("CategoryId", join(cats, "CategoryId", ",", false));
        m.put("Fees", join(cats, "Price", ",", false));
        m.putAll(copy(a, "Address", "Pincode", "InTime", "OutTime"));
        m.put("ImageName", imageUrl(host, a.get("Image").isEmpty() ? "default.png" : a.get("Image")));
        m.putAll(copy(a, "Description", "Experience"));
        return m;
    }

    private Object regAstrology(Map<String, String> q, String host) {
        String mobile = val(q, "MobileNo");
        if (mobile.isEmpty() || val(q, "Password").isEmpty() || val(q, "Name").isEmpty()) {
            return arr(obj("Message", "Registration Failed"));
        }
        if (first(astros, "MobileNo", mobile) != null) return arr(obj("Message", "Already Exits"));
        Map<String, String> a = copy(q, "Name", "Password", "Address", "Pincode", "InTime", "OutTime",
                "Description", "Experience", "Pooja", "OnlinePayment");
        a.put("Id", newId());
        a.put("MobileNo", mobile);
        a.put("Image", saveImage(q.get("StrImage"), q.get("ImageName")));
        astros.add(a);
        setCategories(a.get("Id"), q.get("CategoryId"), q.get("Fees"), q.get("Message"));
        return arr(obj("Message", "Successfully Added"));
    }

    private Object login(Map<String, String> q, String host) {
        Map<String, String> a = first(astros, "MobileNo", val(q, "MobileNo"));
        if (a == null || !a.get("Password").equals(q.getOrDefault("Password", ""))) {
            return obj("Message", "1", "MobileNo", val(q, "MobileNo"));
        }
        Map<String, String> m = profile(a, host);
        m.put("PdfStatus", "0");
        m.put("PDFPath", "");
        return m;
    }

    private Object forgetPassword(Map<String, String> q, String host) {
        return obj("Message", first(astros, "MobileNo", val(q, "MobileNo")) != null ? "0" : "1");
    }

    private Object astrodetailByMobileno(Map<String, String> q, String host) {
        Map<String, String> a = first(astros, "MobileNo", val(q, "MobileNo"));
        return a == null ? obj("Message", "1") : profile(a, host);
    }

    private Object categoryOfAstro(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : where(astroCats, "AstrologerId", val(q, "AstrologerId"))) {
            out.add(obj("Message", "0", "CategoryId", c.get("CategoryId"), "Name", Seed.categoryName(c.get("CategoryId")),
                    "Price", c.get("Price"), "FeesDescription", c.get("FeesDescription")));
        }
        return out;
    }

    private Object updateAstroCategory(Map<String, String> q, String host) {
        String id = val(q, "AstrologerId");
        if (first(astros, "Id", id) == null) return obj("Message", "1");
        setCategories(id, q.get("CategoryId"), q.get("Price"), q.get("FeesDescription"));
        return obj("Message", "0");
    }

    /** Changes the fields sent; a new photo (StrImage) replaces the old one, ImagePath alone keeps it. */
    private Object updateAstro(Map<String, String> q, String host) {
        Map<String, String> a = first(astros, "Id", val(q, "Id"));
        if (a == null) return obj("Message", "1");
        for (String k : new String[] {"Name", "Address", "Pincode", "InTime", "OutTime", "Description", "Experience"}) {
            if (q.containsKey(k)) a.put(k, q.get(k));
        }
        if (!q.getOrDefault("Password", "").isEmpty()) a.put("Password", q.get("Password"));
        String img = saveImage(q.get("StrImage"), q.get("ImageName"));
        if (!img.isEmpty()) a.put("Image", img);
        return obj("Message", "0");
    }

    private Object regAstrologerDetail(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : astros) {
            Map<String, String> p = profile(a, host);
            List<Map<String, String>> cats = where(astroCats, "AstrologerId", a.get("Id"));
            Map<String, String> m = copy(p, "Id", "Name", "CategoryId");
            m.put("Pooja", a.get("Pooja"));
            m.put("Address", a.get("Address"));
            m.put("Category", join(cats, "CategoryId", ", ", true));
            m.putAll(copy(p, "MobileNo", "Experience"));
            m.put("OnlinePayment", a.get("OnlinePayment"));
            m.putAll(copy(p, "ImageName", "Pincode", "InTime", "OutTime", "Description", "Fees"));
            out.add(m);
        }
        return out;
    }

    // ---- clients, consultations (mappings) and visits ----

    private void addVisit(Map<String, String> m, String categoryId, Map<String, String> q, String feeKey) {
        String problem = val(q, "Problem").isEmpty() ? q.getOrDefault("OtherDetail", "") : q.get("Problem");
        visits.add(obj("MappingId", m.get("MappingId"), "ClientId", m.get("ClientId"), "CategoryId", categoryId,
                "Problem", problem, "Solution", q.getOrDefault("Solution", ""), "Fees", q.getOrDefault(feeKey, ""),
                "VisitDate", q.getOrDefault("Date", ""), "Solutiondate", q.getOrDefault("Date", "")));
    }

    /** A new client unless ClientId names a stored one; always a new consultation for CategoryId, with its first visit. */
    private Object addClient(Map<String, String> q, String host) {
        String astro = val(q, "AstrologerId");
        String mobile = val(q, "MobileNo");
        if (astro.isEmpty() || mobile.isEmpty() || val(q, "Name").isEmpty()) return obj("Result", "failed");
        String cid = val(q, "ClientId");
        Map<String, String> c = cid.isEmpty() ? null : first(clients, "ClientId", cid);
        if (c == null) {
            c = copy(q, "Name", "NickName", "Address", "DOB", "POB", "TOB", "Relation");
            c.put("ClientId", newId());
            c.put("AstrologerId", astro);
            c.put("MobileNo", mobile);
            clients.add(c);
        }
        Map<String, String> m = copy(q, "Fee", "Solution", "OtherDetail", "Problem", "Date", "Time", "Facing", "LandType");
        m.put("MappingId", newId());
        m.put("ClientId", c.get("ClientId"));
        m.put("AstrologerId", astro);
        m.put("CategoryId", val(q, "CategoryId"));
        for (int n = 1; n <= 15; n++) m.put("Photo" + n, saveImage(q.get("Photo" + n), q.get("Name" + n)));
        mappings.add(m);
        addVisit(m, m.get("CategoryId"), q, "Fee");
        return obj("Result", "success");
    }

    /** One row per consultation of the astrologer's clients with exactly that mobile number. */
    private Object getClientByMobileNo(Map<String, String> q, String host) {
        String astro = val(q, "AstrologerId");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : where(clients, "MobileNo", val(q, "MobileNo"))) {
            if (!astro.isEmpty() && !astro.equals(c.get("AstrologerId"))) continue;
            for (Map<String, String> m : where(mappings, "ClientId", c.get("ClientId"))) {
                Map<String, String> r = copy(c, "MobileNo", "AstrologerId", "ClientId", "Name", "DOB", "POB", "TOB");
                r.putAll(copy(c, "Address"));
                r.put("CategoryId", m.get("CategoryId"));
                r.put("Relation", c.get("Relation"));
                r.put("Message", "0");
                r.putAll(copy(m, "MappingId", "Fee", "Solution"));
                r.put("NickName", c.get("NickName"));
                r.putAll(copy(m, "OtherDetail", "Date"));
                out.add(r);
            }
        }
        return out;
    }

    /** One row per client of the astrologer; DOB as yyyy-MM-dd where it is a slash date (AllClient filters on that form). */
    private Object clientListByAstro(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : where(clients, "AstrologerId", val(q, "AstrologerId"))) {
            Map<String, String> r = copy(c, "AstrologerId", "ClientId", "Name", "MobileNo");
            r.put("DOB", isoDate(c.get("DOB")));
            r.putAll(copy(c, "POB", "TOB", "Address"));
            r.put("Category", join(where(mappings, "ClientId", c.get("ClientId")), "CategoryId", ", ", true));
            r.put("Relation", c.get("Relation"));
            r.put("Message", "0");
            out.add(r);
        }
        return out;
    }

    /** The agreed ClientDetail endpoint: one row per consultation of the client. */
    private Object clientListByClientId(Map<String, String> q, String host) {
        String astro = val(q, "AstrologerId");
        Map<String, String> c = first(clients, "ClientId", val(q, "ClientId"));
        List<Map<String, String>> out = new ArrayList<>();
        if (c == null) return out;
        for (Map<String, String> m : where(mappings, "ClientId", c.get("ClientId"))) {
            if (!astro.isEmpty() && !astro.equals(m.get("AstrologerId"))) continue;
            Map<String, String> r = obj("Id", m.get("MappingId"), "ClientId", c.get("ClientId"), "ClientName", c.get("Name"));
            r.putAll(copy(c, "MobileNo", "Address", "DOB", "TOB", "Relation"));
            r.put("Fees", m.get("Fee"));
            r.put("Category", Seed.categoryName(m.get("CategoryId")));
            for (int n = 1; n <= 8; n++) r.put("Photo" + n, imageUrl(host, m.get("Photo" + n)));
            r.put("Message", "0");
            out.add(r);
        }
        return out;
    }

    /** Visits of a consultation (ClientId = MappingId, as BlankFragment sends it) or, failing that, of every consultation of a client. */
    private Object getProblemlistofClient(Map<String, String> q, String host) {
        String id = val(q, "ClientId");
        List<Map<String, String>> ms = where(mappings, "MappingId", id);
        if (ms.isEmpty()) ms = where(mappings, "ClientId", id);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : ms) {
            for (Map<String, String> v : where(visits, "MappingId", m.get("MappingId"))) {
                Map<String, String> r = obj("ClientId", m.get("ClientId"), "Message", "0");
                r.putAll(copy(v, "Problem", "Solution", "Solutiondate", "VisitDate", "Fees"));
                r.put("Category", Seed.categoryName(v.get("CategoryId")));
                out.add(r);
            }
        }
        return out;
    }

    /** Adds a visit to the consultation MappingId and makes its fee, solution and date the latest; keeps the client details sent. */
    private Object updateClient(Map<String, String> q, String host) {
        Map<String, String> m = first(mappings, "MappingId", val(q, "MappingId"));
        if (m == null) return obj("Message", "failed");
        Map<String, String> c = first(clients, "ClientId", m.get("ClientId"));
        for (String k : new String[] {"Name", "NickName", "DOB", "TOB", "POB"}) {
            if (q.containsKey(k)) c.put(k, q.get(k));
        }
        String cat = val(q, "CategoryId");
        addVisit(m, cat.isEmpty() ? m.get("CategoryId") : cat, q, "Fees");
        m.put("Fee", q.getOrDefault("Fees", ""));
        for (String k : new String[] {"Solution", "OtherDetail", "Problem", "Date", "Time"}) {
            if (q.containsKey(k)) m.put(k, q.get(k));
        }
        return obj("Message", "success");
    }

    // ---- questions and enquiries ----

    /** Question and Answer are ", "-joined lists in the same order; Id is the client. */
    private Object addQues(Map<String, String> q, String host) {
        List<String> qs = Arrays.asList(q.getOrDefault("Question", "").split(", "));
        List<String> as = Arrays.asList(q.getOrDefault("Answer", "").split(", "));
        for (int n = 0; n < qs.size(); n++) {
            if (qs.get(n).trim().isEmpty()) continue;
            questions.add(obj("ClientId", val(q, "Id"), "CategoryId", val(q, "CategoryId"),
                    "AstrologerId", val(q, "AstrologerId"), "Question", qs.get(n).trim(),
                    "Answer", n < as.size() ? as.get(n).trim() : ""));
        }
        return arr(obj("Message", "Successfully Added"));
    }

    private Object quesAndAns(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : where(questions, "ClientId", val(q, "Id"))) {
            if (!val(q, "CategoryId").isEmpty() && !val(q, "CategoryId").equals(r.get("CategoryId"))) continue;
            if (!val(q, "AstrologerId").isEmpty() && !val(q, "AstrologerId").equals(r.get("AstrologerId"))) continue;
            out.add(copy(r, "Question", "Answer"));
        }
        return out;
    }

    private Object addEnquery(Map<String, String> q, String host) {
        if (val(q, "AstrologerId").isEmpty()) return obj("Message", "1");
        Map<String, String> e = obj("Id", newId(), "AstrologerId", val(q, "AstrologerId"));
        e.putAll(copy(q, "ClientName", "ClientEmail", "ClientPhone", "ClientMessage"));
        e.put("Message", "0");
        e.put("Date", LocalDate.now().toString());
        enquiries.add(e);
        return obj("Message", "0", "Id", e.get("Id"));
    }

    /** The astrologer's enquiries; [{"Message":"1"}] when there are none (EqueryFragment shows "no enquiry" then). */
    private Object enqueryList(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : where(enquiries, "AstrologerId", val(q, "AstrologerId"))) out.add(new LinkedHashMap<>(e));
        return out.isEmpty() ? arr(obj("Message", "1")) : out;
    }

    private Object deleteEnquery(Map<String, String> q, String host) {
        String id = val(q, "Id");
        return obj("Message", enquiries.removeIf(e -> id.equals(e.get("Id"))) ? "0" : "1");
    }

    // ---- seed lists ----

    private Object getAllCategory(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] c : Seed.CATEGORIES) out.add(obj("Id", c[0], "Name", c[1]));
        return out;
    }

    private Object getAllCategoryType(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] t : Seed.CATEGORY_TYPES) {
            out.add(obj("Id", t[0], "CategoryId", t[1], "Category", Seed.categoryName(t[1]), "Amount", t[2]));
        }
        return out;
    }

    private Object getCity(Map<String, String> q, String host) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] c : Seed.CITIES) out.add(obj("Message", "0", "Name", c[0]));
        return out;
    }

    /**
     * Always exactly one place: the city named (ignoring case), else the first whose name
     * contains the text (a near miss the app reports as "City not Found"), else an empty place.
     */
    private Object getAllCity(Map<String, String> q, String host) {
        String city = val(q, "city").toLowerCase(Locale.ROOT);
        String[] hit = null;
        for (String[] c : Seed.CITIES) {
            if (c[0].equalsIgnoreCase(city)) hit = c;
        }
        for (String[] c : Seed.CITIES) {
            if (hit == null && c[0].toLowerCase(Locale.ROOT).contains(city)) hit = c;
        }
        Map<String, String> place = hit == null ? obj("place_name", "", "latitude", "", "longitude", "", "timezone", "")
                : obj("place_name", hit[0], "latitude", hit[1], "longitude", hit[2], "timezone", hit[3]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("geonames", arr(place));
        return m;
    }
}
