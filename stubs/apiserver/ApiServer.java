/*
 * Stand-in for the app's API backend (https://api.app.example/), which cannot be had here.
 * A small HTTP server on the JDK's com.sun.net.httpserver with its data in memory. It answers
 * every path that ServerApi calls with the envelope {"result":{"err":..,"msg":..},"content":..},
 * each reply computed from the request and the stored data:
 * - an SMS code is issued per mobile (logged, and read with smsCode) and checked once at check-in;
 *   check-in creates the user on first use and returns a token, the user id and IM credentials
 *   (the IM user name is the user id); an unknown token gets err 2009, a replaced or old one 2010,
 *   a write without a token 2008;
 * - follow, blacklist and chat relations, seen from both sides; remark names per viewer;
 * - topic categories (1 is the feedback one), topics, comments, timeline posts and their comments,
 *   likes that count once per user, uploads kept and served back at absolute URLs, settings,
 *   role switch, search and reports;
 * - engine/init_android answers with the version and download link the server is configured with.
 * In process: ApiServer.start(0) listens on 127.0.0.1 on a free port, url() gives its base URL.
 * On its own: java stubs/apiserver/ApiServer.java [port], with -Dapiserver.app_version,
 * -Dapiserver.app_download_url, -Dapiserver.app_update_type and -Dapiserver.hosts (mobiles of hosts).
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final long TOKEN_TTL = 30L * 24 * 3600 * 1000;
    static final String[] SETTINGS = {"sound", "vibra", "search", "notification"};
    static final String[] REPORT_KEYS = {"user", "topic", "comment", "img", ""};

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        int id;
        String cc = "", mobile = "", nickname, avatar = "", cover = "", brief = "", want = "";
        String type = "0", role = "0", token = "", imPassword;
        int setting = 15, homeTopic;
        long created, tokenTime;
    }

    /** A topic, timeline post or comment; parent is the category, topic or post it belongs to. */
    static class Item {
        int id, user, parent;
        String txt, img;
        long created, updated;
        final Set<Integer> lauds = new HashSet<Integer>();
    }

    static class Category {
        int id;
        String title, subtitle;
        long created;
    }

    static class Code {
        String cc, code;
        long expires;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new Random();
    private String appVersion = "1.0.0", appDownloadUrl = "", appUpdateType = "0";

    private final Map<Integer, User> users = new TreeMap<Integer, User>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Set<String> hostMobiles = new HashSet<String>();
    private final Map<Integer, Category> categories = new TreeMap<Integer, Category>();
    private final TreeMap<Integer, Item> topics = new TreeMap<Integer, Item>();
    private final TreeMap<Integer, Item> topicComments = new TreeMap<Integer, Item>();
    private final TreeMap<Integer, Item> timelines = new TreeMap<Integer, Item>();
    private final TreeMap<Integer, Item> timelineComments = new TreeMap<Integer, Item>();
    private final Set<String> follows = new HashSet<String>();
    private final Set<String> blacklists = new HashSet<String>();
    private final Set<String> chats = new HashSet<String>();
    private final Map<String, String> aliases = new HashMap<String, String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private int nextUserId = 10001, nextId = 1;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        long now = now();
        String[][] seed = {{"暖遇问题反馈", "说说你遇到的问题和建议"}, {"情感", "说出你的心事"},
                {"生活", "日常的点滴"}, {"职场", "工作里的酸甜苦辣"}};
        for (String[] s : seed) {
            Category c = new Category();
            c.id = categories.size() + 1;
            c.title = s[0];
            c.subtitle = s[1];
            c.created = now;
            categories.put(c.id, c);
        }
        User host = newUser("", "", "小暖");
        host.type = "1";
        host.role = "1";
        host.brief = "暖遇的暖姐姐";
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    /** The base URL, "http://127.0.0.1:port/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued to this mobile that is not used yet, or null. */
    public synchronized String smsCode(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** What engine/init_android answers: the newest version, its download link and "0" (optional) or another number (forced). */
    public synchronized void setAppUpdate(String version, String downloadUrl, String updateType) {
        appVersion = version;
        appDownloadUrl = downloadUrl;
        appUpdateType = updateType;
    }

    /** Makes the user with this mobile a host, now or when the mobile checks in first. */
    public synchronized void makeHost(String mobile) {
        hostMobiles.add(mobile);
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                u.type = "1";
                u.role = "1";
            }
        }
    }

    /** The reports received, each with the fields the reporter sent. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<Map<String, String>>(reports);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.setAppUpdate(System.getProperty("apiserver.app_version", "1.0.0"),
                System.getProperty("apiserver.app_download_url", ""),
                System.getProperty("apiserver.app_update_type", "0"));
        for (String mobile : System.getProperty("apiserver.hosts", "").split(",")) {
            if (!mobile.trim().isEmpty()) {
                server.makeHost(mobile.trim());
            }
        }
        System.out.println(server.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Paths come as "//topic/...", "user/get_homepage/?&..." and so on: read them raw.
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/").replaceAll("^/|/$", "");
            byte[] out;
            int status = 200;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("uploads/")) {
                synchronized (this) {
                    out = uploads.get(path.substring(8));
                }
                type = "image/jpeg";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> p = new HashMap<String, String>();
                Map<String, byte[]> files = new HashMap<String, byte[]>();
                parseForm(target.length > 1 ? target[1] : null, p);
                byte[] body = readAll(ex.getRequestBody());
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (ct.startsWith("multipart/form-data")) {
                    parseMultipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
                } else {
                    parseForm(new String(body, StandardCharsets.ISO_8859_1), p);
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                String reply = reply(path, p, files.get("data"), host == null ? url() : "http://" + host + "/");
                if (reply == null) {
                    status = 404;
                    reply = envelope(404, "没有这个接口", null, new LinkedHashMap<String, Object>());
                }
                out = reply.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The JSON reply, or null for a path that is not part of the API. */
    private synchronized String reply(String path, Map<String, String> p, byte[] file, String base) {
        Map<String, Object> env = new LinkedHashMap<String, Object>();
        try {
            Object content = route(path, p, file, base, env);
            return content == NO_ROUTE ? null : envelope(0, "", content, env);
        } catch (Err e) {
            return envelope(e.code, e.getMessage(), null, env);
        }
    }

    private static String envelope(int err, String msg, Object content, Map<String, Object> env) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("err", err);
        result.put("msg", msg);
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        all.put("result", result);
        if (content != null) {
            all.put("content", content);
        }
        all.putAll(env);
        StringBuilder sb = new StringBuilder();
        json(all, sb);
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Form or query text; a missing value counts as an empty string. */
    static void parseForm(String text, Map<String, String> p) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into p, parts with a filename into files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, bytes);
            } else {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static void json(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                json(String.valueOf(e.getKey()), sb);
                sb.append(':');
                json(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object e : (List<?>) o) {
                sb.append(sep);
                json(e, sb);
                sep = ",";
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ---- the API ----

    static final Object NO_ROUTE = new Object();

    private Object route(String path, Map<String, String> p, byte[] file, String base, Map<String, Object> env) {
        if (path.equals("captcha/send_sms_code")) {
            return sendCode(p);
        } else if (path.equals("login/check_in")) {
            return checkIn(p);
        } else if (path.equals("engine/init_android")) {
            return map("app_version", appVersion, "app_download_url", appDownloadUrl, "app_update_type", appUpdateType);
        }
        User me = viewer(p);
        String section = path.contains("/") ? path.substring(0, path.indexOf('/')) : "";
        Object content;
        if (section.equals("relation")) {
            content = relation(path.substring(9), p, login(me), env);
        } else if (section.equals("user") || section.equals("alias")) {
            content = user(path.substring(path.indexOf('/') + 1), p, me);
        } else if (section.equals("recommend")) {
            content = recommend(path.substring(10), me);
        } else if (section.equals("topic")) {
            content = topic(path.substring(6), p, me);
        } else if (section.equals("timeline")) {
            content = timeline(path.substring(9), p, me);
        } else if (path.equals("upload/set_upload")) {
            content = upload(login(me), file, base);
        } else if (path.equals("report/set_report")) {
            content = report(p, login(me));
        } else {
            content = NO_ROUTE;
        }
        return content;
    }

    private Object sendCode(Map<String, String> p) {
        String cc = get(p, "country_code"), mobile = get(p, "mobile");
        if (!mobile.matches(cc.equals("86") ? "1\\d{10}" : "\\d{5,15}")) {
            throw new Err(1001, "手机号格式不正确");
        }
        Code c = new Code();
        c.cc = cc;
        c.code = String.format("%04d", random.nextInt(10000));
        c.expires = now() + CODE_TTL;
        codes.put(mobile, c);
        System.out.println("api-server: sms code for " + mobile + ": " + c.code);
        return null;
    }

    private Object checkIn(Map<String, String> p) {
        String cc = get(p, "country_code"), mobile = get(p, "mobile");
        Code c = codes.get(mobile);
        if (c == null || !c.cc.equals(cc) || !c.code.equals(get(p, "sms_code"))) {
            throw new Err(1002, "验证码错误");
        }
        if (c.expires < now()) {
            throw new Err(1002, "验证码已过期");
        }
        codes.remove(mobile);
        User u = null;
        for (User x : users.values()) {
            if (x.mobile.equals(mobile) && x.cc.equals(cc)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser(cc, mobile, get(p, "nickname").trim());
        }
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        u.tokenTime = now();
        tokens.put(u.token, u.id);
        Map<String, Object> detail = detail(u, u);
        detail.put("token", u.token);
        detail.put("easemob", map("username", "" + u.id, "password", u.imPassword));
        return detail;
    }

    private User newUser(String cc, String mobile, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.cc = cc;
        u.mobile = mobile;
        u.nickname = nickname.isEmpty() ? "用户" + u.id : nickname;
        u.created = now();
        u.imPassword = Long.toHexString(random.nextLong());
        if (hostMobiles.contains(mobile)) {
            u.type = "1";
            u.role = "1";
        }
        users.put(u.id, u);
        return u;
    }

    /** The token's user, null without a token; 2009 for an unknown token, 2010 for a replaced or old one. */
    private User viewer(Map<String, String> p) {
        String token = get(p, "token");
        if (token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        if (id == null) {
            throw new Err(2009, "token无效");
        }
        User u = users.get(id);
        if (!u.token.equals(token) || u.tokenTime + TOKEN_TTL < now()) {
            throw new Err(2010, "token已过期");
        }
        return u;
    }

    private static User login(User me) {
        if (me == null) {
            throw new Err(2008, "请先登录");
        }
        return me;
    }

    private User target(Map<String, String> p, User me, boolean notMe) {
        User u = users.get(toInt(get(p, "user_id"), -1));
        if (u == null) {
            throw new Err(4004, "用户不存在");
        }
        if (notMe && u == me) {
            throw new Err(1003, "不能对自己操作");
        }
        return u;
    }

    private Object relation(String op, Map<String, String> p, User me, Map<String, Object> env) {
        if (op.equals("get_follow_list") || op.equals("get_fans_list")) {
            boolean fans = op.equals("get_fans_list");
            List<Object> list = new ArrayList<Object>();
            for (User u : users.values()) {
                if (follows.contains(fans ? edge(u, me) : edge(me, u))) {
                    Map<String, Object> m = brief(me, u);
                    m.put("relation", "" + bits(follows, me, u));
                    list.add(m);
                }
            }
            return list;
        } else if (!op.matches("get_(relation|blacklist)|set_(un)?(follow|blacklist)|set_chat")) {
            return NO_ROUTE;
        } else if (op.equals("get_blacklist")) {
            List<Object> list = new ArrayList<Object>();
            for (User u : users.values()) {
                if (blacklists.contains(edge(me, u))) {
                    list.add(brief(me, u));
                }
            }
            return list;
        }
        User u = target(p, me, !op.equals("get_relation"));
        switch (op) {
            case "set_follow":
                if (bits(blacklists, me, u) != 0) {
                    throw new Err(1005, "你们之间有拉黑，不能关注");
                }
                follows.add(edge(me, u));
                break;
            case "set_unfollow":
                follows.remove(edge(me, u));
                break;
            case "set_blacklist":
                blacklists.add(edge(me, u));
                follows.remove(edge(me, u));
                follows.remove(edge(u, me));
                break;
            case "set_unblacklist":
                blacklists.remove(edge(me, u));
                break;
            case "set_chat":
                chats.add(edge(me, u));
                env.put("mUid", "" + u.id);
                break;
            default:
                break;
        }
        return map("relation", relationOf(me, u));
    }

    private Map<String, Object> relationOf(User me, User u) {
        boolean none = me == null || me == u;
        return map("id", "id_" + (me == null ? "" : me.id) + "_" + u.id, "from", me == null ? "" : "" + me.id,
                "to", "" + u.id, "follow", none ? 0 : bits(follows, me, u),
                "blacklist", none ? 0 : bits(blacklists, me, u), "chat", none ? 0 : bits(chats, me, u));
    }

    /** 1 = me towards them, 2 = them towards me, 3 = both. */
    private static int bits(Set<String> edges, User me, User u) {
        return (edges.contains(edge(me, u)) ? 1 : 0) | (edges.contains(edge(u, me)) ? 2 : 0);
    }

    private static String edge(User from, User to) {
        return from.id + ">" + to.id;
    }

    private Object user(String op, Map<String, String> p, User me) {
        if (op.equals("get_user_detail")) {
            User u = target(p, me, false);
            Map<String, Object> m = detail(me, u);
            m.put("relation", relationOf(me, u));
            return m;
        } else if (op.equals("get_homepage")) {
            User u = target(p, me, false);
            Map<String, Object> m = brief(me, u);
            Item topic = topics.get(u.homeTopic);
            for (Item t : topics.descendingMap().values()) {
                if (topic == null && t.user == u.id) {
                    topic = t;
                }
            }
            m.putAll(map("type", u.type, "want_to_listen", u.want, "topic_num", topicNum(u),
                    "laud_num", "" + laudsOf(u), "chat_num", "" + chatNum(u),
                    "topic", topic == null ? null : topicJson(me, topic)));
            return m;
        }
        me = login(me);
        if (op.equals("set_nickname")) {
            me.nickname = required(p, "nickname", "昵称不能为空");
            return map("nickname", me.nickname);
        } else if (op.equals("set_brief")) {
            me.brief = get(p, "brief");
            return map("brief", me.brief);
        } else if (op.equals("set_want_to_listen")) {
            me.want = get(p, "want_to_listen");
            return map("want_to_listen", me.want);
        } else if (op.equals("set_avatar")) {
            me.avatar = required(p, "img", "请先上传图片");
            return map("avatar", me.avatar);
        } else if (op.equals("set_cover")) {
            me.cover = required(p, "img", "请先上传图片");
            return map("cover", me.cover);
        } else if (op.equals("set_homepage_topic")) {
            Item t = topics.get(toInt(get(p, "homepage_topic"), -1));
            if (t == null || t.user != me.id) {
                throw new Err(4004, "话题不存在");
            }
            me.homeTopic = t.id;
            return map("homepage_topic", "" + t.id);
        } else if (op.equals("set_role_reversal")) {
            String role = get(p, "role_reversal");
            if (me.type.equals("0")) {
                throw new Err(1003, "只有暖姐姐可以切换身份");
            } else if (!role.equals("0") && !role.equals("1")) {
                throw new Err(1003, "身份不正确");
            }
            me.role = role;
            return map("role_reversal", role);
        } else if (op.equals("set_setting")) {
            int index = java.util.Arrays.asList(SETTINGS).indexOf(get(p, "setting"));
            int bit = 1 << Math.max(index, 0);
            String turn = get(p, "turn");
            if (index < 0 || !(turn.equals("on") || turn.equals("off"))) {
                throw new Err(1003, "设置项不正确");
            }
            me.setting = turn.equals("on") ? me.setting | bit : me.setting & ~bit;
            return map("setting", me.setting);
        } else if (op.equals("search")) {
            String key = get(p, "account").trim();
            List<Object> list = new ArrayList<Object>();
            for (User u : users.values()) {
                boolean match = !key.isEmpty() && (key.equals("" + u.id) || key.equals(u.mobile)
                        || u.nickname.toLowerCase().contains(key.toLowerCase()));
                if (match && u != me && (u.setting & 4) != 0) {
                    Map<String, Object> m = brief(me, u);
                    m.put("status", "0");
                    m.put("setting", "" + u.setting);
                    list.add(m);
                }
            }
            return list;
        } else if (op.equals("set_alias")) {
            User u = target(p, me, true);
            String alias = get(p, "alias").trim();
            if (alias.isEmpty()) {
                aliases.remove(edge(me, u));
            } else {
                aliases.put(edge(me, u), alias);
            }
            return null;
        }
        return NO_ROUTE;
    }

    private Map<String, Object> brief(User me, User u) {
        return map("user_id", "" + u.id, "nickname", u.nickname, "alias", alias(me, u), "avatar", u.avatar, "brief", u.brief);
    }

    private Map<String, Object> detail(User me, User u) {
        Map<String, Object> m = brief(me, u);
        int following = 0, fans = 0;
        for (User x : users.values()) {
            following += follows.contains(edge(u, x)) ? 1 : 0;
            fans += follows.contains(edge(x, u)) ? 1 : 0;
        }
        m.putAll(map("cover", u.cover, "mobile", u == me ? u.mobile : "", "country_code", u.cc, "gender", "0",
                "level", "0", "point", "0", "tag", "", "type", u.type, "status", "0", "role_reversal", u.role,
                "setting", "" + u.setting, "follow_num", "" + following, "fans_num", "" + fans,
                "topic_num", "" + topicNum(u), "create_time", "" + u.created / 1000));
        return m;
    }

    private String alias(User me, User u) {
        String alias = me == null ? null : aliases.get(edge(me, u));
        return alias == null ? "" : alias;
    }

    private int laudsOf(User u) {
        int n = 0;
        for (TreeMap<Integer, Item> items : List.of(topics, topicComments, timelines, timelineComments)) {
            for (Item i : items.values()) {
                n += i.user == u.id ? i.lauds.size() : 0;
            }
        }
        return n;
    }

    private int chatNum(User u) {
        int n = 0;
        for (User x : users.values()) {
            n += bits(chats, u, x) != 0 ? 1 : 0;
        }
        return n;
    }

    private int topicNum(User u) {
        int n = 0;
        for (Item t : topics.values()) {
            n += t.user == u.id ? 1 : 0;
        }
        return n;
    }

    private static int count(TreeMap<Integer, Item> comments, int parent) {
        int n = 0;
        for (Item c : comments.values()) {
            n += c.parent == parent ? 1 : 0;
        }
        return n;
    }

    /** Hosts acting as hosts, each with their three newest timeline posts. */
    private Object recommend(String op, User me) {
        List<User> hosts = new ArrayList<User>();
        for (User u : users.values()) {
            if (!u.type.equals("0") && u.role.equals("1")) {
                hosts.add(u);
            }
        }
        if (op.equals("get_hot_list")) {
            hosts.sort((a, b) -> laudsOf(b) - laudsOf(a));
        } else if (op.equals("get_rookie_list")) {
            Collections.reverse(hosts);
        } else if (!op.equals("get_nj_comment")) {
            return NO_ROUTE;
        }
        List<Object> list = new ArrayList<Object>();
        for (User u : hosts) {
            Map<String, Object> m = brief(me, u);
            List<Object> posts = new ArrayList<Object>();
            for (Item t : timelines.descendingMap().values()) {
                if (t.user == u.id && posts.size() < 3) {
                    posts.add(timelineJson(me, t));
                }
            }
            m.putAll(map("gender", "0", "level", "0", "point", "0", "status", "0", "tag", "", "type", u.type,
                    "chat_num", "" + chatNum(u), "laud_num", "" + laudsOf(u), "topic_num", "" + topicNum(u),
                    "timeline", posts));
            list.add(m);
        }
        return list;
    }

    private Object topic(String op, Map<String, String> p, User me) {
        if (op.equals("get_category_list")) {
            List<Object> list = new ArrayList<Object>();
            for (Category c : categories.values()) {
                int n = 0;
                for (Item t : topics.values()) {
                    n += t.parent == c.id ? 1 : 0;
                }
                list.add(map("topic_category_id", "" + c.id, "title", c.title, "subtitle", c.subtitle, "img", "",
                        "topic_num", "" + n, "create_time", "" + c.created / 1000, "update_time", "" + c.created / 1000));
            }
            return page(list, p, null);
        } else if (op.equals("get_choice_topic_list") || op.equals("get_topic_list") || op.equals("get_user_topic_list")) {
            List<Item> list = new ArrayList<Item>();
            for (Item t : topics.descendingMap().values()) {
                if (op.equals("get_choice_topic_list")
                        || (op.equals("get_topic_list") ? "" + t.parent : "" + t.user).equals(get(p, op.equals("get_topic_list") ? "category_id" : "user_id"))) {
                    list.add(t);
                }
            }
            if (op.equals("get_choice_topic_list")) {
                // Featured: the most liked and discussed first, the newest first among equals.
                list.sort((a, b) -> (b.lauds.size() + count(topicComments, b.id)) - (a.lauds.size() + count(topicComments, a.id)));
            }
            List<Object> out = new ArrayList<Object>();
            for (Item t : list) {
                out.add(topicJson(me, t));
            }
            return page(out, p, null);
        } else if (op.equals("get_topic")) {
            return topicJson(me, found(topics, get(p, "topic_id")));
        } else if (op.equals("get_comment_list")) {
            Item t = found(topics, get(p, "topic_id"));
            return page(comments(me, topicComments, t.id, "topic_comment_id"), p, null);
        }
        me = login(me);
        if (op.equals("set_topic")) {
            Category c = categories.get(toInt(get(p, "category_id"), -1));
            if (c == null) {
                throw new Err(4004, "话题分类不存在");
            }
            return map("topic_id", "" + add(topics, me, c.id, p, 9).id);
        } else if (op.equals("set_comment")) {
            Item t = found(topics, get(p, "topic_id"));
            t.updated = now();
            return map("topic_comment_id", add(topicComments, me, t.id, p, 1).id);
        } else if (op.equals("set_laud")) {
            found(topics, get(p, "topic_id")).lauds.add(me.id);
        } else if (op.equals("set_comment_laud")) {
            found(topicComments, get(p, "topic_comment_id")).lauds.add(me.id);
        } else if (op.equals("del_topic")) {
            Item t = own(topics, get(p, "topic_id"), me);
            topics.remove(t.id);
            topicComments.values().removeIf(c -> c.parent == t.id);
            if (me.homeTopic == t.id) {
                me.homeTopic = 0;
            }
        } else if (op.equals("del_comment")) {
            topicComments.remove(own(topicComments, get(p, "topic_comment_id"), me).id);
        } else {
            return NO_ROUTE;
        }
        return null;
    }

    private Object timeline(String op, Map<String, String> p, User me) {
        if (op.equals("get_timeline_list")) {
            User u = target(p, me, false);
            List<Object> list = new ArrayList<Object>();
            for (Item t : timelines.descendingMap().values()) {
                if (t.user == u.id) {
                    list.add(timelineJson(me, t));
                }
            }
            return page(list, p, u.cover);
        } else if (op.equals("get_comment_list")) {
            Item t = found(timelines, get(p, "timeline_id"));
            return page(comments(me, timelineComments, t.id, "timeline_comment_id"), p, null);
        }
        me = login(me);
        if (op.equals("set_timeline")) {
            return map("timeline_id", add(timelines, me, 0, p, 9).id);
        } else if (op.equals("set_comment")) {
            Item t = found(timelines, get(p, "timeline_id"));
            return map("timeline_comment_id", add(timelineComments, me, t.id, p, 1).id);
        } else if (op.equals("set_laud")) {
            found(timelines, get(p, "timeline_id")).lauds.add(me.id);
        } else if (op.equals("set_comment_laud")) {
            found(timelineComments, get(p, "timeline_comment_id")).lauds.add(me.id);
        } else {
            return NO_ROUTE;
        }
        return null;
    }

    private Item add(TreeMap<Integer, Item> items, User me, int parent, Map<String, String> p, int maxImages) {
        Item i = new Item();
        i.txt = get(p, "txt").trim();
        i.img = get(p, "img").trim();
        if (i.txt.isEmpty() && i.img.isEmpty()) {
            throw new Err(1003, "内容不能为空");
        } else if (!i.img.isEmpty() && i.img.split(",").length > maxImages) {
            throw new Err(1003, "图片最多" + maxImages + "张");
        }
        i.id = nextId++;
        i.user = me.id;
        i.parent = parent;
        i.created = i.updated = now();
        items.put(i.id, i);
        return i;
    }

    private static Item found(TreeMap<Integer, Item> items, String id) {
        Item i = items.get(toInt(id, -1));
        if (i == null) {
            throw new Err(4004, "内容不存在");
        }
        return i;
    }

    private static Item own(TreeMap<Integer, Item> items, String id, User me) {
        Item i = found(items, id);
        if (i.user != me.id) {
            throw new Err(4003, "只能删除自己发的内容");
        }
        return i;
    }

    private Map<String, Object> topicJson(User me, Item t) {
        User u = users.get(t.user);
        Category c = categories.get(t.parent);
        return map("topic_id", "" + t.id, "user_id", "" + u.id, "category_id", "" + t.parent,
                "category_title", c == null ? "" : c.title, "txt", t.txt, "img", t.img,
                "laud_num", "" + t.lauds.size(), "comment_num", "" + count(topicComments, t.id),
                "create_time", "" + t.created / 1000, "update_time", "" + t.updated / 1000,
                "user_avatar", u.avatar, "user_nickname", u.nickname, "user_alias", alias(me, u),
                "user_brief", u.brief, "love_tag", lovedBy(t, me));
    }

    private Map<String, Object> timelineJson(User me, Item t) {
        return map("timeline_id", "" + t.id, "user_id", "" + t.user, "txt", t.txt, "img", t.img,
                "laud_num", "" + t.lauds.size(), "comment_num", "" + count(timelineComments, t.id),
                "create_time", "" + t.created / 1000, "love_tag", lovedBy(t, me));
    }

    private List<Object> comments(User me, TreeMap<Integer, Item> items, int parent, String idKey) {
        List<Object> list = new ArrayList<Object>();
        for (Item c : items.descendingMap().values()) {
            if (c.parent == parent) {
                User u = users.get(c.user);
                list.add(map(idKey, "" + c.id, "comment_user_id", "" + u.id, "comment_user_nickname", u.nickname,
                        "comment_user_alias", alias(me, u), "comment_user_avatar", u.avatar, "txt", c.txt,
                        "img", c.img, "laud_num", "" + c.lauds.size(), "love_tag", lovedBy(c, me),
                        "create_time", "" + c.created / 1000));
            }
        }
        return list;
    }

    private static int lovedBy(Item i, User me) {
        return me != null && i.lauds.contains(me.id) ? 1 : 0;
    }

    /** {total, data} with limit (10 when absent) items from offset, and cover when given. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> p, String cover) {
        int offset = Math.max(0, toInt(get(p, "offset"), 0));
        int limit = Math.max(0, toInt(get(p, "limit"), 10));
        List<Object> data = new ArrayList<Object>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        Map<String, Object> m = cover == null ? new LinkedHashMap<String, Object>() : map("cover", cover);
        m.put("total", all.size());
        m.put("data", data);
        return m;
    }

    private Object upload(User me, byte[] data, String base) {
        if (data == null || data.length == 0) {
            throw new Err(1003, "没有收到图片");
        }
        String name = me.id + "_" + (nextId++) + ".jpg";
        uploads.put(name, data);
        return map("url", base + "uploads/" + name);
    }

    private Object report(Map<String, String> p, User me) {
        String key = get(p, "accused_key"), option = get(p, "option");
        if (!java.util.Arrays.asList(REPORT_KEYS).contains(key) || !option.matches("\\d(,\\d)*")) {
            throw new Err(1003, "举报内容不正确");
        }
        Map<String, String> r = new LinkedHashMap<String, String>();
        r.put("user_id", "" + me.id);
        for (String k : new String[] {"footnote", "option", "accused_key", "accused_value"}) {
            r.put(k, get(p, k));
        }
        reports.add(r);
        return null;
    }

    // ---- helpers ----

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String required(Map<String, String> p, String key, String msg) {
        String v = get(p, key).trim();
        if (v.isEmpty()) {
            throw new Err(1003, msg);
        }
        return v;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
