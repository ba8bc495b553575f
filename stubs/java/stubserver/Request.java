/*
 * Part of the stand-in back end (see StubServer): one request's fields, from a JSON body, a form
 * or a multipart form (whose file part is kept as bytes).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private final Map<String, String> fields = new HashMap<>();
    public byte[] file;

    Request(String contentType, byte[] body) throws UnsupportedEncodingException {
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        } else if (text.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    fields.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    /** A field as text, or null when it was not sent. Numbers and strings both come as text. */
    public String str(String key) {
        return fields.get(key);
    }

    /** A field as a number, or def when it is missing or not a number. */
    public int num(String key, int def) {
        try {
            return (int) Double.parseDouble(fields.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private void parseMultipart(String boundary, byte[] body) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : latin.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    @Override
    public String toString() {
        Map<String, String> shown = new HashMap<>(fields);
        for (String secret : new String[]{"password", "newpassword", "oldpassword"}) {
            if (shown.containsKey(secret)) {
                shown.put(secret, "***");
            }
        }
        return shown + (file != null ? " + file of " + file.length + " bytes" : "");
    }
}
