// Stand-in for the app's servers: its backend (users, config, orders, pay error log), Baidu AI (token, image
// processing, face merge, body segmentation, txt2img) and Tencent Cloud FT ChangeAgePic. One local HTTP server
// doing the work from each request; config.json (data) and pay.html (pay page) lie beside this file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    /** getImg polls a txt2img task needs before it finishes; 0 or less: it never finishes. */
    public static volatile int txt2imgPolls = 3;
    /** Images a finished txt2img task gives; 0 or less: as many as asked. */
    public static volatile int txt2imgImages = 0;
    public static final List<JsonObject> payErrors = new CopyOnWriteArrayList<>();
    static final Path DIR = Paths.get(System.getProperty("stub.dir", "stubs/server"));
    static final Map<String, JsonObject> users = new ConcurrentHashMap<>(), orders = new ConcurrentHashMap<>(),
            tasks = new ConcurrentHashMap<>();
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    static final AtomicLong ids = new AtomicLong(1000);
    static HttpServer server;

    /** Starts on the loopback address (port 0: a free one) with empty state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        users.clear(); orders.clear(); tasks.clear(); images.clear(); tokens.clear(); payErrors.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    static final class Bad extends RuntimeException {
        final int code;
        Bad(int code, String msg) { super(msg); this.code = code; }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String action = ex.getRequestHeaders().getFirst("X-TC-Action"), type = ex.getRequestHeaders().getFirst("Content-Type");
            Path page = DIR.resolve(Paths.get(path).getFileName() == null ? "-" : Paths.get(path).getFileName().toString());
            if (action != null) send(ex, 200, "application/json", tencent(action, json(in), base).toString().getBytes(UTF_8));
            else if (path.startsWith("/img/") && images.containsKey(path.substring(5))) send(ex, 200, "image/png", images.get(path.substring(5)));
            else if (path.endsWith(".html") && Files.exists(page)) send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
            else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(in, UTF_8)));
                send(ex, 200, "application/json", route(path, ex.getRequestMethod(), q, in, base).toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            int code = e instanceof Bad ? ((Bad) e).code : 400;
            JsonObject o = new JsonObject();
            o.addProperty("succ", false); o.addProperty("code", code); o.addProperty("msg", e.getMessage());
            o.addProperty("error_code", code); o.addProperty("error_msg", String.valueOf(e.getMessage()));
            send(ex, code, "application/json", o.toString().getBytes(UTF_8));
        }
    }

    static JsonObject route(String path, String method, Map<String, String> q, byte[] in, String base) throws Exception {
        JsonObject r = json(in), o = new JsonObject(), cfg = JsonParser.parseString(Files.readString(DIR.resolve("config.json"))).getAsJsonObject();
        switch (path) {
            case "/api/user/createOrQuery":
                return ok(users.computeIfAbsent(need(str(r, "userId"), "userId"), k -> {
                    JsonObject u = r.deepCopy();
                    u.addProperty("id", ids.incrementAndGet());
                    u.addProperty("isMember", "0");
                    return u;
                }));
            case "/api/config/get":
                for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                    String key = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                    if (!cfg.has(key)) continue;
                    JsonElement value = cfg.get(key);
                    o.addProperty("profileKey", key);
                    o.addProperty("profileValue", (value.isJsonPrimitive() ? value.getAsString() : value.toString()).replace("{base}", base));
                    return ok(o);
                }
                throw new Bad(404, "config not found");
            case "/api/order/create": {
                String id = "VIP" + ids.incrementAndGet(), channel = need(str(r, "payChannel"), "payChannel");
                o.addProperty("orderId", id); o.addProperty("userId", need(str(r, "userId"), "userId"));
                o.addProperty("payType", str(r, "payType")); o.addProperty("payChannel", channel);
                o.addProperty("amount", cfg.get("vip_price").getAsString()); o.addProperty("paid", false);
                if (channel.equals("alipay")) {
                    JsonObject biz = new JsonObject();
                    biz.addProperty("out_trade_no", id); biz.addProperty("total_amount", o.get("amount").getAsString());
                    biz.addProperty("subject", "VIP"); biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                    String s = "app_id=" + cfg.get("alipay_app_id").getAsString() + "&biz_content=" + enc(biz.toString())
                            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
                    o.addProperty("payStr", s + "&sign=" + enc(sign(s)));
                } else if (channel.equals("wechat")) {
                    JsonObject p = new JsonObject();
                    p.addProperty("appId", cfg.get("wechat_app_id").getAsString()); p.addProperty("partnerId", cfg.get("wechat_partner_id").getAsString());
                    p.addProperty("prepayId", "wx" + id); p.addProperty("packageValue", "Sign=WXPay");
                    p.addProperty("nonceStr", UUID.randomUUID().toString().substring(0, 16)); p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    p.addProperty("sign", sign(p.toString()));
                    o.add("payParam", p);
                } else throw new Bad(400, "unknown payChannel " + channel);
                orders.put(id, o);
                return ok(o);
            }
            case "/api/order/notify": { // the payment provider's notice that an order is paid (only tests send it)
                JsonObject order = orders.get(str(r, "orderId"));
                if (order == null) throw new Bad(404, "order not found");
                order.addProperty("paid", true);
                JsonObject u = users.get(order.get("userId").getAsString());
                if (u != null) u.addProperty("isMember", "1");
                return ok(order);
            }
            case "/api/pay/errorLog":
                if (method.equals("GET")) {
                    JsonArray a = new JsonArray();
                    payErrors.forEach(a::add);
                    return ok(a);
                }
                need(str(r, "msg"), "msg");
                payErrors.add(r);
                return ok(JsonNull.INSTANCE);
            // Baidu's token endpoint also requires client_secret and grant_type and checks the
            // credentials; this stub checks only that client_id is present, and within a run its
            // tokens never expire despite expires_in.
            case "/oauth/2.0/token": {
                need(q.get("client_id"), "client_id");
                String token = "24." + UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                o.addProperty("access_token", token); o.addProperty("expires_in", 2592000);
                return o;
            }
        }
        // Baidu answers this case with error_code 110; here the code, and with it the HTTP status
        // set by handle, is 401.
        if (!tokens.contains(String.valueOf(q.get("access_token")))) throw new Bad(401, "Access token invalid or no longer valid");
        o.addProperty("log_id", ids.incrementAndGet());
        switch (path) {
            // Baidu renders the named style; here any non-empty option is accepted, and only its
            // hash shapes the effect in stylize.
            case "/rest/2.0/image-process/v1/style_trans":
                o.addProperty("image", b64(stylize(image(q.get("image")), need(q.get("option"), "option"))));
                return o;
            // Baidu draws the anime portrait with a model; here cartoon only posterizes colours
            // and darkens edges.
            case "/rest/2.0/image-process/v1/selfie_anime":
                o.addProperty("image", b64(cartoon(image(q.get("image")))));
                return o;
            case "/rest/2.0/image-process/v1/face_filter":
                o.addProperty("image_url", serve(stylize(image(q.get("image")), "filter:" + need(q.get("type"), "type")), base));
                return o;
            case "/rest/2.0/image-process/v1/photo_3d":
                o.addProperty("image_url", serve(depth(image(q.get("image"))), base));
                return o;
            // Baidu finds the people in the photo and also returns label and score maps; here
            // person_num is always 1 and foreground is just the centre oval cut by segment.
            case "/rest/2.0/image-classify/v1/body_seg":
                o.addProperty("person_num", 1);
                o.addProperty("foreground", b64(segment(image(q.get("image")))));
                return o;
            // Baidu fuses the two faces; here the template string is never decoded, and only its
            // hash picks the tint that merge lays over the target.
            case "/rest/2.0/face/v1/merge": {
                BufferedImage target = image(str(r.getAsJsonObject("image_target"), "image"));
                String template = need(str(r.getAsJsonObject("image_template"), "image"), "image_template");
                JsonObject result = new JsonObject();
                result.addProperty("merge_image", b64(merge(target, template, "hair".equals(str(r, "scene")))));
                o.addProperty("error_code", 0); o.addProperty("error_msg", "SUCCESS"); o.add("result", result);
                return o;
            }
            // Baidu's task lasts as long as generation takes; here getImg reports it done after
            // exactly txt2imgPolls polls.
            case "/rpc/2.0/ernievilg/v1/txt2img": {
                JsonObject task = new JsonObject(), data = new JsonObject();
                String id = String.valueOf(ids.incrementAndGet());
                task.addProperty("text", need(str(r, "text"), "text")); task.addProperty("style", str(r, "style"));
                task.addProperty("num", txt2imgImages > 0 ? txt2imgImages : r.has("num") ? r.get("num").getAsInt() : 4);
                task.addProperty("polls", 0);
                tasks.put(id, task);
                data.addProperty("taskId", Long.parseLong(id));
                o.add("data", data);
                return o;
            }
            case "/rpc/2.0/ernievilg/v1/getImg": {
                String id = str(r, "taskId");
                JsonObject task = tasks.get(id), data = new JsonObject();
                if (task == null) throw new Bad(404, "task not found");
                int polls = task.get("polls").getAsInt() + 1, needed = txt2imgPolls;
                task.addProperty("polls", polls);
                boolean done = needed > 0 && polls >= needed;
                if (done && !task.has("urls")) {
                    JsonArray urls = new JsonArray();
                    for (int i = 0; i < task.get("num").getAsInt(); i++) {
                        JsonObject u = new JsonObject();
                        u.addProperty("image", serve(paint(task.get("text").getAsString(), task.get("style").getAsString(), i), base));
                        urls.add(u);
                    }
                    task.add("urls", urls);
                }
                data.addProperty("taskId", Long.parseLong(id)); data.addProperty("status", done ? 1 : 0);
                data.addProperty("waiting", done ? "0s" : (needed > 0 ? (needed - polls) * 3 : 30) + "s");
                data.add("imgUrls", done ? task.get("urls") : new JsonArray());
                if (done) data.addProperty("img", task.getAsJsonArray("urls").get(0).getAsJsonObject().get("image").getAsString());
                o.add("data", data);
                return o;
            }
        }
        throw new Bad(404, "no such api " + path);
    }

    /**
     * Tencent Cloud checks a signed Authorization header and serves many actions; here the
     * X-TC-Action header alone selects the work, and ChangeAgePic is the only action answered.
     */
    static JsonObject tencent(String action, JsonObject r, String base) throws IOException {
        JsonObject o = new JsonObject(), res = new JsonObject();
        res.addProperty("RequestId", UUID.randomUUID().toString());
        o.add("Response", res);
        try {
            if (!action.equals("ChangeAgePic")) throw new Bad(400, "unsupported action " + action);
            JsonArray infos = r.getAsJsonArray("AgeInfos");
            if (infos == null || infos.isEmpty()) throw new Bad(400, "AgeInfos empty");
            String url = str(r, "Url");
            // Tencent downloads the image from any Url; here only urls this server handed out are
            // resolved, and any other falls back to the Image field.
            byte[] served = url.isEmpty() ? null : images.get(url.substring(url.lastIndexOf('/') + 1));
            // Tencent's model ages each listed face; here only the Age of the first AgeInfos entry
            // drives a sepia tint and arcs over the whole picture.
            BufferedImage aged = age(served != null ? read(served) : image(str(r, "Image")), infos.get(0).getAsJsonObject().get("Age").getAsInt());
            if ("base64".equals(str(r, "RspImgType"))) res.addProperty("ResultImage", b64(aged));
            else res.addProperty("ResultUrl", serve(aged, base));
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("Code", "InvalidParameterValue"); err.addProperty("Message", String.valueOf(e.getMessage()));
            res.add("Error", err);
        }
        return o;
    }

    // ---- images, all computed from the input with java.awt ----
    interface Px { int at(int x, int y, int p); }

    static BufferedImage map(BufferedImage s, Px f) {
        BufferedImage d = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < s.getHeight(); y++) for (int x = 0; x < s.getWidth(); x++) d.setRGB(x, y, f.at(x, y, s.getRGB(x, y)));
        return d;
    }

    static int r(int p) { return p >> 16 & 255; }
    static int g(int p) { return p >> 8 & 255; }
    static int b(int p) { return p & 255; }
    static double lum(int p) { return 0.3 * r(p) + 0.59 * g(p) + 0.11 * b(p); }
    static int c(double v) { return (int) Math.max(0, Math.min(255, v)); }
    static int rgb(double r, double g, double b) { return 0xff000000 | c(r) << 16 | c(g) << 8 | c(b); }
    static int mix(int p, int q, double t) { return rgb(r(p) + (r(q) - r(p)) * t, g(p) + (g(q) - g(p)) * t, b(p) + (b(q) - b(p)) * t); }

    /** Brush blocks, posterized colours and a tint, all chosen by the option. */
    static BufferedImage stylize(BufferedImage s, String option) {
        int h = option.hashCode(), tint = Color.HSBtoRGB((h & 255) / 255f, 0.7f, 1f), block = 2 + (h >>> 8 & 3);
        double step = 255.0 / (2 + (h >>> 12 & 3));
        return map(s, (x, y, p) -> {
            int q = s.getRGB(x - x % block, y - y % block);
            return mix(rgb(Math.round(r(q) / step) * step, Math.round(g(q) / step) * step, Math.round(b(q) / step) * step), tint, 0.3);
        });
    }

    static BufferedImage cartoon(BufferedImage s) {
        return map(s, (x, y, p) -> {
            int n = s.getRGB(Math.min(x + 1, s.getWidth() - 1), Math.min(y + 1, s.getHeight() - 1));
            return Math.abs(lum(p) - lum(n)) > 24 ? rgb(32, 32, 32) : rgb((r(p) >> 6 << 6) + 32, (g(p) >> 6 << 6) + 32, (b(p) >> 6 << 6) + 48);
        });
    }

    /** Red/cyan channel shift with a depth shading towards the edges. */
    static BufferedImage depth(BufferedImage s) {
        int w = s.getWidth(), h = s.getHeight(), d = Math.max(2, w / 40);
        return map(s, (x, y, p) -> {
            double dx = x / (double) w - 0.5, dy = y / (double) h - 0.5, k = 1.1 - 1.2 * (dx * dx + dy * dy);
            int left = s.getRGB(Math.max(x - d, 0), y);
            return rgb(r(s.getRGB(Math.min(x + d, w - 1), y)) * k, g(left) * k, b(left) * k);
        });
    }

    /** Sepia and wrinkles growing with the age, a lighter skin below 25. */
    static BufferedImage age(BufferedImage s, int age) {
        double t = Math.max(0, Math.min(1, (age - 20) / 60.0)), young = Math.max(0, (25 - age) / 25.0);
        BufferedImage d = map(s, (x, y, p) -> {
            double l = lum(p);
            int q = mix(p, rgb(l * 1.07 + 20, l * 0.95 + 10, l * 0.8), t);
            return young > 0 ? mix(q, 0xffffffff, young * 0.35) : q;
        });
        int w = s.getWidth(), h = s.getHeight();
        Graphics2D g = d.createGraphics();
        g.setColor(new Color(60, 40, 30, 110));
        g.setStroke(new BasicStroke(Math.max(1, w / 200f)));
        for (int i = 0; i < age / 15; i++) g.drawArc(w / 4, h / 5 + i * h / 20, w / 2, h / 8, 20, 140);
        g.dispose();
        return d;
    }

    /** The template's colour over the face oval, or over the top of the head for hair. */
    static BufferedImage merge(BufferedImage s, String template, boolean hair) {
        int w = s.getWidth(), h = s.getHeight(), tone = Color.HSBtoRGB((template.hashCode() & 1023) / 1023f, 0.6f, 0.85f);
        return map(s, (x, y, p) -> {
            double dx = (x - w / 2.0) / (w * 0.35), dy = (y - h * 0.45) / (h * 0.4);
            boolean in = hair ? y < h * (0.3 + 0.05 * Math.sin(x * 12.0 / w)) : dx * dx + dy * dy < 1;
            return in ? mix(p, tone, hair ? 0.7 : 0.45) : p;
        });
    }

    /** The person as the centre oval, transparent around it. */
    static BufferedImage segment(BufferedImage s) {
        int w = s.getWidth(), h = s.getHeight();
        return map(s, (x, y, p) -> {
            double dx = (x - w / 2.0) / (w * 0.4), dy = (y - h / 2.0) / (h * 0.45);
            return dx * dx + dy * dy < 1 ? p : 0;
        });
    }

    /** A picture drawn from the prompt (one shape per character) on the style's colours. */
    static BufferedImage paint(String text, String style, int i) {
        int n = 512, hs = (style + i).hashCode();
        BufferedImage d = new BufferedImage(n, n, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = d.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(Color.HSBtoRGB((hs & 255) / 255f, 0.5f, 0.9f)),
                n, n, new Color(Color.HSBtoRGB((hs >>> 8 & 255) / 255f, 0.8f, 0.4f))));
        g.fillRect(0, 0, n, n);
        Random rnd = new Random(text.hashCode() * 31L + i);
        for (char ch : text.toCharArray()) {
            g.setColor(new Color(Color.HSBtoRGB(ch % 360 / 360f, 0.7f, 0.95f) & 0xffffff | 0xb0000000, true));
            int size = 20 + rnd.nextInt(90);
            g.fillOval(rnd.nextInt(n), rnd.nextInt(n), size, size);
        }
        g.dispose();
        return d;
    }

    static BufferedImage image(String base64) throws IOException {
        if (base64 == null || base64.isEmpty()) throw new Bad(400, "image empty");
        return read(Base64.getMimeDecoder().decode(base64));
    }

    static BufferedImage read(byte[] bytes) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(bytes));
        if (src == null) throw new Bad(400, "image format error");
        BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        img.createGraphics().drawImage(src, 0, 0, null);
        return img;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String b64(BufferedImage img) throws IOException { return Base64.getEncoder().encodeToString(png(img)); }

    static String serve(BufferedImage img, String base) throws IOException {
        String id = ids.incrementAndGet() + ".png";
        images.put(id, png(img));
        return base + "img/" + id;
    }

    // ---- plumbing ----
    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("succ", true); o.addProperty("code", 200); o.addProperty("msg", "success"); o.add("data", data);
        return o;
    }

    static JsonObject json(byte[] in) {
        String s = new String(in, UTF_8).trim();
        return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static String need(String value, String name) {
        if (value == null || value.isEmpty()) throw new Bad(400, name + " missing");
        return value;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8); }

    /**
     * Alipay's RSA2 and WeChat Pay signatures depend on the merchant's key; this is only an
     * unkeyed SHA-256 digest in Base64.
     */
    static String sign(String s) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
