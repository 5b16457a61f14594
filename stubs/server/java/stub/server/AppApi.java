// Stand-in for the app's backend: one handler per endpoint the Android app calls
// under http://127.0.0.1:<port>/aichat/, working over StubServer's in-memory state. The language model
// is not rebuilt: chat answers are computed from the question (ChatEngine) and streamed in pieces.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Each handler reads its request through Req and answers through ok, fail or error, keeping users,
 * characters, favourites, avatars, votes and submissions in fields shared on StubServer. register
 * binds the paths, so it must run before requests are served. Characters live in server.tools
 * keyed by tool_id; custom ones are also tracked in toolOwners and createdTools. Deleting only
 * marks an id in deletedTools, so lookups that must skip deleted characters check that set. Chat
 * answers come from ChatEngine and go out as a server-sent event stream, one flushed data line per
 * piece with a pause between pieces.
 */
final class AppApi {
    private final StubServer server;

    AppApi(StubServer server) { this.server = server; }

    void register() {
        app("api/v1/user/init", this::userInit);
        app("api/v1/user/info/get", this::userInfoGet);
        app("api/v1/user/info/submit", this::userInfoSubmit);
        app("api/v1/user/fcm/bind", this::fcmBind);
        app("api/v1/version/info", this::versionInfo);
        app("api/v1/system/config/get", this::systemConfig);
        app("api/v1/dialog/accost", this::accost);
        app("api/v1/dialog/push/info", this::pushInfo);
        app("api/v1/dialog/upordown", this::upOrDown);
        app("api/v1/dialog/delete", this::dialogDelete);
        app("api/v1/dialog/chatSSE", this::chatSse);
        app("api/v1/feedback/qnr/create", this::feedbackCreate);
        app("api/v1/feedback/qnr/info", this::feedbackInfo);
        app("api/v1/tool/favorite", this::favorite);
        app("api/v2/tool/status", this::toolStatus);
        app("api/v1/tool/category", this::categories);
        app("api/v3/tool/list", this::toolList);
        app("api/v2/tool/custom/create", this::customCreate);
        app("api/v2/tool/custom/info", this::customInfo);
        app("api/v2/tool/custom/delete", this::customDelete);
        app("api/v1/assistant/info", this::assistantInfo);
        app("api/v1/agreement/info", this::agreement);
        app("base_info/get_server_time", this::serverTime);
    }

    /** Registers /aichat/<path>. */
    private void app(String path, StubServer.Route route) {
        server.route("/aichat/" + path, route);
    }

    // ---- user ----

    private StubServer.User user(String deviceId) {
        // computeIfAbsent makes the first request from a device that reaches user() create its
        // user, so later calls return the same object; the nickname is Guest followed by the new
        // id minus its first character.
        return server.users.computeIfAbsent(deviceId, d -> {
            String id = server.nextId("u");
            return new StubServer.User(d, id, "Guest" + id.substring(1));
        });
    }

    /**
     * The user JSON that both user/info/get and user/info/submit return.
     */
    private static JsonObject account(StubServer.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", u.deviceId);
        o.addProperty("nickname", u.nickname);
        o.addProperty("user_id", u.userId);
        o.addProperty("user_avatar_url", u.avatarUrl);
        return o;
    }

    /**
     * A refused device gets HTTP 403 before anything is stored; otherwise a copy of the init
     * parameters replaces any earlier ones for that device and the user is created if new.
     */
    private void userInit(Req r) throws IOException {
        String deviceId = r.deviceId();
        if (server.refusedDevices.contains(deviceId)) {
            r.error(403, -1, "device refused");
            return;
        }
        server.devices.put(deviceId, new LinkedHashMap<>(r.params));
        user(deviceId);
        r.ok(new JsonObject());
    }

    private void userInfoGet(Req r) throws IOException {
        // Unlike user/info/submit, this creates the user when the device is unknown.
        r.ok(account(user(r.deviceId())));
    }

    private void userInfoSubmit(Req r) throws IOException {
        // user_info arrives as a JSON string parameter; a non-empty device_id inside it wins over
        // the request's own device id, and an unknown user is refused with -25 rather than
        // created.
        JsonObject info = parseObject(r.param("user_info", "{}"));
        String deviceId = ChatEngine.str(info, "device_id");
        StubServer.User u = server.users.get(deviceId.isEmpty() ? r.deviceId() : deviceId);
        if (u == null) {
            r.fail("-25", "user not found", new JsonObject());
            return;
        }
        Req.Part avatar = r.files.get("user_avatar");
        boolean hasNick = info.has("nickname");
        String nick = ChatEngine.str(info, "nickname").trim();
        // A nickname key holding only spaces is refused, and so is a request with neither nickname
        // nor avatar; an avatar alone is accepted and keeps the old nickname.
        if ((hasNick && nick.isEmpty()) || (!hasNick && avatar == null)) {
            r.fail("-25", "nickname is empty", new JsonObject());
            return;
        }
        if (hasNick) {
            u.nickname = nick;
            // customCreate checks this flag before it lets a device create characters, so only a
            // submitted nickname clears its -27.
            u.nicknameSubmitted = true;
        }
        if (avatar != null) u.avatarUrl = storeAvatar("user_" + u.userId, avatar.bytes);
        r.ok(account(u));
    }

    /**
     * The shared seq counter makes each key unique, so a new upload by the same owner gets a new
     * URL instead of replacing bytes; e.g. owner user_u3 with seq at 4 stores key user_u3_5 and
     * returns baseUrl/static/avatar/user_u3_5.png.
     */
    private String storeAvatar(String owner, byte[] png) {
        String key = owner + "_" + server.seq.incrementAndGet();
        server.avatars.put(key, png);
        return server.baseUrl + "/static/avatar/" + key + ".png";
    }

    private void fcmBind(Req r) throws IOException {
        // The latest token for a device replaces any earlier one.
        server.pushTokens.put(r.deviceId(), r.param("token"));
        r.ok(new JsonObject());
    }

    // ---- configuration ----

    private void versionInfo(Req r) throws IOException {
        JsonObject android = new JsonObject();
        android.addProperty("version_low", server.versionLow);
        android.addProperty("version_high", server.versionHigh);
        android.addProperty("update_msg", server.updateMsg);
        JsonObject o = new JsonObject();
        o.add("android", android);
        r.ok(o);
    }

    private void systemConfig(Req r) throws IOException {
        JsonObject fb = new JsonObject();
        fb.addProperty("pop_interval_day", server.feedbackPopIntervalDay);
        fb.addProperty("tool_per_day", server.feedbackToolPerDay);
        fb.addProperty("tool_chat_number", server.feedbackToolChatNumber);
        fb.addProperty("pop_max_count", server.feedbackPopMaxCount);
        JsonObject o = new JsonObject();
        o.add("user_custom_tool_tone", server.tones);
        o.addProperty("user_custom_tool_cate_id", server.customCategoryId);
        // customCreate enforces this same limit on tool_setting, so the app and the server agree
        // on it.
        o.addProperty("user_custom_tool_setting_number_limit", server.customToolSettingLimit);
        o.addProperty("chat_question_length_limit", server.chatQuestionLengthLimit);
        o.add("user_feedback", fb);
        r.ok(o);
    }

    private void agreement(Req r) throws IOException {
        // Only type 1 (manual) and 2 (privacy) are known; a missing type reads as 0 and is
        // refused.
        int type = r.intParam("type", 0);
        if (type != 1 && type != 2) {
            r.fail("-1", "unknown agreement type", "");
            return;
        }
        String lang = r.header("Accept-Language");
        // The result is a URL string, not the page; the Accept-Language header, or en when absent,
        // is URL-encoded, e.g. zh-CN,zh;q=0.9 becomes zh-CN%2Czh%3Bq%3D0.9.
        r.ok(server.baseUrl + "/static/" + (type == 1 ? "manual" : "privacy") + ".html?lang="
                + java.net.URLEncoder.encode(lang == null ? "en" : lang, StandardCharsets.UTF_8));
    }

    private void serverTime(Req r) throws IOException {
        JsonObject o = new JsonObject();
        // timeOffsetMs lets the reported time be moved away from the machine's clock.
        o.addProperty("time_stamp", System.currentTimeMillis() + server.timeOffsetMs);
        r.ok(o);
    }

    // ---- dialogs ----

    /** AccostResponse: a tool opening a conversation with a question and its answer. */
    static JsonObject accostOf(StubServer server, JsonObject tool, String question, String answer) {
        // Each call draws fresh question and answer ids; is_favorite starts false for callers to
        // overwrite, and tool_type must be present or getAsInt fails on the missing element.
        JsonObject o = new JsonObject();
        for (String k : new String[]{"tool_id", "tool_name", "tool_avatar_url"}) o.addProperty(k, ChatEngine.str(tool, k));
        o.addProperty("tool_type", tool.get("tool_type").getAsInt());
        o.addProperty("question_id", server.nextId("q_"));
        o.addProperty("question", question);
        o.addProperty("greeting", ChatEngine.str(tool, "tool_greeting"));
        o.addProperty("is_favorite", false);
        o.addProperty("answer_id", server.nextId("a_"));
        o.addProperty("answer", answer);
        o.add("digital_model", tool.has("digital_model") ? tool.get("digital_model") : JsonNull.INSTANCE);
        return o;
    }

    static String firstRecommended(JsonObject tool) {
        // Groups are walked in order and the first entry of the first non-empty group wins; e.g.
        // groups with [] then ["Hi","Bye"] give Hi, and no entries give an empty string.
        for (JsonElement g : array(tool, "recommended_question")) {
            JsonArray rec = array(g.getAsJsonObject(), "recommended");
            if (!rec.isEmpty()) return rec.get(0).getAsString();
        }
        return "";
    }

    private void accost(Req r) throws IOException {
        String deviceId = r.deviceId();
        int hour = LocalTime.now().getHour();
        // The hour uses the server's local time: 0 to 11 is morning, 12 to 17 afternoon, 18 onward
        // evening, so 17:59 still greets with Good afternoon.
        String hello = hour < 12 ? "Good morning!" : hour < 18 ? "Good afternoon!" : "Good evening!";
        String tip = firstRecommended(server.assistant);
        String answer = hello + " " + ChatEngine.str(server.assistant, "tool_greeting") + (tip.isEmpty() ? "" : " Try asking: \"" + tip + "\"");
        JsonObject o = accostOf(server, server.assistant, "", answer);
        o.addProperty("is_favorite", isFavourite(deviceId, server.assistant));
        r.ok(o);
    }

    private void pushInfo(Req r) throws IOException {
        JsonObject p = server.pushes.get(r.param("push_id"));
        if (p == null) {
            r.fail("-1", "push not found", new JsonObject());
            return;
        }
        // The stored push is copied so adding is_favorite never alters it; an unknown tool_id
        // makes isFavourite see null and report false.
        JsonObject o = p.deepCopy();
        o.addProperty("is_favorite", isFavourite(r.deviceId(), server.tools.get(ChatEngine.str(p, "tool_id"))));
        r.ok(o);
    }

    private void upOrDown(Req r) throws IOException {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"device_id", "tool_id", "question_id", "answer_id"}) o.addProperty(k, r.param(k));
        o.addProperty("up_or_down", r.intParam("up_or_down", 0));
        // Votes are keyed by answer_id, so a second vote on the same answer replaces the first; a
        // missing up_or_down is stored as 0.
        server.reviews.put(r.param("answer_id"), o);
        r.ok(new JsonObject());
    }

    /** Deletes the device's conversation with a tool; a custom character of the device goes with it. */
    private void dialogDelete(Req r) throws IOException {
        String deviceId = r.deviceId(), id = r.param("tool_id");
        // For catalogue characters or another device's character nothing changes, yet the reply is
        // still ok.
        if (deviceId.equals(server.toolOwners.get(id))) deleteTool(id);
        r.ok(new JsonObject());
    }

    /**
     * Streams the answer as "data:" + NetData lines with a blank line between: the answer text in
     * 3-5 pieces (each piece is the new text only; the app appends them), after each piece its speech
     * when need_tts=1 (voice = base64 WAV, sub_txt = the piece, idx = its order) or its break text when
     * need_tts=2 (sub_txt only, for the digital human), then the string "[DONE]".
     */
    private void chatSse(Req r) throws IOException {
        String toolId = r.param("tool_id"), question = r.param("question");
        int needTts = r.intParam("need_tts", 0);
        JsonObject tool = server.tools.get(toolId);
        r.ex.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
        r.ex.getResponseHeaders().set("Cache-Control", "no-cache");
        // A length of 0 makes the response chunked with status 200 already sent, so an unknown or
        // deleted character can only be reported as a -1 NetData line inside the stream.
        r.ex.sendResponseHeaders(200, 0);
        // Closing the body in try-with-resources ends the response, also on the early return.
        try (OutputStream out = r.ex.getResponseBody()) {
            if (tool == null || server.deletedTools.contains(toolId)) {
                line(out, Req.envelope("-1", "character not found", ""));
                return;
            }
            String qid = r.param("question_id");
            // The app's question_id is kept when it sends one, so the answer links to its
            // question; otherwise a new id is drawn.
            if (qid.isEmpty()) qid = server.nextId("q_");
            String aid = server.nextId("a_"), answer = ChatEngine.answer(tool, question);
            JsonObject rec = new JsonObject();
            for (String k : new String[]{"device_id", "tool_id", "question"}) rec.addProperty(k, r.param(k));
            rec.addProperty("question_id", qid);
            rec.addProperty("answer_id", aid);
            rec.addProperty("answer", answer);
            rec.addProperty("need_tts", needTts);
            // The exchange is recorded before streaming, so it is kept even if the client
            // disconnects midway.
            server.chatQuestions.add(rec);
            // Heat starts at 1 for a tool without it; the lock matches toolList, which also locks
            // each tool while deep-copying it.
            synchronized (tool) { tool.addProperty("heat", tool.has("heat") ? tool.get("heat").getAsLong() + 1 : 1); }
            List<String> pieces = ChatEngine.pieces(answer);
            // Per piece the text line comes first, then one voice or break line; e.g. four pieces
            // with need_tts=1 write eight data lines, then [DONE].
            for (int i = 0; i < pieces.size(); i++) {
                String p = pieces.get(i), idx = String.valueOf(i);
                line(out, Req.envelope("0", "ok", chunk(qid, question, aid, p, "", "", idx)));
                if (needTts == 1) {
                    String voice = Base64.getEncoder().encodeToString(Media.toneWav(p, i));
                    line(out, Req.envelope("0", "ok", chunk(qid, question, aid, "", voice, p, idx)));
                } else if (needTts == 2) {
                    line(out, Req.envelope("0", "ok", chunk(qid, question, aid, "", "", p, idx)));
                }
                pause();
            }
            line(out, Req.envelope("0", "ok", "[DONE]"));
        }
    }

    /**
     * Every chunk carries all seven keys, with empty strings for the ones a line does not use.
     */
    private static JsonObject chunk(String qid, String q, String aid, String answer, String voice, String subTxt, String idx) {
        JsonObject o = new JsonObject();
        o.addProperty("question_id", qid);
        o.addProperty("question", q);
        o.addProperty("answer_id", aid);
        o.addProperty("answer", answer);
        o.addProperty("voice", voice);
        o.addProperty("sub_txt", subTxt);
        o.addProperty("idx", idx);
        return o;
    }

    private static void line(OutputStream out, JsonObject netData) throws IOException {
        // Flushing after each line pushes the piece to the client before the pause instead of
        // leaving it buffered.
        out.write(("data:" + Req.GSON.toJson(netData) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void pause() {
        // After an interrupt the flag is set again, so each later sleep throws at once and the
        // remaining pieces are sent without delay.
        try { Thread.sleep(server.chunkDelayMs); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    // ---- feedback ----

    private void feedbackCreate(Req r) throws IOException {
        // A JSON body is copied as sent; otherwise the form parameters become the object, and
        // device_id is added only when the submission lacks it.
        JsonObject o = r.json != null ? r.json.deepCopy() : Req.GSON.toJsonTree(r.params).getAsJsonObject();
        if (!o.has("device_id")) o.addProperty("device_id", r.deviceId());
        server.feedbackSubmissions.add(o);
        r.ok(new JsonObject());
    }

    private void feedbackInfo(Req r) throws IOException {
        r.ok(server.feedbackQuestionnaire);
    }

    // ---- tools ----

    private boolean isFavourite(String deviceId, JsonObject tool) {
        // A null tool, such as a push naming an unknown tool, counts as not a favourite.
        return tool != null && server.getFavourites(deviceId).contains(ChatEngine.str(tool, "tool_id"));
    }

    private boolean available(String id) {
        return server.tools.containsKey(id) && !server.deletedTools.contains(id);
    }

    private void favorite(Req r) throws IOException {
        String id = r.param("tool_id");
        // Unknown and deleted ids both get -30, so a stale favourite button cannot re-add a
        // deleted character.
        if (!available(id)) {
            r.fail("-30", "This character is no longer available.", "");
            return;
        }
        // A missing op means add; any other value than 1 removes, and the op is echoed back as a
        // string.
        int op = r.intParam("op", 1);
        if (op == 1) server.getFavourites(r.deviceId()).add(id);
        else server.getFavourites(r.deviceId()).remove(id);
        r.ok(String.valueOf(op));
    }

    private void toolStatus(Req r) throws IOException {
        JsonObject o = new JsonObject();
        // An unknown tool reports status 0.
        o.addProperty("status", server.toolStatus.getOrDefault(r.param("tool_id"), 0));
        r.ok(o);
    }

    private void categories(Req r) throws IOException {
        r.ok(server.categories);
    }

    private void assistantInfo(Req r) throws IOException {
        r.ok(server.assistant);
    }

    /** The catalogue's characters and the device's own custom ones, minus deleted ones, as BodyTool. */
    private void toolList(Req r) throws IOException {
        String deviceId = r.deviceId();
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        // Catalogue entries come first, then custom ones in creation order.
        for (JsonElement t : server.catalog.getAsJsonArray("tools")) all.add(t.getAsJsonObject());
        for (String id : server.createdTools) all.add(server.tools.get(id));
        for (JsonObject t : all) {
            String id = ChatEngine.str(t, "tool_id"), owner = server.toolOwners.get(id);
            // A null owner marks a catalogue character, shown to everyone; custom ones appear only
            // to their owner.
            if (server.deletedTools.contains(id) || (owner != null && !owner.equals(deviceId))) continue;
            JsonObject o;
            // The extra keys go on the copy, so the stored characters keep none of the per-device
            // favourite flag or filled defaults.
            synchronized (t) { o = t.deepCopy(); }
            o.addProperty("favorite", isFavourite(deviceId, t) ? 1 : 0);
            for (String k : new String[]{"author", "tool_tone", "tool_tone_id"}) if (!o.has(k)) o.addProperty(k, "");
            if (!o.has("gender")) o.addProperty("gender", -1);
            if (!o.has("digital_model")) o.add("digital_model", JsonNull.INSTANCE);
            o.addProperty("is_default", false);
            list.add(o);
        }
        r.ok(list);
    }

    /**
     * Creates (empty tool_id) or edits a custom character. Refusals follow the app's flow
     * (CreateCharacterStepTwoActivity): -25 shows the agreement dialog, whose dismissal leaves the
     * user on the form to press create again, so the second attempt after a -25 counts as accepting
     * it; -27 opens the nickname dialog, whose success (user/info/submit) resubmits by itself.
     */
    private void customCreate(Req r) throws IOException {
        String deviceId = r.deviceId();
        if (!server.agreementAccepted.contains(deviceId)) {
            // add returns true only the first time: a device's first call is refused with -25 and
            // marks it prompted, and its next call finds add false and records acceptance.
            if (server.agreementPrompted.add(deviceId)) {
                r.fail("-25", "Please read and accept the character agreement.", "");
                return;
            }
            server.agreementAccepted.add(deviceId);
        }
        StubServer.User u = server.users.get(deviceId);
        // A user that was never created also gets -27, the same as one without a submitted
        // nickname.
        if (u == null || !u.nicknameSubmitted) {
            r.fail("-27", "Please set a nickname first.", "");
            return;
        }
        JsonObject info = parseObject(r.param("tool_info", "{}"));
        String id = ChatEngine.str(info, "tool_id"), name = ChatEngine.str(info, "tool_name").trim();
        if (name.isEmpty()) {
            r.fail("-1", "The character needs a name.", "");
            return;
        }
        // The limit counts Java chars, the same as the length the app sends.
        if (ChatEngine.str(info, "tool_setting").length() > server.customToolSettingLimit) {
            r.fail("-1", "The setting is longer than " + server.customToolSettingLimit + " characters.", "");
            return;
        }
        JsonObject old = id.isEmpty() ? null : server.tools.get(id);
        // An edit needs an existing character owned by this device and not deleted; another
        // device's id reads as not found.
        if (!id.isEmpty() && (old == null || !deviceId.equals(server.toolOwners.get(id)) || server.deletedTools.contains(id))) {
            r.fail("-1", "Character not found.", "");
            return;
        }
        if (id.isEmpty()) id = server.nextId("ct_");
        JsonObject t = new JsonObject();
        t.addProperty("tool_id", id);
        t.addProperty("tool_name", name);
        t.addProperty("tool_type", 3);
        t.addProperty("author", u.nickname);
        // An edit keeps the heat chats have earned; every custom character gets heat when built
        // here, so the old value is there.
        t.addProperty("heat", old == null ? 0 : old.get("heat").getAsLong());
        t.addProperty("tts_available", 0);
        Req.Part avatar = r.files.get("tool_avatar");
        // The avatar is the uploaded file, else the edited character's current one, else a default
        // URL built from the id.
        t.addProperty("tool_avatar_url", avatar != null ? storeAvatar("tool_" + id, avatar.bytes)
                : old != null ? ChatEngine.str(old, "tool_avatar_url") : server.baseUrl + "/static/" + id + ".png");
        for (String k : new String[]{"tool_description", "tool_greeting", "tool_tone", "tool_tone_id", "tool_setting"}) {
            t.addProperty(k, ChatEngine.str(info, k));
        }
        t.addProperty("gender", info.has("gender") ? info.get("gender").getAsInt() : -1);
        t.addProperty("is_open", info.has("is_open") ? info.get("is_open").getAsInt() : 0);
        JsonArray cats = new JsonArray();
        // Only the category whose cate_id equals the configured custom one is attached; if none
        // matches, the list stays empty.
        for (JsonElement c : server.categories) if (server.customCategoryId.equals(ChatEngine.str(c.getAsJsonObject(), "cate_id"))) cats.add(c);
        t.add("categories", cats);
        // The questions are wrapped in one untitled group, the shape firstRecommended and the
        // catalogue use.
        JsonObject group = new JsonObject();
        group.addProperty("group_title", "");
        group.addProperty("group_title_color", "");
        group.addProperty("group_icon", "");
        group.add("recommended", array(info, "recommended_question"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        t.add("recommended_question", groups);
        t.add("digital_model", JsonNull.INSTANCE);
        // The whole object is replaced on edit, so fields left out of tool_info fall back to
        // empty, gender -1 or is_open 0.
        server.tools.put(id, t);
        // Ownership and the created list are set only on creation, so an edit never lists a
        // character twice.
        if (old == null) {
            server.toolOwners.put(id, deviceId);
            server.createdTools.add(id);
        }
        r.ok(id);
    }

    private void customInfo(Req r) throws IOException {
        String id = r.param("tool_id");
        JsonObject t = server.tools.get(id);
        // Only custom characters (tool_type 3) have info here; catalogue ones are reported as not
        // found.
        if (t == null || !available(id) || t.get("tool_type").getAsInt() != 3) {
            r.fail("-1", "Character not found.", new JsonObject());
            return;
        }
        r.ok(t);
    }

    private void customDelete(Req r) throws IOException {
        String id = r.param("tool_id");
        // Only the owning device may delete; unknown, deleted and foreign ids all get the same -1.
        if (!available(id) || !r.deviceId().equals(server.toolOwners.get(id))) {
            r.fail("-1", "Character not found.", new JsonObject());
            return;
        }
        deleteTool(id);
        r.ok(new JsonObject());
    }

    private void deleteTool(String id) {
        // The id stays in server.tools, so it is never reused, while every device's favourites
        // drop it.
        server.deletedTools.add(id);
        for (Set<String> f : server.favourites.values()) f.remove(id);
    }

    // ---- helpers ----

    private static JsonObject parseObject(String text) {
        try {
            // Bad JSON and non-object values both give an empty object, so callers see every field
            // as absent instead of failing.
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonArray array(JsonObject o, String key) {
        // A null object, a missing key or a non-array value gives a new empty array that is not
        // added to the object.
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
