/* Stand-in for the feedback HTTP API of the backend: GET api/1.0/objects/{time} (the category catalogue) and multipart POST api/1.0/register. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The catalogue is a tree of categories (the app's CatalogItem: created, id, categoryId, name,
 * projectId, priority, deleted, children). A registration is the app's FeedbackAppeal as JSON in
 * the part "request" plus any number of image parts; the answer is FeedbackSuccess
 * ({errors, hash, id}) or, with status 400, FeedbackError ({errors}).
 */
final class FeedbackApi {
    static final class Reply {
        final int status;
        final String json;

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private final JsonObject catalog;
    final List<StubServer.Registration> registrations = new CopyOnWriteArrayList<>();

    FeedbackApi(JsonObject catalog) {
        this.catalog = catalog;
    }

    /** The catalogue as of {time} (ms): time 0 gives all; otherwise only what was created after it, with its parents. */
    String catalog(long time) {
        JsonObject copy = new JsonParser().parse(catalog.toString()).getAsJsonObject();
        prune(copy, time);
        return copy.toString();
    }

    private static boolean prune(JsonObject node, long time) {
        boolean keep = time <= 0 || (node.has("created") && node.get("created").getAsLong() > time);
        if (node.has("children")) {
            JsonArray kept = new JsonArray();
            for (JsonElement child : node.getAsJsonArray("children")) {
                if (prune(child.getAsJsonObject(), time)) kept.add(child);
            }
            node.add("children", kept);
            keep |= kept.size() > 0;
        }
        return keep;
    }

    Reply register(byte[] body, String contentType) {
        Map<String, byte[]> parts = multipart(body, boundary(contentType));
        byte[] request = parts.remove("request");
        if (request == null) return error("Нет части request");
        String json = new String(request, StandardCharsets.UTF_8);
        JsonObject appeal;
        try {
            appeal = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("Неверный формат обращения");
        }
        List<String> errors = new ArrayList<>();
        JsonArray objects = appeal.has("object") && appeal.get("object").isJsonArray() ? appeal.getAsJsonArray("object") : new JsonArray();
        if (objects.size() == 0) {
            errors.add("Не выбрана категория");
        } else {
            JsonObject item = find(catalog, objects.get(objects.size() - 1).getAsString());
            if (item == null || (item.has("children") && item.getAsJsonArray("children").size() > 0)
                    || (item.has("deleted") && item.get("deleted").getAsBoolean())) {
                errors.add("Неизвестная категория " + objects.get(objects.size() - 1).getAsString());
            }
        }
        if (!appeal.has("details") || !appeal.get("details").isJsonObject()) errors.add("Нет описания обращения");
        JsonObject reporter = appeal.has("reporter") && appeal.get("reporter").isJsonObject() ? appeal.getAsJsonObject("reporter") : null;
        if (reporter == null || !reporter.has("email") || reporter.get("email").getAsString().trim().isEmpty()) {
            errors.add("Не указан адрес электронной почты");
        }
        if (!errors.isEmpty()) return error(errors.toArray(new String[0]));

        StubServer.Registration r = new StubServer.Registration(registrations.size() + 1L, sha1(request), json,
                Collections.unmodifiableMap(parts));
        registrations.add(r);
        JsonObject ok = new JsonObject();
        ok.add("errors", new JsonArray());
        ok.addProperty("hash", r.hash);
        ok.addProperty("id", r.id);
        return new Reply(200, ok.toString());
    }

    private static Reply error(String... messages) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (String m : messages) a.add(new JsonPrimitive(m));
        o.add("errors", a);
        return new Reply(400, o.toString());
    }

    private static JsonObject find(JsonObject node, String id) {
        if (node.has("id") && node.get("id").getAsString().equals(id)) return node;
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                JsonObject found = find(child.getAsJsonObject(), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String boundary(String contentType) {
        if (contentType == null) return null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /** Parts of a multipart/form-data body by their form name, in body order. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 >= body.length || (body[pos] == '-' && body[pos + 1] == '-')) break;
            int headersEnd = indexOf(body, blank, pos);
            if (headersEnd < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int start = headersEnd + blank.length;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                int i = line.indexOf("name=\"");
                if (i >= 0) name = line.substring(i + 6, line.indexOf('"', i + 6));
            }
            if (name != null) parts.put(name, Arrays.copyOfRange(body, start, end));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
