/*
 * GUI tests of the trend-word picker run against NetStub. Each test opens a fresh MainFrame and
 * SearchTrendFrame on the event thread, runs startTrendPickUp, and then checks the rows in
 * pickUpKeywordModel, where column 0 is the word and column 1 the source label. It also checks the
 * log in infoTextArea and where the words are sent. The cases cover two sources with one expansion
 * level plus add-all into the main keyword list, sending selected rows to the keyword input
 * window, and cancelling during expansion. NetStub starts once per class; open and close bracket
 * every test.
 */
package scouter;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * トレンドサーチ: 取得元2つ + 予測1階層、すべて追加、キーワード入力へ送る、キャンセル
 */
public class TrendSearchTest {

    /**
     * Each label in column 1 begins with one of these source names.
     */
    static final String DAILY = "Yahoo急上昇デイリー", KIZASHI = "kizashi急上昇";

    MainFrame mainFrame;
    SearchTrendFrame frame;

    @BeforeClass
    public static void standIn() throws Exception {
        TestSupport.standIn();
    }

    @Before
    public void open() throws Exception {
        mainFrame = new MainFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame = new SearchTrendFrame(mainFrame);
            frame.setVisible(true);
        });
        // With this box cleared no 虫眼鏡 rows appear; the label pattern in the first test depends on
        // that.
        frame.isTrendMushiCheckBox.setSelected(false);
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.dispose();
            // keywordInputFrame is disposed too because the second test shows it.
            mainFrame.keywordInputFrame.dispose();
            mainFrame.dispose();
        });
    }

    /**
     * Searches only inside frame and matches the exact text; a missing button gives null, so a
     * following ::doClick throws NullPointerException.
     */
    JButton button(String text) {
        return TestSupport.search(frame, JButton.class, b -> text.equals(b.getText()));
    }

    List<String> col(int c) {
        return TestSupport.column(frame.pickUpKeywordModel, c);
    }

    @Test
    public void twoSourcesExpandedOneLevelThenAddAll() throws Exception {
        // kizashi を追加で選び、取得元をまたいだ同一ワードも行として残す
        for (String text : new String[]{"kizashi", "すでにリストにあるワードは追加しない"}) {
            // doClick, unlike setSelected, toggles the box and fires its action listeners, so the
            // result depends on each box's starting state.
            SwingUtilities.invokeAndWait(TestSupport.search(frame, JCheckBox.class, b -> text.equals(b.getText()))::doClick);
        }
        frame.isTrendYosokuCheckBox.setSelected(true);
        frame.startTrendPickUp();

        List<String> words = col(0), labels = col(1);
        for (String src : new String[]{DAILY, KIZASHI}) {
            for (int n = 1; n <= 10; n++) {
                String rank = src + " " + n + "位 ";
                // Finds the row whose label starts with, for example, "Yahoo急上昇デイリー 1位 ". The
                // trailing space stops "1位 " from also matching "10位 ". indexOf gives the first
                // row with that label, and -1 means not found.
                int row = labels.stream().filter(l -> l.startsWith(rank)).findFirst().map(labels::indexOf).orElse(-1);
                assertTrue(rank, row >= 0);
                // Each of the 10 ranked words of each source needs a first-level expansion row
                // naming that word as 元ワード.
                assertTrue(rank, labels.contains(src + "関連ワード(予測)[元ワード：" + words.get(row) + "]1階層目"));
            }
        }
        // Any second-level row, any other source or any other label kind breaks this pattern.
        assertTrue("only the ticked sources, one level, no 虫眼鏡", labels.stream().allMatch(l ->
                l.matches("(" + DAILY + "|" + KIZASHI + ")( \\d+位 .*|関連ワード\\(予測\\)\\[元ワード：.*\\]1階層目)")));
        String log = mainFrame.infoTextArea.getText();
        // The last log line must give the full row count, duplicates across sources included.
        assertTrue(log, log.endsWith("] [トレンドワード]取得完了： " + words.size() + "件\n"));

        SwingUtilities.invokeAndWait(button("すべて追加して閉じる")::doClick);
        assertFalse(frame.isShowing());
        List<String> main = new ArrayList<String>();
        for (int i = 0; i < mainFrame.keywordModel.getRowCount(); i++) {
            main.add(mainFrame.keywordModel.getLine(i).getKey());
        }
        // distinct keeps the first occurrence in row order, so a word listed under both sources
        // appears once in the main list.
        assertEquals(words.stream().distinct().toList(), main);
    }

    @Test
    public void selectedWordsGoToTheKeywordInput() throws Exception {
        frame.startTrendPickUp();
        List<String> words = col(0);
        // With the default settings only the daily source runs and nothing is expanded, so there
        // are exactly 10 rows.
        assertEquals("Yahoo daily only, no expansion", 10, words.size());

        // The answerer must start before the click, because the click blocks while the warning
        // dialog is open.
        CompletableFuture<String> notice = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        JButton toInput = button("選択中ワードをキーワード入力に追加して閉じる");
        SwingUtilities.invokeAndWait(toInput::doClick);
        // get blocks until the answering thread has closed the dialog and read its message.
        assertEquals("対象行が選択されていません", notice.get());

        JTable table = TestSupport.search(frame, JTable.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            // The selection and the click run in one event-thread task, so nothing can change the
            // selection in between. This assumes an unsorted table, where view rows 1 and 4 are
            // model rows 1 and 4.
            table.setRowSelectionInterval(1, 1);
            table.addRowSelectionInterval(4, 4);
            toInput.doClick();
        });
        JTextArea input = TestSupport.search(mainFrame.keywordInputFrame, JTextArea.class, t -> true);
        // The higher selected row comes first and each word ends with a newline; for rows 1 and 4
        // the text is word 4, newline, word 1, newline.
        assertEquals(words.get(4) + "\n" + words.get(1) + "\n", input.getText());
        assertTrue(mainFrame.keywordInputFrame.isShowing());
        assertFalse(frame.isShowing());
    }

    @Test
    public void cancelStopsTheRun() throws Exception {
        frame.isTrendYosokuCheckBox.setSelected(true);
        // The run is on its own thread so the test thread stays free to find and press Cancel.
        Thread run = new Thread(frame::startTrendPickUp);
        run.start();
        // The button is searched in every showing window, not only in frame.
        JButton cancel = TestSupport.find(JButton.class, b -> "キャンセル".equals(b.getText()), 20000);
        // More than 10 rows means the 10 ranked words are in and expansion has begun, so the
        // cancel lands in the middle of the run.
        TestSupport.waitFor(() -> frame.pickUpKeywordModel.getRowCount() > 10, 20000, "first expansion");
        SwingUtilities.invokeLater(cancel::doClick);
        // Waits at most 10 s; the isAlive check then turns a hung run into a failure rather than a
        // stuck test.
        run.join(10000);
        assertFalse("returns promptly", run.isAlive());
        TestSupport.waitFor(() -> mainFrame.infoTextArea.getText().contains("[トレンドワード] 中断： "), 10000, "stop logged");
        // 10 + 10 * 10 = 110 counts 10 ranked rows plus 10 expansions of 10 words each; the
        // cancelled run must stay below that.
        assertTrue(frame.pickUpKeywordModel.getRowCount() < 10 + 10 * 10);
        assertFalse(mainFrame.infoTextArea.getText().contains("取得完了： "));
    }
}
