/*
 * Stands in for the app's own server, which can't be had: the API of api.ApiService (paths api/...),
 * the Taobao IP look-up (service/getIpInfo.php) and the Qiniu upload host (form upload on "/",
 * resumable mkblk/bput/mkfile), with uploads served back at f/<key>. Everything is kept in memory;
 * it starts from seed.json and the files in seed/ next to this class. Written from the app's calls.
 * Start: PidouServer.start(0) (free port) returns the base URL; run the app with -Dpidou.server=<base URL>.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class PidouServer {

    private static final Gson GSON = new Gson();
    private static HttpServer http;

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with fresh seed data; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        if (http == null) {
            reset();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            http.start();
        }
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last verify code "sent by SMS" to this phone (also printed). */
    public static String verifyCode(String phone) {
        return codes.get(phone);
    }

    /** Test hook: a seed section (config, version, ...) that later answers are made from; change it in place. */
    public static JsonObject seed(String section) {
        return seed.getAsJsonObject(section);
    }

    /** Test hook: serves the bytes at f/<key>; returns their URL. */
    public static String putFile(String key, byte[] data) {
        files.put(key, data);
        return baseUrl() + "f/" + key;
    }

    /** Test hook: the devices registered through api/initDevice (userId, imei, uuid, time). */
    public static List<Map<String, Object>> devices() {
        return devices;
    }

    /** Test hook: the feedback received through api/feedback (content, userId, time). */
    public static List<Map<String, Object>> feedback() {
        return feedback;
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("pidou stand-in server at " + url + " (app: -Dpidou.server=" + url + ")");
    }

    // ---- state ----

    static class User {
        String id, mobile, password, nickName, headPic, inviteCode, weChat, masterId;
        Map<String, String> wechat;
        int coin, signDays;
        double cash;
        LocalDate lastSign;
        long lastBox, lastReading;
        Set<String> tasks = new HashSet<>(), ads = new HashSet<>();
        Map<String, String> favorites = new LinkedHashMap<>(); // articleId -> favourite id
        List<String> upvotes = new ArrayList<>(); // article ids
        List<Map<String, Object>> incomes = new ArrayList<>(), disciples = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
    }

    static class Media {
        String key, cover;
        int w, h;
        long size, duration; // duration in ms
        boolean gif, longPic, video;
    }

    static class Joke {
        String id, title, content, categoryCode, authorId;
        long timeCreated;
        int up, down, share;
        List<Media> media = new ArrayList<>();
        Set<String> diggers = new HashSet<>(), buriers = new HashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        String id, myId, articleId, userId, content, firstId, parentId;
        long timeCreated;
        int up;
        Set<String> likers = new HashSet<>();
        List<Media> media = new ArrayList<>();
        List<Comment> replies = new ArrayList<>();
    }

    static class Topic {
        String id, title, description, cover;
        boolean banner;
        List<String> jokes = new ArrayList<>(), bannerJokes = new ArrayList<>();
    }

    static class Msg {
        String id, title, content, category, actorId, commentId;
        long time;
        boolean interact, read;
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static JsonObject seed, rules;
    private static Map<String, User> users;
    private static Map<String, Joke> jokes;
    private static Map<String, Comment> comments;
    private static List<Topic> topics;
    private static Map<String, byte[]> files;
    private static Map<String, ByteArrayOutputStream> blocks;
    private static Set<String> tokens;
    private static List<Map<String, Object>> devices, feedback;
    private static int seq;
    private static String host; // of the current request, for URLs
    private static final Random random = new Random();

    private static void reset() throws IOException {
        codes.clear();
        users = new LinkedHashMap<>();
        jokes = new LinkedHashMap<>();
        comments = new HashMap<>();
        topics = new ArrayList<>();
        files = new HashMap<>();
        blocks = new HashMap<>();
        tokens = new HashSet<>();
        devices = new ArrayList<>();
        feedback = new ArrayList<>();
        seq = 0;
        seed = new JsonParser().parse(new String(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        rules = seed.getAsJsonObject("rules");
        JsonObject a = seed.getAsJsonObject("author");
        User author = newUser(a.get("mobile").getAsString(), random.nextLong() + "");
        author.nickName = a.get("nickName").getAsString();
        author.headPic = seedFile(a.get("headPic").getAsString());
        JsonArray list = seed.getAsJsonArray("jokes");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            Joke j = new Joke();
            j.id = "j" + (++seq);
            j.title = o.get("title").getAsString();
            j.content = o.get("content").getAsString();
            j.categoryCode = o.get("categoryCode").getAsString();
            j.authorId = author.id;
            j.timeCreated = System.currentTimeMillis() - (list.size() - i) * 3600000L;
            if (o.has("media")) {
                for (JsonElement f : o.getAsJsonArray("media")) {
                    String key = seedFile(f.getAsString());
                    Media m = probe(key, files.get(key));
                    if (o.has("cover")) {
                        m.cover = seedFile(o.get("cover").getAsString());
                        m.w = o.get("width").getAsInt();
                        m.h = o.get("height").getAsInt();
                        m.duration = o.get("duration").getAsLong() * 1000;
                    }
                    j.media.add(m);
                }
            }
            jokes.put(j.id, j);
            ids.add(j.id);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = "t" + (++seq);
            t.title = o.get("title").getAsString();
            t.description = o.get("description").getAsString();
            t.cover = seedFile(o.get("cover").getAsString());
            t.banner = o.get("banner").getAsBoolean();
            for (JsonElement n : o.getAsJsonArray("jokes")) t.jokes.add(ids.get(n.getAsInt()));
            for (JsonElement n : o.getAsJsonArray("bannerJokes")) t.bannerJokes.add(ids.get(n.getAsInt()));
            topics.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            seedFile(e.getAsJsonObject().get("thumb").getAsString());
            if (e.getAsJsonObject().has("webView")) seedFile(e.getAsJsonObject().get("webView").getAsString());
        }
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = PidouServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing resource server/" + name);
        return readAll(in);
    }

    private static String seedFile(String name) throws IOException {
        if (!files.containsKey(name)) files.put(name, resource("seed/" + name));
        return name;
    }

    // ---- HTTP ----

    private static class Req {
        String path, method;
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        byte[] body;
        HttpExchange ex;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String k, int def) {
            String v = s(k);
            return v == null ? def : Integer.parseInt(v);
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            form(r, ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(r, new String(r.body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                multipart(r, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                r.json = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (r.path.startsWith("/f/")) {
                byte[] data = files.get(URLDecoder.decode(r.path.substring(3), "UTF-8"));
                if (data == null) throw new Fail("404", "not found");
                send(ex, 200, data, mime(data));
            } else if (r.path.startsWith("/api/")) {
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    env.put("data", api(r));
                    env.put("success", true);
                } catch (RuntimeException f) {
                    env.put("success", false);
                    env.put("messageCode", f instanceof Fail ? ((Fail) f).code : "BAD_REQUEST");
                    env.put("message", f.getMessage());
                }
                json(ex, 200, env);
            } else if (r.path.equals("/service/getIpInfo.php")) {
                String ip = "myip".equals(r.s("ip")) ? ex.getRemoteAddress().getAddress().getHostAddress() : r.s("ip");
                JsonElement city = seed.getAsJsonObject("ipCities").get(ip);
                // Only ip and city are sent inside data; the Taobao service also returns country,
                // region, isp and other fields.
                json(ex, 200, m("code", 0, "data", m("ip", ip, "city", city == null ? "" : city.getAsString())));
            } else {
                json(ex, 200, upload(r));
            }
        } catch (Fail f) {
            json(ex, "404".equals(f.code) ? 404 : 401, m("error", f.getMessage()));
        } catch (RuntimeException e) {
            json(ex, 400, m("error", String.valueOf(e)));
        }
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            if (!r.p.containsKey(k)) r.p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, String boundary) {
        byte[] b = r.body, sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = indexOf(b, sep, start);
            if (next < 0) break;
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            String name = between(h, "name=\"", "\"");
            byte[] content = new byte[next - 2 - (head + 4)];
            System.arraycopy(b, head + 4, content, 0, content.length);
            if (h.contains("filename=")) r.files.put(name, content);
            else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a) + a.length();
        return s.substring(i, s.indexOf(b, i));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, Object o) throws IOException {
        send(ex, status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", "r" + System.nanoTime()); // the Qiniu SDK wants one
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    // ---- API ----

    private static Object api(Req r) {
        long now = System.currentTimeMillis();
        switch (r.path.substring(5)) {
            case "config":
                return seed.get("config");
            case "version":
                return seed.get("version");
            case "checkName":
                for (User u : users.values()) if (u.nickName.equals(r.s("name"))) return false;
                return true;
            case "checkPhone":
                return byPhone(r.s("phone")) != null;
            case "sendVerifyCode": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(r.s("phone"), code);
                System.out.println("verify code for " + r.s("phone") + ": " + code);
                return null;
            }
            case "register": {
                if (byPhone(r.s("phone")) != null) throw new Fail("PHONE_REGISTERED", "手机号已注册");
                if (r.s("password") == null) throw new Fail("PASSWORD_EMPTY", "密码不能为空");
                checkCode(r);
                User u = newUser(r.s("phone"), r.s("password"));
                double cash = rules.get("registerCash").getAsDouble();
                income(u, "注册红包", 0, cash, 1);
                message(u, "欢迎来到皮豆", "注册红包" + cash + "元已到账");
                return userView(u);
            }
            case "login": {
                User u = byPhone(r.s("phone"));
                if (u == null) throw new Fail("USER_NOT_FOUND", "手机号未注册");
                if (!u.password.equals(r.s("password"))) throw new Fail("PASSWORD_ERROR", "密码错误");
                return userView(u);
            }
            case "resetPassword": {
                User u = byPhone(r.s("phone"));
                if (u == null) throw new Fail("USER_NOT_FOUND", "手机号未注册");
                checkCode(r);
                if (r.s("password") == null) throw new Fail("PASSWORD_EMPTY", "密码不能为空");
                u.password = r.s("password");
                return null;
            }
            case "user":
            case "inviteCode":
                return userView(user(r));
            case "initDevice":
                devices.add(m("userId", r.s("userId"), "imei", r.header("imei"), "uuid", r.header("uuid"), "time", now));
                return null;
            case "bindWeChat": {
                User u = user(r);
                boolean had = u.wechat != null;
                if (!had) {
                    u.wechat = new HashMap<>(r.p);
                    u.wechat.remove("userId");
                }
                return m("hasWechat", had);
            }
            case "uploadAvatar": {
                User u = user(r);
                byte[] file = r.files.get("file");
                if (file == null) throw new Fail("FILE_MISSING", "没有图片");
                u.headPic = store(null, file);
                return userView(u);
            }
            case "updateNickname": {
                User u = user(r);
                if (r.s("nickname") == null) throw new Fail("NICKNAME_EMPTY", "昵称不能为空");
                u.nickName = r.s("nickname");
                return null;
            }
            case "updateWeChat":
                user(r).weChat = r.s("weChat");
                return null;
            case "jokeTypes": {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("jokeTypes")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("deleted", false);
                    out.add(o);
                }
                return out;
            }
            case "jokes":
                return feed(r);
            case "deleteHistory": // the feed keeps no history: it answers from the joke the app names
                return null;
            case "joke":
                return jokeView(joke(r.s("id")), viewer(r));
            case "comments": {
                Joke j = joke(r.s("articleId"));
                return replies(j.comments, r, viewer(r), "Comments");
            }
            case "comment":
                return commentView(comment(r.s("commentId")), viewer(r));
            case "replies":
                return replies(comment(r.s("commentId")).replies, r, viewer(r), "Replys");
            case "topics": {
                List<Object> out = new ArrayList<>();
                for (Topic t : topics) {
                    if (r.i("type", 0) == 1 && !t.banner) continue;
                    out.add(m("id", t.id, "title", t.title, "description", t.description, "coverUrl", url(t.cover)));
                }
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "topicBanners":
            case "topicJokes": {
                Topic t = null;
                for (Topic x : topics) if (x.id.equals(r.s("id"))) t = x;
                if (t == null) throw new Fail("TOPIC_NOT_FOUND", "话题不存在");
                List<Object> out = new ArrayList<>();
                for (String id : r.path.endsWith("Banners") ? t.bannerJokes : t.jokes) {
                    if (jokes.containsKey(id)) out.add(jokeView(jokes.get(id), viewer(r)));
                }
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "banners": {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject o = e.getAsJsonObject();
                    out.add(m("thumbUrl", url(o.get("thumb").getAsString()), "route", o.get("route").getAsString(),
                            "webView", o.has("webView") ? url(o.get("webView").getAsString()) : null, "needLogin", o.get("needLogin").getAsBoolean()));
                }
                return out;
            }
            case "digg": {
                Joke j = joke(r.s("jokeId"));
                String v = viewer(r);
                if (!j.diggers.add(v)) throw new Fail("ALREADY_DIGGED", "您已经顶过");
                j.up++;
                User u = users.get(v);
                if (u != null) u.upvotes.add(j.id);
                return null;
            }
            case "bury": {
                Joke j = joke(r.s("jokeId"));
                if (!j.buriers.add(viewer(r))) throw new Fail("ALREADY_BURIED", "您已经踩过");
                j.down++;
                return null;
            }
            case "likeComment": {
                Comment c = comment(r.s("commentId"));
                String v = viewer(r);
                if (!c.likers.add(v)) throw new Fail("ALREADY_DIGGED", "您已经顶过");
                c.up++;
                if (c.userId != null && !c.userId.equals(v)) interact(users.get(c.userId), "UPVOTE", null, v, c);
                return null;
            }
            case "likeArticle": {
                User u = user(r);
                joke(r.s("articleId"));
                if (!u.favorites.containsKey(r.s("articleId"))) u.favorites.put(r.s("articleId"), "f" + (++seq));
                return null;
            }
            case "unlikeArticle":
                if (user(r).favorites.remove(r.s("articleId")) == null) throw new Fail("LIKED_ARTICLE_NOT_FOUND", "没有收藏过");
                return null;
            case "share":
                joke(r.s("id")).share++;
                return null;
            case "uploadToken": {
                String policy = GSON.toJson(m("scope", "pidou", "deadline", now / 1000 + 3600));
                Base64.Encoder b64 = Base64.getUrlEncoder();
                String token = "pidou:" + b64.encodeToString(sha1((policy + random.nextLong()).getBytes(StandardCharsets.UTF_8)))
                        + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                tokens.add(token);
                return token;
            }
            case "publishComment":
                return commentView(publish(r.json, now), viewer(r));
            case "myComments": {
                User u = user(r);
                List<Object> out = new ArrayList<>();
                for (Comment c : mine(u)) {
                    out.add(m("id", c.myId, "article", jokeView(jokes.get(c.articleId), u.id), "comment", commentView(c, u.id),
                            "firstLevelComment", c.firstId == null ? null : commentView(comments.get(c.firstId), u.id)));
                }
                return page(out, r.i("page", 0), 10);
            }
            case "deleteComment": {
                Comment c = comment(r.s("commentId"));
                if (!c.myId.equals(r.s("myCommentId"))) throw new Fail("COMMENT_NOT_FOUND", "评论不存在");
                (c.firstId == null ? jokes.get(c.articleId).comments : comments.get(c.firstId).replies).remove(c);
                comments.remove(c.id);
                for (Comment x : c.replies) comments.remove(x.id);
                return null;
            }
            case "myFavorites": {
                User u = user(r);
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, String> e : u.favorites.entrySet()) {
                    if (jokes.containsKey(e.getKey())) out.add(0, m("id", e.getValue(), "article", jokeView(jokes.get(e.getKey()), u.id)));
                }
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "myUpvotes": {
                User u = user(r);
                List<Object> out = new ArrayList<>();
                for (String id : u.upvotes) if (jokes.containsKey(id)) out.add(0, m("article", jokeView(jokes.get(id), u.id)));
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "deleteUpvotes": {
                User u = users.get(r.json.get("userId").getAsString());
                if (u == null) throw new Fail("USER_NOT_REGISTERED", "用户不存在");
                for (JsonElement id : r.json.getAsJsonArray("ids")) {
                    Joke j = jokes.get(id.getAsString());
                    if (u.upvotes.remove(id.getAsString()) && j != null && j.diggers.remove(u.id)) j.up--;
                }
                return null;
            }
            case "feedback":
                if (r.s("content") == null) throw new Fail("CONTENT_EMPTY", "内容不能为空");
                feedback.add(m("content", r.s("content"), "userId", r.s("userId"), "time", now));
                return m();
            case "messages": {
                User u = user(r);
                boolean interact = Boolean.parseBoolean(r.s("interact"));
                List<Object> out = new ArrayList<>();
                for (Msg g : u.messages) {
                    if (g.interact != interact) continue;
                    g.read = true;
                    out.add(0, interact ? interactView(g, u) : m("id", g.id, "title", g.title, "content", g.content, "timeCreated", g.time));
                }
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "clearUnread":
                for (Msg g : user(r).messages) g.read = true;
                return null;
            case "signIn": {
                User u = user(r);
                LocalDate today = LocalDate.now();
                if (today.equals(u.lastSign)) return -1;
                u.signDays = today.minusDays(1).equals(u.lastSign) ? u.signDays % 7 + 1 : 1;
                u.lastSign = today;
                int coins = seed.getAsJsonArray("signCoins").get(u.signDays - 1).getAsInt();
                income(u, "签到奖励", coins, 0, 0);
                return coins;
            }
            case "signTreasureBox": {
                User u = user(r);
                LocalDate today = LocalDate.now();
                boolean kept = today.equals(u.lastSign) || today.minusDays(1).equals(u.lastSign);
                return m("signDays", kept ? u.signDays : 0, "hasSignToday", today.equals(u.lastSign), "systemTime", now,
                        "isCanOpenTreasures", now - u.lastBox >= boxMillis(), "lastOpenTreasuresTimes", u.lastBox,
                        "signCoinList", seed.get("signCoins"));
            }
            case "signCoins":
                return seed.get("signCoins");
            case "openTreasureBox": {
                User u = user(r);
                if (now - u.lastBox < boxMillis()) return -1;
                u.lastBox = now;
                int coins = rules.get("treasureCoins").getAsInt();
                income(u, "开宝箱", coins, 0, 0);
                return coins;
            }
            case "readingReward": {
                User u = user(r);
                if (now - u.lastReading < seed.getAsJsonObject("config").get("duration").getAsLong() * 1000) {
                    throw new Fail("REWARD_TOO_OFTEN", "阅读奖励太频繁");
                }
                u.lastReading = now;
                income(u, "阅读奖励", rules.get("readingCoins").getAsInt(), 0, 0);
                return null;
            }
            case "readAd": {
                User u = user(r);
                int type = r.i("type", 0);
                if (!u.ads.add(type + "|" + LocalDate.now())) return false;
                income(u, "浏览奖励", rules.getAsJsonArray("adCoins").get(type).getAsInt(), 0, 0);
                return true;
            }
            case "checkTasks": {
                User u = user(r);
                if (u.tasks.add("LOGIN_FISRT")) income(u, "首次登录", seed.getAsJsonObject("taskCoins").get("LOGIN_FISRT").getAsInt(), 0, 0);
                return null;
            }
            case "finishTask": {
                User u = user(r);
                JsonElement coins = seed.getAsJsonObject("taskCoins").get(String.valueOf(r.s("taskType")));
                if (coins == null) throw new Fail("TASK_NOT_FOUND", "任务不存在");
                if (!u.tasks.add(r.s("taskType"))) throw new Fail("TASK_HAS_ALREADY_FINISHED", "任务已经完成");
                income(u, "完成任务", coins.getAsInt(), 0, 0);
                return null;
            }
            case "fund": {
                User u = user(r);
                LocalDate yesterday = LocalDate.now().minusDays(1);
                int coin = 0;
                double cash = 0;
                for (Map<String, Object> in : u.incomes) {
                    if (!yesterday.equals(in.get("day"))) continue;
                    coin += (Integer) in.get("coinAmount");
                    cash += Math.max(0, (Double) in.get("cashAmount"));
                }
                return m("currentTotalCash", u.cash, "yesterdayCash", cash, "yesterdayCoin", coin,
                        "yesterdayRate", rules.get("coinRate").getAsDouble());
            }
            case "income": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> in : user(r).incomes) {
                    if ((Integer) in.get("amountType") != r.i("type", 0)) continue;
                    Map<String, Object> o = new LinkedHashMap<>(in);
                    o.remove("day");
                    out.add(0, o);
                }
                return page(out, r.i("page", 0), r.i("pageSize", 10));
            }
            case "coupons":
                return seed.get("coupons");
            case "exchangeCoupon": {
                User u = user(r);
                int type = r.i("couponType", 0), amount = r.i("amount", 0);
                boolean known = false;
                for (JsonElement e : seed.getAsJsonArray("coupons")) {
                    JsonObject o = e.getAsJsonObject();
                    known |= o.get("couponType").getAsInt() == type && o.get("couponAmount").getAsInt() == amount;
                }
                if (!known) throw new Fail("COUPON_NOT_FOUND", "没有这种券");
                if (type == 1 && u.weChat == null) throw new Fail("WECHAT_NOT_SET", "请先填写微信号");
                if (u.cash < amount) throw new Fail("BALANCE_NOT_ENOUGH", "余额不足");
                Map<String, Object> in = income(u, type == 1 ? "微信提现" : "话费充值", 0, -amount, 1);
                in.put("accountsStatus", 0);
                message(u, "提交申请成功", in.get("title") + " " + amount + "元，审核中");
                return null;
            }
            case "inputInviteCode": {
                User u = user(r);
                User master = null;
                for (User x : users.values()) if (x.inviteCode.equalsIgnoreCase(String.valueOf(r.s("code")))) master = x;
                if (master == null) throw new Fail("INVITE_CODE_NOT_FOUND", "邀请码不存在");
                if (master == u) throw new Fail("INVITE_CODE_SELF", "不能拜自己为师");
                if (u.masterId != null) throw new Fail("ALREADY_HAS_MASTER", "您已经有师傅了");
                u.masterId = master.id;
                int coins = rules.get("inviteCoins").getAsInt();
                income(master, "收徒奖励", coins, 0, 0);
                String mobile = u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
                master.disciples.add(m("masterId", master.id, "pupilId", u.id, "rewardCoins", coins, "rewardTimes", 1,
                        "lastRewardDate", LocalDate.now().toString(), "mobile", mobile));
                message(master, "收徒成功", mobile + " 拜您为师，奖励" + coins + "金币");
                return null;
            }
            case "disciples":
                return user(r).disciples;
            default:
                throw new Fail("NOT_FOUND", "no such api: " + r.path);
        }
    }

    private static User newUser(String phone, String password) {
        User u = new User();
        u.id = "u" + (++seq);
        u.mobile = phone;
        u.password = password;
        u.nickName = "皮友" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = Integer.toString(100000 + seq * 7919 % 900000, 36).toUpperCase();
        users.put(u.id, u);
        return u;
    }

    private static User byPhone(String phone) {
        for (User u : users.values()) if (u.mobile.equals(phone)) return u;
        return null;
    }

    private static void checkCode(Req r) {
        if (r.s("verifyCode") == null || !r.s("verifyCode").equals(codes.get(r.s("phone")))) {
            throw new Fail("VERIFY_CODE_ERROR", "验证码错误");
        }
        codes.remove(r.s("phone"));
    }

    /** The user named by the userId parameter (or the userId header). */
    private static User user(Req r) {
        String id = r.s("userId") != null ? r.s("userId") : r.header("userId");
        User u = id == null ? null : users.get(id);
        if (u == null) throw new Fail("USER_NOT_REGISTERED", "用户不存在");
        return u;
    }

    /** Who is looking: the user id if any, else the device. */
    private static String viewer(Req r) {
        String[] ids = {r.s("userId"), r.header("userId"), r.header("uuid")};
        for (String id : ids) if (id != null && !id.isEmpty()) return id;
        return r.ex.getRemoteAddress().getAddress().getHostAddress();
    }

    private static Joke joke(String id) {
        Joke j = id == null ? null : jokes.get(id);
        if (j == null) throw new Fail("ARTICLE_NOT_FOUND", "段子不存在");
        return j;
    }

    private static Comment comment(String id) {
        Comment c = id == null ? null : comments.get(id);
        if (c == null) throw new Fail("COMMENT_NOT_FOUND", "评论不存在");
        return c;
    }

    private static long boxMillis() {
        return rules.get("treasureHours").getAsLong() * 3600000L;
    }

    private static Map<String, Object> income(User u, String title, int coin, double cash, int type) {
        u.coin += coin;
        u.cash += cash;
        Map<String, Object> in = m("title", title, "coinAmount", coin, "cashAmount", cash, "amountType", type,
                "accountsStatus", 2, "timeLastUpdated", System.currentTimeMillis(), "day", LocalDate.now());
        u.incomes.add(in);
        return in;
    }

    private static void message(User u, String title, String content) {
        Msg g = new Msg();
        g.id = "g" + (++seq);
        g.title = title;
        g.content = content;
        g.time = System.currentTimeMillis();
        u.messages.add(g);
    }

    private static void interact(User to, String category, String content, String actorId, Comment c) {
        if (to == null) return;
        message(to, null, content);
        Msg g = to.messages.get(to.messages.size() - 1);
        g.interact = true;
        g.category = category;
        g.actorId = actorId;
        g.commentId = c.id;
    }

    /** The category's jokes, newest first, after the one the request names (id; from the first if none or it is the last). */
    private static List<Object> feed(Req r) {
        String cat = r.s("category");
        List<Joke> list = new ArrayList<>();
        for (Joke j : jokes.values()) {
            if (cat != null && !cat.equals("RECOMMEND") && !cat.equals(j.categoryCode)) continue;
            list.add(0, j);
        }
        int from = 0;
        for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(r.s("id"))) from = (i + 1) % list.size();
        List<Object> out = new ArrayList<>();
        for (Joke j : list.subList(from, Math.min(list.size(), from + r.i("pageSize", 10)))) out.add(jokeView(j, viewer(r)));
        return out;
    }

    private static List<Comment> hot(List<Comment> list) {
        List<Comment> hot = new ArrayList<>();
        for (Comment c : list) if (c.up >= rules.get("hotLikes").getAsInt()) hot.add(c);
        Collections.sort(hot, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return b.up != a.up ? b.up - a.up : Long.compare(b.timeCreated, a.timeCreated);
            }
        });
        return hot.subList(0, Math.min(hot.size(), rules.get("hotMax").getAsInt()));
    }

    /** CommentResponse / ReplyDetailResponse: hot and fresh (newest first, made before timeStamp) of a list. */
    private static Map<String, Object> replies(List<Comment> list, Req r, String viewer, String noun) {
        long ts = r.s("timeStamp") != null ? Long.parseLong(r.s("timeStamp")) : System.currentTimeMillis();
        List<Object> hot = new ArrayList<>(), fresh = new ArrayList<>();
        for (Comment c : hot(list)) hot.add(commentView(c, viewer));
        for (Comment c : list) if (c.timeCreated <= ts) fresh.add(0, commentView(c, viewer));
        return m("hot" + noun, hot, "fresh" + noun, page(fresh, r.i("page", 0), r.i("pageSize", 10)),
                "hot" + noun + "Num", hot.size(), "fresh" + noun + "Num", list.size(), "timeStamp", ts);
    }

    private static Comment publish(JsonObject o, long now) {
        Joke j = joke(str(o, "articleId"));
        Comment c = new Comment();
        c.id = "c" + (++seq);
        c.myId = "mc" + seq;
        c.articleId = j.id;
        c.userId = users.containsKey(str(o, "userId")) ? str(o, "userId") : null;
        c.content = str(o, "content");
        c.firstId = str(o, "firstLevelCommentId");
        c.parentId = str(o, "parentCommentId");
        c.timeCreated = now;
        if (o.has("mediaReqList")) {
            for (JsonElement e : o.getAsJsonArray("mediaReqList")) {
                JsonObject q = e.getAsJsonObject();
                byte[] data = files.get(str(q, "key"));
                if (data == null) throw new Fail("MEDIA_NOT_FOUND", "文件未上传");
                Media m = probe(str(q, "key"), data);
                if (m.video) m.cover = cover(m);
                c.media.add(m);
            }
        }
        if ((c.content == null || c.content.isEmpty()) && c.media.isEmpty()) throw new Fail("CONTENT_EMPTY", "评论不能为空");
        if (c.firstId == null) {
            j.comments.add(c);
        } else {
            Comment first = comment(c.firstId), parent = comment(c.parentId != null ? c.parentId : c.firstId);
            first.replies.add(c);
            if (parent.userId != null && !parent.userId.equals(c.userId)) interact(users.get(parent.userId), "COMMENT", c.content, c.userId, c);
        }
        comments.put(c.id, c);
        return c;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static List<Comment> mine(User u) {
        List<Comment> out = new ArrayList<>();
        for (Joke j : jokes.values()) {
            for (Comment c : j.comments) {
                if (u.id.equals(c.userId)) out.add(c);
                for (Comment x : c.replies) if (u.id.equals(x.userId)) out.add(x);
            }
        }
        Collections.sort(out, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return Long.compare(b.timeCreated, a.timeCreated);
            }
        });
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- views (field names of the app's beans) ----

    private static String url(String key) {
        return key == null ? null : host + "f/" + key;
    }

    private static Map<String, Object> brief(String userId) {
        User u = userId == null ? null : users.get(userId);
        return u == null ? null : m("id", u.id, "nickName", u.nickName, "headPic", url(u.headPic));
    }

    private static Map<String, Object> userView(User u) {
        int sys = 0, inter = 0, comments = mine(u).size();
        for (Msg g : u.messages) {
            if (!g.read && g.interact) inter++;
            if (!g.read && !g.interact) sys++;
        }
        Map<String, Object> v = brief(u.id);
        v.putAll(m("mobile", u.mobile, "hasNewSystemNotify", sys > 0, "hasNewInteractNotify", inter > 0,
                "newSystemNotifyNum", sys, "newInteractNotifyNum", inter, "likeNum", u.favorites.size(),
                "upvoteNum", u.upvotes.size(), "commentNum", comments, "inviteCode", u.inviteCode, "weChat", u.weChat,
                "coin", u.coin, "cash", u.cash, "hasMaster", u.masterId != null));
        return v;
    }

    private static Map<String, Object> mediaView(Media m) {
        String cover = url(m.cover != null ? m.cover : m.key);
        return m("coverUrl", cover, "webpUrl", cover, "originalUrl", url(m.key), "qiNiuUrl", m.video ? url(m.key) : null,
                "w", m.w, "h", m.h, "width", m.w, "height", m.h, "size", m.size, "duration", m.duration / 1000,
                "gif", m.gif, "longPic", m.longPic, "normal", !m.gif && !m.longPic && !m.video, "video", m.video);
    }

    private static List<Object> mediaViews(List<Media> list) {
        List<Object> out = new ArrayList<>();
        for (Media m : list) out.add(mediaView(m));
        return out;
    }

    private static Map<String, Object> jokeView(Joke j, String viewer) {
        int cmt = 0;
        Object video = null;
        for (Comment c : j.comments) cmt += 1 + c.replies.size();
        for (Media m : j.media) if (m.video) video = mediaView(m);
        List<Object> god = new ArrayList<>();
        for (Comment c : hot(j.comments)) god.add(commentView(c, viewer));
        User u = users.get(viewer);
        return m("id", j.id, "title", j.title, "content", j.content, "categoryCode", j.categoryCode,
                "coverUrl", j.media.isEmpty() ? null : mediaView(j.media.get(0)).get("coverUrl"),
                "cmt", cmt, "share", j.share, "up", j.up, "down", j.down, "diggCount", j.up, "shareCount", j.share,
                "timeCreated", j.timeCreated, "godComment", god, "mediaDTOList", mediaViews(j.media), "videoDetail", video,
                "userInfo", brief(j.authorId), "liked", u != null && u.favorites.containsKey(j.id), "upvoted", j.diggers.contains(viewer));
    }

    private static Map<String, Object> commentView(Comment c, String viewer) {
        Comment parent = c.parentId == null ? null : comments.get(c.parentId);
        return m("id", c.id, "articleId", c.articleId, "userId", c.userId, "content", c.content, "up", c.up,
                "reply", c.replies.size(), "upVoteNum", c.up, "timeCreated", c.timeCreated, "userInfo", brief(c.userId),
                "replyUserInfo", parent == null ? null : brief(parent.userId), "mediaDTOList", mediaViews(c.media),
                "digged", c.likers.contains(viewer), "godComment", c.up >= rules.get("hotLikes").getAsInt());
    }

    private static Map<String, Object> interactView(Msg g, User u) {
        Comment c = comments.get(g.commentId);
        Comment first = c == null || c.firstId == null ? null : comments.get(c.firstId);
        Comment parent = c == null ? null : comments.get(c.parentId != null ? c.parentId : String.valueOf(c.firstId));
        return m("category", g.category, "content", g.content, "currentComment", c == null ? null : commentView(c, u.id),
                "firstLevelComment", first == null ? null : commentView(first, u.id),
                "parentLevelComment", parent == null ? null : commentView(parent, u.id),
                "replyUser", brief(g.actorId), "timeCreated", g.time);
    }

    // ---- uploads (Qiniu) ----

    private static Object upload(Req r) {
        String path = r.path;
        if (path.equals("/") && r.method.equals("POST")) {
            token(r.s("token"));
            byte[] file = r.files.get("file");
            if (file == null) throw new Fail("400", "no file");
            return info(store(r.s("key"), file));
        }
        token(String.valueOf(r.header("Authorization")).replace("UpToken ", ""));
        String[] seg = path.substring(1).split("/");
        CRC32 crc = new CRC32();
        crc.update(r.body);
        // mkblk ignores the block size in its path, and bput ignores the chunk offset. The chunk
        // is simply appended to the buffer kept under ctx, and the same ctx is returned for the
        // whole block. Qiniu hands out a new ctx after each chunk and fills in checksum, which is
        // left empty here.
        if (seg[0].equals("mkblk") || seg[0].equals("bput")) {
            String ctx = seg[0].equals("bput") ? seg[1] : "ctx" + (++seq);
            if (seg[0].equals("mkblk")) blocks.put(ctx, new ByteArrayOutputStream());
            ByteArrayOutputStream block = blocks.get(ctx);
            if (block == null) throw new Fail("400", "bad ctx");
            block.write(r.body, 0, r.body.length);
            return m("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size());
        }
        // mkfile ignores the file size in its path and every pair except key, such as mimeType or
        // user variables. Pairs are read two segments at a time from the third segment on, and
        // each ctx in the body must still be in blocks.
        if (seg[0].equals("mkfile")) {
            String key = null;
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                byte[] b = blocks.remove(ctx).toByteArray();
                all.write(b, 0, b.length);
            }
            return info(store(key, all.toByteArray()));
        }
        throw new Fail("404", "not found");
    }

    private static void token(String token) {
        // Only membership in the set filled by api/uploadToken is checked here. Qiniu verifies the
        // token's signature and rejects a token whose put policy deadline has passed; here the
        // deadline in the policy is never read.
        if (!tokens.contains(token)) throw new Fail("401", "bad token");
    }

    private static String store(String key, byte[] data) {
        // A file sent without a key is named by the lowercase hex SHA-1 of its bytes here, where
        // Qiniu names it by its etag hash.
        if (key == null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : sha1(data)) hex.append(String.format("%02x", b));
            key = hex.toString();
        }
        files.put(key, data);
        return key;
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the upload answers (the app reads it as QiNiuResponse). */
    private static Map<String, Object> info(String key) {
        Media m = probe(key, files.get(key));
        if (!m.video) return m("key", key, "imageInfo", m("format", format(files.get(key)), "width", m.w, "height", m.h, "size", m.size));
        return m("key", key, "size", String.valueOf(m.size), "width", m.w, "height", m.h,
                "displayAspectRatio", m.h == 0 ? "" : m.w + ":" + m.h, "duration", String.format(Locale.ROOT, "%.3f", m.duration / 1000.0));
    }

    /** Looks at a stored file: an image (size, gif, long) or else a video (MP4 boxes give size and duration). */
    private static Media probe(String key, byte[] data) {
        Media m = new Media();
        m.key = key;
        m.size = data.length;
        BufferedImage img = null;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            // not an image
        }
        if (img != null) {
            m.w = img.getWidth();
            m.h = img.getHeight();
            m.gif = "gif".equals(format(data));
            m.longPic = m.h > 3 * m.w;
            return m;
        }
        m.video = true;
        int at = indexOf(data, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (at > 0) {
            boolean v1 = data[at + 4] == 1;
            long scale = be(data, at + (v1 ? 24 : 16), 4), length = be(data, at + (v1 ? 28 : 20), v1 ? 8 : 4);
            m.duration = scale == 0 ? 0 : length * 1000 / scale;
        }
        for (at = indexOf(data, "tkhd".getBytes(StandardCharsets.ISO_8859_1), 0); at > 0 && m.w == 0;
             at = indexOf(data, "tkhd".getBytes(StandardCharsets.ISO_8859_1), at + 4)) {
            int end = at - 4 + (int) be(data, at - 4, 4);
            m.w = (int) (be(data, end - 8, 4) >> 16);
            m.h = (int) (be(data, end - 4, 4) >> 16);
        }
        return m;
    }

    /** An uploaded video's cover: a plain grey picture of its size (the storage service would take a frame of it). */
    private static String cover(Media m) {
        BufferedImage img = new BufferedImage(Math.max(m.w, 16), Math.max(m.h, 9), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0x808080);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store(null, out.toByteArray());
    }

    private static long be(byte[] b, int at, int n) {
        long v = 0;
        for (int i = 0; i < n && at + i < b.length; i++) v = v << 8 | (b[at + i] & 0xff);
        return v;
    }

    private static String format(byte[] data) {
        try {
            ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            return readers.hasNext() ? readers.next().getFormatName().toLowerCase() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String mime(byte[] data) {
        String f = format(data);
        if (f != null) return "image/" + (f.equals("jpg") ? "jpeg" : f);
        if (data.length > 0 && data[0] == '<') return "text/html; charset=utf-8";
        if (data.length > 12 && new String(data, 8, 4, StandardCharsets.ISO_8859_1).equals("AVI ")) return "video/x-msvideo";
        return "video/mp4";
    }
}
