// Stand-in for the app's backend (not the real service), used by the start command and the tests.
// Holds all server state as one Gson tree, loads the seed content and saves the state file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    /** Tables of records that users create (or that start from seed copies and then change). */
    private static final String[] TABLES = {"users", "complaints", "journeys", "likes", "ratings",
            "orders", "reviews", "sos", "messages", "strategies"};

    final JsonObject seed;
    final File uploadDir;
    JsonObject db;
    private final File file;
    private String saved = "";

    Store(File stateFile) throws IOException {
        file = stateFile;
        seed = JsonParser.parseString(new String(readSeed(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (file != null && file.isFile() && file.length() > 0) {
            db = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            db = new JsonObject();
        }
        for (String t : TABLES) if (!db.has(t)) db.add(t, new JsonArray());
        for (String t : new String[]{"tokens", "codes", "seq"}) if (!db.has(t)) db.add(t, new JsonObject());
        if (!db.has("seeded")) { // first start: copy the changeable seed records into the state
            for (JsonObject s : list(seed.getAsJsonArray("strategies"))) {
                JsonObject c = s.deepCopy();
                def(c, "publisher_id", 0); def(c, "publisher_type", 0); def(c, "publisher_name", "官方");
                def(c, "publisher_avatar", "seed/avatar.png");
                db.getAsJsonArray("strategies").add(normalizePost(c));
            }
            for (JsonObject j : list(seed.getAsJsonArray("journeys"))) db.getAsJsonArray("journeys").add(normalizePost(j.deepCopy()));
            for (JsonObject r : list(seed.getAsJsonArray("guide_reviews"))) db.getAsJsonArray("reviews").add(r.deepCopy());
            db.addProperty("seeded", true);
        }
        uploadDir = file != null ? new File(file.getAbsoluteFile().getParentFile(), "uploads")
                : Files.createTempDirectory("backend-uploads").toFile();
        save();
    }

    /** Fills the fields every strategy / travel note carries. */
    static JsonObject normalizePost(JsonObject c) {
        def(c, "rating_number", 0); def(c, "status", 1); def(c, "reason", null); def(c, "top_time", "");
        def(c, "created_id", get(c, "publisher_id")); def(c, "updated_id", null);
        def(c, "updated_at", get(c, "created_at"));
        return c;
    }

    private static byte[] readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) { // running from the source tree
            File f = new File("stubs/host/backend/seed.json");
            if (!f.isFile()) throw new IOException("seed.json not found on classpath (package backend)");
            in = new FileInputStream(f);
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Writes the state file if anything changed since the last save (atomic replace). */
    void save() throws IOException {
        if (file == null) return;
        String json = GSON.toJson(db);
        if (json.equals(saved)) return;
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        Files.write(tmp.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        saved = json;
    }

    // ---- tables -------------------------------------------------------------------------------

    List<JsonObject> table(String name) { return list(db.getAsJsonArray(name)); }

    void insert(String name, JsonObject rec) { db.getAsJsonArray(name).add(rec); }

    void remove(String name, JsonObject rec) { db.getAsJsonArray(name).remove(rec); }

    JsonObject find(String name, int id) { return byId(table(name), id); }

    /** Next id for a table, above every id in the state table and in a same-named seed list. */
    int nextId(String name) {
        JsonObject seq = db.getAsJsonObject("seq");
        if (!seq.has(name)) {
            int max = 0;
            for (JsonObject o : table(name)) max = Math.max(max, i(o, "id"));
            if (seed.has(name) && seed.get(name).isJsonArray())
                for (JsonObject o : list(seed.getAsJsonArray(name))) max = Math.max(max, i(o, "id"));
            seq.addProperty(name, max);
        }
        int id = seq.get(name).getAsInt() + 1;
        seq.addProperty(name, id);
        return id;
    }

    List<JsonObject> seedList(String name) { return list(seed.getAsJsonArray(name)); }

    // ---- JSON helpers -------------------------------------------------------------------------

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject byId(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (i(o, "id") == id) return o;
        return null;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return GSON.toJsonTree(v);
    }

    /** obj("k1", v1, "k2", v2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    static JsonElement get(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null ? JsonNull.INSTANCE : e;
    }

    static void def(JsonObject o, String k, Object v) { if (!o.has(k)) o.add(k, tree(v)); }

    static String s(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        JsonElement e = get(o, k);
        try { return e.isJsonPrimitive() ? (int) Double.parseDouble(e.getAsString()) : 0; } catch (NumberFormatException x) { return 0; }
    }

    static void add(JsonObject o, String k, int delta) { o.addProperty(k, i(o, k) + delta); }

    // ---- misc ---------------------------------------------------------------------------------

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return hex(b);
    }

    static String digest(String algo, byte[] data) {
        try { return hex(MessageDigest.getInstance(algo).digest(data)); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Salted password hash stored as "salt$sha256(salt+password)". */
    static String hashPassword(String password) {
        String salt = randomHex(8);
        return salt + "$" + digest("SHA-256", (salt + password).getBytes(StandardCharsets.UTF_8));
    }

    static boolean checkPassword(String stored, String password) {
        int d = stored.indexOf('$');
        return d > 0 && stored.substring(d + 1).equals(digest("SHA-256", (stored.substring(0, d) + password).getBytes(StandardCharsets.UTF_8)));
    }
}
