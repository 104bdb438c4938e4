/*
 * Shows one keyword's ad results in two sortable tables, one for PC ads and one for smartphone
 * ads, with toolbar actions to stop, rerun, export and inspect them. startSearchThread records the
 * parent panel and starts a SearchAdYahooResultThread that is given the main frame, the requested
 * keyword and this panel, and the getters expose the two PPCResultModel objects behind the tables.
 * setMenuIcon and setTabIcon switch the toolbar buttons and the tab icon by run state. Clicks and
 * key releases on either table send the selected row to the main frame's editor, and a double
 * click on a LINK or URL cell opens a URL action dialog. Every lookup from a selected or clicked
 * row is converted through that table's TableRowSorter, because the view may be sorted while the
 * model is read by model index.
 */
package scouter;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 *
 * Yahoo!検索の広告リスト表示用パネル
 * JTabbedPaneのタブ部分に貼り付けられて使用する
 */
public class AdYahooResultPanel extends javax.swing.JPanel {

    /**
     * Backs the PC table (ppcPCResultTable); sorterPPC wraps this model, and
     * retryButtonActionPerformed empties it before a rerun.
     */
    private PPCResultModel ppcResultModel = new PPCResultModel();
    /**
     * Backs the smartphone table (ppcMbResultTable). sorterPPCMb wraps this model.
     */
    private PPCResultModel ppcMbResultModel = new PPCResultModel();
    /**
     * Public, and installed on ppcPCResultTable in initComponents, so it must be built before
     * initComponents runs; every PC view row is converted to a model row through it.
     */
    public TableRowSorter sorterPPC = null;
    public TableRowSorter sorterPPCMb = null;
    /**
     * Owner window; supplies the editor pane, the IP search, the CSV dialog parent and the main
     * result table used by selectMainTab.
     */
    private MainFrame mainFrame = null;
    /**
     * Latest fetch thread started by startSearchThread; null until then, and replaced on each
     * retry, so stop and close reach only the newest run.
     */
    private SearchAdYahooResultThread searchAdYahooResultThread = null;
    private String reqKeyword = null;
    /**
     * Parent panel; stays null until startSearchThread, so setTabIcon does nothing before that and
     * selectMainTab needs it set.
     */
    private SearchResultPanel searchResultPanel = null;
    /**
     * 「IP逆引きBingサーチ」ボタン
     */
    private javax.swing.JButton ipBingSearchPCButton;
    /**
     * 「IP逆引きBingサーチ」ボタン
     */
    private javax.swing.JButton ipBingSearchSPButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JToolBar.Separator jSeparator7;
    private javax.swing.JToolBar.Separator jSeparator8;
    private javax.swing.JToolBar.Separator jSeparator9;
    /**
     * 停止・再取得などの操作ボタンのバー
     */
    private javax.swing.JToolBar jToolBar1;
    /**
     * スマフォ結果のバー
     */
    private javax.swing.JToolBar jToolBar2;
    /**
     * PC結果のバー
     */
    private javax.swing.JToolBar jToolBar3;
    /**
     * Yahoo!の結果が出てくるパネル
     */
    private javax.swing.JScrollPane keywordResultScrollPane;
    /**
     * モバイル版サーチのスクロールパネル
     */
    private javax.swing.JScrollPane keywordResultScrollPane1;
    /**
     * スマフォのテーブル
     */
    public javax.swing.JTable ppcMbResultTable;
    /**
     * PC版「広告順」のTable
     */
    public javax.swing.JTable ppcPCResultTable;
    /**
     * 再取得のボタン
     */
    private javax.swing.JButton retryButton;
    /**
     * ソートはずしボタン
     */
    private javax.swing.JButton sortOffButton;
    /**
     * ソートはずしボタン
     */
    private javax.swing.JButton sortOffButton1;
    /**
     * 停止のボタン
     */
    private javax.swing.JButton stopButton;
    /**
     * CSVファイル出力ボタン(pc)
     */
    private javax.swing.JButton adYahooPCOutCSVButton;
    /**
     * CSVファイル出力ボタン(Mb)
     */
    private javax.swing.JButton adYahooMbOutCSVButton;
    
    /**
     * Toolbar button that jumps to the main table row whose keyword matches this tab's title.
     */
    private javax.swing.JButton changeViewButton;

    /**
     * コンストラクタ
     * @param mainFrame
     * @param reqKeyword リクエストしたキーワード
     */
    public AdYahooResultPanel(MainFrame mainFrame, String reqKeyword) {
        // The two sorters are created before initComponents because initComponents installs them
        // on the tables; the column widths are set after it because the columns exist only once
        // the models are attached.
        this.mainFrame = mainFrame;
        this.reqKeyword = reqKeyword;
        sorterPPC = new TableRowSorter(ppcResultModel);
        sorterPPCMb = new TableRowSorter(ppcMbResultModel);
        initComponents();
                
        // Both tables share MainFrame.adTableRenderer for every cell whose column class falls back
        // to Object.
        ppcPCResultTable.setDefaultRenderer(Object.class, MainFrame.adTableRenderer);
        ppcMbResultTable.setDefaultRenderer(Object.class, MainFrame.adTableRenderer);

        // Setting equal minimum and maximum widths pins a column: 64 px for PPC_OTHER_COL, 50 px
        // for PPC_RANK_COL and 72 px for PPC_CHK_COL, the same in both tables, while the remaining
        // columns share what is left.
        TableColumn col = ppcPCResultTable.getColumnModel().getColumn(PPCResultModel.PPC_OTHER_COL);
        col.setMinWidth(64);
        col.setMaxWidth(64);
        
        col = ppcMbResultTable.getColumnModel().getColumn(PPCResultModel.PPC_OTHER_COL);
        col.setMinWidth(64);
        col.setMaxWidth(64);

        col = ppcPCResultTable.getColumnModel().getColumn(PPCResultModel.PPC_RANK_COL);
        col.setMinWidth(50);
        col.setMaxWidth(50);
        
        col = ppcMbResultTable.getColumnModel().getColumn(PPCResultModel.PPC_RANK_COL);
        col.setMinWidth(50);
        col.setMaxWidth(50);

        col = ppcPCResultTable.getColumnModel().getColumn(PPCResultModel.PPC_CHK_COL);
        col.setMinWidth(72);
        col.setMaxWidth(72);

        col = ppcMbResultTable.getColumnModel().getColumn(PPCResultModel.PPC_CHK_COL);
        col.setMinWidth(72);
        col.setMaxWidth(72);

    }
    
    /**
     * 親のパネルを得る
     * @return 
     */
    public SearchResultPanel getSearchResultPanel() {
        return searchResultPanel;
    }
    
    /**
     * タブアイコンを切替える
     * @param isRunnning 
     */
    public void setTabIcon(boolean isRunnning) {
        // Does nothing until startSearchThread has set the parent; passing a null icon removes the
        // loading icon when the run is over.
        if (searchResultPanel != null) {
            ImageIcon icon = null;
            if (isRunnning) icon = MainFrame.loadingIcon;
            searchResultPanel.setSelectResultTabbedPaneIcon(this, icon);
        }
    }
    
    /**
     * スレッドを起動
     * @param searchResultPanel 親のパネル
     * @return 起動されたスレッド
     */
    public SearchAdYahooResultThread startSearchThread(SearchResultPanel searchResultPanel) {
        // The parent is stored first so that setTabIcon and selectMainTab can reach it once the
        // new thread runs.
        this.searchResultPanel = searchResultPanel;
        // Each call builds a new thread and overwrites the field; a retry calls this again with
        // the parent it already has.
        searchAdYahooResultThread = new SearchAdYahooResultThread(mainFrame, reqKeyword, this);
        searchAdYahooResultThread.start();
        return searchAdYahooResultThread;
    }

    public JScrollPane getKeywordResultScrollPane() {
        return keywordResultScrollPane;
    }

    /**
     * Stops the current fetch when the panel goes away; if no thread was ever started there is
     * nothing to stop.
     */
    void beforeClose() {
        if (searchAdYahooResultThread != null) {
            searchAdYahooResultThread.stopMe();
        }
    }

    public PPCResultModel getPPCResultModel() {
        return ppcResultModel;
    }

    public PPCResultModel getPPCMbResultModel() {
        return ppcMbResultModel;
    }

    /**
     * GUI部品の配置
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc=" 作成されたコード "> 
    private void initComponents() {

        // Builds the two toolbars of buttons, the PC and smartphone tables in their scroll panes,
        // and the vertical layout that stacks them.
        jSeparator6 = new javax.swing.JSeparator();
        ipBingSearchPCButton = new javax.swing.JButton();
        ipBingSearchSPButton = new javax.swing.JButton();
        keywordResultScrollPane = new javax.swing.JScrollPane();
        ppcPCResultTable = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        stopButton = new javax.swing.JButton();
        retryButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        changeViewButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        keywordResultScrollPane1 = new javax.swing.JScrollPane();
        ppcMbResultTable = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jLabel2 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JToolBar.Separator();
        sortOffButton1 = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        adYahooMbOutCSVButton = new javax.swing.JButton();
        jSeparator9 = new javax.swing.JToolBar.Separator();
        jToolBar3 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        sortOffButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        adYahooPCOutCSVButton = new javax.swing.JButton();
        jSeparator8 = new javax.swing.JToolBar.Separator();

        // Icons are loaded as classpath resources under /scouter/; the IP search buttons run
        // ipBingSearchPCButtonActionPerformed and ipBingSearchSPButtonActionPerformed.
        ipBingSearchPCButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/Bing-icon.png"))); // NOI18N
        ipBingSearchPCButton.setToolTipText("選択中セルURLからIP逆引きBingサーチ");
        ipBingSearchPCButton.setFocusable(false);
        ipBingSearchPCButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ipBingSearchPCButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ipBingSearchPCButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ipBingSearchPCButtonActionPerformed(evt);
            }
        });

        ipBingSearchSPButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/Bing-icon.png"))); // NOI18N
        ipBingSearchSPButton.setToolTipText("選択中セルURLからIP逆引きBingサーチ");
        ipBingSearchSPButton.setFocusable(false);
        ipBingSearchSPButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ipBingSearchSPButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ipBingSearchSPButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ipBingSearchSPButtonActionPerformed(evt);
            }
        });

        ppcPCResultTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10)); // NOI18N
        ppcPCResultTable.setModel(ppcResultModel);
        // Cell selection by column is what lets the IP search handlers check that a URL or LINK
        // cell, not just a row, is selected.
        ppcPCResultTable.setColumnSelectionAllowed(true);
        ppcPCResultTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        // Sorting in the view leaves the model order untouched, which is why the handlers below
        // convert view rows to model rows.
        ppcPCResultTable.setRowSorter(sorterPPC);
        // With reordering off, view column indexes stay equal to model column indexes, which the
        // IP search handlers rely on when they compare the selected column with the PPCResultModel
        // constants.
        ppcPCResultTable.getTableHeader().setReorderingAllowed(false);
        ppcPCResultTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ppcPCResultTableMouseClicked(evt);
            }
        });
        // Key releases also refresh the editor, so moving the selection with the arrow keys shows
        // the newly selected ad.
        ppcPCResultTable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                ppcPCResultTableKeyReleased(evt);
            }
        });
        keywordResultScrollPane.setViewportView(ppcPCResultTable);

        // The toolbars are fixed in place so the GroupLayout below keeps them at their assigned
        // slots.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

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

        retryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_refresh.png"))); // NOI18N
        retryButton.setToolTipText("再取得");
        retryButton.setFocusable(false);
        retryButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        retryButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        retryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                retryButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(retryButton);
        jToolBar1.add(jSeparator1);

        changeViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/go_main1.png"))); // NOI18N
        changeViewButton.setToolTipText("対応する集計行へ表示切替");
        changeViewButton.setFocusable(false);
        changeViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        changeViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        changeViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeViewButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(changeViewButton);
        jToolBar1.add(jSeparator2);

        // Set up the same way as the PC table, but with ppcMbResultModel, sorterPPCMb and handlers
        // that pass mode 1.
        ppcMbResultTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10)); // NOI18N
        ppcMbResultTable.setModel(ppcMbResultModel);
        ppcMbResultTable.setColumnSelectionAllowed(true);
        ppcMbResultTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        ppcMbResultTable.setRowSorter(sorterPPCMb);
        ppcMbResultTable.getTableHeader().setReorderingAllowed(false);
        ppcMbResultTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ppcMbResultTableMouseClicked(evt);
            }
        });
        ppcMbResultTable.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                ppcMbResultTableKeyReleased(evt);
            }
        });
        keywordResultScrollPane1.setViewportView(ppcMbResultTable);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/iphone.png"))); // NOI18N
        jLabel2.setText("スマートフォン広告 ");
        jToolBar2.add(jLabel2);
        jToolBar2.add(jSeparator7);

        sortOffButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_sort_off.png"))); // NOI18N
        sortOffButton1.setToolTipText("表のソート解除");
        sortOffButton1.setFocusable(false);
        sortOffButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortOffButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortOffButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortOffButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(sortOffButton1);
        jToolBar2.add(jSeparator3);

        adYahooMbOutCSVButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        adYahooMbOutCSVButton.setToolTipText("CSVファイル出力");
        adYahooMbOutCSVButton.setFocusable(false);
        adYahooMbOutCSVButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        adYahooMbOutCSVButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        adYahooMbOutCSVButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adYahooMbOutCSVButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(adYahooMbOutCSVButton);
        jToolBar2.add(jSeparator9);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/monitor.png"))); // NOI18N
        jLabel1.setText("PC広告           ");
        jToolBar3.add(jLabel1);
        jToolBar3.add(jSeparator5);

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
        jToolBar3.add(sortOffButton);
        jToolBar3.add(jSeparator4);

        adYahooPCOutCSVButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        adYahooPCOutCSVButton.setToolTipText("CSVファイル出力");
        adYahooPCOutCSVButton.setFocusable(false);
        adYahooPCOutCSVButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        adYahooPCOutCSVButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        adYahooPCOutCSVButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adYahooPCOutCSVButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(adYahooPCOutCSVButton);
        jToolBar3.add(jSeparator8);

        // Vertical order is: control toolbar, PC label bar, PC table, smartphone label bar,
        // smartphone table; the toolbars are fixed at 25 px and both scroll panes start at 166 px
        // and grow to share any extra height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(keywordResultScrollPane)
            .addComponent(keywordResultScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 425, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(keywordResultScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(keywordResultScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Every click, including the first click of a double click, updates the editor from the PC
     * selection; only the second click of a double click opens the URL dialog.
     */
    private void ppcPCResultTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ppcPCResultTableMouseClicked
        updatePPCAd(0);
        if (evt.getClickCount() == 2) {
            doubleClickTable(evt);
        }
    }//GEN-LAST:event_ppcPCResultTableMouseClicked

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed
        // Null only before the first startSearchThread call, in which case the button has no run
        // to stop.
        if (searchAdYahooResultThread != null) {
            searchAdYahooResultThread.stopMe();
        }
    }//GEN-LAST:event_stopButtonActionPerformed

    private void retryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_retryButtonActionPerformed
        // A rerun is offered only after the current thread has finished; while it is alive the
        // click does nothing.
        if (!searchAdYahooResultThread.isAlive()) {
            if (JOptionPane.showConfirmDialog(this, "現在の結果をリフレッシュして再取得しますか？", "リフレッシュ確認", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
                // Both models are emptied before the new thread starts so the rerun's rows do not
                // append to the previous results.
                ppcResultModel.setRowCount(0);
                ppcMbResultModel.setRowCount(0);
                startSearchThread(searchResultPanel);
            }
        }
    }//GEN-LAST:event_retryButtonActionPerformed

    private void changeViewButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeViewButtonActionPerformed
        selectMainTab();
    }//GEN-LAST:event_changeViewButtonActionPerformed

    /**
     * Clearing the sort keys returns the PC view to model order; sortOffButton1ActionPerformed
     * does the same for the smartphone table.
     */
    private void sortOffButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortOffButtonActionPerformed
        sorterPPC.setSortKeys(null);
    }//GEN-LAST:event_sortOffButtonActionPerformed

    /**
     * Same as the PC handler but with mode 1, so the editor reads from ppcMbResultModel.
     */
    private void ppcMbResultTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ppcMbResultTableMouseClicked
        updatePPCAd(1);
        if (evt.getClickCount() == 2) {
            doubleClickTable(evt);
        }
    }//GEN-LAST:event_ppcMbResultTableMouseClicked

    private void ppcPCResultTableKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ppcPCResultTableKeyReleased
        updatePPCAd(0);
    }//GEN-LAST:event_ppcPCResultTableKeyReleased

    private void ppcMbResultTableKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_ppcMbResultTableKeyReleased
        updatePPCAd(1);
    }//GEN-LAST:event_ppcMbResultTableKeyReleased

    private void adYahooMbOutCSVButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adYahooMbOutCSVButtonActionPerformed
        // Writes the smartphone table through CSVWriteDialogEx with the charset name Windows-31J;
        // the PC handler below differs only in the table and model passed.
        CSVWriteDialogEx.csvWriteFromTable(mainFrame, ppcMbResultTable, ppcMbResultModel, "Windows-31J", " ", false, null);
    }//GEN-LAST:event_adYahooMbOutCSVButtonActionPerformed

    private void adYahooPCOutCSVButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adYahooPCOutCSVButtonActionPerformed
        CSVWriteDialogEx.csvWriteFromTable(mainFrame, ppcPCResultTable, ppcResultModel, "Windows-31J", " ", false, null);
    }//GEN-LAST:event_adYahooPCOutCSVButtonActionPerformed

    private void sortOffButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortOffButton1ActionPerformed
        sorterPPCMb.setSortKeys(null);
    }//GEN-LAST:event_sortOffButton1ActionPerformed

    private void ipBingSearchPCButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ipBingSearchPCButtonActionPerformed
        // Both the row and the column come from the current selection; the row is a view index and
        // is converted below, while the column is used as is.
        int row = ppcPCResultTable.getSelectedRow();
        int col = ppcPCResultTable.getSelectedColumn();
        // The search needs a selected row and a selected column equal to PPC_URL_COL or
        // PPC_LINK_COL; anything else shows an info dialog and stops.
        if (row == (-1) || !(col == PPCResultModel.PPC_URL_COL || col == PPCResultModel.PPC_LINK_COL)) {
            MyUtil.infoDlg(this, "IPサーチを行うにはURLまたはLINKセルが選択されている必要があります", "選択セル無し");
            return;
        }
        // With the table sorted, view row 0 can hold model row 4, so the value is read from the
        // converted row.
        int modelRow = sorterPPC.convertRowIndexToModel(row);
        String pURL = (String) ppcResultModel.getValueAt(modelRow, col);
        // The cell value is cast to String and handed to the main frame's IP search.
        mainFrame.startBingIpSearch(pURL);
    }//GEN-LAST:event_ipBingSearchPCButtonActionPerformed

    private void ipBingSearchSPButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ipBingSearchSPButtonActionPerformed
        // Same check and conversion as the PC handler, using the smartphone table, sorterPPCMb and
        // ppcMbResultModel.
        int row = ppcMbResultTable.getSelectedRow();
        int col = ppcMbResultTable.getSelectedColumn();
        if (row == (-1) || !(col == PPCResultModel.PPC_URL_COL || col == PPCResultModel.PPC_LINK_COL)) {
            MyUtil.infoDlg(this, "IPサーチを行うにはURLまたはLINKセルが選択されている必要があります", "選択セル無し");
            return;
        }
        int modelRow = sorterPPCMb.convertRowIndexToModel(row);
        String pURL = (String) ppcMbResultModel.getValueAt(modelRow, col);
        mainFrame.startBingIpSearch(pURL);
    }//GEN-LAST:event_ipBingSearchSPButtonActionPerformed

    public String getReqKeyword() {
        return reqKeyword;
    }

    /**
     * メニューの状態を変化させる
     * @param isRunning 取得にあってスレッドが実行されていればtrue
     */
    void setMenuIcon(boolean isRunning) {
        // Stop is enabled only while a run is going, and retry and both CSV exports only when it
        // is not, so an export or a rerun waits until the run ends; with isRunning true, stop is
        // on and the other three are off.
        stopButton.setEnabled(isRunning);
        retryButton.setEnabled(!isRunning);
        adYahooPCOutCSVButton.setEnabled(!isRunning);
        adYahooMbOutCSVButton.setEnabled(!isRunning);
    }

    /**
     * 対応するMainPaneの行を選択する
     */
    private synchronized void selectMainTab() {
        // The tab title is compared with the KEYWORD_COL value of each row of the main frame's
        // result table; the first equal row is selected and the loop ends.
        String tabStr = searchResultPanel.getTabTitle();
        for (int i = 0; i < mainFrame.resultMozTableModel.getRowCount(); i++) {
            try {
                // Any exception while reading or comparing a row is swallowed and the loop moves
                // on to the next row; if no row matches, nothing is selected.
                if (mainFrame.resultMozTableModel.getValueAt(i, ResultMozTableModel.KEYWORD_COL).equals(tabStr)) {
                    mainFrame.setSelectedMainRow(i);
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * メインフレームの広告情報エディタを更新する
     *
     * @param mode 0:PC 1:Mobile
     */
    private synchronized void updatePPCAd(int mode) {
        // mode 0 uses the PC table, sorter and model, and any other value uses the smartphone set.
        // The editor receives a model row index, so the view selection is converted first. With no
        // selected row (e.g. after a retry cleared the tables) the editor is left as it is.
        int foucusRow;
        if ((mode == 0 ? ppcPCResultTable : ppcMbResultTable).getSelectedRow() == -1) {
            return;
        }
        if (mode == 0) {
            foucusRow = sorterPPC.convertRowIndexToModel(ppcPCResultTable.getSelectedRow());
            // For example, with the PC view sorted so that view row 2 holds model row 7, the
            // editor receives 7 together with ppcResultModel.
            mainFrame.setPPCToEditorPane(foucusRow, ppcResultModel);
        } else {
            foucusRow = sorterPPCMb.convertRowIndexToModel(ppcMbResultTable.getSelectedRow());
            mainFrame.setPPCToEditorPane(foucusRow, ppcMbResultModel);
        }
    }

    /**
     * ダブルクリックされたLINK・URLセルのURLに対する操作ダイアログを表示する
     */
    private void doubleClickTable(MouseEvent evt) {
        Point point = evt.getPoint();
        // The handler is registered only on the two result tables, so the event source is one of
        // them and its model is a PPCResultModel.
        JTable table = (JTable) evt.getComponent(); //発生元のテーブル
        PPCResultModel model = (PPCResultModel) table.getModel();
        int col = table.columnAtPoint(point);
        int row = table.rowAtPoint(point);
        // A click below the last row or beside the last column hits no cell.
        if (row == -1 || col == -1) {
            return;
        }

        // ソートされた行に対応する実際のrowを出す
        RowSorter<? extends TableModel> sorter = table.getRowSorter();
        // rowAtPoint and columnAtPoint give view indexes, and the model is read by model indexes.
        int modelRow = sorter.convertRowIndexToModel(row);

        // The column is also converted to a model index before reading the cell, matching the row
        // conversion above.
        Object value = model.getValueAt(modelRow, table.convertColumnIndexToModel(col));
        // The decision is made by header name, comparing the clicked column's name with the
        // model's names for the LINK and URL columns, so clicks in other columns do nothing.
        String colName = table.getColumnName(col);
        if (colName.equals(model.getColumnName(PPCResultModel.PPC_LINK_COL))
                || colName.equals(model.getColumnName(PPCResultModel.PPC_URL_COL))) {
            // LINK, URLカラムの処理
            try {
                // A value that is not a String fails the cast, and a null value fails at isEmpty;
                // both are caught below and the click is ignored.
                String urlStr = (String) value;
                // An empty cell opens no dialog.
                if (!urlStr.isEmpty()) {
                    if (!urlStr.startsWith("http://")
                            && !urlStr.startsWith("https://")) {
                        urlStr = "http://" + urlStr;
                    }
                    // The dialog is parented to the window that contains the clicked table.
                    ChoiceURLActionDialog.showDialog(SwingUtilities.getWindowAncestor(table), urlStr);
                }
            } catch (Exception exception) {
                // Cast失敗
            }
        }

    }

}
