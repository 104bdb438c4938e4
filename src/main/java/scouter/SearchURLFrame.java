/*
 * Swing window where the user enters one URL per line, starts a background analysis, and sees two
 * tables: one row per analysed page, and one row per link found on each page, marked inner or
 * outside. Starting copies the trimmed input lines into uRLBaseModel and runs a SearchURLCallable,
 * given this frame, on a new thread. Results come back through addResultLine, which hands the
 * table updates to the event thread and blocks the worker until they are done. The start and stop
 * buttons are toggled as a pair, and the thread's finally block re-enables start on the event
 * thread however the run ends. Closing hides the window, asks the worker to stop, then disposes
 * the frame.
 */
package scouter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * URL解析フレーム
 * 入力したURL（1行に1URL）ごとに解析結果とページ内のリンク先を表示する
 */
public class SearchURLFrame extends JFrame {

    /**
     * Within this class it is used only to position the window in the constructor.
     */
    MainFrame mainFrame = null;
    /**
     * One-column list of input lines. No table in this class shows it; it is rebuilt on every
     * start before the analysis thread is created.
     */
    DefaultTableModel uRLBaseModel = new DefaultTableModel(new Object[]{"URL"}, 0); // 解析待ちURL
    CommonResultModel resultModel = new CommonResultModel();    // 解析結果
    ToLinkModel toLinkModel = new ToLinkModel();                // リンク先一覧
    TableRowSorter<CommonResultModel> sorterResult = null;      // テーブルソータ(解析結果)
    TableRowSorter<ToLinkModel> sorterToLink = null;            // テーブルソータ(リンク先)
    /**
     * Kept so stopSearchURL can signal the current run; replaced on each start.
     */
    SearchURLCallable searchURLCallable = null;                 // 解析処理
    /**
     * Kept so a second start can see that a run is still alive.
     */
    Thread searchURLThread = null;                              // 解析スレッド

    /**
     * Creates new form SearchURLFrame
     */
    public SearchURLFrame(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
        // Both sorters must exist before initComponents, which installs them on the two tables;
        // created later, the tables would have no sorter.
        sorterResult = new TableRowSorter<CommonResultModel>(resultModel);
        sorterToLink = new TableRowSorter<ToLinkModel>(toLinkModel);

        // フレーム初期化
        initComponents();

        // The window icon and renderers come from shared MainFrame statics, so this frame looks
        // like the rest of the application.
        setIconImage(MainFrame.iconIcon.getImage());

        // One shared renderer covers the String, Integer and Double columns of the result table.
        resultTable.setDefaultRenderer(String.class, MainFrame.keywordResultTableRenderer);
        resultTable.setDefaultRenderer(Integer.class, MainFrame.keywordResultTableRenderer);
        resultTable.setDefaultRenderer(Double.class, MainFrame.keywordResultTableRenderer);

        uRLInputTextArea.setComponentPopupMenu(MainFrame.dtcp);
        MainFrame.um.install(uRLInputTextArea);

        // Starts idle: start enabled, stop disabled.
        setMenuIcon(false);
        setLocationRelativeTo(mainFrame);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel9 = new JPanel();
        jLabel15 = new JLabel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        uRLInputTextArea = new JTextArea();
        jToolBar1 = new JToolBar();
        startButton = new JButton();
        stopButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        csvOutButton = new JButton();
        clearButton = new JButton();
        resultTabbedPane = new JTabbedPane();
        resultScrollPane = new JScrollPane();
        resultTable = new JTable();
        toLinkScrollPane = new JScrollPane();
        toLinkTable = new JTable();
        closeButton = new JButton();

        // 閉じる時は必ずbeforeClose()を通す
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("URL解析");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel9.setBackground(new Color(0, 0, 0));

        jLabel15.setFont(new Font("MS UI Gothic", 1, 12)); // NOI18N
        jLabel15.setForeground(new Color(255, 255, 255));
        jLabel15.setText("URL解析");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15)
                .addContainerGap(600, Short.MAX_VALUE))
                );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                );

        jLabel1.setText("解析するURL（1行に1URL）");

        uRLInputTextArea.setColumns(20);
        uRLInputTextArea.setRows(5);
        jScrollPane1.setViewportView(uRLInputTextArea);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Icons are loaded from the classpath under /scouter; a missing resource makes
        // construction fail here.
        startButton.setIcon(new ImageIcon(getClass().getResource("/scouter/magnifier.png"))); // NOI18N
        startButton.setText("解析開始");
        // Toolbar buttons do not take focus, so a click leaves focus where it was, in the input
        // area or a table.
        startButton.setFocusable(false);
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(startButton);

        stopButton.setIcon(new ImageIcon(getClass().getResource("/scouter/stop.png"))); // NOI18N
        stopButton.setToolTipText("停止");
        stopButton.setFocusable(false);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(stopButton);
        jToolBar1.add(jSeparator1);

        csvOutButton.setIcon(new ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        csvOutButton.setToolTipText("選択中の表をCSVファイル出力");
        csvOutButton.setFocusable(false);
        csvOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                csvOutButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(csvOutButton);

        clearButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_delete.png"))); // NOI18N
        clearButton.setToolTipText("選択中の表のクリア");
        clearButton.setFocusable(false);
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(clearButton);

        resultTable.setFont(new Font("ＭＳ ゴシック", 0, 10)); // NOI18N
        resultTable.setModel(resultModel);
        // Allowing column selection alongside the default row selection gives cell selection, so
        // single cells can be picked for copying.
        resultTable.setColumnSelectionAllowed(true);
        // The shared popup menu acts on whichever table opened it, so one instance serves both
        // this table and tables in other windows.
        resultTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        resultTable.setRowSorter(sorterResult);
        // With reordering off, view column positions always equal model positions.
        resultTable.getTableHeader().setReorderingAllowed(false);
        resultTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                resultTableMouseClicked(evt);
            }
        });
        resultScrollPane.setViewportView(resultTable);

        // Tab index 0 is the result table and index 1 the link list; the CSV and clear handlers
        // rely on this order to choose a model.
        resultTabbedPane.addTab("解析結果", resultScrollPane);

        toLinkTable.setFont(new Font("ＭＳ ゴシック", 0, 10)); // NOI18N
        toLinkTable.setModel(toLinkModel);
        toLinkTable.setRowSorter(sorterToLink);
        toLinkTable.getTableHeader().setReorderingAllowed(false);
        toLinkTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                toLinkTableMouseClicked(evt);
            }
        });
        toLinkScrollPane.setViewportView(toLinkTable);

        resultTabbedPane.addTab("リンク先一覧", toLinkScrollPane);

        closeButton.setIcon(new ImageIcon(getClass().getResource("/scouter/close.png"))); // NOI18N
        closeButton.setText("閉じる");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 752, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 373, GroupLayout.PREFERRED_SIZE)
                .addComponent(resultTabbedPane, GroupLayout.DEFAULT_SIZE, 752, Short.MAX_VALUE)
                .addComponent(closeButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(resultTabbedPane, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap())
                );

        pack();
    }// </editor-fold>

    /**
     * 解析結果を一行追加し、ページ内リンクをリンク先一覧へ追加する
     */
    public synchronized void addResultLine(final CommonResultLine line) {
        // A null line is ignored. The method is synchronized, so concurrent callers queue their
        // updates one at a time.
        if (line == null) {
            return;
        }
        // Adds the page row first, then one link row for each inner link and then each outside
        // link, all carrying the page URL; a null link list adds nothing.
        Runnable addTask = new Runnable() {
            public void run() {
                resultModel.addLine(line);
                if (line.getInnerLinks() != null) {
                    for (String link : line.getInnerLinks()) {
                        toLinkModel.addLine(line.getUrl(), link, true);
                    }
                }
                if (line.getOutsideLinks() != null) {
                    for (String link : line.getOutsideLinks()) {
                        toLinkModel.addLine(line.getUrl(), link, false);
                    }
                }
            }
        };
        // 表への追加はイベントスレッドで行う（解析スレッドからは完了まで待つ）
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event thread the task runs directly, because invokeAndWait throws when called
            // from that thread.
            addTask.run();
        } else {
            try {
                // Waiting keeps rows in call order and lets the worker go on only after the models
                // are updated. An interruption or a failure inside the task is swallowed, and that
                // line may then be only partly added.
                SwingUtilities.invokeAndWait(addTask);
            } catch (Exception ex) {
                if (MainFrame.DEBUG) ex.printStackTrace();
            }
        }
    }

    /**
     * 入力URLを解析待ちに登録して解析スレッドを起動する
     */
    void startSearchURL() {
        // 実行中は二重起動しない
        if (searchURLThread != null && searchURLThread.isAlive()) {
            // A second start while the thread is alive is ignored, leaving the current queue and
            // callable untouched.
            return;
        }
        // The previous queue is cleared, so each run sees only the current input.
        uRLBaseModel.setRowCount(0);
        // Splits on LF or CRLF, so "a\r\nb" gives two lines; split drops trailing empty lines but
        // keeps empty lines in between.
        String[] lines = uRLInputTextArea.getText().split("\\r?\\n");
        for (String line : lines) {
            // 空行も空セルとして登録（解析処理側で読み飛ばす）
            uRLBaseModel.addRow(new Object[]{line.trim()});
        }

        // The callable is stored in the field so stopSearchURL can reach it. The final local gives
        // the thread a fixed reference even if a later start replaces the field.
        searchURLCallable = new SearchURLCallable(this);
        final SearchURLCallable callable = searchURLCallable;
        searchURLThread = new Thread(new Runnable() {
            public void run() {
                try {
                    callable.call();
                } catch (Exception ex) {
                    if (MainFrame.DEBUG) ex.printStackTrace();
                } finally {
                    // Runs after success, a stop or an exception, and always on the event thread,
                    // where the buttons may be changed.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setMenuIcon(false);
                        }
                    });
                }
            }
        });
        // The buttons switch to the running state before the thread starts, so the reset queued by
        // a quickly finished run always comes after this call.
        setMenuIcon(true);
        searchURLThread.start();
    }

    /**
     * 解析スレッドへ停止指示
     */
    void stopSearchURL() {
        // Only sets the stop request on the current callable. It does not wait for or interrupt
        // the thread, and does nothing if no run was ever started.
        if (searchURLCallable != null) {
            searchURLCallable.stopMe();
        }
    }

    /**
     * メニューアイコン設定
     * @param isRunning trueなら実行中を示す
     */
    private void setMenuIcon(boolean isRunning) {
        // Exactly one of the two buttons is enabled at any time.
        startButton.setEnabled(!isRunning);
        stopButton.setEnabled(isRunning);
    }

    private void startButtonActionPerformed(ActionEvent evt) {
        startSearchURL();
    }

    private void stopButtonActionPerformed(ActionEvent evt) {
        stopSearchURL();
    }

    private void csvOutButtonActionPerformed(ActionEvent evt) {
        // The selected tab decides which table is written: index 0 gives the results, any other
        // index gives the link list.
        if (resultTabbedPane.getSelectedIndex() == 0) {
            CSVWriteDialogEx.csvWriteFromTable(this, resultTable, resultModel, "Windows-31J", " ", false, null);
        } else {
            CSVWriteDialogEx.csvWriteFromTable(this, toLinkTable, toLinkModel, "Windows-31J", " ", false, null);
        }
    }

    private void clearButtonActionPerformed(ActionEvent evt) {
        // As with CSV output, tab 0 clears the results and any other tab clears the link list.
        if (resultTabbedPane.getSelectedIndex() == 0) {
            MainFrame.clearTableModel(this, resultModel);
        } else {
            MainFrame.clearTableModel(this, toLinkModel);
        }
    }

    private void resultTableMouseClicked(MouseEvent evt) {
        // Only double clicks are handled; single clicks keep the table's normal selection
        // behaviour.
        if (evt.getClickCount() == 2) {
            MyTableUtil.doubleClickCommonTable(evt, null);
        }
    }

    private void toLinkTableMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            MyTableUtil.doubleClickToLinkTable(evt);
        }
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        beforeClose();
    }

    private void formWindowClosing(WindowEvent evt) {
        beforeClose();
    }

    // 終了時処理
    private void beforeClose() {
        // Closing by the button and by the title bar both arrive here: the window is hidden first,
        // the worker is signalled, then the frame is disposed.
        setVisible(false);
        stopSearchURL();
        dispose();
    }

    // Variables declaration - do not modify
    private JButton clearButton;
    private JButton closeButton;
    private JButton csvOutButton;
    private JLabel jLabel1;
    private JLabel jLabel15;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar jToolBar1;
    private JScrollPane resultScrollPane;
    private JTabbedPane resultTabbedPane;
    private JTable resultTable;
    private JButton startButton;
    private JButton stopButton;
    private JScrollPane toLinkScrollPane;
    private JTable toLinkTable;
    JTextArea uRLInputTextArea;
    // End of variables declaration
}
