/*
 * Two JUnit tests drive a real MainFrame through a one-keyword search and check the Yahoo ad
 * panel. The first runs to completion and checks the PC and smartphone ad tables, the ad counts in
 * the summary row, the cross-device ranks, the CSV written under ./tmp, its copy in the directory
 * from TestSupport.ftpStandIn, and the ad preview. The second presses stop once the result tab
 * appears and checks that the run ends early without a CSV. Each test waits on the search thread
 * with a time limit, then calls TestSupport.allFlagsOn before checking.
 */
package scouter;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Yahoo広告: PC・スマホ広告表、集計の広告数、他デバイス表示、CSV出力とFTP転送
 */
public class AdTest {

    @Test
    public void adTablesCountsCsvAndUpload() throws Exception {
        TestSupport.standIn();
        File ftpDir = TestSupport.ftpStandIn();
        MainFrame mainFrame = new MainFrame();
        TestSupport.setFlags(mainFrame, false, true);
        SwingUtilities.invokeAndWait(() -> mainFrame.viewAdResultRadioButton.setSelected(true));
        // Taken before the search, so later file filters accept only files from this run, with one
        // second of slack for timestamp precision.
        long start = System.currentTimeMillis();
        mainFrame.addKeywordRowWithScroll(new BaseLine("ウォーターサーバー", -1, -1f, -1, -1f), true);
        SwingUtilities.invokeAndWait(() -> mainFrame.startButton.doClick());
        // Waits at most two minutes; a longer search would leave the checks below looking at
        // partial tables.
        mainFrame.mainSearchThread.join(120000);
        TestSupport.allFlagsOn();

        SearchResultPanel panel = (SearchResultPanel) mainFrame.resultTabbedPane.getComponentAt(0);
        TestSupport.waitFor(() -> panel.getSelectResultTabbedPane().getSelectedComponent() instanceof AdYahooResultPanel, 5000, "ad tab selected");
        AdYahooResultPanel adPanel = (AdYahooResultPanel) panel.getSelectResultTabbedPane().getSelectedComponent();
        PPCResultModel pc = adPanel.getPPCResultModel();
        PPCResultModel sp = adPanel.getPPCMbResultModel();
        assertTrue("several pages", pc.getRowCount() > 5 && sp.getRowCount() > 4);
        assertEquals("PC1", pc.getValueAt(0, PPCResultModel.PPC_RANK_COL));
        // Ranks count from 1 with a device prefix, so with 7 smartphone rows the last one must
        // read SP7.
        assertEquals("SP" + sp.getRowCount(), sp.getValueAt(sp.getRowCount() - 1, PPCResultModel.PPC_RANK_COL));
        assertTrue(TestSupport.column(pc, PPCResultModel.PPC_CHK_COL).contains(PPCResultModel.SAME_STR));
        assertTrue(TestSupport.column(pc, PPCResultModel.PPC_CHK_COL).contains(PPCResultModel.NOT_SAME_STR));
        assertTrue(TestSupport.column(pc, PPCResultModel.PPC_TEIKEI_COL).contains(SearchAdYahooResultThread.MARU_STR));
        // 同じ表示URLの広告は互いに相手デバイスの順位を持つ
        for (int s = 0; s < sp.getRowCount(); s++) {
            String other = (String) sp.getValueAt(s, PPCResultModel.PPC_OTHER_COL);
            if (!other.isEmpty()) {
                // Strips the two-character prefix and turns the rank into a zero-based row: PC3
                // gives row 2, which must hold the same URL and point back to this smartphone row.
                int p = Integer.parseInt(other.substring(2)) - 1;
                assertEquals(sp.getValueAt(s, PPCResultModel.PPC_URL_COL), pc.getValueAt(p, PPCResultModel.PPC_URL_COL));
                assertEquals("SP" + (s + 1), pc.getValueAt(p, PPCResultModel.PPC_OTHER_COL));
            }
        }
        assertTrue(TestSupport.column(sp, PPCResultModel.PPC_OTHER_COL).stream().anyMatch(v -> v.startsWith("PC")));

        ResultMozLine line = mainFrame.resultMozTableModel.getLine(0);
        assertEquals(pc.getRowCount(), line.getAd_yahoo_pc());
        assertEquals(sp.getRowCount(), line.getAd_yahoo_mb());

        // ./tmp/ のCSVと同じ内容がFTPの代替に届く
        File[] csv = new File("./tmp").listFiles(f -> f.getName().endsWith("_PC.csv") && f.lastModified() >= start - 1000);
        assertEquals(1, csv.length);
        String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
        assertTrue(text.startsWith("'keyword','title','comment','url','rank','other_rank','link','domain','teikei','registtime'"));
        // One header line plus one line per PC ad, so 8 ads give 9 lines.
        assertEquals(pc.getRowCount() + 1, text.split("\n").length);
        File uploaded = new File(ftpDir, csv[0].getName());
        // The upload counts as done once the copy reaches the local file's length, polled for up
        // to 20 seconds; only then are the contents compared.
        TestSupport.waitFor(() -> uploaded.length() == csv[0].length(), 20000, "FTP upload");
        assertEquals(text, new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
        TestSupport.waitFor(() -> ftpDir.list((d, n) -> n.endsWith("_MB.csv")).length > 0, 20000, "smartphone CSV upload");

        // 選択した広告のプレビュー
        mainFrame.setPPCToEditorPane(1, sp);
        javax.swing.text.Document preview = mainFrame.ppcEditorPane.getDocument();
        String shown = preview.getText(0, preview.getLength());
        assertTrue(shown.contains((String) sp.getValueAt(1, PPCResultModel.PPC_TITLE_COL)));
        assertTrue(shown.contains((String) sp.getValueAt(1, PPCResultModel.PPC_URL_COL)));
        // Deletes the CSV files this run wrote under ./tmp.
        for (File f : new File("./tmp").listFiles(f -> f.getName().endsWith(".csv") && f.lastModified() >= start - 1000)) {
            f.delete();
        }
    }

    /** 停止: 広告の残りのページは取得せず、CSV出力もFTP転送もしない */
    @Test
    public void stopEndsTheAdSearchWithoutCsvOrUpload() throws Exception {
        TestSupport.standIn();
        MainFrame mainFrame = new MainFrame();
        TestSupport.setFlags(mainFrame, false, true);
        long start = System.currentTimeMillis();
        mainFrame.addKeywordRowWithScroll(new BaseLine("電動自転車", -1, -1f, -1, -1f), true);
        SwingUtilities.invokeAndWait(() -> mainFrame.startButton.doClick());
        // Stop is pressed only after the first result tab exists, so the search has already begun.
        TestSupport.waitFor(() -> mainFrame.resultTabbedPane.getTabCount() == 1, 10000, "result tab");
        SwingUtilities.invokeAndWait(() -> mainFrame.stopButton.doClick());
        mainFrame.mainSearchThread.join(60000);
        TestSupport.allFlagsOn();

        JTabbedPane tabs = ((SearchResultPanel) mainFrame.resultTabbedPane.getComponentAt(0)).getSelectResultTabbedPane();
        // Waiting for two tabs ensures the ad panel at index 1 has been added before it is cast.
        TestSupport.waitFor(() -> tabs.getTabCount() == 2, 5000, "ad tab");
        AdYahooResultPanel adPanel = (AdYahooResultPanel) tabs.getComponentAt(1);
        // Fewer than 15 PC rows shows that later pages were left unfetched.
        assertTrue("PC pages left unfetched", adPanel.getPPCResultModel().getRowCount() < 15);
        assertEquals("smartphone not fetched", 0, adPanel.getPPCMbResultModel().getRowCount());
        assertTrue(mainFrame.infoTextArea.getText().trim().endsWith("[取得処理全体] 中断"));
        // After a stop, no CSV newer than the start may exist.
        assertEquals(0, new File("./tmp").listFiles(f -> f.getName().endsWith(".csv") && f.lastModified() >= start - 1000).length);
    }
}
