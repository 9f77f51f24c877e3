/* Stand-in for the backend of the transport app: the SIP Thrift service, the feedback API, pages and map tiles on 127.0.0.1. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;

import stubserver.StubData.NewsD;
import stubserver.StubData.PageD;
import stubserver.thrift.Alarm;
import stubserver.thrift.FeedbackEntity;
import stubserver.thrift.SIP;
import stubserver.thrift.ShareEntity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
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
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * One HTTP server on 127.0.0.1:
 * <ul>
 * <li>POST to any path (but the register one): the Thrift service SIP, binary protocol with strict
 * read and write, as libthrift's THttpClient sends it; the SIP-client and SIP-language headers are
 * accepted and not checked;</li>
 * <li>GET {base}api/1.0/objects/{time} and multipart POST {base}api/1.0/register (any prefix): the
 * feedback API;</li>
 * <li>GET news.html, pages/{name}.html, share_point.html?guid=, share_route.html?guid=,
 * icons/{name}.png and tiles/{z}/{x}/{y}.png: what the URL config names.</li>
 * </ul>
 * Start: {@code mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args=8080}. Tests:
 * {@code StubServer s = StubServer.start(); ... s.baseUrl() ... s.stop();}
 */
public final class StubServer {
    /** A feedback registration as received: the "request" JSON part and the other parts by name. */
    public static final class Registration {
        public final long id;
        public final String hash;
        public final String request;
        public final Map<String, byte[]> files;

        Registration(long id, String hash, String request, Map<String, byte[]> files) {
            this.id = id;
            this.hash = hash;
            this.request = request;
            this.files = files;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final StubData data;
    private final SipHandler sip;
    private final FeedbackApi feedbackApi;
    private final TProcessor processor;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = StubData.load();
        sip = new SipHandler(data, baseUrl);
        feedbackApi = new FeedbackApi(data.feedback_catalog);
        processor = new SIP.Processor<SIP.Iface>(sip);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() throws IOException {
        return new StubServer(0);
    }

    /** Starts a server on the given loopback port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** "http://127.0.0.1:&lt;port&gt;/": the SIP URL, and the base of the feedback API and of every page. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Feedback API registrations, oldest first. */
    public List<Registration> registrations() {
        return Collections.unmodifiableList(new ArrayList<>(feedbackApi.registrations));
    }

    /** App feedback received through SIP add_feedback, oldest first. */
    public List<FeedbackEntity> appFeedback() {
        return Collections.unmodifiableList(new ArrayList<>(sip.feedback));
    }

    public int appFeedbackCount() {
        return sip.feedback.size();
    }

    /** Alarms stored through SIP insert_alarm / update_alarm, by uid. */
    public Map<Integer, Alarm> alarms() {
        return Collections.unmodifiableMap(new ConcurrentHashMap<>(sip.alarms));
    }

    /** Shares stored through SIP insert_share, by guid. */
    public Map<String, ShareEntity> shares() {
        return Collections.unmodifiableMap(new ConcurrentHashMap<>(sip.shares));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        final StubServer server = start(port);
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        System.out.println("Stand-in server on " + server.baseUrl() + " (SIP, feedback API " + server.baseUrl()
                + "api/1.0/, pages, tiles); Ctrl+C stops it");
        done.await();
    }

    // ---- HTTP --------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                if (path.endsWith("api/1.0/register")) {
                    FeedbackApi.Reply r = feedbackApi.register(body, ex.getRequestHeaders().getFirst("Content-Type"));
                    send(ex, r.status, "application/json; charset=utf-8", r.json.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/x-thrift", thrift(body));
                }
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                get(ex, path);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] thrift(byte[] body) throws TException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        processor.process(new TBinaryProtocol(new TMemoryInputTransport(body), true, true),
                new TBinaryProtocol(new TIOStreamTransport(out), true, true));
        return out.toByteArray();
    }

    private void get(HttpExchange ex, String path) throws IOException {
        int api = path.indexOf("api/1.0/objects/");
        if (api >= 0) {
            long time;
            try {
                time = Long.parseLong(path.substring(api + "api/1.0/objects/".length()));
            } catch (NumberFormatException e) {
                send(ex, 400, "application/json; charset=utf-8", "{\"errors\":[\"Неверное время\"]}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", feedbackApi.catalog(time).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/tiles/")) {
            String[] zxy = path.substring("/tiles/".length()).replace(".png", "").split("/");
            try {
                int z = Integer.parseInt(zxy[0]), x = Integer.parseInt(zxy[1]), y = Integer.parseInt(zxy[2]);
                send(ex, 200, "image/png", tile(z, x, y));
            } catch (RuntimeException e) {
                notFound(ex);
            }
        } else if (path.startsWith("/icons/") && path.endsWith(".png")) {
            String name = path.substring("/icons/".length(), path.length() - 4);
            send(ex, 200, "image/png", icon(String.format("#%06x", name.hashCode() & 0x7f7f7f), 48));
        } else if (path.equals("/news.html")) {
            StringBuilder b = new StringBuilder();
            for (NewsD n : data.news) {
                b.append("<h2>").append(SipHandler.xml(n.title)).append("</h2><p><small>").append(SipHandler.xml(n.date))
                        .append("</small></p><p>").append(SipHandler.xml(n.text)).append("</p>");
            }
            html(ex, 200, "Новости", b.toString());
        } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
            PageD page = data.pages.get(path.substring("/pages/".length(), path.length() - 5));
            if (page == null) {
                notFound(ex);
            } else {
                html(ex, 200, page.title, "<p>" + SipHandler.xml(page.text) + "</p>");
            }
        } else if (path.equals("/share_point.html") || path.equals("/share_route.html")) {
            ShareEntity s = sip.shares.get(query(ex, "guid"));
            if (s == null) {
                notFound(ex);
            } else {
                StringBuilder b = new StringBuilder("<p>");
                if (s.isSetStart()) b.append(SipHandler.xml(s.name_start == null ? "" : s.name_start)).append(" → ");
                if (s.isSetMid()) b.append(SipHandler.xml(s.name_mid == null ? "" : s.name_mid)).append(" → ");
                b.append(SipHandler.xml(s.name_finish)).append("</p><p>").append(s.finish.lat).append(", ").append(s.finish.lon).append("</p>");
                html(ex, 200, s.isSetStart() ? "Маршрут" : "Место", b.toString());
            }
        } else if (path.equals("/")) {
            StringBuilder b = new StringBuilder("<ul><li><a href=\"news.html\">Новости</a></li>");
            for (Map.Entry<String, PageD> e : data.pages.entrySet()) {
                b.append("<li><a href=\"pages/").append(e.getKey()).append(".html\">").append(SipHandler.xml(e.getValue().title)).append("</a></li>");
            }
            html(ex, 200, "Стенд сервера городского транспорта", b.append("</ul>").toString());
        } else {
            notFound(ex);
        }
    }

    private static String query(HttpExchange ex, String name) throws UnsupportedEncodingException {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        html(ex, 404, "Не найдено", "<p>" + SipHandler.xml(ex.getRequestURI().getPath()) + "</p>");
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html lang=\"ru\"><head><meta charset=\"utf-8\"><title>" + SipHandler.xml(title)
                + "</title></head><body><h1>" + SipHandler.xml(title) + "</h1>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- images ------------------------------------------------------------------------------------

    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    /** A 256 px map tile of one plain colour, in two shades like a chequerboard. */
    static byte[] tile(int z, int x, int y) {
        // z is never read here, so every zoom level gets the same two flat shades, picked only by
        // whether x + y is even, whereas a standard web map tile server returns a different image
        // for each z, x and y.
        final Color c = ((x + y) & 1) == 0 ? new Color(0xF2EFE9) : new Color(0xE8E4DC);
        return IMAGES.computeIfAbsent("tile" + c.getRGB(), k -> {
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 256, 256);
            g.dispose();
            return png(img);
        });
    }

    /** A round icon of the given colour ("#rrggbb") with a white rim. */
    static byte[] icon(final String color, final int size) {
        return IMAGES.computeIfAbsent("icon" + color + size, k -> {
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillOval(0, 0, size - 1, size - 1);
            g.setColor(Color.decode(color));
            g.fillOval(size / 8, size / 8, size - 1 - size / 4, size - 1 - size / 4);
            g.dispose();
            return png(img);
        });
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
