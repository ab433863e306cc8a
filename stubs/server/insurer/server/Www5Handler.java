/*
 * Stand-in for the insurer's server www5.insurer.example, also serving files.example's downloads (member photos)
 * (not the insurer's code). It answers the app's API
 * gateway, POST /Bocgiapi/api: form fields = the common params of SessionManager.RequestBuilder, "appId" = the
 * API code (the app.url.AppUrls constants app.http.ApiClient sends) and the call's own params; the answer is
 * the gateway's envelope {"result":"success","message":"<ContentResponse JSON>"} with rtnCode "000000" or the
 * error code the app's callbacks handle, an ACCESS-TOKEN header (the gateway session) and, on a fingerprint
 * login, an Authorization header (the login token). It also serves /FileStatic/<path> and
 * /FileServer/download/<name>[&<params>] and stores the files posted to /upload.
 * It works from its input and from the data files in stubs/server/data/www5 (version record, start pages,
 * accounts, files); an operator points it at another version or start-page record with the System property
 * standin.www5.version.json or standin.www5.startpage.json (a file, read per request). Its state lives as long
 * as the JVM: an RSA key pair made at start, sessions, verify codes, fingerprint registrations, login tokens
 * and uploads (target/standin/www5). A verify code is "mailed" by writing it to target/standin/www5/outbox/<email>.
 */
package insurer.server;

import app.config.AppConstants;
import app.url.AppUrls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmedor.dynamic.base.ResultCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class Www5Handler implements HttpHandler {

    static final File DATA = new File(StandinServer.DATA, "www5");
    static final File WORK = new File("target/standin/www5");
    static final String OK = ResultCode.SUCCESS.getCode();
    static final long CODE_VALID_MS = 5 * 60 * 1000;

    final KeyPair keyPair;
    final SecureRandom random = new SecureRandom();
    /** gateway session (ACCESS-TOKEN) -> time of its last request */
    final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** email -> {verify code, time issued} */
    final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** email + " " + device id -> fingerprint id */
    final Map<String, String> fingerprints = new ConcurrentHashMap<>();
    /** login token (Authorization) -> email */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** email -> file name of the uploaded photo */
    final Map<String, String> photos = new ConcurrentHashMap<>();

    public Www5Handler() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post && path.equals("/Bocgiapi/api")) {
            api(exchange);
        } else if (post && path.equals("/upload")) {
            upload(exchange);
        } else if (path.startsWith("/FileStatic/")) {
            file(exchange, new File(DATA, path.substring(1)));
        } else if (path.startsWith("/FileServer/download/")) {
            String name = path.substring("/FileServer/download/".length()).split("&")[0];
            File uploaded = new File(WORK, "upload/" + name);
            file(exchange, uploaded.isFile() ? uploaded : new File(DATA, "FileServer/" + name));
        } else {
            StandinServer.send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(StandinServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        // the gateway session: a request without one opens one; one unknown or idle too long has expired
        String session = exchange.getRequestHeaders().getFirst("ACCESS-TOKEN");
        if (empty(session)) {
            session = UUID.randomUUID().toString();
        } else {
            Long last = sessions.get(session);
            if (last == null || now - last > AppConstants.SESSION_TIMEOUT_7M) {
                sessions.remove(session);
                envelope(exchange, AppUrls.CODE_EF000003, null);
                return;
            }
        }
        sessions.put(session, now);
        exchange.getResponseHeaders().set("ACCESS-TOKEN", session);

        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String apiCode = form.get(AppConstants.APP_ID_KEY);
        JSONObject reply;
        switch (apiCode == null ? "" : apiCode) {
            case AppUrls.API_CODE_0111:
                reply = checkVersion(form);
                break;
            case AppUrls.API_CODE_0411:
                reply = startPage();
                break;
            case AppUrls.API_CODE_0803:
                JSONObject key = new JSONObject();
                key.put("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
                reply = reply(OK, "OK", key);
                break;
            case AppUrls.API_CODE_0804:
                reply = getVerifyCode(form, now);
                break;
            case AppUrls.API_CODE_0805:
                reply = checkVerifyCode(form, now);
                break;
            case AppUrls.API_CODE_0806:
                reply = registerFingerprint(form);
                break;
            case AppUrls.CAS_API_01:
                reply = fingerprintLogin(form, exchange);
                break;
            case AppUrls.CAS_API_09:
                reply = tokens.remove(String.valueOf(authorization)) == null ? sessionInvalid() : reply(OK, "OK", null);
                break;
            case AppUrls.API_CODE_0406:
                reply = memberInfo(authorization);
                break;
            default:
                // the gateway knows no such API
                envelope(exchange, "exception", null);
                return;
        }
        envelope(exchange, "success", reply.toJSONString());
    }

    /** isUpdate "1" below the record's minimum version, "2" below its latest one, else "0" */
    JSONObject checkVersion(Map<String, String> form) throws IOException {
        JSONObject record = JSON.parseObject(record("version.json")).getJSONObject(String.valueOf(form.get("os")));
        String version = form.get("version");
        if (record == null || empty(version)) {
            return reply(AppConstants.CODE_000003, "version and os are required", null);
        }
        JSONObject info = new JSONObject();
        info.put("isUpdate", compareVersions(version, record.getString("minimumVersion")) < 0 ? "1"
                : compareVersions(version, record.getString("latestVersion")) < 0 ? "2" : "0");
        info.put("version", record.getString("latestVersion"));
        for (String field : new String[]{"url", "whatsnewsc", "whatsnewtc", "whatsnewen"}) {
            info.put(field, record.getString(field));
        }
        return reply(OK, "OK", info);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** the start page shown now; none: the no-data code */
    JSONObject startPage() throws IOException {
        for (Object o : JSON.parseArray(record("startpage.json"))) {
            JSONObject page = (JSONObject) o;
            if ("1".equals(page.getString("showFlag"))) {
                return reply(OK, "OK", page);
            }
        }
        return reply(ResultCode.NODATA.getCode(), "no start page", null);
    }

    JSONObject getVerifyCode(Map<String, String> form, long now) throws IOException {
        String email = form.get("email");
        JSONObject accounts = JSON.parseObject(read("accounts.json"));
        JSONObject account = account(accounts, email);
        if (account == null) {
            return reply(AppConstants.CODE_200013, "no account for this email", null);
        }
        if ("locked".equals(account.getString("status"))) {
            JSONObject messages = accounts.getJSONObject("lockedMessage");
            String message = messages.getString(String.valueOf(form.get("language")));
            return reply(AppConstants.CODE_210019, message != null ? message : messages.getString("en_us"), null);
        }
        String phone = account.getString("phone");
        if (empty(phone)) {
            return reply(AppConstants.CODE_200014, "the account has no mobile number", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, new String[]{code, String.valueOf(now)});
        File outbox = new File(WORK, "outbox/" + email);
        outbox.getParentFile().mkdirs();
        Files.write(outbox.toPath(), code.getBytes(StandardCharsets.UTF_8));
        JSONObject info = new JSONObject();
        info.put("phone", phone);
        return reply(OK, "OK", info);
    }

    /** a right code turns Touch ID on: the fingerprint id is registered for the email and device */
    JSONObject checkVerifyCode(Map<String, String> form, long now) throws IOException {
        String email = form.get("email");
        String[] issued = email == null ? null : codes.get(email);
        if (issued == null || now - Long.parseLong(issued[1]) > CODE_VALID_MS) {
            return reply(AppConstants.CODE_200031, "the verification code has expired", null);
        }
        if (!issued[0].equals(form.get("code"))) {
            return reply(AppConstants.CODE_100013, "the verification code is wrong", null);
        }
        JSONObject account = account(JSON.parseObject(read("accounts.json")), email);
        if (!account.getString("phone").equals(form.get("phone")) || !register(form)) {
            return reply(AppConstants.CODE_000002, "verification failed", null);
        }
        codes.remove(email);
        return reply(OK, "OK", null);
    }

    JSONObject registerFingerprint(Map<String, String> form) throws IOException {
        if (account(JSON.parseObject(read("accounts.json")), form.get("email")) == null) {
            return reply(AppConstants.CODE_200013, "no account for this email", null);
        }
        return register(form) ? reply(OK, "OK", null) : reply(AppConstants.CODE_000002, "the fingerprint cannot be registered", null);
    }

    boolean register(Map<String, String> form) {
        String fingerprintId = decrypt(form.get("fingerprint"));
        String deviceId = form.get("deviceid");
        if (fingerprintId == null || empty(deviceId) || !"touch".equals(form.get("appLoginType"))) {
            return false;
        }
        fingerprints.put(form.get("email") + " " + deviceId, fingerprintId);
        return true;
    }

    JSONObject fingerprintLogin(Map<String, String> form, HttpExchange exchange) throws IOException {
        String fingerprintId = decrypt(form.get("fingerprint"));
        String email = form.get("email");
        if (fingerprintId == null || empty(form.get("deviceid")) || empty(email)) {
            return reply(AppConstants.CODE_000003, "fingerprint, deviceid and email are required", null);
        }
        if (account(JSON.parseObject(read("accounts.json")), email) == null) {
            return reply(AppConstants.CODE_000009, "no account for this email", null);
        }
        String registered = fingerprints.get(email + " " + form.get("deviceid"));
        if (registered == null) {
            return reply(AppConstants.CODE_100016, "Touch ID is not on for this device", null);
        }
        if (!registered.equals(fingerprintId)) {
            return reply(AppConstants.CODE_200016, "the fingerprint does not match", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        exchange.getResponseHeaders().set("Authorization", token);
        return reply(OK, "OK", null);
    }

    JSONObject memberInfo(String authorization) throws IOException {
        String email = authorization == null ? null : tokens.get(authorization);
        if (email == null) {
            return sessionInvalid();
        }
        JSONObject account = account(JSON.parseObject(read("accounts.json")), email);
        JSONObject member = new JSONObject();
        member.put("email", email);
        member.put("userName", account.getString("userName"));
        member.put("fileName", photos.containsKey(email) ? photos.get(email) : account.getString("fileName"));
        return reply(OK, "OK", member);
    }

    /** stores the multipart part "file" as the logged-in member's photo */
    void upload(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String email = authorization == null ? null : tokens.get(authorization);
        byte[] body = StandinServer.readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject reply;
        if (email == null) {
            reply = sessionInvalid();
        } else {
            // bytes as ISO-8859-1 characters, one for one
            String text = new String(body, StandardCharsets.ISO_8859_1);
            reply = reply(AppConstants.CODE_000003, "the part \"file\" is missing", null);
            for (String part : text.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int start = part.indexOf("\r\n\r\n");
                String headers = start < 0 ? "" : part.substring(0, start);
                if (headers.contains("name=\"file\"")) {
                    String name = UUID.randomUUID() + (headers.contains(".png\"") ? ".png" : ".jpg");
                    File file = new File(WORK, "upload/" + name);
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    photos.put(email, "/" + name);
                    reply = reply(OK, "OK", "/" + name);
                }
            }
        }
        envelope(exchange, "success", reply.toJSONString());
    }

    String decrypt(String fingerprint) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(fingerprint)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject account(JSONObject accounts, String email) {
        for (Object o : accounts.getJSONArray("accounts")) {
            if (((JSONObject) o).getString("email").equals(email)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject sessionInvalid() {
        return reply(AppUrls.CODE_000104, "the login has expired, please log in again", null);
    }

    static JSONObject reply(String rtnCode, String rtnMsg, Object content) {
        JSONObject reply = new JSONObject();
        reply.put("rtnCode", rtnCode);
        reply.put("rtnMsg", rtnMsg);
        reply.put("content", content);
        reply.put("functions", new JSONArray());
        return reply;
    }

    static void envelope(HttpExchange exchange, String result, String message) throws IOException {
        JSONObject envelope = new JSONObject();
        envelope.put("result", result);
        envelope.put("message", message);
        StandinServer.send(exchange, 200, "application/json;charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            StandinServer.send(exchange, 404, "text/plain", ("no such file: " + file.getName()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        StandinServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.toPath().resolve(name)), StandardCharsets.UTF_8);
    }

    /** The version or start-page record, or the file an operator points the server at instead (read per request). */
    static String record(String name) throws IOException {
        return read(System.getProperty("standin.www5." + name, name));
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
