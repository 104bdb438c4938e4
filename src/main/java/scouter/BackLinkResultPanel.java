/*
 * Shows the backlink rows for one target URL in a sortable table with stop, sort-reset and
 * CSV-export buttons. The constructor only builds the UI. Work begins when
 * startSearchBackLinkThread creates and starts a SearchBackLinkThread and hands it this panel.
 * beforeClose or the stop button later ask that thread to stop through stopSingle. Each change to
 * the table model re-titles this panel's tab in searchResultPanel with the row count against
 * blMax. setTabIcon and setMenuIcon switch the loading icon and the enabled buttons between
 * running and idle. When searchResultPanel is null, the tab title and icon updates are skipped.
 */
package scouter;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * 被リンク(Links / External Links)詳細一覧を格納するパネル
 * 
 */
public class BackLinkResultPanel extends JPanel
{
    /**
     * Shared by the table, its row sorter and the CSV export, so all three see the same rows.
     * getBackLinkResultModel hands out this same instance.
     */
    private CommonResultModel backLinkResultModel = new CommonResultModel();
    /**
     * Sort keys set through this sorter reorder only the view. The CSV export maps view rows back
     * through convertRowIndexToModel, so the file follows the visible order.
     */
    public TableRowSorter sorterBackLink = null;
    private MainFrame mainFrame = null;
    private SearchResultPanel searchResultPanel = null; // 表示先の検索結果パネル（nullなら単独フレーム表示）
    /**
     * Stays null until startSearchBackLinkThread runs, which is why both stop paths check for
     * null.
     */
    SearchBackLinkThread searchBackLinkThread = null;   // 取得中のスレッド
    private String toUrl = null;                        // 解析対象URL
    private int rank = -1;                              // 対象URLの順位（-1なら順位なし）
    /**
     * Read each time the title listener's Runnable runs, so the denominator in the tab title is
     * the value at that moment.
     */
    public int blMax = 0;                               // 取得する最大件数

    /**
     * @param mainFrame メインフレーム（null可）
     * @param searchResultPanel 表示先の検索結果パネル（null可）
     * @param toUrl 解析対象URL
     * @param rank 対象URLの順位（順位なしは-1）
     * @param blMax 取得する最大件数
     * @param isSingleRunMode 単独実行か（スレッドへはstartSearchBackLinkThreadで渡す）
     * @param fillter 取得範囲（スレッドへはstartSearchBackLinkThreadで渡す）
     */
    public BackLinkResultPanel(MainFrame mainFrame, SearchResultPanel searchResultPanel, String toUrl, int rank, int blMax, boolean isSingleRunMode, String fillter)
    {
        this.mainFrame = mainFrame;
        this.searchResultPanel = searchResultPanel;
        this.toUrl = toUrl;
        this.rank = rank;
        this.blMax = blMax;
        // initComponents()でテーブルへ設定するため先に作成
        sorterBackLink = new TableRowSorter<TableModel>(backLinkResultModel);

        // initComponents creates backLinkResultTable, so the renderer calls below must come after
        // it or they would hit a null table.
        initComponents();

        // One shared renderer is installed for the String, Integer and Double column classes.
        // Columns of any other class keep the table's own default renderer.
        backLinkResultTable.setDefaultRenderer(String.class, MainFrame.keywordResultTableRenderer);
        backLinkResultTable.setDefaultRenderer(Integer.class, MainFrame.keywordResultTableRenderer);
        backLinkResultTable.setDefaultRenderer(Double.class, MainFrame.keywordResultTableRenderer);

        // 件数の変化をタブタイトルへ反映
        backLinkResultModel.addTableModelListener(new TableModelListener() {
            // Runs on every model event, whichever thread fired it, so the count shown always
            // comes from getRowCount at update time.
            public void tableChanged(TableModelEvent e) {
                if (BackLinkResultPanel.this.searchResultPanel != null) {
                    // The tab update is posted to the Swing event thread, so the tab is changed
                    // there even when the model was changed from another thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            BackLinkResultPanel.this.searchResultPanel.setSelectResultTabbedPaneTitle(BackLinkResultPanel.this,
                                    createBLTitle(BackLinkResultPanel.this.rank, backLinkResultModel.getRowCount(), blMax));
                        }
                    });
                }
            }
        });
    }

    /**
     * タブタイトル作成
     * @return 例：順位なし "BL(3/10)"、順位あり "2位BL(3/10)"
     */
    public static String createBLTitle(int rank, int count, int max)
    {
        // Any rank of 0 or more gets the prefix, so rank 0 yields "0位BL(3/10)". Only negative
        // ranks, such as the -1 default, are left without it.
        String title = "BL(" + count + "/" + max + ")";
        if (rank >= 0) {
            title = rank + "位" + title;
        }
        return title;
    }

    /**
     * 被リンク取得スレッドを起動する
     */
    public void startSearchBackLinkThread(boolean isSingle, String fillter)
    {
        // toUrl fills two argument positions, and the panel itself is passed along. Each call
        // creates and starts a new thread and replaces the stored reference, so the stop paths
        // reach only the most recent thread.
        this.searchBackLinkThread = new SearchBackLinkThread(this.mainFrame, this.toUrl, this.toUrl, this.rank, this, null, isSingle, fillter);
        this.searchBackLinkThread.start();
    }

    /**
     * タブアイコンON/OFF設定
     */
    public void setTabIcon(boolean isRunnning)
    {
        // Without a searchResultPanel there is no tab, so the call does nothing. When not running,
        // the null icon removes the loading icon from the tab.
        if (this.searchResultPanel != null) {
            javax.swing.ImageIcon icon = null;
            if (isRunnning) {
                icon = MainFrame.loadingIcon;
            }
            this.searchResultPanel.setSelectResultTabbedPaneIcon(this, icon);
        }
    }

    /**
     * メニューアイコン設定
     * @param isRunning trueなら実行中を示す
     */
    void setMenuIcon(boolean isRunning)
    {
        // 停止は実行中のみ、CSV出力は停止中のみ有効
        this.stopButton.setEnabled(isRunning);
        this.outCSVButton.setEnabled(!isRunning);
    }

    /**
     * 取得中のスレッドへの終了通知
     */
    void beforeClose()
    {
        // Does nothing when no thread was ever started.
        if (this.searchBackLinkThread != null) {
            this.searchBackLinkThread.stopSingle();
        }
    }

    public CommonResultModel getBackLinkResultModel()
    {
        return this.backLinkResultModel;
    }

    public JTable getBackLinkResultTable()
    {
        return this.backLinkResultTable;
    }

    public int getKeywordRank()
    {
        return this.rank;
    }

    public String getToLinkUrlStr()
    {
        return this.toUrl;
    }

    private void initComponents() {

        backLinkResultScrollPane = new javax.swing.JScrollPane();
        backLinkResultTable = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        stopButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        sortOffButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        outCSVButton = new javax.swing.JButton();

        // Style 0 is Font.PLAIN at 10 points. If the named family is not installed, Java falls
        // back to its logical Dialog font.
        backLinkResultTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        backLinkResultTable.setModel(backLinkResultModel);
        // Column selection combined with the default row selection enables single-cell selection.
        // The shared MainFrame.tablePopupMenu serves as the context menu.
        backLinkResultTable.setColumnSelectionAllowed(true);
        backLinkResultTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        backLinkResultTable.setRowSorter(this.sorterBackLink);
        // With reordering off, the view and model column orders stay identical.
        backLinkResultTable.getTableHeader().setReorderingAllowed(false);
        backLinkResultTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                backLinkResultTableMouseClicked(evt);
            }
        });
        backLinkResultScrollPane.setViewportView(backLinkResultTable);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // getResource returns null for a missing file, and the ImageIcon constructor then throws.
        // The three toolbar images must therefore be on the classpath under /scouter.
        stopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/stop.png"))); // NOI18N
        stopButton.setToolTipText("停止");
        stopButton.setFocusable(false);
        stopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        stopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(stopButton);
        jToolBar1.add(jSeparator1);

        sortOffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_sort_off.png"))); // NOI18N
        sortOffButton.setToolTipText("表のソート解除");
        sortOffButton.setFocusable(false);
        sortOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortOffButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortOffButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sortOffButton);
        jToolBar1.add(jSeparator2);

        outCSVButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        outCSVButton.setToolTipText("CSVファイル出力");
        outCSVButton.setFocusable(false);
        outCSVButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        outCSVButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        outCSVButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outCSVButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(outCSVButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane stretches with the panel. The toolbar keeps a fixed 169-pixel width and
        // 25-pixel height on top, with a 2-pixel gap above the table.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(backLinkResultScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(backLinkResultScrollPane))
        );
    }

    private void backLinkResultTableMouseClicked(java.awt.event.MouseEvent evt) {
        // Only double clicks are handed on. searchResultPanel may be null here when the panel is
        // shown in its own frame.
        if (evt.getClickCount() == 2) {
            MyTableUtil.doubleClickCommonTable(evt, this.searchResultPanel);
        }
    }

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {
        //実行中の場合は中止指示
        if (this.searchBackLinkThread != null) {
            this.searchBackLinkThread.stopSingle();
        }
    }

    /**
     * setSortKeys(null) clears every sort key, returning the view to model order, which is the
     * order in which addRow appended the rows.
     */
    private void sortOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        //ソート解除
        this.sorterBackLink.setSortKeys(null);
    }

    private void outCSVButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Exports in Windows-31J with in-cell line breaks replaced by a single space and no
        // quoting. Passing null as the name gives a timestamped default file name.
        CSVWriteDialogEx.csvWriteFromTable(this, this.backLinkResultTable, this.backLinkResultModel, "Windows-31J", " ", false, null);
    }

    //以下自動生成コード
    private javax.swing.JScrollPane backLinkResultScrollPane;
    /**
     * Assigned in initComponents, so it is null until the constructor has called that method.
     */
    private javax.swing.JTable backLinkResultTable;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton outCSVButton;
    private javax.swing.JButton sortOffButton;
    private javax.swing.JButton stopButton;
    // End of variables declaration
}
