/*
 * Drives keyword analysis end to end through MainFrame. Each test queues keywords with
 * addKeywordRowWithScroll, clicks the start button on the event thread and joins mainSearchThread.
 * It then checks the per-keyword rank tabs and the summary rows in resultMozTableModel. Metric
 * flags are set per test through TestSupport.setFlags and turned back on after each test. Two
 * tests override a toolProperties entry and restore it in a finally block so later tests see the
 * old value. checkInTitle and getResultLine are also checked directly.
 */
package scouter;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * キーワード解析: 取得開始から順位タブ・集計行まで、とその規則
 */
public class KeywordAnalysisTest {

    /**
     * A fresh MainFrame per test, built after TestSupport.standIn has run.
     */
    MainFrame mainFrame;

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        mainFrame = new MainFrame();
    }

    @After
    public void tearDown() {
        // Turns the flags back on so a test that switched metrics or ads off does not affect the
        // next one.
        TestSupport.allFlagsOn();
    }

    /**
     * The first argument governs the link metrics and the second the ad figures; both go to
     * TestSupport.setFlags for this frame.
     */
    private void setFlags(boolean metrics, boolean ads) throws Exception {
        TestSupport.setFlags(mainFrame, metrics, ads);
    }

    @Test
    public void twoKeywordsGiveRankTabsAndSummaryRows() throws Exception {
        // Metrics on and ads off: the rank rows must carry non-negative metrics while the
        // summary's ad column stays at -1.
        setFlags(true, false);
        mainFrame.addKeywordRowWithScroll(new BaseLine("格安 スマホ", -1, -1f, -1, -1f), true);
        mainFrame.addKeywordRowWithScroll(new BaseLine("wifi", -1, -1f, -1, -1f), true);
        // The click runs on the event thread, but the search runs in mainSearchThread, which the
        // join waits on for up to two minutes before the assertions read its results.
        SwingUtilities.invokeAndWait(() -> mainFrame.startButton.doClick());
        mainFrame.mainSearchThread.join(120000);

        assertTrue(mainFrame.infoTextArea.getText().trim().endsWith("[取得処理全体] 完了"));
        // Processed keywords are removed from the input list, so two queued keywords leave zero
        // rows.
        assertEquals(0, mainFrame.keywordModel.getRowCount());
        assertEquals(2, mainFrame.resultTabbedPane.getTabCount());
        assertEquals(2, mainFrame.resultMozTableModel.getRowCount());
        for (int t = 0; t < 2; t++) {
            // Each result tab is a SearchResultPanel whose inner tabbed pane holds the rank table
            // as its first component.
            SearchResultPanel panel = (SearchResultPanel) mainFrame.resultTabbedPane.getComponentAt(t);
            CommonResultModel model = ((KeywordRankResultPanel) panel.getSelectResultTabbedPane().getComponentAt(0)).getKeywordResultModel();
            assertEquals(10, model.getRowCount());
            int inTitleCount = 0;
            for (int r = 0; r < 10; r++) {
                assertEquals(panel.reqKeyword, model.getValueAt(r, 0));
                // Column 1 is the rank; with ads excluded, the ten rows are numbered 1 to 10
                // without gaps.
                assertEquals("ranks without ads", r + 1, model.getValueAt(r, 1));
                String url = (String) model.getValueAt(r, 3);
                // Redirect links must be resolved, so no URL may still contain RD_YAHOO_URL.
                assertFalse(url.contains(SearchKeywordResultThread.RD_YAHOO_URL));
                assertEquals(MyUtil.getDomain(url), model.getValueAt(r, 4));
                // Columns 5 to 10 hold the metrics; -1 would mean not fetched, which having
                // metrics on must rule out.
                for (int c = 5; c <= 10; c++) {
                    assertTrue("metric " + c, (Integer) model.getValueAt(r, c) >= 0);
                }
                assertTrue("links >= external links", (Integer) model.getValueAt(r, 6) >= (Integer) model.getValueAt(r, 7));
                String title = (String) model.getValueAt(r, 2);
                // Column 11 gets IN_TITLE_STR exactly when checkInTitle accepts the title, and an
                // empty string otherwise.
                assertEquals(MainFrame.checkInTitle(title, panel.reqKeyword) ? MainFrame.IN_TITLE_STR : "", model.getValueAt(r, 11));
                inTitleCount += MainFrame.checkInTitle(title, panel.reqKeyword) ? 1 : 0;
            }
            int row = findSummaryRow(panel.reqKeyword);
            ResultMozLine line = mainFrame.resultMozTableModel.getLine(row);
            assertTrue(line.getIntitle() > line.getAllintitle() && line.getAllintitle() >= 0);
            // The top in-title value is a percentage over the ten rows: for example, 3 matching
            // titles give 3 * 10.0 = 30.0.
            assertEquals(inTitleCount * 10.0, line.getTop_In_title(), 0.001);
            // Each average is the plain mean of its rank-table column over all rows, as computed
            // by average; column 8 is not compared here.
            assertEquals(average(model, 5), line.getAvg_pr(), 0.001);
            assertEquals(average(model, 6), line.getAvg_links(), 0.001);
            assertEquals(average(model, 7), line.getAvg_e_links(), 0.001);
            assertEquals(average(model, 9), line.getAvg_pa(), 0.001);
            assertEquals(average(model, 10), line.getAvg_da(), 0.001);
            assertEquals("ads not asked", -1, line.getAd_yahoo_pc());
        }
    }

    /**
     * Linear scan over column 0 of the summary model; it fails the test rather than returning -1
     * when the keyword has no row.
     */
    private int findSummaryRow(String keyword) {
        for (int i = 0; i < mainFrame.resultMozTableModel.getRowCount(); i++) {
            if (keyword.equals(mainFrame.resultMozTableModel.getValueAt(i, 0))) {
                return i;
            }
        }
        throw new AssertionError("no summary row: " + keyword);
    }

    /**
     * Sums an Integer column and divides by the row count; with zero rows the division gives NaN,
     * so it is only called on a filled model.
     */
    private static double average(CommonResultModel model, int col) {
        double total = 0;
        for (int r = 0; r < model.getRowCount(); r++) {
            total += (Integer) model.getValueAt(r, col);
        }
        return total / model.getRowCount();
    }

    @Test
    public void checkInTitleNeedsEveryWord() {
        // Every space-separated word of the keyword must occur in the title, not the phrase as a
        // whole: both words appear in the first title even with no space between them.
        assertTrue(MainFrame.checkInTitle("格安スマホ比較 2024", "格安 スマホ"));
        // Full-width spaces split words too, and matching ignores case.
        assertTrue("full-width space and case", MainFrame.checkInTitle("Best WiFi router", "wifi　ROUTER"));
        assertFalse(MainFrame.checkInTitle("格安プラン比較", "格安 スマホ"));
        // A null title counts as no match instead of throwing.
        assertFalse(MainFrame.checkInTitle(null, "格安"));
    }

    @Test
    public void resultLineLeavesUnaskedMetricsAtMinusOne() throws Exception {
        // With every metric flag off, getResultLine fills each metric with -1 yet still derives
        // the domain and the in-title mark.
        setFlags(false, false);
        CommonResultLine off = MainFrame.getResultLine("kw", "http://www.alpha-site.example/a", "t", 3, true, 0);
        assertEquals(-1, off.getPr());
        assertEquals(-1, off.getBlAll());
        assertEquals(-1, off.getBl());
        assertEquals(-1, off.getMozRank());
        assertEquals(-1, off.getPa());
        assertEquals(-1, off.getDa());
        assertEquals(MainFrame.IN_TITLE_STR, off.getInTitle());
        assertEquals("www.alpha-site.example", off.getDomain());

        // Selecting only the PA box makes the PA value fetched while DA stays -1, so the checkbox
        // state is read when getResultLine is called.
        SwingUtilities.invokeAndWait(() -> mainFrame.paCheckBox.setSelected(true));
        CommonResultLine pa = MainFrame.getResultLine("kw", "http://www.alpha-site.example/a", null, 3, false, 0);
        assertTrue(pa.getPa() >= 0);
        assertEquals(-1, pa.getDa());
        // A null title is stored as an empty string, and the in-title mark is empty for this call.
        assertEquals("", pa.getTitle());
        assertEquals("", pa.getInTitle());
    }

    @Test
    public void summaryRowsStartAsFetchingAndTabsAreLimited() throws Exception {
        setFlags(false, false);
        SwingUtilities.invokeAndWait(() -> mainFrame.intitleCheckBox.setSelected(true));
        // The tab limit is shared through static toolProperties; the finally block puts the old
        // value back even if the run or join fails.
        String oldMax = MainFrame.toolProperties.getProperty("MAX_VIEW_TAB_COUNT");
        MainFrame.toolProperties.setProperty("MAX_VIEW_TAB_COUNT", "1");
        try {
            for (String k : new String[]{"one", "two", "three"}) {
                mainFrame.addKeywordRowWithScroll(new BaseLine(k, -1, -1f, -1, -1f), false);
            }
            SwingUtilities.invokeAndWait(() -> mainFrame.startButton.doClick());
            mainFrame.mainSearchThread.join(60000);
        } finally {
            MainFrame.toolProperties.setProperty("MAX_VIEW_TAB_COUNT", oldMax);
        }
        // Only the newest keyword's tab survives; older tabs are closed as newer ones arrive, and
        // each close is logged with TAB_MAX_CLOSE_INFO_FORMAT.
        assertEquals("the newest tabs stay", "three", ((SearchResultPanel) mainFrame.resultTabbedPane.getComponentAt(0)).reqKeyword);
        assertEquals(1, mainFrame.resultTabbedPane.getTabCount());
        assertTrue(mainFrame.infoTextArea.getText().contains(String.format(MainSearchThread.TAB_MAX_CLOSE_INFO_FORMAT, "two")));
        ResultMozLine line = mainFrame.resultMozTableModel.getLine(findSummaryRow("one"));
        // Only the intitle box was ticked, so intitle is fetched while allintitle and the averages
        // stay at -1.
        assertTrue(line.getIntitle() >= 0);
        assertEquals("not asked", -1, line.getAllintitle());
        assertEquals(-1.0, line.getAvg_pr(), 0);
    }

    /** 上位の結果行がひとつもない（取得順位0）とき、平均と上位inTitle率はNaNでなく-1になる */
    @Test
    public void noRankedLinesLeaveTheAveragesAtMinusOne() throws Exception {
        setFlags(true, false);
        String oldMax = MainFrame.toolProperties.getProperty("KEYWORD_RANK_MAX");
        MainFrame.toolProperties.setProperty("KEYWORD_RANK_MAX", "0");
        try {
            mainFrame.addKeywordRowWithScroll(new BaseLine("wifi", -1, -1f, -1, -1f), true);
            SwingUtilities.invokeAndWait(() -> mainFrame.startButton.doClick());
            mainFrame.mainSearchThread.join(60000);
        } finally {
            MainFrame.toolProperties.setProperty("KEYWORD_RANK_MAX", oldMax);
        }
        ResultMozLine line = mainFrame.resultMozTableModel.getLine(findSummaryRow("wifi"));
        assertTrue(line.getIntitle() >= 0);
        for (double value : new double[]{line.getAvg_pr(), line.getTop_In_title(), line.getAvg_e_links(),
            line.getAvg_links(), line.getAvg_mr(), line.getAvg_pa(), line.getAvg_da()}) {
            assertEquals(-1.0, value, 0);
        }
    }
}
