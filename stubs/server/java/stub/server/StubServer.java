// Stand-in for the app's backend: a small HTTP server on com.sun.net.httpserver that
// does the real work of every endpoint the Android app calls (/aichat/api/...), the analytics (CBAS)
// endpoints (/spider/api/v1/...) and the static media and pages. The language model is not rebuilt:
// answers are computed from the question (ChatEngine). All state lives in memory in the public fields
// below so tests in the same JVM can read and change it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    /** One app user; a device gets one on user/init or its first user/info/get. */
    public static final class User {
        public final String deviceId, userId;
        public volatile String nickname, avatarUrl = "";
        /** True once a nickname came in through user/info/submit; creating characters needs it (-27). */
        public volatile boolean nicknameSubmitted;

        User(String deviceId, String userId, String nickname) { this.deviceId = deviceId; this.userId = userId; this.nickname = nickname; }

        public String getNickname() { return nickname; }
        public String getUserId() { return userId; }
    }

    /** One analytics session issued by access_token: name is sent back as "token", token as "sign". */
    public static final class CbasSession {
        public final String name, token, url, deviceId;
        public final byte[] key;
        public volatile boolean configFetched, expired;

        CbasSession(String name, String token, String url, String deviceId, byte[] key) {
            this.name = name; this.token = token; this.url = url; this.deviceId = deviceId; this.key = key;
        }
    }

    private static StubServer running;

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    final Map<String, Route> routes = new LinkedHashMap<>();
    final AtomicInteger seq = new AtomicInteger(1000);
    public final int port;
    /** "http://127.0.0.1:<port>", the prefix of every URL the server hands out. */
    public final String baseUrl;

    interface Route { void handle(Req r) throws Exception; }

    // ---- catalogue (read from catalog.json) ----
    public final JsonObject catalog;
    public final JsonObject assistant;
    public final JsonArray categories, tones, feedbackQuestionnaire;
    public final String customCategoryId;

    // ---- app state ----
    /** device_id -> the form fields of its user/init call. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** Devices whose user/init is refused (HTTP 403, status_code -1, so the app shows its exit dialog). */
    public final Set<String> refusedDevices = ConcurrentHashMap.newKeySet();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Every character by tool_id: the catalogue's plus custom ones created through v2/tool/custom/create. */
    public final Map<String, JsonObject> tools = new ConcurrentHashMap<>();
    /** Custom tool_id -> the device that created it (catalogue characters have no owner). */
    public final Map<String, String> toolOwners = new ConcurrentHashMap<>();
    /** Custom characters created, in order (tool ids). */
    public final List<String> createdTools = new CopyOnWriteArrayList<>();
    /** Custom characters deleted (tool ids); they leave the list and can no longer be chatted with. */
    public final Set<String> deletedTools = ConcurrentHashMap.newKeySet();
    /** Uploaded avatars: key -> PNG bytes, served under /static/avatar/<key>.png. */
    public final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** device_id -> favourite tool ids. */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** tool_id -> status for v2/tool/status (0 active, 1/2 finished today, 3 forbidden). */
    public final Map<String, Integer> toolStatus = new ConcurrentHashMap<>();
    /** Devices that accepted the custom-character agreement (the -25 dialog); see AppApi.customCreate. */
    public final Set<String> agreementAccepted = ConcurrentHashMap.newKeySet();
    /** Devices that were answered -25 once; their next create attempt accepts the agreement. */
    public final Set<String> agreementPrompted = ConcurrentHashMap.newKeySet();
    /** answer_id -> {device_id, tool_id, question_id, answer_id, up_or_down}. */
    public final Map<String, JsonObject> reviews = new ConcurrentHashMap<>();
    /** feedback/qnr/create bodies as received. */
    public final List<JsonObject> feedbackSubmissions = new CopyOnWriteArrayList<>();
    /** device_id -> FCM token from user/fcm/bind. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** push_id -> AccostResponse content, registered with registerPush. */
    public final Map<String, JsonObject> pushes = new ConcurrentHashMap<>();
    /** Every chatSSE call: {device_id, tool_id, question, question_id, answer_id, answer, need_tts}. */
    public final List<JsonObject> chatQuestions = new CopyOnWriteArrayList<>();
    /** "METHOD path" of every request received. */
    public final List<String> requestLog = new CopyOnWriteArrayList<>();

    // ---- settable answers ----
    public volatile String versionLow = "1.0.0", versionHigh = "1.7.0", updateMsg = "Bug fixes and improvements.";
    public volatile int customToolSettingLimit = 500, chatQuestionLengthLimit = 300;
    public volatile int feedbackPopIntervalDay = 1, feedbackToolPerDay = 3, feedbackToolChatNumber = 3, feedbackPopMaxCount = 3;
    /** Added to the server clock in base_info/get_server_time. */
    public volatile long timeOffsetMs;
    /** Pause between streamed chat lines. */
    public volatile int chunkDelayMs = 40;

    // ---- analytics (CBAS) state ----
    public volatile String cbasAppKey = "cbas-app-key";
    public volatile int cbasBatchSize = 20, cbasBufferSeconds = 3;
    /** name -> session issued by access_token. */
    public final Map<String, CbasSession> cbasSessions = new ConcurrentHashMap<>();
    /** Decrypted analytics records from report/track_info, in arrival order. */
    public final List<JsonObject> analyticsRecords = new CopyOnWriteArrayList<>();
    /** report/message bodies as received. */
    public final List<JsonObject> analyticsMessages = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        String catalogText = readCatalog();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        this.port = http.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + this.port;
        catalog = JsonParser.parseString(catalogText.replace("http://127.0.0.1:18080", baseUrl)).getAsJsonObject();
        assistant = catalog.getAsJsonObject("assistant");
        categories = catalog.getAsJsonArray("categories");
        tones = catalog.getAsJsonArray("tones");
        feedbackQuestionnaire = catalog.getAsJsonArray("feedback_qnr");
        customCategoryId = catalog.get("custom_cate_id").getAsString();
        for (JsonElement t : catalog.getAsJsonArray("tools")) tools.put(t.getAsJsonObject().get("tool_id").getAsString(), t.getAsJsonObject());
        tools.put(assistant.get("tool_id").getAsString(), assistant);
        new AppApi(this).register();
        new Cbas(this).register();
        http.createContext("/", ex -> {
            try {
                Req r = new Req(ex);
                requestLog.add(r.method + " " + r.path);
                Route route = routes.get(r.path);
                if (route != null) route.handle(r);
                else if (!serveStatic(r)) r.error(404, 404, "not found: " + r.path);
            } catch (Throwable e) {
                e.printStackTrace();
                try { new Req(ex).error(500, 500, String.valueOf(e)); } catch (Throwable ignored) { }
            } finally {
                ex.close();
            }
        });
        http.setExecutor(pool);
    }

    /** Starts the server on port (0 = any free port) or returns the one already running in this JVM. */
    public static synchronized StubServer start(int port) {
        if (running != null) return running;
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            running = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port + ": " + e, e);
        }
    }

    void route(String path, Route r) { routes.put(path, r); }

    private static String readCatalog() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/catalog.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/server/catalog.json"));
    }

    /** /static/<name>.png (generated), /static/avatar/<key>.png (uploaded), the HTML pages. */
    private boolean serveStatic(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/static/avatar/") && p.endsWith(".png")) {
            byte[] png = avatars.get(p.substring(15, p.length() - 4));
            if (png == null) return false;
            r.send(200, "image/png", png);
        } else if (p.startsWith("/static/") && p.endsWith(".png") && p.indexOf('/', 8) < 0) {
            r.send(200, "image/png", Media.avatarPng(p.substring(8, p.length() - 4), 96));
        } else if (p.equals("/static/manual.html") || p.equals("/static/privacy.html")) {
            String title = p.contains("manual") ? "User agreement" : "Privacy policy";
            r.send(200, "text/html;charset=utf-8", Media.agreementPage(title, r.param("lang", "en")).getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("/digital/index.html") || p.equals("/digitalman")) {
            r.send(200, "text/html;charset=utf-8", Media.DIGITAL_PAGE.getBytes(StandardCharsets.UTF_8));
        } else {
            return false;
        }
        return true;
    }

    String nextId(String prefix) { return prefix + seq.incrementAndGet(); }

    // ---- getters and test hooks ----

    public String getBaseUrl() { return baseUrl; }
    /** The app's base URL, "http://127.0.0.1:<port>/aichat/". */
    public String getAppBaseUrl() { return baseUrl + "/aichat/"; }
    public Map<String, Map<String, String>> getDevices() { return devices; }
    public Set<String> getRefusedDevices() { return refusedDevices; }
    public User getUser(String deviceId) { return users.get(deviceId); }
    public Map<String, JsonObject> getTools() { return tools; }
    public List<String> getCreatedTools() { return createdTools; }
    public Set<String> getDeletedTools() { return deletedTools; }
    public Map<String, Set<String>> getFavourites() { return favourites; }
    public Set<String> getFavourites(String deviceId) { return favourites.computeIfAbsent(deviceId, k -> ConcurrentHashMap.newKeySet()); }
    public Map<String, Integer> getToolStatus() { return toolStatus; }
    public Map<String, JsonObject> getReviews() { return reviews; }
    public List<JsonObject> getFeedbackSubmissions() { return feedbackSubmissions; }
    public Map<String, String> getPushTokens() { return pushTokens; }
    public Map<String, JsonObject> getPushes() { return pushes; }
    public List<JsonObject> getChatQuestions() { return chatQuestions; }
    public List<String> getRequestLog() { return requestLog; }
    public Map<String, CbasSession> getCbasSessions() { return cbasSessions; }
    public List<JsonObject> getAnalyticsRecords() { return analyticsRecords; }
    public List<JsonObject> getAnalyticsMessages() { return analyticsMessages; }

    /** Sets the v2/tool/status answer for a tool (0 active, 1/2 finished today). */
    public void setToolStatus(String toolId, int status) { toolStatus.put(toolId, status); }

    /** Registers a push for a tool whose question is the tool's first suggestion; returns its push_id. */
    public String registerPush(String toolId) {
        JsonObject tool = tools.get(toolId);
        return registerPush(toolId, tool == null ? "" : AppApi.firstRecommended(tool));
    }

    /** Registers a push for a tool asking the given question (answered now); returns its push_id. */
    public String registerPush(String toolId, String question) {
        JsonObject tool = tools.get(toolId);
        if (tool == null) throw new IllegalArgumentException("unknown tool " + toolId);
        String pushId = nextId("push_");
        pushes.put(pushId, AppApi.accostOf(this, tool, question, ChatEngine.answer(tool, question)));
        return pushId;
    }

    /** Marks every analytics token expired, so the next track_config/track_info answers 40002. */
    public void expireAnalyticsTokens() { for (CbasSession s : cbasSessions.values()) s.expired = true; }
}
