// Stand-in for the app's backend REST server (the one http/SealAPI talks to): a small JDK HttpServer
// keeping its data in memory, seeded from seed.json. Written from the app's callers; every answer is
// the RestResult envelope, dates in APIUtils' format. Start: SealServer.main([port]) or start(port).
package sealserver;

import cn.valrera.suozhang.model.AppBanner;
import cn.valrera.suozhang.model.AppScene;
import cn.valrera.suozhang.model.AppUpgrade;
import cn.valrera.suozhang.model.Company;
import cn.valrera.suozhang.model.Coupon;
import cn.valrera.suozhang.model.Device;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.DeviceOnline;
import cn.valrera.suozhang.model.DeviceOperated;
import cn.valrera.suozhang.model.DeviceUserRecords;
import cn.valrera.suozhang.model.DeviceVip;
import cn.valrera.suozhang.model.DictKey;
import cn.valrera.suozhang.model.DictValue;
import cn.valrera.suozhang.model.OpenResp;
import cn.valrera.suozhang.model.Page;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.SmsTemplate;
import cn.valrera.suozhang.model.Token;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.model.WxProduct;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * An in-memory HTTP server on the loopback address, seeded from seed.json at construction, where
 * each "METHOD path" route maps to a lambda that reads and changes shared maps and lists of users,
 * seals, tokens, authorisations and operations. Every request runs under the server's lock: query
 * and form fields merge into one map, and the token header resolves to the caller's phone. Files
 * under /files/ are served as raw bytes, and unknown routes get 404. A /client/ route without a
 * valid token, unless it is under /exclude/, gets a resultCode 401 envelope. SMS codes are only
 * printed to standard output and pass once. Synchronized accessors let a test inspect the state
 * and act as the WeChat side.
 */
public class SealServer {
    /** Same date format as APIUtils' Gson. */
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Authorisations without a time limit answer this many minutes of use time. */
    static final int NO_LIMIT_MINUTES = 60;
    static final long ONLINE_MILLIS = 15000;
    static final long DAY = 24 * 3600 * 1000L;

    interface Api {
        RestResult<?> call(Req r) throws Exception;
    }

    /** One request: query and form fields merged in p, the caller's phone when its token is valid. */
    static class Req {
        String method, path, host, phone;
        Headers headers;
        byte[] body;
        Map<String, String> p = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer i(String k) {
            return s(k) == null ? null : Integer.valueOf(s(k));
        }
    }

    /** seed.json as read; the model classes' own field names. */
    static class Seed {
        List<User> users;
        List<DeviceInit> seals;
        List<String> sealTypes;
        String appVersion, firmwareVersion;
        List<SmsTemplate> smsTemplates;
        List<AppScene> scenes;
        List<AppBanner> banners;
        List<WxProduct> products;
        List<Coupon> coupons;
    }

    final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();
    final Random random = new Random();
    final Map<String, Api> apis = new HashMap<>();
    final Date started = new Date();
    HttpServer http;
    int nextId = 100;

    final Map<String, User> users = new LinkedHashMap<>();          // by phone
    final Map<String, DeviceInit> seals = new LinkedHashMap<>();    // by serial code; deviceKey = the seal's user key
    final Map<String, String> tokens = new HashMap<>(), refreshTokens = new HashMap<>(), codes = new HashMap<>();
    final Map<String, byte[]> keySync = new HashMap<>();            // serial code -> user info of the last key sync
    final Map<String, DeviceOnline> online = new HashMap<>();
    final Map<String, Long> heartBeats = new HashMap<>();
    final Map<String, Integer> companyStatus = new HashMap<>();     // serial code -> 0 未认证, 1 已认证
    final Map<String, String> invites = new HashMap<>();            // manager invitation id -> serial code
    final Map<String, Boolean> smsStates = new HashMap<>();         // serial code|templateId -> on
    final Map<String, byte[]> files = new HashMap<>();
    final List<DeviceUserRecords> managers = new ArrayList<>();
    final List<DeviceAuthorize> auths = new ArrayList<>();
    final List<DeviceOperated> ops = new ArrayList<>();
    final Set<Integer> live = new HashSet<>();
    List<String> sealTypes;
    List<SmsTemplate> smsTemplates;
    List<AppScene> scenes;
    List<AppBanner> banners;
    List<WxProduct> products;
    List<Coupon> coupons;
    String appVersion, firmwareVersion, firmwareFile;
    int upgradeType = 1;

    // ------------------------------------------------------------------ start, stop, test access

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("SealServer listening on http://127.0.0.1:" + port + "/");
    }

    public static SealServer start(int port) throws IOException {
        SealServer server = new SealServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        for (DeviceInit s : server.seals.values()) s.sealImgUrl = "http://127.0.0.1:" + port + "/files/seal.png";
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The latest SMS code sent to this phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setAppVersion(String version) {
        setAppVersion(version, 1);
    }

    /** upgradeType 3 is a forced update. */
    public synchronized void setAppVersion(String version, int upgradeType) {
        appVersion = version;
        this.upgradeType = upgradeType;
        files.put("app-" + version + ".apk", ("stand-in apk " + version).getBytes(UTF_8));
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The seal as held: admin, deviceKey (its user key), state (1 bound), isVip... */
    public synchronized DeviceInit seal(String sn) {
        return seals.get(sn);
    }

    public synchronized List<DeviceUserRecords> managers(String sn) {
        List<DeviceUserRecords> list = new ArrayList<>();
        for (DeviceUserRecords m : managers) if (m.deviceSerialCode.equals(sn)) list.add(m);
        return list;
    }

    public synchronized List<DeviceAuthorize> authorizations() {
        return new ArrayList<>(auths);
    }

    public synchronized List<DeviceOperated> operations() {
        return new ArrayList<>(ops);
    }

    /** Who holds the seal online (heartbeat within the last 15 s), or null. */
    public synchronized DeviceOnline online(String sn) {
        Long beat = heartBeats.get(sn);
        if (beat == null || System.currentTimeMillis() - beat > ONLINE_MILLIS) {
            online.remove(sn);
            heartBeats.remove(sn);
        }
        return online.get(sn);
    }

    /** Whether the operation's live push was started and not stopped. */
    public synchronized boolean isLive(int operatedId) {
        return live.contains(operatedId);
    }

    public synchronized List<SmsTemplate> smsTemplates(String sn) {
        List<SmsTemplate> list = new ArrayList<>();
        for (SmsTemplate t : smsTemplates) {
            SmsTemplate c = copy(t, SmsTemplate.class);
            c.defaultState = smsStates.getOrDefault(sn + "|" + t.templateId, t.defaultState);
            list.add(c);
        }
        return list;
    }

    /** The manager invitation ids issued and not accepted yet: what the shared WeChat cards carry. */
    public synchronized Set<String> invites() {
        return new HashSet<>(invites.keySet());
    }

    /**
     * What the WeChat mini program does when the shared link is opened: phone accepts a manager
     * invitation (addManagerNotice's id) or a WeChat authorisation (saveAuth's id).
     */
    public synchronized boolean acceptInvite(String optid, String phone) {
        User u = account(phone);
        String sn = invites.remove(optid);
        if (sn != null) {
            DeviceUserRecords m = new DeviceUserRecords();
            m.id = nextId++;
            m.deviceSerialCode = sn;
            m.user = phone;
            m.nickName = u.nickname;
            m.role = DeviceUserRecords.role_manager;
            m.state = DeviceUserRecords.state_normal;
            m.createTime = m.updateTime = new Date();
            managers.add(m);
            return true;
        }
        for (DeviceAuthorize a : auths) {
            if (String.valueOf(a.id).equals(optid) && a.status == DeviceAuthorize.status_no_active) {
                grant(a, phone);
                return true;
            }
        }
        return false;
    }

    /** The firmware file getVersionEmbedded points at. */
    public synchronized byte[] firmware() {
        return files.get(firmwareFile);
    }

    /** Publishes the same firmware file as this version (seed: firmwareVersion). */
    public synchronized void setFirmwareVersion(String version) {
        byte[] fw = files.remove(firmwareFile);
        firmwareVersion = version;
        firmwareFile = "firmware-" + version + ".bin";
        files.put(firmwareFile, fw);
    }

    // ------------------------------------------------------------------ seed and routes

    SealServer() throws IOException {
        Seed seed;
        try (InputStreamReader reader = new InputStreamReader(resource("seed.json"), UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        try (InputStream png = resource("seal.png")) {
            files.put("seal.png", png.readAllBytes()); // each seal's picture
        }
        for (User u : seed.users) {
            User a = account(u.mobile);
            a.password = u.password;
            a.nickname = u.nickname;
        }
        for (DeviceInit s : seed.seals) {
            s.id = nextId++;
            if (s.admin != null) {
                s.state = DeviceInit.state_active;
                s.initializationTime = started;
            } else {
                s.state = DeviceInit.state_no_active;
            }
            if (Boolean.TRUE.equals(s.isVip)) vip(s, 365);
            seals.put(s.deviceSerialCode, s);
        }
        sealTypes = seed.sealTypes;
        smsTemplates = seed.smsTemplates;
        scenes = seed.scenes;
        banners = seed.banners;
        products = seed.products;
        coupons = seed.coupons;
        for (Coupon c : coupons) {
            c.id = (long) nextId++;
            c.createTime = started;
            c.expireTime = new Date(started.getTime() + 30 * DAY);
            if (c.status == Coupon.status_used) c.usedTime = started;
        }
        setAppVersion(seed.appVersion);
        firmwareVersion = seed.firmwareVersion;
        firmwareFile = "firmware-" + firmwareVersion + ".bin";
        byte[] fw = new byte[4096];
        for (int i = 0; i < fw.length; i++) fw[i] = (byte) (i * 7 + i / 256);
        files.put(firmwareFile, fw);
        accounts();
        seals();
        keysAndOperations();
        authorisations();
        others();
    }

    /** A file of stubs/server/resources: on the class path after a build, else in the checkout. */
    static InputStream resource(String name) throws IOException {
        InputStream in = SealServer.class.getResourceAsStream("/" + name);
        return in != null ? in : new FileInputStream("stubs/server/resources/" + name);
    }

    void on(String route, Api api) {
        apis.put(route, api);
    }

    void accounts() {
        on("POST /sms/sendVCode4Login", r -> sendCode(r.s("mobile")));
        on("POST /user-srv/client/sendVCode", r -> sendCode(r.s("mobile")));
        on("POST /device-srv/client/deviceManager/sendVCode", r -> sendCode(r.phone));
        on("POST /device-srv/client/deviceInit/sendVCode4Rest", r -> sendCode(r.phone));
        on("POST /auth-srv/auth/loginSms", r -> {
            String phone = r.s("phoneNumber");
            if (!checkCode(phone, r.s("code"))) return fail("验证码错误");
            account(phone);
            Token t = new Token();
            t.token = newToken(tokens, phone);
            t.refresh_token = newToken(refreshTokens, phone);
            return ok(t);
        });
        // Answers one string, which the app keeps as both token and refresh token.
        on("POST /auth-srv/auth/login", r -> {
            User u = users.get(r.s("username"));
            if (u == null || u.password == null || !u.password.equals(r.s("password"))) return fail("用户名或密码错误");
            String t = newToken(tokens, u.mobile);
            refreshTokens.put(t, u.mobile);
            return ok(t);
        });
        on("GET /auth-srv/auth/refreshToken", r -> {
            List<String> sent = r.headers.get("token");
            for (String old : sent == null ? Collections.<String>emptyList() : sent) {
                String phone = refreshTokens.remove(old);
                if (phone == null) continue;
                Token t = new Token();
                t.token = newToken(tokens, phone);
                t.refresh_token = newToken(refreshTokens, phone);
                return ok(t);
            }
            return fail("登录已失效，请重新登录");
        });
        on("GET /user-srv/client/getUserBasicInfo", r -> ok(view(users.get(r.phone))));
        on("PUT /user-srv/client/saveBaseInfo", r -> {
            User u = users.get(r.phone);
            if (r.s("nickname") != null) u.nickname = r.s("nickname");
            if (r.s("avatarUrl") != null) u.avatarUrl = r.s("avatarUrl");
            if (r.s("name") != null) u.name = r.s("name");
            if (r.s("idCard") != null) u.idCard = r.s("idCard");
            if (r.s("idCardFace") != null) u.idCardFace = r.s("idCardFace");
            if (r.s("idCardBack") != null) u.idCardBack = r.s("idCardBack");
            return ok(view(u));
        });
        on("POST /base-srv/client/img/upload", r -> {
            String[] fileName = new String[1];
            byte[] content = part(r, "file", fileName);
            if (content == null) return fail("未收到文件");
            int dot = fileName[0].lastIndexOf('.');
            String name = "upload" + nextId++ + (dot < 0 ? "" : fileName[0].substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
            files.put(name, content);
            return ok(url(r, name));
        });
        on("GET /base-srv/client/appInfo/exclude/getVersion", r ->
                ok(upgrade(r, appVersion, upgradeType, "app-" + appVersion + ".apk", "锁章App")));
        on("GET /base-srv/client/appInfo/exclude/getVersionEmbedded", r ->
                ok(upgrade(r, firmwareVersion, 1, firmwareFile, "锁章固件")));
    }

    void seals() {
        on("GET /device-srv/client/device/findDeviceBySn", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (s == null) return fail("未找到该印章");
            Device d = new Device();
            d.id = s.id;
            d.deviceSerialCode = s.deviceSerialCode;
            d.deviceMac = s.deviceMac;
            d.sealTypeName = s.sealTypeName;
            d.deviceCustomName = s.deviceCustomName;
            d.companyName = s.companyName;
            d.role4DevUser = role(s, r.phone);
            d.init = bound(s);
            return ok(d);
        });
        on("POST /device-srv/client/deviceInit/initDev", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (s == null) return fail("未找到该印章");
            if (bound(s)) return fail("该锁章已被绑定，无法添加！");
            if (r.s("deviceMac") != null && !r.s("deviceMac").equalsIgnoreCase(s.deviceMac)) return fail("印章信息不匹配");
            s.admin = r.phone;
            s.companyName = r.s("companyName");
            s.deviceCustomName = r.s("deviceCustomName");
            if (r.s("sealTypeName") != null) s.sealTypeName = r.s("sealTypeName");
            s.deviceKey = "UK" + (10000000 + random.nextInt(90000000));
            s.state = DeviceInit.state_no_active;
            s.initializationTime = new Date();
            keySync.remove(s.deviceSerialCode);
            return ok(s.deviceKey);
        });
        on("PUT /device-srv/client/deviceInit/initDevConfirm", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (s == null || r.phone.equals(s.admin) == false) return fail("没有待确认的绑定");
            if (Objects.equals(r.i("res"), 1)) s.state = DeviceInit.state_active;
            else unbind(s);
            return ok("");
        });
        on("GET /device-srv/client/deviceInit/userDevicelist", r -> ok(mySeals(r.phone, r.i("role4DevUser"))));
        on("GET /device-srv/client/deviceInit/listByVip", r -> ok(mySeals(r.phone, null)));
        on("POST /device-srv/client/deviceInit/changeDevName", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            Short role = role(s, r.phone);
            if (role == null || role == DeviceInit.role_user) return fail("您无权修改该印章");
            if (r.s("companyName") != null) s.companyName = r.s("companyName");
            if (r.s("deviceCustomName") != null) s.deviceCustomName = r.s("deviceCustomName");
            if (r.s("sealTypeName") != null) s.sealTypeName = r.s("sealTypeName");
            return ok(null);
        });
        on("DELETE /device-srv/client/deviceInit/delUserDevice", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            Short role = role(s, r.phone);
            if (role == null) return fail("您未绑定该印章");
            if (role == DeviceInit.role_admin) unbind(s);
            else if (role == DeviceInit.role_manager) managers.removeIf(m -> m.deviceSerialCode.equals(s.deviceSerialCode) && m.user.equals(r.phone));
            else for (DeviceAuthorize a : auths) {
                if (a.deviceSerialCode.equals(s.deviceSerialCode) && r.phone.equals(a.auth4User) && a.status == DeviceAuthorize.status_active) a.status = DeviceAuthorize.status_cancel;
            }
            return ok(null);
        });
        on("PUT /device-srv/client/deviceInit/reset", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (!Objects.equals(role(s, r.phone), DeviceInit.role_admin)) return fail("只有超级管理员可以重置印章");
            if (!checkCode(r.phone, r.s("code"))) return fail("验证码错误");
            unbind(s);
            return ok(null);
        });
        on("GET /base-srv/client/dict/getByCode", r -> {
            if (!"sealType".equals(r.s("code"))) return fail("字典不存在");
            DictKey k = new DictKey();
            k.id = 1L;
            k.code = "sealType";
            k.name = "印章类型";
            k.values = new ArrayList<>();
            for (String type : sealTypes) {
                DictValue v = new DictValue();
                v.id = (long) k.values.size() + 1;
                v.keyId = k.id;
                v.value = v.name = type;
                v.status = DictValue.status_enabled;
                k.values.add(v);
            }
            return ok(k);
        });
        on("GET /device-srv/client/deviceInit/getUserAuthorizeDevicelist", r -> {
            List<Company> list = new ArrayList<>();
            for (DeviceInit d : mySeals(r.phone, null)) {
                Company c = new Company();
                c.status = companyStatus.getOrDefault(d.deviceSerialCode, 0);
                c.device = d;
                list.add(c);
            }
            return ok(list);
        });
        on("POST /user-srv/client/companyAuthentication", r -> {
            if (!checkCode(r.s("phone"), r.s("code"))) return fail("验证码错误");
            for (DeviceInit d : mySeals(r.phone, null)) {
                if (Objects.equals(d.companyName, r.s("sealCompanyName"))) companyStatus.put(d.deviceSerialCode, 1);
            }
            User u = users.get(r.phone);
            u.status = User.status_certification;
            return result(RestResult.OK, "认证成功", "");
        });
        on("POST /device-srv/client/device/heartBeat", r -> {
            String sn = r.s("deviceSerialCode");
            if (seals.get(sn) == null) return fail("未找到该印章");
            DeviceOnline o = online(sn);
            if (Objects.equals(r.i("status"), 1)) {
                if (o == null || !o.userName.equals(r.phone)) {
                    o = new DeviceOnline();
                    o.deviceSerialCode = sn;
                    o.onLineTime = new Date();
                    o.userName = r.phone;
                    o.nickName = users.get(r.phone).nickname;
                    online.put(sn, o);
                }
                heartBeats.put(sn, System.currentTimeMillis());
            } else if (o != null && o.userName.equals(r.phone)) {
                online.remove(sn);
                heartBeats.remove(sn);
            }
            return ok("");
        });
        on("GET /device-srv/client/device/findOnlineDevBySn", r -> ok(online(r.s("deviceSerialCode"))));
    }

    void keysAndOperations() {
        // userKeyEncrypt is the seal's USER_INFO as read: AES(base key, user key zero-padded to 16).
        on("POST /device-srv/client/deviceInit/sysnDeviceKey", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (s == null || !bound(s)) return fail("该印章未绑定");
            byte[] info = aes(Cipher.DECRYPT_MODE, b64(r.s("clientKey")), b64(r.s("userKeyEncrypt")));
            int n = 0;
            while (n < info.length && info[n] != 0) n++;
            if (new String(info, 0, n, UTF_8).equals(s.deviceKey)) {
                keySync.put(s.deviceSerialCode, info);
                return ok("");
            }
            // The app writes this key into the seal again, so it is the user info from now on.
            keySync.put(s.deviceSerialCode, pad(s.deviceKey));
            return ok(s.deviceKey);
        });
        on("POST /device-srv/client/deviceOperated/open", r -> {
            String sn = r.s("deviceSerialCode");
            DeviceInit s = seals.get(sn);
            Short role = role(s, r.phone);
            DeviceAuthorize a = null;
            if ((role == null || role == DeviceInit.role_user) && (a = available(sn, r.phone)) == null) return fail("暂无可用授权次数，请联系管理员授权");
            // commandDes = AES(combined key, command); combined key = base key[0..8) + user info[0..8).
            byte[] key = new byte[16];
            System.arraycopy(b64(r.s("clientKey")), 0, key, 0, 8);
            System.arraycopy(keySync.getOrDefault(sn, pad(s.deviceKey)), 0, key, 8, 8);
            String commandDes = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, b64(r.s("command"))));
            DeviceOperated o = new DeviceOperated();
            o.id = nextId++;
            o.deviceSerialCode = sn;
            o.deviceCustomName = s.deviceCustomName;
            o.addr = r.s("addr");
            o.latitude = r.s("latitude") == null ? null : Float.valueOf(r.s("latitude"));
            o.longitude = r.s("longitude") == null ? null : Float.valueOf(r.s("longitude"));
            o.createTime = o.unlockTime = new Date();
            o.nickNameOper = users.get(r.phone).nickname;
            o.auth4User = r.phone;
            o.operateStatus = DeviceOperated.operate_status_unlock_ok;
            o.status = DeviceOperated.status_operating;
            o.monitorVideo = o.monitorUseFlow = 0;
            if (a != null) {
                a.usedTimes++;
                a.availableTimes--;
                if (a.availableTimes <= 0) a.status = DeviceAuthorize.status_finish;
                o.authId = a.id;
                o.authUseTime = a.authUseTime;
                o.authByUser = a.authByUser;
                o.nickNameAuth = a.nickNameAuth;
                o.monitorVideo = a.monitorVideo;
                o.monitorUseFlow = a.monitorUseFlow;
                o.remarks = a.remarks;
            }
            ops.add(o);
            OpenResp resp = new OpenResp();
            resp.commandDes = commandDes;
            resp.operatedId = o.id;
            resp.monitorVideo = o.monitorVideo;
            return ok(resp);
        });
        // status: 4 lid opened (seal taken out), 3 lid closed (seal back), 5 locked again unused.
        on("PUT /device-srv/client/deviceOperated/listenDeviceStatus", r -> {
            DeviceOperated o = operation(r.i("operatedId"));
            if (o == null) return fail("操作记录不存在");
            Date now = new Date();
            switch (r.i("status").intValue()) {
                case DeviceOperated.device_status_openLid:
                    o.openLidTime = now;
                    o.operateStatus = DeviceOperated.operate_status_openLid;
                    break;
                case DeviceOperated.device_status_closeLid:
                    o.closeLidTime = now;
                    o.operateStatus = DeviceOperated.operate_status_closeLid;
                    o.status = DeviceOperated.status_complete;
                    o.usedTime = (int) ((now.getTime() - o.unlockTime.getTime()) / 1000);
                    break;
                case DeviceOperated.device_status_locked:
                    o.lockTime = now;
                    o.operateStatus = DeviceOperated.operate_status_locked;
                    if (o.status == DeviceOperated.status_operating) o.status = DeviceOperated.status_incomplete;
                    break;
                default:
                    return fail("状态错误");
            }
            return ok("");
        });
        on("GET /device-srv/client/deviceOperated/get", r -> {
            DeviceOperated o = operation(r.i("id"));
            return o == null ? fail("操作记录不存在") : ok(o);
        });
        // status: null all, 1 abnormal (failed, invalid or incomplete), else that status.
        on("GET /device-srv/client/deviceOperated/listPage", r -> {
            String sn = r.s("deviceSerialCode");
            Integer status = r.i("status");
            List<DeviceOperated> list = new ArrayList<>();
            for (int i = ops.size() - 1; i >= 0; i--) {
                DeviceOperated o = ops.get(i);
                if (sn != null && !sn.equals(o.deviceSerialCode)) continue;
                if (!r.phone.equals(o.auth4User) && !manages(o.deviceSerialCode, r.phone)) continue;
                boolean abnormal = o.status != DeviceOperated.status_operating && o.status != DeviceOperated.status_complete;
                if (status == null || (status == 1 ? abnormal : status == o.status.intValue())) list.add(o);
            }
            return ok(page(list, r));
        });
        on("GET /device-srv/client/live/getPushUrlByOperatedId", r -> {
            DeviceOperated o = operation(r.i("operatedId"));
            if (o == null) return fail("操作记录不存在");
            if (o.monitorVideo == null || o.monitorVideo != 1) return fail("本次用印无需视频监控");
            o.monitorVideoUrl = "rtmp://127.0.0.1/live/" + o.deviceSerialCode + "_" + o.id;
            live.add(o.id);
            return ok(o.monitorVideoUrl);
        });
        on("POST /device-srv/client/live/stopPushUrlByOperatedId", r -> {
            live.remove(r.i("operatedId"));
            return ok("");
        });
    }

    void authorisations() {
        // authMethod 1 WeChat (waits for acceptInvite), 2 SMS (given to auth4Mobile at once).
        on("POST /device-srv/client/deviceAuthorize/save", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            if (!manages(r.s("deviceSerialCode"), r.phone)) return fail("您无权授权该印章");
            Integer method = r.i("authMethod");
            if (method == null) return fail("请选择授权方式");
            String to = r.s("auth4Mobile") != null ? r.s("auth4Mobile") : r.s("auth4User");
            if (method == DeviceAuthorize.method_mobile && to == null) return fail("请输入被授权人手机号");
            Integer times = r.i("authTimes");
            if (times == null || times < 1) return fail("请输入授权次数");
            DeviceAuthorize a = new DeviceAuthorize();
            a.id = nextId++;
            a.deviceSerialCode = s.deviceSerialCode;
            a.deviceCustomName = s.deviceCustomName;
            a.authByUser = r.phone;
            a.nickNameAuth = users.get(r.phone).nickname;
            a.authMethod = method.shortValue();
            a.auth4Mobile = r.s("auth4Mobile");
            a.authType = (short) (times >= 100000 ? 1 : 3);
            a.authTimes = a.availableTimes = times;
            a.usedTimes = 0;
            a.authUseTime = r.i("authUseTime");
            a.monitorVideo = r.i("monitorVideo") == null ? 0 : r.i("monitorVideo").shortValue();
            a.monitorUseFlow = r.i("monitorUseFlow") == null ? 0 : r.i("monitorUseFlow").shortValue();
            a.remarks = r.s("remarks");
            a.createTime = a.authBeginTime = new Date();
            a.isAdmin = a.role = 0;
            a.status = DeviceAuthorize.status_no_active;
            if (to != null) grant(a, to);
            auths.add(a);
            return ok(String.valueOf(a.id));
        });
        // status: 2 all, 1 ended (finished, expired or cancelled), 0 not ended.
        on("GET /device-srv/client/deviceAuthorize/listPage", r -> {
            String sn = r.s("deviceSerialCode");
            Integer status = r.i("status");
            List<DeviceAuthorize> list = new ArrayList<>();
            for (int i = auths.size() - 1; i >= 0; i--) {
                DeviceAuthorize a = auths.get(i);
                if (sn != null && !sn.equals(a.deviceSerialCode)) continue;
                if (!r.phone.equals(a.auth4User) && !manages(a.deviceSerialCode, r.phone)) continue;
                boolean open = a.status == DeviceAuthorize.status_no_active || a.status == DeviceAuthorize.status_active;
                if (status == null || status == 2 || (status == 0) == open) list.add(a);
            }
            return ok(page(list, r));
        });
        on("GET /device-srv/client/deviceAuthorize/get", r -> {
            DeviceAuthorize a = authorisation(r.i("id"));
            return a == null ? fail("授权不存在") : ok(a);
        });
        on("PUT /device-srv/client/deviceAuthorize/cancel", r -> {
            DeviceAuthorize a = authorisation(r.i("id"));
            if (a == null) return fail("授权不存在");
            if (a.status != DeviceAuthorize.status_no_active && a.status != DeviceAuthorize.status_active) return fail("该授权已终止！");
            a.status = DeviceAuthorize.status_cancel;
            return ok("");
        });
        on("GET /device-srv/client/deviceAuthorize/getAuthorizeAvailable", r -> {
            DeviceAuthorize a = available(r.s("deviceSerialCode"), r.phone);
            if (a == null) return fail("您暂无该印章的可用授权，请联系管理员授权");
            DeviceAuthorize c = copy(a, DeviceAuthorize.class);
            if (c.authUseTime == null) c.authUseTime = NO_LIMIT_MINUTES;
            return ok(c);
        });
        on("POST /device-srv/client/deviceUser/addManagerNotice", r -> {
            if (!Objects.equals(role(seals.get(r.s("deviceSerialCode")), r.phone), DeviceInit.role_admin)) return fail("只有超级管理员可以添加管理员");
            String id = "M" + nextId++;
            invites.put(id, r.s("deviceSerialCode"));
            return ok(id);
        });
        on("GET /device-srv/client/deviceUser/managerList", r -> ok(managers(r.s("deviceSerialCode"))));
        on("DELETE /device-srv/client/deviceUser/deleteManager", r -> {
            for (DeviceUserRecords m : managers) {
                if (!m.id.equals(r.i("id"))) continue;
                if (!r.phone.equals(seals.get(m.deviceSerialCode).admin)) return fail("只有超级管理员可以删除管理员");
                managers.remove(m);
                return ok("");
            }
            return fail("管理员不存在");
        });
        on("POST /device-srv/client/deviceManager/change", r -> {
            DeviceInit s = seals.get(r.s("deviceSerialCode"));
            String to = r.s("newMobile");
            if (!Objects.equals(role(s, r.phone), DeviceInit.role_admin)) return fail("只有超级管理员可以更换管理员");
            if (!checkCode(r.phone, r.s("code"))) return fail("验证码错误");
            if (to == null || to.equals(r.phone)) return fail("请输入新管理员的手机号");
            account(to);
            s.admin = to;
            managers.removeIf(m -> m.deviceSerialCode.equals(s.deviceSerialCode) && m.user.equals(to));
            return ok(null);
        });
    }

    void others() {
        on("GET /sms/client/AppSms/getAllSmsTemplate", r -> ok(smsTemplates(r.s("deviceSerialCode"))));
        on("POST /sms/client/AppSms/addOrUpdateSmsTemplate", r -> {
            if (!manages(r.s("deviceSerialCode"), r.phone)) return fail("您无权设置该印章");
            smsStates.put(r.s("deviceSerialCode") + "|" + r.s("templateId"), Boolean.valueOf(r.s("defaultState")));
            return ok("");
        });
        on("GET /base-srv/client/banner/exclude/getScene", r -> {
            List<AppScene> list = new ArrayList<>();
            for (AppScene s : scenes) if (r.i("status") == null || r.i("status").equals(s.status)) list.add(s);
            return ok(list);
        });
        on("GET /base-srv/client/banner/exclude/getBanner", r -> ok(banners));
        on("GET /device-srv/client/deviceShopList/exclude/getShopList", r -> ok(page(products, r)));
        on("GET /base-srv/client/coupon/listPage", r -> {
            List<Coupon> list = new ArrayList<>();
            for (Coupon c : coupons) {
                if (!c.mobile.equals(r.phone)) continue;
                if ((r.i("status") == null || r.i("status").equals(c.status)) && (r.s("type") == null || r.s("type").equals(c.type))) list.add(c);
            }
            return ok(page(list, r));
        });
        on("POST /base-srv/client/coupon/useVip", r -> {
            DeviceInit s = seals.get(r.s("deviceSn"));
            for (Coupon c : coupons) {
                if (!String.valueOf(c.id).equals(r.s("id")) || !c.mobile.equals(r.phone)) continue;
                if (c.status != Coupon.status_unused) return fail("该兑换码已使用或已过期");
                if (role(s, r.phone) == null) return fail("请选择您的印章");
                c.status = Coupon.status_used;
                c.usedTime = new Date();
                c.ext = s.deviceSerialCode;
                vip(s, "year".equals(c.productType) ? 365 : 30);
                return ok(null);
            }
            return fail("兑换码不存在");
        });
    }

    // ------------------------------------------------------------------ the data's rules

    /** The user with this phone, made on first use (an SMS login registers). */
    User account(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.uid = nextId++;
            u.username = u.mobile = u.nickname = phone;
            u.gender = 0;
            u.status = User.status_normal;
            u.clientType = User.clientType_cysz;
            u.createTime = new Date();
            users.put(phone, u);
        }
        return u;
    }

    RestResult<Void> sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SealServer] 短信验证码 " + phone + " : " + code);
        return ok(null);
    }

    /** Only the latest code for that phone passes, once. */
    boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    String newToken(Map<String, String> map, String phone) {
        String t = UUID.randomUUID().toString().replace("-", "");
        map.put(t, phone);
        return t;
    }

    boolean bound(DeviceInit s) {
        return s.admin != null && s.state != null && s.state == DeviceInit.state_active;
    }

    /** 1 admin, 2 manager, 0 user with an active authorisation, null none. */
    Short role(DeviceInit s, String phone) {
        if (s == null || phone == null || !bound(s)) return null;
        if (phone.equals(s.admin)) return DeviceInit.role_admin;
        for (DeviceUserRecords m : managers) {
            if (m.deviceSerialCode.equals(s.deviceSerialCode) && m.user.equals(phone)) return DeviceInit.role_manager;
        }
        for (DeviceAuthorize a : auths) {
            if (a.deviceSerialCode.equals(s.deviceSerialCode) && phone.equals(a.auth4User) && a.status == DeviceAuthorize.status_active) return DeviceInit.role_user;
        }
        return null;
    }

    boolean manages(String sn, String phone) {
        Short role = role(seals.get(sn), phone);
        return role != null && role != DeviceInit.role_user;
    }

    /** The caller's seals as DeviceInit with their role, optionally of one role. */
    List<DeviceInit> mySeals(String phone, Integer role) {
        List<DeviceInit> list = new ArrayList<>();
        for (DeviceInit s : seals.values()) {
            Short my = role(s, phone);
            if (my == null || (role != null && role != my.intValue())) continue;
            DeviceInit d = copy(s, DeviceInit.class);
            d.deviceKey = null;
            d.role4DevUser = my;
            d.isVip = Boolean.TRUE.equals(s.isVip);
            list.add(d);
        }
        return list;
    }

    DeviceAuthorize available(String sn, String phone) {
        for (DeviceAuthorize a : auths) {
            if (a.deviceSerialCode.equals(sn) && phone.equals(a.auth4User) && a.status == DeviceAuthorize.status_active && a.availableTimes > 0) return a;
        }
        return null;
    }

    void grant(DeviceAuthorize a, String phone) {
        a.auth4User = phone;
        a.nickNameOper = account(phone).nickname;
        a.status = DeviceAuthorize.status_active;
    }

    DeviceAuthorize authorisation(Integer id) {
        for (DeviceAuthorize a : auths) if (a.id.equals(id)) return a;
        return null;
    }

    DeviceOperated operation(Integer id) {
        for (DeviceOperated o : ops) if (o.id.equals(id)) return o;
        return null;
    }

    /** The seal goes back to unbound: no admin, managers, user key or open authorisations. */
    void unbind(DeviceInit s) {
        String sn = s.deviceSerialCode;
        s.admin = s.deviceKey = s.deviceCustomName = s.companyName = null;
        s.initializationTime = null;
        s.state = DeviceInit.state_no_active;
        managers.removeIf(m -> m.deviceSerialCode.equals(sn));
        for (DeviceAuthorize a : auths) {
            if (a.deviceSerialCode.equals(sn) && (a.status == DeviceAuthorize.status_no_active || a.status == DeviceAuthorize.status_active)) a.status = DeviceAuthorize.status_cancel;
        }
        keySync.remove(sn);
        online.remove(sn);
        heartBeats.remove(sn);
        companyStatus.remove(sn);
    }

    void vip(DeviceInit s, int days) {
        DeviceVip v = s.deviceVip != null ? s.deviceVip : new DeviceVip();
        Date now = new Date();
        if (v.endTime == null || v.endTime.before(now)) v.beginTime = now;
        v.endTime = new Date(Math.max(now.getTime(), v.endTime == null ? 0 : v.endTime.getTime()) + days * DAY);
        v.id = v.id != null ? v.id : (long) nextId++;
        v.deviceSn = s.deviceSerialCode;
        v.productType = "VIP";
        v.status = DeviceVip.status_active;
        v.createTime = v.modifyTime = now;
        s.deviceVip = v;
        s.isVip = true;
    }

    AppUpgrade upgrade(Req r, String version, int type, String file, String name) throws Exception {
        AppUpgrade a = new AppUpgrade();
        a.id = a.appInfoId = 1;
        a.appInfoName = name;
        a.version = version;
        a.upgradeType = type;
        a.downloadUrl = url(r, file);
        a.size = files.get(file).length;
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(files.get(file))) md5.append(String.format("%02x", b));
        a.md5 = md5.toString();
        a.status = AppUpgrade.status_publish;
        a.upgradeNote = "版本 " + version;
        a.publishTime = a.createTime = started;
        return a;
    }

    User view(User u) {
        User c = copy(u, User.class);
        c.password = null;
        return c;
    }

    <T> Page<T> page(List<T> all, Req r) {
        Page<T> p = new Page<>();
        p.current = r.i("current") == null ? 1L : r.i("current");
        p.size = r.i("size") == null ? 10L : r.i("size");
        p.total = (long) all.size();
        p.pages = Math.max(1, (p.total + p.size - 1) / p.size);
        int from = (int) Math.min(all.size(), (p.current - 1) * p.size);
        p.records = new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + p.size)));
        return p;
    }

    <T> T copy(T o, Class<T> type) {
        return gson.fromJson(gson.toJson(o), type);
    }

    static <T> RestResult<T> result(int code, String message, T data) {
        RestResult<T> r = new RestResult<>();
        r.resultCode = code;
        r.resultMessage = message;
        r.data = data;
        r.timestamp = System.currentTimeMillis();
        return r;
    }

    static <T> RestResult<T> ok(T data) {
        return result(RestResult.OK, "操作成功", data);
    }

    static <T> RestResult<T> fail(String message) {
        return result(0, message, null);
    }

    // ------------------------------------------------------------------ bytes and HTTP

    static byte[] b64(String s) {
        return Base64.getDecoder().decode(s);
    }

    /** AES/ECB/NoPadding, as ble/AESUtil. */
    static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** A user key as the seal holds it: UTF-8 bytes zero-padded to 16. */
    static byte[] pad(String userKey) {
        return Arrays.copyOf(userKey.getBytes(UTF_8), 16);
    }

    static String url(Req r, String file) {
        return "http://" + r.host + "/files/" + file;
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** The content of the multipart part with this name; its file name goes into fileName[0]. */
    static byte[] part(Req r, String name, String[] fileName) {
        String type = r.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(r.body, ("--" + boundary).getBytes(ISO_8859_1), 0);
        while (pos >= 0) {
            int head = pos + boundary.length() + 4;
            int content = indexOf(r.body, "\r\n\r\n".getBytes(ISO_8859_1), head);
            int end = content < 0 ? -1 : indexOf(r.body, next, content + 4);
            if (end < 0) return null;
            String headers = new String(r.body, head, content - head, UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileName[0] = m.find() ? m.group(1) : "";
                return Arrays.copyOfRange(r.body, content + 4, end);
            }
            pos = end + 2;
        }
        return null;
    }

    static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        synchronized (this) {
            Req r = new Req();
            try {
                r.method = ex.getRequestMethod();
                r.path = ex.getRequestURI().getPath();
                r.headers = ex.getRequestHeaders();
                r.host = r.headers.getFirst("Host") != null ? r.headers.getFirst("Host") : "127.0.0.1:" + http.getAddress().getPort();
                r.body = ex.getRequestBody().readAllBytes();
                parse(ex.getRequestURI().getRawQuery(), r.p);
                String contentType = r.headers.getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) parse(new String(r.body, UTF_8), r.p);
                List<String> sent = r.headers.get("token");
                if (sent != null) for (String t : sent) if (tokens.containsKey(t)) r.phone = tokens.get(t);
                Api api = apis.get(r.method + " " + r.path);
                if (r.path.startsWith("/files/") && files.containsKey(r.path.substring(7))) {
                    out = files.get(r.path.substring(7));
                    type = "application/octet-stream";
                } else if (api == null) {
                    status = 404;
                    out = gson.toJson(fail("接口不存在：" + r.method + " " + r.path)).getBytes(UTF_8);
                } else if (r.path.contains("/client/") && !r.path.contains("/exclude/") && r.phone == null) {
                    out = gson.toJson(result(401, "登录已失效，请重新登录", null)).getBytes(UTF_8);
                } else {
                    out = gson.toJson(api.call(r)).getBytes(UTF_8);
                }
            } catch (Exception e) {
                System.out.println("[SealServer] " + r.method + " " + r.path + " failed: " + e);
                out = gson.toJson(fail("请求参数错误")).getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
