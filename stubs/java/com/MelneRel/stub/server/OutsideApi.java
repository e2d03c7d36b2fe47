// Local stand-in for the outside services that the app calls: the registration captcha and SMS gate,
// the guide-page switch, Sunmi's partner store registration, UpYun's form upload (keeping the file and
// serving it back) and image and web-page URLs.
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.StubServer.apiResp;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class OutsideApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The form API secret of the img-i200 bucket here: the empty one that the app signs with. */
    private static final String BUCKET_SECRET = "";
    /** 3x5 pixel digits for the captcha picture. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private OutsideApi() {
    }

    static void register() {
        route("GET", "gatentry/apipub/reg/mob/capcode", call -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 4; i++) text.append(RANDOM.nextInt(10));
            String token = UUID.randomUUID().toString();
            store().captchas.put(token, text.toString());
            store().lastCaptcha = text.toString();
            JsonObject captcha = new JsonObject();
            captcha.addProperty("image", Base64.getEncoder().encodeToString(captchaPng(text.toString())));
            captcha.addProperty("token", token);
            return apiResp(captcha);
        });
        route("POST", "gatentry/apipub/reg/mob/smscode", call -> {
            JsonObject body = call.jsonObject();
            String expected = store().captchas.remove(str(body, "token"));
            if (expected == null || !expected.equals(str(body, "captcha"))) return gateAnswer("1001", "图形验证码错误");
            if (!str(body, "phone").matches("1\\d{10}")) return gateAnswer("1002", "手机号码格式错误");
            if (store().userByAccount(str(body, "phone")) != null) return gateAnswer("1003", "该手机号已注册");
            sendSms(str(body, "phone"));
            return gateAnswer("0000", "验证码已发送");
        });
        route("POST", "gatentry/apipub/reg/mob/unireg", call -> {
            JsonObject body = call.jsonObject();
            String phone = str(body, "account");
            if (store().userByAccount(phone) != null) return gateAnswer("1003", "该手机号已注册");
            if (!AccountApi.codeMatches(phone, str(body, "vercode"))) return gateAnswer("1004", "短信验证码错误");
            if (str(body, "password").length() < 6) return gateAnswer("1005", "密码长度不能小于6位");
            if (str(body, "storename").isEmpty()) return gateAnswer("1006", "请输入店铺名称");
            JsonObject owner = new JsonObject();
            long accId = Long.parseLong(store().newId()) + 20000;
            owner.addProperty("AccId", accId);
            owner.addProperty("ShowAccId", accId + 800000);
            owner.addProperty("AccName", str(body, "storename"));
            owner.addProperty("LgUserId", Long.parseLong(store().newId()));
            owner.addProperty("LgAccount", phone);
            owner.addProperty("LgUserName", str(body, "storename"));
            owner.addProperty("LgUserRole", 1);
            owner.addProperty("password", str(body, "password"));
            owner.add("permissions", new com.google.gson.JsonArray());
            store().users.add(owner);
            store().smsCodes.remove(phone);
            return gateAnswer("0000", "注册成功");
        });
        route("GET", "cloud/5ae29f3d0d37897dd2442891/mobile/pad/isdz", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("isOpen", false);
            return answer;
        });
        route("POST", "software/postStore", OutsideApi::sunmiStore);
        route("POST", "img-i200", OutsideApi::upyunUpload);
    }

    /**
     * Only keeps the six-digit code in the store, where the registration check reads it, and
     * returns it; no text message goes out, unlike a real SMS gate, which delivers the code to the
     * phone.
     */
    static String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store().smsCodes.put(phone, code);
        return code;
    }

    private static JsonObject gateAnswer(String stat, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("stat", stat);
        answer.addProperty("desc", desc);
        return apiResp(answer, desc);
    }

    private static Object sunmiStore(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"channel_code", "request_number", "timestamp", "store_name", "mobile", "sign"}) {
            if (str(body, field).isEmpty()) {
                answer.addProperty("code", 1);
                answer.addProperty("msg", field + " is required");
                return answer;
            }
        }
        if (!str(body, "sign").equals(sign(body))) {
            answer.addProperty("code", 2);
            answer.addProperty("msg", "sign error");
            return answer;
        }
        String storeCode = str(body, "store_code");
        if (storeCode.isEmpty()) storeCode = "SM" + store().newId();
        store().account.addProperty("sunmiStoreCode", storeCode);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        answer.addProperty("store_code", storeCode);
        return answer;
    }

    /** MD5 (upper-case hex) of the other fields as key=value joined with &, in key order. */
    private static String sign(JsonObject body) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String key : new java.util.TreeSet<>(body.keySet())) {
            if (key.equals("sign")) continue;
            if (text.length() > 0) text.append('&');
            text.append(key).append('=').append(body.get(key).isJsonNull() ? "null" : body.get(key).getAsString());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new java.math.BigInteger(1, digest));
    }

    /** UpYun form API: multipart with policy (Base64 JSON: bucket, save-key, expiration) and file. */
    private static Object upyunUpload(Call call) throws Exception {
        Map<String, byte[]> parts = multipart(call);
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!part.getKey().equals("file")) params.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
        }
        String policyText = params.getOrDefault("policy", "").trim();
        if (policyText.isEmpty()) throw new StubServer.Failure(400, "policy is required");
        // The signature is checked only when the form carries one, so a form with no signature
        // field passes here, while UpYun's form API rejects an unsigned upload.
        if (params.containsKey("signature") && !params.get("signature").trim().equals(md5Hex(policyText + "&" + BUCKET_SECRET))) {
            throw new StubServer.Failure(401, "signature error");
        }
        JsonObject policy = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(policyText),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : policy.keySet()) params.put(key, str(policy, key));
        JsonObject answer = new JsonObject();
        byte[] file = parts.get("file");
        String saveKey = params.get("save-key");
        if (file == null || saveKey == null || !("/" + call.path).equals("/" + params.get("bucket"))) {
            throw new StubServer.Failure(400, "file, save-key and bucket are required");
        }
        long expiration = (long) num(toJson(params), "expiration");
        if (expiration < System.currentTimeMillis() / 1000) throw new StubServer.Failure(403, "policy expired");
        String fileName = params.getOrDefault("filename", "upload");
        String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) md5.append(String.format("%02x", b));
        Calendar now = Calendar.getInstance();
        // Only the {year}, {mon}, {day}, {filemd5} and {.suffix} placeholders are filled in this
        // stub; others that UpYun also expands, such as {hour} or {random}, stay in the key as
        // written.
        String key = saveKey.replace("{year}", String.valueOf(now.get(Calendar.YEAR)))
                .replace("{mon}", String.format("%02d", now.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format("%02d", now.get(Calendar.DAY_OF_MONTH)))
                .replace("{filemd5}", md5).replace("{.suffix}", suffix);
        store().uploads.put(key, file);
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.addProperty("url", key);
        answer.addProperty("time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static JsonObject toJson(Map<String, String> params) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> param : params.entrySet()) object.addProperty(param.getKey(), param.getValue());
        return object;
    }

    /** Parts of a multipart/form-data body by field name; a file part also gives "filename". */
    private static Map<String, byte[]> multipart(Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + call.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            if (name != null) parts.put(name, value);
            String fileName = attribute(headers, "filename");
            if (fileName != null) parts.put("filename", fileName.getBytes(StandardCharsets.UTF_8));
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Anything no route takes: pictures (kept uploads, else a placeholder), web pages, or 404. */
    static Object fallback(Call call) throws Exception {
        String key = "/" + call.path;
        if (!call.method.equals("GET")) throw new StubServer.Failure(404, "接口不存在: " + call.method + " " + key);
        if (store().uploads.containsKey(key)) return new StubServer.Raw(store().uploads.get(key), "image/jpeg");
        if (key.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) return new StubServer.Raw(placeholderPng(key), "image/png");
        if (call.host.startsWith("h5.") || call.host.startsWith("reports-web") || call.host.startsWith("app.")) {
            String page = "<html><body><h3>" + store().account.get("AccName").getAsString() + "</h3><p>" + key + "</p></body></html>";
            return new StubServer.Raw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        throw new StubServer.Failure(404, "接口不存在: " + call.method + " " + key);
    }

    /** Where a stored picture path is served (any host of the stand-in serves it). */
    static String imageUrl(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : "http://img-i200.b0.upaiyun.com" + path;
    }

    private static byte[] placeholderPng(String key) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x406080 + (key.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colour);
        return png(image);
    }

    private static byte[] captchaPng(String text) throws Exception {
        int scale = 6;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xffffff);
        for (int i = 0; i < text.length(); i++) {
            String glyph = DIGITS[text.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if (glyph.charAt(cell) != '1') continue;
                int left = ((i * 4 + 1) + cell % 3) * scale;
                int top = (1 + cell / 3) * scale;
                for (int x = 0; x < scale; x++) for (int y = 0; y < scale; y++) image.setRGB(left + x, top + y, 0x203040);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
