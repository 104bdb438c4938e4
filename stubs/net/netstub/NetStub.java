// Stand-in for the unreachable internet services (Yahoo search pages, listing ads, suggest,
// association and trend feeds, toolbar PageRank, link API, licence CGI, WHOIS, FTP).
// Test/dev-only: never part of the shipped program.
package netstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** HTTP proxy target, WHOIS responder and FTP server in one object; see {@link #start}. */
public class NetStub {

    /** Site hosts used in search hits, links and site pages (all listed in stubs/hosts). */
    static final String[] POOL = {"www.alpha-site.example", "www.bravo-site.example", "www.charlie-site.example",
        "www.delta-site.example", "www.echo-site.example", "www.foxtrot-site.example", "www.golf-site.example",
        "www.hotel-site.example", "www.india-site.example", "www.juliet-site.example", "www.kilo-site.example",
        "www.lima-site.example"};
    static final String[] POOL_NAMES = {"アルファ", "ブラボー", "チャーリー", "デルタ", "エコー", "フォックストロット",
        "ゴルフ", "ホテル", "インディア", "ジュリエット", "キロ", "リマ"};
    /** Advertiser hosts (display hosts of listing ads) and the tracking host some ads click through. */
    static final String[] ADS = {"shop.ad-one.example", "www.ad-two.example", "lp.ad-three.example",
        "www.ad-four.example", "store.ad-five.example"};
    static final String CLICK_HOST = "click.ad-track.example";
    static final File CONFIG = new File("config/tool.properties");

    private final List<String> authRequests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;
    private ServerSocket whois;
    private FtpServer ftp;
    private int ftpPort;

    /** Starts the servers on 127.0.0.1; port 0 = ephemeral (http, whois); ftpPort 0 = no FTP. */
    public static NetStub start(int httpPort, int whoisPort, int ftpPort, File ftpDir) throws IOException {
        NetStub s = new NetStub();
        s.pool = Executors.newFixedThreadPool(24);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 64);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.whois = new ServerSocket(whoisPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(s::whoisLoop, "netstub-whois");
        t.setDaemon(true);
        t.start();
        if (ftpPort > 0) {
            s.startFtp(ftpPort, ftpDir);
        }
        return s;
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int whoisPort() { return whois.getLocalPort(); }
    public int ftpPort() { return ftpPort; }

    /** Licence CGI requests seen so far: "Authorization: &lt;header&gt;\n&lt;POST body&gt;" each. */
    public List<String> authRequests() {
        synchronized (authRequests) {
            return new ArrayList<>(authRequests);
        }
    }

    /** Routes this JVM's HTTP through the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            whois.close();
        } catch (IOException ex) {
            System.err.println("netstub: " + ex);
        }
        if (ftp != null) {
            ftp.stop();
        }
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            host = host.toLowerCase(Locale.ROOT);
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            Map<String, String> q = params(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ua = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
            String[] r = route(host, path, q, new String(body, StandardCharsets.UTF_8), ua,
                    ex.getRequestHeaders().getFirst("Authorization"));
            byte[] out = r[2].getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r[1]);
            ex.sendResponseHeaders(Integer.parseInt(r[0]), out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Returns {status, content type, body}. */
    private String[] route(String host, String path, Map<String, String> q, String body, String ua, String auth) {
        String html = "text/html; charset=UTF-8", xml = "text/xml; charset=UTF-8", txt = "text/plain; charset=UTF-8";
        switch (host) {
            case "auth.sample.example":
                authRequests.add("Authorization: " + (auth == null ? "" : auth) + "\n" + body);
                // Every request to the licence host is answered "NG", whatever the credentials, so
                // no licence check can pass here, unlike the real licence service with a
                // registered user.
                return new String[]{"200", txt, "NG: unknown user (ref " + Integer.toHexString(h(body, 1 << 24)) + ")"};
            case "search.yahoo.co.jp":
                if (path.equals("/search")) {
                    return new String[]{"200", html, SearchPages.search(q)};
                }
                if (path.equals("/search/ss")) {
                    return new String[]{"200", html, SearchPages.ads(q, ua.contains("iPhone"))};
                }
                break;
            case "ff.search.yahoo.co.jp":
                if (path.equals("/gossip")) {
                    return new String[]{"200", "application/json; charset=UTF-8", SearchPages.suggest(q.get("command"), false)};
                }
                break;
            case "suggestqueries.google.com":
                if (path.equals("/complete/search")) {
                    return new String[]{"200", "application/json; charset=UTF-8", SearchPages.suggest(q.get("q"), true)};
                }
                break;
            case "d.hatena.ne.jp":
                if (path.equals("/xmlrpc")) {
                    return new String[]{"200", xml, SearchPages.hatena(body)};
                }
                break;
            case "kizasi.jp":
                if (path.equals("/kizapi.py")) {
                    return new String[]{"200", xml, SearchPages.kizasi(q)};
                }
                break;
            case "searchranking.yahoo.co.jp":
            case "www.google.co.jp":
            case "wikipedia.userlocal.jp":
            case "search.goo.ne.jp":
                String t = SearchPages.trend(host, path);
                if (t != null) {
                    return new String[]{"200", t.startsWith("<?xml") ? xml : html, t};
                }
                if (host.equals("www.google.co.jp")) {
                    return new String[]{"200", html, SearchPages.site(host, path)};
                }
                break;
            case "toolbarqueries.google.co.jp":
            case "clients1.google.co.jp":
                if (path.equals("/tbr")) {
                    // The toolbar rank is a hash of the q value in 0..10, not a measured score as
                    // the real toolbar service gave; the same URL always gets the same rank.
                    return new String[]{"200", txt, "Rank_1:1:" + h("pr|" + q.get("q"), 11)};
                }
                break;
            case "lsapi.seomoz.com":
                return LinkApi.answer(path, q);
            default:
                // Any host not listed above still gets a generated page with status 200. On the
                // network an unknown host such as one under .example would fail to resolve
                // instead.
                return new String[]{"200", html, SearchPages.site(host, path)};
        }
        // A listed host with an unlisted path gets 404 here, where the real service might serve a
        // page.
        return new String[]{"404", txt, "404 Not Found: http://" + host + path};
    }

    // ---------------------------------------------------------------- WHOIS
    private void whoisLoop() {
        while (!whois.isClosed()) {
            try {
                Socket c = whois.accept();
                pool.execute(() -> whoisAnswer(c));
            } catch (Exception ex) {
                if (!whois.isClosed()) {
                    System.err.println("netstub whois: " + ex);
                }
            }
        }
    }

    private static void whoisAnswer(Socket c) {
        try (c) {
            c.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
            String d = String.valueOf(in.readLine()).trim().toLowerCase(Locale.ROOT);
            // Names outside .example get no reply and the connection just closes, whereas a real
            // WHOIS server answers with a record or a not-found text.
            if (!d.endsWith(".example")) {
                return;
            }
            String[] labels = d.split("\\.");
            String org = labels[Math.max(0, labels.length - 2)];
            Random r = rnd("whois|" + d);
            // The record's creation date and registrant are made up from a hash of the domain, and
            // the name servers are always ns1 and ns2 of the domain itself.
            String rec = "Domain Name: " + d + "\r\n"
                    + "Registrant: " + Character.toUpperCase(org.charAt(0)) + org.substring(1).replace('-', ' ') + " Co., Ltd.\r\n"
                    + String.format("Created: %04d-%02d-%02d\r\n", 1998 + r.nextInt(24), 1 + r.nextInt(12), 1 + r.nextInt(28))
                    + "Name Server: ns1." + d + "\r\nName Server: ns2." + d + "\r\n";
            c.getOutputStream().write(rec.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException ex) {
            System.err.println("netstub whois: " + ex);
        }
    }

    // ---------------------------------------------------------------- FTP
    private void startFtp(int port, File dir) throws IOException {
        dir.mkdirs();
        FtpServerFactory f = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setPort(port);
        lf.setServerAddress("127.0.0.1");
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveAddress("127.0.0.1");
        dc.setPassiveExternalAddress("127.0.0.1");
        dc.setActiveEnabled(false);  // passive only, as for a client behind NAT or a firewall
        lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        f.addListener("default", lf.createListener());
        PropertiesUserManagerFactory uf = new PropertiesUserManagerFactory();
        uf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager um = uf.createUserManager();
        Properties p = config();
        try {
            if (p.getProperty("FTP_USER") != null) {
                BaseUser u = new BaseUser();
                u.setName(p.getProperty("FTP_USER"));
                u.setPassword(p.getProperty("FTP_PASSWORD", ""));
                u.setHomeDirectory(dir.getAbsolutePath());
                u.setAuthorities(List.<Authority>of(new WritePermission()));
                um.save(u);
            } else {
                System.err.println("netstub: no FTP_USER in " + CONFIG + ", every FTP login is refused");
            }
            f.setUserManager(um);
            ftp = f.createServer();
            ftp.start();
        } catch (Exception ex) {
            throw new IOException("FTP start failed on port " + port, ex);
        }
        ftpPort = port;
    }

    // ---------------------------------------------------------------- helpers
    /** ./config/tool.properties, empty when missing (read on every use: the file may appear later). */
    static Properties config() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(CONFIG)) {
            p.load(in);
        } catch (IOException ex) {
            return p;
        }
        return p;
    }

    /** Stable per-key random source (same key, same numbers in every JVM). */
    static Random rnd(String key) {
        return new Random(key.hashCode() * 0x9E3779B97F4A7C15L);
    }

    static int h(String key, int n) {
        return rnd(key).nextInt(n);
    }

    /** k distinct entries of from, chosen and ordered by key. */
    static List<String> pick(String[] from, String key, int k) {
        List<String> l = new ArrayList<>(Arrays.asList(from));
        Collections.shuffle(l, rnd(key));
        return l.subList(0, Math.min(k, l.size()));
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                m.putIfAbsent(dec(k), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
        return m;
    }

    static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException ex) {
            return s;
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Command line: --http N --whois N --ftp N --ftp-dir DIR (defaults 18080, WHOIS_PORT or 10043, 21, target/ftp-root). */
    public static void main(String[] args) throws Exception {
        int httpPort = 18080, ftpPort = 21;
        int whoisPort = Integer.parseInt(config().getProperty("WHOIS_PORT", "10043").trim());
        File dir = new File("target/ftp-root");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--http": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--whois": whoisPort = Integer.parseInt(args[i + 1]); break;
                case "--ftp": ftpPort = Integer.parseInt(args[i + 1]); break;
                case "--ftp-dir": dir = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        NetStub s = start(httpPort, whoisPort, ftpPort, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("netstub: HTTP proxy 127.0.0.1:" + s.httpPort() + ", WHOIS 127.0.0.1:" + s.whoisPort()
                + (s.ftpPort() > 0 ? ", FTP 127.0.0.1:" + s.ftpPort() + " -> " + dir.getAbsolutePath() : ", FTP off"));
        Thread.currentThread().join();
    }
}
