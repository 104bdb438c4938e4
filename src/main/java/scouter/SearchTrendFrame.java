/*
 * A Swing window that collects trending words from the sources the user ticks, shows them in a
 * sortable table, and passes chosen words to the main frame's keyword list or its keyword-input
 * window. The constructor builds one PickUpKeywordModel and its TableRowSorter, and the table
 * shows that shared model through the sorter. The start button hands this frame and the main frame
 * to a SearchTrendCallable run under a ProgressDialog. The getters expose the ticked sources,
 * depth spinners and skip option, and addKeywordRowWithScroll appends collected rows. Each of the
 * four closing actions ends in beforeClose, which empties the model before hiding and disposing
 * the window.
 */
package scouter;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableRowSorter;

/**
 * トレンドワードを取得して一覧表示し、キーワードとして追加するフレーム
 */
public class SearchTrendFrame extends javax.swing.JFrame {

    // フレームの実体への参照（インスタンス共有！）
    private MainFrame mainFrame = null;

    // テーブル編集ポップアップメニュー
    TablePopupMenu tablePopupMenu = new TablePopupMenu();

    // 検索結果別窓
    BackLinkResultPanel backLinkResultPanel = null;

    // テーブル用モデルクラス
    public PickUpKeywordModel pickUpKeywordModel = null;
    // ソータークラス
    public TableRowSorter sorterPickUp = null;


    // 描画上の最小フレームサイズ
    private final int MIN_WIDTH = 834;
    /**
     * Lower limits for the screen-based resize in the constructor: the frame takes 70% of the
     * screen only when both that width and that height are strictly larger than these; otherwise
     * it keeps the size that pack() gave it.
     */
    private final int MIN_HEIGHT = 482;

    // コンストラクタ
    public SearchTrendFrame(MainFrame argMainFrame) {
        // Creates the frame with default settings; nothing is visible until a caller shows it.
        super();

        // The look and feel is set before any component exists, so the components built later by
        // initComponents pick it up from the start. updateComponentTreeUI refreshes the
        // still-empty frame itself.
        try {
            //ルックアンドフィールを「Windows」風に設定
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            // コンポーネントにルックアンドフィールを反映
            SwingUtilities.updateComponentTreeUI(SearchTrendFrame.this);
        } catch (Exception e1) {
            // If the Windows look and feel cannot be loaded, the failure is only logged and
            // construction goes on with whatever look and feel is already active.
            Logger.getLogger(SearchTrendFrame.class.getName()).log(Level.SEVERE, null, e1);
        }


        // 先にメインフレームの参照を保持
        mainFrame = argMainFrame;

        // テーブル関連を実体化
        pickUpKeywordModel = new PickUpKeywordModel();
        // The model and sorter must exist before initComponents, because it calls
        // trendWordTable.setModel(pickUpKeywordModel) and setRowSorter(sorterPickUp);
        // JTable.setModel rejects a null model with IllegalArgumentException. The sorter wraps the
        // same model instance, so view rows and model rows can be converted both ways.
        sorterPickUp = new TableRowSorter<PickUpKeywordModel>(pickUpKeywordModel);


        // Builds every widget, wires the listeners and packs the frame; the table, spinners and
        // checkboxes used below exist only after this call.
        initComponents();


        // ストライプ表示を適用
        trendWordTable.setDefaultRenderer(Object.class, MainFrame.stripeTableRenderer);


        // フレームアイコン設定
        this.setIconImage(MainFrame.iconIcon.getImage());


        // チェックボックスの状態をスピナーの有効状態に反映する
        trendSpinner.setEnabled(isTrendYosokuCheckBox.isSelected());
        // Needed once here because initComponents ticks isTrendMushiCheckBox before its item
        // listener is attached, so no event fires for it. The result is that the prediction
        // spinner starts disabled (its box starts unticked) and the magnifier spinner starts
        // enabled. After this, the two item listeners keep each spinner matched to its box.
        trendMushiSpinner.setEnabled(isTrendMushiCheckBox.isSelected());

        // フレームを画面に合ったサイズにリサイズ
        pack();
        // The size comes from the default screen device's current display mode, so on a
        // multi-monitor setup only that screen's resolution counts.
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        DisplayMode displayMode = environment.getDefaultScreenDevice().getDisplayMode();
        // Example: a 1920x1080 display gives 1344x756, which passes both limits, so the frame is
        // resized to that. A 1024x768 display gives 716x537; 716 is not above 834, so the packed
        // size stays.
        int width = (int) (displayMode.getWidth() * 0.7);
        int height = (int) (displayMode.getHeight() * 0.7);
        // Both dimensions must exceed their minimums; a screen wide enough but too short keeps the
        // packed size too.
        if (width > MIN_WIDTH && height > MIN_HEIGHT) {
            setSize(width, height);
        }

    }




    ////////////////////////////////////////////////////////////////// トレンド取得アーキテクチャ部

    /**
     * 重い処理部分のaction
     */
    public void startTrendPickUp() {

        // ログ書き出し
        mainFrame.setInfo("[トレンドワード] 取得開始");

        // メイン起動クラス用意
        SearchTrendCallable callable = new SearchTrendCallable(mainFrame, this);

        // ProgressDialog.execute runs the callable under a dialog titled for collecting trend
        // words, with the frame as its owner.
        try {
            // Any exception thrown out of execute stops the callable so collection does not go on
            // after a failure. The exception itself is not reported here.
            ProgressDialog.execute(this,
                    "トレンドワード収集中",
                    "トレンドワードを追加しています", callable);
        } catch (Exception ex) {
            // 例外が起きた場合は処理を停止する
            try {
                // stopMe is best effort: an error while stopping is swallowed, so startTrendPickUp
                // never throws to the button handler.
                callable.stopMe();
            } catch (Exception exx) {
            }
        }
    }

    /**
     * The spinner uses SpinnerNumberModel(1, 0, 3, 1) with an Integer start value, so getValue
     * returns an Integer in 0..3 and the cast holds. Both depth getters return the value even when
     * the matching spinner is disabled; the public checkboxes show whether the option is on.
     */
    int getTrendSpinnerValue() {
        return ((Integer) (trendSpinner.getValue())).intValue();
    }
    int getTrendMushiSpinnerValue() {
        return ((Integer) (trendMushiSpinner.getValue())).intValue();
    }
    /**
     * Returns the same model instance the table shows, so rows added through it appear in the
     * table at once.
     */
    public PickUpKeywordModel getPickUpKeywordModel() {
        return pickUpKeywordModel;
    }

    /**
     * Each source getter reads the live state of its checkbox at call time. Only the Yahoo daily
     * source is ticked when the frame opens, so with no user change every other getter returns
     * false.
     */
    public boolean getTrend_GooCheckBox() {
        return trend_GooCheckBox.isSelected();
    }

    public boolean getTrend_GoogleCheckBox() {
        return trend_GoogleCheckBox.isSelected();
    }

    public boolean getTrend_KizashiCheckBox() {
        return trend_KizashiCheckBox.isSelected();
    }

    public boolean getTrend_YahooCheckBox() {
        return trend_YahooCheckBox.isSelected();
    }

    public boolean getTrend_Yahoo_10MinCheckBox() {
        return trend_Yahoo_10MinCheckBox.isSelected();
    }

    public boolean getTrend_Yahoo_DailyCheckBox() {
        return trend_Yahoo_DailyCheckBox.isSelected();
    }

    public boolean getTrend_UserLocalWikiCheckBox() {
        return trend_UserLocalWikiCheckBox.isSelected();
    }

    /**
     * Reads the "skip words already in the list" box, which starts ticked. It is separate from
     * isSameTrendWordAddOffCheckBox1, which controls duplicates at the destination when words are
     * sent to the main frame.
     */
    public boolean getIsSameKeywordSkipCheckBox() {
        return isSameSkipCheckBox.isSelected();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are created first and configured afterwards, because the GroupLayouts further
        // down reference several of them together.
        searchURLCloseButton = new javax.swing.JButton();
        jPanel17 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        trend_GooCheckBox = new javax.swing.JCheckBox();
        trend_KizashiCheckBox = new javax.swing.JCheckBox();
        trend_YahooCheckBox = new javax.swing.JCheckBox();
        trend_Yahoo_10MinCheckBox = new javax.swing.JCheckBox();
        trend_Yahoo_DailyCheckBox = new javax.swing.JCheckBox();
        trend_GoogleCheckBox = new javax.swing.JCheckBox();
        trend_UserLocalWikiCheckBox = new javax.swing.JCheckBox();
        jPanel28 = new javax.swing.JPanel();
        trendSpinner = new javax.swing.JSpinner();
        jLabel10 = new javax.swing.JLabel();
        isTrendYosokuCheckBox = new javax.swing.JCheckBox();
        jToolBar3 = new javax.swing.JToolBar();
        jSeparator10 = new javax.swing.JToolBar.Separator();
        resultMainListSelectedDeleteButton1 = new javax.swing.JButton();
        resultMainClearButton1 = new javax.swing.JButton();
        jSeparator12 = new javax.swing.JToolBar.Separator();
        resultMainSortOffButton2 = new javax.swing.JButton();
        jSeparator13 = new javax.swing.JToolBar.Separator();
        resultMainOutCSVButton1 = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        trendWordTable = new javax.swing.JTable();
        startPickUpButton = new javax.swing.JButton();
        isSameSkipCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        trendMushiSpinner = new javax.swing.JSpinner();
        jLabel11 = new javax.swing.JLabel();
        isTrendMushiCheckBox = new javax.swing.JCheckBox();
        jPanel27 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        isSameTrendWordAddOffCheckBox1 = new javax.swing.JCheckBox();
        addTrendKeywordButton = new javax.swing.JButton();
        addSelectedKeywordButton = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        // The window system never closes the frame itself; the windowClosing listener below routes
        // the close request to beforeClose, so the table is emptied and the frame disposed on that
        // path as well.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("トレンドサーチ");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        searchURLCloseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/close.png"))); // NOI18N
        searchURLCloseButton.setText("閉じる");
        searchURLCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchURLCloseButtonActionPerformed(evt);
            }
        });

        jPanel17.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("トレンドワード取得先"));

        trend_GooCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        trend_GooCheckBox.setText("goo ウェブ検索最新キーワード");
        trend_GooCheckBox.setFocusable(false);

        trend_KizashiCheckBox.setText("kizashi");
        trend_KizashiCheckBox.setFocusable(false);

        trend_YahooCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        trend_YahooCheckBox.setText("Yahoo 急上昇ワード ピックアップ");
        trend_YahooCheckBox.setFocusable(false);

        trend_Yahoo_10MinCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        trend_Yahoo_10MinCheckBox.setText("最新Yahoo!検索データ10分毎");
        trend_Yahoo_10MinCheckBox.setFocusable(false);

        trend_Yahoo_DailyCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        // The only source ticked by default.
        trend_Yahoo_DailyCheckBox.setSelected(true);
        trend_Yahoo_DailyCheckBox.setText("Yahoo 急上昇ワード デイリー");
        trend_Yahoo_DailyCheckBox.setFocusable(false);

        trend_GoogleCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        trend_GoogleCheckBox.setText("Google トレンド - 急上昇ワード");
        trend_GoogleCheckBox.setFocusable(false);

        trend_UserLocalWikiCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        trend_UserLocalWikiCheckBox.setText("ユーザーローカルWikipediaトレンド");
        trend_UserLocalWikiCheckBox.setFocusable(false);

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(trend_Yahoo_10MinCheckBox)
                            .addComponent(trend_GoogleCheckBox))
                        .addContainerGap(29, Short.MAX_VALUE))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(trend_UserLocalWikiCheckBox)
                            .addComponent(trend_YahooCheckBox)
                            .addComponent(trend_Yahoo_DailyCheckBox)
                            .addComponent(trend_GooCheckBox)
                            .addComponent(trend_KizashiCheckBox))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(trend_Yahoo_DailyCheckBox)
                .addGap(4, 4, 4)
                .addComponent(trend_YahooCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(trend_Yahoo_10MinCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(trend_GoogleCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(trend_UserLocalWikiCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(trend_GooCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(trend_KizashiCheckBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel28.setBorder(javax.swing.BorderFactory.createTitledBorder("関連ワード（予測）"));

        // Start value 1, range 0 to 3, step 1. The magnifier spinner below uses the same model
        // values.
        trendSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 0, 3, 1));

        jLabel10.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        jLabel10.setText("階層掘り下げる");

        // Enables or disables trendSpinner whenever this box changes.
        isTrendYosokuCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isTrendYosokuCheckBoxItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel28Layout = new javax.swing.GroupLayout(jPanel28);
        jPanel28.setLayout(jPanel28Layout);
        jPanel28Layout.setHorizontalGroup(
            jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel28Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(isTrendYosokuCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(trendSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel10)
                .addContainerGap())
        );
        jPanel28Layout.setVerticalGroup(
            jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel28Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isTrendYosokuCheckBox)
                    .addGroup(jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(trendSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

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

        trendWordTable.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 10)); // NOI18N
        // The table shows the shared model through sorterPickUp, so clicking a header re-orders
        // view rows while model indexes stay fixed. Every handler that reads a selected or clicked
        // row must convert view indexes to model indexes.
        trendWordTable.setModel(pickUpKeywordModel);
        trendWordTable.setCellSelectionEnabled(true);
        // The popup menu is MainFrame's static tablePopupMenu, not this class's own tablePopupMenu
        // field.
        trendWordTable.setComponentPopupMenu(MainFrame.tablePopupMenu);
        trendWordTable.setRowSorter(sorterPickUp);
        trendWordTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                trendWordTableMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(trendWordTable);

        startPickUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/add.png"))); // NOI18N
        startPickUpButton.setText("トレンドワード取得開始");
        startPickUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startPickUpButtonActionPerformed(evt);
            }
        });

        isSameSkipCheckBox.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        // Starts ticked, so by default getIsSameKeywordSkipCheckBox returns true.
        isSameSkipCheckBox.setSelected(true);
        isSameSkipCheckBox.setText("すでにリストにあるワードは追加しない");

        jLabel1.setForeground(new java.awt.Color(0, 51, 255));
        jLabel1.setText("※ダブルクリックでもワード追加できます");

        jPanel29.setBorder(javax.swing.BorderFactory.createTitledBorder("虫眼鏡ワード"));

        // Same range as trendSpinner: 0 to 3, start 1.
        trendMushiSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 0, 3, 1));

        jLabel11.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        jLabel11.setText("階層掘り下げる");

        // Ticked here before its listener is attached, which is why the constructor syncs the
        // spinner's enabled state explicitly.
        isTrendMushiCheckBox.setSelected(true);
        isTrendMushiCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isTrendMushiCheckBoxItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel29Layout = new javax.swing.GroupLayout(jPanel29);
        jPanel29.setLayout(jPanel29Layout);
        jPanel29Layout.setHorizontalGroup(
            jPanel29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel29Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(isTrendMushiCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(trendMushiSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel11)
                .addContainerGap())
        );
        jPanel29Layout.setVerticalGroup(
            jPanel29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel29Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(isTrendMushiCheckBox)
                    .addGroup(jPanel29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(trendMushiSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11)))
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanel17Layout = new javax.swing.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(isSameSkipCheckBox)
                    .addComponent(startPickUpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel29, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel28, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel17Layout.createSequentialGroup()
                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 248, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addGroup(jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel17Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel29, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel28, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(isSameSkipCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startPickUpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 16, Short.MAX_VALUE))
                    .addGroup(jPanel17Layout.createSequentialGroup()
                        .addGroup(jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel17Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jLabel1))
                            .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // A black header strip holding the title image label.
        jPanel27.setBackground(new java.awt.Color(0, 0, 0));

        jLabel17.setBackground(new java.awt.Color(0, 0, 0));
        jLabel17.setFont(new java.awt.Font("MS UI Gothic", 1, 10)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(255, 255, 255));
        jLabel17.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/t_trend.png"))); // NOI18N

        javax.swing.GroupLayout jPanel27Layout = new javax.swing.GroupLayout(jPanel27);
        jPanel27.setLayout(jPanel27Layout);
        jPanel27Layout.setHorizontalGroup(
            jPanel27Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel27Layout.createSequentialGroup()
                .addComponent(jLabel17)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel27Layout.setVerticalGroup(
            jPanel27Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel27Layout.createSequentialGroup()
                .addComponent(jLabel17)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        isSameTrendWordAddOffCheckBox1.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        // Starts ticked; every handler that sends words to the main frame passes this state as the
        // duplicate-skip flag of mainFrame.addKeywordRowWithScroll.
        isSameTrendWordAddOffCheckBox1.setSelected(true);
        isSameTrendWordAddOffCheckBox1.setText("追加先で重複ワードは追加しない");
        isSameTrendWordAddOffCheckBox1.setFocusable(false);

        addTrendKeywordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/all_view.png"))); // NOI18N
        addTrendKeywordButton.setText("すべて追加して閉じる");
        addTrendKeywordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTrendKeywordButtonActionPerformed(evt);
            }
        });

        addSelectedKeywordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/add.png"))); // NOI18N
        addSelectedKeywordButton.setText("選択中ワードを追加");
        addSelectedKeywordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSelectedKeywordButtonActionPerformed(evt);
            }
        });

        jButton1.setFont(new java.awt.Font("MS UI Gothic", 0, 10)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_go.png"))); // NOI18N
        jButton1.setText("選択中ワードをキーワード入力に追加して閉じる");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(isSameTrendWordAddOffCheckBox1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addSelectedKeywordButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addTrendKeywordButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchURLCloseButton)
                .addGap(17, 17, 17))
            .addComponent(jPanel27, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel27, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addSelectedKeywordButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(isSameTrendWordAddOffCheckBox1)
                    .addComponent(addTrendKeywordButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(searchURLCloseButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButton1))
                .addGap(9, 9, 9))
        );

        // Packs to the preferred layout size; the constructor calls pack again and may then
        // enlarge the frame to 70% of the screen.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reached because of DO_NOTHING_ON_CLOSE; the title-bar close behaves exactly like the close
     * button.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        beforeClose();
    }//GEN-LAST:event_formWindowClosing

    private void searchURLCloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchURLCloseButtonActionPerformed
        beforeClose();
    }//GEN-LAST:event_searchURLCloseButtonActionPerformed

    /**
     * Sends every table row to the main frame and then closes this window.
     */
    private void addTrendKeywordButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addTrendKeywordButtonActionPerformed
        // テーブルから１つずつキーワード追加する
        for (int i = 0; i < pickUpKeywordModel.getRowCount(); i++) {
            // The loop bound is the model's row count, but the word is read through the table's
            // getValueAt, which takes a view index. Rows are therefore sent in the order currently
            // displayed. Each BaseLine carries the word with -1 in its four numeric fields, and
            // the checkbox decides whether the main frame skips duplicates.
            mainFrame.addKeywordRowWithScroll(new BaseLine(
                    (String) trendWordTable.getValueAt(i, 0), -1, -1f, -1, -1f), isSameTrendWordAddOffCheckBox1.isSelected());
        }
        beforeClose();
    }//GEN-LAST:event_addTrendKeywordButtonActionPerformed

    private void startPickUpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startPickUpButtonActionPerformed
        startTrendPickUp();
    }//GEN-LAST:event_startPickUpButtonActionPerformed

    private void resultMainOutCSVButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultMainOutCSVButton1ActionPerformed
        // Writes the table's contents with the Windows-31J encoding, a single space as the field
        // separator, no double quotes around values and no default file name. The model is passed
        // as well because the column headers come from it.
        CSVWriteDialogEx.csvWriteFromTable(
                this, //メインコンポーネント
                trendWordTable, //内容があるテーブル
                pickUpKeywordModel, //内容とテーブルのインデックスを管理できるモデル。ヘッダ情報はここにある
                "Windows-31J", //文字コード
                " ", //区切り文字
                false, //ダブルコーテーションの埋め込み指定
                null //デフォルトのファイル名
                );
    }//GEN-LAST:event_resultMainOutCSVButton1ActionPerformed

    private void resultMainSortOffButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultMainSortOffButton2ActionPerformed
        // Clearing the sort keys brings the view back to model order, that is, the order in which
        // rows were added.
        sorterPickUp.setSortKeys(null);
    }//GEN-LAST:event_resultMainSortOffButton2ActionPerformed

    private void resultMainClearButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultMainClearButton1ActionPerformed
        // Clears the table through the shared utility, using both the table and the model.
        MyTableUtil.clearTable(trendWordTable, pickUpKeywordModel);
    }//GEN-LAST:event_resultMainClearButton1ActionPerformed

    private void resultMainListSelectedDeleteButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultMainListSelectedDeleteButton1ActionPerformed
        // Deletes the selected rows; the sorter is passed so the utility can map the selected view
        // rows to model rows.
        MyTableUtil.deleteTableLine(trendWordTable, pickUpKeywordModel, sorterPickUp);
    }//GEN-LAST:event_resultMainListSelectedDeleteButton1ActionPerformed

    private void addSelectedKeywordButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addSelectedKeywordButtonActionPerformed

        // getSelectedRows returns view indexes, in ascending order, with an empty array when
        // nothing is selected.
        int[] rows = trendWordTable.getSelectedRows();
        int max = rows.length;

        // 1つも選択されていなければ何もなし
        if (max <= 0) {
            MyUtil.infoDlg(trendWordTable.getParent(), "対象行が選択されていません", "選択なし");
            return;
        }
        int sortedIndex = 0;
        // Walks the selection from last to first, so the lowest selected row is sent last.
        // Example: selected view rows [1, 4] send row 4's word first and then row 1's. The window
        // stays open.
        for (int i = max - 1; i >= 0; i--) {
            if (rows[i] < 0) {
                continue;
            }
            // テーブルソートが効いているのでモデルから該当行を抜き出す
            if (sorterPickUp != null) {
                // Converts each view row to its model row so the word is read from the right line
                // even while the table is sorted. Negative results are skipped.
                sortedIndex = sorterPickUp.convertRowIndexToModel(rows[i]);
            } else {
                sortedIndex = rows[i];
            }
            if (sortedIndex < 0) {
                continue;
            }
            // Reads column 0 of the model line, the word itself, and sends it with -1 in its
            // numeric fields and the destination duplicate flag.
            mainFrame.addKeywordRowWithScroll(new BaseLine(
                    (String) pickUpKeywordModel.getValueAt(sortedIndex, 0), -1, -1f, -1, -1f), isSameTrendWordAddOffCheckBox1.isSelected());
        }

    }//GEN-LAST:event_addSelectedKeywordButtonActionPerformed

    private void isTrendYosokuCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_isTrendYosokuCheckBoxItemStateChanged
        trendSpinner.setEnabled(isTrendYosokuCheckBox.isSelected());
    }//GEN-LAST:event_isTrendYosokuCheckBoxItemStateChanged

    private void isTrendMushiCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_isTrendMushiCheckBoxItemStateChanged
        trendMushiSpinner.setEnabled(isTrendMushiCheckBox.isSelected());
    }//GEN-LAST:event_isTrendMushiCheckBoxItemStateChanged

    /**
     * Acts only on a left-button double click on the first view column, and adds that single word
     * to the main frame's list. The window stays open.
     */
    private void trendWordTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_trendWordTableMouseClicked
        //左ボタンのダブルクリックのイベントの処理
        if (evt.getButton() == MouseEvent.BUTTON1
                && (evt.getClickCount() == 2)) {

            Point p = evt.getPoint();
            int coloum = trendWordTable.columnAtPoint(p);
            int row = trendWordTable.rowAtPoint(p);
            // Only view column 0 reacts, so double-clicking any other column does nothing.
            if (coloum != 0) {
                return;
            }
            int sortedIndex = 0;
            try {
                // テーブルソートが効いているのでモデルから該当行を抜き出す
                sortedIndex = sorterPickUp.convertRowIndexToModel(row);
                if (sortedIndex < 0) {
                    return;
                }
                mainFrame.addKeywordRowWithScroll(new BaseLine(
                        (String) pickUpKeywordModel.getValueAt(sortedIndex, 0), -1, -1f, -1, -1f), isSameTrendWordAddOffCheckBox1.isSelected());
            } catch (Exception e) {
                // Any exception during conversion or adding ends the handler without a message.
                return;
            }

        }
    }//GEN-LAST:event_trendWordTableMouseClicked

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Collects the selected words into one newline-separated text for the keyword input
        // window, and then swaps windows.
        int[] rows = trendWordTable.getSelectedRows();
        int max = rows.length;
        StringBuilder tmpSB = new StringBuilder();

        // 1つも選択されていなければ何もなし
        if (max <= 0) {
            MyUtil.infoDlg(trendWordTable.getParent(), "対象行が選択されていません", "選択なし");
            return;
        }
        int sortedIndex = 0;
        // The same reverse walk as addSelectedKeywordButton. Example: words "a" in view row 0 and
        // "c" in view row 2 give "c\na\n", each word ending in a newline.
        for (int i = max - 1; i >= 0; i--) {
            if (rows[i] < 0) {
                continue;
            }
            // テーブルソートが効いているのでモデルから該当行を抜き出す
            if (sorterPickUp != null) {
                sortedIndex = sorterPickUp.convertRowIndexToModel(rows[i]);
            } else {
                sortedIndex = rows[i];
            }
            if (sortedIndex < 0) {
                continue;
            }
            // Reads from the model through the converted index, so sorting does not change which
            // words are taken.
            tmpSB.append((String) pickUpKeywordModel.getValueAt(sortedIndex, 0)).append("\n");
        }
        // The text must be built and handed over before beforeClose runs, because beforeClose
        // empties the model the words are read from. After closing, the keyword input window is
        // shown with this text already set.
        mainFrame.keywordInputFrame.setInputKeywordValue(tmpSB.toString());


        //この画面を閉じる
        beforeClose();

        //キーワード入力画面を表示する
        mainFrame.keywordInputFrame.setVisible(true);



    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * The single teardown path for all closing actions. The model is emptied first, and the frame
     * is then hidden and disposed, which releases its native window resources.
     */
    private void beforeClose() {
        // Sets the model's row count to zero, so every collected word is dropped even if the same
        // model is later read through getPickUpKeywordModel.
        pickUpKeywordModel.setRowCount(0);

        //画面を非表示にして破棄する
        this.setVisible(false);
        // After dispose, showing the frame again would rebuild its native peer, but the table
        // would start empty.
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addSelectedKeywordButton;
    private javax.swing.JButton addTrendKeywordButton;
    private javax.swing.JCheckBox isSameSkipCheckBox;
    private javax.swing.JCheckBox isSameTrendWordAddOffCheckBox1;
    /**
     * The two depth-option checkboxes are public, so code outside this frame can read whether
     * prediction and magnifier depth are enabled; the spinner values come through the
     * package-private getters.
     */
    public javax.swing.JCheckBox isTrendMushiCheckBox;
    public javax.swing.JCheckBox isTrendYosokuCheckBox;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator10;
    private javax.swing.JToolBar.Separator jSeparator12;
    private javax.swing.JToolBar.Separator jSeparator13;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JButton resultMainClearButton1;
    private javax.swing.JButton resultMainListSelectedDeleteButton1;
    private javax.swing.JButton resultMainOutCSVButton1;
    private javax.swing.JButton resultMainSortOffButton2;
    private javax.swing.JButton searchURLCloseButton;
    private javax.swing.JButton startPickUpButton;
    private javax.swing.JSpinner trendMushiSpinner;
    private javax.swing.JSpinner trendSpinner;
    private javax.swing.JTable trendWordTable;
    private javax.swing.JCheckBox trend_GooCheckBox;
    private javax.swing.JCheckBox trend_GoogleCheckBox;
    private javax.swing.JCheckBox trend_KizashiCheckBox;
    private javax.swing.JCheckBox trend_UserLocalWikiCheckBox;
    private javax.swing.JCheckBox trend_YahooCheckBox;
    private javax.swing.JCheckBox trend_Yahoo_10MinCheckBox;
    private javax.swing.JCheckBox trend_Yahoo_DailyCheckBox;
    // End of variables declaration//GEN-END:variables

    public synchronized void addKeywordRowWithScroll(PickUpKeywordLine newLine, boolean isSameWordAddSkip) {
        // synchronized on this frame, so concurrent callers run the duplicate check and the add
        // one at a time and cannot both pass the check for the same word.
        if (isSameWordAddSkip) {
            String newWord = newLine.getKey();
            for (int i = 0; i < pickUpKeywordModel.getRowCount(); i++) {
                // The duplicate test is a linear scan that ignores case. Example: with "Java"
                // already in the table, a new "JAVA" is dropped, while "Java2" is added. The time
                // grows with the table size for each new word.
                if (pickUpKeywordModel.getLine(i).getKey().equalsIgnoreCase(newWord)) {
                    return;
                }
            }
        }

        // The new line is appended at the end of the model, at index getRowCount() - 1.
        pickUpKeywordModel.addLine(newLine);

        // Converts that last model index to its view row. While a sort is active the new row may
        // appear in the middle of the table, and this finds where it is actually shown.
        int insertViewRow = sorterPickUp.convertRowIndexToView(pickUpKeywordModel.getRowCount() - 1);
        Rectangle r = trendWordTable.getCellRect(insertViewRow, 0, true);
        // Scrolls the table so the row just added is visible; the cell rectangle includes the cell
        // spacing because of the true argument.
        trendWordTable.scrollRectToVisible(r);
    }
}
