/*
 * Tests URL analysis end to end through NetStub. The first test puts two URLs into SearchURLFrame,
 * starts the run on the event thread and joins its worker thread. It then compares each result row
 * and the link table with values recomputed by calling the metrics client and
 * ParseNeko.analyzeMetaKeyword on the same URLs. This works because NetStub answers the same way
 * for the same URL. The other tests call analyzeMetaKeyword alone, checking keyword splitting and
 * inner/outside link sorting on a NetStub page and an empty result for an unreachable address.
 * They also check charset choice and address-based host comparison on pages served by the one-shot
 * local server in parseServed.
 */
package scouter;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.seomoz.api.response.UrlResponse;

/**
 * URL解析: SearchURLFrame → SearchURLCallable → getResultLine(mode 2) → ParseNeko / ToLinkModel
 */
public class URLAnalysisTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestSupport.standIn();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void twoUrlsGiveTwoRowsWithMetricsKeywordsAndLinks() throws Exception {
        String[] urls = {"http://www.charlie-site.example/guide/12.html", "http://www.delta-site.example/"};
        // A one-element array lets the lambda on the event thread hand the frame back out.
        SearchURLFrame[] f = new SearchURLFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new SearchURLFrame(new MainFrame());
            // The blank line between the two URLs must be skipped; two result rows are expected.
            f[0].uRLInputTextArea.setText(urls[0] + "\n\n" + urls[1] + "\n");
            // startSearchURL returns after starting searchURLThread, which is joined below.
            f[0].startSearchURL();
        });
        SearchURLFrame frame = f[0];
        // Waits up to 90 s; the next assertion fails if the worker is still running.
        frame.searchURLThread.join(90000);
        assertFalse(frame.searchURLThread.isAlive());
        // The URL list is polled rather than checked once, because it may still be emptied after
        // the worker ends.
        TestSupport.waitFor(() -> frame.uRLBaseModel.getRowCount() == 0, 10000, "URL list worked off");

        assertEquals(2, frame.resultModel.getRowCount());
        List<String> linkRows = new ArrayList<String>();
        for (int i = 0; i < frame.toLinkModel.getRowCount(); i++) {
            // Each link row is turned into "source link kind" so the whole table can be compared
            // as one list.
            linkRows.add(frame.toLinkModel.getValueAt(i, 0) + " " + frame.toLinkModel.getValueAt(i, 1) + " " + frame.toLinkModel.getValueAt(i, 2));
        }
        List<String> expectedLinks = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            // NetStub's metrics depend only on the URL, so this second request returns the values
            // the run stored.
            UrlResponse m = MainFrame.mySEOmozUtil.getUrlMetricsResult(urls[i], MainFrame.URL_METRICS_COLS);
            HashMap page = ParseNeko.analyzeMetaKeyword(urls[i], null, true, true, true);
            assertEquals("URL Analyze:" + urls[i], frame.resultModel.getValueAt(i, 0));
            assertEquals(urls[i], frame.resultModel.getValueAt(i, 3));
            // Only the 0..10 range is checked; the message carries isGetPR to explain a failure.
            int pr = (Integer) frame.resultModel.getValueAt(i, 5);
            assertTrue("PR " + pr + " (MainFrame.isGetPR=" + MainFrame.isGetPR + ")", pr >= 0 && pr <= 10);
            assertEquals((int) m.getUid(), frame.resultModel.getValueAt(i, 6));
            assertEquals((int) m.getUeid(), frame.resultModel.getValueAt(i, 7));
            // The empty check keeps the equality below from passing when both sides are empty.
            String keywords = String.join(",", (String[]) page.get("META_KEYWORDS"));
            assertFalse(keywords.isEmpty());
            assertEquals(keywords, frame.resultModel.getValueAt(i, 12));
            // Expected order is each URL in turn, first its inner links and then its outside
            // links; the table must match that order exactly.
            for (String link : (List<String>) page.get("INNER_LINK")) {
                expectedLinks.add(urls[i] + " " + link + " 内部");
            }
            for (String link : (List<String>) page.get("OUTSIDE_LINK")) {
                expectedLinks.add(urls[i] + " " + link + " 外部");
            }
        }
        assertEquals(expectedLinks, linkRows);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void parseNekoSplitsKeywordsAndSortsLinksByHost() throws Exception {
        String url = "http://www.echo-site.example/shop/7.html";
        String page;
        // The raw page is fetched through the proxy so the expected keywords and links come from
        // the HTML itself, not from ParseNeko.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // This pattern depends on the exact attribute order and quoting of NetStub's page.
        Matcher k = Pattern.compile("<meta name=\"keywords\" content=\"([^\"]*)\">").matcher(page);
        assertTrue(k.find());
        List<String> inner = new ArrayList<String>(), outside = new ArrayList<String>();
        Matcher a = Pattern.compile("<a href=\"([^\"]*)\"").matcher(page);
        while (a.find()) {
            String href = a.group(1);
            (!href.startsWith("http") || href.startsWith("http://www.echo-site.example/") ? inner : outside).add(href);
        }
        // Makes sure the page has both a relative inner link and an outside link, so the list
        // comparisons below are not empty.
        assertTrue(inner.stream().anyMatch(h -> h.startsWith("/")) && !outside.isEmpty());

        HashMap ht = ParseNeko.analyzeMetaKeyword(url, null, true, true, true);
        String[] keywords = (String[]) ht.get("META_KEYWORDS");
        assertTrue(keywords.length > 1);
        // The meta content is split on the ideographic comma 、.
        assertArrayEquals(k.group(1).split("、"), keywords);
        assertEquals(inner, ht.get("INNER_LINK"));
        assertEquals(outside, ht.get("OUTSIDE_LINK"));

        // Nothing is expected to listen on loopback port 1, so the failed fetch must give an empty
        // map rather than an exception.
        assertTrue(ParseNeko.analyzeMetaKeyword("http://127.0.0.1:1/", null, true, true, true).isEmpty());
    }

    /** 127.0.0.1の使い捨てサーバが contentType と body で答えるページを ParseNeko で解析する */
    static HashMap parseServed(String contentType, byte[] body, boolean isLinkGet, boolean isDomainOutSide) throws Exception {
        // Ephemeral port on loopback. Closing the socket when the try ends makes accept throw,
        // which ends the serving loop.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread serve = new Thread(() -> {
                // Keeps accepting until the socket is closed, one request per connection.
                while (!server.isClosed()) {
                    try (Socket c = server.accept()) {
                        BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                        // Reads and drops the request headers up to the blank line; ISO_8859_1
                        // maps each byte to one character.
                        for (String line = r.readLine(); line != null && !line.isEmpty(); line = r.readLine()) {
                        }
                        OutputStream out = c.getOutputStream();
                        // Content-Length is the byte count of the encoded body, and Connection:
                        // close plus the socket close end each exchange.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: "
                                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        out.write(body);
                    } catch (Exception ex) {
                    }
                }
            });
            serve.setDaemon(true);
            serve.start();
            // The JDK's default non-proxy hosts include 127.*, so this request reaches the local
            // server and not NetStub's proxy.
            return ParseNeko.analyzeMetaKeyword("http://127.0.0.1:" + server.getLocalPort() + "/p.html", null, true, isLinkGet, isDomainOutSide);
        }
    }

    /** ヘッダの文字コード(Shift_JIS)がHEAD内METAの申告(UTF-8)より優先され、不正な名前（引用符付き）は自動判別になる */
    @Test
    public void charsetFromTheHeaderWinsOverTheMeta() throws Exception {
        // The body is Shift_JIS while its meta claims UTF-8, so the words decode correctly only if
        // the header charset is used.
        byte[] body = ("<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n"
                + "<meta name=\"keywords\" content=\"日本語、検索順位\">\n</head>\n<body>\n</body>\n</html>\n").getBytes(Charset.forName("Shift_JIS"));
        HashMap ht = parseServed("text/html; charset=Shift_JIS", body, false, true);
        assertArrayEquals(new String[]{"日本語", "検索順位"}, (String[]) ht.get("META_KEYWORDS"));
        // A quoted charset name must still give the same words.
        ht = parseServed("text/html; charset=\"Shift_JIS\"", body, false, true);
        assertArrayEquals(new String[]{"日本語", "検索順位"}, (String[]) ht.get("META_KEYWORDS"));
    }

    /** ホストをアドレスで比べる指定では、名前の引けないリンク先は外部とし、他のリンクも失わない */
    @Test
    public void linksComparedByAddressKeepAnUnresolvableHostAsOutside() throws Exception {
        // The links are the page's own address (absolute), a relative path, a .invalid host that
        // never resolves, and a different loopback address.
        byte[] body = ("<html><head><title>t</title></head><body>\n<a href=\"http://127.0.0.1/a.html\">a</a>\n"
                + "<a href=\"/b.html\">b</a>\n<a href=\"http://nowhere.invalid/c.html\">c</a>\n"
                + "<a href=\"http://127.0.0.2/d.html\">d</a>\n</body></html>\n").getBytes(StandardCharsets.UTF_8);
        HashMap ht = parseServed("text/html; charset=UTF-8", body, true, false);
        assertEquals(List.of("http://127.0.0.1/a.html", "/b.html"), ht.get("INNER_LINK"));
        assertEquals(List.of("http://nowhere.invalid/c.html", "http://127.0.0.2/d.html"), ht.get("OUTSIDE_LINK"));
    }
}
