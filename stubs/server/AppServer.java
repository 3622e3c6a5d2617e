// Stand-in for the app's own server, which cannot be had: a small HTTP server on this machine that
// serves the paths of com.example.network.api (UserApi, FileApi, DataApi, DeviceApi) and answers in
// the HttpModel shape {code, msg, results}. Accounts, verification codes, tokens, profiles,
// friends, switches, uploaded files, uploaded daily records and the firmware releases a caller
// publishes (releaseFirmware) and the dials it publishes (publishDial) live in memory only.
// Start: AppServer.start(port) (0 picks a free port), or `java server.AppServer [port]` on the app's
// class path; either sets the system property app.server.url that network.ApiHolder reads.
// There is no mail or SMS here: a verification code is printed to the server's log.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppServer {

    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * Codes of the reply envelope; 0 is success, the others as the app's message table
     * (DeviceSyncHelper.errorMessageRes) reads them.
     */
    static final int OK = 0;
    static final int UNAUTHORIZED = 401;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int WRONG_CODE = 1022;
    static final int WRONG_PASSWORD = 1011;
    static final int WRONG_OLD_PASSWORD = 1021;
    static final int NO_ACCOUNT = 1010;
    static final int ACCOUNT_EXISTS = 1020;
    /** Friend request refusals, as the app's message table reads them. */
    static final int FRIEND_NOT_FOUND = 1029;
    static final int ALREADY_FRIEND = 1030;
    static final int ALREADY_APPLIED = 1031;
    static final int FRIEND_IS_SELF = 1032;

    /** Daily record kinds: the path after data/save and data/get, and the field in friend data. */
    private static final String[][] KINDS = {
            {"HeartRates", "heartRate"}, {"MixSports", null}, {"Steps", "step"}, {"Sleeps", "sleep"},
            {"BloodPressures", "bloodPressure"}, {"Temperatures", null}, {"Remember", null},
            {"Oxygens", "oxygen"}, {"Pressure", "pressure"}, {"Sugar", "sugar"}, {"Hrv", "hrv"},
            {"Breathes", null},
    };

    static final class Account {
        int id;
        String account;
        String password;
        JsonObject profile = new JsonObject();
        final Map<Integer, String> friendNames = new LinkedHashMap<>();
        final Map<String, String> switches = new LinkedHashMap<>();
        final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    }

    static final class Apply {
        int id;
        int from;
        int to;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Apply> applies = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /** Firmware releases by device model, as releaseFirmware published them. */
    private final Map<String, JsonObject> firmware = new HashMap<>();
    /** Dial categories by id, the dials published in them, and the dial each device last installed. */
    private final Map<Integer, String> dialClasses = new LinkedHashMap<>();
    private final List<JsonObject> dialList = new ArrayList<>();
    private final Map<String, String> usedDials = new HashMap<>();
    private int nextId = 1;
    private HttpServer http;
    private String baseUrl;

    /** The stand-in that runs in this process, if any: start(0) hands it back rather than binding anew. */
    private static AppServer running;

    public static synchronized AppServer start(int port) throws IOException {
        if (port == 0 && running != null) {
            if (running.http == null) {
                running.listen(port);
            }
            return running;
        }
        AppServer server = new AppServer();
        server.listen(port);
        running = server;
        return server;
    }

    private void listen(int port) throws IOException {
        // The app reads the base-URL setting once a process, so a stand-in started again in the
        // same process comes back at the address that the setting already names.
        String previous = System.getProperty(SERVER_URL_PROPERTY);
        if (port == 0 && previous != null && previous.startsWith("http://localhost:")) {
            port = java.net.URI.create(previous).getPort();
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        System.setProperty(SERVER_URL_PROPERTY, baseUrl);
    }

    /** Stops answering, keeping the accounts and records, until start(0) listens again. */
    public static synchronized void pause() {
        if (running != null && running.http != null) {
            running.http.stop(0);
            running.http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server stand-in at " + server.baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        synchronized (AppServer.class) {
            if (running == this) {
                running = null;
            }
            if (http != null) {
                http.stop(0);
            }
        }
    }

    /** Publishes a dial in a category: its file and preview image are served under files/. */
    public synchronized void publishDial(int classifyId, String classifyName, int id, String name, byte[] file,
            byte[] preview) {
        dialClasses.put(classifyId, classifyName);
        String key = "files/dial-" + id;
        files.put(key + ".bin", file);
        files.put(key + ".png", preview);
        JsonObject d = obj("id", id, "name", name, "previewUrl", baseUrl + key + ".png", "downloadUrl",
                baseUrl + key + ".bin", "free", 1, "size", file.length, "useCount", 0);
        d.addProperty("classifyId", classifyId);
        dialList.add(d);
    }

    /** The dial id a device reported it installed last, or null. */
    public synchronized String usedDial(String deviceId) {
        return usedDials.get(deviceId);
    }

    private List<JsonObject> dials(int classifyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : dialList) {
            if (d.get("classifyId").getAsInt() == classifyId) {
                list.add(d);
            }
        }
        return list;
    }

    /** Publishes a firmware file for a device model; it is served for download under files/. */
    public synchronized void releaseFirmware(String model, String version, byte[] file, String summary) {
        String key = "files/firmware-" + model + "-" + version + ".bin";
        files.put(key, file);
        firmware.put(model, obj("deviceModel", model, "toVersion", version, "downloadUrl", baseUrl + key,
                "summary", summary, "size", file.length));
    }

    /** The code last sent to this account; stands in for reading the mail or SMS. */
    public synchronized String sentCode(String account) {
        return codes.get(account);
    }

    /** The feedback sent so far, as the form fields it came with; stands in for the support desk. */
    public synchronized List<JsonObject> receivedFeedback() {
        return new ArrayList<>(feedbacks);
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/") && files.containsKey(path)) {
                byte[] bytes = files.get(path);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "");
            synchronized (this) {
                reply = route(path, params, body, type, token);
            }
        } catch (RuntimeException e) {
            reply = reply(BAD_REQUEST, String.valueOf(e.getMessage()), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, Map<String, String> p, byte[] body, String type, String token) {
        switch (path) {
            case "member/sendVerifyCode": {
                // Type 0 asks a code to register (or bind) an account, so a taken account gets none.
                if ("0".equals(p.get("verifyCodeType")) && accounts.containsKey(p.get("account"))) {
                    return reply(ACCOUNT_EXISTS, "account already exists", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("account"), code);
                System.out.println("AppServer: verification code for " + p.get("account") + ": " + code);
                return reply(OK, "sent", null);
            }
            case "auth/register": {
                if (accounts.containsKey(p.get("account"))) {
                    return reply(ACCOUNT_EXISTS, "account already exists", null);
                }
                if (!checkCode(p)) {
                    return reply(WRONG_CODE, "wrong verification code", null);
                }
                Account a = newAccount(p.get("account"), p.get("password"));
                return reply(OK, "registered", login(a));
            }
            case "auth/login": {
                Account a = accounts.get(p.get("username"));
                if (a == null) {
                    return reply(NO_ACCOUNT, "account does not exist", null);
                }
                if (!a.password.equals(p.get("password"))) {
                    return reply(WRONG_PASSWORD, "wrong password", null);
                }
                return reply(OK, "logged in", login(a));
            }
            case "auth/third/login": {
                String key = p.get("type") + ":" + p.get("openId");
                Account a = accounts.get(key);
                if (a == null) {
                    a = newAccount(key, UUID.randomUUID().toString());
                }
                return reply(OK, "logged in", login(a));
            }
            case "member/resetPassword": {
                Account a = accounts.get(p.get("account"));
                if (a == null) {
                    return reply(NO_ACCOUNT, "account does not exist", null);
                }
                if (!checkCode(p)) {
                    return reply(WRONG_CODE, "wrong verification code", null);
                }
                a.password = p.get("password");
                tokens.values().removeIf(t -> t == a);
                return reply(OK, "password reset", null);
            }
            case "member/appVersion":
                // No app releases are kept here, so no version is newer than the caller's.
                return reply(OK, "", obj("version", ""));
            default:
                break;
        }
        Account me = token == null ? null : tokens.get(token);
        if (me == null) {
            return reply(UNAUTHORIZED, "not logged in", null);
        }
        if (path.startsWith("data/save") || path.startsWith("data/get")) {
            return records(me, path, p, body);
        }
        switch (path) {
            case "member/info":
                return reply(OK, "", profile(me));
            case "member/update":
                for (String f : new String[]{"name", "birthday", "sex", "height", "weight", "portraitUrl", "sportTarget"}) {
                    if (p.get(f) != null) {
                        me.profile.addProperty(f, p.get(f));
                    }
                }
                return reply(OK, "updated", null);
            case "member/updatePassword":
                if (!me.password.equals(p.get("oldPassword"))) {
                    return reply(WRONG_OLD_PASSWORD, "wrong old password", null);
                }
                me.password = p.get("newPassword");
                return reply(OK, "updated", null);
            case "member/bind": {
                if (accounts.containsKey(p.get("account"))) {
                    return reply(ACCOUNT_EXISTS, "account already exists", null);
                }
                if (!checkCode(p)) {
                    return reply(WRONG_CODE, "wrong verification code", null);
                }
                accounts.remove(me.account);
                me.account = p.get("account");
                me.password = p.get("password");
                accounts.put(me.account, me);
                return reply(OK, "bound", profile(me));
            }
            case "member/logout":
                tokens.remove(token);
                return reply(OK, "logged out", null);
            case "member/delete":
                if (!me.password.equals(p.get("password")) && !checkCode(obj2map("account", me.account, "verifyCode", p.get("verifyCode")))) {
                    return reply(WRONG_PASSWORD, "wrong password", null);
                }
                accounts.remove(me.account);
                tokens.values().removeIf(t -> t == me);
                return reply(OK, "deleted", null);
            case "member/saveFeedback": {
                JsonObject f = new JsonObject();
                p.forEach(f::addProperty);
                f.addProperty("memberId", me.id);
                feedbacks.add(f);
                return reply(OK, "saved", null);
            }
            case "member/getSwitch": {
                JsonArray list = new JsonArray();
                me.switches.forEach((k, v) -> list.add(obj("paraName", k, "paraValue", v)));
                return reply(OK, "", list);
            }
            case "member/saveSwitch": {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                    JsonObject o = item.getAsJsonObject();
                    me.switches.put(o.get("paraName").getAsString(), o.has("paraValue") ? o.get("paraValue").getAsString() : null);
                }
                return reply(OK, "saved", null);
            }
            case "data/clear":
                me.records.clear();
                return reply(OK, "cleared", null);
            case "data/clearMixSport": {
                Map<String, JsonObject> sports = me.records.get("MixSports");
                if (sports != null) {
                    sports.values().removeIf(o -> p.get("timestamp").equals(str(o, "timestamp")));
                }
                return reply(OK, "cleared", null);
            }
            case "member/uploadFile":
                return upload(body, type);
            case "member/friend/getList": {
                JsonArray list = new JsonArray();
                me.friendNames.forEach((id, name) -> {
                    Account f = byId(id);
                    if (f != null) {
                        list.add(obj("friendId", id, "friendName", name, "friendPortraitUrl", str(f.profile, "portraitUrl")));
                    }
                });
                return reply(OK, "", list);
            }
            case "member/friend/apply": {
                Account f = byId(intParam(p, "friendId"));
                if (f == null) {
                    return reply(FRIEND_NOT_FOUND, "account does not exist", null);
                }
                if (f == me) {
                    return reply(FRIEND_IS_SELF, "your own account", null);
                }
                if (me.friendNames.containsKey(f.id)) {
                    return reply(ALREADY_FRIEND, "already a friend", null);
                }
                for (Apply open : applies.values()) {
                    if (open.from == me.id && open.to == f.id) {
                        return reply(ALREADY_APPLIED, "already asked", null);
                    }
                }
                Apply a = new Apply();
                a.id = nextId++;
                a.from = me.id;
                a.to = f.id;
                applies.put(a.id, a);
                return reply(OK, "applied", null);
            }
            case "member/friend/getApplyList":
            case "member/friend/getDoApplyList": {
                // The family screen lists getDoApplyList under "new friends" with agree and reject.
                boolean toMe = path.equals("member/friend/getDoApplyList");
                JsonArray list = new JsonArray();
                for (Apply a : applies.values()) {
                    if ((toMe ? a.to : a.from) == me.id) {
                        Account other = byId(toMe ? a.from : a.to);
                        list.add(obj("id", a.id, "account", other == null ? null : other.account,
                                "friendPortraitUrl", other == null ? null : str(other.profile, "portraitUrl")));
                    }
                }
                return reply(OK, "", list);
            }
            case "member/friend/agree":
            case "member/friend/reject": {
                Apply a = applies.get(intParam(p, "applyId"));
                if (a == null || a.to != me.id) {
                    return reply(NOT_FOUND, "no such request", null);
                }
                applies.remove(a.id);
                Account from = byId(a.from);
                if (path.endsWith("agree") && from != null) {
                    me.friendNames.put(from.id, str(from.profile, "name"));
                    from.friendNames.put(me.id, str(me.profile, "name"));
                }
                return reply(OK, "done", null);
            }
            case "member/friend/delete": {
                int id = intParam(p, "friendId");
                me.friendNames.remove(id);
                Account f = byId(id);
                if (f != null) {
                    f.friendNames.remove(me.id);
                }
                return reply(OK, "deleted", null);
            }
            case "member/friend/update": {
                int id = intParam(p, "friendId");
                if (!me.friendNames.containsKey(id)) {
                    return reply(NOT_FOUND, "not a friend", null);
                }
                me.friendNames.put(id, p.get("friendName"));
                return reply(OK, "updated", null);
            }
            case "member/friend/data":
                return friendData(me, p);
            case "device/getOtaUpgradeInfo": {
                // The release kept for the model, or none; whether it is newer is the app's call.
                JsonObject release = firmware.get(p.get("model"));
                if (release == null) {
                    return reply(OK, "", null);
                }
                JsonObject info = release.deepCopy();
                info.addProperty("fromVersion", p.get("currentVersion"));
                return reply(OK, "", info);
            }
            case "device/getClassifyDials": {
                // Each category with its dials, the way the market's recommended page lists them.
                JsonArray list = new JsonArray();
                dialClasses.forEach((id, name) -> {
                    JsonArray dials = new JsonArray();
                    for (JsonObject d : dials(id)) {
                        dials.add(d);
                    }
                    list.add(obj("classifyId", id, "classifyName", name, "dials", dials));
                });
                return reply(OK, "", list);
            }
            case "device/getHomeSuggestDials": {
                // The dials suggested on the device page: every dial held, the app shows the first three.
                JsonArray list = new JsonArray();
                dialList.forEach(list::add);
                return reply(OK, "", list);
            }
            case "device/getDials": {
                // One page of a category, pages counted from 1.
                List<JsonObject> all = dials(intParam(p, "classify"));
                int size = intParam(p, "pageSize");
                int from = Math.min(all.size(), (intParam(p, "pageIndex") - 1) * size);
                JsonArray rows = new JsonArray();
                all.subList(from, Math.min(all.size(), from + size)).forEach(rows::add);
                return reply(OK, "", obj("rows", rows));
            }
            case "device/saveUseDials": {
                // The dial a device installed: its install count goes up.
                for (JsonObject d : dialList) {
                    if (String.valueOf(d.get("id").getAsInt()).equals(p.get("dials"))) {
                        d.addProperty("useCount", d.get("useCount").getAsInt() + 1);
                        usedDials.put(p.get("deviceId"), p.get("dials"));
                    }
                }
                return reply(OK, "saved", null);
            }
            default:
                // Devices, weather and addresses come from services this stand-in does not have.
                return reply(NOT_FOUND, "not available on this server: " + path, null);
        }
    }

    private JsonObject records(Account me, String path, Map<String, String> p, byte[] body) {
        boolean save = path.startsWith("data/save");
        String kind = path.substring(save ? "data/save".length() : "data/get".length());
        if (!knownKind(kind)) {
            return reply(NOT_FOUND, "unknown data kind " + kind, null);
        }
        Map<String, JsonObject> stored = me.records.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        if (save) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            for (JsonElement item : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                JsonObject o = item.getAsJsonObject();
                o.addProperty("memberId", me.id);
                String day = o.has("date") ? str(o, "date") : str(o, "timestamp");
                stored.put(day + "|" + str(o, "deviceId"), o);
            }
            return reply(OK, "saved", null);
        }
        long start = Long.parseLong(p.get("startDate"));
        long end = Long.parseLong(p.get("endDate"));
        JsonArray list = new JsonArray();
        for (JsonObject o : stored.values()) {
            long t = Long.parseLong(o.has("date") ? str(o, "date") : str(o, "timestamp"));
            if (t >= start && t <= end) {
                list.add(o);
            }
        }
        return reply(OK, "", list);
    }

    private JsonObject friendData(Account me, Map<String, String> p) {
        int id = intParam(p, "friendId");
        Account f = byId(id);
        if (f == null || !me.friendNames.containsKey(id)) {
            return reply(NOT_FOUND, "not a friend", null);
        }
        long day = Long.parseLong(p.get("date"));
        JsonObject data = new JsonObject();
        for (String[] kind : KINDS) {
            Map<String, JsonObject> stored = f.records.get(kind[0]);
            if (kind[1] == null || stored == null) {
                continue;
            }
            for (JsonObject o : stored.values()) {
                String date = str(o, "date");
                if (date != null && Long.parseLong(date) >= day && Long.parseLong(date) < day + 86400) {
                    data.add(kind[1], o);
                }
            }
        }
        if (f.profile.has("sportTarget")) {
            data.addProperty("sportTarget", Integer.parseInt(str(f.profile, "sportTarget")));
        }
        return reply(OK, "", data);
    }

    private JsonObject upload(byte[] body, String type) {
        String boundary = type == null ? null : type.replaceFirst("^.*boundary=", "");
        if (boundary == null || boundary.equals(type)) {
            return reply(BAD_REQUEST, "not multipart", null);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String url = null;
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.contains("filename=\"")) {
                continue;
            }
            String name = part.substring(part.indexOf("filename=\"") + 10);
            name = name.substring(0, name.indexOf('"')).replaceAll("[^A-Za-z0-9._-]", "_");
            String content = part.substring(head + 4, part.length() - 2);
            String key = "files/" + UUID.randomUUID() + "_" + name;
            files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            url = baseUrl + key;
        }
        return url == null ? reply(BAD_REQUEST, "no file", null) : reply(OK, "uploaded", obj("url", url));
    }

    private Account newAccount(String account, String password) {
        Account a = new Account();
        a.id = nextId++;
        a.account = account;
        a.password = password;
        a.profile.addProperty("name", account);
        accounts.put(account, a);
        return a;
    }

    private JsonObject login(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return obj("accessToken", token, "memberId", String.valueOf(a.id));
    }

    private boolean checkCode(Map<String, String> p) {
        String sent = codes.get(p.get("account"));
        if (sent == null || !sent.equals(p.get("verifyCode"))) {
            return false;
        }
        codes.remove(p.get("account"));
        return true;
    }

    private JsonObject profile(Account a) {
        JsonObject o = a.profile.deepCopy();
        o.addProperty("id", a.id);
        o.addProperty("account", a.account);
        return o;
    }

    private Account byId(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static boolean knownKind(String kind) {
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return true;
            }
        }
        return false;
    }

    private static int intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return Integer.parseInt(v);
    }

    private static Iterable<JsonElement> single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> obj2map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private JsonObject reply(int code, String msg, Object results) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("results", gson.toJsonTree(results));
        return o;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
