// Stand-in server for the app's backend and WeChat sign-in, used by tests and the start example.
// It loads albums, stories and home sections from stubs/server-data.json, keeps users and orders
// in memory, records the parameters of every request, and answers on 127.0.0.1 with JSON computed
// from the request and that state. The server never marks an order paid: a test does that by
// setting Order.payStatus = 2.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** An order made by confirmPay. payStatus: 1 unpaid, 2 paid (only tests set 2). */
    public static class Order {
        public int id;
        public String orderId;
        public String ssoId;
        public int cateId;
        public String payMethod;
        public String totalFee;
        public String couponId;
        public volatile int payStatus = 1;
    }

    /** A user made by wechatLogin; the pair ssoId + sign identifies it on later requests. */
    public static class User {
        public String ssoId;
        public String sign;
        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        public String sex;
    }

    private static final String WX_APPID = "wx5d1f0e8c7b6a4321";
    private static final String WX_PARTNER_ID = "1900012345";
    private static final String ALIPAY_APP_ID = "2021000100000001";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String HEX = "0123456789abcdef";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    // Data from the file.
    private final Map<Integer, JSONObject> albums = new LinkedHashMap<>();
    private final JSONArray banners;
    private final JSONArray sections;

    // State made while running. Request handling holds the lock on this server.
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    private final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
    private final Map<String, String> wxTokens = new HashMap<>(); // WeChat access_token -> code
    private int nextOrderNumber = 1;
    private int nextSsoId = 10001;

    private StubServer(int port, JSONObject data) throws IOException {
        for (Object album : data.getJSONArray("albums")) {
            albums.put(((JSONObject) album).getIntValue("id"), (JSONObject) album);
        }
        banners = data.getJSONArray("banners");
        sections = data.getJSONArray("sections");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = any free port). The data file is
     * stubs/server-data.json under the working directory unless the system property
     * stubserver.data names another.
     */
    public static StubServer start(int port) {
        String file = System.getProperty("stubserver.data", "stubs/server-data.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return new StubServer(port, JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException("stub server could not start (data file " + file + ")", e);
        }
    }

    /** For example "http://127.0.0.1:40123". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every parameter map (query and form fields) received on this path, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /** The live order table, order_id -> Order. */
    public Map<String, Order> orders() {
        return orders;
    }

    /** The live user table, sso_id -> User. */
    public Map<String, User> users() {
        return users;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub server running at " + server.baseUrl());
        System.out.println("Start the app with: -Didiom.server=" + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = readParams(exchange);
            synchronized (this) {
                if (!requests.containsKey(path)) {
                    requests.put(path, new ArrayList<Map<String, String>>());
                }
                requests.get(path).add(Collections.unmodifiableMap(params));
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", StubAssets.png(path));
            } else if (path.startsWith("/media/")) {
                send(exchange, 200, "audio/wav", StubAssets.wav());
            } else if (path.startsWith("/content/")) {
                JSONObject album = albums.get(toInt(path.substring("/content/".length()).replace(".html", "")));
                String page = album == null ? StubAssets.contentPage("未找到", "没有这个专辑。")
                        : StubAssets.contentPage(str(album, "name"), str(album, "content"));
                send(exchange, album == null ? 404 : 200, "text/html; charset=utf-8", utf8(page));
            } else {
                Object answer;
                synchronized (this) {
                    answer = answer(path, params);
                }
                send(exchange, 200, JSON_TYPE,
                        utf8(JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, JSON_TYPE, utf8(JSON.toJSONString(fail("server error: " + e))));
        } finally {
            exchange.close();
        }
    }

    /** Query parameters, then form body fields; the first value of a repeated name wins. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!pair.isEmpty() && !into.containsKey(name)) {
                into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/huhuapi/firstnew/indexnew.html":
                return home();
            case "/huhuapi/stories/cateDetail.html":
                return cateDetail(p);
            case "/huhuapi/stories/cateStoryList.html":
                return cateStoryList(p);
            case "/huhuapi/Center/myOrder":
                return myOrder(p);
            case "/huhuapi/Order/payFor.html":
                JSONObject album = albums.get(toInt(p.get("cate_id")));
                return album == null ? fail("专辑不存在")
                        : ok(obj("story_cate", albumFields(album), "coupon", new JSONArray()));
            case "/huhuapi/Order/confirmPay.html":
                return confirmPay(p);
            case "/huhuapi/order/payResult.html":
                Order order = orders.get(String.valueOf(p.get("order_id")));
                return order == null ? fail("订单不存在")
                        : ok(obj("order_id", order.orderId, "pay_status", order.payStatus));
            case "/huhuapi/Newstartup/wechatLogin.html":
                return wechatLogin(p);
            case "/huhucount/index/program.html":
            case "/huhucount/index/advert.html":
            case "/huhucount/index/playStatisics":
                return obj("status", true);
            case "/sns/oauth2/access_token":
                return wxAccessToken(p);
            case "/sns/userinfo":
                return wxUserInfo(p);
            default:
                return fail("unknown path: " + path);
        }
    }

    // ---------------------------------------------------------------- backend answers

    private JSONObject home() {
        JSONArray bannerList = new JSONArray();
        for (Object banner : banners) {
            bannerList.add(homeItem((JSONObject) banner));
        }
        JSONArray appIndex = new JSONArray();
        for (Object s : sections) {
            JSONObject section = (JSONObject) s;
            JSONArray details = new JSONArray();
            for (Object item : section.getJSONArray("items")) {
                details.add(homeItem((JSONObject) item));
            }
            appIndex.add(obj("id", section.getIntValue("id"), "name", str(section, "name"),
                    "introduction", str(section, "introduction"), "opentype", str(section, "opentype"),
                    "openvar", str(section, "openvar"), "shownum", section.getIntValue("shownum"),
                    "show_ratio", section.getDoubleValue("show_ratio"), "label", str(section, "label"),
                    "app_index_detail", details));
        }
        return ok(obj("banner_list", bannerList, "app_index", appIndex));
    }

    /** A home item or banner; album facts (vip_type, story_num, views, isvideo) come from its album. */
    private JSONObject homeItem(JSONObject item) {
        JSONObject album = albums.get(toInt(str(item, "cate_id")));
        if (album == null) {
            album = new JSONObject();
        }
        return obj("id", str(item, "id"), "name", str(item, "name"), "introduction", str(item, "introduction"),
                "image", abs(str(item, "image")), "opentype", str(item, "opentype"), "openvar", str(item, "openvar"),
                "label", str(item, "label"), "group_label", str(item, "group_label"), "cate_id", str(item, "cate_id"),
                "vip_type", String.valueOf(album.getIntValue("vip_type")),
                "story_num", String.valueOf(stories(album).size()),
                "views", String.valueOf(album.getIntValue("views")), "isvideo", album.getIntValue("isvideo"));
    }

    private JSONObject cateDetail(Map<String, String> p) {
        JSONObject album = albums.get(toInt(p.get("cate_id")));
        if (album == null) {
            return fail("专辑不存在");
        }
        JSONObject out = albumFields(album);
        out.put("views", str(album, "views"));
        out.put("headimage", abs(str(album, "headimage")));
        out.put("story_new_num", album.getIntValue("story_new_num"));
        out.put("is_buy", hasPaid(currentUser(p), album.getIntValue("id")) ? 1 : 0);
        return ok(out);
    }

    private JSONObject cateStoryList(Map<String, String> p) {
        JSONObject album = albums.get(toInt(p.get("cate_id")));
        if (album == null) {
            return fail("专辑不存在");
        }
        int isBuy = hasPaid(currentUser(p), album.getIntValue("id")) ? 1 : 0;
        JSONArray stories = stories(album);
        JSONArray storyList = new JSONArray();
        for (int i = 0; i < stories.size(); i++) {
            JSONObject story = stories.getJSONObject(i);
            String url = abs(str(story, "filename"));
            storyList.add(obj("id", story.getIntValue("id"), "cate_id", album.getIntValue("id"),
                    "title", str(story, "title"), "introduction", str(story, "introduction"),
                    "filename", story.getBooleanValue("encrypt") ? StubAssets.encryptName(url) : url,
                    "image", abs(str(story, "image")), "duration", str(story, "duration"),
                    "view_num", str(story, "view_num"), "isvideo", album.getIntValue("isvideo"),
                    "vip", album.getIntValue("vip"), "vip_type", album.getIntValue("vip_type"),
                    "cate_name", str(album, "name"), "cate_image", abs(str(album, "image")),
                    "story_num", stories.size(), "no", i + 1, "is_buy", isBuy));
        }
        return ok(obj("StoryCate", albumFields(album), "page_num", 1, "pg", 1, "story", storyList));
    }

    private JSONObject myOrder(Map<String, String> p) {
        User user = currentUser(p);
        if (user == null) {
            return fail("请先登录");
        }
        JSONArray list = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (Order order : orderList()) {
            JSONObject album = albums.get(order.cateId);
            if (album != null && order.payStatus == 2 && user.ssoId.equals(order.ssoId) && !seen.contains(order.cateId)) {
                seen.add(order.cateId);
                list.add(obj("id", order.id, "cate_id", String.valueOf(order.cateId), "cate_name", str(album, "name"),
                        "introduction", str(album, "introduction"), "cate_image", abs(str(album, "image")),
                        "isvideo", album.getIntValue("isvideo"), "story_num", String.valueOf(stories(album).size()),
                        "views", str(album, "views"), "vip", album.getIntValue("vip"),
                        "vip_type", album.getIntValue("vip_type"), "total_free", order.totalFee));
            }
        }
        return ok(list);
    }

    private JSONObject confirmPay(Map<String, String> p) {
        User user = currentUser(p);
        JSONObject album = albums.get(toInt(p.get("cate_id")));
        String method = p.get("pay_method");
        if (user == null) {
            return fail("请先登录");
        } else if (album == null) {
            return fail("专辑不存在");
        } else if (album.getIntValue("vip_type") <= 0) {
            return fail("免费专辑无需购买");
        } else if (!"2".equals(method) && !"3".equals(method)) {
            return fail("不支持的支付方式");
        }
        Order order = new Order();
        order.id = nextOrderNumber++;
        order.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", order.id);
        order.ssoId = user.ssoId;
        order.cateId = album.getIntValue("id");
        order.payMethod = method;
        order.totalFee = keepOld(p.get("total_free"), str(album, "needcoins"));
        order.couponId = keepOld(p.get("coupon_id"), "0");
        orders.put(order.orderId, order);

        if ("3".equals(method)) {
            // WeChat: the fields the app hands to the WeChat SDK, signed like WeChat's app pay.
            String prepayId = "wx" + randomHex(30);
            String nonce = randomHex(32);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // This sign is the MD5 of the sorted fields alone. WeChat Pay instead appends "&key="
            // and the merchant's API key before hashing, so a real SDK check against that key
            // would not accept it.
            String sign = hex(digest("MD5", "appid=" + WX_APPID + "&noncestr=" + nonce
                    + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID + "&prepayid=" + prepayId
                    + "&timestamp=" + timestamp)).toUpperCase();
            return ok(obj("response", obj("msg", obj("appid", WX_APPID, "partnerid", WX_PARTNER_ID,
                    "prepayid", prepayId, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp,
                    "key", sign, "order_id", order.orderId))));
        }
        // Alipay: an app-pay order string with URL-encoded values and a sign at the end.
        JSONObject biz = obj("out_trade_no", order.orderId, "total_amount", order.totalFee,
                "subject", str(album, "name"), "product_code", "QUICK_MSECURITY_PAY");
        String unsigned = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + StubAssets.urlEncode(biz.toJSONString())
                + "&charset=utf-8&format=json&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + StubAssets.urlEncode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        // This is not an RSA2 signature, although sign_type says so. It is a SHA-256 digest of the
        // order string plus random salt, so it differs on every call and no Alipay public key can
        // verify it.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", unsigned + randomHex(16)));
        return ok(obj("order_id", order.orderId, "response", unsigned + "&sign=" + StubAssets.urlEncode(sign)));
    }

    private JSONObject wechatLogin(Map<String, String> p) {
        String openid = p.get("openid");
        if (openid == null || openid.isEmpty()) {
            return fail("缺少openid");
        }
        User user = null;
        for (User u : userList()) {
            if (openid.equals(u.openid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.ssoId = String.valueOf(nextSsoId++);
            user.openid = openid;
            users.put(user.ssoId, user);
        }
        user.unionid = keepOld(p.get("unionid"), user.unionid);
        user.nickname = keepOld(p.get("nickname"), user.nickname);
        user.headimgurl = keepOld(p.get("headimgurl"), user.headimgurl);
        user.sex = keepOld(p.get("sex"), user.sex);
        user.sign = randomHex(32);
        return ok(obj("sso_id", user.ssoId, "sign", user.sign));
    }

    // ---------------------------------------------------------------- WeChat sign-in stand-in

    private JSONObject wxAccessToken(Map<String, String> p) {
        // WeChat's endpoint also requires appid, secret and grant_type. This stub reads only code,
        // ignores any other parameter, and derives the same openid and unionid from the same code
        // every time.
        String code = p.get("code");
        if (code == null || code.isEmpty()) {
            return obj("errcode", 40029, "errmsg", "invalid code");
        }
        String token = randomHex(40);
        // Tokens stay in this map for the server's whole life and never expire, although the
        // answer reports expires_in 7200 as WeChat does.
        wxTokens.put(token, code);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", randomHex(40),
                "openid", wxId("o", code), "scope", "snsapi_userinfo", "unionid", wxId("u", code));
    }

    private JSONObject wxUserInfo(Map<String, String> p) {
        String code = wxTokens.get(String.valueOf(p.get("access_token")));
        if (code == null || !wxId("o", code).equals(p.get("openid"))) {
            return obj("errcode", 40001, "errmsg", "invalid credential");
        }
        String openid = wxId("o", code);
        // The nickname is made up from the openid, and the answer has no province, city, country
        // or privilege fields, unlike WeChat's userinfo answer.
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 1,
                "headimgurl", baseUrl + "/img/avatar.png", "unionid", wxId("u", code));
    }

    /** Same code, same id: the prefix ("o" openid, "u" unionid) + 27 hex characters of a hash. */
    private static String wxId(String prefix, String code) {
        return prefix + hex(digest("SHA-256", prefix + ":" + code)).substring(0, 27);
    }

    // ---------------------------------------------------------------- helpers

    /** The album fields shared by StoryCate, story_cate (payFor) and the album detail. */
    private JSONObject albumFields(JSONObject album) {
        int id = album.getIntValue("id");
        return obj("id", id, "name", str(album, "name"), "introduction", str(album, "introduction"),
                "content", str(album, "content"), "image", abs(str(album, "image")),
                "content_url", baseUrl + "/content/" + id + ".html", "vip", album.getIntValue("vip"),
                "vip_type", album.getIntValue("vip_type"), "story_num", stories(album).size(),
                "try_num", album.getIntValue("try_num"), "views", album.getIntValue("views"),
                "needcoins", str(album, "needcoins"), "isvideo", album.getIntValue("isvideo"));
    }

    private static JSONArray stories(JSONObject album) {
        JSONArray stories = album.getJSONArray("stories");
        return stories == null ? new JSONArray() : stories;
    }

    /** The user named by sso_id whose sign matches, or null (anonymous). */
    private User currentUser(Map<String, String> p) {
        User user = users.get(String.valueOf(p.get("sso_id")));
        String sign = p.get("sign");
        return user != null && sign != null && !sign.isEmpty() && sign.equals(user.sign) ? user : null;
    }

    private boolean hasPaid(User user, int cateId) {
        for (Order order : orderList()) {
            if (user != null && order.cateId == cateId && user.ssoId.equals(order.ssoId) && order.payStatus == 2) {
                return true;
            }
        }
        return false;
    }

    private List<Order> orderList() {
        synchronized (orders) {
            return new ArrayList<>(orders.values());
        }
    }

    private List<User> userList() {
        synchronized (users) {
            return new ArrayList<>(users.values());
        }
    }

    /** Builds a JSON object with its keys in the given order: obj("a", 1, "b", "x"). */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static JSONObject ok(Object msg) {
        return obj("status", true, "msg", msg);
    }

    private static JSONObject fail(String message) {
        return obj("status", false, "msg", message);
    }

    /** Paths in the data file starting with "/" are served here, so they get the base URL. */
    private String abs(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    private static String str(JSONObject object, String key) {
        Object value = object.get(key);
        return value == null ? "" : value.toString();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String keepOld(String fresh, String old) {
        return fresh == null || fresh.isEmpty() ? old : fresh;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private String randomHex(int length) {
        byte[] bytes = new byte[(length + 1) / 2];
        random.nextBytes(bytes);
        return hex(bytes).substring(0, length);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(utf8(text));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
        }
        return out.toString();
    }
}
