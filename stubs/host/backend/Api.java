// Stand-in for the app's backend (not the real service), used by the start command and the tests.
// Every endpoint of the app's ApiStore, implemented over the in-memory state of Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Store.*;

final class Api {
    interface H { Object run(Req r) throws Exception; }

    /** An answer with a non-200 body code (HTTP status stays 200). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;
        Fail(int code, String message) { this(code, message, null); }
        Fail(int code, String message, Object data) { super(message); this.code = code; this.data = data; }
    }

    /** A response sent as-is instead of the JSON envelope (map style, HTML page). */
    static final class Raw {
        final String type;
        final byte[] body;
        Raw(String type, String body) { this.type = type; this.body = body.getBytes(StandardCharsets.UTF_8); }
    }

    static final class Req {
        final String method, path, base, auth;
        final Map<String, String> params = new LinkedHashMap<>();
        List<Multipart.Part> parts = new ArrayList<>();
        String msg = "操作成功";
        Req(String method, String path, String base, String auth) { this.method = method; this.path = path; this.base = base; this.auth = auth; }

        /** First non-empty value among the keys, trimmed, or "". */
        String p(String... keys) {
            for (String k : keys) { String v = params.get(k); if (v != null && !v.trim().isEmpty()) return v.trim(); }
            return "";
        }

        int pi(String key, int def) {
            try { return p(key).isEmpty() ? def : (int) Double.parseDouble(p(key)); } catch (NumberFormatException e) { return def; }
        }
    }

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> paths = new HashSet<>();
    private final Store st;
    private final BackendServer srv;

    Api(Store st, BackendServer srv) {
        this.st = st;
        this.srv = srv;
        accountRoutes();
        contentRoutes();
        userContentRoutes();
        guideAndMapRoutes();
    }

    Object call(Req r) throws Exception {
        H h = routes.get(r.method + " " + r.path);
        if (h == null) throw new Fail(paths.contains(r.path) ? 405 : 404, paths.contains(r.path) ? "请求方法不支持" : "接口不存在: /" + r.path);
        return h.run(r);
    }

    private void on(String method, String path, H h) {
        routes.put(method + " " + path, h);
        paths.add(path);
    }

    private static Fail fail(int code, String msg) { return new Fail(code, msg); }

    // ================================================================ users, codes, tokens

    private JsonObject userOpt(Req r) {
        if (r.auth == null || r.auth.trim().isEmpty()) return null;
        String[] parts = r.auth.trim().split("\\s+"); // "<scheme> <token>", scheme ignored
        JsonElement id = st.db.getAsJsonObject("tokens").get(parts[parts.length - 1]);
        return id == null ? null : st.find("users", id.getAsInt());
    }

    private JsonObject user(Req r) {
        JsonObject u = userOpt(r);
        if (u == null) throw fail(401, "请先登录");
        return u;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : st.table("users")) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    private static String phone(Req r) {
        String phone = r.p("phone");
        if (!PHONE.matcher(phone).matches()) throw fail(422, "请输入正确的手机号");
        return phone;
    }

    private static String password(Req r, String key) {
        String pw = r.p(key);
        if (pw.length() < 6 || pw.length() > 32) throw fail(422, "密码长度需为6-32位");
        return pw;
    }

    private void sendCode(String phone, String purpose) {
        String code = String.format("%06d", RND.nextInt(1000000));
        st.db.getAsJsonObject("codes").add(purpose + ":" + phone, obj("code", code, "tries", 0,
                "expires", System.currentTimeMillis() + 10 * 60_000L));
        srv.log("code for " + phone + " (" + purpose + "): " + code);
    }

    private void useCode(String phone, String purpose, String code) {
        JsonObject codes = st.db.getAsJsonObject("codes");
        String key = purpose + ":" + phone;
        JsonObject c = codes.has(key) ? codes.getAsJsonObject(key) : null;
        if (c == null) throw fail(422, "请先获取验证码");
        if (c.get("expires").getAsLong() < System.currentTimeMillis()) {
            codes.remove(key);
            throw fail(422, "验证码已过期，请重新获取");
        }
        if (!s(c, "code").equals(code)) {
            add(c, "tries", 1);
            if (i(c, "tries") >= 5) codes.remove(key);
            throw fail(422, "验证码错误");
        }
        codes.remove(key);
    }

    /** Codes WeChat issued, each to the WeChat account that approved the app's sign-in. */
    private final Map<String, String> wxCodes = new HashMap<>();

    String weChatCode(String account) {
        String code = randomHex(16);
        wxCodes.put(code, account);
        return code;
    }

    private JsonObject newUser(String phone, String password, String unionid) {
        int id = st.nextId("users");
        String name = phone.isEmpty() ? "微信用户" + id : "用户" + phone.substring(phone.length() - 4);
        JsonObject u = obj("id", id, "phone", phone, "password_hash", password == null ? "" : hashPassword(password),
                "name", name, "avatar", "", "sex", 1, "birthday", null, "email", "", "unionid", unionid, "created_at", now());
        st.insert("users", u);
        notify(id, "欢迎加入", "<p>欢迎使用智慧旅游服务平台，祝您旅途愉快！</p>");
        return u;
    }

    private JsonObject tokenData(JsonObject u) {
        String token = randomHex(24);
        st.db.getAsJsonObject("tokens").addProperty(token, i(u, "id"));
        return obj("token", token, "token_type", "Bearer");
    }

    private static JsonObject profile(JsonObject u) {
        return obj("id", i(u, "id"), "name", s(u, "name"), "avatar", s(u, "avatar"), "phone", s(u, "phone"), "email", s(u, "email"),
                "birthday", get(u, "birthday"), "sex", i(u, "sex"), "password", "");
    }

    private void notify(int userId, String title, String html) {
        st.insert("messages", obj("id", st.nextId("messages"), "user_id", userId, "title", title, "image", "seed/msg.png",
                "content", html, "published_at", now()));
    }

    private void accountRoutes() {
        on("POST", "api/main/user/register/send", r -> {
            String phone = phone(r);
            if (userByPhone(phone) != null) throw fail(422, "该手机号已注册");
            sendCode(phone, "register");
            r.msg = "验证码已发送";
            return null;
        });
        on("POST", "api/main/user/register", r -> {
            String phone = phone(r), pw = password(r, "password");
            if (userByPhone(phone) != null) throw fail(422, "该手机号已注册");
            useCode(phone, "register", r.p("code"));
            r.msg = "注册成功";
            return profile(newUser(phone, pw, null));
        });
        on("POST", "api/main/passport/password/login", r -> {
            JsonObject u = userByPhone(r.p("phone"));
            if (u == null || !checkPassword(s(u, "password_hash"), r.p("password"))) throw fail(422, "手机号或密码错误");
            r.msg = "登录成功";
            return tokenData(u);
        });
        on("POST", "api/main/passport/mobile/unionid_login", r -> {
            String union = r.p("unionid");
            if (union.isEmpty()) throw fail(422, "缺少unionid");
            JsonObject u = null;
            for (JsonObject x : st.table("users")) if (s(x, "unionid").equals(union)) u = x;
            if (u == null) u = newUser("", null, union);
            r.msg = "登录成功";
            return tokenData(u);
        });
        // WeChat's OAuth server (a sign-in service, stood in here): trades a code it issued for the account's ids.
        on("GET", "sns/oauth2/access_token", r -> {
            // Only the code is read, so any appid, secret or grant_type is accepted here, unlike
            // WeChat, which checks them. The code also stays in wxCodes after the trade, so in
            // this stub it can be traded again and never expires, while WeChat accepts a code only
            // once and for a short time.
            String code = r.p("code"), account = wxCodes.get(code);
            // A good answer here has no refresh_token, unlike WeChat's, which also returns one
            // with the access_token, openid, unionid and scope.
            JsonObject answer = account == null ? obj("errcode", 40029, "errmsg", "invalid code")
                    : obj("access_token", digest("SHA-256", ("token " + code).getBytes(StandardCharsets.UTF_8)), "expires_in", 7200,
                    "openid", digest("MD5", ("openid " + account).getBytes(StandardCharsets.UTF_8)),
                    "unionid", digest("MD5", ("unionid " + account).getBytes(StandardCharsets.UTF_8)), "scope", "snsapi_userinfo");
            return new Raw("application/json; charset=utf-8", GSON.toJson(answer));
        });
        on("POST", "api/main/passport/password/logout", r -> {
            user(r);
            String[] parts = r.auth.trim().split("\\s+");
            st.db.getAsJsonObject("tokens").remove(parts[parts.length - 1]);
            r.msg = "已退出登录";
            return null;
        });
        on("POST", "api/main/passport/mobile/user", r -> profile(user(r)));
        on("POST", "api/journey/user/personal_create", r -> {
            JsonObject u = user(r);
            String sex = r.p("sex"), birthday = r.p("birthday"), email = r.p("email"), avatar = r.p("avatar");
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) throw fail(422, "性别参数错误");
            if (!birthday.isEmpty() && !validDate(birthday)) throw fail(422, "生日格式应为yyyy-MM-dd");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(422, "邮箱格式不正确");
            if (r.p("name").length() > 30) throw fail(422, "昵称过长");
            if (avatar.startsWith("[")) { // JSON list from upload_image
                JsonArray a;
                try { a = JsonParser.parseString(avatar).getAsJsonArray(); } catch (RuntimeException e) { throw fail(422, "头像参数格式错误"); }
                avatar = a.size() > 0 ? a.get(0).getAsString() : "";
            }
            if (!r.p("name").isEmpty()) u.addProperty("name", r.p("name"));
            if (!sex.isEmpty()) u.addProperty("sex", Integer.parseInt(sex));
            if (!birthday.isEmpty()) u.addProperty("birthday", birthday);
            if (!email.isEmpty()) u.addProperty("email", email);
            if (!avatar.isEmpty()) u.addProperty("avatar", avatar);
            r.msg = "修改成功";
            return profile(u);
        });
        on("POST", "api/main/user/change_password", r -> {
            JsonObject u = user(r);
            if (!checkPassword(s(u, "password_hash"), r.p("password_old"))) throw fail(422, "原密码错误");
            u.addProperty("password_hash", hashPassword(password(r, "password_new")));
            r.msg = "修改成功";
            return null;
        });
        on("POST", "api/main/user/forget_password/send", r -> {
            String phone = phone(r);
            if (userByPhone(phone) == null) throw fail(422, "该手机号未注册");
            sendCode(phone, "forget");
            r.msg = "验证码已发送";
            return null;
        });
        on("POST", "api/main/user/forget_password", r -> {
            String phone = phone(r);
            JsonObject u = userByPhone(phone);
            if (u == null) throw fail(422, "该手机号未注册");
            String pw = password(r, "password");
            useCode(phone, "forget", r.p("code"));
            u.addProperty("password_hash", hashPassword(pw));
            r.msg = "密码重置成功，请重新登录";
            return null;
        });
        // ---- uploads (no auth: the app sends no token here)
        on("POST", "api/journey/base/upload_image", r -> {
            JsonArray out = new JsonArray();
            for (Multipart.Part p : files(r)) out.add(saveUpload(p, "images"));
            r.msg = "上传成功";
            return out;
        });
        on("POST", "api/main/upload_files", r -> {
            JsonArray out = new JsonArray();
            for (Multipart.Part p : files(r)) {
                String rel = saveUpload(p, "files"), ext = rel.substring(rel.lastIndexOf('.') + 1);
                String mime = p.contentType == null || p.contentType.startsWith("application/octet-stream") ? BackendServer.mime(rel) : p.contentType;
                out.add(obj("ext", ext, "file_hash", digest("MD5", p.data), "mime_type", mime, "name", p.filename,
                        "new_name", "uploads/" + rel, "size", p.data.length, "url", r.base + "uploads/" + rel));
            }
            r.msg = "上传成功";
            return out;
        });
    }

    private static List<Multipart.Part> files(Req r) {
        List<Multipart.Part> l = new ArrayList<>();
        for (Multipart.Part p : r.parts) if (p.filename != null) l.add(p);
        if (l.isEmpty()) throw fail(422, "请选择要上传的文件");
        return l;
    }

    /** Stores an uploaded part; returns its path relative to /uploads/. */
    private String saveUpload(Multipart.Part p, String dir) throws Exception {
        String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches("[a-z0-9]{1,8}")) ext = p.contentType != null && p.contentType.startsWith("image/") ? "png" : "bin";
        String rel = dir + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + randomHex(8) + "." + ext;
        File f = new File(st.uploadDir, rel);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), p.data);
        srv.log("stored upload " + p.filename + " as uploads/" + rel + " (" + p.data.length + " bytes)");
        return rel;
    }

    private static boolean validDate(String d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try { return d.matches("\\d{4}-\\d{2}-\\d{2}") && f.parse(d) != null; } catch (ParseException e) { return false; }
    }

    // ================================================================ paging helpers

    private static final class Page {
        List<JsonObject> items;
        int page, limit, total, last, from;
    }

    private static Page page(List<JsonObject> all, Req r, int defLimit) {
        Page p = new Page();
        p.limit = Math.max(1, Math.min(100, r.pi("limit", r.pi("per_page", defLimit))));
        p.page = Math.max(1, r.pi("page", 1));
        p.total = all.size();
        p.last = Math.max(1, (p.total + p.limit - 1) / p.limit);
        p.from = Math.min(p.total, (p.page - 1) * p.limit);
        p.items = all.subList(p.from, Math.min(p.total, p.from + p.limit));
        return p;
    }

    /** {total, list, current_page, last_page, per_page} as NewsResult / ScenicResult / GuideListResult read. */
    private static JsonObject listResult(Page p) {
        return obj("total", p.total, "current_page", p.page, "last_page", p.last, "per_page", p.limit, "list", arr(p.items));
    }

    /** Laravel-style paginator (SosMyBean, MyTravelBean). */
    private static JsonObject laravel(Page p, Req r, List<JsonObject> rows) {
        String url = r.base + r.path;
        boolean empty = rows.isEmpty();
        return obj("current_page", p.page, "data", arr(rows), "first_page_url", url + "?page=1", "from", empty ? null : p.from + 1,
                "last_page", p.last, "last_page_url", url + "?page=" + p.last, "next_page_url", p.page < p.last ? url + "?page=" + (p.page + 1) : null,
                "path", url, "per_page", p.limit, "prev_page_url", p.page > 1 ? url + "?page=" + (p.page - 1) : null,
                "to", empty ? null : p.from + rows.size(), "total", p.total);
    }

    /** Newest first (highest id first). */
    private static List<JsonObject> desc(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
        return c;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> keep) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject o : l) if (keep.test(o)) c.add(o);
        return c;
    }

    private static List<JsonObject> first(List<JsonObject> l, int n) { return l.subList(0, Math.min(n, l.size())); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** ModuleDetailsResult for the web detail pages: type 1 = render content. */
    private static JsonObject web(int id, String title, String html) {
        return obj("id", id, "type", 1, "url", "", "title", title, "content", "<h3>" + esc(title) + "</h3>" + html);
    }

    private JsonObject seedItem(String list, Req r) {
        JsonObject o = byId(st.seedList(list), r.pi("id", 0));
        if (o == null) throw fail(404, "内容不存在");
        return o;
    }

    // ================================================================ seeded content

    private void contentRoutes() {
        JsonObject seed = st.seed;
        on("GET", "api/journey/index", r -> obj("banner", seed.get("banner"), "centre_banner", seed.get("centre_banner"),
                "message", seed.get("home_message"), "scenic", arr(first(st.seedList("scenic"), 4)), "route", seed.get("routes"),
                "new_activity", arr(first(desc(st.seedList("activities")), 4)),
                "strategy", arr(first(desc(st.table("strategies")), 4)), "culture", st.seedList("culture").get(0)));
        on("GET", "api/journey/activity/new", r -> listResult(page(desc(st.seedList("activities")), r, 5)));
        on("GET", "api/journey/culture/list", r -> listResult(page(desc(st.seedList("culture")), r, 5)));
        on("GET", "api/journey/scenic/list", r -> listResult(page(st.seedList("scenic"), r, 5)));
        on("GET", "api/journey/scenic/index", r -> {
            JsonObject o = seedItem("scenic", r).deepCopy();
            o.add("play_place", o.get("playplace"));
            return o;
        });
        on("GET", "api/journey/scenic/scenic_culture", r -> obj("culture", seed.get("culture"), "scenic", seed.get("scenic")));
        on("GET", "api/journey/tip/list", r -> seed.get("tips"));
        on("GET", "api/journey/custom/module", r -> seed.get("modules"));
        on("GET", "api/journey/serve/index", r -> obj("banner", seed.get("serve_banner")));
        on("GET", "api/journey/hotline", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : st.seedList("hotlines")) { JsonObject c = h.deepCopy(); c.add("typeName", c.get("type_name")); out.add(c); }
            return out;
        });
        on("GET", "api/journey/setting/tel", r -> seed.get("tel"));
        on("GET", "api/journey/traffic/list", r -> seed.get("traffic"));
        on("GET", "api/journey/complaint/complaint_type", r -> seed.get("complaint_types"));
        on("GET", "api/journey/app_download", r -> {
            JsonObject v = seed.getAsJsonObject("app_version").deepCopy();
            v.addProperty("url", r.base + "uploads/app/tourservice.apk");
            v.addProperty("download_url", r.base + "uploads/app/tourservice.apk");
            r.msg = "已是最新版本";
            return v;
        });
        on("GET", "api/journey/full/pic", r -> r.base + "api/journey/full/view");
        on("GET", "api/journey/full/view", r -> new Raw("text/html; charset=utf-8", seed.get("panorama").getAsString()));
        // ---- web detail pages (obtainDetails with @Url)
        on("GET", "api/journey/tip/index", r -> { JsonObject o = seedItem("tips", r); return web(i(o, "id"), s(o, "title"), s(o, "content")); });
        on("GET", "api/journey/activity/index", r -> {
            JsonObject o = seedItem("activities", r);
            return web(i(o, "id"), s(o, "title"), "<p><small>" + s(o, "publish_start_at") + "</small></p>" + s(o, "content"));
        });
        on("GET", "api/journey/culture/index", r -> { JsonObject o = seedItem("culture", r); return web(i(o, "id"), s(o, "title"), s(o, "content")); });
        on("GET", "api/journey/custom/module/detail", r -> { JsonObject o = seedItem("modules", r); return web(i(o, "id"), s(o, "name"), s(o, "content")); });
        for (final String key : new String[]{"about", "xieyi", "tiaokuan"}) {
            on("GET", "api/journey/setting/" + key, r -> {
                JsonObject o = seed.getAsJsonObject("settings").getAsJsonObject(key);
                return web(1, s(o, "title"), s(o, "content"));
            });
        }
        on("POST", "api/main/weather", this::weather);
    }

    private Object weather(Req r) {
        String area = r.p("area");
        if (area.isEmpty()) throw fail(422, "请选择地区");
        JsonObject all = st.seed.getAsJsonObject("weather");
        JsonObject w = (all.has(area) ? all.getAsJsonObject(area) : all.getAsJsonObject("default")).deepCopy();
        int high = i(w, "high"), low = i(w, "low"), h = Math.abs(area.hashCode());
        w.remove("high");
        w.remove("low");
        JsonArray cycle = st.seed.getAsJsonArray("weather_cycle");
        String todayCode = "00";
        for (JsonElement e : cycle) if (e.getAsJsonArray().get(1).getAsString().equals(s(w, "weather"))) todayCode = e.getAsJsonArray().get(0).getAsString();
        JsonArray future = new JsonArray();
        Calendar c = Calendar.getInstance();
        for (int d = 0; d < 7; d++) {
            String code = d == 0 ? todayCode : cycle.get((h + d) % cycle.size()).getAsJsonArray().get(0).getAsString();
            int shift = (h + d * 3) % 5 - 2;
            future.add(obj("day", new SimpleDateFormat("yyyyMMdd").format(c.getTime()), "day_air_temperature", String.valueOf(high + shift),
                    "night_air_temperature", String.valueOf(low + shift), "day_weather_code", code,
                    "day_weather_pic", r.base + "uploads/seed/weather-" + code + ".png", "weekday", (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        w.addProperty("area", area);
        w.add("future", future);
        r.msg = all.has(area) ? "获取成功" : "暂无" + area + "的实况，显示默认天气";
        return w;
    }

    // ================================================================ what users create

    private void userContentRoutes() {
        // ---- complaints
        on("POST", "api/journey/complaint/create", r -> {
            JsonObject u = user(r);
            if (r.p("content").isEmpty()) throw fail(422, "请填写投诉内容");
            int typeId = r.pi("type_id", 0);
            JsonObject type = byId(st.seedList("complaint_types"), typeId);
            if (typeId != 0 && type == null) throw fail(422, "投诉类型不存在");
            String images = r.p("images").isEmpty() ? "[]" : r.p("images");
            try { JsonParser.parseString(images).getAsJsonArray(); } catch (RuntimeException e) { throw fail(422, "图片参数格式错误"); }
            String typeName = type == null ? "其他" : s(type, "name"), now = now();
            JsonObject c = obj("id", st.nextId("complaints"), "user_id", i(u, "id"), "name", r.p("name"), "tel", r.p("tel"),
                    "content", r.p("content"), "images", images, "type_id", typeId, "type_name", typeName, "typeName", typeName,
                    "status", 0, "replay", null, "created_at", now, "createdAt", now);
            st.insert("complaints", c);
            notify(i(u, "id"), "投诉已受理", "<p>您的投诉（" + esc(typeName) + "）已收到，我们会尽快处理。</p>");
            r.msg = "提交成功";
            return c;
        });
        on("GET", "api/journey/complaint/list", r -> {
            int uid = i(user(r), "id");
            return arr(page(desc(filter(st.table("complaints"), c -> i(c, "user_id") == uid)), r, 10).items);
        });
        on("GET", "api/journey/complaint/detail", r -> {
            int uid = i(user(r), "id");
            JsonObject c = st.find("complaints", r.pi("id", 0));
            if (c == null || i(c, "user_id") != uid) throw fail(404, "投诉不存在");
            StringBuilder html = new StringBuilder("<p>类型：" + esc(s(c, "type_name")) + "</p><p>时间：" + s(c, "created_at") + "</p>"
                    + "<p>联系人：" + esc(s(c, "name")) + " " + esc(s(c, "tel")) + "</p><p>" + esc(s(c, "content")) + "</p>");
            for (JsonElement img : JsonParser.parseString(s(c, "images")).getAsJsonArray())
                html.append("<img style=\"max-width:100%\" src=\"").append(r.base).append("uploads/").append(esc(img.getAsString())).append("\">");
            html.append(i(c, "status") == 0 ? "<p>状态：尚未回复</p>" : "<p>回复：" + esc(s(c, "replay")) + "</p>");
            return web(i(c, "id"), "投诉详情", html.toString());
        });
        // ---- personal messages: seeded notices for everyone plus the user's own
        on("GET", "api/journey/user/center/message_list", r -> arr(messages(user(r))));
        on("GET", "api/journey/user/center/message_detail", r -> {
            JsonObject m = byId(messages(user(r)), r.pi("id", 0));
            if (m == null) throw fail(404, "消息不存在");
            return obj("id", i(m, "id"), "title", s(m, "title"), "content", s(m, "content"), "published_at", s(m, "published_at"));
        });
        // ---- SOS
        on("POST", "api/iridium/tourist/alarm/report", this::sosReport);
        on("GET", "api/iridium/tourist/alarm/lists", r -> {
            int uid = i(user(r), "id");
            Page p = page(desc(filter(st.table("sos"), s -> i(s, "user_id") == uid)), r, 10);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : p.items) rows.add(sosRow(s));
            return laravel(p, r, rows);
        });
        // ---- strategies (seeded, with likes and comments)
        on("GET", "api/journey/travel/strategy", r -> {
            String type = r.p("type");
            List<JsonObject> l = desc(filter(st.table("strategies"), s -> type.isEmpty() || s(s, "type_id").equals(type)));
            return obj("banner", st.seed.get("strategy_banner"), "type", st.seed.get("strategy_types"), "type_list", arr(l), "total", l.size());
        });
        on("GET", "api/journey/travel/strategy/detail", r -> postDetail("strategy", st.find("strategies", r.pi("id", 0)), r));
        on("GET", "api/journey/travel/strategy/like", r -> like(r, "strategy", st.find("strategies", r.pi("strategy_id", 0))));
        on("POST", "api/journey/travel/strategy/rating", r -> rate(r, "strategy", st.find("strategies", r.pi("strategy_id", 0))));
        // ---- travel notes
        on("GET", "api/journey/travel/journey", r -> {
            Page p = page(desc(filter(st.table("journeys"), j -> i(j, "status") == 1)), r, 5);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject j : p.items) rows.add(postOut(j));
            JsonObject out = listResult(p);
            out.add("list", arr(rows));
            return out;
        });
        on("GET", "api/journey/travel/journey/detail", r -> postDetail("journey", st.find("journeys", r.pi("id", 0)), r));
        on("GET", "api/journey/travel/journey/like", r -> like(r, "journey", st.find("journeys", r.pi("journey_id", 0))));
        on("POST", "api/journey/travel/journey/rating", r -> rate(r, "journey", st.find("journeys", r.pi("journey_id", 0))));
        on("POST", "api/journey/travel/journey/publish", r -> {
            JsonObject u = user(r);
            if (r.p("title").isEmpty()) throw fail(422, "请输入标题");
            if (r.p("content").isEmpty()) throw fail(422, "请输入内容");
            JsonObject j = normalizePost(obj("id", st.nextId("journeys"), "title", r.p("title"), "cover", r.p("cover"),
                    "content", r.p("content"), "publisher_type", 2, "publisher_id", i(u, "id"), "publisher_name", s(u, "name"),
                    "publisher_avatar", s(u, "avatar"), "pv", 0, "like_number", 0, "created_at", now()));
            st.insert("journeys", j);
            r.msg = "发布成功";
            return postOut(j);
        });
        on("GET", "api/journey/travel/journey/mine", r -> {
            int uid = i(user(r), "id");
            Page p = page(desc(filter(st.table("journeys"), j -> i(j, "publisher_type") == 2 && i(j, "publisher_id") == uid)), r, 10);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject j : p.items) rows.add(postOut(j));
            return laravel(p, r, rows);
        });
        on("GET", "api/journey/travel/journey/info", r -> postOut(ownJourney(r)));
        on("POST", "api/journey/travel/journey/update", r -> {
            JsonObject j = ownJourney(r);
            for (String k : new String[]{"title", "cover", "content"}) if (!r.p(k).isEmpty()) j.addProperty(k, r.p(k));
            j.addProperty("updated_at", now());
            r.msg = "修改成功";
            return postOut(j);
        });
        on("GET", "api/journey/travel/journey/delete", r -> {
            JsonObject j = ownJourney(r);
            st.remove("journeys", j);
            for (String t : new String[]{"likes", "ratings"})
                for (JsonObject x : st.table(t)) if (s(x, "kind").equals("journey") && i(x, "item_id") == i(j, "id")) st.remove(t, x);
            r.msg = "删除成功";
            return null;
        });
    }

    private List<JsonObject> messages(JsonObject u) {
        List<JsonObject> l = new ArrayList<>(st.seedList("messages"));
        l.addAll(filter(st.table("messages"), m -> i(m, "user_id") == i(u, "id")));
        l.sort(Comparator.comparing((JsonObject m) -> s(m, "published_at")).thenComparingInt(m -> i(m, "id")).reversed());
        return l;
    }

    private Object sosReport(Req r) {
        JsonObject u = user(r);
        TreeMap<Integer, String> raw = new TreeMap<>();
        Matcher m = Pattern.compile("^attachments\\[(\\d+)]$").matcher("");
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (m.reset(e.getKey()).matches() && !e.getValue().trim().isEmpty()) raw.put(Integer.parseInt(m.group(1)), e.getValue().trim());
        if (r.p("content").isEmpty() && raw.isEmpty()) throw fail(422, "请填写求助内容");
        String lng = r.p("longitude"), lat = r.p("latitude");
        if (!lng.matches("|-?\\d+(\\.\\d+)?") || !lat.matches("|-?\\d+(\\.\\d+)?")) throw fail(422, "位置参数格式错误");
        JsonArray atts = new JsonArray();
        for (String v : raw.values()) {
            JsonObject a;
            try { a = JsonParser.parseString(v).getAsJsonObject(); } catch (RuntimeException e) { a = obj("url", v); }
            String nn = s(a, "new_name"), url = s(a, "url").isEmpty() ? r.base + nn : s(a, "url");
            String mime = s(a, "mime_type").isEmpty() ? BackendServer.mime(url) : s(a, "mime_type");
            atts.add(obj("ext", s(a, "ext"), "mime_type", mime, "name", s(a, "name"), "new_name", nn, "size", i(a, "size"), "url", url));
        }
        String now = now();
        JsonObject s = obj("id", st.nextId("sos"), "user_id", i(u, "id"), "content", r.p("content"), "tel", r.p("tel"),
                "longitude", lng, "latitude", lat, "attachments", atts, "status", 1, "created_at", now, "updated_at", now);
        st.insert("sos", s);
        notify(i(u, "id"), "求助已发送", "<p>您的求助信息已发送至景区服务中心，请保持电话畅通。</p>");
        r.msg = "求助信息已发送，请保持电话畅通";
        return sosRow(s);
    }

    private static JsonObject sosRow(JsonObject s) {
        String lat = s(s, "latitude"), lng = s(s, "longitude");
        JsonObject extra = obj("attachment", GSON.toJson(obj("latitude", lat, "longitude", lng)), "latitude", lat, "longitude", lng,
                "tel", s(s, "tel"), "attachments", s.get("attachments"));
        JsonObject notify = obj("id", i(s, "id"), "content", s(s, "content"), "html_content", "<p>" + esc(s(s, "content")) + "</p>",
                "created_at", s(s, "created_at"), "target_no", i(s, "user_id"), "type_id", 1,
                "type", obj("id", 1, "name", "游客求助", "icon", "seed/icon-sos.png"), "extra", extra);
        return obj("id", i(s, "id"), "content", s(s, "content"), "notify_id", i(s, "id"), "status", i(s, "status"),
                "created_at", s(s, "created_at"), "updated_at", s(s, "updated_at"), "notify", notify);
    }

    /** A strategy or travel note as sent; a user's note shows the author's current name and avatar. */
    private JsonObject postOut(JsonObject p) {
        JsonObject c = p.deepCopy();
        JsonObject author = i(p, "publisher_type") == 2 ? st.find("users", i(p, "publisher_id")) : null;
        if (author != null) { c.addProperty("publisher_name", s(author, "name")); c.addProperty("publisher_avatar", s(author, "avatar")); }
        return c;
    }

    private static boolean visible(JsonObject p, JsonObject u) {
        return p != null && (i(p, "status") == 1 || (u != null && i(p, "publisher_type") == 2 && i(p, "publisher_id") == i(u, "id")));
    }

    private static boolean likeOf(JsonObject l, String kind, JsonObject item, JsonObject u) {
        return s(l, "kind").equals(kind) && i(l, "item_id") == i(item, "id") && i(l, "user_id") == i(u, "id");
    }

    private Object postDetail(String kind, JsonObject item, Req r) {
        JsonObject u = userOpt(r);
        if (!visible(item, u)) throw fail(404, "内容不存在或已删除");
        add(item, "pv", 1);
        JsonObject d = postOut(item);
        boolean liked = false;
        if (u != null) for (JsonObject l : st.table("likes")) liked |= likeOf(l, kind, item, u);
        d.addProperty("like_already", liked ? 1 : 0);
        List<JsonObject> rating = new ArrayList<>();
        for (JsonObject x : desc(st.table("ratings"))) {
            if (!s(x, "kind").equals(kind) || i(x, "item_id") != i(item, "id")) continue;
            JsonObject who = st.find("users", i(x, "user_id"));
            rating.add(obj("content", s(x, "content"), "created_at", s(x, "created_at"), "user_id", i(x, "user_id"),
                    "user_name", s(who, "name"), "user_avatar", s(who, "avatar")));
        }
        return obj("detail", d, "rating", arr(rating));
    }

    private Object like(Req r, String kind, JsonObject item) {
        JsonObject u = user(r);
        if (!visible(item, u)) throw fail(404, "内容不存在或已删除");
        JsonObject existing = null;
        for (JsonObject l : st.table("likes")) if (likeOf(l, kind, item, u)) existing = l;
        if (existing != null) {
            st.remove("likes", existing);
            item.addProperty("like_number", Math.max(0, i(item, "like_number") - 1));
            r.msg = "已取消点赞";
        } else {
            st.insert("likes", obj("kind", kind, "item_id", i(item, "id"), "user_id", i(u, "id"), "created_at", now()));
            add(item, "like_number", 1);
            r.msg = "点赞成功";
        }
        return obj("like_already", existing == null ? 1 : 0, "like_number", i(item, "like_number"));
    }

    private Object rate(Req r, String kind, JsonObject item) {
        JsonObject u = user(r);
        if (!visible(item, u)) throw fail(404, "内容不存在或已删除");
        if (r.p("content").isEmpty()) throw fail(422, "请输入评论内容");
        JsonObject x = obj("id", st.nextId("ratings"), "kind", kind, "item_id", i(item, "id"), "user_id", i(u, "id"),
                "content", r.p("content"), "created_at", now());
        st.insert("ratings", x);
        add(item, "rating_number", 1);
        r.msg = "评论成功";
        return x;
    }

    private JsonObject ownJourney(Req r) {
        JsonObject u = user(r), j = st.find("journeys", r.pi("id", 0));
        if (j == null || i(j, "publisher_type") != 2 || i(j, "publisher_id") != i(u, "id")) throw fail(404, "游记不存在");
        return j;
    }

    // ================================================================ guides, orders, map

    private List<JsonObject> reviews(int guideId) { return desc(filter(st.table("reviews"), x -> i(x, "guide_id") == guideId)); }

    /** Guide card; star = rounded mean of review scores (seed star while there are none). */
    private JsonObject guideOut(JsonObject g) {
        List<JsonObject> rv = reviews(i(g, "id"));
        int sum = 0;
        for (JsonObject x : rv) sum += i(x, "integral");
        int star = rv.isEmpty() ? i(g, "star") : Math.round((float) sum / rv.size());
        return obj("id", i(g, "id"), "name", s(g, "name"), "avatar", s(g, "avatar"), "intro", s(g, "intro"),
                "star", star, "integral", i(g, "integral") + sum, "pingjia", rv.size());
    }

    /** Orders whose booking date has passed count as used: 预订中 (1) becomes 待评价 (2). */
    private void refreshOrders() {
        String today = today();
        for (JsonObject o : st.table("orders"))
            if (i(o, "status") == 1 && s(o, "booking_date").compareTo(today) < 0) { o.addProperty("status", 2); o.addProperty("updated_at", now()); }
    }

    private JsonObject ownOrder(Req r, JsonObject u) {
        refreshOrders();
        String sn = r.p("order_sn", "orderSn");
        int id = r.pi("id", 0);
        for (JsonObject o : st.table("orders"))
            if (i(o, "m_user_id") == i(u, "id") && (sn.isEmpty() ? i(o, "id") == id : s(o, "order_sn").equals(sn))) return o;
        throw fail(404, "订单不存在");
    }

    private void guideAndMapRoutes() {
        on("GET", "api/journey/guide/route", r -> obj("boutique", arr(filter(st.seedList("routes"), x -> x.get("boutique").getAsBoolean())),
                "all", st.seed.get("routes")));
        on("GET", "api/journey/guide/route/detail", r -> {
            JsonObject route = seedItem("routes", r);
            JsonArray guides = new JsonArray();
            for (JsonElement id : route.getAsJsonArray("guides")) guides.add(guideOut(byId(st.seedList("guides"), id.getAsInt())));
            JsonObject content = obj("id", i(route, "id"), "name", s(route, "name"), "cover", s(route, "cover"), "banner", route.get("banner"),
                    "info", s(route, "info"), "intro", s(route, "intro"), "ban", s(route, "ban"), "price", s(route, "price"));
            return obj("content", content, "notice", obj("info", st.seed.get("route_notice")), "guide", guides);
        });
        on("GET", "api/journey/guide/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : st.seedList("guides")) out.add(guideOut(g));
            return out;
        });
        on("GET", "api/journey/guide/detail", r -> {
            JsonObject g = byId(st.seedList("guides"), r.pi("id", r.pi("guide_id", 0)));
            if (g == null) throw fail(404, "导游不存在");
            return obj("daoyou", guideOut(g), "pingjia", arr(reviews(i(g, "id"))));
        });
        on("POST", "api/journey/guide/create_order", r -> {
            JsonObject u = user(r);
            JsonObject g = byId(st.seedList("guides"), r.pi("j_guide_id", 0)), route = byId(st.seedList("routes"), r.pi("j_guide_route_id", 0));
            if (g == null) throw fail(422, "导游不存在");
            if (route == null) throw fail(422, "路线不存在");
            if (r.p("name").isEmpty()) throw fail(422, "请填写联系人");
            if (!r.p("mobile").matches("[0-9-]{5,20}")) throw fail(422, "请填写正确的联系电话");
            if (!validDate(r.p("booking_date"))) throw fail(422, "请选择预约日期");
            int id = st.nextId("orders");
            String code;
            do { code = String.format("%08d", RND.nextInt(100000000)); } while (!filter(st.table("orders"), codeEq(code)).isEmpty());
            String now = now(), price = s(route, "price");
            JsonObject o = obj("id", id, "order_sn", "GD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id % 10000),
                    "code", code, "m_user_id", i(u, "id"), "j_guide_id", i(g, "id"), "j_guide_route_id", i(route, "id"),
                    "name", r.p("name"), "mobile", r.p("mobile"), "booking_date", r.p("booking_date"), "num", 1, "price", price,
                    "total_amount", (int) Math.round(Double.parseDouble(price)), "status", 1, "pay_time", null, "created_at", now, "updated_at", now,
                    "guide_name", s(g, "name"), "guide_avatar", s(g, "avatar"), "guide_route_name", s(route, "name"), "cover", s(route, "cover"));
            st.insert("orders", o);
            notify(i(u, "id"), "导游预约成功", "<p>订单号 " + s(o, "order_sn") + "，" + esc(s(route, "name")) + "，" + s(o, "booking_date")
                    + "，核销码 " + code + "。请到游客中心与导游会合，费用线下支付。</p>");
            r.msg = "预约成功";
            return o;
        });
        on("POST", "api/journey/user/order", r -> {
            int uid = i(user(r), "id");
            refreshOrders();
            String type = r.p("type");
            return listResult(page(desc(filter(st.table("orders"), o -> i(o, "m_user_id") == uid && (type.equals("1") ? i(o, "status") == 1
                    : type.equals("2") ? i(o, "status") == 2 || i(o, "status") == 3 : true))), r, 10));
        });
        on("POST", "api/journey/user/order/detail", r -> ownOrder(r, user(r)));
        on("POST", "api/journey/user/order/cancel", r -> {
            JsonObject o = ownOrder(r, user(r));
            if (i(o, "status") != 1) throw fail(422, "当前订单状态不可取消");
            o.addProperty("status", 4);
            o.addProperty("updated_at", now());
            r.msg = "订单已取消";
            return o;
        });
        on("POST", "api/journey/user/order/rating", r -> {
            JsonObject u = user(r), o = ownOrder(r, u);
            if (i(o, "status") == 3) throw fail(422, "该订单已评价");
            if (i(o, "status") != 2) throw fail(422, "订单尚未完成，暂不能评价");
            int score = Math.max(1, Math.min(5, r.pi("integral", r.pi("star", r.pi("score", 5)))));
            String text = r.p("evaluation", "content");
            st.insert("reviews", obj("id", st.nextId("reviews"), "guide_id", i(o, "j_guide_id"), "order_id", i(o, "id"), "m_user_id", i(u, "id"),
                    "user_name", s(u, "name"), "user_avatar", s(u, "avatar"), "evaluation", text.isEmpty() ? "好评" : text,
                    "integral", score, "evaluate_time", now().substring(0, 16)));
            o.addProperty("status", 3);
            o.addProperty("updated_at", now());
            r.msg = "评价成功";
            return o;
        });
        // ---- map
        on("GET", "api/iridium/resources/brigade-basic-resources", r -> {
            JsonObject m = st.seed.getAsJsonObject("map"), map = m.getAsJsonObject("map");
            Map<Integer, double[]> nodes = nodes();
            Map<Integer, String> icons = new HashMap<>();
            for (JsonObject t : list(m.getAsJsonArray("types"))) icons.put(i(t, "id"), t.getAsJsonArray("path").get(0).getAsString());
            JsonArray devices = new JsonArray();
            for (JsonObject d : list(m.getAsJsonArray("devices"))) {
                double[] p = nodes.get(i(d, "node"));
                String lng = String.valueOf(p[0]), lat = String.valueOf(p[1]);
                devices.add(obj("id", i(d, "id"), "b_zone_id", i(m, "b_zone_id"), "code", "D" + i(d, "id"), "i_eq_type_id", i(d, "type"),
                        "status", 1, "latitude_gis", lat, "longitude_gis", lng, "longitude", lng, "latitude", lat, "ip", "", "port", "",
                        "area", s(map, "name"), "name", s(d, "name"), "camera_url", "", "remark", null, "created_at", null, "updated_at", null,
                        "created_id", 0, "updated_id", 0, "path", arr(Collections.singletonList(icons.get(i(d, "type")))),
                        "geojson", null, "extra", obj("geojson", null), "introduction", s(d, "intro")));
            }
            r.msg = "";
            return obj("b_zone_id", i(m, "b_zone_id"), "map", map, "types", m.get("types"), "devices", devices);
        });
        on("POST", "api/iridium/dijkstra", this::shortestPath);
        on("GET", "api/iridium/gis/mapConfig/1", r -> new Raw("application/json; charset=utf-8", GSON.toJson(st.seed.get("map_style"))));
    }

    private static Predicate<JsonObject> codeEq(String code) { return o -> s(o, "code").equals(code); }

    private Map<Integer, double[]> nodes() {
        Map<Integer, double[]> nodes = new LinkedHashMap<>();
        for (JsonElement e : st.seed.getAsJsonObject("graph").getAsJsonArray("nodes")) {
            JsonArray n = e.getAsJsonArray();
            nodes.put(n.get(0).getAsInt(), new double[]{n.get(1).getAsDouble(), n.get(2).getAsDouble()});
        }
        return nodes;
    }

    /** Great-circle distance in metres between [lng, lat] points. */
    private static double meters(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]), dLa = la2 - la1, dLo = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double coord(Req r, String key) {
        try { return Double.parseDouble(r.p(key)); } catch (NumberFormatException e) { throw fail(422, "缺少起点或终点坐标"); }
    }

    /** Dijkstra over the seeded footpath graph, from the node nearest the start to the node nearest the end. */
    private Object shortestPath(Req r) {
        double[] start = {coord(r, "startlng"), coord(r, "startlat")}, end = {coord(r, "endlng"), coord(r, "endlat")};
        Map<Integer, double[]> nodes = nodes();
        Map<Integer, List<Integer>> adj = new HashMap<>();
        for (JsonElement e : st.seed.getAsJsonObject("graph").getAsJsonArray("edges")) {
            int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
            adj.computeIfAbsent(a, k -> new ArrayList<>()).add(b);
            adj.computeIfAbsent(b, k -> new ArrayList<>()).add(a);
        }
        int from = nearest(nodes, start), to = nearest(nodes, end);
        Map<Integer, Double> dist = new HashMap<>();
        Map<Integer, Integer> prev = new HashMap<>();
        Set<Integer> done = new HashSet<>();
        dist.put(from, 0.0);
        while (true) {
            Integer cur = null;
            for (Map.Entry<Integer, Double> e : dist.entrySet())
                if (!done.contains(e.getKey()) && (cur == null || e.getValue() < dist.get(cur))) cur = e.getKey();
            if (cur == null || cur == to) break;
            done.add(cur);
            for (int nb : adj.getOrDefault(cur, Collections.<Integer>emptyList())) {
                double d = dist.get(cur) + meters(nodes.get(cur), nodes.get(nb));
                if (d < dist.getOrDefault(nb, Double.MAX_VALUE)) { dist.put(nb, d); prev.put(nb, cur); }
            }
        }
        if (!dist.containsKey(to)) throw fail(404, "两点之间没有可达的游览路线");
        List<double[]> pts = new ArrayList<>();
        for (Integer n = to; n != null; n = prev.get(n)) pts.add(0, nodes.get(n));
        pts.add(0, start);
        pts.add(end);
        JsonArray out = new JsonArray();
        double total = 0;
        double[] last = null;
        for (double[] p : pts) {
            if (last != null && meters(last, p) < 0.5) continue; // skip duplicate points
            if (last != null) total += meters(last, p);
            JsonArray pair = new JsonArray();
            pair.add(p[0]);
            pair.add(p[1]);
            out.add(pair);
            last = p;
        }
        r.msg = String.format("路线规划成功，全程约%d米", Math.round(total));
        return out;
    }

    private static int nearest(Map<Integer, double[]> nodes, double[] p) {
        int best = -1;
        for (Map.Entry<Integer, double[]> e : nodes.entrySet())
            if (best < 0 || meters(p, e.getValue()) < meters(p, nodes.get(best))) best = e.getKey();
        return best;
    }
}
