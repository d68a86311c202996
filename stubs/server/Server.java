// Stand-in for the app's back-end hosts (api.example, play.example, auth.example, upgrade.example,
// gateway.example, app-api.example, the log/sink hosts and the WeChat OAuth host), none of which can
// be reached here. A small JDK HTTP server: it answers each endpoint the app's jobs call, in the shape
// the app's beans parse, from state kept by earlier requests and the seed file stubs/server/seed.json.
// The app is pointed at it with -Dapp.server=http://127.0.0.1:PORT (see ServerRedirect).
// Run alone: java -cp target/classes:<gson.jar> server.Server [port] [seed.json]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Server {

    /** What a handler sees of one request: path, query and form/JSON fields, bearer token. */
    public static final class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonObject json = new JsonObject();
        public String token;
        public String query;
        public byte[] body = new byte[0];

        Req(String path) {
            this.path = path;
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement body;
        final byte[] raw;

        Reply(int status, JsonElement body, byte[] raw) {
            this.status = status;
            this.body = body;
            this.raw = raw;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();

    // state
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();          // phone -> code
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();        // encryId -> cookie bean
    private final Map<String, String> tokens = new ConcurrentHashMap<>();           // token -> encryId
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();          // used WeChat code -> unionid
    private final Map<String, String> wxAccessTokens = new ConcurrentHashMap<>();   // access token -> unionid
    private final Map<String, JsonObject> msgSettings = new ConcurrentHashMap<>();  // encryId -> setting
    private final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>(); // encryId -> topics
    private final Map<String, List<String>> collections = new ConcurrentHashMap<>(); // encryId -> dramaIds
    private final Map<String, Map<String, Integer>> records = new ConcurrentHashMap<>(); // encryId -> dramaId -> episode watched
    private final Map<String, Map<String, Integer>> unlocks = new ConcurrentHashMap<>(); // encryId -> dramaId -> episode unlocked
    private final Map<String, String> invites = new ConcurrentHashMap<>();          // encryId -> invite code
    /** Every log, telemetry and unlock report posted to the server, in arrival order. */
    public final List<String> uploads = java.util.Collections.synchronizedList(new ArrayList<>());

    public Server(int port) throws IOException {
        this(port, Paths.get(System.getProperty("app.server.seed", "stubs/server/seed.json")).toString());
    }

    public Server(int port, String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes();
    }

    public Server start() {
        http.start();
        log("listening on " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code last sent to a phone (the stand-in's "SMS inbox"), or null. */
    public String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = args.length > 1 ? new Server(port, args[1]) : new Server(port);
        server.start();
    }

    private static void log(String msg) {
        System.out.println("[server] " + msg);
    }

    // ---- routes -------------------------------------------------------------------------

    private void routes() {
        // login (api.example/VNLive, form fields)
        routes.put("/VNLive/SendNormalUserLoginVerifiyCode", r -> sendSms(r));
        routes.put("/VNLive/SendAccountVerifiyCodeV3", r -> sendSms(r));
        routes.put("/VNLive/NormalUserLoginByPhone", r -> phoneLogin(r));
        routes.put("/VNLive/NormalUserLoginByPhoneV2", r -> phoneLogin(r));
        routes.put("/VNLive/NormalUserOneClickLoginByPhone", r -> {
            if (blank(r.params.get("loginToken"))) return fail("1", "一键登录失败");
            return ok(login("phone:" + str(seed, "oneClickPhone"), str(seed, "oneClickPhone"), null));
        });
        routes.put("/VNLive/CheckNormalUser", r -> {
            String unionid = unionidOf(r.params.get("userinfo"));
            JsonObject o = new JsonObject();
            o.addProperty("newUser", unionid == null || findUser("unionid", unionid) == null);
            return ok(o);
        });
        routes.put("/VNLive/NormalUserLoginByWeiXin", r -> {
            String unionid = unionidOf(r.params.get("userinfo"));
            if (unionid == null) return fail("1", "微信信息错误");
            JsonObject user = findUser("unionid", unionid);
            if (user != null) return ok(issueToken(user));
            String phone = r.params.get("phone");
            if (blank(phone)) return fail("2", "请绑定手机号");
            if (!checkSms(phone, r.params.get("code"))) return fail("1", "验证码错误");
            return ok(login("wx:" + unionid, phone, unionid));
        });
        routes.put("/VNLive/WechatAuth", r -> {
            String unionid = wxCodes.get(r.params.getOrDefault("code", ""));
            if (unionid == null) return fail("1", "微信授权失败");
            JsonObject user = findUser("unionid", unionid);
            if (user == null) {
                user = login("wx:" + unionid, "", unionid);
                user.addProperty("needChangeUserInfo", true);
                return ok(user);
            }
            return ok(issueToken(user));
        });
        routes.put("/VNLive/AccountChanged", r -> {
            JsonObject user = users.get(r.params.getOrDefault("cookieVal", ""));
            return user == null ? fail("1", "账号不存在") : ok(issueToken(user));
        });
        routes.put("/VNLive/GetUserInfo", r -> authed(r, u -> {
            JsonObject o = new JsonObject();
            o.addProperty("Id", str(users.get(u), "id"));
            o.addProperty("EncryId", u);
            return ok(o);
        }));
        routes.put("/api/v1/login/get_wx_token", r -> {
            JsonObject user = users.get(str(r.json, "encryptUserId"));
            if (user == null) return fail("1", "用户不存在");
            JsonObject o = new JsonObject();
            o.addProperty("token", str(issueToken(user), "authorization"));
            return ok(o);
        });
        // WeChat OAuth (its own JSON, not wrapped)
        routes.put("/sns/oauth2/access_token", r -> {
            // Only the code parameter is read here; WeChat's access_token endpoint also takes
            // appid, secret and grant_type and accepts only codes it issued itself, while this one
            // accepts any non-empty code not seen before and builds the unionid from the code
            // (code "abc" gives unionid "union-abc").
            String code = r.params.getOrDefault("code", "");
            JsonObject o = new JsonObject();
            if (code.isEmpty() || wxCodes.containsKey(code)) {
                o.addProperty("errcode", 40163);
                o.addProperty("errmsg", "code been used");
                return new Reply(200, o, null);
            }
            String unionid = "union-" + code;
            wxCodes.put(code, unionid);
            String access = UUID.randomUUID().toString();
            wxAccessTokens.put(access, unionid);
            // WeChat's reply to this call also carries refresh_token and scope, which this one
            // leaves out.
            o.addProperty("access_token", access);
            o.addProperty("expires_in", 7200);
            o.addProperty("openid", "open-" + code);
            o.addProperty("unionid", unionid);
            return new Reply(200, o, null);
        });
        routes.put("/sns/userinfo", r -> {
            String unionid = wxAccessTokens.get(r.params.getOrDefault("access_token", ""));
            JsonObject o = new JsonObject();
            if (unionid == null) {
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid credential");
            } else {
                // Apart from openid, nickname and unionid, the fields WeChat's userinfo returns
                // (sex, province, city, country, headimgurl, privilege) are absent, the nickname
                // is fixed, and the openid is echoed from the request without being compared to
                // the one bound to the access token.
                o.addProperty("openid", r.params.get("openid"));
                o.addProperty("nickname", "wx user");
                o.addProperty("unionid", unionid);
            }
            return new Reply(200, o, null);
        });
        // settings
        routes.put("/generic/open/appSetting/getAppBasicSetting", r -> ok(seed.get("appBasicSetting")));
        routes.put("/VNLive/GetAppBroadcastReminderSwitch", r -> {
            JsonObject o = new JsonObject();
            o.add("appBroadcastReminderSwitch", seed.get("broadcastReminderSwitch"));
            return ok(o);
        });
        routes.put("/VNLive/IsNewLogin", r -> {
            JsonObject o = new JsonObject();
            o.add("isNewLogin", seed.get("isNewLogin"));
            return ok(o);
        });
        routes.put("/VNLive/GetDomain", r -> ok(seed.get("domain")));
        routes.put("/api/topic/get_native_app_gray", r -> ok(seed.get("nativeAppGray")));
        routes.put("/VNLive/IsAppMallOpen", r -> {
            JsonObject room = room(r.params.get("zbid"));
            return room == null ? fail("1", "直播间不存在") : ok(room);
        });
        routes.put("/generic/v1/wx/indexTemplate/bottomnaviga", r -> {
            JsonObject room = room(r.params.get("zbid"));
            return ok(room != null && room.get("bottomNavigaOn").getAsBoolean());
        });
        routes.put("/generic/v1/wx/indexTemplate/get_bottomnaviga_setting", r -> {
            JsonObject room = room(r.params.get("zbid"));
            return room == null ? fail("1", "直播间不存在") : ok(room);
        });
        routes.put("/v1/app-msg-setting/view", r -> authed(r, u -> ok(msgSettings.computeIfAbsent(u, k -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", k);
            o.addProperty("appid", str(r.json, "appid"));
            o.addProperty("liveStreamAlertEnable", "0");
            o.add("liveSubscribe", new JsonArray());
            return o;
        }))));
        routes.put("/v1/app-msg-setting/save", r -> authed(r, u -> {
            r.json.addProperty("id", u);
            msgSettings.put(u, r.json);
            return ok(r.json);
        }));
        // topics
        routes.put("/VNLive/GetTopicInfoByLiveUrl", r -> topicReply(r, topicMatching(r.params.get("url")), "未找到直播"));
        routes.put("/VNLive/CommandRecognize", r -> topicReply(r, topicMatching(r.params.get("url")), "口令无效"));
        routes.put("/VNLive/AppMatchLink", r -> {
            JsonObject agentRoom = roomWithAgentCode(str(r.json, "link"));
            if (agentRoom != null) {   // a room's agent code: bind it (type 3), confirming when it is another room
                JsonObject o = new JsonObject();
                o.addProperty("linkType", "3");
                o.addProperty("ruleType", "1");
                o.addProperty("link", str(agentRoom, "agentCode"));
                o.addProperty("zbId", str(agentRoom, "Id"));
                JsonObject attr = new JsonObject();
                attr.addProperty("zbId", str(agentRoom, "Id"));
                attr.addProperty("zbName", str(agentRoom, "Name"));
                attr.addProperty("isDifferentZb", str(agentRoom, "Id").equals(str(r.json, "zbid")) ? "0" : "1");
                o.add("linkAttr", attr);
                return ok(o);
            }
            JsonObject topic = topicMatching(str(r.json, "link"));
            if (topic == null) return fail("1", "链接无效");
            JsonObject o = new JsonObject();
            o.addProperty("linkType", "0");
            o.addProperty("ruleType", "1");
            o.addProperty("link", str(topic, "url"));
            o.addProperty("zbId", str(topic, "zbId"));
            o.add("linkAttr", topicBean(topic));
            return ok(o);
        });
        routes.put("/VNLive/GetTopicByVouch", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("topics")) list.add(topicBean(t.getAsJsonObject()));
            return ok(page(list, r.params.get("pageindex"), r.params.get("pagesize")));
        });
        routes.put("/VNLive/GetTopicViewingHistory", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : history.getOrDefault(userOf(r), new ArrayList<>())) list.add(t);
            return ok(page(list, r.params.get("pageindex"), r.params.get("pagesize")));
        });
        routes.put("/VNLive/getRecentWatchedLiveRooms", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : history.getOrDefault(userOf(r), new ArrayList<>())) {
                JsonObject room = room(str(t, "zbId"));
                if (room != null && !list.contains(room)) list.add(room);
            }
            return ok(list);
        });
        routes.put("/VNLive/IsFullscreen", r -> {
            JsonObject topic = topicMatching(r.params.get("topicId"));
            return ok(topic != null && topic.get("fullscreen").getAsBoolean());
        });
        routes.put("/api/topic/video_app_config", r -> {
            JsonObject topic = topicMatching(r.params.get("topicId"));
            if (topic == null) return fail("1", "直播不存在");
            JsonObject config = topicBean(topic);
            config.addProperty("playUrl", str(topic, "liveUrl"));   // the stream the native player plays
            return ok(config);
        });
        routes.put("/api/topic/get_topic_attr_by_types", r -> {
            JsonObject topic = topicMatching(r.params.get("topicId"));
            JsonArray list = new JsonArray();
            if (topic != null) for (JsonElement a : topic.getAsJsonArray("attrs")) {
                JsonObject attr = a.getAsJsonObject().deepCopy();
                if (!r.params.getOrDefault("types", "").contains(attr.get("type").getAsString())) continue;
                attr.addProperty("zbId", Long.parseLong(str(topic, "zbId")));
                list.add(attr);
            }
            return ok(list);
        });
        // upgrade and hot-fix
        routes.put("/upgrade_version", r -> {
            JsonObject v = seed.getAsJsonObject("version");
            JsonObject detail = new JsonObject();
            detail.addProperty("version", str(v, "version"));
            detail.addProperty("renewTitle", str(v, "renewTitle"));
            detail.addProperty("renewContent", str(v, "renewContent"));
            detail.addProperty("isForce", str(v, "isForce"));
            detail.addProperty("renewAddress", base(r) + "/download/app-" + str(v, "version") + ".apk");
            detail.add("auditVersion", v.get("auditVersion"));
            JsonObject o = new JsonObject();
            // a client already on the seed's version (or newer) is told there is nothing to upgrade
            boolean newer = compareVersions(str(v, "version"), r.params.get("curVersion")) > 0;
            o.addProperty("upgradeStatus", newer ? v.get("upgradeStatus").getAsInt() : 0);
            o.add("detail", detail);
            return ok(o);
        });
        routes.put("/hotfix_open/version_check", r -> {
            JsonObject h = seed.getAsJsonObject("hotfix");
            if (!str(h, "baseVersion").equals(str(r.json, "baseVersion"))) return ok(JsonNull.INSTANCE);
            JsonObject o = new JsonObject();
            o.addProperty("baseVersion", str(h, "baseVersion"));
            o.addProperty("patchVersion", str(h, "patchVersion"));
            o.addProperty("updateLog", str(h, "updateLog"));
            o.addProperty("fileSize", String.valueOf(patch().length));
            o.addProperty("patchFileUrl", base(r) + "/download/patch-" + str(h, "patchVersion") + ".apk");
            return ok(o);
        });
        // business navigation (gateway, signed in)
        routes.put("/health/v1/h5/jdt/user/hasInviteRelation", r -> authed(r, u -> ok(invites.containsKey(u))));
        routes.put("/health/v1/h5/jdt/user/join", r -> authed(r, u -> {
            String code = str(r.json, "inviteCode");
            if (!seed.getAsJsonArray("inviteCodes").contains(new com.google.gson.JsonPrimitive(code))) return fail("1", "邀请码无效");
            invites.put(u, code);
            JsonObject o = new JsonObject();
            o.addProperty("bindCode", code);
            o.addProperty("success", true);
            o.addProperty("userCode", u);
            return ok(o);
        }));
        routes.put("/health/v1/h5/jdt/user/businessManagerInfo", r -> authed(r, u -> ok(jdt("manager"))));
        routes.put("/health/v1/h5/jdt/getCommonAreaList", r -> authed(r, u -> ok(jdt("areas"))));
        routes.put("/health/v1/h5/jdt/project/category/list", r -> authed(r, u -> ok(jdt("categories"))));
        routes.put("/health/v1/h5/jdt/shopLink", r -> authed(r, u -> ok(jdt("shopLink"))));
        routes.put("/health/v1/h5/jdt/project/pageList", r -> authed(r, u -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : jdt("projects").getAsJsonArray()) {   // an absent filter lets every project through
                JsonObject project = p.getAsJsonObject();
                if (r.json.has("categoryId") && !str(r.json, "categoryId").equals(str(project, "categoryId"))) continue;
                if (r.json.has("provinceCode") && !str(r.json, "provinceCode").equals(str(project, "provinceCode"))) continue;
                list.add(project);
            }
            JsonObject o = new JsonObject();
            o.add("records", page(list, str(r.json, "pageIndex"), str(r.json, "pageSize")));
            return ok(o);
        }));
        routes.put("/health/v1/h5/agent/scanAppCode", r -> authed(r, u -> ok(msgSettings.get(u))));
        // short drama (app-api.example/v1/drama)
        // the signed-in user's unlocked dramas, each at the last episode unlocked
        routes.put("/v1/drama/list", r -> authed(r, u -> ok(dramaPage(r, dramasAt(unlocks.getOrDefault(u, new HashMap<>()), false)))));
        routes.put("/v1/drama/collect", r -> authed(r, u -> {
            List<String> ids = collections.computeIfAbsent(u, k -> new ArrayList<>());
            String id = str(r.json, "dramaId");
            ids.remove(id);
            if ("1".equals(str(r.json, "operate"))) ids.add(id);
            return ok(JsonNull.INSTANCE);
        }));
        routes.put("/v1/drama/collect/ids", r -> authed(r, u -> {
            JsonArray list = new JsonArray();
            for (String id : collections.getOrDefault(u, new ArrayList<>())) list.add(Long.parseLong(id));
            return ok(list);
        }));
        // the collected dramas, each at the episode the user's watch records last reached
        routes.put("/v1/drama/collect/page", r -> authed(r, u -> {
            JsonArray list = new JsonArray();
            for (JsonElement d : dramasAt(records.getOrDefault(u, new HashMap<>()), true))
                if (collections.getOrDefault(u, new ArrayList<>()).contains(str(d.getAsJsonObject(), "dramaId"))) list.add(d);
            return ok(dramaPage(r, list));
        }));
        routes.put("/v1/drama/sign", r -> ok(seed.get("sign")));
        routes.put("/v1/drama/points/config", r -> ok(seed.get("pointsConfig")));
        routes.put("/v1/drama/gray/names", r -> ok(room(str(r.json, "zbId")) == null ? new JsonArray() : seed.get("dramaCategories")));
        routes.put("/v1/drama/records", r -> authed(r, u -> {
            records.computeIfAbsent(u, k -> new ConcurrentHashMap<>()).put(str(r.json, "dramaId"), r.json.get("episeode").getAsInt());
            return upload(r);
        }));
        routes.put("/v1/drama/unlock/report", r -> authed(r, u -> {
            unlocks.computeIfAbsent(u, k -> new ConcurrentHashMap<>()).merge(str(r.json, "dramaId"), r.json.get("episeode").getAsInt(), Math::max);
            return upload(r);
        }));
        // the drama SDK stand-in's content source: the whole catalogue
        routes.put("/djx/drama/list", r -> ok(dramaPage(r, seed.getAsJsonArray("dramas"))));
        // logs and telemetry: the log uploader asks (signed in) where to post, then posts there
        routes.put("/log/usertrack_list", r -> authed(r, u -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject target = new JsonObject();
            target.addProperty("type", 2);
            target.addProperty("now", now);
            target.addProperty("expires", now + 600);
            target.addProperty("url", base(r) + "/log/usertrack");
            JsonArray list = new JsonArray();
            list.add(target);
            return ok(list);
        }));
        routes.put("/v1/common/sink_config", r -> {
            JsonObject o = seed.getAsJsonObject("sinkConfig").deepCopy();
            o.addProperty("now", 0);
            o.addProperty("ywSinkUrl", base(r) + str(o, "ywSinkUrl"));
            return ok(o);
        });
    }

    // ---- handlers ------------------------------------------------------------------------

    private Reply sendSms(Req r) {
        String phone = r.params.get("phone");
        if (blank(phone) || !phone.matches("1\\d{10}")) return fail("1", "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private Reply phoneLogin(Req r) {
        String phone = r.params.get("phone");
        if (!checkSms(phone, r.params.get("code"))) return fail("1", "验证码错误");
        JsonObject user = findUser("phone", phone);
        return ok(user != null ? issueToken(user) : login("phone:" + phone, phone, null));
    }

    private boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    private JsonObject login(String key, String phone, String unionid) {
        String encryId = Integer.toHexString(key.hashCode()) + Integer.toHexString(users.size());
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(10000 + users.size()));
        u.addProperty("encryId", encryId);
        u.addProperty("nickname", phone == null || phone.isEmpty() ? "wx user" : phone);
        u.addProperty("phone", phone);
        u.addProperty("unionid", unionid == null ? "" : unionid);
        u.addProperty("hasAccount", true);
        u.addProperty("domainUrl", str(seed, "domain"));
        u.addProperty("key", "vzan_cookie");
        u.addProperty("domain", ".liveapp.example");
        users.put(encryId, u);
        return issueToken(u);
    }

    private JsonObject issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "encryId"));
        user.addProperty("authorization", "Bearer " + token);
        return user.deepCopy();
    }

    /** Endpoints that need a session: an unknown or expired token gets HTTP 404, the code the app refreshes its token on. */
    private Reply authed(Req r, Function<String, Reply> body) {
        String user = r.token == null ? null : tokens.get(r.token);
        if (user == null) {
            JsonObject o = new JsonObject();
            o.addProperty("isok", false);
            o.addProperty("code", "404");
            o.addProperty("msg", "token expired");
            return new Reply(404, o, null);
        }
        return body.apply(user);
    }

    /** Expires every token handed out so far (a test's way of letting time pass). */
    public void expireTokens() {
        tokens.clear();
    }

    private String userOf(Req r) {
        String u = r.token == null ? null : tokens.get(r.token);
        return u != null ? u : r.params.getOrDefault("cookieVal", "");
    }

    private Reply topicReply(Req r, JsonObject topic, String notFound) {
        if (topic == null) return fail("1", notFound);
        JsonObject bean = topicBean(topic);
        List<JsonObject> seen = history.computeIfAbsent(userOf(r), k -> new ArrayList<>());
        seen.remove(bean);
        seen.add(0, bean);
        return ok(bean);
    }

    private JsonObject topicMatching(String text) {
        if (blank(text)) return null;
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (text.equals(str(t, "topicId")) || text.contains(str(t, "url")) || text.contains(str(t, "liveUrl"))) return t;
        }
        return null;
    }

    private JsonObject topicBean(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"url", "liveUrl", "title", "cover", "zbId", "topicId"}) o.addProperty(k, str(t, k));
        return o;
    }

    private JsonObject roomWithAgentCode(String text) {
        if (blank(text)) return null;
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            String code = str(e.getAsJsonObject(), "agentCode");
            if (!blank(code) && text.contains(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject room(String zbid) {
        for (JsonElement e : seed.getAsJsonArray("rooms"))
            if (str(e.getAsJsonObject(), "Id").equals(zbid)) return e.getAsJsonObject();
        return null;
    }

    private JsonElement jdt(String key) {
        return seed.getAsJsonObject("jdt").get(key);
    }

    /** One page of rows by page index (from 1) and page size (all rows when absent). */
    private static JsonArray page(JsonArray rows, String index, String size) {
        int n = blank(size) ? Math.max(rows.size(), 1) : Integer.parseInt(size);
        int from = ((blank(index) ? 1 : Integer.parseInt(index)) - 1) * n;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + n; i++) page.add(rows.get(i));
        return page;
    }

    private JsonObject dramaPage(Req r, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", page(rows, r.params.get("pageIndex"), r.params.get("pageSize")));
        return o;
    }

    /** The seed's dramas at the episodes given by id; the others are left out, or kept as they are when keepOthers. */
    private JsonArray dramasAt(Map<String, Integer> episodes, boolean keepOthers) {
        JsonArray list = new JsonArray();
        for (JsonElement d : seed.getAsJsonArray("dramas")) {
            JsonObject drama = d.getAsJsonObject().deepCopy();
            Integer episode = episodes.get(str(drama, "dramaId"));
            if (episode != null) drama.addProperty("episeode", episode);
            if (episode != null || keepOthers) list.add(drama);
        }
        return list;
    }

    /** The hot-fix patch: an apk (zip) whose meta entry holds the seed's hotfix versions and log. */
    private byte[] patch() {
        JsonObject h = seed.getAsJsonObject("hotfix");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            java.util.zip.ZipEntry meta = new java.util.zip.ZipEntry("assets/package_meta.txt");
            meta.setTime(0);   // the same seed gives the same file
            zip.putNextEntry(meta);
            zip.write(("TINKER_ID=" + str(h, "baseVersion") + "\nNEW_TINKER_ID=" + str(h, "patchVersion")
                    + "\nupdateLog=" + str(h, "updateLog") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject u : users.values()) if (value != null && value.equals(str(u, field))) return u;
        return null;
    }

    private String unionidOf(String userinfo) {
        try {
            return str(JsonParser.parseString(userinfo).getAsJsonObject(), "unionid");
        } catch (Exception e) {
            return null;
        }
    }

    private Reply upload(Req r) {
        uploads.add(r.path + (r.query == null ? "" : "?" + r.query) + " " + new String(r.body, StandardCharsets.UTF_8));
        return ok(JsonNull.INSTANCE);
    }

    // ---- plumbing ------------------------------------------------------------------------

    private Reply ok(Object data) {
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        JsonObject o = new JsonObject();
        o.addProperty("isok", true);
        o.addProperty("code", "0");
        o.addProperty("msg", "ok");
        o.add("data", d);
        o.add("dataObj", d);
        return new Reply(200, o, null);
    }

    private Reply fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("isok", false);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new Reply(200, o, null);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Dotted version numbers compared part by part ("2.0.0" > "1.10"); a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String base(Req r) {
        return url();
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        try {
            r.body = ex.getRequestBody().readAllBytes();
            r.query = ex.getRequestURI().getRawQuery();
            addParams(r.params, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(r.body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isEmpty()) {
                JsonElement j = JsonParser.parseString(text);
                if (j.isJsonObject()) r.json = j.getAsJsonObject();
            } else if (type.contains("form")) {
                addParams(r.params, text);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) r.token = auth.substring(7);
            Reply reply;
            if (r.path.startsWith("/download/patch-")) {
                reply = new Reply(200, null, patch());
            } else if (r.path.startsWith("/download/")) {
                byte[] bytes = new byte[seed.getAsJsonObject("version").get("apkSize").getAsInt()];
                new java.util.Random(r.path.hashCode()).nextBytes(bytes);
                reply = new Reply(200, null, bytes);
            } else if (r.params.containsKey("sign") && !signOk(r.params)) {
                reply = fail("-2", "签名错误");
            } else {
                Function<Req, Reply> route = routes.get(r.path);
                if (route != null) reply = route.apply(r);
                else if (ex.getRequestMethod().equals("POST")) reply = upload(r);   // log/telemetry sinks
                else reply = new Reply(404, fail("404", "no such endpoint").body, null);
            }
            log(ex.getRequestMethod() + " " + r.path + " -> " + reply.status);
            byte[] out = reply.raw != null ? reply.raw : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            log("error on " + r.path + ": " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Same rule as the app's SignUtils: sorted k=v&… of the signed fields, HMAC-SHA256 keyed by versionCode+timestamp. */
    private static boolean signOk(Map<String, String> p) {
        try {
            TreeMap<String, String> signed = new TreeMap<>();
            for (String k : new String[]{"uid", "deviceType", "versionCode", "timestamp", "platform"}) signed.put(k, p.getOrDefault(k, ""));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((p.getOrDefault("versionCode", "") + p.getOrDefault("timestamp", "")).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().equals(p.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static void addParams(Map<String, String> into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
