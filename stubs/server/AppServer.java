package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own back end, the HTTP API under ".../api/" whose paths ApiConstants, ApiUrls
 * and CBaseUrl name. It runs in the test's process on 127.0.0.1 at a free port; the app's base URL
 * setting (ServerConfig's base URL) is pointed at {@link #start()}'s answer. Its data is kept in
 * memory, seeded from seed.json beside this file, and every reply is computed from that store and
 * the request. The sign-in, SMS code and third-party login endpoints are a plain sign-in service: a
 * code sent to a mobile number can be read back with {@link #smsCode(String)}.
 * <p>
 * The protocol: the app first asks getAppToken (signed with its device id) for a token; a request
 * that carries the token in a header is signed with the key token + path and answered encrypted
 * with its nonce and device id, all as {@link #sign}, {@link #encrypt} and {@link #signKey} do.
 * Requests without the token (forms, plain GETs) are answered with plain JSON. The token is read
 * from header appToken (or token, authtoken, Authorization); tenant, nonce, timeStamp, version,
 * appVersion and resVersion from headers of those names or else parameters, the last two falling
 * back to the seed's "client" values; deviceID, source and sign from the parameters. A reply that
 * turns a stale token away says {@value #TOKEN_INVALID}.
 * <p>
 * The records' fields are the seed's: a bean that reads more fields gets them by adding them to
 * seed.json. Uploads go through the object storage stand-in; this server serves them back.
 */
public final class AppServer {

    private static final String TOKEN_INVALID = "token invalid";

    /**
     * The object storage bucket that uploads go to. The object storage stand-in keeps them under
     * the folder that system property oss.root names, where this server reads them back.
     */
    private static final String BUCKET = "uploads";

    /** For each signed path, the parameters whose values stand between resVersion and deviceID in the signed text. */
    private static final Map<String, String[]> SIGNED = new HashMap<>();

    static {
        SIGNED.put("getConfigDy", new String[0]);
        SIGNED.put("getColumnsDy", new String[]{"cid|columnID|columnId"});
        SIGNED.put("getColumnDy", new String[]{"cid|columnID|columnId"});
        SIGNED.put("getArticlesDy", new String[]{"cid|columnID|columnId", "lastFileID|page", "count|pageSize"});
        SIGNED.put("getArticle", new String[]{"aid"});
        SIGNED.put("getArticleStatDy", new String[]{"aid"});
        SIGNED.put("getHotCommentsDy", new String[]{"rootID"});
        SIGNED.put("getCommentsDy", new String[]{"rootID", "lastFileID"});
        SIGNED.put("searchAllDy", new String[]{"uid", "keyword", "rowNumber", "hasPaper"});
        SIGNED.put("topicApi/discussPraiseDy", new String[]{"discussID", "uid"});
        SIGNED.put("topicApi/topicFollowDy", new String[]{"uid", "topicID", "action"});
        SIGNED.put("topicApi/getTopicListDy", new String[]{"columnID", "pageNum"});
        SIGNED.put("topicApi/getDiscussListDy", new String[]{"topicID", "pageNum"});
        SIGNED.put("topicApi/getTopicDiscussContentDy", new String[]{"discussID"});
        SIGNED.put("topicApi/getMyDiscussListDy", new String[]{"uid", "pageNum"});
        SIGNED.put("subscribe/getMySubscribeDy", new String[]{"uid", "pageNum"});
        SIGNED.put("subscribe/getSubDetailDy", new String[]{"cid", "pageNum"});
        SIGNED.put("subscribe/getSubColumnsDy", new String[]{"cid", "uid"});
        SIGNED.put("subscribe/subColFollowDy", new String[]{"uid", "cid", "type"});
        SIGNED.put("getMyCommentDy", new String[]{"uid", "pageNum"});
        SIGNED.put("getMyCommentReply", new String[]{"uid", "pageNum"});
        SIGNED.put("getMyTipOffsDy", new String[]{"replyType"});
        SIGNED.put("politics/getPoliticalStatDy", new String[]{"id"});
        SIGNED.put("activateInviteDy", new String[]{"uid", "code"});
        SIGNED.put("getAskBarPlusList", new String[]{"columnID"});
        SIGNED.put("getSportInfo", new String[]{"id", "uid"});
        SIGNED.put("getAskPlusQuestionListDy", new String[]{"aid"});
        SIGNED.put("socialCircle/getPostList", new String[]{"listType", "aid", "pageNum"});
        SIGNED.put("getAppSysMsgList", new String[]{"uid"});
        SIGNED.put("getHotSearch", new String[0]);
        SIGNED.put("getColumnAllAdv", new String[]{"cid"});
        SIGNED.put("getColumnWindowAdv", new String[]{"cid"});
        SIGNED.put("socialCircle/getSocialCircleNoticeList", new String[]{"aid"});
        SIGNED.put("activity/getGroup", new String[0]);
        SIGNED.put("activity/getActiveInfo", new String[]{"activeID"});
        SIGNED.put("activity/getActiveSata", new String[]{"activeID"});
        SIGNED.put("activity/cancleActive", new String[]{"activeID"});
        SIGNED.put("activity/getActiveList", new String[]{"pageSize", "pageNum"});
        SIGNED.put("setMyColumnTag", new String[]{"uid", "cid", "tagIDs"});
    }

    /** The fields of a member's record that only the server sees. */
    private static final String[] PRIVATE = {"password", "openId", "praised", "collected", "subscriptions", "follows",
            "topics", "activities", "blocked", "circles"};

    private static HttpServer http;
    private static String baseUrl;
    private static JsonObject store;
    private static int lastId;
    /**
     * Tokens handed out, each with the device it was given to. They outlive a restart, as a
     * server's do: the app's request manager lives as long as the process and keeps its token.
     */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** The files sent in multipart forms, by their name under /files/. */
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final Random random = new Random();

    private AppServer() {
    }

    /**
     * Starts the server with a fresh store from the seed file and answers its base URL, such as
     * "http://127.0.0.1:41234/api". A running server is stopped first.
     */
    public static synchronized String start() throws IOException {
        stop();
        store = new JsonParser().parse(seed()).getAsJsonObject();
        lastId = 100000;
        smsCodes.clear();
        uploads.clear();
        // The object storage stand-in keeps its uploads where this server reads them back.
        if (System.getProperty("oss.root") == null) {
            System.setProperty("oss.root", Files.createTempDirectory("oss").toString());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", AppServer::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it: a daemon, so
        // that a run which never calls stop() still ends.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            baseUrl = null;
        }
    }

    /** The running server's base URL, or null. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The server's address without the /api path. */
    private static synchronized String root() {
        return baseUrl.substring(0, baseUrl.length() - "/api".length());
    }

    /** The last SMS code sent to this mobile number, or null. */
    public static synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The seed: system property server.seed, else seed.json on the class path, else stubs/server/seed.json. */
    public static Reader seed() throws IOException {
        String path = System.getProperty("server.seed");
        if (path == null) {
            InputStream in = AppServer.class.getResourceAsStream("seed.json");
            if (in != null) {
                return new InputStreamReader(in, StandardCharsets.UTF_8);
            }
            path = "stubs/server/seed.json";
        }
        return Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8);
    }

    // ==================== The exchange ====================

    /** One request: its path below /api/, its parameters (query, form or JSON body) and headers. */
    static final class Req {
        String name;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> raw = new HashMap<>();
        /** The addresses ("/files/...") of the files sent with a multipart form, in order. */
        final List<String> files = new ArrayList<>();
        HttpExchange exchange;

        String get(String key) {
            for (String k : key.split("\\|")) {
                String v = params.get(k);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        String get(String key, String fallback) {
            String v = get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A header's value, else the parameter of that name. */
        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v != null ? v : params.get(name);
        }

        String token() {
            for (String h : new String[]{"appToken", "token", "authtoken", "Authorization"}) {
                String v = exchange.getRequestHeaders().getFirst(h);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json; charset=utf-8";
        String page;
        try {
            Req r = new Req();
            r.exchange = ex;
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            while (path.startsWith("/api/") || path.equals("/api")) {
                path = path.substring(4);
            }
            r.name = path.startsWith("/") ? path.substring(1) : path;
            readParams(r, ex.getRequestURI().getRawQuery(), true);
            readBody(r);
            if (r.name.startsWith("files/")) {
                byte[] file = null;
                String name = URLDecoder.decode(r.name.substring("files/".length()), "UTF-8");
                File uploaded = new File(System.getProperty("oss.root", "oss") + "/" + BUCKET, name);
                synchronized (AppServer.class) {
                    JsonObject pages = store.getAsJsonObject("pages");
                    // The score mall as the member that uid names sees it, with their points.
                    JsonObject member = name.equals("mall.html") ? user(r) : null;
                    if (member != null || pages.has(name)) {
                        file = (member == null ? pages.get(name).getAsString() : html("积分商城", "<p>" + escape(text(member, "nickName"))
                                + " 的积分：" + number(member, "scores") + "</p>")).getBytes(StandardCharsets.UTF_8);
                        type = "text/html; charset=utf-8";
                    }
                    // The seed's pictures, kept in Base64.
                    JsonObject pictures = store.getAsJsonObject("pictures");
                    if (pictures != null && pictures.has(name)) {
                        file = Base64.getDecoder().decode(pictures.get(name).getAsString());
                    }
                    file = file == null ? uploads.get(name) : file;
                }
                if (file == null && uploaded.isFile() && !name.contains("..")) {
                    file = Files.readAllBytes(uploaded.toPath());
                }
                if (file == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    reply = file;
                    type = type.startsWith("text/") ? type : "application/octet-stream";
                }
            } else if (r.name.equals("localContentTemplate.zip")) {
                reply = template();
                type = "application/zip";
            } else if (r.name.equals("sharePoster")) {
                reply = poster(r);
                if (reply == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    type = "image/png";
                }
            } else if ((page = webPage(r)) != null) {
                reply = page.getBytes(StandardCharsets.UTF_8);
                type = page.startsWith("{") ? type : "text/html; charset=utf-8";
            } else {
                String text = answer(r);
                if (text == null) {
                    status = 404;
                    text = "";
                } else if (!text.startsWith("{")) {
                    type = "text/plain; charset=utf-8";
                }
                reply = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The article template, a page of the app's own files, asks for the article from another origin.
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    /**
     * The share poster of the article that cid names, as a PNG: a band in the theme colour over a
     * white card with the article's title where the class path carries the font; null for no such article.
     */
    private static byte[] poster(Req r) throws IOException {
        JsonObject article;
        String color;
        synchronized (AppServer.class) {
            article = find("articles", "fileID", r.get("cid", ""));
            color = store.getAsJsonObject("config").getAsJsonObject("theme").get("themeColor").getAsString();
        }
        if (article == null) {
            return null;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(750, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 750, 1000);
        g.setColor(java.awt.Color.decode(color));
        g.fillRect(0, 0, 750, 160);
        // The title, large and dark, in the CJK font that Robolectric's native runtime carries, wrapped to the card.
        try (InputStream font = AppServer.class.getResourceAsStream("/fonts/NotoSansCJK-Bold.ttc")) {
            g.setFont(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, font).deriveFont(48f));
            g.setColor(new java.awt.Color(0x222222));
            String title = text(article, "title");
            for (int y = 260, end; !title.isEmpty(); y += 70, title = title.substring(end)) {
                for (end = title.length(); g.getFontMetrics().stringWidth(title.substring(0, end)) > 670; end--) {
                }
                g.drawString(title.substring(0, end), 40, y);
            }
        } catch (Throwable noFonts) {
            // A class path or machine without fonts gets the poster without its title.
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The reply's text: checks the token and signature where the request is signed, and encrypts. */
    private static String answer(Req r) throws GeneralSecurityException {
        String token = r.token();
        if (r.name.equals("getAppToken")) {
            return appToken(r).toString();
        }
        JsonObject reply;
        synchronized (AppServer.class) {
            if (token == null) {
                reply = dispatch(r);
            } else if (!tokens.containsKey(token)) {
                reply = fail(TOKEN_INVALID);
            } else if (!signed(r, token)) {
                reply = fail("sign error");
            } else {
                reply = dispatch(r);
            }
        }
        if (reply == null) {
            return null;
        }
        // Addresses of the stand-in's own files ("/files/...") are given in full.
        String text = reply.toString().replace("\"/files/", "\"" + root() + "/files/");
        if (token == null || r.name.equals("activateInviteDy")) {
            return text;
        }
        return encrypt(r.header("nonce"), r.header("deviceID"), text);
    }

    /** The parameters of a query or form; a query's values are also kept as sent, for signatures. */
    private static void readParams(Req r, String query, boolean keepRaw) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (keepRaw) {
                r.raw.put(key, value);
            }
            r.params.put(key, URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Form fields and JSON object fields, as parameters. */
    private static void readBody(Req r) throws IOException {
        byte[] body = readAll(r.exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(r.exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            readParts(r, body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            readParams(r, text.trim(), false);
        }
    }

    /**
     * The parts of a multipart form: fields as parameters; each file is kept as an upload, served
     * under /files/uploads/<a new id>/<its file name>, and its address is added to r.files.
     */
    private static void readParts(Req r, byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so the files' bytes come through unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            int file = head.indexOf("filename=\"");
            if (file >= 0) {
                String name;
                synchronized (AppServer.class) {
                    name = "uploads/" + nextId() + "/" + head.substring(file + 10, head.indexOf('"', file + 10));
                    uploads.put(name, content);
                }
                r.files.add("/files/" + name);
            } else if (head.contains("name=\"")) {
                int at = head.indexOf("name=\"") + 6;
                r.params.put(head.substring(at, head.indexOf('"', at)), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ==================== The protocol ====================

    /** The signature of text under key: lowercase hex of its HMAC-SHA256. */
    static String sign(String key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The key a signed request of this path is signed with: the token followed by the path. */
    static String signKey(String token, String path) {
        return token + path;
    }

    /**
     * A reply as the app decrypts it: AES/CBC/PKCS5 with the first 16 bytes of SHA-256(nonce +
     * deviceID) as key and the last 16 as IV, in Base64.
     */
    static String encrypt(String nonce, String deviceId, String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((nonce + deviceId).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * A password as the app's SignUtils.encrypt sends it: AES/ECB/PKCS5 with the first 16 bytes of
     * SHA-256(key), in Base64. Tries each of the seed's password keys; null when none fits.
     */
    static String decryptPassword(String sent) {
        if (sent == null) {
            return null;
        }
        for (JsonElement key : store.getAsJsonObject("client").getAsJsonArray("passwordKeys")) {
            try {
                byte[] text = Base64.getDecoder().decode(sent.replace(' ', '+'));
                return new String(signUtilsCipher(Cipher.DECRYPT_MODE, key.getAsString()).doFinal(text), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // not this key
            }
        }
        return null;
    }

    /** A cipher as the app's SignUtils uses it: AES/ECB/PKCS5 with the first 16 bytes of SHA-256(key). */
    private static Cipher signUtilsCipher(int mode, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return cipher;
    }

    /** The text every signature starts with: tenant, nonce, timeStamp, version, appVersion, resVersion. */
    private static String signHead(Req r) {
        JsonObject client = store.getAsJsonObject("client");
        String appVersion = r.header("appVersion");
        String resVersion = r.header("resVersion");
        return r.header("tenant") + r.header("nonce") + r.header("timeStamp") + r.header("version")
                + (appVersion != null ? appVersion : client.get("appVersion").getAsString())
                + (resVersion != null ? resVersion : client.get("resVersion").getAsString());
    }

    /**
     * Whether a request that carries the token is signed right. Paths whose signed values are not
     * known here are taken as they come.
     */
    private static boolean signed(Req r, String token) throws GeneralSecurityException {
        String[] names = SIGNED.get(r.name);
        String sign = r.get("sign");
        if (names == null || sign == null) {
            return names == null;
        }
        StringBuilder text = new StringBuilder(signHead(r));
        for (String name : names) {
            String value = null;
            for (String k : name.split("\\|")) {
                if (value == null) {
                    value = r.raw.containsKey(k) ? r.raw.get(k) : r.params.get(k);
                }
            }
            text.append(value == null ? "" : value);
        }
        text.append(r.header("deviceID")).append(r.header("source"));
        for (String path : new String[]{"/api/" + r.name, "/" + r.name}) {
            if (sign.equalsIgnoreCase(sign(signKey(token, path), text.toString()))) {
                return true;
            }
        }
        return false;
    }

    /** A token for a device whose request is signed with its device id. */
    private static JsonObject appToken(Req r) throws GeneralSecurityException {
        String deviceId = r.get("deviceID", "");
        if (deviceId.isEmpty()) {
            return fail("no device");
        }
        String expected;
        synchronized (AppServer.class) {
            expected = sign(deviceId, signHead(r) + deviceId + r.header("source"));
        }
        if (!expected.equalsIgnoreCase(r.get("sign", ""))) {
            return fail("sign error");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (AppServer.class) {
            tokens.put(token, deviceId);
        }
        JsonObject reply = ok();
        reply.addProperty("authtoken", token);
        reply.addProperty("expires_in", 7200);
        return reply;
    }

    // ==================== The endpoints ====================

    /** The reply to one request, or null for a path the app does not call. */
    private static JsonObject dispatch(Req r) {
        switch (r.name) {
            case "getConfigDy":
                JsonObject config = with(ok(), store.getAsJsonObject("config"));
                config.addProperty("duibaMallUrl", mallAddress(r));
                return config;
            case "getColumnsDy":
            case "getSubColumnsDy":
            case "getSunColumnsDy":
                return columns(r);
            case "getColumnDy":
                return with(ok(), find("columns", "columnID", r.get("cid|columnID|columnId", "")));
            case "getArticlesDy":
            case "getTagsArticles":
                return articles(r);
            case "getArticle":
            case "getArticleContent":
                return article(r);
            case "getArticleStatDy":
                return articleStat(r);
            case "eventPro":
            case "scoreEventPro":
                return event(r);
            case "getHotCommentsDy":
                return hotComments(r);
            case "getCommentsDy":
                return comments(r);
            case "submitCommentPro":
                return submitComment(r);
            case "delMyCommentDy":
                return deleteComment(r);
            case "getMyCommentDy":
                return page(filter("comments", "userID", r.get("uid|userID", "")), "commentID", r);
            case "getMyCommentReply":
                return myReplies(r);
            case "sendSMSVerifyCode":
                return smsCode(r);
            case "registerDy":
                return register(r);
            case "loginDy":
                return login(r);
            case "loginByOtherDy":
            case "loginByOtherNewDy":
                return loginByOther(r);
            case "forgetPasswordDy":
                return forgetPassword(r);
            case "logout":
                return ok();
            case "getUserBaseInfoDy":
                return account(user(r), r);
            case "modifyUserInfoDy":
                return modifyUser(r);
            case "userFollow":
            case "userReport/userReporterFollow":
                return follow(r, "follows", r.get("to_uid|followUid|followID|reporterID|userID", ""));
            case "getUserRelationList": {
                List<JsonObject> users = followed(r, "follows", "users", "uid");
                users.addAll(followed(r, "follows", "reporters", "uid"));
                return each(page(users, "uid", r), AppServer::shown);
            }
            case "userReport/getUserReportList":
                // The reporters as the reporter list reads them: their id, name and description.
                return each(page(list("reporters"), "uid", r), reporter -> {
                    reporter.addProperty("reportId", number(reporter, "uid"));
                    reporter.addProperty("reportName", text(reporter, "nickName"));
                    reporter.addProperty("des", text(reporter, "userDes"));
                });
            case "subscribe/subColFollowDy":
                return subFollow(r);
            case "subscribe/getSubColumnsDy":
                return rename(mySubscriptions(r, null), "list", "subCols");
            case "socialCircle/follow":
                return follow(r, "circles", r.get("aid", ""));
            case "activity/getCollectList":
                return page(followed(r, "collected", "articles", "fileID"), "fileID", r);
            case "subscribe/getMySubscribeDy":
                return rename(mySubscriptions(r, true), "list", "sublist");
            case "subscribe/getRecSubColumns":
                return rename(mySubscriptions(r, false), "list", "recSubCols");
            case "subscribe/searchSubColumns":
                return rename(mySubscriptions(r, null), "list", "subCols");
            case "subscribe/getSubDetailDy":
                return subDetail(r);
            case "searchAllDy":
                return search(r);
            case "getHotSearch":
                return hotSearch();
            case "politics/submitPolitical":
                return submit(r, "questions");
            case "politics/getPoliticalList":
                return page(ofColumn("1".equals(r.get("isMy")) ? filter("questions", "uid", r.get("uid", "")) : list("questions"), r, "columnID", "columnID"), "fileID", r);
            case "politics/getPoliticsInfo":
                return with(ok(), find("questions", "fileID", r.get("fileID|id", "")));
            case "addAskBarPlusQuestionDy":
                return submit(r, "askQuestions");
            case "getAskPlusQuestionListDy":
                return each(page(matching("askQuestions", r, "aid"), "fileID", r), AppServer::askQuestion);
            case "getAskBarPlusQuestionDetail": {
                JsonObject question = find("askQuestions", "fileID", r.get("fileID|qid|id", ""));
                return question == null ? fail("内容不存在") : askQuestion(with(ok(), question));
            }
            case "politics/getPoliticalStatDy":
                return counts(ok(), find("questions", "fileID", r.get("id", "")), "countPraise", "countClick");
            case "tipOffDy": {
                // The files sent with it are its attachments: pictures, or a video (.mp4, as the
                // app's picker and service tell it) and its covers.
                JsonObject reply = submit(r, "tipOffs");
                JsonArray videos = new JsonArray();
                JsonArray pictures = new JsonArray();
                r.files.forEach(file -> (file.endsWith(".mp4") ? videos : pictures).add(file));
                JsonObject attachments = new JsonObject();
                attachments.add("videos", videos);
                attachments.add(videos.size() > 0 ? "videoPics" : "pics", pictures);
                JsonArray tipOffs = array("tipOffs");
                tipOffs.get(tipOffs.size() - 1).getAsJsonObject().add("attachments", attachments);
                return reply;
            }
            case "getTipOffList": {
                // Only those that passed review ("1"): one waiting or not passed is seen by its member only.
                List<JsonObject> tipOffs = matching("tipOffs", r, "classifyID", "reporterID");
                tipOffs.removeIf(tipOff -> !"1".equals(text(tipOff, "status")));
                return page(tipOffs, "fileID", r);
            }
            case "getTipOffClassify":
                // The classes of one kind: "1" the list's tabs, "2" the form's choice.
                return page(matching("tipOffClasses", r, "type"), null, r);
            case "getTipOffMsgDy":
                return with(ok(), store.getAsJsonObject("tipOffSetting"));
            case "getMyTipOffsDy": {
                // The member's tip-offs in one state: replyType 1 waiting (status "0" or none),
                // 2 answered ("1"), 3 not passed ("2").
                List<JsonObject> mine = filter("tipOffs", "uid", r.get("uid", ""));
                String state = String.valueOf(r.getInt("replyType", 1) - 1);
                mine.removeIf(tipOff -> !state.equals(text(tipOff, "status").isEmpty() ? "0" : text(tipOff, "status")));
                return page(mine, "fileID", r);
            }
            case "topicApi/getTopicListDy":
                return page(ofColumn(list("topics"), r, "columnID", "columnID"), "topicID", r);
            case "topicApi/getTopicInfoDy":
                return topic(r);
            case "topicApi/topicFollowDy":
                return follow(r, "topics", r.get("topicID", ""));
            case "topicApi/getMyFollowListDy":
                return page(followed(r, "topics", "topics", "topicID"), "topicID", r);
            case "topicApi/insertDiscussDy":
                return submit(r, "discussions");
            case "topicApi/getDiscussListDy":
                return each(page(filter("discussions", "topicID", r.get("topicID", "")), "fileID", r), AppServer::discussionRow);
            case "topicApi/getTopicDiscussContentDy":
                return discussion(r);
            case "topicApi/discussPraiseDy":
                return count(find("discussions", "fileID", r.get("discussID", "")), "countPraise");
            case "activity/getGroup":
                return page(list("activityGroups"), "id", r);
            case "activity/getActiveList":
                return activityList(r);
            case "activity/getActiveInfo":
                return activity(r, false);
            case "activity/getActiveSata":
                return activity(r, true);
            case "activity/cancleActive":
                return cancelActivity(r);
            case "ossApi/getOssAccessTokenInfoDy":
            case "getOssAccessTokenInfoDy":
                return uploadInfo();
            case "feedBack":
                return submit(r, "feedback");
            case "activateInviteDy":
                return activateInvite(r);
            case "getMall":
                return mall(r);
            case "userBlock":
                return follow(r, "blocked", r.get("blockUid", ""));
            case "getUserBlockList":
                // The member's blocked users as the app lists them: each with its id as blockUid.
                return each(page(followed(r, "blocked", "users", "uid"), "uid", r), user -> {
                    shown(user);
                    user.addProperty("blockUid", text(user, "uid"));
                });
            case "getPushHistoryList":
                return page(list("pushes"), "fileID", r);
            case "getAppSysMsgList":
                return page(list("messages"), "fileID", r);
            case "wxSubMsg/getWXMsgList":
                return with(ok(), store.get("wxMessages"), "wxList");
            case "getAppSysMsgInfo":
                return with(ok(), find("messages", "fileID", r.get("id|msgID|fileID", "")));
            case "getLiveListDy":
                return page(matching("lives", r, "id=linkID"), "fileID", r);
            case "getAskBarPlusList":
                return page(matching("askBars", r, "columnID"), "fileID", r);
            case "getAskBarPlusDetailDy":
                return askBar(r);
            case "socialCircle/getSocialCircleList": {
                // With isMy=1, only the circles that the member made or joined.
                List<JsonObject> circles = list("circles");
                if ("1".equals(r.get("isMy", ""))) {
                    String uid = r.get("uid", "");
                    JsonArray joined = userField(uid, "circles");
                    circles.removeIf(circle -> !uid.equals(text(circle, "uid"))
                            && !uid.equals(text(circle.getAsJsonObject("userInfo"), "uid"))
                            && !contains(joined, text(circle, "fileID")));
                }
                return page(circles, "fileID", r);
            }
            case "socialCircle/getSocialInfo":
                return socialInfo(r);
            case "socialCircle/getPostList": {
                // listType 1, the Follow tab: only the posts of members or circles that the member follows.
                List<JsonObject> posts = matching("posts", r, "aid", "categoryID");
                if ("1".equals(r.get("listType", ""))) {
                    JsonArray members = userField(r.get("uid", ""), "follows");
                    JsonArray circles = userField(r.get("uid", ""), "circles");
                    posts.removeIf(post -> !contains(members, text(post, "uid")) && !contains(circles, text(post, "aid")));
                }
                return page(posts, "fileID", r);
            }
            case "socialCircle/getPostInfo":
                return post(r);
            case "socialCircle/creatSocialPost": {
                // A new post stands published ("1") unless the circles' setting audits posts first.
                JsonObject reply = submitEncoded(r, "posts", "content");
                find("posts", "fileID", text(reply, "fileID")).addProperty("status",
                        "0".equals(text(store.getAsJsonObject("circleSetting"), "postAudit")) ? "1" : "0");
                return reply;
            }
            case "submitContributeArticle":
                return creation(r);
            case "getUserContributeArticleList":
            case "getContributeArticle": {
                // The member's creations of the column in one state ("1" published, "2" under
                // review, "3" the drafts), else all but the drafts.
                String status = r.get("status", "-1");
                List<JsonObject> creations = ofColumn(matching("creations", r, "uid"), r, "cid", "columnID");
                creations.removeIf(creation -> "3".equals(status) != "3".equals(text(creation, "status"))
                        || status.matches("[12]") && !status.equals(text(creation, "status")));
                return page(creations, "fileID", r);
            }
            case "getContributeArticleInfo":
                return with(ok(), find("creations", "fileID", r.get("aid|id", "")));
            case "getUserContributeStat":
                return with(ok(), total("creations", r.get("uid", "")));
            case "getContributeConfig":
                return with(ok(), store.getAsJsonObject("contributeConfig"));
            case "operateUserContribute":
            case "deleteUserContribute":
                return delete(r, "creations", "aid|fileID|id");
            case "getColumnAllAdv":
            case "getColumnWindowAdv":
                return page(matching("adverts", r, "cid|columnID=columnID"), "advID", r);
            case "topicApi/getTopicAdv": {
                // Only the adverts placed in topics (all of them, or those listed).
                List<JsonObject> topicAdverts = matching("adverts", r, "cid|columnID=columnID");
                topicAdverts.removeIf(advert -> !advert.has("adTopicType"));
                return page(topicAdverts, "advID", r);
            }
            case "getSportInfo":
                return with(ok(), find("sports", "id", r.get("id", "")));
            case "politics/getCatalogList":
                return with(ok(), store.get("politicsCatalog"), "list");
            case "getPoliticalColumnsAllDy":
                return with(ok(), array("politicalColumns"), "columns");
            case "politics/getColumnsInfo":
                return columnsInfo(r);
            case "getAllColumnTag":
                return page(matching("columnTags", r, "cid"), "id", r);
            case "getMyColumnTags":
                return page(myColumnTags(r.get("uid", ""), r.get("cid", "")), "id", r);
            case "setMyColumnTag":
                return setColumnTags(r);
            case "getLayoutsDy":
                return paperDates(paperArticles(rename(page(issue(matching("layouts", r, "cid", "date")), null, r), "list", "layouts")));
            case "getPapersDy":
                return paperArticles(rename(page(issue(matching("layouts", r, "layoutID=cid", "date")), null, r), "list", "layouts"));
            case "getLiveExtParamsDy":
                return with(ok(), find("articles", "fileID", r.get("id", "")));
            case "topicApi/modifyDiscussDy":
                return modify(r, "discussions", "discussID", "content", "pics", "videos", "videoPics", "publishstatus");
            case "topicApi/getMyDiscussListDy":
                // The member's discussions, each as the topic's list gives it, with its topic's title.
                return each(page(matching("discussions", r, "uid"), "fileID", r), discussion -> {
                    discussionRow(discussion);
                    discussion.addProperty("topicTitle", text(find("topics", "topicID", text(discussion, "topicID")), "title"));
                });
            case "payApi/getMyPayList":
                return page(matching("payments", r, "uid"), "fileID", r);
            case "submitAskBarPlusFollow": {
                // The reply carries the bar's new count of followers, which the page shows.
                String aid = r.get("aid|askbarID", "");
                long before = contains(userField(r.get("uid", ""), "askBars"), aid) ? 1 : 0;
                JsonObject reply = follow(r, "askBars", aid);
                JsonObject bar = find("askBars", "fileID", aid);
                if (bar != null && reply.get("success").getAsBoolean()) {
                    bar.addProperty("interestCount", number(bar, "interestCount") - before + number(reply, "isFollow"));
                    reply.add("interestCount", bar.get("interestCount"));
                }
                return reply;
            }
            case "verifyBaseUserInfo":
                return verifyBaseUser(r);
            case "socialCircle/getCategory":
                return page(list("circleCategories"), "categoryID", r);
            case "socialCircle/getSocialCircleNoticeList":
                return page(matching("notices", r, "aid"), "fileID", r);
            case "socialCircle/getSocialCircleNoticeInfo": {
                // The app names the notice's id socialCircleID and reads the notice under "info".
                JsonObject notice = find("notices", "fileID", r.get("socialCircleID|noticeID|id", ""));
                return notice == null ? fail("内容不存在") : with(ok(), notice, "info");
            }
            case "socialCircle/creatSocialCircle":
                return submitEncoded(r, "circles", "title", "description");
            case "socialCircle/deleteSocialCircle":
                return delete(r, "circles", "socialCircleID|aid|id");
            case "socialCircle/deleteSocialCirclePost":
                return delete(r, "posts", "socialPostID|id");
            case "audio/columnStatEvent":
                return count(find("columns", "columnID", r.get("cid|columnID", "")), "countPlay");
            case "socialCircle/getCircleSetting":
                return with(ok(), store.getAsJsonObject("circleSetting"), "info");
            case "socialCircle/operateSocialCircleNotice":
                return submitEncoded(r, "notices", "title", "content");
            case "audio/getAudoList":
            case "audio/getAudios":
                return page(matching("articles", r, "cid|columnID=columnID"), "fileID", r);
            default:
                return null;
        }
    }

    /**
     * A successful reply. Most callers want both "success" and "msg"; the column and article list
     * callers take a reply with both for an error, so those replies drop "msg".
     */
    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    /** The reply with all fields of data; a missing record makes a failure. */
    private static JsonObject with(JsonObject reply, JsonObject data) {
        if (data == null) {
            return fail("内容不存在");
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            reply.add(e.getKey(), e.getValue().deepCopy());
        }
        return reply;
    }

    /** reply with the named counts of data. */
    private static JsonObject counts(JsonObject reply, JsonObject data, String... fields) {
        if (data == null) {
            return fail("内容不存在");
        }
        for (String field : fields) {
            reply.addProperty(field, number(data, field));
        }
        return reply;
    }

    private static JsonArray array(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> filter(String name, String field, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (text(o, field).equals(value)) {
                items.add(o);
            }
        }
        return items;
    }

    /**
     * The records of a collection that match the request's given (non-empty) parameters; "param=field"
     * compares a parameter with a field of another name.
     */
    private static List<JsonObject> matching(String name, Req r, String... params) {
        List<JsonObject> items = list(name);
        for (String param : params) {
            String[] names = param.split("=");
            String value = r.get(names[0], "");
            if (!value.isEmpty() && !value.equals("0")) {
                items.removeIf(o -> !text(o, names[names.length - 1]).equals(value));
            }
        }
        return items;
    }

    /**
     * The pages of one e-paper issue: of those asked for, the newest date's (all, when a date was
     * asked for), of one paper (the first one's, when no paper was asked for).
     */
    private static List<JsonObject> issue(List<JsonObject> layouts) {
        String newest = layouts.stream().map(o -> text(o, "date")).max(String::compareTo).orElse("");
        layouts.removeIf(o -> !text(o, "date").equals(newest));
        String paper = layouts.isEmpty() ? "" : text(layouts.get(0), "cid");
        layouts.removeIf(o -> !text(o, "cid").equals(paper));
        return layouts;
    }

    /** An issue's reply with the dates of its paper's issues ("dates"), newest first. */
    private static JsonObject paperDates(JsonObject reply) {
        JsonArray layouts = reply.getAsJsonArray("layouts");
        String paper = layouts.size() == 0 ? "" : text(layouts.get(0).getAsJsonObject(), "cid");
        JsonArray dates = new JsonArray();
        list("layouts").stream().filter(o -> text(o, "cid").equals(paper)).map(o -> text(o, "date"))
                .distinct().sorted((a, b) -> b.compareTo(a)).forEach(dates::add);
        reply.add("dates", dates);
        return reply;
    }

    /** An issue's pages, each article with the address of its e-paper article page on the stand-in. */
    private static JsonObject paperArticles(JsonObject reply) {
        for (JsonElement layout : reply.getAsJsonArray("layouts")) {
            JsonArray articles = layout.getAsJsonObject().getAsJsonArray("articles");
            for (JsonElement article : articles == null ? new JsonArray() : articles) {
                article.getAsJsonObject().addProperty("contentUrl", root() + "/epaper_detail?newsid=" + text(article.getAsJsonObject(), "fileID") + "_wzrbs");
            }
        }
        return reply;
    }

    /**
     * The items less those that name another column under field than the one the request names
     * under param (none, 0 or -1: every column).
     */
    private static List<JsonObject> ofColumn(List<JsonObject> items, Req r, String param, String field) {
        String column = r.get(param, "0");
        if (!"0".equals(column) && !"-1".equals(column)) {
            items.removeIf(o -> o.has(field) && !text(o, field).equals(column));
        }
        return items;
    }

    private static JsonObject find(String name, String field, String value) {
        List<JsonObject> items = filter(name, field, value);
        return items.isEmpty() ? null : items.get(0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int nextId() {
        return ++lastId;
    }

    /**
     * One page of items, newest (highest id) first (in their stored order where idField is null):
     * after the item lastFileID names, else from rowNumber, else page pageNum; count or pageSize items (20).
     */
    private static JsonObject page(List<JsonObject> items, String idField, Req r) {
        List<JsonObject> sorted = new ArrayList<>(items);
        if (idField != null) {
            sorted.sort((a, b) -> Long.compare(number(b, idField), number(a, idField)));
        }
        int size = r.getInt("count", r.getInt("pageSize", 20));
        size = size > 0 ? size : 20;
        int start = r.getInt("rowNumber", 0);
        long last = r.getInt("lastFileID", 0);
        if (last > 0) {
            start = 0;
            while (start < sorted.size() && number(sorted.get(start), idField) >= last) {
                start++;
            }
        } else if (start == 0) {
            start = r.getInt("pageNum", 0) * size;
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(sorted.size(), start + size); i++) {
            page.add(sorted.get(i).deepCopy());
        }
        JsonObject reply = ok();
        reply.add("list", page);
        reply.addProperty("hasMore", start + size < sorted.size());
        reply.addProperty("rowNumber", Math.min(sorted.size(), start + size));
        reply.addProperty("total", sorted.size());
        return reply;
    }

    /** The reply with each record of its list changed as the app reads it. */
    private static JsonObject each(JsonObject reply, Consumer<JsonObject> change) {
        reply.getAsJsonArray("list").forEach(e -> change.accept(e.getAsJsonObject()));
        return reply;
    }

    private static long number(JsonObject o, String field) {
        try {
            return Long.parseLong(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The column and its sub-columns, each with its own sub-columns under "columns"; the top
     * columns for no column or "0", and no columns for an id that the store doesn't hold.
     */
    private static JsonObject columns(Req r) {
        String cid = r.get("cid|columnID|columnId", "0");
        JsonObject parent = find("columns", "columnID", cid);
        // A subscription column is a column of its own, without sub-columns.
        boolean subscription = parent == null && (parent = find("subscriptions", "cid", cid)) != null;
        List<JsonObject> children = subscription ? new ArrayList<>() : filter("columns", "parentID", cid);
        JsonArray columns = new JsonArray();
        for (JsonObject c : children) {
            JsonObject column = c.deepCopy();
            JsonArray grandChildren = new JsonArray();
            for (JsonObject g : filter("columns", "parentID", text(c, "columnID"))) {
                JsonObject grandChild = g.deepCopy();
                grandChild.addProperty("hasSubColumn", filter("columns", "parentID", text(g, "columnID")).isEmpty() ? 0 : 1);
                grandChildren.add(grandChild);
            }
            column.addProperty("hasSubColumn", grandChildren.size() == 0 ? 0 : 1);
            column.add("columns", grandChildren);
            columns.add(column);
        }
        JsonObject reply = ok();
        reply.remove("msg");
        if (parent != null) {
            JsonObject column = parent.deepCopy();
            column.addProperty("hasSubColumn", children.isEmpty() ? 0 : 1);
            reply.add("column", column);
        }
        reply.add("columns", columns);
        return reply;
    }

    /** The sub-columns of a political column, each with its newest articles: {"list": [{"column", "list"}]}. */
    private static JsonObject columnsInfo(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : filter("columns", "parentID", r.get("columnID|cid", ""))) {
            JsonObject entry = new JsonObject();
            JsonObject column = c.deepCopy();
            column.addProperty("hasSubColumn", filter("columns", "parentID", text(c, "columnID")).isEmpty() ? 0 : 1);
            entry.add("column", column);
            Req paging = new Req();
            paging.params.put("count", "3");
            entry.add("list", page(filter("articles", "columnID", text(c, "columnID")), "fileID", paging).get("list"));
            list.add(entry);
        }
        return with(ok(), list, "list");
    }

    /** The tags of a column that the member chose, each with its id also as labelID. */
    private static List<JsonObject> myColumnTags(String uid, String cid) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : filter("columnTags", "cid", cid)) {
            if (contains(userField(uid, "columnTags"), text(tag, "id"))) {
                JsonObject mine = tag.deepCopy();
                mine.addProperty("labelID", number(tag, "id"));
                mine.addProperty("isFollow", true);
                tags.add(mine);
            }
        }
        return tags;
    }

    /** The member's choice of a column's tags ("3,7"), in place of the earlier one. */
    private static JsonObject setColumnTags(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return fail("请先登录");
        }
        JsonArray chosen = userField(text(user, "uid"), "columnTags");
        for (JsonObject tag : filter("columnTags", "cid", r.get("cid", ""))) {
            remove(chosen, text(tag, "id"));
        }
        for (String id : r.get("tagIDs", "").split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        JsonObject reply = ok();
        reply.addProperty("msg", "已保存");
        return reply;
    }

    /**
     * A column's articles, newest first, paged after lastFileID; the first page holds the column's
     * blocks too, each at its position.
     */
    private static JsonObject articles(Req r) {
        String cid = r.get("cid|columnID|columnId", "");
        Req paging = new Req();
        paging.params.put("lastFileID", r.get("lastFileID|page", "0"));
        paging.params.put("count", r.get("count|pageSize", "20"));
        JsonObject reply = page(filter("articles", "columnID", cid), "fileID", paging);
        reply.remove("msg");
        if (paging.getInt("lastFileID", 0) == 0) {
            List<JsonElement> entries = new ArrayList<>();
            reply.getAsJsonArray("list").forEach(entries::add);
            List<JsonObject> blocks = filter("recBlocks", "columnID", cid);
            blocks.sort((a, b) -> Long.compare(number(a, "position"), number(b, "position")));
            for (JsonObject block : blocks) {
                entries.add((int) Math.min(number(block, "position"), entries.size()), block(block, r));
            }
            JsonArray list = new JsonArray();
            entries.forEach(list::add);
            reply.add("list", list);
        }
        return reply;
    }

    /**
     * A block of a column's list as the app's block classes read it: the record with the stored
     * articles that it names under "recArticles", or the subscription columns under "recSubs",
     * each saying whether the member has it.
     */
    private static JsonObject block(JsonObject record, Req r) {
        JsonObject block = record.deepCopy();
        if (block.has("articles")) {
            JsonArray articles = new JsonArray();
            for (JsonElement id : block.remove("articles").getAsJsonArray()) {
                JsonObject article = find("articles", "fileID", id.getAsString());
                if (article != null) {
                    articles.add(article.deepCopy());
                }
            }
            block.add("recArticles", articles);
        }
        if (block.has("subscriptions")) {
            JsonArray subscribed = userField(r.get("uid", ""), "subscriptions");
            JsonArray columns = new JsonArray();
            for (JsonElement id : block.remove("subscriptions").getAsJsonArray()) {
                JsonObject column = find("subscriptions", "cid", id.getAsString());
                if (column != null) {
                    column = column.deepCopy();
                    column.addProperty("isSubscribed", contains(subscribed, id.getAsString()));
                    columns.add(column);
                }
            }
            block.add("recSubs", columns);
        }
        return block;
    }

    /** An article by id; reading it counts one more read. */
    private static JsonObject article(Req r) {
        JsonObject article = find("articles", "fileID", r.get("aid|fileID|id", ""));
        if (article == null) {
            return fail("内容不存在");
        }
        article.addProperty("countClick", number(article, "countClick") + 1);
        return with(ok(), article);
    }

    private static JsonObject articleStat(Req r) {
        JsonObject article = find("articles", "fileID", r.get("aid", ""));
        if (article == null) {
            return fail("内容不存在");
        }
        String uid = r.get("uid", "");
        JsonObject reply = ok();
        reply.addProperty("countPraise", number(article, "countPraise"));
        reply.addProperty("countDiscuss", filter("comments", "rootID", text(article, "fileID")).size());
        reply.addProperty("countShare", number(article, "countShare"));
        reply.addProperty("countClick", number(article, "countClick"));
        reply.addProperty("isPraise", contains(userField(uid, "praised"), "0_" + text(article, "fileID")) ? 1 : 0);
        reply.addProperty("isCollect", contains(userField(uid, "collected"), text(article, "fileID")) ? 1 : 0);
        reply.addProperty("closeShare", 0);
        return reply;
    }

    /**
     * An event on an item: type "0" an article, "1" a comment, "9" a tip-off; eventType "0" read,
     * "1" share, "2" praise, "6"/"7" collect and remove. Answers the item's praise count.
     */
    private static JsonObject event(Req r) {
        String type = r.get("type", "0");
        String id = r.get("id|aid", "");
        JsonObject item = "1".equals(type) ? find("comments", "commentID", id)
                : "9".equals(type) ? find("tipOffs", "fileID", id) : find("articles", "fileID", id);
        if (item == null) {
            return fail("内容不存在");
        }
        String uid = r.get("uid", "");
        switch (r.get("eventType", "0")) {
            case "0":
                item.addProperty("countClick", number(item, "countClick") + 1);
                break;
            case "1":
                item.addProperty("countShare", number(item, "countShare") + 1);
                break;
            case "2":
                JsonArray praised = userField(uid, "praised");
                if (!contains(praised, type + "_" + id)) {
                    praised.add(type + "_" + id);
                    item.addProperty("countPraise", number(item, "countPraise") + 1);
                }
                break;
            case "6":
                if (!contains(userField(uid, "collected"), id)) {
                    userField(uid, "collected").add(id);
                }
                break;
            case "7":
                remove(userField(uid, "collected"), id);
                break;
            default:
                break;
        }
        JsonObject reply = ok();
        reply.addProperty("countPraise", number(item, "countPraise"));
        return reply;
    }

    private static JsonObject count(JsonObject item, String field) {
        if (item == null) {
            return fail("内容不存在");
        }
        item.addProperty(field, number(item, field) + 1);
        JsonObject reply = ok();
        reply.addProperty(field, number(item, field));
        return reply;
    }

    /** The comments of one article (rootID) or other item (sourceType). */
    private static List<JsonObject> commentsOf(Req r) {
        List<JsonObject> items = new ArrayList<>();
        String sourceType = r.get("sourceType", "");
        for (JsonObject c : filter("comments", "rootID", r.get("rootID", ""))) {
            if (sourceType.isEmpty() || text(c, "sourceType").equals(sourceType)) {
                items.add(c);
            }
        }
        return items;
    }

    /** The three most praised comments with at least three praises. */
    private static JsonObject hotComments(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : commentsOf(r)) {
            if (number(c, "countPraise") >= 3) {
                items.add(c);
            }
        }
        items.sort((a, b) -> Long.compare(number(b, "countPraise"), number(a, "countPraise")));
        JsonArray list = new JsonArray();
        for (JsonObject c : items.subList(0, Math.min(3, items.size()))) {
            JsonObject hot = c.deepCopy();
            hot.addProperty("isHotComment", true);
            list.add(hot);
        }
        return with(ok(), list, "list");
    }

    private static JsonObject comments(Req r) {
        return page(commentsOf(r), "commentID", r);
    }

    private static JsonObject submitComment(Req r) {
        String content = r.get("content", "").trim();
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        int id = nextId();
        comment.addProperty("commentID", id);
        comment.addProperty("rootID", r.get("rootID", ""));
        comment.addProperty("sourceType", r.get("sourceType", "0"));
        comment.addProperty("articleType", r.get("articleType", "0"));
        comment.addProperty("topic", r.get("topic", ""));
        comment.addProperty("content", content);
        comment.addProperty("userID", r.get("userID|uid", "0"));
        JsonObject user = find("users", "uid", r.get("userID|uid", ""));
        comment.addProperty("userName", user != null ? text(user, "nickName") : r.get("userName", ""));
        comment.addProperty("faceUrl", text(user, "faceUrl"));
        comment.addProperty("created", now());
        comment.addProperty("createTime", now());
        comment.addProperty("countPraise", 0);
        comment.addProperty("ipLocation", "");
        String parentId = r.get("parentID", "-1");
        comment.addProperty("parentID", parentId);
        JsonObject parent = find("comments", "commentID", parentId);
        if (parent != null) {
            comment.addProperty("parentUserName", text(parent, "userName"));
            comment.addProperty("parentContent", text(parent, "content"));
        }
        array("comments").add(comment);
        JsonObject article = find("articles", "fileID", r.get("rootID", ""));
        if (article != null) {
            article.addProperty("countDiscuss", number(article, "countDiscuss") + 1);
        }
        JsonObject reply = ok();
        reply.addProperty("msg", "评论成功");
        reply.addProperty("commentID", String.valueOf(id));
        reply.addProperty("status", 1);
        return reply;
    }

    private static JsonObject deleteComment(Req r) {
        JsonObject comment = find("comments", "commentID", r.get("commentID", ""));
        if (comment == null || !text(comment, "userID").equals(r.get("userID|uid", ""))) {
            return fail("只能删除自己的评论");
        }
        array("comments").remove(comment);
        JsonObject article = find("articles", "fileID", text(comment, "rootID"));
        if (article != null) {
            article.addProperty("countDiscuss", Math.max(0, number(article, "countDiscuss") - 1));
        }
        JsonObject reply = ok();
        reply.addProperty("commentID", text(comment, "commentID"));
        return reply;
    }

    /** Replies to the member's comments. */
    private static JsonObject myReplies(Req r) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject mine : filter("comments", "userID", r.get("uid|userID", ""))) {
            replies.addAll(filter("comments", "parentID", text(mine, "commentID")));
        }
        return page(replies, "commentID", r);
    }

    /** How many records of a collection the member has. */
    private static JsonObject total(String name, String uid) {
        JsonObject count = new JsonObject();
        count.addProperty("count", filter(name, "uid", uid).size());
        return count;
    }

    // ==================== The sign-in service and the member centre ====================

    private static JsonObject smsCode(Req r) {
        String mobile = r.get("mobile|phone", "");
        if (!mobile.matches("\\d{5,15}")) {
            return fail("请输入格式正确的手机号");
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        JsonObject reply = ok();
        reply.addProperty("msg", "验证码已发送");
        return reply;
    }

    private static boolean codeFits(Req r, String mobile) {
        String code = smsCodes.get(mobile);
        return code != null && code.equals(r.get("code|validateCode|smsCode|verifyCode", ""));
    }

    /** The member's record as the app reads it, with success, or a failure. */
    private static JsonObject account(JsonObject user, Req r) {
        if (user == null) {
            return fail("该账号不存在");
        }
        JsonObject reply = with(ok(), user);
        shown(reply);
        reply.addProperty("userID", text(user, "uid"));
        reply.addProperty("sid", r.get("sid", ""));
        return reply;
    }

    private static JsonObject user(Req r) {
        return find("users", "uid", r.get("from_uid|uid|userID", ""));
    }

    /** A field of the member's record that holds a list, made empty where missing; a scratch list for no member. */
    private static JsonArray userField(String uid, String field) {
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            return new JsonArray();
        }
        if (!user.has(field)) {
            user.add(field, new JsonArray());
        }
        return user.getAsJsonArray(field);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
            }
        }
    }

    private static JsonObject register(Req r) {
        String mobile = r.get("mobile|phone", "");
        if (!codeFits(r, mobile)) {
            return fail("验证码错误");
        }
        if (find("users", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        String password = decryptPassword(r.get("password"));
        if (password == null || password.isEmpty()) {
            return fail("密码格式不正确");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", nextId());
        user.addProperty("mobile", mobile);
        user.addProperty("countryCode", r.get("countryCode", "86"));
        user.addProperty("password", password);
        user.addProperty("nickName", r.get("nickName", "user" + mobile.substring(mobile.length() - 4)));
        user.addProperty("faceUrl", "");
        user.addProperty("userCover", "");
        user.addProperty("uType", "0");
        user.addProperty("scores", 0);
        user.addProperty("inviteNum", 0);
        user.addProperty("inviteCode", Integer.toString(lastId, 36).toUpperCase(Locale.US));
        user.addProperty("otherID", r.get("otherID", ""));
        array("users").add(user);
        smsCodes.remove(mobile);
        JsonObject reply = account(user, r);
        reply.addProperty("isFirstRegister", true);
        return reply;
    }

    /**
     * The identity check before registering: the verify code and name of a listed resident give
     * their otherID, and whether a member has registered with it.
     */
    private static JsonObject verifyBaseUser(Req r) {
        JsonObject base = find("baseUsers", "verifyCode", r.get("password", ""));
        if (base == null || !text(base, "name").equals(r.get("name", ""))) {
            return fail("核验码或姓名错误");
        }
        JsonObject reply = ok();
        reply.addProperty("otherID", text(base, "otherID"));
        reply.addProperty("isRegister", find("users", "otherID", text(base, "otherID")) != null);
        return reply;
    }

    /** Sign-in with mobile and password, or with mobile and SMS code. */
    private static JsonObject login(Req r) {
        String mobile = r.get("mobile|phone", "");
        JsonObject user = find("users", "mobile", mobile);
        if (user == null) {
            return fail("该账号不存在");
        }
        if (r.get("password") != null) {
            if (!text(user, "password").equals(decryptPassword(r.get("password")))) {
                return fail("密码错误");
            }
        } else if (!codeFits(r, mobile)) {
            return fail("验证码错误");
        }
        user.addProperty("loginTime", now());
        return account(user, r);
    }

    /** Third-party sign-in: the member bound to this code, made on first use. */
    private static JsonObject loginByOther(Req r) {
        String openId = r.get("uType", "") + ":" + r.get("unionid|code|openid", "");
        JsonObject user = find("users", "openId", openId);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", nextId());
            user.addProperty("openId", openId);
            user.addProperty("mobile", "");
            user.addProperty("nickName", r.get("nickName", "user" + lastId));
            user.addProperty("faceUrl", r.get("faceUrl|headimgurl", ""));
            user.addProperty("uType", r.get("uType", ""));
            user.addProperty("scores", 0);
            user.addProperty("isThirdPartyLogin", true);
            array("users").add(user);
        }
        return account(user, r);
    }

    /**
     * The score mall's address for the member that uid names (a guest's without uid): the score
     * mall column's link with the member's uid and the redirect; null without that column.
     */
    private static String mallAddress(Req r) {
        JsonObject column = find("columns", "columnStyle", "积分商城");
        if (column == null) {
            return null;
        }
        String url = root() + text(column, "linkUrl");
        if (user(r) != null) {
            url += "&uid=" + r.get("uid");
        }
        if (!r.get("redirect", "").isEmpty()) {
            url += "&redirect=" + r.get("redirect");
        }
        return url;
    }

    /** The score mall's address (mallAddress), encrypted as the app's SignUtils.encrypt does under the seed's mall key. */
    private static JsonObject mall(Req r) {
        String url = mallAddress(r);
        if (url == null) {
            return fail("暂无积分商城");
        }
        try {
            Cipher cipher = signUtilsCipher(Cipher.ENCRYPT_MODE, store.getAsJsonObject("client").get("mallKey").getAsString());
            JsonObject reply = ok();
            reply.addProperty("mallUrl", Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8))));
            return reply;
        } catch (GeneralSecurityException e) {
            return fail(e.toString());
        }
    }

    /** The member takes an invite code: its owner counts one more invite. */
    private static JsonObject activateInvite(Req r) {
        JsonObject user = user(r);
        JsonObject owner = find("users", "inviteCode", r.get("code", "").toUpperCase(Locale.US));
        if (user == null || owner == null || owner == user || user.has("invitedBy")) {
            return fail(user == null ? "请先登录" : owner == null || owner == user ? "邀请码错误" : "已填写过邀请码");
        }
        user.addProperty("invitedBy", text(owner, "uid"));
        owner.addProperty("inviteNum", number(owner, "inviteNum") + 1);
        user.addProperty("scores", number(user, "scores") + 10);
        return ok();
    }

    private static JsonObject forgetPassword(Req r) {
        String mobile = r.get("mobile|phone", "");
        JsonObject user = find("users", "mobile", mobile);
        String password = decryptPassword(r.get("password"));
        if (user == null || !codeFits(r, mobile) || password == null) {
            return fail(user == null ? "该账号不存在" : "验证码错误");
        }
        user.addProperty("password", password);
        smsCodes.remove(mobile);
        return ok();
    }

    /** Keeps the changed profile fields; a new password needs the old one. */
    private static JsonObject modifyUser(Req r) {
        JsonObject user = user(r);
        if (user == null) {
            return fail("该账号不存在");
        }
        if (r.get("newPassword|newPwd") != null) {
            if (!text(user, "password").equals(decryptPassword(r.get("oldPassword|oldPwd|password")))) {
                return fail("密码错误");
            }
            user.addProperty("password", decryptPassword(r.get("newPassword|newPwd")));
        }
        for (String field : new String[]{"nickName", "faceUrl", "sex", "birthday", "address", "email", "realName",
                "userDes", "userCover", "fullName", "mobile"}) {
            String value = r.get(field);
            if (value != null) {
                user.addProperty(field, value);
            }
        }
        return account(user, r);
    }

    /** Whether the request follows (type "1" or "follow", the default) rather than leaves (type "0" or "unfollow"). */
    private static boolean follows(Req r) {
        return !r.get("type|isFollow|action|operateType|isBlock", "1").matches("0|unfollow");
    }

    /** Follows or leaves something, as follows(r) says, kept in the member's list of that kind. */
    private static JsonObject follow(Req r, String kind, String id) {
        JsonObject user = user(r);
        if (user == null || id.isEmpty()) {
            return fail(user == null ? "请先登录" : "关注失败");
        }
        JsonArray follows = userField(text(user, "uid"), kind);
        boolean follow = follows(r);
        for (String one : id.split(",")) {
            remove(follows, one);
            if (follow) {
                follows.add(one);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("isFollow", follow ? 1 : 0);
        return reply;
    }

    /** The records of a kind that the member follows. */
    private static List<JsonObject> followed(Req r, String kind, String collection, String idField) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : userField(r.get("uid|userID", ""), kind)) {
            JsonObject o = find(collection, idField, id.getAsString());
            if (o != null) {
                items.add(o);
            }
        }
        return items;
    }

    /** A member's record as others see it: without the fields that only the server sees. */
    private static void shown(JsonObject user) {
        for (String own : PRIVATE) {
            user.remove(own);
        }
    }

    /**
     * The member's subscriptions (mine), those still to subscribe to, or all (null), each saying
     * whether the member has it; only those whose name holds the searched words (searchColName).
     */
    private static JsonObject mySubscriptions(Req r, Boolean mine) {
        JsonArray ids = userField(r.get("uid|userID", ""), "subscriptions");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject column : ofColumn(list("subscriptions"), r, "cid", "parentID")) {
            boolean subscribed = contains(ids, text(column, "cid"));
            if ((mine == null || subscribed == mine) && text(column, "columnName").contains(r.get("searchColName", ""))) {
                JsonObject item = column.deepCopy();
                item.addProperty("isSubscribed", subscribed);
                items.add(item);
            }
        }
        return page(items, "cid", r);
    }

    /** A post as its page reads it: its author under "userInfo", saying whether the member follows the author. */
    private static JsonObject post(Req r) {
        JsonObject post = find("posts", "fileID", r.get("socialPostID|id", ""));
        if (post == null) {
            return fail("内容不存在");
        }
        JsonObject author = new JsonObject();
        author.addProperty("uid", text(post, "uid"));
        author.addProperty("nickName", text(post, "userName"));
        author.addProperty("faceUrl", text(post, "faceUrl"));
        author.addProperty("relateType", contains(userField(r.get("uid", ""), "follows"), text(post, "uid")) ? "1" : "0");
        return with(with(ok(), post), author, "userInfo");
    }

    /** A circle as its page reads it: the circle under "info", saying whether the member has joined, and its notices, newest first. */
    private static JsonObject socialInfo(Req r) {
        String aid = r.get("socialCircleID|aid|id", "");
        JsonObject circle = find("circles", "fileID", aid);
        if ("0".equals(aid)) {
            // Circle 0, as the social hub asks: the circles' setting, such as the create button's name.
            return with(ok(), store.getAsJsonObject("circleSetting"), "info");
        }
        if (circle == null) {
            return fail("内容不存在");
        }
        JsonObject info = circle.deepCopy();
        info.addProperty("isFollow", contains(userField(r.get("uid", ""), "circles"), aid) ? "1" : "0");
        return with(with(ok(), info, "info"), page(filter("notices", "aid", aid), "fileID", r).get("list"), "noticeList");
    }

    /** A follow (type 1) or cancel of subscription columns, with the outcome for each column. */
    private static JsonObject subFollow(Req r) {
        String cid = r.get("cid|subID|columnID", "");
        JsonObject reply = follow(r, "subscriptions", cid);
        if (reply.get("success").getAsBoolean()) {
            reply.addProperty("msg", follows(r) ? "订阅成功" : "已取消订阅");
        }
        JsonArray cids = new JsonArray();
        for (String one : cid.split(",")) {
            JsonObject outcome = new JsonObject();
            outcome.add("success", reply.get("success"));
            outcome.addProperty("cid", one);
            outcome.add("msg", reply.get("msg"));
            cids.add(outcome);
        }
        reply.add("cids", cids);
        reply.addProperty("type", r.get("type", "1"));
        return reply;
    }

    /** A subscription column's page: the column (saying whether the member has it) and its articles. */
    private static JsonObject subDetail(Req r) {
        String cid = r.get("cid|subID", "");
        JsonObject column = find("subscriptions", "cid", cid);
        if (column == null) {
            return fail("内容不存在");
        }
        JsonObject subcolumn = column.deepCopy();
        subcolumn.addProperty("isSubscribed", contains(userField(r.get("uid", ""), "subscriptions"), cid));
        subcolumn.addProperty("colSubCount", members("subscriptions", cid));
        JsonObject reply = with(ok(), subcolumn, "subcolumn");
        return with(reply, page(filter("articles", "columnID", cid), "fileID", r).get("list"), "subArticallist");
    }

    /** Stored articles whose title, abstract or content holds the keyword, paged by rowNumber. */
    private static JsonObject search(Req r) {
        String keyword = r.get("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject a : list("articles")) {
                String text = (text(a, "title") + " " + text(a, "abstract") + " " + text(a, "content")).toLowerCase(Locale.ROOT);
                if (text.contains(keyword)) {
                    found.add(a);
                }
            }
        }
        return page(found, "fileID", r);
    }

    /** The reply with data under the name. */
    private static JsonObject with(JsonObject reply, JsonElement data, String name) {
        reply.add(name, data.deepCopy());
        return reply;
    }

    /** The article page's template that the app downloads: the seed's template files, zipped. */
    private static byte[] template() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            synchronized (AppServer.class) {
                for (Map.Entry<String, JsonElement> file : store.getAsJsonObject("template").entrySet()) {
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private static JsonObject rename(JsonObject reply, String from, String to) {
        reply.add(to, reply.remove(from));
        return reply;
    }

    /** Changes the given fields of the member's own record (its id in parameter idParam). */
    private static JsonObject modify(Req r, String collection, String idParam, String... fields) {
        JsonObject item = find(collection, collection.equals("users") ? "uid" : "fileID", r.get(idParam, ""));
        if (item == null || (!collection.equals("users") && !text(item, "uid").equals(r.get("uid", "")))) {
            return fail(item == null ? "内容不存在" : "无权操作");
        }
        for (String field : fields) {
            if (r.get(field) != null) {
                item.addProperty(field, r.get(field));
            }
        }
        return ok();
    }

    /** Deletes the member's own record. */
    private static JsonObject delete(Req r, String collection, String idParam) {
        JsonObject item = find(collection, "fileID", r.get(idParam, ""));
        if (item == null || !text(item, "uid").equals(r.get("uid", ""))) {
            return fail(item == null ? "内容不存在" : "无权操作");
        }
        array(collection).remove(item);
        return ok();
    }

    /** The hot search words and topics. */
    private static JsonObject hotSearch() {
        JsonObject info = new JsonObject();
        info.add("wordList", array("hotSearch").deepCopy());
        info.add("topicList", array("topics").deepCopy());
        return with(ok(), info, "info");
    }

    /** A question, tip-off, discussion or feedback: kept with the submitting member, then listed. */
    private static JsonObject submit(Req r, String collection) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (!Arrays.asList("sign", "deviceID", "source", "sid", "password").contains(p.getKey())) {
                item.addProperty(p.getKey(), p.getValue());
            }
        }
        int id = nextId();
        item.addProperty("fileID", id);
        item.addProperty("createTime", now());
        item.addProperty("publishTime", now());
        item.addProperty("countPraise", 0);
        JsonObject user = user(r);
        if (user != null) {
            if (text(item, "userName").isEmpty()) {
                item.addProperty("userName", text(user, "nickName"));
            }
            item.addProperty("faceUrl", text(user, "faceUrl"));
        }
        array(collection).add(item);
        JsonObject reply = ok();
        reply.addProperty("fileID", id);
        reply.addProperty("id", id);
        return reply;
    }

    /** A discussion as the topic's lists read it: under its discussID, with its praise count. */
    private static void discussionRow(JsonObject discussion) {
        discussion.add("discussID", discussion.get("fileID"));
        discussion.add("praiseCount", discussion.get("countPraise"));
    }

    /** A post, circle or notice, kept as submit does, whose encoded fields the app sends URL-encoded (as it signs them). */
    private static JsonObject submitEncoded(Req r, String collection, String... encoded) {
        for (String field : encoded) {
            r.params.put(field, URLDecoder.decode(r.get(field, ""), StandardCharsets.UTF_8));
        }
        return submit(r, collection);
    }

    /** One discussion as its page reads it: with its topic's title, its author's name and its praise count. */
    private static JsonObject discussion(Req r) {
        JsonObject discussion = find("discussions", "fileID", r.get("discussID|fileID", ""));
        if (discussion == null) {
            return fail("内容不存在");
        }
        JsonObject reply = with(ok(), discussion);
        discussionRow(reply);
        reply.addProperty("nickName", text(discussion, "userName"));
        reply.addProperty("ipLocation", text(discussion, "ipLocation"));
        JsonObject topic = find("topics", "topicID", text(discussion, "topicID"));
        reply.addProperty("title", topic == null ? "" : text(topic, "title"));
        return reply;
    }

    /** A creation, kept as submit does; its labels, sent as "id,id", are kept as the list the app reads back. */
    private static JsonObject creation(Req r) {
        JsonObject reply = submit(r, "creations");
        JsonObject item = find("creations", "fileID", text(reply, "fileID"));
        // A draft (isDarft 1) stands among the drafts ("3"), any other creation as published ("1").
        boolean draft = "1".equals(text(item, "isDarft"));
        item.addProperty("status", draft ? "3" : "1");
        reply.addProperty("msg", draft ? "已保存草稿" : "投稿成功");
        JsonArray labels = new JsonArray();
        for (String id : text(item, "labels").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject label = new JsonObject();
                label.addProperty("labelID", id.trim());
                label.addProperty("labelName", text(find("columnTags", "id", id.trim()), "tagName"));
                labels.add(label);
            }
        }
        item.add("labels", labels);
        return reply;
    }

    /** An ask bar as the app reads it: under "model", with its id as aid, its questions counted and the member's follow. */
    private static JsonObject askBar(Req r) {
        String aid = r.get("aid|id", "");
        JsonObject bar = find("askBars", "fileID", aid);
        if (bar == null) {
            return fail("内容不存在");
        }
        JsonObject model = bar.deepCopy();
        model.addProperty("aid", number(bar, "fileID"));
        model.addProperty("askCount", filter("askQuestions", "aid", aid).size());
        model.addProperty("isFollow", contains(userField(r.get("uid", ""), "askBars"), aid) ? 1 : 0);
        return with(ok(), model, "model");
    }

    /** An ask-bar question as the app reads it: the id as qid, the asker and the answer under their names. */
    private static JsonObject askQuestion(JsonObject q) {
        q.addProperty("qid", number(q, "fileID"));
        q.addProperty("askUserName", text(q, "userName"));
        q.addProperty("askFaceUrl", text(q, "faceUrl"));
        q.addProperty("answerContent", text(q, "answer"));
        q.addProperty("praiseCount", number(q, "countPraise"));
        // The ask bar's author answers; the times in ISO form, as the question page formats them.
        JsonObject bar = find("askBars", "fileID", text(q, "aid"));
        q.addProperty("answerName", text(bar, "authorName"));
        q.addProperty("answerFaceUrl", text(bar, "authorFace"));
        q.addProperty("createTime", text(q, "createTime").replace(' ', 'T'));
        q.addProperty("answerTime", text(q, "answerTime").replace(' ', 'T'));
        q.addProperty("ipLocation", text(q, "ipLocation"));
        q.addProperty("answerIpLocation", text(q, "answerIpLocation"));
        return q;
    }

    private static JsonObject topic(Req r) {
        String topicId = r.get("topicID", "");
        JsonObject reply = with(ok(), find("topics", "topicID", topicId));
        if (reply.get("success").getAsBoolean()) {
            reply.addProperty("isFollow", contains(userField(r.get("uid", ""), "topics"), topicId) ? 1 : 0);
            reply.addProperty("countDiscuss", filter("discussions", "topicID", topicId).size());
            reply.addProperty("interestCount", members("topics", topicId));
        }
        return reply;
    }

    /**
     * A page of activities: for list type -1 the member's own (app type 1 those signed up for, 0 the
     * favourites), else those of the group that the list type names (all for 0).
     */
    private static JsonObject activityList(Req r) {
        if (r.getInt("listType", 0) < 0) {
            String kind = "1".equals(r.get("appType")) ? "activities" : "collected";
            return page(followed(r, kind, "activities", "fileID"), "fileID", r);
        }
        return page(matching("activities", r, "listType=groupID"), "fileID", r);
    }

    /**
     * An activity under "info" (for stat only its counts and the member's collect), with whether
     * the member has signed up for it and its count of sign-ups.
     */
    private static JsonObject activity(Req r, boolean stat) {
        String id = r.get("activeID|fileID|id", "");
        JsonObject activity = find("activities", "fileID", id);
        if (activity == null) {
            return fail("内容不存在");
        }
        JsonObject info = stat ? new JsonObject() : activity.deepCopy();
        info.addProperty("countSignUp", members("activities", id));
        info.addProperty("isSignUp", contains(userField(r.get("uid", ""), "activities"), id) ? 1 : 0);
        if (stat) {
            info.addProperty("isCollect", contains(userField(r.get("uid", ""), "collected"), id) ? 1 : 0);
            info.addProperty("countPraise", number(activity, "countPraise"));
            info.addProperty("countDiscuss", filter("comments", "rootID", id).size());
        }
        return with(ok(), info, "info");
    }

    /** Takes the member's sign-up for an activity back. */
    private static JsonObject cancelActivity(Req r) {
        String id = r.get("activeID|fileID|id", "");
        JsonArray joined = userField(r.get("uid", ""), "activities");
        if (find("activities", "fileID", id) == null || !contains(joined, id)) {
            return fail("尚未报名");
        }
        remove(joined, id);
        JsonObject reply = ok();
        reply.addProperty("msg", "已取消报名");
        reply.addProperty("countSignUp", members("activities", id));
        return reply;
    }

    /** How many members' lists of this kind hold id: the followers of a topic, the sign-ups for an activity. */
    private static int members(String kind, String id) {
        int count = 0;
        for (JsonObject u : list("users")) {
            count += contains(userField(text(u, "uid"), kind), id) ? 1 : 0;
        }
        return count;
    }

    /** Where uploads go: the object storage parameters, the stored files being served under /files/. */
    private static JsonObject uploadInfo() {
        String root = root();
        JsonObject info = new JsonObject();
        info.addProperty("endpoint", root);
        info.addProperty("bucket", BUCKET);
        info.addProperty("accessKeyId", "local");
        info.addProperty("accessKeySecret", "local");
        info.addProperty("stsToken", "local");
        info.addProperty("uploadDir", "");
        info.addProperty("picRoot", root + "/files");
        info.addProperty("webRoot", root + "/files");
        return with(ok(), info, "info");
    }

    // ==================== The web pages ====================

    /**
     * The web pages that the app's screens load from the server's web address, each a plain page
     * made from the store for the id in its address (its "newsid", else its last path segment); a
     * form page takes its form posted back to its own address and answers JSON. Null for no such
     * page or record.
     */
    private static synchronized String webPage(Req r) {
        String[] path = r.name.split("/");
        String last = path[path.length - 1];
        String id = r.get("newsid", last.replaceFirst("^wzrbs_", "")).split("[_.]")[0];
        boolean post = "POST".equals(r.exchange.getRequestMethod());
        JsonObject item;
        switch (path[0]) {
            case "columnLink_detail":
                item = find("columns", "columnID", id);
                return item == null ? null : linkPage(text(item, "columnName"), text(item, "linkUrl"));
            case "link_detail":
                item = find("articles", "fileID", id);
                return item == null ? null : linkPage(text(item, "title"), text(item, "contentUrl"));
            case "adv_detail":
                // An advert by its id, else the page of an advert article (type 8) by its fileID.
                item = find("adverts", "advID", id);
                if (item != null) {
                    return linkPage(text(item, "title"), text(item, "contentUrl"));
                }
            case "news_detail":
            case "epaper_detail":
            case "special_detail":
            case "audioInfo":
                item = find("articles", "fileID", id);
                return item == null ? null : html(text(item, "title"), "<p>" + escape(text(item, "abstract")) + "</p>" + text(item, "content"));
            case "activeInfo":
                item = find("activities", "fileID", id);
                return item == null ? null : html(text(item, "title"), "<p>" + escape(text(item, "startTime") + " " + text(item, "address"))
                        + "</p>" + text(item, "activeContent"));
            case "politicsDetail":
                item = find("questions", "fileID", id);
                return item == null ? null : html(text(item, "title"), "<p>" + escape(text(item, "content")) + "</p><p>"
                        + escape(text(item, "answer")) + "</p>");
            case "tipOff_detail":
                item = find("tipOffs", "fileID", id);
                return item == null ? null : html(text(item, "topic"), "<p>" + escape(text(item, "content")) + "</p>");
            case "askPlusColumn":
                item = find("askBars", "fileID", id);
                return item == null ? null : html(text(item, "title"), "<p>" + escape(text(item, "description")) + "</p>");
            case "activeSub":
                item = find("activities", "fileID", id);
                return item == null ? null : post ? signUp(r, id) : formPage(text(item, "title"), "activeSubmit", "activites_app",
                        "<input name=\"userName\" placeholder=\"姓名\"><input name=\"phone\" placeholder=\"手机号\">");
            case "reportSubmitInfo":
                // site_uid_target_targetID[-columnID]_targetType
                String[] parts = last.split("_");
                if (parts.length < 5) {
                    return null;
                }
                if (post) {
                    r.params.put("uid", parts[1]);
                    r.params.put("target", parts[2]);
                    r.params.put("targetID", parts[3].split("-")[0]);
                    r.params.put("targetType", parts[4]);
                    return r.get("reason", "").isEmpty() ? fail("请选择举报原因").toString() : submit(r, "reports").toString();
                }
                return formPage("举报：" + r.get("reportTitle", ""), "reportSubmit", "report_app",
                        "<select name=\"reason\" onchange=\"report_app.setTopTitle(3, '提交')\"><option value=\"\">举报原因</option><option>虚假信息</option>"
                                + "<option>低俗色情</option><option>侵权</option></select><textarea name=\"content\"></textarea>");
            case "myScore":
                item = user(r);
                if (item == null) {
                    return null;
                }
                StringBuilder body = new StringBuilder("<p>我的积分：" + number(item, "scores") + "</p><ul>");
                for (JsonElement e : userField(text(item, "uid"), "scoreRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    body.append("<li>").append(escape(text(record, "title"))).append(" +").append(number(record, "score"))
                            .append(" ").append(escape(text(record, "time"))).append("</li>");
                }
                body.append("</ul><h2>积分任务</h2><ul>");
                for (JsonObject task : list("scoreTasks")) {
                    body.append("<li>").append(escape(text(task, "title"))).append(" +").append(number(task, "score")).append("</li>");
                }
                return html("我的积分", body.append("</ul>").toString());
            case "invitecodeDy":
                return html("邀请码", "<p>我的邀请码：" + escape(r.get("inviteCode", "")) + "</p><p>已邀请 "
                        + escape(r.get("inviteNum", "0")) + " 人</p>");
            case "appAccountCancel":
                // The member whose id and mobile the address names; the confirm posts back to the
                // address, which cancels the member, then tells the app.
                item = user(r);
                if (item == null || !text(item, "mobile").equals(r.get("phone", ""))) {
                    return null;
                }
                if (post) {
                    array("users").remove(item);
                    JsonObject reply = ok();
                    reply.addProperty("msg", "账号已注销");
                    return reply.toString();
                }
                return html("注销账号", "<p>注销后，账号 " + escape(text(item, "mobile")) + " 将无法再登录，其资料不可恢复。</p>"
                        + "<button onclick=\"cancelAccount()\">确认注销</button><p id=\"msg\"></p><script>"
                        + "function cancelAccount() {var x = new XMLHttpRequest(); x.open('POST', location.href);"
                        + " x.onload = function () {var reply = JSON.parse(x.responseText);"
                        + " document.getElementById('msg').textContent = reply.msg;"
                        + " if (reply.success) {location.href = 'xkyapp://logoutAccount';}}; x.send();}</script>");
            default:
                return null;
        }
    }

    /** A member's sign-up for an activity, from its form: counted in the member's activities. */
    private static String signUp(Req r, String id) {
        if (r.get("userName", "").isEmpty() || r.get("phone", "").isEmpty()) {
            return fail("请填写姓名和手机号").toString();
        }
        JsonArray joined = userField(r.get("uid", ""), "activities");
        if (user(r) == null || contains(joined, id)) {
            return fail(user(r) == null ? "请先登录" : "已报名").toString();
        }
        joined.add(id);
        r.params.put("activeID", id);
        return submit(r, "signUps").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    /** The page of a link: it names the link and goes on to it. */
    private static String linkPage(String title, String link) {
        return html(title, "<p><a href=\"" + escape(link) + "\">" + escape(link) + "</a></p><script>location.replace(\""
                + escape(link) + "\");</script>");
    }

    /**
     * A form page: the app calls its script's function, which posts the form with the address's own
     * parameters back to the address and tells the app's bridge whether it was taken. The app hands
     * the member's name and mobile to clientCallHtml.
     */
    private static String formPage(String title, String function, String bridge, String fields) {
        return html(title, "<form id=\"form\">" + fields + "</form><p id=\"msg\"></p><script>"
                + "function clientCallHtml(name, mobile, uid) {var f = document.getElementById('form');"
                + " if (f.userName) {f.userName.value = name; f.phone.value = mobile;}}"
                + "function " + function + "() {var x = new XMLHttpRequest(); x.open('POST', location.href);"
                + " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
                + " x.onload = function () {var reply = JSON.parse(x.responseText);"
                + " document.getElementById('msg').textContent = reply.msg; " + bridge + ".submitSuccess(reply.success);};"
                + " x.send(new URLSearchParams(new FormData(document.getElementById('form'))).toString());}</script>");
    }
}
