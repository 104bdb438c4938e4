/*
 * Tests the actions behind table cells and text fields. A shared KeywordRankResultPanel is built
 * once with two lines: row 0 for a host with a WHOIS record and row 1 for one without. doubleClick
 * posts a synthetic double-click to a model cell without waiting, so a modal dialog it opens can
 * then be found or answered. MainFrame.desktop is set to null for the class and restored
 * afterwards. Other tests call the IP search, the CSV export and the shared text popup dtcp
 * directly.
 */
package scouter;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 表の操作: URLのコピー、WHOIS、Bing IPサーチ、CSV出力、テキストのポップアップと元に戻す
 */
public class TableActionTest {

    static MainFrame mainFrame;
    static KeywordRankResultPanel rankPanel;
    /**
     * Holds the original desktop so tearDown can put it back.
     */
    static Desktop desktop;

    @BeforeClass
    public static void setUp() throws Exception {
        TestSupport.standIn();
        desktop = MainFrame.desktop;
        MainFrame.desktop = null; // ブラウザは起動しない（コード自身のcatchで終わる）
        SwingUtilities.invokeAndWait(() -> {
            mainFrame = new MainFrame();
            rankPanel = new KeywordRankResultPanel(mainFrame, "テスト");
            JFrame host = new JFrame("順位表");
            host.add(rankPanel);
            host.setSize(800, 600);
        });
        // Row 0 resolves to a host with a WHOIS record and row 1 to one without, which the domain
        // test relies on.
        CommonResultLine known = MainFrame.getResultLine("テスト", "http://www.kilo-site.example/news/5.html", "キロ", 1, false, 0);
        CommonResultLine unknown = MainFrame.getResultLine("テスト", "http://www.unknown-site.test/", "不明", 2, false, 0);
        SwingUtilities.invokeAndWait(() -> {
            rankPanel.getKeywordResultModel().addLine(known);
            rankPanel.getKeywordResultModel().addLine(unknown);
        });
    }

    @AfterClass
    public static void tearDown() {
        MainFrame.desktop = desktop;
    }

    /** 順位表のモデル行 row、モデル列 col のセルをダブルクリックする（イベントスレッドで、待たない） */
    static void doubleClick(int row, int col) throws Exception {
        JTable table = rankPanel.getKeywordResultTable();
        MouseEvent[] click = new MouseEvent[1];
        SwingUtilities.invokeAndWait(() -> {
            // Both indexes go through the view conversions so the click hits the intended model
            // cell whatever the sorting or column order.
            Rectangle r = table.getCellRect(table.convertRowIndexToView(row), table.convertColumnIndexToView(col), false);
            click[0] = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + r.width / 2, r.y + r.height / 2, 2, false, MouseEvent.BUTTON1);
        });
        // invokeLater lets the caller go on while a modal dialog opened by the click holds the
        // event thread.
        SwingUtilities.invokeLater(() -> table.dispatchEvent(click[0]));
    }

    @Test
    public void urlCellOffersCopyToTheClipboard() throws Exception {
        // Seeds the clipboard with another value so a URL left there earlier cannot pass the
        // check.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("-"), null);
        doubleClick(0, 3);
        JButton copy = TestSupport.find(JButton.class, b -> "URLをコピー".equals(b.getText()), 30000);
        SwingUtilities.invokeAndWait(copy::doClick);
        assertEquals("http://www.kilo-site.example/news/5.html",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // The copy button also disposes its dialog.
        assertFalse(SwingUtilities.getWindowAncestor(copy).isDisplayable());
    }

    @Test
    public void domainCellShowsWhoisRecordOrTheErrorDialog() throws Exception {
        doubleClick(0, 4);
        DomainInfoDialog dialog = TestSupport.find(DomainInfoDialog.class, d -> true, 30000);
        String record = TestSupport.search(dialog, JTextArea.class, t -> true).getText();
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertTrue(dialog.getTitle().startsWith("www.kilo-site.example"));
        assertTrue(record, record.contains("Domain Name: www.kilo-site.example"));
        assertTrue(record, record.contains("Name Server: ns1.www.kilo-site.example"));

        CompletableFuture<String> message = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        // Row 1's host has no record, so the error dialog appears instead of a DomainInfoDialog.
        doubleClick(1, 4);
        assertEquals("ドメイン情報の問い合わせに失敗しました", message.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void bingSearchLooksUpTheHostThroughTheHostsFile() throws Exception {
        SwingUtilities.invokeAndWait(() -> mainFrame.startBingIpSearch("http://www.juliet-site.example/shop/1.html"));
        // The log shows the host together with the address it resolved to.
        assertTrue(mainFrame.infoTextArea.getText().contains("www.juliet-site.example (127.0.0.1)"));

        CompletableFuture<String> message = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        // invokeLater because the failure dialog is modal; a host under .invalid cannot resolve,
        // which gives the failure message.
        SwingUtilities.invokeLater(() -> mainFrame.startBingIpSearch("http://no-such-host.invalid/"));
        assertTrue(message.get(30, TimeUnit.SECONDS).startsWith("IPアドレスの取得に失敗しました"));
    }

    @Test
    public void csvExportWritesViewOrderInWindows31J() throws Exception {
        CommonResultModel model = new CommonResultModel();
        // The rows include -1 values, a newline inside a cell and Windows-31J characters such as
        // ①.
        model.addRow(new Object[]{"①キーワード", 3, "改行\nあり", "http://a.example/", "a.example", -1, 5, 2, 4, 30, 40, "○", "語1 語2"});
        model.addRow(new Object[]{"②キーワード", 1, "タイトル", "http://b.example/", "b.example", 2, 0, -1, 1, 20, 10, "", ""});
        JTable table = new JTable(model);
        TableRowSorter<CommonResultModel> sorter = new TableRowSorter<CommonResultModel>(model);
        table.setRowSorter(sorter);
        // Sorting by rank ascending puts the rank-1 row first, so the file must follow view order
        // rather than model order.
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(1, SortOrder.ASCENDING)));
        File file = new File(Files.createTempDirectory("csv").toFile(), "out.csv");

        // Called with Windows-31J and a space as the newline replacement; invokeLater because the
        // file chooser is modal.
        SwingUtilities.invokeLater(() -> CSVWriteDialogEx.csvWriteFromTable(mainFrame, table, model, "Windows-31J", " ", false, null));
        JFileChooser chooser = TestSupport.find(JFileChooser.class, c -> true, 30000);
        CompletableFuture<String> message = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The header comes from the model column names, then the rows follow in view order, with
        // -1 written as an empty field and a cell newline as a space; for example, PR -1 in the ①
        // row becomes empty.
        assertEquals("CSVファイルを出力しました", message.get(30, TimeUnit.SECONDS));
        String header = "キーワード,順位,タイトル,URL,Domain,PR,Links(総被リンク),External Links(実被リンク),mozRank,Page Authority,Domain Authority,inTitle,METAキーワード\n";
        assertEquals(header
                + "②キーワード,1,タイトル,http://b.example/,b.example,2,0,,1,20,10,,\n"
                + "①キーワード,3,改行 あり,http://a.example/,a.example,,5,2,4,30,40,○,語1 語2\n",
                new String(Files.readAllBytes(file.toPath()), "Windows-31J"));
    }

    @Test
    public void keywordInputUndoAndPopupCopyPaste() throws Exception {
        // The keyword input area is the text area whose popup menu is MainFrame.dtcp.
        JTextArea input = TestSupport.search(mainFrame.keywordInputFrame, JTextArea.class, t -> t.getComponentPopupMenu() == MainFrame.dtcp);
        String[] seen = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            input.setText("");
            input.replaceSelection("abc");
            input.replaceSelection(" def");
            // Ctrl+Z is resolved through the input and action maps, as a keystroke would be, and
            // undoes only the last edit, leaving abc.
            Object undo = input.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
            input.getActionMap().get(undo).actionPerformed(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, "undo"));
            seen[0] = input.getText();
            // setInvoker makes the popup's copy and paste act on this text area without showing
            // the menu.
            MainFrame.dtcp.setInvoker(input);
            input.selectAll();
            menuItem("コピー").doClick();
            input.setText("x");
            input.selectAll();
            // Pasting over the selected x brings back abc from the clipboard.
            menuItem("貼り付け").doClick();
            seen[1] = input.getText();
        });
        assertEquals("abc", seen[0]);
        assertEquals("abc", seen[1]);
    }

    static JMenuItem menuItem(String text) {
        // Finds a popup item by its exact text and fails the test if none matches.
        for (Component c : MainFrame.dtcp.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no menu item " + text);
    }
}
