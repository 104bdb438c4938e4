/*
 * Starts NetStub once per JVM and points the program at it: its HTTP proxy settings, its WHOIS
 * port and zeroed API wait counts. It also gives the GUI tests Swing helpers: switching
 * MainFrame's analysis checkboxes, reading a table column, and answering the next JOptionPane from
 * a background thread. It can also poll the showing windows for a component or a condition. The
 * static fields stub and ftpDir cache what was started, so every test class shares one server set.
 * Both starters are synchronized so two callers cannot start twice. find and waitFor poll every
 * 100 ms until a deadline and then throw AssertionError.
 */
package scouter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import netstub.NetStub;

/**
 * テスト共通: サービスの代替(stubs/net)を一度だけ起動し、画面操作を補助する
 */
class TestSupport {

    /**
     * Set once by standIn and never stopped in this class, so the proxy properties it installs
     * stay in force for the rest of the JVM.
     */
    static NetStub stub;
    /**
     * Non-null means the FTP server is already running; it is only assigned after a successful
     * start.
     */
    static File ftpDir;

    /**
     * 代替を起動してHTTPの経路をそこへ向ける（WHOISは空きポートで、MainFrame.whoisをそこへ向ける）
     */
    static synchronized NetStub standIn() throws Exception {
        if (stub == null) {
            // Ports 0 and 0 take free ephemeral ports for HTTP and WHOIS, and ftpPort 0 skips FTP,
            // so the null folder is never used.
            stub = NetStub.start(0, 0, 0, null);
            // Sets the JVM-wide http.proxyHost/http.proxyPort, so this must run before any test
            // makes an HTTP request.
            stub.useAsProxy();
            // Keeps the configured WHOIS_HOST but uses the stub's ephemeral WHOIS port, which is
            // only known after start.
            MainFrame.whois = new MyWhois(MainFrame.toolProperties.getProperty("WHOIS_HOST"), stub.whoisPort());
            // Both wait counts are zeroed here once, when the stub first starts, not before each
            // test.
            MainFrame.yahooAPIWaitCount = 0;
            MainFrame.seoMozAPIWaitCount = 0;
        }
        return stub;
    }

    /**
     * FTPの代替をプログラムの使う21番で起動し、受信フォルダを返す
     */
    static synchronized File ftpStandIn() throws Exception {
        if (ftpDir == null) {
            File dir = Files.createTempDirectory("ftp-root").toFile();
            // The returned NetStub is dropped, so this server set is never stopped. It also opens
            // its own HTTP and WHOIS listeners on ephemeral ports. If start throws, ftpDir stays
            // null and a later call tries again with a new temporary folder.
            NetStub.start(0, 0, 21, dir);
            ftpDir = dir;
        }
        return ftpDir;
    }

    /**
     * サイト解析項目を設定ファイルの初期値（すべて取得）へ戻す
     */
    static void allFlagsOn() {
        // Writes the eleven static flags directly and leaves the checkboxes as they are; setFlags
        // is the path that goes through the screen.
        MainFrame.isGetIntitle = MainFrame.isGetAllIntitle = MainFrame.isGetPR = MainFrame.isGetTopInTitle = true;
        MainFrame.isGetBL = MainFrame.isGetBLALL = MainFrame.isGetMR = MainFrame.isGetPA = MainFrame.isGetDA = true;
        MainFrame.isGetYA_PC = MainFrame.isGetYA_MB = true;
    }

    /**
     * メイン画面のチェックボックスでサイト解析項目（指標と広告）を切替える
     */
    static void setFlags(MainFrame mainFrame, boolean metrics, boolean ads) throws Exception {
        // invokeAndWait runs the changes on the event thread and returns only after they are
        // applied.
        SwingUtilities.invokeAndWait(() -> {
            // The nine metric boxes follow metrics; the two ad boxes below follow ads.
            for (JCheckBox c : new JCheckBox[]{mainFrame.intitleCheckBox, mainFrame.allIntitleCheckBox,
                mainFrame.prCheckBox, mainFrame.topInTitleCheckBox, mainFrame.blCheckBox, mainFrame.blAllCheckBox,
                mainFrame.mrCheckBox, mainFrame.paCheckBox, mainFrame.daCheckBox}) {
                c.setSelected(metrics);
            }
            mainFrame.yaPCCheckBox.setSelected(ads);
            mainFrame.yaMBCheckBox.setSelected(ads);
        });
    }

    /**
     * 表の列の値（文字列）
     */
    static List<String> column(DefaultTableModel model, int col) {
        List<String> list = new ArrayList<String>();
        for (int r = 0; r < model.getRowCount(); r++) {
            // Each cell must be a String or null, or the cast throws ClassCastException; an empty
            // model gives an empty list.
            list.add((String) model.getValueAt(r, col));
        }
        return list;
    }

    /**
     * 次に開くJOptionPaneへvalueで答え、そのメッセージを返す
     */
    static CompletableFuture<String> answerOptionPane(Object value) {
        CompletableFuture<String> message = new CompletableFuture<String>();
        // The answer comes from a separate thread because the click that opens the dialog blocks
        // the event thread until the dialog is closed.
        Thread thread = new Thread(() -> {
            try {
                // Takes the first showing JOptionPane, whatever its message, within 20 s. A
                // timeout completes the future exceptionally rather than throwing here.
                JOptionPane pane = find(JOptionPane.class, p -> true, 20000);
                // 答えて閉じてから返す（次のテストが同じダイアログを拾わないように）
                SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                // String.valueOf turns a null message into "null" instead of failing.
                message.complete(String.valueOf(pane.getMessage()));
            } catch (Throwable t) {
                message.completeExceptionally(t);
            }
        });
        // Daemon, so a waiting answerer does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return message;
    }

    /**
     * 表示中のウィンドウから条件に合う部品を待って探す
     */
    static <T extends Component> T find(Class<T> type, Predicate<T> condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Each pass walks every showing window depth-first; the first match in Window.getWindows
        // order wins. Hidden windows and disposed frames are skipped through isShowing.
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    T found = search(window, type, condition);
                    if (found != null) {
                        return found;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /**
     * Pre-order depth-first: c is tested before its children, and the children in getComponents
     * order. The condition only sees components of the requested type; returns null when nothing
     * matches.
     */
    static <T extends Component> T search(Component c, Class<T> type, Predicate<T> condition) {
        if (type.isInstance(c) && condition.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = search(child, type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The condition is tested before the deadline, so one that is already true returns at once
     * even with a timeout of 0. what only labels the AssertionError.
     */
    static void waitFor(BooleanSupplier condition, long timeoutMillis, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            Thread.sleep(100);
        }
    }
}
