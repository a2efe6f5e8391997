// Stand-in for the vendor's cloud REST API (accounts, cameras, sharing, cloud events, cloud service, OTA): an in-memory server on the JDK's HTTP server.
package cloudserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replies use the envelope {code, message, data} with HTTP 200; user calls need "Authorization: Bearer
 * access-token" and get HTTP 401 when it is missing or expired. Snapshots and clip segments posted by
 * the camera are served under /files/ at URLs that carry their object key in "verifier".
 */
public class CloudServer implements HttpHandler {

    private static final long INVERT = 9000000000000L;

    static class Account {
        String id, email, password, region, firstName, lastName, phone, headPic, did, publicKey, recoveryEmail;
        int gender;
        boolean recoveryVerified;
        final Set<String> pushTokens = new HashSet<>();
    }

    static class Cam {
        String cid, owner;
        JSONObject info;
    }

    static class Share {
        String cid, user, name;
        String ipcName; // the name the person shared with gave the camera, null for the owner's
        long time;
    }

    static class Event {
        String uid, picKey, keyHashHex;
        long index, msgIndex, time;
        int width, height;
        Clip clip;
    }

    static class Clip {
        String uid;
        long start, end;
        final List<String> keys = new ArrayList<>();
    }

    record Session(String account, long expires) { }

    record Code(String key, String code, long expires) { }

    record Secret(String cid, String name, String to, long expires) { }

    private static class Stop extends RuntimeException {
        final int status, code;

        Stop(int status, int code, String message) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    private HttpServer http;
    private String base;
    private long tokenLifetime = 3600000L;
    private long nextId = 1000, eventSeq, clipSeq;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Cam> cameras = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final Map<String, Secret> secrets = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Clip> clips = new ArrayList<>();
    private final Map<String, Long> msgSeq = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JSONObject> firmware = new HashMap<>();
    private JSONObject appUpdate;

    // ---------------------------------------------------------------- Java calls (start, tests, camera)

    public synchronized CloudServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloudserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        log("listening on " + base);
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** scheme://host:port of the running server, for MyConfig's API server setting. */
    public String baseUrl() {
        return base;
    }

    /** The URL of the app-update JSON (answers 404 until setAppUpdate). */
    public String appUpdateUrl() {
        return base + "/app/update";
    }

    /** The last code mailed to this address: a verification code, or the temporary password of a reset. */
    public synchronized String lastCode(String email) {
        return lastCodes.get(email.toLowerCase(Locale.ROOT));
    }

    /** Lifetime of access tokens issued from now on; 0 makes the next ones expire at once. */
    public synchronized void setTokenLifetime(long millis) {
        tokenLifetime = millis;
    }

    /** The camera uploads an event snapshot (plain JPEG); returns the event index. */
    public long postEvent(String uid, long time, byte[] jpeg) {
        return postEvent(uid, time, jpeg, null);
    }

    /** The camera uploads an event snapshot; a non-null keyHashHex marks the payload as encrypted by the camera. */
    public synchronized long postEvent(String uid, long time, byte[] payload, String keyHashHex) {
        Event e = new Event();
        e.uid = uid;
        e.time = time;
        e.index = ++eventSeq;
        e.msgIndex = msgSeq.merge(key(uid), 1L, Long::sum);
        e.keyHashHex = keyHashHex;
        e.picKey = "cloud/pic/" + day(time) + "/" + uid + "/" + String.format("%013d", INVERT - time) + "_" + e.index + ".jpg";
        files.put(e.picKey, pack(payload, time, keyHashHex != null));
        if (keyHashHex == null) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(payload));
                if (image != null) {
                    e.width = image.getWidth();
                    e.height = image.getHeight();
                }
            } catch (IOException ignored) {
            }
        }
        for (Clip c : clips) {
            if (c.uid.equalsIgnoreCase(uid) && c.start <= time && time <= c.end) e.clip = c;
        }
        events.add(e);
        log("event " + e.index + " from " + uid + " at " + time);
        return e.index;
    }

    /** The camera uploads a recording as segments; it joins the events it covers. Returns the segment keys. */
    public synchronized List<String> postClip(String uid, long start, long end, byte[]... segments) {
        Clip c = new Clip();
        c.uid = uid;
        c.start = start;
        c.end = end;
        for (byte[] segment : segments) {
            String k = "cloud/video/" + day(start) + "/" + uid + "/" + String.format("%013d", INVERT - start) + "_" + (++clipSeq) + ".seg";
            files.put(k, segment);
            c.keys.add(k);
        }
        clips.add(c);
        for (Event e : events) {
            if (e.clip == null && e.uid.equalsIgnoreCase(uid) && start <= e.time && e.time <= end) e.clip = c;
        }
        return c.keys;
    }

    /** Marks a camera's cloud service paid (only tests call this; Buy never does). */
    public synchronized void setCloudService(String cid, int serviceType) {
        Cam c = cameras.get(key(cid));
        if (c == null) throw new IllegalArgumentException("no camera " + cid);
        c.info.put("cloudServiceIsValid", true);
        c.info.put("cloudServiceType", serviceType);
    }

    public synchronized void addFirmware(String pid, String version, String url, String notes) {
        JSONObject f = new JSONObject();
        f.put("ver", version);
        f.put("url", url);
        f.put("notes", notes);
        firmware.put(pid, f);
    }

    public synchronized void setAppUpdate(String latestVersion, int latestVersionCode, boolean forcible, String... releaseNotes) {
        appUpdate = new JSONObject();
        appUpdate.put("latestVersion", latestVersion);
        appUpdate.put("latestVersionCode", String.valueOf(latestVersionCode));
        appUpdate.put("releaseNotes", Arrays.asList(releaseNotes));
        appUpdate.put("forcible", forcible);
    }

    /**
     * Loads {accounts:[{email,password,region,firstName,lastName,phone}], cameras:[{cid,owner(email),
     * ipcName,cPassword,cameraModel,firmwareVersion,...}], shares:[{cid,email,shareName}],
     * events:[{cid,time,image}], clips:[{cid,start,end,segments:[file]}], firmware:[{pid,version,url,notes}],
     * appUpdate:{...}}; file names are relative to the data file.
     */
    public synchronized CloudServer load(Path file) throws IOException {
        JSONObject d = JSON.parseObject(Files.readString(file));
        Path dir = file.toAbsolutePath().getParent();
        for (JSONObject a : list(d, "accounts")) {
            Account x = newAccount(a.getString("email"));
            x.password = hash(a.getString("password"));
            x.region = a.getString("region");
            x.firstName = a.getString("firstName");
            x.lastName = a.getString("lastName");
            x.phone = a.getString("phone");
        }
        for (JSONObject c : list(d, "cameras")) {
            Cam cam = newCamera(c.getString("cid"), byEmail(c.getString("owner")).id);
            c.forEach((k, v) -> {
                if (!k.equals("cid") && !k.equals("owner")) cam.info.put(k, v);
            });
        }
        for (JSONObject s : list(d, "shares")) {
            addShare(s.getString("cid"), byEmail(s.getString("email")).id, s.getString("shareName"));
        }
        for (JSONObject e : list(d, "events")) {
            postEvent(e.getString("cid"), e.getLongValue("time"), Files.readAllBytes(dir.resolve(e.getString("image"))));
        }
        for (JSONObject c : list(d, "clips")) {
            List<byte[]> segments = new ArrayList<>();
            for (Object f : c.getJSONArray("segments")) segments.add(Files.readAllBytes(dir.resolve(f.toString())));
            postClip(c.getString("cid"), c.getLongValue("start"), c.getLongValue("end"), segments.toArray(new byte[0][]));
        }
        for (JSONObject f : list(d, "firmware")) {
            addFirmware(f.getString("pid"), f.getString("version"), f.getString("url"), f.getString("notes"));
        }
        if (d.containsKey("appUpdate")) appUpdate = d.getJSONObject("appUpdate");
        return this;
    }

    /** Starts the server alone: [--port N] [data.json]; prints its URL. */
    public static void main(String[] args) throws Exception {
        int port = 0;
        CloudServer server = new CloudServer();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else server.load(Paths.get(args[i]));
        }
        System.out.println(server.start(port).baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            // the raw target: "//OpenApi/ClearPush" must not be read as an authority
            String raw = ex.getRequestURI().toString();
            int at = raw.indexOf('?');
            String path = URI.create((at < 0 ? raw : raw.substring(0, at)).replaceAll("/+", "/")).getPath().replaceAll("(.)/$", "$1");
            Map<String, String> q = query(at < 0 ? null : raw.substring(at + 1));
            byte[] body = ex.getRequestBody().readAllBytes();
            Object reply;
            synchronized (this) {
                reply = route(path, q, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (reply instanceof byte[]) {
                out = (byte[]) reply;
                type = "application/octet-stream";
            } else {
                out = JSON.toJSONString(reply).getBytes(UTF_8);
            }
        } catch (Stop s) {
            status = s.status;
            out = status == 200 ? JSON.toJSONString(envelope(s.code, s.getMessage(), null)).getBytes(UTF_8) : new byte[0];
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            status = 400;
            out = new byte[0];
        } catch (RuntimeException e) {
            log("error " + ex.getRequestURI().getPath() + ": " + e);
            status = 500;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(String path, Map<String, String> q, byte[] body, String auth) {
        if (path.startsWith("/files/")) {
            String k = path.substring(7);
            byte[] f = files.get(k);
            if (f == null) throw new Stop(404, 0, null);
            if (!k.equals(q.get("verifier"))) throw new Stop(403, 0, null);
            return f;
        }
        switch (path.toLowerCase(Locale.ROOT)) {
            case "/app/update":
                if (appUpdate == null) throw new Stop(404, 0, null);
                return appUpdate;
            case "/api/useraccount": return register(json(body));
            case "/api/useraccount/exist": return ok(byEmail(q.get("email")) != null);
            case "/api/useraccount/token": return login(q);
            case "/api/useraccount/requesttoken":
            case "/api/useraccount/webrequesttoken": return refresh(q);
            case "/api/useraccount/exchangedidtoken": return exchangeDidToken(json(body));
            case "/api/useraccount/logout": return logout(me(auth), bearer(auth), json(body));
            case "/api/useraccount/pushtoken": return pushToken(me(auth), json(body));
            case "/openapi/clearpush": return clearPush(json(body));
            case "/api/code": return sendCode(q);
            case "/api/code/check": return checkCode(q.get("validKey"), q.get("key"), q.get("code"), false);
            case "/api/userpassword/resetemail": return resetEmail(q.get("email"));
            case "/api/userpassword/change": return changePassword(me(auth), json(body));
            case "/api/userinfo": return ok(userInfo(me(auth)));
            case "/api/userinfo/edit": return editUserInfo(me(auth), json(body));
            case "/api/userinfo/edithead": return editHead(me(auth), body);
            case "/api/camera":
                return body.length == 0 && q.containsKey("cid") ? ok(camJson(visible(me(auth), q.get("cid")))) : addCamera(me(auth), json(body));
            case "/api/camera/edit": return editCamera(me(auth), json(body));
            case "/api/camera/delete": return deleteCamera(me(auth), json(body));
            case "/api/camera/camerapwd": return ok(visible(me(auth), q.get("cid")).info.getString("cPassword"));
            case "/api/camera/pushopen": return push(me(auth), q, json(body), "1");
            case "/api/camera/pushclose": return push(me(auth), q, json(body), "0");
            case "/api/user/cameras": return userCameras(me(auth));
            case "/api/camerashare": return acceptShare(me(auth), json(body));
            case "/api/camerashare/sharesecret": return shareSecret(me(auth), q);
            case "/api/camerashare/users": return shareUsers(me(auth), q.get("cid"));
            case "/api/camerashare/editsharename": return editShareName(me(auth), json(body));
            case "/api/camerashare/delete": return deleteShares(me(auth), json(body));
            case "/api/camera/cloudeventdatelist": return eventDays(me(auth), q);
            case "/api/camera/cloudevent": return cloudEvents(me(auth), q);
            case "/api/camera/cloudvideos": return cloudVideos(me(auth), q);
            case "/api/camera/video": return videoUrl(me(auth), q.get("key"));
            case "/api/camera/deletecloudevents": return deleteEvents(me(auth), json(body));
            case "/api/cloudservice/cameras": return cloudServiceCameras(me(auth));
            case "/api/cloudservice/buy": return buy(me(auth), q);
            case "/openapi/ota": return ota(q);
            case "/api-gateway": return gateway(auth, json(body));
            default: throw new Stop(404, 0, null);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object register(JSONObject b) {
        String email = str(b, "Email"), password = str(b, "Password");
        if (!validEmail(email) || password == null || password.isEmpty()) throw fail(400, "invalid email or password");
        if (byEmail(email) != null) throw fail(202, "email exists");
        checkCode(str(b, "CodeValidKey"), email, str(b, "Code"), true);
        Account a = newAccount(email);
        a.password = hash(password);
        a.region = str(b, "Region");
        return ok(signIn(a));
    }

    private Object login(Map<String, String> q) {
        Account a = byEmail(q.get("email"));
        if (a == null || a.password == null) throw fail(204, "email does not exist");
        if (!a.password.equals(hash(q.get("password")))) throw fail(201, "email or password wrong");
        addPushToken(a, q.get("pushToken"));
        return ok(signIn(a));
    }

    private Object refresh(Map<String, String> q) {
        String id = q.get("token") == null ? null : refreshTokens.get(q.get("token"));
        Account a = id == null ? null : accounts.get(id);
        if (a == null || !a.email.equalsIgnoreCase(q.get("email"))) throw fail(205, "token error");
        String access = token();
        tokens.put(access, new Session(a.id, now() + tokenLifetime));
        return ok(access);
    }

    private Object exchangeDidToken(JSONObject b) {
        String[] k = verifyDidToken(str(b, "DidToken"));
        Account a = byDid(k[1]);
        if (a == null) {
            a = newAccount(k[1]);
            a.did = k[1];
            a.publicKey = k[0];
        } else if (!a.publicKey.equals(k[0])) {
            throw fail(201, "this did belongs to another key");
        }
        return ok(signIn(a));
    }

    /**
     * Checks an ES256K JWT (ECDSA secp256k1 over SHA-256 of header.payload, signature r||s) against the
     * public key in iss, and its exp (epoch ms; seconds accepted). Returns {public key hex, did}.
     */
    static String[] verifyDidToken(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length != 3) throw fail(400, "malformed token");
        String sub;
        long exp;
        byte[] sig;
        BigInteger publicKey;
        try {
            Base64.Decoder dec = Base64.getUrlDecoder();
            JSONObject header = JSON.parseObject(new String(dec.decode(parts[0]), UTF_8));
            JSONObject claims = JSON.parseObject(new String(dec.decode(parts[1]), UTF_8));
            sig = dec.decode(parts[2]);
            sub = claims.getString("sub");
            exp = claims.getLongValue("exp");
            byte[] pub = Numeric.hexStringToByteArray(claims.getString("iss"));
            publicKey = pub.length == 33 || (pub.length == 65 && pub[0] == 4) ? Sign.publicFromPoint(pub) : new BigInteger(1, pub);
            if (!"ES256K".equals(header.getString("alg")) || !sub.startsWith("did:") || sig.length < 64) throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw fail(400, "malformed token");
        }
        if (exp < 100000000000L) exp *= 1000;
        if (exp < now()) throw fail(201, "token expired");
        ECDSASignature signature = new ECDSASignature(new BigInteger(1, Arrays.copyOfRange(sig, 0, 32)), new BigInteger(1, Arrays.copyOfRange(sig, 32, 64)));
        byte[] hash = sha256((parts[0] + "." + parts[1]).getBytes(UTF_8));
        for (int recId = 0; recId < 2; recId++) {
            if (publicKey.equals(Sign.recoverFromSignature(recId, signature, hash))) return new String[]{publicKey.toString(16), sub};
        }
        throw fail(201, "bad signature");
    }

    private Object logout(Account a, String access, JSONObject b) {
        String refresh = str(b, "refreshToken");
        if (refresh != null && a.id.equals(refreshTokens.get(refresh))) refreshTokens.remove(refresh);
        tokens.remove(access);
        a.pushTokens.remove(str(b, "pushToken"));
        return ok(null);
    }

    private Object pushToken(Account a, JSONObject b) {
        addPushToken(a, str(b, "pushToken"));
        return ok(null);
    }

    private Object clearPush(JSONObject b) {
        for (Account a : accounts.values()) a.pushTokens.remove(str(b, "pushToken"));
        return ok(null);
    }

    private Object sendCode(Map<String, String> q) {
        String email = q.get("key");
        if (!validEmail(email)) throw fail(400, "invalid email");
        String validKey = q.get("validKey") == null || q.get("validKey").isEmpty() ? token() : q.get("validKey");
        mailCode(email, validKey);
        return ok(validKey);
    }

    /** The code mailed with validKey to this address: 0, 601 wrong, 600 expired; used up when consume. */
    private Object checkCode(String validKey, String email, String code, boolean consume) {
        Code c = validKey == null ? null : codes.get(validKey);
        if (c == null || !c.key().equalsIgnoreCase(email) || !c.code().equals(code)) throw fail(601, "wrong code");
        if (c.expires() < now()) throw fail(600, "code expired");
        if (consume) codes.remove(validKey);
        return ok(null);
    }

    private Object resetEmail(String email) {
        Account a = byEmail(email);
        if (a == null || a.password == null) throw fail(204, "email does not exist");
        String temporary = token().substring(0, 8);
        a.password = hash(temporary);
        mail(a.email, temporary, "temporary password");
        return ok(null);
    }

    private Object changePassword(Account a, JSONObject b) {
        String newPassword = str(b, "NewPwd");
        if (a.password == null || !a.password.equals(hash(str(b, "OldPwd")))) throw fail(203, "password wrong");
        if (newPassword == null || newPassword.isEmpty()) throw fail(400, "new password empty");
        a.password = hash(newPassword);
        refreshTokens.values().removeIf(a.id::equals);
        tokens.values().removeIf(s -> s.account().equals(a.id));
        return ok(null);
    }

    private JSONObject userInfo(Account a) {
        JSONObject j = new JSONObject();
        j.put("id", a.id);
        j.put("email", a.email);
        j.put("gender", a.gender);
        j.put("firstName", a.firstName);
        j.put("lastName", a.lastName);
        j.put("phone", a.phone);
        j.put("region", a.region);
        j.put("headPic", a.headPic);
        return j;
    }

    private Object editUserInfo(Account a, JSONObject b) {
        if (val(b, "FirstName") != null) a.firstName = str(b, "FirstName");
        if (val(b, "LastName") != null) a.lastName = str(b, "LastName");
        if (val(b, "Phone") != null) a.phone = str(b, "Phone");
        if (val(b, "Region") != null) a.region = str(b, "Region");
        if (val(b, "Gender") != null) a.gender = Integer.parseInt(str(b, "Gender"));
        return ok(userInfo(a));
    }

    private Object editHead(Account a, byte[] body) {
        if (body.length == 0) throw fail(400, "empty image");
        String k = "head/" + a.id + "/" + token().substring(0, 8) + ".jpg";
        files.put(k, body);
        a.headPic = fileUrl(k);
        return ok(a.headPic);
    }

    /** The recovery e-mail of a DID account (GraphQL: disclaimEmail, setDisclaimEmail, setDisclaimEmailValidByCode). */
    private Object gateway(String auth, JSONObject b) {
        String[] k;
        try {
            k = verifyDidToken(bearer(auth));
        } catch (Stop e) {
            throw new Stop(401, 0, null);
        }
        JSONObject vars = b.getJSONObject("variables") == null ? new JSONObject() : b.getJSONObject("variables");
        String did = vars.getString("did") == null || vars.getString("did").isEmpty() ? k[1] : vars.getString("did");
        Account a = byDid(did);
        String query = b.getString("query") == null ? "" : b.getString("query");
        if (a == null || !did.equals(k[1]) || !a.publicKey.equals(k[0])) return gqlError(205, "unknown did");
        JSONObject data = new JSONObject();
        if (query.contains("setDisclaimEmailValidByCode")) {
            Code c = codes.get("recovery:" + a.id);
            if (c == null || !c.code().equals(vars.getString("code"))) return gqlError(601, "wrong code");
            if (c.expires() < now()) return gqlError(600, "code expired");
            codes.remove("recovery:" + a.id);
            a.recoveryEmail = c.key();
            a.recoveryVerified = true;
            data.put("setDisclaimEmailValidByCode", recoveryInfo(a));
        } else if (query.contains("setDisclaimEmail")) {
            String email = vars.getString("email");
            if (!validEmail(email)) return gqlError(400, "invalid email");
            mailCode(email, "recovery:" + a.id);
            JSONObject pending = new JSONObject();
            pending.put("email", email);
            pending.put("verified", false);
            data.put("setDisclaimEmail", pending);
        } else if (query.contains("disclaimEmail")) {
            data.put("disclaimEmail", a.recoveryEmail == null ? null : recoveryInfo(a));
        } else {
            return gqlError(400, "unknown operation");
        }
        return ok(data);
    }

    private JSONObject recoveryInfo(Account a) {
        JSONObject j = new JSONObject();
        j.put("email", a.recoveryEmail);
        j.put("verified", a.recoveryVerified);
        return j;
    }

    private JSONObject gqlError(int code, String message) {
        JSONObject j = envelope(code, message, null);
        j.put("error", message);
        return j;
    }

    // ---------------------------------------------------------------- cameras and sharing

    private Object addCamera(Account a, JSONObject b) {
        String cid = str(b, "CID");
        if (cid == null || cid.isEmpty()) throw fail(400, "cid required");
        Cam c = cameras.get(key(cid));
        if (c != null) throw c.owner.equals(a.id) ? fail(104, "camera already added") : fail(105, "camera bound by another account");
        c = newCamera(cid, a.id);
        String name = str(b, "IPCName");
        c.info.put("ipcName", name == null || name.isEmpty() ? cid : name);
        if (str(b, "cameraModel") != null) c.info.put("cameraModel", str(b, "cameraModel"));
        if (str(b, "vendor") != null) c.info.put("vendor", str(b, "vendor"));
        if (val(b, "version") != null) {
            long v = Long.parseLong(str(b, "version"));
            c.info.put("firmwareVersion", (v >> 24 & 255) + "." + (v >> 16 & 255) + "." + (v >> 8 & 255) + "." + (v & 255));
        }
        log("camera " + cid + " added by " + a.email);
        return ok(camJson(c));
    }

    private Object editCamera(Account a, JSONObject b) {
        Cam c = visible(a, str(b, "cid"));
        String name = str(b, "ipcName");
        if (name == null || name.isEmpty()) throw fail(400, "name required");
        if (c.owner.equals(a.id)) c.info.put("ipcName", name);
        else share(c.cid, a.id).ipcName = name;
        return ok(null);
    }

    private Object deleteCamera(Account a, JSONObject b) {
        Cam c = cameras.get(key(str(b, "cid")));
        Share s = c == null ? null : share(c.cid, a.id);
        if (c != null && c.owner.equals(a.id)) {
            cameras.remove(key(c.cid));
            shares.removeIf(x -> x.cid.equalsIgnoreCase(c.cid));
            events.removeIf(e -> e.uid.equalsIgnoreCase(c.cid) && files.remove(e.picKey) != null);
            clips.removeIf(x -> x.uid.equalsIgnoreCase(c.cid) && files.keySet().removeAll(x.keys));
        } else if (s != null) {
            shares.remove(s);
        } else {
            throw fail(103, "camera not found");
        }
        return ok(null);
    }

    private Object push(Account a, Map<String, String> q, JSONObject b, String state) {
        owned(a, str(b, "cid") != null ? str(b, "cid") : q.get("cid")).info.put("pushState", state);
        return ok(null);
    }

    private Object userCameras(Account a) {
        JSONArray mine = new JSONArray(), shared = new JSONArray();
        for (Cam c : cameras.values()) {
            Share s = share(c.cid, a.id);
            if (c.owner.equals(a.id)) mine.add(camJson(c));
            else if (s != null) shared.add(s.ipcName == null ? camJson(c) : camJson(c).fluentPut("ipcName", s.ipcName));
        }
        JSONObject j = new JSONObject();
        j.put("mine", mine);
        j.put("share", shared);
        return ok(j);
    }

    private Object shareSecret(Account a, Map<String, String> q) {
        Cam c = owned(a, q.get("cid"));
        String secret = token();
        long minutes = q.get("timeout") == null || q.get("timeout").isEmpty() ? 5 : Long.parseLong(q.get("timeout"));
        secrets.put(secret, new Secret(c.cid, q.get("name"), q.get("to") == null ? "" : q.get("to"), now() + minutes * 60000));
        return ok(secret);
    }

    private Object acceptShare(Account a, JSONObject b) {
        String secret = str(b, "secret");
        Secret s = secret == null ? null : secrets.get(secret);
        if (s == null) throw fail(601, "unknown share code");
        if (s.expires() < now()) throw fail(600, "share code expired");
        Cam c = cameras.get(key(s.cid()));
        if (c == null) throw fail(103, "camera not found");
        if (c.owner.equals(a.id)) throw fail(108, "sharing with yourself");
        if (!s.to().isEmpty() && !s.to().equalsIgnoreCase(a.email)) throw fail(107, "not shared to this user");
        secrets.remove(secret);
        if (share(c.cid, a.id) == null) addShare(c.cid, a.id, s.name());
        return ok(camJson(c));
    }

    private Object shareUsers(Account a, String cid) {
        Cam c = owned(a, cid);
        JSONArray list = new JSONArray();
        for (Share s : shares) {
            if (!s.cid.equalsIgnoreCase(c.cid)) continue;
            Account u = accounts.get(s.user);
            JSONObject j = new JSONObject();
            j.put("id", u.id);
            j.put("email", u.email);
            j.put("firstName", u.firstName == null ? "" : u.firstName);
            j.put("lastName", u.lastName == null ? "" : u.lastName);
            j.put("shareName", s.name == null || s.name.isEmpty() ? u.email : s.name);
            j.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(s.time)));
            list.add(j);
        }
        return ok(list);
    }

    private Object editShareName(Account a, JSONObject b) {
        Cam c = owned(a, str(b, "cid"));
        Share s = share(c.cid, str(b, "user_id"));
        if (s == null) throw fail(204, "user not found");
        s.name = str(b, "name");
        return ok(null);
    }

    private Object deleteShares(Account a, JSONObject b) {
        Cam c = owned(a, str(b, "cid"));
        Set<String> ids = new HashSet<>();
        for (Object id : (JSONArray) val(b, "ids")) ids.add(String.valueOf(id));
        if (!shares.removeIf(s -> s.cid.equalsIgnoreCase(c.cid) && ids.contains(s.user))) throw fail(204, "user not found");
        return ok(null);
    }

    // ---------------------------------------------------------------- events and clips

    private Object eventDays(Account a, Map<String, String> q) {
        Cam c = visible(a, q.get("cid"));
        long start = ms(q.get("start")), end = ms(q.get("end"));
        ZoneId zone = ZoneId.systemDefault();
        TreeSet<Long> days = new TreeSet<>();
        for (Event e : events) {
            if (e.uid.equalsIgnoreCase(c.cid) && start <= e.time && e.time <= end) {
                days.add(LocalDate.ofInstant(Instant.ofEpochMilli(e.time), zone).atStartOfDay(zone).toInstant().toEpochMilli());
            }
        }
        return ok(new ArrayList<>(days));
    }

    /** Newest first, at most max; markerKey = the last picture URL of the previous page. */
    private Object cloudEvents(Account a, Map<String, String> q) {
        Cam c = visible(a, q.get("cid"));
        long start = ms(q.get("start")), end = ms(q.get("end"));
        long[] marker = marker(q.get("markerKey"), "jpg");
        List<Event> list = new ArrayList<>();
        for (Event e : events) {
            if (e.uid.equalsIgnoreCase(c.cid) && start <= e.time && e.time <= end
                    && (marker == null || e.time < marker[0] || (e.time == marker[0] && e.index < marker[1]))) list.add(e);
        }
        list.sort(Comparator.comparingLong((Event e) -> e.time).thenComparingLong(e -> e.index).reversed());
        JSONArray out = new JSONArray();
        for (Event e : list.subList(0, Math.min(list.size(), max(q)))) {
            String url = fileUrl(e.picKey);
            JSONObject j = new JSONObject();
            j.put("eventTime", e.time);
            j.put("startTime", e.clip != null ? e.clip.start : e.time);
            j.put("endTime", e.clip != null ? e.clip.end : e.time);
            j.put("pictureUrl", url);
            j.put("pictures", List.of(url));
            j.put("videoSegmentUrls", e.clip != null ? e.clip.keys : List.of());
            j.put("keyHashHex", e.keyHashHex);
            j.put("width", e.width);
            j.put("height", e.height);
            j.put("msgIndex", e.msgIndex);
            j.put("eventIndex", e.index);
            out.add(j);
        }
        return ok(out);
    }

    /** Recordings, newest first; recordType 1 = with events, 2 = without, anything else = all. */
    private Object cloudVideos(Account a, Map<String, String> q) {
        Cam c = visible(a, q.get("cid"));
        long start = ms(q.get("start")), end = ms(q.get("end"));
        long[] marker = marker(q.get("markerKey"), "seg");
        int recordType = q.get("recordType") == null ? 0 : Integer.parseInt(q.get("recordType"));
        List<JSONObject> list = new ArrayList<>();
        for (Clip x : clips) {
            int type = events.stream().anyMatch(e -> e.clip == x) ? 1 : 2;
            if (!x.uid.equalsIgnoreCase(c.cid) || x.end < start || x.start > end || (recordType == 1 || recordType == 2) && type != recordType
                    || marker != null && x.start >= marker[0]) continue;
            JSONObject j = new JSONObject();
            j.put("startTime", x.start);
            j.put("endTime", x.end);
            j.put("recordType", type);
            j.put("videoSegmentUrls", x.keys);
            list.add(j);
        }
        list.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue("startTime")).reversed());
        return ok(list.subList(0, Math.min(list.size(), max(q))));
    }

    private Object videoUrl(Account a, String k) {
        for (Clip x : clips) {
            if (x.keys.contains(k)) {
                visible(a, x.uid);
                return ok(fileUrl(k));
            }
        }
        throw fail(103, "video not found");
    }

    /** Deletes the owner's events named by eventIndexes or pictureUrls, and the clip segments in videos. */
    private Object deleteEvents(Account a, JSONObject b) {
        Set<String> ids = new HashSet<>(), pictures = new HashSet<>(), videos = new HashSet<>();
        for (Object o : array(b, "eventIndexes")) ids.add(String.valueOf(o));
        for (Object o : array(b, "pictureUrls")) pictures.add(query(o.toString().contains("?") ? o.toString().substring(o.toString().indexOf('?') + 1) : "").get("verifier"));
        for (Object o : array(b, "videos")) videos.add(o.toString());
        List<Event> gone = new ArrayList<>();
        for (Event e : events) {
            if (ids.contains(String.valueOf(e.index)) || pictures.contains(e.picKey)) gone.add(e);
        }
        List<Clip> cut = new ArrayList<>();
        for (Clip x : clips) {
            if (!Collections.disjoint(x.keys, videos)) cut.add(x);
        }
        for (Event e : gone) owned(a, e.uid);
        for (Clip x : cut) owned(a, x.uid);
        for (Event e : gone) files.remove(e.picKey);
        events.removeAll(gone);
        for (Clip x : cut) {
            x.keys.removeIf(k -> videos.contains(k) && files.remove(k) != null);
            if (x.keys.isEmpty()) {
                clips.remove(x);
                for (Event e : events) if (e.clip == x) e.clip = null;
            }
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- cloud service and OTA

    private Object cloudServiceCameras(Account a) {
        JSONArray list = new JSONArray();
        for (Cam c : cameras.values()) {
            if (!c.owner.equals(a.id)) continue;
            JSONObject j = new JSONObject();
            j.put("cid", c.cid);
            j.put("ipcName", c.info.get("ipcName"));
            j.put("cloudServiceIsValid", c.info.get("cloudServiceIsValid"));
            j.put("cloudServiceType", c.info.get("cloudServiceType"));
            list.add(j);
        }
        return ok(list);
    }

    /** No payment can be taken here: an unpaid camera stays unpaid (303). */
    private Object buy(Account a, Map<String, String> q) {
        Cam c = owned(a, q.get("cid"));
        if (q.get("productId") == null || q.get("productId").isEmpty()) throw fail(302, "service does not exist");
        if (c.info.getBooleanValue("cloudServiceIsValid")) throw fail(301, "service not expired");
        throw fail(303, "payment not completed");
    }

    private Object ota(Map<String, String> q) {
        String pid = q.get("pid"), current = q.get("swver");
        JSONObject f = pid == null ? null : firmware.get(pid);
        boolean newer = f != null && compareVersions(f.getString("ver"), current) > 0;
        JSONObject j = new JSONObject();
        j.put("pid", pid);
        j.put("hasUpdate", newer);
        j.put("ver", newer ? f.getString("ver") : current);
        if (newer) {
            j.put("url", f.getString("url"));
            j.put("notes", f.getString("notes"));
        }
        return ok(j);
    }

    // ---------------------------------------------------------------- helpers

    private Account me(String auth) {
        Session s = tokens.get(bearer(auth));
        if (s == null || s.expires() <= now()) throw new Stop(401, 0, null);
        return accounts.get(s.account());
    }

    private static String bearer(String auth) {
        return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "";
    }

    private JSONObject signIn(Account a) {
        String access = token(), refresh = token();
        tokens.put(access, new Session(a.id, now() + tokenLifetime));
        refreshTokens.put(refresh, a.id);
        JSONObject j = new JSONObject();
        j.put("id", a.id);
        j.put("email", a.email);
        j.put("did", a.did);
        j.put("requestToken", access);
        j.put("token", refresh);
        return j;
    }

    private Account newAccount(String email) {
        Account a = new Account();
        a.id = String.valueOf(++nextId);
        a.email = email;
        accounts.put(a.id, a);
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    private Account byDid(String did) {
        for (Account a : accounts.values()) if (did.equals(a.did)) return a;
        return null;
    }

    private static void addPushToken(Account a, String pushToken) {
        if (pushToken != null && !pushToken.isEmpty() && !pushToken.equals("null")) a.pushTokens.add(pushToken);
    }

    private void mailCode(String email, String validKey) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(validKey, new Code(email, code, now() + 600000));
        mail(email, code, "verification code");
    }

    /** Mail stand-in: the text goes to the log and to lastCode(email). */
    private void mail(String email, String code, String what) {
        lastCodes.put(email.toLowerCase(Locale.ROOT), code);
        log("mail to " + email + ": " + what + " " + code);
    }

    private Cam newCamera(String cid, String owner) {
        Cam c = new Cam();
        c.cid = cid;
        c.owner = owner;
        c.info = new JSONObject(new LinkedHashMap<>());
        c.info.put("ipcName", cid);
        c.info.put("cPassword", "admin");
        c.info.put("cameraModel", "");
        c.info.put("vendor", "");
        c.info.put("firmwareVersion", "");
        c.info.put("pushState", "1");
        c.info.put("cloudServiceIsValid", false);
        c.info.put("cloudServiceType", 0);
        c.info.put("isSupportCloudEventRecord", true);
        c.info.put("isSupportCloudFulltimeRecord", false);
        c.info.put("isSupportGoogle", false);
        c.info.put("isSupportAlexa", false);
        c.info.put("createTimeStamp", now());
        cameras.put(key(cid), c);
        return c;
    }

    /** Every key the camera lists read; cameraType 2 = the password is plain. */
    private JSONObject camJson(Cam c) {
        JSONObject j = (JSONObject) c.info.clone();
        j.put("cid", c.cid);
        j.put("cameraType", 2);
        j.put("email", accounts.get(c.owner).email);
        return j;
    }

    private Cam owned(Account a, String cid) {
        Cam c = cid == null ? null : cameras.get(key(cid));
        if (c == null || !c.owner.equals(a.id)) throw fail(103, "camera not found");
        return c;
    }

    private Cam visible(Account a, String cid) {
        Cam c = cid == null ? null : cameras.get(key(cid));
        if (c == null || !c.owner.equals(a.id) && share(c.cid, a.id) == null) throw fail(103, "camera not found");
        return c;
    }

    private Share share(String cid, String user) {
        for (Share s : shares) if (s.cid.equalsIgnoreCase(cid) && s.user.equals(user)) return s;
        return null;
    }

    private void addShare(String cid, String user, String name) {
        Share s = new Share();
        s.cid = cameras.get(key(cid)).cid;
        s.user = user;
        s.name = name;
        s.time = now();
        shares.add(s);
    }

    private String fileUrl(String k) {
        return base + "/files/" + k + "?verifier=" + URLEncoder.encode(k, UTF_8);
    }

    /** The snapshot file layout: int32 LE packet size, int32 LE header length, byte 29 = encrypted, payload. */
    private static byte[] pack(byte[] payload, long time, boolean encrypted) {
        ByteBuffer b = ByteBuffer.allocate(32 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(32 + payload.length).putInt(32).putLong(time);
        b.put(29, (byte) (encrypted ? 1 : 0));
        b.position(32);
        b.put(payload);
        return b.array();
    }

    /** {time, index} from the object name ending a marker (inverted 13-digit time, "_", index), or null. */
    private static long[] marker(String marker, String ext) {
        Matcher m = Pattern.compile("(\\d{13})_(\\d+)\\." + ext + "$").matcher(marker == null ? "" : marker);
        return m.find() ? new long[]{INVERT - Long.parseLong(m.group(1)), Long.parseLong(m.group(2))} : null;
    }

    private static int max(Map<String, String> q) {
        int max = q.get("max") == null ? 0 : Integer.parseInt(q.get("max"));
        return max > 0 ? max : 100;
    }

    /** Epoch milliseconds; a value in seconds is scaled. */
    private static long ms(String value) {
        long v = value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        return v < 100000000000L ? v * 1000 : v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) return Long.compare(p, r);
        }
        return 0;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    private static String key(String cid) {
        return cid.toUpperCase(Locale.ROOT);
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String hash(String text) {
        return text == null ? "" : HexFormat.of().formatHex(sha256(text.getBytes(UTF_8)));
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject j = new JSONObject(new LinkedHashMap<>());
        j.put("code", code);
        j.put("message", message);
        j.put("data", data);
        return j;
    }

    private static JSONObject ok(Object data) {
        return envelope(0, "ok", data);
    }

    private static Stop fail(int code, String message) {
        return new Stop(200, code, message);
    }

    private static JSONObject json(byte[] body) {
        JSONObject j = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, UTF_8));
        if (j == null) throw new Stop(400, 0, null);
        return j;
    }

    /** A body value by key, ignoring case (the app sends both Email/CID/IPCName and cid/ipcName spellings). */
    private static Object val(JSONObject o, String k) {
        for (Map.Entry<String, Object> e : o.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
        return null;
    }

    private static String str(JSONObject o, String k) {
        Object v = val(o, k);
        return v == null ? null : v.toString();
    }

    private static List<Object> array(JSONObject o, String k) {
        Object v = val(o, k);
        return v instanceof JSONArray ? (JSONArray) v : List.of();
    }

    private static List<JSONObject> list(JSONObject d, String k) {
        return d.getJSONArray(k) == null ? List.of() : d.getJSONArray(k).toJavaList(JSONObject.class);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static void log(String text) {
        System.out.println("[cloudserver] " + text);
    }
}
