// Stand-in for the cloud model services that the AI and translation clients call, which cannot be
// had: a small HTTP server on this machine (JDK com.sun.net.httpserver).
//   POST /translate/stream  body {text, source, target}: translates word for word with the small
//        dictionary below (en, zh, de, fr, es; an empty source is detected from the words) and streams
//        it as server-sent events: "data: {"text": piece}" per word, then "data: {"done": true,
//        "text": whole}". An empty text or an unknown language answers 400 {code, message}.
//   POST /translate?from=..&to=..&to=..  body [{"Text": ...}]: the same dictionary translation in the
//        text-translation array shape [{"translations": [{"text": ..., "to": ...}]}].
//   POST /chat/completions  body {model, messages, stream}: the chat-completions shape; a plain
//        stand-in for a language model that answers with the last user message restated and its
//        word count, streamed as "data: {"choices":[{"delta":{"content": piece}}]}" then "data: [DONE]".
//   POST /speechtotext/transcriptions:transcribe  multipart "audio": the speech service's fast
//        transcription, not rebuilt: the length of a WAV recording from its header, and no speech
//        heard ({durationMilliseconds, combinedPhrases: [], phrases: []}).
//   POST /bailian/minutes/addAzureInfo  body {ak, sn, title, info}: files the meeting minutes and
//        answers {code: 200, msg, data: id}, ids counting from 1; no title or info answers 400.
// Start: AiServer.start(port) (0 picks a free port), or `java aiserver.AiServer [port]` on the app's
// class path; either sets the system property ai.server.url that the app's clients read.
package aiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AiServer {

    public static final String SERVER_URL_PROPERTY = "ai.server.url";

    /** Languages of the dictionary, in the column order of WORDS. */
    static final String[] LANGS = {"en", "zh", "de", "fr", "es"};

    /** One concept a row: en, zh, de, fr, es. */
    static final String[][] WORDS = {
            {"hello", "你好", "hallo", "bonjour", "hola"},
            {"goodbye", "再见", "tschüss", "au revoir", "adiós"},
            {"thanks", "谢谢", "danke", "merci", "gracias"},
            {"thank you", "谢谢你", "danke dir", "merci à toi", "gracias a ti"},
            {"yes", "是的", "ja", "oui", "sí"},
            {"no", "不", "nein", "non", "no"},
            {"i", "我", "ich", "je", "yo"},
            {"you", "你", "du", "tu", "tú"},
            {"we", "我们", "wir", "nous", "nosotros"},
            {"he", "他", "er", "il", "él"},
            {"she", "她", "sie", "elle", "ella"},
            {"am", "是", "bin", "suis", "soy"},
            {"is", "是", "ist", "est", "es"},
            {"are", "是", "sind", "sommes", "somos"},
            {"love", "爱", "liebe", "aime", "amo"},
            {"like", "喜欢", "mag", "aime bien", "gusta"},
            {"good", "好", "gut", "bon", "bueno"},
            {"bad", "坏", "schlecht", "mauvais", "malo"},
            {"morning", "早上", "morgen", "matin", "mañana"},
            {"night", "晚上", "nacht", "nuit", "noche"},
            {"day", "天", "tag", "jour", "día"},
            {"today", "今天", "heute", "aujourd'hui", "hoy"},
            {"tomorrow", "明天", "morgen früh", "demain", "mañana temprano"},
            {"water", "水", "wasser", "eau", "agua"},
            {"drink", "喝", "trinke", "bois", "bebo"},
            {"tea", "茶", "tee", "thé", "té"},
            {"coffee", "咖啡", "kaffee", "café", "café"},
            {"food", "食物", "essen", "nourriture", "comida"},
            {"friend", "朋友", "freund", "ami", "amigo"},
            {"family", "家人", "familie", "famille", "familia"},
            {"home", "家", "zuhause", "maison", "casa"},
            {"world", "世界", "welt", "monde", "mundo"},
            {"ring", "戒指", "ring", "bague", "anillo"},
            {"phone", "手机", "handy", "téléphone", "teléfono"},
            {"time", "时间", "zeit", "temps", "tiempo"},
            {"where", "哪里", "wo", "où", "dónde"},
            {"what", "什么", "was", "quoi", "qué"},
            {"how", "怎么", "wie", "comment", "cómo"},
            {"very", "很", "sehr", "très", "muy"},
            {"happy", "高兴", "glücklich", "heureux", "feliz"},
            {"sleep", "睡觉", "schlafen", "dormir", "dormir"},
            {"heart", "心", "herz", "cœur", "corazón"},
            {"health", "健康", "gesundheit", "santé", "salud"},
            {"and", "和", "und", "et", "y"},
            {"the", "", "die", "le", "el"},
            {"a", "一个", "ein", "un", "un"},
    };

    private final Gson gson = new Gson();
    /** Per language, its words (lower case) to row index. */
    private final List<Map<String, Integer>> index = new ArrayList<>();
    private HttpServer http;
    private String baseUrl;

    AiServer() {
        for (int lang = 0; lang < LANGS.length; lang++) {
            Map<String, Integer> words = new HashMap<>();
            for (int row = 0; row < WORDS.length; row++) {
                String word = WORDS[row][lang];
                if (!word.isEmpty()) words.putIfAbsent(word, row);
            }
            index.add(words);
        }
    }

    public static AiServer start(int port) throws IOException {
        AiServer server = new AiServer();
        server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.baseUrl = "http://localhost:" + server.http.getAddress().getPort() + "/";
        System.setProperty(SERVER_URL_PROPERTY, server.baseUrl);
        return server;
    }

    public static void main(String[] args) throws IOException {
        AiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("AI server stand-in at " + server.baseUrl);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/translate/stream")) {
                translate(exchange, readBody(exchange).getAsJsonObject());
            } else if (path.endsWith("/translate")) {
                translateArray(exchange, readBody(exchange).getAsJsonArray());
            } else if (path.endsWith("/chat/completions")) {
                chat(exchange, readBody(exchange).getAsJsonObject());
            } else if (path.endsWith("/speechtotext/transcriptions:transcribe")) {
                transcribe(exchange);
            } else if (path.endsWith("/bailian/minutes/addAzureInfo")) {
                addMinutes(exchange, readBody(exchange).getAsJsonObject());
            } else {
                error(exchange, 404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 400, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        return JsonParser.parseString(text);
    }

    private static String str(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void translate(HttpExchange exchange, JsonObject body) throws IOException {
        String text = str(body, "text");
        if (text.isBlank()) {
            error(exchange, 400, "text is empty");
            return;
        }
        int target = langIndex(str(body, "target"));
        String sourceCode = str(body, "source");
        int source = sourceCode.isEmpty() ? detect(text) : langIndex(sourceCode);
        if (target < 0 || source < 0) {
            error(exchange, 400, "unsupported language: " + (source < 0 ? sourceCode : str(body, "target")));
            return;
        }
        List<String> pieces = translateWords(text, source, target);
        OutputStream out = startEvents(exchange);
        StringBuilder whole = new StringBuilder();
        for (String piece : pieces) {
            whole.append(piece);
            JsonObject event = new JsonObject();
            event.addProperty("text", piece);
            sendEvent(out, gson.toJson(event));
        }
        JsonObject done = new JsonObject();
        done.addProperty("done", true);
        done.addProperty("text", whole.toString());
        sendEvent(out, gson.toJson(done));
    }

    private void translateArray(HttpExchange exchange, JsonArray items) throws IOException {
        String from = "";
        List<String> targets = new ArrayList<>();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[0].equals("from")) from = kv[1];
            if (kv[0].equals("to")) targets.add(kv[1]);
        }
        JsonArray answer = new JsonArray();
        for (JsonElement item : items) {
            String text = str(item.getAsJsonObject(), "Text");
            int source = from.isEmpty() ? detect(text) : langIndex(from);
            JsonArray translations = new JsonArray();
            for (String to : targets) {
                int target = langIndex(to);
                if (source < 0 || target < 0) {
                    error(exchange, 400, "unsupported language: " + (source < 0 ? from : to));
                    return;
                }
                JsonObject translation = new JsonObject();
                translation.addProperty("text", String.join("", translateWords(text, source, target)));
                translation.addProperty("to", to);
                translations.add(translation);
            }
            JsonObject result = new JsonObject();
            result.add("translations", translations);
            answer.add(result);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Maps a code such as "en", "en-US" or "zh_tw" to its dictionary column, or -1. */
    static int langIndex(String code) {
        String main = code.toLowerCase(Locale.ROOT).split("[-_]")[0];
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(main)) return i;
        }
        return -1;
    }

    /** The language whose dictionary knows the most of the text's words (Chinese when it has Han characters). */
    int detect(String text) {
        if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) return 1;
        int best = 0;
        int bestHits = -1;
        for (int lang = 0; lang < LANGS.length; lang++) {
            if (lang == 1) continue;
            int hits = 0;
            for (String word : tokens(text)) {
                if (index.get(lang).containsKey(word.toLowerCase(Locale.ROOT))) hits++;
            }
            if (hits > bestHits) {
                best = lang;
                bestHits = hits;
            }
        }
        return best;
    }

    private static List<String> tokens(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.split("[^\\p{L}\\p{N}']+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    /**
     * Splits the text into words and the marks between them, and replaces each word (the longest
     * run of up to three words the dictionary knows, or for Chinese the longest known run of
     * characters) by the target's word. Unknown words stay as they are.
     */
    List<String> translateWords(String text, int source, int target) {
        List<String> out = new ArrayList<>();
        Map<String, Integer> words = index.get(source);
        String separator = target == 1 ? "" : " ";
        int i = 0;
        while (i < text.length()) {
            int c = text.codePointAt(i);
            if (!Character.isLetterOrDigit(c) && c != '\'') {
                int j = i + Character.charCount(c);
                if (!Character.isWhitespace(c)) out.add(text.substring(i, j));
                i = j;
                continue;
            }
            int end = -1;
            Integer row = null;
            if (source == 1) {
                for (int j = Math.min(text.length(), i + 4); j > i; j--) {
                    row = words.get(text.substring(i, j));
                    if (row != null) {
                        end = j;
                        break;
                    }
                }
                if (row == null) end = i + Character.charCount(c);
            } else {
                List<int[]> spans = wordSpans(text, i, 3);
                for (int k = spans.size() - 1; k >= 0 && row == null; k--) {
                    row = words.get(text.substring(i, spans.get(k)[1]).toLowerCase(Locale.ROOT));
                    if (row != null) end = spans.get(k)[1];
                }
                if (row == null) end = spans.get(0)[1];
            }
            String piece = row == null ? text.substring(i, end) : WORDS[row][target];
            if (!piece.isEmpty()) out.add(out.isEmpty() ? piece : separator + piece);
            i = end;
        }
        return out;
    }

    /** The ends of up to max words from position start, joined by single spaces. */
    private static List<int[]> wordSpans(String text, int start, int max) {
        List<int[]> spans = new ArrayList<>();
        int i = start;
        while (spans.size() < max && i < text.length()) {
            int j = i;
            while (j < text.length() && (Character.isLetterOrDigit(text.codePointAt(j)) || text.charAt(j) == '\'')) {
                j += Character.charCount(text.codePointAt(j));
            }
            if (j == i) break;
            spans.add(new int[]{i, j});
            if (j + 1 >= text.length() || text.charAt(j) != ' ') break;
            i = j + 1;
        }
        return spans;
    }

    private void chat(HttpExchange exchange, JsonObject body) throws IOException {
        JsonArray messages = body.has("messages") ? body.getAsJsonArray("messages") : new JsonArray();
        String last = "";
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            if ("user".equals(str(message, "role"))) {
                JsonElement content = message.get("content");
                last = content.isJsonPrimitive() ? content.getAsString() : textParts(content.getAsJsonArray());
            }
        }
        if (last.isBlank()) {
            error(exchange, 400, "no user message");
            return;
        }
        int count = tokens(last).size();
        String answer = "You asked: \"" + last.trim() + "\" (" + count + (count == 1 ? " word" : " words") + ").";
        OutputStream out = startEvents(exchange);
        for (String piece : answer.split("(?<= )")) {
            JsonObject delta = new JsonObject();
            delta.addProperty("content", piece);
            JsonObject choice = new JsonObject();
            choice.add("delta", delta);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject event = new JsonObject();
            event.addProperty("model", str(body, "model"));
            event.add("choices", choices);
            sendEvent(out, gson.toJson(event));
        }
        sendEvent(out, "[DONE]");
    }

    /**
     * Stand-in for the cloud speech service's fast transcription, which is not rebuilt: it takes
     * the multipart "audio" part, measures a WAV recording's length from its header and reports no
     * speech in it (no phrases).
     */
    private void transcribe(HttpExchange exchange) throws IOException {
        byte[] audio = multipartPart(exchange, "audio");
        if (audio == null || audio.length == 0) {
            error(exchange, 400, "no audio");
            return;
        }
        long millis = 0;
        if (audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(audio).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int byteRate = header.getInt(28);
            if (byteRate > 0) millis = (audio.length - 44) * 1000L / byteRate;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("durationMilliseconds", millis);
        answer.add("combinedPhrases", new JsonArray());
        answer.add("phrases", new JsonArray());
        json(exchange, answer);
    }

    /** The bytes of the named part of a multipart/form-data request, or null. */
    private static byte[] multipartPart(HttpExchange exchange, String name) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Meeting minutes filed through /bailian/minutes/addAzureInfo, in order; an id is the index plus one. */
    private final List<JsonObject> minutes = new ArrayList<>();

    private void addMinutes(HttpExchange exchange, JsonObject body) throws IOException {
        if (str(body, "title").isBlank() || str(body, "info").isBlank()) {
            error(exchange, 400, "title and info are required");
            return;
        }
        int id;
        synchronized (minutes) {
            minutes.add(body);
            id = minutes.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.addProperty("data", String.valueOf(id));
        json(exchange, answer);
    }

    private void json(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static String textParts(JsonArray parts) {
        StringBuilder text = new StringBuilder();
        for (JsonElement part : parts) {
            JsonObject object = part.getAsJsonObject();
            if ("text".equals(str(object, "type"))) text.append(str(object, "text"));
        }
        return text.toString();
    }

    private static OutputStream startEvents(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        return exchange.getResponseBody();
    }

    private static void sendEvent(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
