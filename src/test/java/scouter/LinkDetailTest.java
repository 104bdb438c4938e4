/*
 * Checks the link-detail path from the rank table. openDetail puts one line in a
 * KeywordRankResultPanel, double-clicks its Links or External Links cell, answers the confirm
 * dialog and waits for a SearchBackLinkFrame to show. The detail panel's searchBackLinkThread
 * fills its model with external rows, then internal rows. The tests compare these rows with the
 * counts getUrlMetricsResult gives for the same URL. MainFrame and the panel are shared by both
 * tests and built once on the event thread.
 */
package scouter;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.seomoz.api.response.UrlResponse;

/**
 * リンク詳細: 順位表のLinks / External Linksセルのダブルクリックから SearchBackLinkFrame まで
 */
public class LinkDetailTest {

    static MainFrame mainFrame;
    static KeywordRankResultPanel rankPanel;

    @BeforeClass
    public static void setUp() throws Exception {
        TestSupport.standIn();
        SwingUtilities.invokeAndWait(() -> {
            mainFrame = new MainFrame();
            // The host frame gives the table a size so getCellRect returns real positions for the
            // synthetic clicks; setVisible is never called on it.
            rankPanel = new KeywordRankResultPanel(mainFrame, "テスト");
            JFrame host = new JFrame("順位表");
            host.add(rankPanel);
            host.setSize(800, 600);
        });
    }

    static UrlResponse metrics(String url) {
        // Metrics for url with the URL_METRICS_COLS column set, used to pick URLs and to know the
        // expected row counts.
        return MainFrame.mySEOmozUtil.getUrlMetricsResult(url, MainFrame.URL_METRICS_COLS);
    }

    /** リンクAPIの件数が条件を満たす最初の代替サイトURL */
    static String urlWith(int minExternal, int minInternal) {
        // Tries up to 300 numbered pages and returns the first whose external count getUeid and
        // internal count getUid minus getUeid meet both minimums; for example, uid 7 and ueid 3
        // give 4 internal links.
        for (int i = 0; i < 300; i++) {
            String url = "http://www.golf-site.example/page/" + i + ".html";
            UrlResponse m = metrics(url);
            if (m.getUeid() >= minExternal && m.getUid() - m.getUeid() >= minInternal) {
                return url;
            }
        }
        throw new AssertionError("no stand-in URL with enough links");
    }

    static SearchBackLinkFrame shownFrame() {
        for (Window w : Window.getWindows()) {
            // Only a showing detail window counts, so a frame closed by an earlier test is
            // ignored.
            if (w instanceof SearchBackLinkFrame && w.isShowing()) {
                return (SearchBackLinkFrame) w;
            }
        }
        return null;
    }

    /** 順位表へ url の行を置き、modelCol のセルをダブルクリックして確認にOKで答え、開いた詳細フレームを返す */
    static SearchBackLinkFrame openDetail(String url, int modelCol, String confirm) throws Exception {
        CommonResultLine line = MainFrame.getResultLine("テスト", url, "タイトル", 1, false, 0);
        JTable table = rankPanel.getKeywordResultTable();
        MouseEvent[] click = new MouseEvent[1];
        SwingUtilities.invokeAndWait(() -> {
            // Clearing first keeps this line at model row 0, which the cell rectangle below
            // assumes.
            rankPanel.getKeywordResultModel().setRowCount(0);
            rankPanel.getKeywordResultModel().addLine(line);
            // The model column is converted to its view index so the click lands on the right cell
            // even after columns have been moved.
            Rectangle r = table.getCellRect(0, table.convertColumnIndexToView(modelCol), false);
            // A click count of 2 makes this a double-click at the cell centre.
            click[0] = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + r.width / 2, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1);
        });
        // With a count of 0 there would be nothing to detail; the message names the MainFrame
        // flags that decide whether link counts are fetched.
        assertTrue("no link count in the rank row (MainFrame.isGetBLALL=" + MainFrame.isGetBLALL + ", isGetBL=" + MainFrame.isGetBL + ")",
                (Integer) rankPanel.getKeywordResultModel().getValueAt(0, modelCol) > 0);
        // The OK answer is arranged before dispatch because the click opens a modal confirm
        // dialog.
        CompletableFuture<String> message = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        // invokeLater, not invokeAndWait, since the modal confirm dialog holds the event thread
        // until answered.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(click[0]));
        assertTrue(message.get(30, TimeUnit.SECONDS).contains(confirm));
        TestSupport.waitFor(() -> shownFrame() != null, 30000, "link detail window");
        return shownFrame();
    }

    static void close(SearchBackLinkFrame frame) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        // A WINDOW_CLOSING event must dispose the frame, not just hide it.
        assertFalse(frame.isDisplayable());
    }

    /**
     * Returns 1 to count in order, and an empty list for a count of 0 or less.
     */
    static List<Integer> ranks(int count) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i <= count; i++) {
            list.add(i);
        }
        return list;
    }

    @Test
    public void linksCellOpensDetailWithExternalThenInternalRows() throws Exception {
        String url = urlWith(2, 2);
        UrlResponse m = metrics(url);
        String host = new URL(url).getHost();
        // 利用者が列をドラッグで並べ替えた後でも、ダブルクリックしたセルの値で開く
        SwingUtilities.invokeAndWait(() -> rankPanel.getKeywordResultTable().moveColumn(6, 0));
        SearchBackLinkFrame frame = openDetail(url, 6, "Links(総被リンク)の詳細内容");
        BackLinkResultPanel panel = frame.backLinkResultPanel;
        // Detail rows come from a background thread; joining before reading avoids checking a
        // half-filled model.
        panel.searchBackLinkThread.join(60000);
        assertFalse(panel.searchBackLinkThread.isAlive());

        CommonResultModel model = panel.getBackLinkResultModel();
        List<Integer> external = new ArrayList<Integer>(), internal = new ArrayList<Integer>();
        for (int i = 0; i < model.getRowCount(); i++) {
            String label = (String) model.getValueAt(i, 0);
            String rowHost = new URL((String) model.getValueAt(i, 3)).getHost();
            assertTrue("metrics per row", (Integer) model.getValueAt(i, 6) >= 0);
            // Labels are 外部: or 内部: plus the source URL; external rows must point to another host
            // and all come before the first internal row.
            if (label.equals("外部:" + url)) {
                assertTrue("external rows come first", internal.isEmpty());
                assertNotEquals(host, rowHost);
                external.add((Integer) model.getValueAt(i, 1));
            } else {
                assertEquals("内部:" + url, label);
                assertEquals(host, rowHost);
                internal.add((Integer) model.getValueAt(i, 1));
            }
        }
        // Each group is ranked 1 to n with n equal to its metric count; for example, ueid 3 gives
        // ranks [1, 2, 3].
        assertEquals(ranks((int) m.getUeid()), external);
        assertEquals(ranks((int) (m.getUid() - m.getUeid())), internal);
        close(frame);
    }

    @Test
    public void closingTheDetailWindowStopsItsThread() throws Exception {
        String url = urlWith(5, 0);
        long ueid = metrics(url).getUeid();
        long wait = MainFrame.seoMozAPIWaitCount;
        // A long per-call wait keeps the thread busy so it is still alive when the window closes;
        // the old value is put back in finally.
        MainFrame.seoMozAPIWaitCount = 2000;
        try {
            SearchBackLinkFrame frame = openDetail(url, 7, "External Links(実被リンク)の詳細内容");
            CommonResultModel model = frame.backLinkResultPanel.getBackLinkResultModel();
            Thread thread = frame.backLinkResultPanel.searchBackLinkThread;
            TestSupport.waitFor(() -> model.getRowCount() > 0, 60000, "first link row");
            assertTrue(thread.isAlive());
            close(frame);
            thread.join(60000);
            assertFalse(thread.isAlive());
            // Closing must end the loop early, leaving fewer rows than the external total, and
            // every row kept is external since those are fetched first.
            assertTrue("stopped early: " + model.getRowCount() + " of " + ueid, model.getRowCount() < ueid);
            for (int i = 0; i < model.getRowCount(); i++) {
                assertEquals("外部:" + url, model.getValueAt(i, 0));
            }
        } finally {
            MainFrame.seoMozAPIWaitCount = wait;
        }
    }
}
