/*
 * Shows the keyword ranking results for one keyword in a sortable table under a small toolbar, and
 * owns the SearchKeywordResultThread that is started for that keyword. The constructor only builds
 * the table, so startSearchThread must be called with the owning SearchResultPanel before the tab
 * icon, double-click handling or retry can reach that panel. The stop button and beforeClose send
 * stop requests to the latest thread, and retry clears the model and starts a fresh thread for the
 * same keyword. The other buttons work on the current cell selection, the row sorter, or the main
 * frame's summary table and CSV writer.
 */
package scouter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * キーワードランキング一覧を格納するパネル
 * 
 */
public class KeywordRankResultPanel extends JPanel
{
    /**
     * Built at field initialisation so the constructor can wrap it in the sorter before
     * initComponents installs both on the table.
     */
    private CommonResultModel keywordResultModel = new CommonResultModel();
    /**
     * Used by the table to sort rows, by the IP search to map a view row back to a model row, and
     * cleared by the sort-off button.
     */
    public TableRowSorter sorterKeyword = null;
    private MainFrame mainFrame = null;
    /**
     * Points only to the most recently started thread, because each startSearchThread call
     * replaces it; stop and retry act on that one.
     */
    private SearchKeywordResultThread searchKeywordResultThread = null;
    /**
     * Assigned only in the constructor and handed to every new search thread, so a retry searches
     * the same keyword again.
     */
    private String reqKeyword = null; //処理中のキーワード
    /**
     * Stays null until startSearchThread runs; the methods that use it either check for null first
     * or pass it on as it is.
     */
    private SearchResultPanel searchResultPanel = null;
    
    public KeywordRankResultPanel(MainFrame mainFrame, String reqKeyword)
    {
        this.mainFrame = mainFrame;
        this.reqKeyword = reqKeyword;
        // Has to exist before initComponents, which attaches this.sorterKeyword to the table; if
        // it were created later, the table would get a null sorter.
        sorterKeyword = new TableRowSorter<TableModel>(keywordResultModel);
                 
        // Creates keywordResultTable, so the renderer and column-width calls below must come after
        // this call.
        initComponents();
        
        // One shared renderer handles String, Integer and Double columns; cells of any other
        // column class keep the JTable defaults.
        keywordResultTable.setDefaultRenderer(String.class, MainFrame.keywordResultTableRenderer);
        keywordResultTable.setDefaultRenderer(Integer.class, MainFrame.keywordResultTableRenderer);
        keywordResultTable.setDefaultRenderer(Double.class, MainFrame.keywordResultTableRenderer);
        
        //列幅調整
        TableColumn col = keywordResultTable.getColumnModel().getColumn(1);
        col.setMinWidth(35);
        col.setMaxWidth(35);
        
        //列幅調整
        col = keywordResultTable.getColumnModel().getColumn(5);
        col.setMinWidth(30);
        col.setMaxWidth(30);
        
        //列幅調整
        col = keywordResultTable.getColumnModel().getColumn(8);
        col.setMinWidth(50);
        col.setMaxWidth(50);
        
        //列幅調整
        col = keywordResultTable.getColumnModel().getColumn(11);
        col.setMinWidth(50);
        col.setMaxWidth(50);
    }
    
    /**
     * 自分を表示している検索結果パネルを取得する
     */
    public SearchResultPanel getSearchResultPanel()
    {
        return this.searchResultPanel;
    }
    
    /**
     * タブアイコンON/OFF設定
     */
    public void setTabIcon(boolean isRunnning)
    {
        // Before startSearchThread there is no owning panel, so the request is silently ignored.
        if( this.searchResultPanel != null ){
            // A null icon, used when not running, removes the loading icon from the tab.
            javax.swing.ImageIcon icon = null;
            if( isRunnning ){
                icon = MainFrame.loadingIcon;
            }
            this.searchResultPanel.setSelectResultTabbedPaneIcon(this, icon);
        }
    }
    
    /**
     * 表示中のキーワードに対して検索スレッドを起動する
     */
    public SearchKeywordResultThread startSearchThread(SearchResultPanel searchResultPanel)
    {
        // The owning panel is stored before the thread starts, so it is already set by the time
        // the thread runs and anything reaches it through this panel.
        this.searchResultPanel = searchResultPanel;
        // A new thread object is made on every call, and the caller receives it; MainSearchThread
        // keeps it so it can join it and send stop requests.
        this.searchKeywordResultThread = new SearchKeywordResultThread(this.mainFrame, this.reqKeyword, this);
        this.searchKeywordResultThread.start();        
        return this.searchKeywordResultThread;
    }

    /**
     * 自身に格納されているキーワードランキング一覧のテーブル領域を取得する
     */
    public javax.swing.JScrollPane getKeywordResultScrollPane()
    {
        return this.keywordResultScrollPane;
    }
    /**
     * キーワードランキング取得中のスレッドへの終了通知
     */
    void beforeClose()
    {
        //処理中のスレッドが存在する場合は停止指示する
        if( this.searchKeywordResultThread != null ){
            // The field is null only if no search has ever been started, and in that case closing
            // does nothing.
            this.searchKeywordResultThread.stopMe();
        }
    }    
    
    public CommonResultModel getKeywordResultModel()
    {
        return this.keywordResultModel;
    }
    
    public JTable getKeywordResultTable()
    {
        return this.keywordResultTable;
    }    
    
    /**
     * Builds the table inside a scroll pane and a non-floating toolbar with six buttons, then uses
     * a GroupLayout to put the toolbar above the table.
     */
    private void initComponents() {

        keywordResultScrollPane = new javax.swing.JScrollPane();
        keywordResultTable = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        stopButton = new javax.swing.JButton();
        retryButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        changeViewButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        sortOffButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        outCSVButton = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        ipBingSearchButton = new javax.swing.JButton();

        // Reordering is disabled because the fixed column indexes in the constructor and in the IP
        // search assume that view columns match model columns.
        keywordResultTable.getTableHeader().setReorderingAllowed(false);
        keywordResultTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        keywordResultTable.setModel(keywordResultModel);
        // Allowing column selection lets getSelectedColumn name a single cell, which the IP search
        // needs.
        keywordResultTable.setColumnSelectionAllowed(true);
        keywordResultTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        // Once a sort is active, view row indexes differ from model indexes, so any code that
        // reads the model by the selected row must convert the index.
        keywordResultTable.setRowSorter(this.sorterKeyword);
        keywordResultTable.getTableHeader().setReorderingAllowed(false);
        keywordResultTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                keywordResultTableMouseClicked(evt);
            }
        });
        keywordResultScrollPane.setViewportView(keywordResultTable);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Icons are loaded from the classpath under /scouter/; getResource returns null if a file
        // is missing.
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
        jToolBar1.add(jSeparator3);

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
        jToolBar1.add(jSeparator4);

        ipBingSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/Bing-icon.png"))); // NOI18N
        ipBingSearchButton.setToolTipText("選択中セルURLからIP逆引きBingサーチ");
        ipBingSearchButton.setFocusable(false);
        ipBingSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ipBingSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ipBingSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ipBingSearchButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(ipBingSearchButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the table stretches from a preferred width of 599, while the toolbar keeps
        // 169 and a flexible gap fills the rest. Vertically, the toolbar is 25 high, followed by a
        // 2-pixel gap and then the table.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(keywordResultScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(keywordResultScrollPane))
        );
    }

    private void keywordResultTableMouseClicked(java.awt.event.MouseEvent evt) {
        // Only double clicks are passed on, together with the owning panel, which is still null if
        // no search has been started.
        if( evt.getClickCount() == 2 ){
            MyTableUtil.doubleClickCommonTable(evt, this.searchResultPanel);
        }
    }                                               

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
                        
        //実行中の場合は中止指示
        if( this.searchKeywordResultThread != null ){
            this.searchKeywordResultThread.stopMe();
        }
    }                                             

    private void retryButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
                        
        // A finished thread reports not alive, so retry goes ahead only when the previous search
        // has ended.
        if( this.searchKeywordResultThread.isAlive() ){
            //処理中の場合は何もしない
            return;
        }
        
        //再取得確認
        if( JOptionPane.showConfirmDialog(this, "現在の結果をリフレッシュして再取得しますか？", "リフレッシュ確認", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION ){
            //実行開始
            this.keywordResultModel.setRowCount(0);
        
            //検索スレッド起動
            startSearchThread(this.searchResultPanel);
        }
    }                                           

    private void changeViewButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        
        //集計タブ選択
        selectMainTab();
    }                                                

    private void sortOffButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
                              
        //ソート解除
        this.sorterKeyword.setSortKeys(null);
    }                                             

    private void outCSVButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
                        
        // Exports the table and its model through CSVWriteDialogEx, using the Windows-31J
        // encoding.
        CSVWriteDialogEx.csvWriteFromTable(this.mainFrame, this.keywordResultTable, this.keywordResultModel, "Windows-31J", " ", false, null);
    }                                            

    private void ipBingSearchButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        
        int row = this.keywordResultTable.getSelectedRow();
        int col = this.keywordResultTable.getSelectedColumn();
        // A row of -1 means nothing is selected, and only columns 3 and 4 are accepted, the cells
        // the message calls URL or Domain. For example, a selection in column 2 only shows the
        // info dialog.
        if( row == -1 || (col != 3 && col != 4) ){
            MyUtil.infoDlg(this, "IPサーチを行うにはURLまたはDomainセルが選択されている必要があります", "選択セル無し");            
        }
        else{
            // The row index is converted because of sorting, but the column index is used as it
            // is, because reordering is disabled.
            int modelRow = this.sorterKeyword.convertRowIndexToModel(row);
            // The value is cast to String, so columns 3 and 4 of the model must hold strings.
            String pURL = (String)this.keywordResultModel.getValueAt(modelRow, col);
            this.mainFrame.startBingIpSearch(pURL);
        }
    }                                                  
        
    /**
     * 自分が持っている検索キーワードを取得する
     */
    public String getReqKeyword()
    {
        return this.reqKeyword;
    }

    /**
     * メニューアイコン停止中設定
     * @param isRunning trueなら実行中を示す
     */
    void setMenuIcon(boolean isRunning)
    {
        // The stop button is enabled only while running, and retry and CSV output only while
        // stopped; the other buttons are left as they are.
        this.stopButton.setEnabled(isRunning);
        this.retryButton.setEnabled(!isRunning);
        this.outCSVButton.setEnabled(!isRunning);
    }
    
    /**
     * 集計タブを選択状態にする
     */
    private synchronized void selectMainTab()
    {
        //タブ名称一致行を取得する
        String tabStr = this.searchResultPanel.getTabTitle();
        
        // Selects the first summary row whose keyword column equals this tab's title. An exception
        // on a row, such as a null cell making equals fail, skips that row, and if nothing
        // matches, no row is selected.
        for(int i=0; i<this.mainFrame.resultMozTableModel.getRowCount(); i++){
            try {
                if( this.mainFrame.resultMozTableModel.getValueAt(i, ResultMozTableModel.KEYWORD_COL).equals(tabStr) ){
                    //行発見
                    this.mainFrame.setSelectedMainRow(i);
                    // Stopping here means that when keywords repeat, only the first matching row
                    // is selected.
                    break;
                }
            } catch (Exception e) {
                //無視
            }
        }
    }
    
    //以下自動生成コード
    private javax.swing.JButton changeViewButton;
    private javax.swing.JScrollPane keywordResultScrollPane;
    private javax.swing.JTable keywordResultTable;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton outCSVButton;
    private javax.swing.JButton retryButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JButton ipBingSearchButton;
    private javax.swing.JButton sortOffButton;
    // End of variables declaration                   
}
