/*
 * Collects keywords typed one per line and either sends them straight to the main frame's table or
 * expands them into a candidate table inside this frame; from there the user forwards rows
 * selectively, all at once, or by double-click. Expansion runs per keyword through up to three
 * background tasks, each started with ProgressDialog.execute and handed this frame. The candidate
 * model and its sorter are shared by the table, the expansion loop, the duplicate-checking add
 * method and the close routine. The model and sorter must exist before initComponents installs
 * them. Deeper expansion passes read back the rows that earlier passes appended to the model.
 */
package scouter;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.table.TableRowSorter;

// メインフレームから呼び出されるキーワード入力ダイアログ
// メインテーブルに入力キーワードの情報を直接登録する
public class KeywordInputFrame extends javax.swing.JFrame {

    /**
     * Destination for every keyword sent onward: the direct add, the add-all, the add-selected and
     * the double-click all call its addKeywordRowWithScroll. It is set once in the constructor and
     * exposed through getMainFrame.
     */
    private MainFrame mainFrame = null;

    TablePopupMenu tablePopupMenu = new TablePopupMenu();

    BackLinkResultPanel backLinkResultPanel = null;

    /**
     * Backing model of the candidate table. Rows are appended by addKeywordRowWithScroll, read
     * back by getNowKeywords for deeper passes, removed by the toolbar buttons, and emptied by
     * beforeClose. It is public, so code outside this frame reaches the same instance.
     */
    public PickUpKeywordModel pickUpKeywordModel = null;
    /**
     * Row sorter on the candidate model. Once the user sorts by a header, view row indexes no
     * longer equal model indexes, so every handler here converts through this sorter before
     * reading a row from the model.
     */
    public TableRowSorter sorterPickUp = null;


    /**
     * Lower bounds for the screen-based resize in the constructor; together with MIN_HEIGHT, a 70%
     * size that does not exceed both leaves the packed size in place.
     */
    private final int MIN_WIDTH = 780;
    private final int MIN_HEIGHT = 450;



    /**
     * Creates new form KeywordInputFrame
     * MainFrameから呼ばれるコンストラクタ
     */
    public KeywordInputFrame(MainFrame mainFrame) {

        // The look and feel is set before any component exists, so the form built by
        // initComponents picks it up. UIManager.setLookAndFeel changes the global setting, so
        // components created later elsewhere in the application get it as well.
        try {
            //Windows LookAndFeelに設定
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            //このフレームを再構築
            javax.swing.SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
            // If that look and feel class cannot be loaded or is unsupported on this platform, the
            // failure is logged at SEVERE with no message text and construction continues with the
            // current look and feel.
            java.util.logging.Logger.getLogger(KeywordInputFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        //メインフレームを判別
        this.mainFrame = mainFrame;

        //モデルテーブルの生成
        pickUpKeywordModel = new PickUpKeywordModel();
        //ソータの生成
        sorterPickUp = new TableRowSorter(pickUpKeywordModel);

        // Must run after the model and sorter are created, because initComponents passes both to
        // the table; JTable.setModel rejects a null model with an IllegalArgumentException.
        initComponents();

        //pickUpリストにRenderer適用
        pickUpWordTable.setDefaultRenderer(Object.class,
                MainFrame.stripeTableRenderer);

        //メインIconを適用
        setIconImage(MainFrame.iconIcon.getImage());

        // A second pack after the renderer and icon are applied gives the frame its preferred
        // size. That size remains in effect when the screen check below rejects the larger size.
        pack();

        //キーワード入力フィールドにフォーカス
        inputKeywordTextArea.requestFocus();

        MainFrame.um.install(inputKeywordTextArea);

        // The input tab is selected explicitly and focus is requested again, so the keyword area
        // is the first thing the user types into when the frame appears.
        this.inputKeywordTabbedPane.setSelectedComponent(this.inputKeywordPanel);
        this.inputKeywordTextArea.requestFocus();

        // These calls set the check boxes again after initComponents. Most repeat the designer
        // values, but isRensouAddTypeCheckBox differs (see below). Whatever is set last here is
        // the state the expansion loop sees on its first run.
        isKeywordAddEXCheckBox.setSelected(true);
        isKeywordAddMoraEXCheckBox.setSelected(true);
        isKeywordAddMoraKanaCheckBox.setSelected(true);

        isKeywordRensouCheckBox.setSelected(true);
        isKeywordMushiCheckBox.setSelected(true);

        isSameWordAddOffCheckBox.setSelected(true);

        // Both values equal the spinner models' initial value of 30 and lie inside their 1-100
        // range, so the models accept them unchanged.
        this.rensouKeywordMaxSpinner.setValue(30);
        this.mushiKeywordMaxSpinner.setValue(30);

        // The designer leaves this box unchecked; it becomes checked only here, so the frame opens
        // with it checked.
        this.isRensouAddTypeCheckBox.setSelected(true);

        //初期Window Size調整
        GraphicsEnvironment env =
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Only the default screen device is consulted. On a multi-monitor setup, the size is based
        // on that screen even if the frame opens on another.
        DisplayMode displayMode =
          env.getDefaultScreenDevice().getDisplayMode();

        //縦横解像度の取得
        int width = (int)(displayMode.getWidth() * 0.7);
        // The frame aims for 70% of the screen in each direction, truncated to int. For example, a
        // 1920x1080 mode gives 1344x756 and a 1280x720 mode gives 896x504.
        int height = (int)(displayMode.getHeight() * 0.7);

        // Both must strictly exceed the minimums. A 1024x600 mode gives 716x420, which fails on
        // both axes, so the packed size from above stays.
        if((width > MIN_WIDTH) && (height > MIN_HEIGHT)){
            this.setSize(width, height);
        }


    }


    /**
     * Gives the expansion tasks and other callers holding this frame access to the main frame it
     * was opened from.
     */
    public MainFrame getMainFrame(){
        return mainFrame;
    }

    /**
     * Replaces the whole text of the keyword area; it does not start expansion or add anything.
     */
    public void setInputKeywordValue(String value){
        inputKeywordTextArea.setText(value);
    }


    /**
     * The spinner model holds int values, so getValue returns an Integer and the cast plus
     * unboxing is safe. The range is 1 to 100 with a starting value of 30, and the constructor
     * sets it to 30 again.
     */
    int getMushiKeywordMaxSpinnerValue(){
        return (Integer)mushiKeywordMaxSpinner.getValue();
    }

    /**
     * Same Integer cast as above; range 1 to 100, starting at 30 and set to 30 again in the
     * constructor.
     */
    int getRensouKeywordMaxSpinnerValue(){
        return (Integer)rensouKeywordMaxSpinner.getValue();
    }

    /**
     * Range 1 to 10 with the model starting at its maximum of 10, so an untouched spinner returns
     * 10.
     */
    int getKanrenKeywordMaxSpinnerValue(){
        return (Integer)kanrenKeywordMaxSpinner.getValue();
    }

    /**
     * Read once at the start of pickUpKeywordModule as the pass limit. The range is 0 to 3
     * starting at 0, and 0 means only the typed keywords are expanded, with no deeper pass.
     */
    int getDeepMaxSpinnerValue(){
        return (Integer)deepMaxSpinner.getValue();
    }

    /**
     * Range 1 to 10, starting at 3.
     */
    int getKanrenKeywordMoraMaxSpinnerValue(){
        return (Integer)kanrenKeywordMoraMaxSpinner.getValue();
    }

    //スペース挟んでの関連優先モード
    boolean getGetExWordWithSpace(){
        // Read live from the check box at each call rather than cached, so a change the user makes
        // takes effect on the next read.
        return isGetExWordWithSpaceCheckBox.isSelected();
    }

    //直接尻尾の関連ワード取得
    boolean getGetExWordDirect(){
        return isGetExWordDirectCheckBox.isSelected();
    }

    //関係ワード追加フラグ
    boolean getIsKeywordAddEx(){
        // This flag, or the one below, is what lets pickUpKeywordModule start the prediction task
        // for each keyword.
        return isKeywordAddEXCheckBox.isSelected();
    }

    //関係ワード(a - z、0 - 9など）追加フラグ
    boolean getIsKeywordAddMoreEx(){
        return isKeywordAddMoraEXCheckBox.isSelected();
    }

    //関係ワード(かな）追加フラグ
    boolean getIsKeywordAddMoreKana(){
        // pickUpKeywordModule does not read this flag itself; it is only exposed to callers
        // holding this frame.
        return isKeywordAddMoraKanaCheckBox.isSelected();
    }




    //直接入力でキーワード追加モジュール
    public void directInputKeywordModule(String srcText) {

        // Trimming removes leading and trailing blank lines and spaces, so input that is only
        // whitespace counts as empty and takes the dialog branch.
        String inputKeywordStr = srcText.trim();
        boolean stopFlag = false;

        if (!inputKeywordStr.isEmpty() && !stopFlag) {

            // The Java literal is a backslash followed by a newline, and as a regex it matches one
            // literal newline. Each LF-separated line therefore becomes one keyword; for example,
            // "a\n\nb" gives ["a", "", "b"].
            String[] keywords =
                    inputKeywordStr.split("\\\n");

            // One check box value governs both the merge of the typed array and the flag passed
            // with every add to the main frame.
            boolean isSameWordAddOff = isSameWordAddOffCheckBox.isSelected();

            if (isSameWordAddOff) {
                // When the flag is on, the split array is replaced by the result of
                // MyUtil.arrayMerge before any keyword is sent.
                keywords = MyUtil.arrayMerge(keywords);
            }

            //入力結果を見せない
            inputKeywordTextArea.setEnabled(false);

            String keyword = "";

            for (int i = 0; (i < keywords.length) && (!stopFlag); i++) {
                keyword = keywords[i];

                // Empty entries from consecutive newlines are skipped. In the example above, only
                // "a" and "b" reach the main frame.
                if (!keyword.isEmpty()) {

                    // Each keyword goes to the main frame as a BaseLine carrying the keyword text
                    // and the fixed -1 arguments, with the same flag used for the merge above.
                    mainFrame.addKeywordRowWithScroll(
                            new BaseLine(keyword, -1, -1f, -1, -1f),
                            isSameWordAddOff);
                }

            }

            inputKeywordTextArea.setEnabled(true);
        } else {
            // Reached when the trimmed input is empty; nothing is disabled or sent.
            MyUtil.infoDlg(this, "キーワードが未入力です", "キーワード入力チェック");
        }
    }



    //キーワード入力でキーワード追加モジュール
    public void pickUpKeywordModule(String srcText, boolean isAutoFillter) {

        String inputKeywordStr = srcText.trim();

        String keyword = "";
        boolean stopFlag = false;
        // Model row index where the keywords for the next pass begin. Each pass advances it past
        // the rows already used as input, so no row is expanded twice.
        int startRow = 0;

        if (!inputKeywordStr.isEmpty() && !stopFlag) {
            // Same newline split as in directInputKeywordModule; the first pass uses the typed
            // lines, and later passes use rows read back from the model.
            String[] keywords =
                    inputKeywordStr.split("\\\n");

            boolean isSameWordAddOff = isSameWordAddOffCheckBox.isSelected();
            if (isSameWordAddOff) {
                keywords = MyUtil.arrayMerge(keywords);
            }

            //入力結果を見せない
            inputKeywordTextArea.setEnabled(false);
            // The candidate table is disabled along with the text area for the whole run, which
            // may span several passes.
            pickUpWordTable.setEnabled(false);

            //最大再帰回数
            int deepMax = getDeepMaxSpinnerValue();
            //深さカウンタ
            int deep = 0;

            // The index is declared outside both loops because the inner for has no initializer;
            // it is reset to 0 after each pass so the next pass starts at the first of its new
            // keywords.
            int i = 0;
            // Suffix added to every progress message. It stays empty on the first pass; on pass 2
            // (deep 2) it becomes a newline, the number 2 and the fixed depth text.
            String opt = "";

            // One iteration of this loop is one pass over the current keyword array. It ends
            // either when stopFlag is raised by a failed task or when the depth limit is exceeded.
            while(!stopFlag){
                // For each keyword, up to three tasks run in a fixed order: prediction,
                // association, then the third source. Each later step is skipped once stopFlag is
                // set.
                for (; (i < keywords.length) && (!stopFlag); i++) {
                    keyword = keywords[i];

                    if (!keyword.isEmpty()) {

                        if(deep > 0){
                            opt = "\n" + deep + "階層掘り下げ処理";
                        }else{
                            opt = "";
                        }

                        //スレッディングキーワード入力
                        if ((isKeywordAddEXCheckBox.isSelected()
                                || isKeywordAddMoraEXCheckBox.isSelected())
                                && !stopFlag) {

                            // Both the gate above and this check must pass. At least one of the
                            // two expansion boxes and at least one of the two prediction source
                            // boxes must be checked, otherwise no prediction task is built.
                            if(isGoogleYosokuOnCheckBox.isSelected()
                                    || isYahooYosokuOnCheckBox.isSelected()){
                                // The task gets this frame, the keyword, both source flags and the
                                // current depth. The frame gives it access to the getters and the
                                // public add method defined here.
                                SearchKeywordInputCallable searchYosokuInputCallable
                                        = new SearchKeywordInputCallable(
                                                this, keyword,
                                                isGoogleYosokuOnCheckBox.isSelected(),
                                                isYahooYosokuOnCheckBox.isSelected(),
                                                deep);
                                try{
                                    // Each execute call handles one keyword for one source. Any
                                    // exception thrown out of it is treated as an abort: the
                                    // task's stopMe is called and stopFlag ends the inner and
                                    // outer loops. An exception from stopMe itself is ignored.
                                    ProgressDialog.execute(this,
                                            "関連予測ワードを追加中",
                                            "関連予測ワード追加中 ["
                                             + keyword + "] " + opt , searchYosokuInputCallable);

                                }catch(Exception ex){
                                    try{
                                        searchYosokuInputCallable.stopMe();
                                        // Raising the flag here also skips the remaining two tasks
                                        // for this keyword, because their conditions test
                                        // !stopFlag.
                                        stopFlag = true;
                                    }catch(Exception ex2){}
                                }

                            }



                        }



                        //スレッディング（連想ワード取得）
                        if (isKeywordRensouCheckBox.isSelected()
                                && !stopFlag){

                            // Runs only if the association box is checked and no earlier task
                            // failed. It receives the frame and keyword only, without the depth.
                            SearchRensouCallable searchRensouCallable
                                    =new SearchRensouCallable(this,keyword);

                            try{
                                // Same abort handling as the prediction step: an exception from
                                // execute stops the task and ends all further work.
                                ProgressDialog.execute(this,
                                    "連想ワードを追加中",
                                "連想ワード追加中 ["
                                 + keyword + "] " + opt , searchRensouCallable);
                            }catch(Exception ex){
                                try{
                                    searchRensouCallable.stopMe();
                                    stopFlag = true;
                                }catch(Exception ex2){}
                            }
                        }


                        //スレッディング（蟲眼鏡関連ワード取得）
                        if (isKeywordMushiCheckBox.isSelected()
                                && !stopFlag){

                            // Last task for the keyword, gated by its own check box and by
                            // stopFlag.
                            SearchMushiYahooCallable searchMushiYahooCallable
                                    =new SearchMushiYahooCallable(this,keyword);

                            try{
                                // Same abort handling again; after this step, the loop moves on to
                                // the next keyword.
                                ProgressDialog.execute(this,
                                    "蟲眼鏡ワード追加中",
                                "蟲眼鏡ワードを追加しています ["
                                 + keyword + "] " + opt , searchMushiYahooCallable);
                            }catch(Exception ex){
                                try{
                                    // After this, the for condition fails and the outer while
                                    // exits at its next check.
                                    searchMushiYahooCallable.stopMe();
                                    stopFlag = true;
                                }catch(Exception ex2){}
                            }

                        }

                    }
                }

                //2階層以上の場合の処理
                //キーワードリストの再取得
                keywords = getNowKeywords(startRow);
                // The next pass reads the rows added since the previous read. For example, with
                // deepMax 1: if pass one leaves 12 rows, keywords gets 12 entries and startRow
                // becomes 12. If pass two raises the total to 52, the next read returns rows 12 to
                // 51, startRow becomes 52, and the depth check then stops the loop.
                startRow = startRow + keywords.length;
                i = 0;
                // The depth counts finished passes. The read above happens even on the final pass,
                // just before the limit check breaks out.
                deep++;

                //最大階層に達したらループからぬける
                if(deep > deepMax){
                    // With the default deepMax of 0, deep becomes 1 after the first pass and the
                    // loop ends, so only the typed keywords are expanded. If a pass adds no rows,
                    // the next keyword array is empty and passes only increase deep until the
                    // limit is reached.
                    break;
                }

            }


            //入力結果を見る
            pickUpWordTable.setEnabled(true);
            // Both components are re-enabled whether the loop ended by the depth limit or by
            // stopFlag.
            inputKeywordTextArea.setEnabled(true);

        } else {
            // Same empty-input dialog as the direct path; no component was disabled on this
            // branch.
            MyUtil.infoDlg(this, "キーワードが未入力です", "キーワード入力チェック");
        }

    }


    /**
     * Same effect as setInputKeywordValue: the keyword area's whole text is replaced.
     */
    public void setKeywordTextField(String input) {
        inputKeywordTextArea.setText(input);
    }

    /**
     * Returns the shared model instance, not a copy, so rows the caller adds appear in this
     * frame's table.
     */
    public PickUpKeywordModel getPickUpKeywordModel() {
        return pickUpKeywordModel;
    }

    /**
     * This check box supplies the duplicate flag for the add-all button and the double-click. The
     * add-selected button uses isSameWordAddOffCheckBox instead.
     */
    public boolean getIsSameKeywordSkipCheckBox() {
        return isSameSkipCheckBox.isSelected();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any is configured, so the layout groups further down
        // can reference any field regardless of the order they are set up.
        isKeywordAddMoraKanaCheckBox = new javax.swing.JCheckBox();
        addTrendKeywordButton = new javax.swing.JButton();
        addSelectedKeywordButton = new javax.swing.JButton();
        inputKeywordTabbedPane = new javax.swing.JTabbedPane();
        inputKeywordPanel = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        isKeywordAddMoraEXCheckBox = new javax.swing.JCheckBox();
        isKeywordAddEXCheckBox = new javax.swing.JCheckBox();
        isKeywordMushiCheckBox = new javax.swing.JCheckBox();
        deepMaxSpinner = new javax.swing.JSpinner();
        jLabel16 = new javax.swing.JLabel();
        isKeywordRensouCheckBox = new javax.swing.JCheckBox();
        jLabel42 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        inputKeywordTextArea = new javax.swing.JTextArea();
        directAddandCloseButton = new javax.swing.JButton();
        addKeywordButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        isSameSkipCheckBox = new javax.swing.JCheckBox();
        jPanel22 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        isMushiAddTypeCheckBox = new javax.swing.JCheckBox();
        mushiKeywordMaxSpinner = new javax.swing.JSpinner();
        jLabel44 = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        isGetExWordWithSpaceCheckBox = new javax.swing.JCheckBox();
        kanrenKeywordMaxSpinner = new javax.swing.JSpinner();
        isGetExWordDirectCheckBox = new javax.swing.JCheckBox();
        jLabel19 = new javax.swing.JLabel();
        kanrenKeywordMoraMaxSpinner = new javax.swing.JSpinner();
        isGoogleYosokuOnCheckBox = new javax.swing.JCheckBox();
        isYahooYosokuOnCheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        isRensouAddTypeCheckBox = new javax.swing.JCheckBox();
        rensouKeywordMaxSpinner = new javax.swing.JSpinner();
        jLabel30 = new javax.swing.JLabel();
        jPanel32 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jSeparator10 = new javax.swing.JToolBar.Separator();
        resultMainListSelectedDeleteButton1 = new javax.swing.JButton();
        resultMainClearButton1 = new javax.swing.JButton();
        jSeparator12 = new javax.swing.JToolBar.Separator();
        resultMainSortOffButton2 = new javax.swing.JButton();
        jSeparator13 = new javax.swing.JToolBar.Separator();
        resultMainOutCSVButton1 = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        pickUpWordTable = new javax.swing.JTable();
        jLabel20 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        isSameWordAddOffCheckBox = new javax.swing.JCheckBox();
        closekeywordDialogButton = new javax.swing.JButton();

        isKeywordAddMoraKanaCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isKeywordAddMoraKanaCheckBox.setSelected(true);
        isKeywordAddMoraKanaCheckBox.setText("関連ワード（予測網羅 ひらがな）");
        isKeywordAddMoraKanaCheckBox.setFocusable(false);

        // With this setting, the window's close button does nothing by itself; the listener below
        // routes it to beforeClose, which empties the candidate model before the frame is
        // disposed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("キーワード入力");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Button that forwards every candidate row and then closes the frame.
        addTrendKeywordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/all_view.png"))); // NOI18N
        addTrendKeywordButton.setText("すべて追加して閉じる");
        addTrendKeywordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTrendKeywordButtonActionPerformed(evt);
            }
        });

        // Button that forwards only the selected candidate rows; the frame stays open.
        addSelectedKeywordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/add.png"))); // NOI18N
        addSelectedKeywordButton.setText("選択中ワードを追加");
        addSelectedKeywordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSelectedKeywordButtonActionPerformed(evt);
            }
        });

        inputKeywordPanel.setRequestFocusEnabled(false);

        jPanel24.setBorder(javax.swing.BorderFactory.createTitledBorder("キーワード拡張"));

        isKeywordAddMoraEXCheckBox.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        isKeywordAddMoraEXCheckBox.setSelected(true);
        isKeywordAddMoraEXCheckBox.setText("関連ワード（予測網羅[a - z] [0 - 9]）");
        isKeywordAddMoraEXCheckBox.setFocusable(false);

        isKeywordAddEXCheckBox.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        isKeywordAddEXCheckBox.setSelected(true);
        isKeywordAddEXCheckBox.setText("関連ワード(キーワード予測)");
        isKeywordAddEXCheckBox.setFocusable(false);

        isKeywordMushiCheckBox.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        isKeywordMushiCheckBox.setSelected(true);
        isKeywordMushiCheckBox.setText("蟲眼鏡ワード（Yahoo）");
        isKeywordMushiCheckBox.setFocusable(false);

        deepMaxSpinner.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        // Model arguments are initial value 0, minimum 0, maximum 3 and step 1; this caps
        // expansion at three extra passes.
        deepMaxSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 3, 1));

        jLabel16.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        jLabel16.setText("階層掘り下げる");

        isKeywordRensouCheckBox.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        isKeywordRensouCheckBox.setSelected(true);
        isKeywordRensouCheckBox.setText("連想ワード(はてな/kizashi)");
        isKeywordRensouCheckBox.setFocusable(false);

        javax.swing.GroupLayout jPanel24Layout = new javax.swing.GroupLayout(jPanel24);
        jPanel24.setLayout(jPanel24Layout);
        jPanel24Layout.setHorizontalGroup(
            jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel24Layout.createSequentialGroup()
                        .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel24Layout.createSequentialGroup()
                                .addComponent(deepMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel16))
                            .addComponent(isKeywordAddEXCheckBox))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel24Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(isKeywordRensouCheckBox)
                        .addGap(64, 64, 64))
                    .addGroup(jPanel24Layout.createSequentialGroup()
                        .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(isKeywordAddMoraEXCheckBox)
                            .addComponent(isKeywordMushiCheckBox))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel24Layout.setVerticalGroup(
            jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addComponent(isKeywordAddEXCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isKeywordAddMoraEXCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isKeywordMushiCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isKeywordRensouCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deepMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16))
                .addContainerGap(11, Short.MAX_VALUE))
        );

        jLabel42.setText("キーワード（改行区切りで複数）");

        inputKeywordTextArea.setColumns(20);
        inputKeywordTextArea.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 12));
        inputKeywordTextArea.setRows(4);
        inputKeywordTextArea.setTabSize(4);
        // The text area uses MainFrame's static popup menu, so it shares one instance with
        // whatever else in the main frame installs it.
        inputKeywordTextArea.setComponentPopupMenu(MainFrame.dtcp);
        jScrollPane1.setViewportView(inputKeywordTextArea);

        directAddandCloseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/add.png"))); // NOI18N
        directAddandCloseButton.setText("拡張なしで追加");
        // Sends the typed lines to the main frame without expansion.
        directAddandCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directAddandCloseButtonActionPerformed(evt);
            }
        });

        addKeywordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/magnifier.png"))); // NOI18N
        addKeywordButton.setText("キーワード拡張ピックアップ");
        // Starts the expansion loop on the typed lines.
        addKeywordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addKeywordButtonActionPerformed(evt);
            }
        });

        clearButton.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        clearButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/clear.gif"))); // NOI18N
        clearButton.setText("クリア");
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        isSameSkipCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        // Checked by default, so the add-all button and the double-click skip duplicates unless
        // the user unchecks it.
        isSameSkipCheckBox.setSelected(true);
        isSameSkipCheckBox.setText("すでに結果にあるワードは追加しない");

        javax.swing.GroupLayout inputKeywordPanelLayout = new javax.swing.GroupLayout(inputKeywordPanel);
        inputKeywordPanel.setLayout(inputKeywordPanelLayout);
        inputKeywordPanelLayout.setHorizontalGroup(
            inputKeywordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputKeywordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputKeywordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jPanel24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addKeywordButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(inputKeywordPanelLayout.createSequentialGroup()
                        .addComponent(directAddandCloseButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(clearButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(inputKeywordPanelLayout.createSequentialGroup()
                        .addGroup(inputKeywordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(isSameSkipCheckBox)
                            .addComponent(jLabel42))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        inputKeywordPanelLayout.setVerticalGroup(
            inputKeywordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputKeywordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel42)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputKeywordPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(directAddandCloseButton)
                    .addComponent(clearButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isSameSkipCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(addKeywordButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel24, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // First tab: keyword entry and the switches that choose which expansion steps run.
        inputKeywordTabbedPane.addTab("入力", new javax.swing.ImageIcon(getClass().getResource("/scouter/add.png")), inputKeywordPanel); // NOI18N

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("蟲眼鏡ワード設定"));

        isMushiAddTypeCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isMushiAddTypeCheckBox.setText("元キーワード + 連想の複合キーワード形式で抽出");
        isMushiAddTypeCheckBox.setFocusable(false);

        mushiKeywordMaxSpinner.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        // Model arguments are initial value 30, minimum 1, maximum 100 and step 1, matching the
        // range shown on its label.
        mushiKeywordMaxSpinner.setModel(new javax.swing.SpinnerNumberModel(30, 1, 100, 1));
        mushiKeywordMaxSpinner.setFocusable(false);

        jLabel44.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        jLabel44.setText("最大ピックアップ数 (1-100)");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isMushiAddTypeCheckBox)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(mushiKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel44)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mushiKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel44))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isMushiAddTypeCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel25.setBorder(javax.swing.BorderFactory.createTitledBorder("関連ワード設定"));

        isGetExWordWithSpaceCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isGetExWordWithSpaceCheckBox.setSelected(true);
        isGetExWordWithSpaceCheckBox.setText("元キーワード＋スペースを挟んでの予測ワード");
        isGetExWordWithSpaceCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isGetExWordWithSpaceCheckBoxActionPerformed(evt);
            }
        });

        kanrenKeywordMaxSpinner.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        // Starts at its maximum of 10 within 1 to 10.
        kanrenKeywordMaxSpinner.setModel(new javax.swing.SpinnerNumberModel(10, 1, 10, 1));

        isGetExWordDirectCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isGetExWordDirectCheckBox.setSelected(true);
        isGetExWordDirectCheckBox.setText("元キーワードに直接つづく文字での予測ワード");

        jLabel19.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        jLabel19.setText("関連ワード（a-z網羅）の取得数(1-10)");

        kanrenKeywordMoraMaxSpinner.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        // Starts at 3 within 1 to 10.
        kanrenKeywordMoraMaxSpinner.setModel(new javax.swing.SpinnerNumberModel(3, 1, 10, 1));

        isGoogleYosokuOnCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isGoogleYosokuOnCheckBox.setSelected(true);
        isGoogleYosokuOnCheckBox.setText("Google入力予測利用");

        isYahooYosokuOnCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isYahooYosokuOnCheckBox.setText("Yahoo入力予測利用");

        jLabel3.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        jLabel3.setText("関連ワード（基本）の取得数(1-10)");

        javax.swing.GroupLayout jPanel25Layout = new javax.swing.GroupLayout(jPanel25);
        jPanel25.setLayout(jPanel25Layout);
        jPanel25Layout.setHorizontalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel25Layout.createSequentialGroup()
                        .addComponent(kanrenKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3))
                    .addGroup(jPanel25Layout.createSequentialGroup()
                        .addComponent(kanrenKeywordMoraMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel19))
                    .addComponent(isGetExWordDirectCheckBox)
                    .addComponent(isGoogleYosokuOnCheckBox)
                    .addComponent(isYahooYosokuOnCheckBox)
                    .addComponent(isGetExWordWithSpaceCheckBox))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel25Layout.setVerticalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addComponent(isGoogleYosokuOnCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isYahooYosokuOnCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isGetExWordDirectCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isGetExWordWithSpaceCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kanrenKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kanrenKeywordMoraMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addContainerGap())
        );

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("連想ワード設定"));

        isRensouAddTypeCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        isRensouAddTypeCheckBox.setText("元キーワード + 連想の複合キーワード形式で抽出");
        isRensouAddTypeCheckBox.setFocusable(false);

        rensouKeywordMaxSpinner.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        // Model arguments are 30, 1, 100 and 1, matching the range shown on its label.
        rensouKeywordMaxSpinner.setModel(new javax.swing.SpinnerNumberModel(30, 1, 100, 1));
        rensouKeywordMaxSpinner.setFocusable(false);

        jLabel30.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        jLabel30.setText("最大ピックアップ数 (1-100)");

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isRensouAddTypeCheckBox)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(rensouKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel30)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rensouKeywordMaxSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel30))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(isRensouAddTypeCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel22Layout = new javax.swing.GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
            jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel25, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel22Layout.setVerticalGroup(
            jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel25, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // Second tab: the counts and options read by the getters at the top of the class.
        inputKeywordTabbedPane.addTab("キーワード拡張設定", new javax.swing.ImageIcon(getClass().getResource("/scouter/wrench.png")), jPanel22); // NOI18N

        // Toolbar with delete, clear, unsort and CSV actions for the candidate table; it is fixed
        // in place, not floatable.
        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);
        jToolBar3.add(jSeparator10);

        resultMainListSelectedDeleteButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_row_delete.png"))); // NOI18N
        resultMainListSelectedDeleteButton1.setToolTipText("選択中のキーワード削除");
        resultMainListSelectedDeleteButton1.setFocusable(false);
        resultMainListSelectedDeleteButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resultMainListSelectedDeleteButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resultMainListSelectedDeleteButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultMainListSelectedDeleteButton1ActionPerformed(evt);
            }
        });
        // Deletes the selected candidate rows through MyTableUtil, passing the sorter so view
        // indexes can be mapped.
        jToolBar3.add(resultMainListSelectedDeleteButton1);

        resultMainClearButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_delete.png"))); // NOI18N
        resultMainClearButton1.setToolTipText("表のクリア");
        resultMainClearButton1.setFocusable(false);
        resultMainClearButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resultMainClearButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resultMainClearButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultMainClearButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resultMainClearButton1);
        jToolBar3.add(jSeparator12);

        resultMainSortOffButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_sort_off.png"))); // NOI18N
        resultMainSortOffButton2.setToolTipText("表のソート解除");
        resultMainSortOffButton2.setFocusable(false);
        resultMainSortOffButton2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resultMainSortOffButton2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resultMainSortOffButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultMainSortOffButton2ActionPerformed(evt);
            }
        });
        jToolBar3.add(resultMainSortOffButton2);
        jToolBar3.add(jSeparator13);

        resultMainOutCSVButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        resultMainOutCSVButton1.setToolTipText("CSVファイル出力");
        resultMainOutCSVButton1.setFocusable(false);
        resultMainOutCSVButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resultMainOutCSVButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resultMainOutCSVButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultMainOutCSVButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(resultMainOutCSVButton1);

        pickUpWordTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10));
        // The model and sorter created in the constructor are installed here, which is why they
        // must be non-null before this method runs.
        pickUpWordTable.setModel(pickUpKeywordModel);
        // Cell selection lets the user pick individual cells; getSelectedRows still reports each
        // row that has a selected cell.
        pickUpWordTable.setCellSelectionEnabled(true);
        // The table uses MainFrame's static tablePopupMenu.
        pickUpWordTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        pickUpWordTable.setRowSorter(sorterPickUp);
        // Double-click on the keyword column forwards that row to the main frame; see
        // pickUpWordTableMouseClicked.
        pickUpWordTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pickUpWordTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(pickUpWordTable);

        jLabel20.setForeground(new java.awt.Color(0, 51, 255));
        jLabel20.setText("※ダブルクリックでもワード追加できます");

        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/magnifier.png"))); // NOI18N
        jLabel10.setText("キーワード拡張結果");

        javax.swing.GroupLayout jPanel32Layout = new javax.swing.GroupLayout(jPanel32);
        jPanel32.setLayout(jPanel32Layout);
        jPanel32Layout.setHorizontalGroup(
            jPanel32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel32Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addGroup(jPanel32Layout.createSequentialGroup()
                        .addGroup(jPanel32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel32Layout.createSequentialGroup()
                                .addComponent(jLabel10)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 170, Short.MAX_VALUE)
                                .addComponent(jLabel20))
                            .addGroup(jPanel32Layout.createSequentialGroup()
                                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        jPanel32Layout.setVerticalGroup(
            jPanel32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel32Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(jLabel20))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel7.setBackground(new java.awt.Color(0, 0, 0));

        jLabel14.setBackground(new java.awt.Color(0, 0, 0));
        jLabel14.setFont(new java.awt.Font("MS UI Gothic", 1, 10));
        jLabel14.setForeground(new java.awt.Color(255, 255, 255));
        jLabel14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/t_keyword_input.png"))); // NOI18N

        jLabel12.setFont(new java.awt.Font("MS UI Gothic", 0, 10));
        jLabel12.setForeground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("改行で複数ワード");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel12)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel12))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Duplicate flag for the direct add, the add-selected button and the merge of typed lines
        // in both modules.
        isSameWordAddOffCheckBox.setSelected(true);
        isSameWordAddOffCheckBox.setText("追加先で重複ワードは追加しない");
        isSameWordAddOffCheckBox.setFocusable(false);

        closekeywordDialogButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/cancel.png"))); // NOI18N
        closekeywordDialogButton.setText("閉じる");
        closekeywordDialogButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closekeywordDialogButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane has a fixed width of 272, so only the candidate panel grows when the
        // frame is widened by the constructor's resize.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(isSameWordAddOffCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addSelectedKeywordButton)
                        .addGap(2, 2, 2)
                        .addComponent(addTrendKeywordButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closekeywordDialogButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(inputKeywordTabbedPane, javax.swing.GroupLayout.PREFERRED_SIZE, 272, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel32, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(inputKeywordTabbedPane)
                    .addComponent(jPanel32, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isSameWordAddOffCheckBox)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(addSelectedKeywordButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addTrendKeywordButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(closekeywordDialogButton))
                .addContainerGap())
        );

        // Sizes the frame to the layout's preferred size; the constructor packs again after
        // setting the renderer and icon.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only path by which the window's close button takes effect, given DO_NOTHING_ON_CLOSE.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        beforeClose();
    }//GEN-LAST:event_formWindowClosing

    private void addTrendKeywordButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addTrendKeywordButtonActionPerformed

        // Loops over the model's row count but reads each value through the table, which uses view
        // order. The rows therefore go to the main frame in the displayed sort order, with
        // duplicates governed by isSameSkipCheckBox.
        for (int i = 0; i < pickUpKeywordModel.getRowCount(); i++) {
            mainFrame.addKeywordRowWithScroll(new BaseLine(((String) pickUpWordTable.getValueAt(i, 0)), -1, -1f, -1, -1f), isSameSkipCheckBox.isSelected());
        }

        //閉じる前にリスト内容を削除
        beforeClose();
    }//GEN-LAST:event_addTrendKeywordButtonActionPerformed

    private void addSelectedKeywordButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSelectedKeywordButtonActionPerformed

        // These are view indexes; they must be converted through the sorter before they can be
        // used with the model.
        int[] rows = pickUpWordTable.getSelectedRows();
        int max = rows.length;

        // With nothing selected, an info dialog is shown and nothing is added.
        if (max <= 0) {
            MyUtil.infoDlg(pickUpWordTable.getParent(),
                    "対象行が選択されていません",
                    "選択なし");
        } else {
            //選択行を末尾から順にメインへ追加
            int modelRow = 0;

            // The selection is walked from last to first. For example, selected view rows [1, 4,
            // 7] are sent as 7, then 4, then 1.
            for (int i = (max - 1); i >= 0; i--) {
                if (rows[i] >= 0) {

                    // The sorter is created in the constructor, so the first branch is taken; the
                    // else branch treats view and model indexes as equal.
                    if (sorterPickUp != null) {
                        modelRow = sorterPickUp.convertRowIndexToModel(rows[i]);
                    } else {
                        modelRow = rows[i];
                    }

                    if (modelRow >= 0) {
                        // The value is read from the model at the converted index, so the row sent
                        // matches the row the user selected even after sorting.
                        mainFrame.addKeywordRowWithScroll(new BaseLine(((String) pickUpKeywordModel.getValueAt(modelRow, 0)), -1, -1f, -1, -1f), isSameWordAddOffCheckBox.isSelected());
                    }
                }
            }

        }

    }//GEN-LAST:event_addSelectedKeywordButtonActionPerformed

    private void directAddandCloseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_directAddandCloseButtonActionPerformed

        // The trim here and the one inside the module remove the same whitespace; empty input ends
        // in the module's dialog.
        directInputKeywordModule(inputKeywordTextArea.getText().trim());
        // The keyword area is cleared after the call returns, even when the module only showed the
        // empty-input dialog. The frame stays open.
        inputKeywordTextArea.setText("");

    }//GEN-LAST:event_directAddandCloseButtonActionPerformed

    private void addKeywordButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addKeywordButtonActionPerformed

        // The boolean argument is passed as false; the module's behavior is determined by the
        // check boxes read inside it.
        pickUpKeywordModule(inputKeywordTextArea.getText().trim(), false);

    }//GEN-LAST:event_addKeywordButtonActionPerformed

    private void isGetExWordWithSpaceCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_isGetExWordWithSpaceCheckBoxActionPerformed
    }//GEN-LAST:event_isGetExWordWithSpaceCheckBoxActionPerformed

    /**
     * Candidate table toolbar actions: delete selected, clear all, reset sort and CSV export.
     */
    private void resultMainListSelectedDeleteButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resultMainListSelectedDeleteButton1ActionPerformed

        //表中の選択行削除モジュール
        MyTableUtil.deleteTableLine(pickUpWordTable, pickUpKeywordModel, sorterPickUp);
    }//GEN-LAST:event_resultMainListSelectedDeleteButton1ActionPerformed

    /**
     * Empties the candidate table through MyTableUtil. The next expansion run starts from an empty
     * model, and its depth passes begin reading at row 0.
     */
    private void resultMainClearButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resultMainClearButton1ActionPerformed

        //表リストクリアモジュール
        MyTableUtil.clearTable(pickUpWordTable, pickUpKeywordModel);
    }//GEN-LAST:event_resultMainClearButton1ActionPerformed

    private void resultMainSortOffButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resultMainSortOffButton2ActionPerformed
        // Null sort keys return the view to model order, so view indexes equal model indexes again
        // until the next header click.
        sorterPickUp.setSortKeys(null);
    }//GEN-LAST:event_resultMainSortOffButton2ActionPerformed

    private void resultMainOutCSVButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resultMainOutCSVButton1ActionPerformed
        // Exports the candidate table through CSVWriteDialogEx using the Windows-31J charset name,
        // with this frame passed as the first argument.
        CSVWriteDialogEx.csvWriteFromTable(this, pickUpWordTable, pickUpKeywordModel, "Windows-31J", " ", false, null);
    }//GEN-LAST:event_resultMainOutCSVButton1ActionPerformed

    private void pickUpWordTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_pickUpWordTableMouseClicked
        // Only a left-button click with a click count of exactly 2 is handled; a triple-click
        // reports 3 and is ignored.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            // ダブルクリックを検出
            if (evt.getClickCount() == 2) {

                Point point = evt.getPoint();
                // col is a view column index, so 0 means whichever column is currently displayed
                // first.
                int col = pickUpWordTable.columnAtPoint(point);
                int row = pickUpWordTable.rowAtPoint(point);

                //キーワード列のみ対象
                if (col == 0) {
                    //キーワード追加
                    try {
                        // A click below the last row gives row -1, which the sorter rejects with
                        // an IndexOutOfBoundsException. The empty catch absorbs it, so such a
                        // click adds nothing.
                        int modelRow = sorterPickUp.convertRowIndexToModel(row);
                        if (modelRow >= 0) {
                            // Reads the keyword from the model at the converted index and sends it
                            // with the isSameSkipCheckBox flag, the same flag the add-all button
                            // uses.
                            mainFrame.addKeywordRowWithScroll(new BaseLine(((String) pickUpKeywordModel.getValueAt(modelRow, 0)), -1, -1f, -1, -1f), isSameSkipCheckBox.isSelected());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }//GEN-LAST:event_pickUpWordTableMouseClicked

    private void closekeywordDialogButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closekeywordDialogButtonActionPerformed
        // The close button, the window's close button and the add-all button all end in
        // beforeClose.
        beforeClose();
    }//GEN-LAST:event_closekeywordDialogButtonActionPerformed

    private void clearButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        // Only the keyword area is cleared; the candidate table keeps its rows.
        inputKeywordTextArea.setText("");
    }//GEN-LAST:event_clearButtonActionPerformed

    /**
     * Shared close routine. Emptying the model first means a frame shown again starts with no
     * leftover candidates.
     */
    private void beforeClose() {
        // setRowCount(0) removes every row in one call and notifies the table, so the view and
        // sorter follow.
        pickUpKeywordModel.setRowCount(0);
        this.setVisible(false);
        // dispose releases the native window resources; standard AWT allows the same frame to be
        // shown again later with setVisible(true).
        dispose();
    }

    /**
     * Appends one candidate row to this frame's model and scrolls it into view, returning false
     * when it was skipped as a duplicate. It is synchronized on this frame, so concurrent callers
     * add rows one at a time.
     */
    public synchronized boolean addKeywordRowWithScroll(PickUpKeywordLine line,
            boolean isSameWordAddSkip) {

        if (isSameWordAddSkip) {
            String word = line.getKey();

            // Linear scan over every model row, comparing keys without regard to case. For
            // example, with "Java" already present, an incoming "JAVA" returns false and nothing
            // is added.
            for (int i = 0; i < pickUpKeywordModel.getRowCount(); i++) {
                if (pickUpKeywordModel.getLine(i).getKey().equalsIgnoreCase(word)) {
                    return false;
                }
            }

        }

        // The new line always lands at the end of the model, which is what lets getNowKeywords
        // take the rows from startRow onward as a pass's new results.
        pickUpKeywordModel.addLine(line);

        // When the table is sorted, the last model row can sit anywhere in the view, so its view
        // index is looked up before scrolling.
        int i = sorterPickUp.convertRowIndexToView(pickUpKeywordModel.getRowCount() - 1);

        //追加した行までスクロール
        Rectangle r = pickUpWordTable.getCellRect(i, 0, true);
        // Scrolls the table so the cell at column 0 of the new row becomes visible.
        pickUpWordTable.scrollRectToVisible(r);

        // True means the row was appended; false comes only from the duplicate check above.
        return true;
    }

    /**
     * Row count of the model, not the view; both match because no filter is set on the sorter
     * here.
     */
    int getResultRowCount() {
        return pickUpKeywordModel.getRowCount();
    }

    /**
     * Builds the keyword array for the next expansion pass from the model's first column, starting
     * at startRow. A startRow at or beyond the row count gives an empty array, so that pass does
     * no work.
     */
    private String[] getNowKeywords(int startRow) {
        //文字列リスト
        ArrayList<String> arrayList = new ArrayList<String>();
        int imax = getResultRowCount();

        for (int i = startRow; i < imax; i++) {
            // Values are read in model order, which is the order of appending, and cast to String;
            // column 0 holds the keyword.
            arrayList.add((String) pickUpKeywordModel.getValueAt(i, 0));
        }

        // Passing a zero-length array lets toArray allocate a correctly sized String array.
        return arrayList.toArray(new String[0]);
    }

    // 変数宣言 - 編集不可
    private javax.swing.JButton addKeywordButton;
    private javax.swing.JButton addSelectedKeywordButton;
    private javax.swing.JButton addTrendKeywordButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JButton closekeywordDialogButton;
    /**
     * Public, so code outside the frame can read the pass limit directly, as well as through
     * getDeepMaxSpinnerValue.
     */
    public javax.swing.JSpinner deepMaxSpinner;
    private javax.swing.JButton directAddandCloseButton;
    private javax.swing.JPanel inputKeywordPanel;
    private javax.swing.JTabbedPane inputKeywordTabbedPane;
    /**
     * Private; outside code sets its text through setInputKeywordValue or setKeywordTextField.
     */
    private javax.swing.JTextArea inputKeywordTextArea;
    public javax.swing.JCheckBox isGetExWordDirectCheckBox;
    public javax.swing.JCheckBox isGetExWordWithSpaceCheckBox;
    public javax.swing.JCheckBox isGoogleYosokuOnCheckBox;
    public javax.swing.JCheckBox isKeywordAddEXCheckBox;
    public javax.swing.JCheckBox isKeywordAddMoraEXCheckBox;
    public javax.swing.JCheckBox isKeywordAddMoraKanaCheckBox;
    public javax.swing.JCheckBox isKeywordMushiCheckBox;
    public javax.swing.JCheckBox isKeywordRensouCheckBox;
    public javax.swing.JCheckBox isMushiAddTypeCheckBox;
    public javax.swing.JCheckBox isRensouAddTypeCheckBox;
    public javax.swing.JCheckBox isSameSkipCheckBox;
    /**
     * Public, so code holding this frame can read the same duplicate flag that the direct add and
     * add-selected paths use.
     */
    public javax.swing.JCheckBox isSameWordAddOffCheckBox;
    public javax.swing.JCheckBox isYahooYosokuOnCheckBox;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel44;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator10;
    private javax.swing.JToolBar.Separator jSeparator12;
    private javax.swing.JToolBar.Separator jSeparator13;
    private javax.swing.JToolBar jToolBar3;
    public javax.swing.JSpinner kanrenKeywordMaxSpinner;
    public javax.swing.JSpinner kanrenKeywordMoraMaxSpinner;
    public javax.swing.JSpinner mushiKeywordMaxSpinner;
    /**
     * Private; outside code reaches the rows through the public model and sorter instead of the
     * table.
     */
    private javax.swing.JTable pickUpWordTable;
    public javax.swing.JSpinner rensouKeywordMaxSpinner;
    private javax.swing.JButton resultMainClearButton1;
    private javax.swing.JButton resultMainListSelectedDeleteButton1;
    private javax.swing.JButton resultMainOutCSVButton1;
    private javax.swing.JButton resultMainSortOffButton2;
    // 変数宣言 - ここまで
}
