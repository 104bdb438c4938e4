/*
 * Works through the main frame's keyword list on a background thread, one keyword per pass, until
 * the list is empty or a stop is requested. Each pass first closes tabs beyond the configured
 * limit, then takes the top keyword in the current sort order and removes it from the list. It
 * adds a pending summary line, opens a result tab with a ranking panel and, if enabled, an ad
 * panel, starts their threads and joins them all. stopMe shares the object lock with the blocks
 * that clear and discard the thread lists, so it never walks a list while it is being emptied.
 */
package scouter;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public class MainSearchThread extends Thread
{
    private MainFrame mainFrame;
    /**
     * Being static, the flag is shared by every instance, and volatile makes a stop set on another
     * thread visible to the loop.
     */
    public static volatile boolean endOn = false;
    /**
     * These lists hold only the threads of the current pass, are emptied after the joins, and are
     * set to null once run ends.
     */
    private ArrayList searchKeywordThreadArray = new ArrayList();
    private ArrayList searchAdYahooThreadArray = new ArrayList();
    /**
     * Checked against the size of the keyword thread list before a new keyword is started.
     */
    private int MAX_THREAD_COUNT = 1; //同時実行スレッド数
    
    /** タブ数上限超過でタブをクローズした際の通知フォーマット */
    public static final String TAB_MAX_CLOSE_INFO_FORMAT = "[タブMAX表示設定CLOSE] %s タブ";
    /**
     * The GET_AD property, defaulting to "1", disables this flag when set to any other value. In
     * the code here, the flag only decides the starting ad values given to the summary line.
     */
    boolean isGetAd = true;

    
    /** Creates a new instance of MainSearchThread 
     * @param baseUI
     */
    public MainSearchThread(MainFrame baseUI) {
        this.mainFrame = baseUI;
        this.isGetAd = MyUtil.myGetProperty(MainFrame.toolProperties, "GET_AD", "1").equals("1");
    }
    
    public synchronized void stopMe()
    {    
        // Sets the loop flag and asks the child threads to stop. It does not wait for them to end.
        // Once run() has ended the lists are gone and only the flag is set.
        this.endOn = true;
        // A null list means run has already finished, so only the flag is changed.
        if( searchKeywordThreadArray == null ){
            return;
        }
        
        //キーワードランキング取得処理があれば停止指示する
        int jmax = searchKeywordThreadArray.size();
        SearchKeywordResultThread waitThread = null;
        for(int j=0; j<jmax; j++){
            waitThread = (SearchKeywordResultThread)searchKeywordThreadArray.get(j);            
            waitThread.stopMe();//中断指示が出せるがすぐには終わらない            
            waitThread = null;
        }
        
        //YAHOOAD取得処理があれば停止指示する
        jmax = searchAdYahooThreadArray.size();
        SearchAdYahooResultThread waitAdThread = null;
        for(int j=0; j<jmax; j++){
            waitAdThread = (SearchAdYahooResultThread)searchAdYahooThreadArray.get(j);            
            waitAdThread.stopMe();//中断指示が出せるがすぐには終わらない            
            waitAdThread = null;
        }
    }

    public void run()
    {
        // Resetting the flag here means a stop requested before run begins has no effect.
        this.endOn = false;
        
        int maxViewTabCount = 0;
        // The default of "20" applies when the property is absent.
        String tmpStr = MainFrame.toolProperties.getProperty("MAX_VIEW_TAB_COUNT", "20");

        SearchResultPanel searchResultPanel = null;
        try {
            // An unparsable MAX_VIEW_TAB_COUNT falls back to the default of 20 tabs.
            maxViewTabCount = Integer.parseInt(tmpStr);
        } catch (NumberFormatException e) {
            maxViewTabCount = 20;
        } 
        
        // The running state of the GUI is turned on here and turned off again after the loop.
        this.mainFrame.toThreadRunnningGUI(true);
        this.mainFrame.setInfo("[取得処理全体] 開始");
        
        int nowViewTabCount = 0;
        BaseLine baseLine = null;
        String baseKeyword = null;
        
        //-1:取得しない、-2:取得中
        int intitle_def = -1;
        if ( MainFrame.isGetIntitle){
            intitle_def = -2;
        }
        int allintitle_def = -1;
        if (MainFrame.isGetAllIntitle){
            allintitle_def = -2;
        }
        int avg_pr_def = -1;
        if (MainFrame.isGetPR){
            avg_pr_def = -2;
        }
        int top_intitle_def = -1;
        if (MainFrame.isGetTopInTitle){
            top_intitle_def = -2;
        }
        int avg_elinks_def = -1;
        if (MainFrame.isGetBL){
            avg_elinks_def = -2;
        }
        int avg_links_def = -1;
        if (MainFrame.isGetBLALL){
            avg_links_def = -2;
        }
        int avg_mr_def = -1;
		if (MainFrame.isGetMR){
            avg_mr_def = -2;
        }
        int avg_pa_def = -1;
		if (MainFrame.isGetPA){
            avg_pa_def = -2;
        }
        int avg_da_def = -1;
        if (MainFrame.isGetDA){
            avg_da_def = -2;
        }
        int ad_yahoo_pc_def = -1;
        if (isGetAd && MainFrame.isGetYA_PC) {
            ad_yahoo_pc_def = -2;
        }
        int ad_yahoo_mb_def = -1;
        if (isGetAd && MainFrame.isGetYA_MB) {
            ad_yahoo_mb_def = -2;
        }

        KeywordRankResultPanel keywordRankResultPanel = null;
        AdYahooResultPanel adYahooResultPanel = null;
        
        // The keyword row is removed later on the event thread, so the count checked here drops
        // only after that queued task has run; the joins and sleeps lie between passes.
        while( this.mainFrame.keywordModel.getRowCount() != 0 ){
            if( this.endOn ){
                break;
            }
            
            //MAXタブ数を超えていればタブをクローズする
            nowViewTabCount = this.mainFrame.resultTabbedPane.getTabCount();
            
            if( nowViewTabCount >= maxViewTabCount ){
                
                // One more than the excess is closed, so the tab added below keeps the count at the
                // limit. Example: 25 tabs with a limit of 20 gives delCount 6, closing tab indexes
                // 24 down to 19. A limit of 0 closes every open tab.
                int delCount = Math.min(nowViewTabCount - maxViewTabCount + 1, nowViewTabCount);
                                
                SearchResultPanel panel = null;
                // Tabs are removed from the highest index downward, so removing one does not shift
                // the indexes of tabs still waiting to be removed.
                for(int i=nowViewTabCount-1, c=0; c<delCount; c++, i--){   
                    // The cast requires that every tab in the result pane is a SearchResultPanel.
                    panel = (SearchResultPanel)this.mainFrame.resultTabbedPane.getComponentAt(i);

                    //スレッド停止通知とタブ削除
                    panel.beforeClose();
                    this.mainFrame.resultTabbedPane.remove(panel);
                    this.mainFrame.setInfo(String.format(TAB_MAX_CLOSE_INFO_FORMAT, panel.getTabTitle()));

                    panel = null;
                }
            }

            try{
                //同時実行スレッド数に達している場合は抜ける
                if( searchKeywordThreadArray.size() >= MAX_THREAD_COUNT ){
                    break;
                }
                
                //処理対象の取得（表示上の1行目をモデル行に変換）
                baseLine = this.mainFrame.keywordModel.getLine(this.mainFrame.sorterKeyword.convertRowIndexToModel(0)); 
                baseKeyword = baseLine.getKey();
                
                //キーワード一覧テーブルから削除
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try{
                            mainFrame.keywordModel.removeRow(mainFrame.sorterKeyword.convertRowIndexToModel(0));
                        }
                        catch (Exception e){                        
                        }
                    }
                });
 
                this.mainFrame.addHistoryArray(baseKeyword);

                // The summary line receives the keyword's own values plus the starting values
                // chosen above for each optional column.
                this.mainFrame.addMozResultLine(
                        baseLine.getKey(), 
                        baseLine.getMpc(), 
                        baseLine.getCpcpc(), 
                        baseLine.getMsp(),  
                        baseLine.getCpcsp(), 
                        intitle_def,
                        allintitle_def, 
                        avg_pr_def,
                        top_intitle_def,
                        avg_elinks_def,
                        avg_links_def,
                        avg_mr_def,
                        avg_pa_def,
                        avg_da_def,
                        ad_yahoo_pc_def,
                        ad_yahoo_mb_def
                        );

                //結果パネルの作成
                searchResultPanel = new SearchResultPanel(this.mainFrame, baseKeyword);//タブオブジェクト生成
                keywordRankResultPanel = new KeywordRankResultPanel(this.mainFrame, baseKeyword);//キーワードランキングパネル生成
                searchResultPanel.addKeywordRankResultPanel(keywordRankResultPanel);//キーワードランキングパネル貼り付け

                //キーワードランキング取得
                searchKeywordThreadArray.add(keywordRankResultPanel.startSearchThread(searchResultPanel));
            
                // The ad panel and its thread are created only when at least one of the two ad
                // switches is on.
                if (MainFrame.isGetYA_PC || MainFrame.isGetYA_MB) {
                    //YAHOO!AD取得
                    adYahooResultPanel = new AdYahooResultPanel(this.mainFrame, baseKeyword);//広告取得パネル生成
                    searchResultPanel.addAdYahooResultPanel(adYahooResultPanel);//広告取得パネル貼り付け
                    searchAdYahooThreadArray.add(adYahooResultPanel.startSearchThread(searchResultPanel));//広告取得処理  
                }

                //表示する結果リストに検索結果タブを登録
                this.mainFrame.addSearchResultPanel(searchResultPanel);
                
                try{//処理待ち
                    Thread.sleep(250);
                    System.gc();
                }
                catch (InterruptedException e){
                    //無視
                }
                
                //広告結果表示ラジオボタンが選択されている場合は広告タブを選択する
                if ((MainFrame.isGetYA_PC || MainFrame.isGetYA_MB) && this.mainFrame.isGetViewAdResultRadioButtonSelected() && (adYahooResultPanel != null)) {
                    searchResultPanel.selectTabComponent(adYahooResultPanel);//広告タブを選択する
                }
                
            }catch(Exception e){
                // A failure while setting up this keyword is logged. The loop still goes on to
                // wait for whatever threads were started.
                this.mainFrame.setInfo("[取得処理全体] エラー: " + baseKeyword);
                if( this.mainFrame.DEBUG ){
                    e.printStackTrace();
                }
            }

            //スレッドがある場合、それが終わるまで待つ
            if( this.searchKeywordThreadArray != null ){
                int jmax = this.searchKeywordThreadArray.size();
                SearchKeywordResultThread waitThread = null;
                for(int j=0; j<jmax; j++){
                    waitThread = (SearchKeywordResultThread)searchKeywordThreadArray.get(j);
                    try{//処理待ち
                        waitThread.join();
                        waitThread = null;
                    }
                    catch(InterruptedException ex){
                        if( MainFrame.DEBUG ){
                            ex.printStackTrace();
                        }
                    }
                }
                
                //処理済みスレッドを次の処理用に全開放
                synchronized( this ){
                    // Clearing under the lock keeps stopMe from iterating while the list changes,
                    // and from sending stop requests to threads already finished.
                    this.searchKeywordThreadArray.clear();
                }
            }
            
            //スレッドがある場合、それが終わるまで待つ
            if( this.searchAdYahooThreadArray != null ){
                int jmax = this.searchAdYahooThreadArray.size();
                SearchAdYahooResultThread waitAdThread = null;
                for(int j=0; j<jmax; j++){
                    waitAdThread = (SearchAdYahooResultThread)searchAdYahooThreadArray.get(j);
                    try{//処理待ち
                        waitAdThread.join();
                        waitAdThread = null;
                    }
                    catch(InterruptedException ex){
                        if( MainFrame.DEBUG ){
                            ex.printStackTrace();
                        }
                    }
                }
                
                //処理済みスレッドを次の処理用に全開放
                synchronized( this ){
                    this.searchAdYahooThreadArray.clear();
                }
            }
            
            //タブアイコンの停止
            if( searchResultPanel != null ){
                // The loading icon is cleared only after both kinds of thread for this keyword
                // have been joined.
                searchResultPanel.setTabIcon(false);
            }
            
            try{//処理待ち
                Thread.sleep(250);
                System.gc();
            }
            catch (InterruptedException e){
                //無視
            }
            
        }
        
        // Setting the lists to null under the lock makes any later stopMe call return right after
        // setting the flag.
        synchronized( this ){
            this.searchKeywordThreadArray = null;
            this.searchAdYahooThreadArray = null;
        }

        // The final status depends on the flag, so a stop received at any point during the run is
        // reported as interrupted, not completed.
        if( this.endOn ){
            this.mainFrame.setInfo("[取得処理全体] 中断");
        }
        else{
            this.mainFrame.setInfo("[取得処理全体] 完了");
        }        
        
        this.mainFrame.toThreadRunnningGUI(false);
    }   
    
    
}
