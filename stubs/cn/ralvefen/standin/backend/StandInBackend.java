/*
 * Stand-in for the game operator's backend (the real server cannot be had here). A small HTTP
 * server in the same JVM, state in memory, answering the app's endpoints as
 * {"code":1,"msg":..,"data":..} on success and another code with a message on a refusal. It routes
 * by path plus the service/api_name parameter and ignores the host; the app reaches it through the
 * system property crane.server. Server pushes go through the in-process IM stand-in (TIMHub):
 * type 10 game ended to the room's group, type 11 your turn to the queue's next user, type 12 new
 * notice to everyone.
 *
 * Grab outcome rule: every second finished game of a user catches the doll (the user's 1st, 3rd,
 * 5th... game fails, the 2nd, 4th, 6th... catches), counted per user across all rooms; a game
 * nobody grabs ends by itself 35 s after its start and counts the same. Queue: when a room frees,
 * its first queued user gets type 11 and has 20 s to start, else the turn passes to the next.
 * SMS: the stand-in sends no SMS. It keeps the last code per phone, prints each code it "sends" to
 * the console ("[stand-in SMS] to <phone>: code <code>"), and lastSmsCode(phone) returns it.
 * Billing: payment never completes here; recharge and promoter orders stay unpaid.
 * Shipping: the warehouse ships a waybill 60 s after it is created.
 * Seed: accounts 13800000000 and 13800000001, password 123456.
 */
package cn.ralvefen.standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.TIMHub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInBackend {

    /** The IM id the server's pushes come from. */
    static final String SYSTEM = "admin";

    interface Handler {
        Object on(Req r) throws IOException;
    }

    /** A refusal: answered as {"code":code,"msg":msg}. */
    static final class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer with its own message or top-level fields beside data. */
    static final class Reply {
        final String msg;
        final Object data;
        final Map<String, Object> extra = new LinkedHashMap<>();

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** One request: query and body parameters together, uploaded files apart. */
    final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String p(String k) {
            return p.get(k);
        }

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Refuse(-3, "缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        Store.User me() {
            Store.User u = store.userByToken(p.get("token"));
            if (u == null) throw new Refuse(-2, "登录已失效，请重新登录");
            u.lastActive = Store.now();
            return u;
        }
    }

    private final HttpServer server;
    final Store store;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
        Routes.register(this, routes);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-in on the given port (0 = a free one). */
    public static StandInBackend start(int port) throws IOException {
        return new StandInBackend(port);
    }

    /** The address to put into the system property crane.server. */
    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
        timer.shutdownNow();
    }

    /** The last SMS code "sent" to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.sms.get(phone);
    }

    /** When the user last reported being online (epoch seconds, 0 if never), as the operator sees it. */
    public synchronized long lastOnline(String phone) {
        Store.User u = store.userByPhone(phone);
        return u == null ? 0 : u.lastOnline;
    }

    /** The control commands a room's machine has received, in order, as its operator would see them. */
    public synchronized List<String> machineCommands(String roomId) {
        return new ArrayList<>(store.rooms.get(roomId).cmds);
    }

    /** Adds a scrolling notice as the operator would, and pushes it to everyone (IM type 12). */
    public synchronized void addNotice(String text) {
        pushNotice(store.notice("1", null, text, null));
    }

    void pushNotice(Map<String, Object> notice) {
        TIMHub.sendToAll(SYSTEM, gson.toJson(Routes.m("type", 12, "new_notice", notice)));
    }

    void pushGroup(String groupId, Map<String, Object> msg) {
        TIMHub.sendToGroup(groupId, SYSTEM, gson.toJson(msg));
    }

    void pushUser(String userId, Map<String, Object> msg) {
        TIMHub.sendToUser(userId, SYSTEM, gson.toJson(msg));
    }

    void later(long ms, Runnable task) {
        timer.schedule(() -> {
            synchronized (this) {
                task.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    static String routeKey(String path, Map<String, String> p) {
        String module;
        if (path.startsWith("/index.php")) {
            module = "record";
        } else {
            String[] s = path.split("/");
            module = s.length > 2 ? s[2] : "";
        }
        String sel = "public".equals(module) ? p.get("service") : p.get("api_name");
        return module + "/" + (sel == null ? "" : sel.toLowerCase(Locale.ROOT));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path));
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] b;
                synchronized (this) {
                    b = uploads.get(path);
                }
                if (b == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/octet-stream", b);
                }
                return;
            }
            Req r = new Req();
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                multipart(body, type, r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (this) {
                try {
                    Handler h = routes.get(routeKey(path, r.p));
                    if (h == null) throw new Refuse(-3, "未知接口");
                    Object res = h.on(r);
                    Reply reply = res instanceof Reply ? (Reply) res : new Reply("success", res);
                    out.put("code", 1);
                    out.put("msg", reply.msg);
                    out.put("data", reply.data);
                    out.putAll(reply.extra);
                } catch (Refuse e) {
                    out.put("code", e.code);
                    out.put("msg", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out.put("code", -500);
                    out.put("msg", "服务器错误");
                }
            }
            send(ex, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    synchronized String keep(String name, byte[] bytes) {
        String path = "/upload/" + store.next() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, bytes);
        return store.base + path;
    }

    private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String type, Req r) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, gap, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head);
            Matcher f = FILENAME.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    r.files.put(n.group(1), new Upload(f.group(1), content));
                } else {
                    r.p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 48x48 PNG of one solid colour, the colour taken from the image's name. */
    static byte[] png(String name) throws IOException {
        int[] palette = {0xF48FB1, 0x90CAF9, 0xA5D6A7, 0xFFE082, 0xCE93D8, 0x80CBC4, 0xFFAB91, 0xB0BEC5};
        int rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }
}
