/*
 * Exercises pickUpKeywordModule on the KeywordInputFrame owned by a fresh MainFrame. Each test
 * sets the frame's expansion checkboxes and spinners and runs the pick-up, directly or on a
 * separate thread. It then reads column 0 (words) and column 1 (source labels) of
 * pickUpKeywordModel. TestSupport.standIn runs once per class. Teardown resets yahooAPIWaitCount
 * and disposes both windows on the event thread.
 */
package scouter;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * キーワード拡張ピックアップ: 予測・連想・虫眼鏡ワード、階層、重複スキップ、a-z/かな網羅、キャンセル、未入力
 */
public class KeywordExpansionTest {

    /**
     * Built per test; its keywordInputFrame is the frame under test.
     */
    MainFrame mainFrame;
    KeywordInputFrame frame;

    @BeforeClass
    public static void standIn() throws Exception {
        TestSupport.standIn();
    }

    @Before
    public void open() {
        mainFrame = new MainFrame();
        frame = mainFrame.keywordInputFrame;
        frame.isKeywordAddMoraEXCheckBox.setSelected(false);
        frame.isKeywordAddMoraKanaCheckBox.setSelected(false);
        frame.isYahooYosokuOnCheckBox.setSelected(true);
        // Small per-source caps keep each run short and the row counts below predictable.
        frame.kanrenKeywordMaxSpinner.setValue(1);
        frame.rensouKeywordMaxSpinner.setValue(1);
        frame.mushiKeywordMaxSpinner.setValue(3);
    }

    @After
    public void close() throws Exception {
        // The wait count is static, so the cancel test's raised value must not carry over to later
        // tests.
        MainFrame.yahooAPIWaitCount = 0;
        SwingUtilities.invokeAndWait(() -> {
            frame.dispose();
            mainFrame.dispose();
        });
    }

    /**
     * Column c of the pick-up table as a list of strings.
     */
    List<String> col(int c) {
        return TestSupport.column(frame.pickUpKeywordModel, c);
    }

    @Test
    public void expandTwoKeywordsToDepthOneAndAddAll() throws Exception {
        frame.deepMaxSpinner.setValue(1);
        // Depth 1 means the level-0 words are expanded once more, so labels may end in 1階層目 but
        // never in 2階層目.
        frame.pickUpKeywordModule("kw1\nkw2", false);

        List<String> words = col(0), labels = col(1);
        for (String kw : new String[]{"kw1", "kw2"}) {
            for (String label : new String[]{"Google関連ワード(予測)[元ワード：" + kw + "]0階層目",
                "Yahoo関連ワード(予測)[元ワード：" + kw + "]0階層目", "はてな連想ワード[元ワード：" + kw + "]",
                "kizashi連想ワード[元ワード：" + kw + "]", "虫眼鏡ワード[元ワード：" + kw + "]"}) {
                assertTrue(label, labels.contains(label));
            }
            // The word for an association label is the source keyword followed by a space and the
            // associated term.
            assertTrue("combined form", words.get(labels.indexOf("はてな連想ワード[元ワード：" + kw + "]")).startsWith(kw + " "));
        }
        // 1階層目: 0階層目のワードごとに予測・連想を取得（虫眼鏡は既出と重ならない分だけ残る）
        int depth0 = 0, mushi1 = 0;
        for (int i = 0; i < words.size(); i++) {
            // Rows whose label names kw1 or kw2 as the source are the level-0 words.
            if (labels.get(i).matches(".*\\[元ワード：kw[12]\\].*")) {
                depth0++;
                String w = words.get(i);
                assertTrue(w, labels.contains("Google関連ワード(予測)[元ワード：" + w + "]1階層目"));
                assertTrue(w, labels.contains("kizashi連想ワード[元ワード：" + w + "]"));
                mushi1 += labels.contains("虫眼鏡ワード[元ワード：" + w + "]") ? 1 : 0;
            }
        }
        assertTrue(depth0 >= 10 && mushi1 > 0);
        assertFalse("deepMax 1", labels.stream().anyMatch(l -> l.endsWith("2階層目")));
        Set<String> lower = new HashSet<String>();
        // Set.add returns false on a repeat, so any two words equal after lowercasing fail the
        // test.
        words.forEach(w -> assertTrue("duplicate " + w, lower.add(w.toLowerCase())));

        // 同じキーワードをもう一度: すべて既出なので行は増えない
        frame.deepMaxSpinner.setValue(0);
        frame.pickUpKeywordModule("kw1", false);
        // A rerun that only finds known words adds no rows, because candidates are skipped against
        // what the table already holds.
        assertEquals(words.size(), frame.pickUpKeywordModel.getRowCount());

        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        // The add-all button copies every picked word into the main keyword list in table order,
        // hides the frame and empties the pick-up table.
        JButton addAll = TestSupport.search(frame, JButton.class, b -> "すべて追加して閉じる".equals(b.getText()));
        SwingUtilities.invokeAndWait(addAll::doClick);
        assertEquals(words.size(), mainFrame.keywordModel.getRowCount());
        for (int i = 0; i < words.size(); i++) {
            assertEquals(words.get(i), mainFrame.keywordModel.getLine(i).getKey());
        }
        assertFalse(frame.isShowing());
        assertEquals(0, frame.pickUpKeywordModel.getRowCount());
    }

    @Test
    public void moraExpansionAsksEachLetterDigitAndKana() throws Exception {
        frame.isKeywordAddEXCheckBox.setSelected(false);
        frame.isKeywordAddMoraEXCheckBox.setSelected(true);
        frame.isKeywordAddMoraKanaCheckBox.setSelected(true);
        frame.isYahooYosokuOnCheckBox.setSelected(false);
        frame.isKeywordRensouCheckBox.setSelected(false);
        frame.isKeywordMushiCheckBox.setSelected(false);
        frame.kanrenKeywordMoraMaxSpinner.setValue(1);
        frame.pickUpKeywordModule("kw", false);

        List<String> words = col(0);
        // The a-z and 0-9 queries give 26 + 10 = 36, plus 46 for kana, each capped at one word by
        // the mora spinner, so there is one row per query.
        assertEquals("one word per a-z, 0-9 and kana query", 36 + 46, words.size());
        for (String s : new String[]{"a", "z", "0", "9", "あ", "ん"}) {
            assertTrue(s, words.stream().anyMatch(w -> w.startsWith("kw " + s + " ")));
        }
        assertTrue(col(1).stream().allMatch(l -> l.equals("Google関連ワード(予測)[元ワード：kw]0階層目")));
    }

    @Test
    public void cancelStopsTheRun() throws Exception {
        frame.isKeywordAddMoraEXCheckBox.setSelected(true);
        frame.kanrenKeywordMoraMaxSpinner.setValue(1);
        // A high wait count slows each query so the cancel button can be pressed while kw1 is
        // still being expanded.
        MainFrame.yahooAPIWaitCount = 300;
        // Runs off the test thread because pickUpKeywordModule only returns when done or
        // cancelled, while the cancel button must be found and clicked meanwhile.
        Thread run = new Thread(() -> frame.pickUpKeywordModule("kw1\nkw2", false));
        run.start();
        JButton cancel = TestSupport.find(JButton.class, b -> "キャンセル".equals(b.getText()), 20000);
        TestSupport.waitFor(() -> frame.pickUpKeywordModel.getRowCount() > 0, 20000, "first word");
        SwingUtilities.invokeLater(cancel::doClick);
        run.join(10000);
        assertFalse("returns promptly", run.isAlive());
        // Gives late rows time to land before checking that none came from kw2 and that fewer than
        // the full 2 * 36 queries finished.
        Thread.sleep(1000);
        List<String> labels = col(1);
        assertTrue(labels.size() < 2 * 36);
        assertTrue(labels.stream().allMatch(l -> l.contains("[元ワード：kw1]") && l.startsWith("Google")));
    }

    @Test
    public void emptyInputGivesNotice() throws Exception {
        // The future yields the message of the option pane that is answered with OK.
        CompletableFuture<String> notice = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
        // Lines holding only spaces count as no input: a notice appears and nothing is added.
        frame.pickUpKeywordModule(" \n ", false);
        assertEquals("キーワードが未入力です", notice.get());
        assertEquals(0, frame.pickUpKeywordModel.getRowCount());
    }
}
