// Replacement for the app's backend (lmapi), which can't be had: a loopback HTTP server that checks the request signature,
// answers in the app's envelope (data XXTEA-encrypted and Base64-encoded) and keeps accounts, codes, tokens, VIP time and
// orders in memory; the catalogue it serves comes from data.json beside this file.
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.xxtea.XXTEA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements HttpHandler {
    /** Codes of the app's envelope (HttpManager.PostData). */
    static final int OK = 100100, FAILED = 100101, BAD_SIGN = 100102, TOKEN_INVALID = 100118, LINE_GONE = 100204,
            NO_TIME = 100206, ORDER_REFUSED = 100207, ORDER_PENDING = 100208, NO_REAL_NAME = 100209;
    /** Keys that HttpRequest signs in their URL-encoded, lowercased form and sends raw. */
    private static final Set<String> ENCODED = new HashSet<>(Arrays.asList("objects", "password", "old_password", "phone_key",
            "token", "ping_info", "game_name", "server_name", "keywords", "game_tag", "game_names", "money", "error_msg", "really_name"));
    /** Keys that HttpRequest adds after signing (file_name: the name of the uploaded file, see params). */
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("sign", "debug", "file", "file_name"));
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final String salt, key;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int members = 1000;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>();
    private final Set<String> tickets = new HashSet<>(), ignoredAds = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();

    static class Account {
        String name, password, realName, idCard, avatar;
        int memberId, showAd;
        long vipUntil, pauseSeconds, lastTick;
        boolean mobile, firstLogin = true;
        final Map<String, Integer> videos = new HashMap<>();
    }

    static class Order {
        String no, account;
        JsonObject product;
        boolean mobile, paid;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** salt and key are the app's Constant.SALT and Constant.PRIVATEKEY. */
    public BackendServer(String salt, String key) {
        this.salt = salt;
        this.key = key;
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = account(str(o, "name"));
            a.password = str(o, "password");
            a.vipUntil = o.get("vip_days").getAsInt() > 0 ? System.currentTimeMillis() / 1000 + o.get("vip_days").getAsInt() * 86400L : 0;
            a.pauseSeconds = o.get("pause_hours").getAsLong() * 3600;
        }
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's pref "netIP" (CacheBean.netIp) must hold: paths are appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Serves another server's paths (e.g. the ad SDK's) on the same port. */
    public void mount(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
    }

    /** The live data that the server serves; a test may change it. */
    public synchronized JsonObject data() {
        return data;
    }

    /** The last login code issued to an account by member/sendCode, or null. */
    public synchronized String codeFor(String account) {
        return codes.get(account);
    }

    /** The parameters of each request received on a path ("member/login" or "lmapi/member/login"), oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : received.getOrDefault(path.replaceFirst("^/?(lmapi/)?", ""), new ArrayList<>())) list.add(new LinkedHashMap<>(p));
        return list;
    }

    /** Logs an account in as member/login does (creating it if new) and returns a fresh token. */
    public synchronized String tokenFor(String account) {
        account(account);
        String token = hex(16);
        tokens.put(token, account);
        return token;
    }

    /** Ends every session of an account: its tokens then get TOKEN_INVALID. */
    public synchronized void expire(String account) {
        tokens.values().removeIf(account::equals);
    }

    /** Adds VIP days to an account, as a paid plan does. Only a test calls this. */
    public synchronized void addVip(String account, int days) {
        addDays(account(account), days, false);
    }

    /** The newest order of an account, or null. */
    public synchronized String lastOrder(String account) {
        String last = null;
        for (Order o : orders.values()) if (o.account.equals(account)) last = o.no;
        return last;
    }

    /** The payment service's confirmation: marks an order paid and adds its plan's time. Only a test calls this. */
    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (o.paid) return;
        o.paid = true;
        Account a = accounts.get(o.account);
        if (a == null) return;
        int times = Integer.parseInt(str(o.product, "times"));
        if ("12".equals(str(o.product, "type"))) a.pauseSeconds += times * 3600L;
        else addDays(a, times, o.mobile);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        // data.json's files, under /files/ and, for the pages and downloads of Constant, at their own paths
        JsonElement file = data().getAsJsonObject("files").get(path.substring(path.startsWith("/files/") ? 7 : 1));
        if (file != null || !path.startsWith("/lmapi/")) {
            String text = file == null ? "" : file.getAsString(); // "base64,..." holds a binary file (a packed game)
            send(ex, file == null ? 404 : 200, text.startsWith("base64,") ? Base64.getDecoder().decode(text.substring(7)) : text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(7);
        Map<String, String> p = params(body);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            received.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            try {
                checkSign(p);
                JsonElement out = call(name, p, ex.getRequestHeaders().getFirst("Clientuuid"));
                answer.addProperty("code", OK);
                answer.addProperty("data", out == null ? "" : XXTEA.encryptToBase64String(gson.toJson(out).replace("{base}", baseUrl()), key));
                answer.addProperty("message", "success");
            } catch (Fail f) {
                answer.addProperty("code", f.code);
                answer.addProperty("data", "");
                answer.addProperty("message", f.getMessage());
            }
        }
        if (answer.get("code").getAsInt() == 404) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement call(String name, Map<String, String> p, String device) {
        long now = System.currentTimeMillis() / 1000;
        Account a;
        switch (name) {
            case "config/getConfig":
                return data.get("config");
            case "config/getTimestamp":
                return obj("timestamp", now);
            case "version/check":
                return data.get("version");
            case "channel/install":
            case "report/errorlog":
                return null;
            case "member/checkCaptcha":
                if (p.getOrDefault("ticket", "").isEmpty() || p.getOrDefault("randstr", "").isEmpty() || !tickets.add(p.get("ticket")))
                    throw new Fail(FAILED, "验证失败，请重试");
                return null;
            case "member/sendCode": {
                String acc = need(p, "objects");
                if ("12".equals(p.get("type")) ? !acc.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !acc.matches("\\d{5,15}"))
                    throw new Fail(FAILED, "账号格式不正确");
                codes.put(acc, String.format("%06d", random.nextInt(1000000)));
                return null;
            }
            case "member/login":
                return login(p);
            case "member/setPassword":
                a = auth(p);
                if (need(p, "password").length() < 8) throw new Fail(FAILED, "密码至少8位");
                a.password = p.get("password");
                return null;
            case "member/logout":
                a = auth(p);
                expire(a.name);
                accounts.remove(a.name);
                return null;
            case "member/getUserInfo":
                return userInfo(auth(p), now);
            case "member/realNameAuth":
                a = auth(p);
                if (!need(p, "id_card").matches("\\d{17}[\\dXx]") || need(p, "really_name").trim().isEmpty())
                    throw new Fail(FAILED, "身份信息不正确");
                a.realName = p.get("really_name");
                a.idCard = p.get("id_card");
                return null;
            case "member/checkAuth":
                a = auth(p);
                zone(need(p, "game_zone_id"));
                if (data.get("real_name_required").getAsBoolean() && a.realName == null) throw new Fail(NO_REAL_NAME, "请先完成实名认证");
                return null;
            case "member/updateVideo":
                return video(auth(p), need(p, "task_type"));
            case "server/getNewLines":
                a = auth(p);
                checkTime(a, zone(need(p, "game_zone_id")), now);
                return obj("line_list", lines(p));
            case "server/start":
                a = auth(p);
                line(need(p, "line_id"));
                checkTime(a, zone(need(p, "game_zone_id")), now);
                a.lastTick = now;
                return null;
            case "member/pingLink":
                a = auth(p);
                line(need(p, "line_id"));
                JsonObject z = "0".equals(p.get("game_zone_id")) ? null : zone(p.get("game_zone_id"));
                tick(a, z, now);
                checkTime(a, z, now);
                return null;
            case "server/endUp":
                a = auth(p);
                tick(a, zone(need(p, "game_zone_id")), now);
                a.lastTick = 0;
                return null;
            case "games/getMenus":
                return data.get("menus");
            case "games/moreGameList": { // a tag, or a section title that starts with one (热门游戏)
                JsonArray list = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games"))
                    if (Arrays.stream(str(g.getAsJsonObject(), "tags").split("\\s+")).anyMatch(t -> !t.isEmpty() && p.getOrDefault("game_tag", "").startsWith(t)))
                        list.add(flat(g.getAsJsonObject(), null));
                return page(list, p.get("page_index"), p.get("page_size"));
            }
            case "games/searchGameList": {
                JsonArray list = new JsonArray();
                String k = p.getOrDefault("keywords", "").trim().toLowerCase();
                for (JsonElement g : data.getAsJsonArray("games")) {
                    JsonObject o = g.getAsJsonObject();
                    String names = (str(o, "name") + "\n" + str(o, "en_name") + "\n" + str(o, "alias_name") + "\n" + str(o, "alias_en_name")).toLowerCase();
                    if (!k.isEmpty() && names.contains(k)) list.add(flat(o, null));
                }
                return list;
            }
            case "games/ownerGameList":
                return ownGames(need(p, "game_names"));
            case "games/getGameInfo": {
                JsonObject zone = zone(need(p, "game_zone_id"));
                return flat(gameOf(zone), zone);
            }
            case "games/gameArticle": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "label").equals(p.get("label")) && (!p.containsKey("game_name") || str(o, "game_name").equals(p.get("game_name")))) list.add(o);
                }
                return page(list, p.get("page"), p.get("page_size"));
            }
            case "article/getOutMessage":
                return page(data.getAsJsonArray("articles"), p.get("page"), p.get("page_size"));
            case "article/addReadingVolume":
                for (JsonElement e : data.getAsJsonArray("articles")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "article_id").equals(p.get("article_id"))) o.addProperty("reading_volume", o.get("reading_volume").getAsInt() + 1);
                }
                return null;
            case "ad/getBanners": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("banners")) if (str(e.getAsJsonObject(), "label").equals(p.get("label"))) list.add(e);
                return list;
            }
            case "ad/getPopAd": {
                String who = p.containsKey("token") ? auth(p).name : device;
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("pop_ads")) if (!ignoredAds.contains(who + "\n" + str(e.getAsJsonObject(), "id"))) list.add(e);
                return list;
            }
            case "ad/ignore":
                ignoredAds.add((p.containsKey("token") ? auth(p).name : device) + "\n" + need(p, "ad_id"));
                return null;
            case "ad/report":
                auth(p);
                need(p, "ad_id");
                return null;
            case "report/addGameReport":
                auth(p);
                need(p, "game_name");
                need(p, "process");
                return null;
            case "report/errorLogUpload":
                auth(p);
                need(p, "file");
                return null;
            case "product/getList":
                return data.get("products");
            case "order/pay":
                return pay(auth(p), p);
            case "order/queryOrder": {
                a = auth(p);
                Order o = orders.get(need(p, "trade_order_no"));
                if (o == null || !o.account.equals(a.name)) throw new Fail(FAILED, "订单不存在");
                if (!o.paid) throw new Fail(FAILED, "订单未支付");
                return obj("trade_order_no", o.no);
            }
            default:
                throw new Fail(404, "no such path");
        }
    }

    private JsonElement login(Map<String, String> p) {
        String acc = need(p, "objects"), type = need(p, "type");
        Account a = accounts.get(acc);
        if ("11".equals(type) || "12".equals(type)) {
            if (!need(p, "code").equals(codes.get(acc))) throw new Fail(FAILED, "验证码错误");
            codes.remove(acc);
            a = account(acc);
        } else if ("2".equals(type) || "4".equals(type)) {
            if (a == null || a.password == null || !a.password.equals(p.get("password"))) throw new Fail(FAILED, "账号或密码错误");
        } else {
            throw new Fail(FAILED, "不支持的登录方式");
        }
        JsonObject out = obj("token", hex(16));
        tokens.put(out.get("token").getAsString(), acc);
        out.addProperty("is_fist_login", a.firstLogin ? "1" : "0");
        out.addProperty("is_password", a.password == null ? "0" : "1");
        a.firstLogin = false;
        return out;
    }

    private Account account(String name) {
        Account a = accounts.get(name);
        if (a == null) {
            a = new Account();
            a.name = name;
            a.memberId = ++members;
            JsonObject d = data.getAsJsonObject("account_defaults");
            a.showAd = d.get("show_ad").getAsInt();
            a.avatar = str(d, "avatar");
            accounts.put(name, a);
        }
        return a;
    }

    private JsonObject userInfo(Account a, long now) {
        JsonObject o = obj("member_id", a.memberId);
        boolean email = a.name.contains("@");
        o.addProperty("email", email ? a.name : "");
        o.addProperty("phone", email ? "" : a.name.replaceAll("^(\\d{3})\\d{4}", "$1****"));
        o.addProperty("avatar", a.avatar);
        o.addProperty("remain_time", Math.max(0, a.vipUntil - now));
        o.addProperty("server_expire_time", a.vipUntil);
        o.addProperty("vip_lefttime_stamp", a.pauseSeconds);
        o.addProperty("is_mobile_time", a.mobile ? "1" : "0");
        o.addProperty("show_ad", a.showAd);
        return o;
    }

    private JsonElement video(Account a, String task) {
        JsonObject rule = data.getAsJsonObject("video_tasks").getAsJsonObject(task);
        if (rule == null) throw new Fail(FAILED, "任务不存在");
        String day = task + "@" + LocalDate.now();
        int n = a.videos.getOrDefault(day, 0), times = rule.get("times").getAsInt();
        if (n < times) {
            a.videos.put(day, ++n);
            if (n == times) addDays(a, rule.get("days").getAsInt(), true);
        }
        return obj("nums", n);
    }

    private void addDays(Account a, int days, boolean mobile) {
        a.vipUntil = Math.max(a.vipUntil, System.currentTimeMillis() / 1000) + days * 86400L;
        a.mobile = mobile;
    }

    /** Lines may be used while VIP time runs, pause time is left, or the zone is in its free window. */
    private void checkTime(Account a, JsonObject zone, long now) {
        if (a.vipUntil <= now && a.pauseSeconds <= 0 && !free(zone, now)) throw new Fail(NO_TIME, "您的加速时长已用完，请充值");
    }

    /** Pause time runs down while accelerating without VIP time outside a free window. */
    private void tick(Account a, JsonObject zone, long now) {
        if (a.lastTick > 0 && a.vipUntil <= now && !free(zone, now)) a.pauseSeconds = Math.max(0, a.pauseSeconds - (now - a.lastTick));
        a.lastTick = now;
    }

    private static boolean free(JsonObject zone, long now) {
        if (zone == null || str(zone, "free_start_time").isEmpty()) return false;
        return Long.parseLong(str(zone, "free_start_time")) <= now && now <= Long.parseLong(str(zone, "free_end_time"));
    }

    /** The zone's lines (a line without game_zone_ids serves every zone), with the client's ping of each line's area, fastest first. */
    private JsonArray lines(Map<String, String> p) {
        Map<String, Integer> pings = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(new String(Base64.getDecoder().decode(p.getOrDefault("ping_info", "")), StandardCharsets.UTF_8)).getAsJsonArray()) {
                String ms = str(e.getAsJsonObject(), "ping").replaceAll("\\D.*", "");
                if (!ms.isEmpty()) pings.put(str(e.getAsJsonObject(), "id"), Integer.parseInt(ms));
            }
        } catch (RuntimeException e) {
            throw new Fail(FAILED, "ping_info 无法解析");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            JsonArray zones = l.has("game_zone_ids") ? l.remove("game_zone_ids").getAsJsonArray() : null;
            if (zones != null && !zones.toString().contains("\"" + p.get("game_zone_id") + "\"")) continue;
            Integer ms = pings.get(str(l, "area_id"));
            l.addProperty("ping", ms == null ? "" : ms + "ms");
            l.addProperty("line_ping", ms == null ? "" : ms + "ms");
            list.add(l);
        }
        if (list.isEmpty()) throw new Fail(LINE_GONE, "暂无可用线路");
        list.sort((x, y) -> Integer.compare(pings.getOrDefault(str(x, "area_id"), Integer.MAX_VALUE), pings.getOrDefault(str(y, "area_id"), Integer.MAX_VALUE)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonObject line(String id) {
        for (JsonElement e : data.getAsJsonArray("lines")) if (str(e.getAsJsonObject(), "line_id").equals(id)) return e.getAsJsonObject();
        throw new Fail(LINE_GONE, "当前线路不可用");
    }

    /** The games with a zone whose process (a "|" list) is among the uploaded packages (any value of each uploaded entry). */
    private JsonArray ownGames(String gameNames) {
        Set<String> uploaded = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(new String(Base64.getDecoder().decode(gameNames), StandardCharsets.UTF_8)).getAsJsonArray())
                for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) if (v.getValue().isJsonPrimitive()) uploaded.add(v.getValue().getAsString());
        } catch (RuntimeException e) {
            throw new Fail(FAILED, "game_names 无法解析");
        }
        JsonArray out = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("games")) {
            boolean mine = false;
            for (JsonElement z : g.getAsJsonObject().getAsJsonArray("zones"))
                for (String pkg : str(z.getAsJsonObject(), "process").split("\\|")) mine |= uploaded.contains(pkg);
            if (mine) {
                JsonObject o = flat(g.getAsJsonObject(), null);
                o.add("game_zones", g.getAsJsonObject().get("zones"));
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement pay(Account a, Map<String, String> p) {
        JsonObject product = null;
        boolean mobile = false;
        JsonArray groups = data.getAsJsonObject("products").getAsJsonArray("list");
        for (int g = 0; g < groups.size(); g++)
            for (JsonElement e : groups.get(g).getAsJsonArray())
                if (str(e.getAsJsonObject(), "id").equals(p.get("product_id"))) {
                    product = e.getAsJsonObject();
                    mobile = g == 0;
                }
        if (product == null || !"1".equals(str(product, "on_sale"))) throw new Fail(ORDER_REFUSED, "该套餐已下架");
        if (!Arrays.asList("5", "6", "7").contains(p.get("pay_type"))) throw new Fail(ORDER_REFUSED, "不支持的支付方式");
        try {
            if (Double.parseDouble(need(p, "money")) != product.get("a_price").getAsDouble()) throw new Fail(ORDER_REFUSED, "金额不正确");
        } catch (NumberFormatException e) {
            throw new Fail(ORDER_REFUSED, "金额不正确");
        }
        if (!"0".equals(p.get("is_check")))
            for (Order o : orders.values()) if (o.account.equals(a.name) && !o.paid) throw new Fail(ORDER_PENDING, "您有未完成支付的订单，是否继续充值？");
        Order o = new Order();
        o.no = "LO" + System.currentTimeMillis() + orders.size();
        o.account = a.name;
        o.product = product;
        o.mobile = mobile;
        orders.put(o.no, o);
        JsonObject out = obj("payurl", "{base}files/pay.html?trade_order_no=" + o.no);
        out.addProperty("trade_order_no", o.no);
        return out;
    }

    private Account auth(Map<String, String> p) {
        String name = tokens.get(p.getOrDefault("token", ""));
        if (name == null || !accounts.containsKey(name)) throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        return accounts.get(name);
    }

    private JsonObject zone(String id) {
        for (JsonElement g : data.getAsJsonArray("games"))
            for (JsonElement z : g.getAsJsonObject().getAsJsonArray("zones")) if (str(z.getAsJsonObject(), "game_zone_id").equals(id)) return z.getAsJsonObject();
        throw new Fail(FAILED, "游戏区服不存在");
    }

    private JsonObject gameOf(JsonObject zone) {
        for (JsonElement g : data.getAsJsonArray("games")) if (g.getAsJsonObject().getAsJsonArray("zones").contains(zone)) return g.getAsJsonObject();
        throw new Fail(FAILED, "游戏不存在");
    }

    /** A game's fields with one zone's (its first when none is given); custom_url goes as a JSON string, as the app reads it. */
    private static JsonObject flat(JsonObject game, JsonObject zone) {
        JsonObject o = game.deepCopy();
        JsonArray zones = o.remove("zones").getAsJsonArray();
        o.addProperty("custom_url", o.has("custom_url") ? o.get("custom_url").toString() : "");
        for (Map.Entry<String, JsonElement> e : (zone != null ? zone : zones.get(0).getAsJsonObject()).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** Pages count from 1 (0 is taken as 1). */
    private static JsonArray page(JsonArray list, String page, String size) {
        int n = Math.max(1, parse(page, 1)), s = Math.max(1, parse(size, 10));
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * s; i < list.size() && i < n * s; i++) out.add(list.get(i));
        return out;
    }

    private void checkSign(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (UNSIGNED.contains(e.getKey())) continue;
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(ENCODED.contains(e.getKey()) ? encode(e.getValue()) : e.getValue());
        }
        String signed = text.toString().replace("[", "").replace("]", "").toLowerCase() + salt;
        if (!p.containsKey("ts") || !md5(signed).equals(p.get("sign"))) throw new Fail(BAD_SIGN, "签名错误");
    }

    /** Form fields in body order; a multipart body (the log upload) gives its file's text under its field and the file name under field + "_name". */
    private static Map<String, String> params(byte[] body) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        if (raw.startsWith("--") && raw.contains("\r\n")) {
            for (String part : raw.split(Pattern.quote(raw.substring(0, raw.indexOf("\r\n"))))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h)), file = FILE_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                if (file.find()) p.put(name.group(1) + "_name", file.group(1));
            }
        } else if (!raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw new Fail(FAILED, "缺少参数 " + k);
        return v;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, String.valueOf(v));
        return o;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8").toLowerCase();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
