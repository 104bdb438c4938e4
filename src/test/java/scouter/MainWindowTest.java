/*
 * Walks the main keyword list of one MainFrame through its operations. Direct input adds lines,
 * skipping blanks and repeats. addKeywordRowWithScroll reports whether a row was added. The delete
 * and clear buttons act only after an OK in their confirm dialog. The startup log line is checked
 * last.
 */
package scouter;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * メイン画面のキーワード一覧: 直接入力で追加、重複スキップ、選択行削除、クリア
 */
public class MainWindowTest {

    @Test
    public void keywordListAddSkipDeleteClear() throws Exception {
        MainFrame mainFrame = new MainFrame();
        KeywordInputFrame input = mainFrame.keywordInputFrame;

        // Five lines give three rows: the empty line is dropped and the second りんご is a duplicate.
        input.directInputKeywordModule("りんご\nみかん\n\nりんご\nぶどう");
        assertEquals(3, mainFrame.keywordModel.getRowCount());
        assertEquals("みかん", mainFrame.keywordModel.getLine(1).getKey());
        // New rows start with -1 in the mpc figure.
        assertEquals(-1, mainFrame.keywordModel.getLine(1).getMpc());

        assertFalse(mainFrame.addKeywordRowWithScroll(new BaseLine("みかん", -1, -1f, -1, -1f), true));
        assertTrue(mainFrame.addKeywordRowWithScroll(new BaseLine("Apple", -1, -1f, -1, -1f), true));
        assertFalse("case is ignored", mainFrame.addKeywordRowWithScroll(new BaseLine("APPLE", -1, -1f, -1, -1f), true));
        // With the second argument false no duplicate check is made, so a case-only repeat is
        // added and the rows total 5.
        assertTrue("no skip asked", mainFrame.addKeywordRowWithScroll(new BaseLine("APPLE", -1, -1f, -1, -1f), false));
        assertEquals(5, mainFrame.keywordModel.getRowCount());

        SwingUtilities.invokeAndWait(() -> mainFrame.keywordTable.setRowSelectionInterval(0, 1));
        // The answer is arranged before the click since the delete confirm is modal.
        TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> mainFrame.keywordDeleteButton.doClick());
        assertEquals(3, mainFrame.keywordModel.getRowCount());
        // Deleting rows 0 and 1 removes りんご and みかん, so ぶどう moves to the top, followed by Apple
        // and APPLE.
        assertEquals("ぶどう", mainFrame.keywordModel.getValueAt(0, 0));

        TestSupport.answerOptionPane(JOptionPane.CANCEL_OPTION);
        SwingUtilities.invokeAndWait(() -> mainFrame.keywordClearButton.doClick());
        assertEquals("cancel keeps the list", 3, mainFrame.keywordModel.getRowCount());
        TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> mainFrame.keywordClearButton.doClick());
        assertEquals(0, mainFrame.keywordModel.getRowCount());

        CompletableFuture<String> notice = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        input.directInputKeywordModule(" \n ");
        assertEquals("キーワードが未入力です", notice.get());
        // The first log line is a timestamp in yyyy/MM/dd HH:mm:ss form followed by the start
        // message; (?s) lets .* span the later lines.
        assertTrue(mainFrame.infoTextArea.getText().matches("(?s)\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\] 起動しました\n.*"));
    }
}
