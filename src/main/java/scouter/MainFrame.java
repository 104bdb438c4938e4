/*
 * Main window and entry point of a keyword research tool: it holds the keyword list, a summary
 * table of per-keyword metrics, a tab per search result, a log area and an ad preview. Startup
 * runs in order: the static block loads ./config/tool.properties into shared static flags and
 * service clients, main builds the frame on the event thread, and the frame is shown only after
 * the authentication dialog succeeds. The check boxes and the static isGet flags mirror each
 * other, and getResultLine reads those flags to decide which metrics to fetch for one URL. Summary
 * rows are found by keyword, and several methods are synchronized on the frame so they can be
 * called from the search thread started here.
 */
package scouter;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import com.seomoz.api.response.UrlResponse;

/**
 * メインフレーム（起動クラス）
 * キーワード一覧、集計表、結果タブ、情報ログ、サイト解析項目設定をまとめる
 */
public class MainFrame extends JFrame {

    /**
     * When true, the catch blocks in this class print stack traces; otherwise their exceptions are
     * dropped silently.
     */
    public static boolean DEBUG = false;

    /** 設定ファイル */
    public static final String TOOL_PROPERTIES_PATH = "./config/tool.properties";
    /** 認証ファイル */
    public static final String AUTH_FILE_PATH = "./config/auth.dat";

    /**
     * Loaded once by the static initializer; it stays empty if the file cannot be read, so every
     * lookup gets no value from the file.
     */
    public static Properties toolProperties = new Properties();

    // サイト解析項目
    public static boolean isGetIntitle = false;
    /**
     * Like the flag above, each of these is set in the static block from its property key and
     * later rewritten by settingCheckBoxItemStateChanged; getResultLine reads them while building
     * rows.
     */
    public static boolean isGetAllIntitle = false;
    public static boolean isGetPR = false;
    public static boolean isGetTopInTitle = false;
    public static boolean isGetBL = false;      // External Links(実被リンク)
    public static boolean isGetBLALL = false;   // Links(総被リンク)
    public static boolean isGetMR = false;
    public static boolean isGetPA = false;
    public static boolean isGetDA = false;
    public static boolean isGetYA_PC = false;
    public static boolean isGetYA_MB = false;

    // アクセス間隔(ms)
    public static long yahooAPIWaitCount = 1000;
    /**
     * Pause between calls to each service in milliseconds; stays 1000 unless the static block
     * parses a value from the properties.
     */
    public static long seoMozAPIWaitCount = 1000;

    /**
     * dateFormat stamps log lines and summary rows; timeFormat gives a compact 17-digit stamp down
     * to milliseconds.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Icons are loaded from the classpath when the class is first initialised, before any window
     * exists.
     */
    public static ImageIcon loadingIcon = new ImageIcon(MainFrame.class.getResource("/scouter/loading.gif"));
    public static ImageIcon tabcloseIcon = new ImageIcon(MainFrame.class.getResource("/scouter/tabclose.png"));
    public static ImageIcon iconIcon = new ImageIcon(MainFrame.class.getResource("/scouter/icon.png"));

    /**
     * Single shared instances used by several windows; DomainInfoDialog attaches dtcp, for
     * example.
     */
    public static TablePopupMenu tablePopupMenu = new TablePopupMenu();
    public static DefaultTextComponentPopup dtcp = new DefaultTextComponentPopup();
    public static MyUndoManager um = new MyUndoManager();

    /**
     * stripeTableRenderer becomes the default for every cell of the keyword table and
     * keywordResultTableRenderer for the summary table's String and numeric columns, as set in the
     * constructor.
     */
    public static KeywordResultTableRenderer stripeTableRenderer = new KeywordResultTableRenderer();
    public static KeywordResultTableRenderer keywordResultTableRenderer = new KeywordResultTableRenderer();
    public static KeywordResultTableRenderer adTableRenderer = new KeywordResultTableRenderer();

    /**
     * Created once in the static block from the access id and secret key properties and reused by
     * every getResultLine call.
     */
    public static MySEOmozUtil mySEOmozUtil;
    public static MyWhois whois;
    /**
     * Stays null when the platform cannot open a browser, so callers must check it before
     * browsing.
     */
    public static Desktop desktop = null;

    /** inTitle列の表示 */
    public static final String IN_TITLE_STR = "○";

    /** URL Metricsの取得項目: Links(2048) External Links(32) mozRank(16384) PA(34359738368) DA(68719476736) */
    public static final long URL_METRICS_COLS = 2048L | 32L | 16384L | 34359738368L | 68719476736L;

    static {
        // 設定読込
        try (Reader reader = new InputStreamReader(new FileInputStream(TOOL_PROPERTIES_PATH), StandardCharsets.UTF_8)) {
            // Read through a UTF-8 Reader, so Japanese values in the file load as written;
            // Properties.load on a raw stream would assume ISO-8859-1.
            toolProperties.load(reader);
        } catch (Exception ex) {
            // An unreadable or absent file is not an error; the defaults given to each lookup
            // below apply.
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        // These reads must follow the load above, otherwise every flag would come from its default
        // and be on.
        isGetIntitle = isOnProperty("GET_INTITLE");
        isGetAllIntitle = isOnProperty("GET_ALLINTITLE");
        isGetPR = isOnProperty("GET_PR");
        isGetTopInTitle = isOnProperty("GET_TOP_INTITLE");
        isGetBL = isOnProperty("GET_BL");
        isGetBLALL = isOnProperty("GET_BLALL");
        isGetMR = isOnProperty("GET_MR");
        isGetPA = isOnProperty("GET_PA");
        isGetDA = isOnProperty("GET_DA");
        isGetYA_PC = isOnProperty("GET_YA_PC");
        isGetYA_MB = isOnProperty("GET_YA_MB");
        try {
            // Long.parseLong does not trim, so a value such as "500 " fails to parse and the
            // default stays in place.
            yahooAPIWaitCount = Long.parseLong(MyUtil.myGetProperty(toolProperties, "YAHOO_API_WAIT", "1000"));
            seoMozAPIWaitCount = Long.parseLong(MyUtil.myGetProperty(toolProperties, "SEOMOZ_API_WAIT", "1000"));
        } catch (NumberFormatException ex) {
        }
        mySEOmozUtil = new MySEOmozUtil(MyUtil.myGetProperty(toolProperties, "SEOMOZ_ACCESS_ID", ""),
                MyUtil.myGetProperty(toolProperties, "SEOMOZ_SECRET_KEY", ""), true);
        // 43 is the standard WHOIS port, kept unless WHOIS_PORT parses as an int.
        int whoisPort = 43;
        try {
            whoisPort = Integer.parseInt(MyUtil.myGetProperty(toolProperties, "WHOIS_PORT", "43"));
        } catch (NumberFormatException ex) {
        }
        whois = new MyWhois(MyUtil.myGetProperty(toolProperties, "WHOIS_HOST", "whois.sample.example"), whoisPort);
        // Both checks are needed: a platform may support Desktop yet not the BROWSE action.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            desktop = Desktop.getDesktop();
        }
    }

    /**
     * A property counts as on only when its value is exactly "1"; an absent key reads as "1",
     * while "0", "true" or " 1" all mean off.
     */
    private static boolean isOnProperty(String key) {
        return MyUtil.myGetProperty(toolProperties, key, "1").equals("1");
    }

    // インスタンス
    BaseLineModel keywordModel = new BaseLineModel();
    /**
     * The sorter reorders the view only; code that moves between selected rows and model rows must
     * convert indexes through it.
     */
    TableRowSorter<BaseLineModel> sorterKeyword = new TableRowSorter<BaseLineModel>(keywordModel);
    ResultMozTableModel resultMozTableModel = new ResultMozTableModel();
    TableRowSorter<ResultMozTableModel> sorterResultMoz = new TableRowSorter<ResultMozTableModel>(resultMozTableModel);
    /**
     * Built once in the constructor and reused for every click of the input button, so the same
     * window is shown each time.
     */
    KeywordInputFrame keywordInputFrame = null;
    /**
     * Latest search thread; replaced only when the previous one is no longer alive.
     */
    MainSearchThread mainSearchThread = null;
    String userName = null;
    String userPassword = null;
    private ArrayList<String> historyArray = new ArrayList<String>();
    /**
     * Counter behind getUnqID, changed only inside that synchronized method.
     */
    private long unqCount = 0;

    /**
     * Creates new form MainFrame
     */
    public MainFrame() {
        initComponents();
        setIconImage(iconIcon.getImage());

        // Object.class catches every column of the keyword table; the summary table registers each
        // class explicitly because JTable looks up the column class and then its superclasses, so
        // Integer, Float and Double columns would reach the built-in Number renderer before
        // Object.
        keywordTable.setDefaultRenderer(Object.class, stripeTableRenderer);
        resultMozTable.setDefaultRenderer(String.class, keywordResultTableRenderer);
        resultMozTable.setDefaultRenderer(Integer.class, keywordResultTableRenderer);
        resultMozTable.setDefaultRenderer(Float.class, keywordResultTableRenderer);
        resultMozTable.setDefaultRenderer(Double.class, keywordResultTableRenderer);

        // 設定値をチェックボックスへ反映（反映中のイベントで他の設定値が変わらないよう先に控える）
        boolean[] flags = {isGetIntitle, isGetAllIntitle, isGetPR, isGetTopInTitle, isGetBL, isGetBLALL,
            isGetMR, isGetPA, isGetDA, isGetYA_PC, isGetYA_MB};
        // Matched with flags by index, so both arrays must keep the same order: index 4 is isGetBL
        // and blCheckBox.
        JCheckBox[] settingCheckBoxes = {intitleCheckBox, allIntitleCheckBox, prCheckBox, topInTitleCheckBox,
            blCheckBox, blAllCheckBox, mrCheckBox, paCheckBox, daCheckBox, yaPCCheckBox, yaMBCheckBox};
        for (int i = 0; i < flags.length; i++) {
            settingCheckBoxes[i].setSelected(flags[i]);
        }
        // Rewrites every flag from the final box states, since an event fired mid-loop reads boxes
        // not yet set, and a box already in the requested state fires no event at all.
        settingCheckBoxItemStateChanged(null);

        // 広告CSVの出力先
        new File("./tmp/").mkdirs();

        keywordInputFrame = new KeywordInputFrame(this);
        // Starts idle: start enabled, stop disabled, settings editable.
        toThreadRunnningGUI(false);
        setInfo("起動しました");
    }

    public static void main(String args[]) {
        // Swing components are meant to be created on the event dispatch thread, so the frame and
        // the auth dialog are both built inside invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MainFrame mainFrame = new MainFrame();
                // The frame is constructed, though still hidden, before authentication, so it can
                // serve as the dialog's parent.
                OnlineAuthDialog onlineAuthDialog = new OnlineAuthDialog(mainFrame, AUTH_FILE_PATH,
                        MyUtil.myGetProperty(toolProperties, "AUTH_CGI_URL", ""),
                        MyUtil.myGetProperty(toolProperties, "AUTH_TABLE", ""));
                // 認証が済むまで戻らない（失敗時は終了する）
                if (onlineAuthDialog.showAuthDialog()) {
                    // null centres the frame on the screen.
                    mainFrame.setLocationRelativeTo(null);
                    mainFrame.setVisible(true);
                }
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainSplitPane = new JSplitPane();
        leftPanel = new JPanel();
        keywordToolBar = new JToolBar();
        keywordInputButton = new JButton();
        trendButton = new JButton();
        urlAnalyzeButton = new JButton();
        keywordDeleteButton = new JButton();
        keywordClearButton = new JButton();
        keywordSortOffButton = new JButton();
        keywordScrollPane = new JScrollPane();
        keywordTable = new JTable();
        startButton = new JButton();
        stopButton = new JButton();
        settingPanel = new JPanel();
        intitleCheckBox = new JCheckBox();
        allIntitleCheckBox = new JCheckBox();
        prCheckBox = new JCheckBox();
        topInTitleCheckBox = new JCheckBox();
        blCheckBox = new JCheckBox();
        blAllCheckBox = new JCheckBox();
        mrCheckBox = new JCheckBox();
        paCheckBox = new JCheckBox();
        daCheckBox = new JCheckBox();
        yaPCCheckBox = new JCheckBox();
        yaMBCheckBox = new JCheckBox();
        viewRankResultRadioButton = new JRadioButton();
        viewAdResultRadioButton = new JRadioButton();
        viewButtonGroup = new ButtonGroup();
        rightSplitPane = new JSplitPane();
        resultPanel = new JPanel();
        resultToolBar = new JToolBar();
        resultCSVOutButton = new JButton();
        resultClearButton = new JButton();
        resultSortOffButton = new JButton();
        resultMozScrollPane = new JScrollPane();
        resultMozTable = new JTable();
        resultTabbedPane = new JTabbedPane();
        bottomSplitPane = new JSplitPane();
        infoScrollPane = new JScrollPane();
        infoTextArea = new JTextArea();
        ppcScrollPane = new JScrollPane();
        ppcEditorPane = new JEditorPane();

        // EXIT_ON_CLOSE ends the JVM when the main window closes, taking any running search thread
        // with it.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("キーワードスカウター");

        keywordToolBar.setFloatable(false);
        keywordToolBar.setRollover(true);

        keywordInputButton.setIcon(new ImageIcon(getClass().getResource("/scouter/add.png"))); // NOI18N
        keywordInputButton.setToolTipText("キーワード入力");
        // Non-focusable toolbar buttons leave keyboard focus in the table when clicked.
        keywordInputButton.setFocusable(false);
        keywordInputButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keywordInputButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(keywordInputButton);

        trendButton.setIcon(new ImageIcon(getClass().getResource("/scouter/t_trend.png"))); // NOI18N
        trendButton.setToolTipText("トレンドサーチ");
        trendButton.setFocusable(false);
        trendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trendButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(trendButton);

        urlAnalyzeButton.setIcon(new ImageIcon(getClass().getResource("/scouter/all_view.png"))); // NOI18N
        urlAnalyzeButton.setToolTipText("URL解析");
        urlAnalyzeButton.setFocusable(false);
        urlAnalyzeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                urlAnalyzeButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(urlAnalyzeButton);
        keywordToolBar.addSeparator();

        keywordDeleteButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_row_delete.png"))); // NOI18N
        keywordDeleteButton.setToolTipText("選択行削除");
        keywordDeleteButton.setFocusable(false);
        keywordDeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keywordDeleteButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(keywordDeleteButton);

        keywordClearButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_delete.png"))); // NOI18N
        keywordClearButton.setToolTipText("キーワード一覧のクリア");
        keywordClearButton.setFocusable(false);
        keywordClearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keywordClearButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(keywordClearButton);

        keywordSortOffButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_sort_off.png"))); // NOI18N
        keywordSortOffButton.setToolTipText("表のソート解除");
        keywordSortOffButton.setFocusable(false);
        keywordSortOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keywordSortOffButtonActionPerformed(evt);
            }
        });
        keywordToolBar.add(keywordSortOffButton);

        // The model and sorter are the same objects as the fields, so rows added to keywordModel
        // appear here and sort order is held in sorterKeyword.
        keywordTable.setModel(keywordModel);
        keywordTable.setRowSorter(sorterKeyword);
        keywordTable.setComponentPopupMenu(tablePopupMenu);
        keywordScrollPane.setViewportView(keywordTable);

        startButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_go.png"))); // NOI18N
        startButton.setText("取得開始");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        stopButton.setIcon(new ImageIcon(getClass().getResource("/scouter/stop.png"))); // NOI18N
        stopButton.setText("停止");
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        settingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("サイト解析項目設定"));
        intitleCheckBox.setText("inTitle件数");
        allIntitleCheckBox.setText("allinTitle件数");
        prCheckBox.setText("PR");
        topInTitleCheckBox.setText("上位inTitle率");
        blCheckBox.setText("External Links(実被リンク)");
        blAllCheckBox.setText("Links(総被リンク)");
        mrCheckBox.setText("mozRank");
        paCheckBox.setText("Page Authority");
        daCheckBox.setText("Domain Authority");
        yaPCCheckBox.setText("PC広告");
        yaMBCheckBox.setText("スマホ広告");
        // Same order as in the constructor; every box routes to one handler that rereads all
        // eleven boxes rather than only the one that changed.
        JCheckBox[] settingCheckBoxes = {intitleCheckBox, allIntitleCheckBox, prCheckBox, topInTitleCheckBox,
            blCheckBox, blAllCheckBox, mrCheckBox, paCheckBox, daCheckBox, yaPCCheckBox, yaMBCheckBox};
        for (JCheckBox checkBox : settingCheckBoxes) {
            checkBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    settingCheckBoxItemStateChanged(evt);
                }
            });
        }

        // The button group makes the two view options mutually exclusive; rank view starts
        // selected.
        viewButtonGroup.add(viewRankResultRadioButton);
        viewRankResultRadioButton.setSelected(true);
        viewRankResultRadioButton.setText("順位結果表示");
        viewButtonGroup.add(viewAdResultRadioButton);
        viewAdResultRadioButton.setText("広告結果表示");

        GroupLayout settingPanelLayout = new GroupLayout(settingPanel);
        settingPanel.setLayout(settingPanelLayout);
        // Two columns of check boxes, six on the left and five on the right, with the view radio
        // buttons in a row underneath.
        settingPanelLayout.setHorizontalGroup(
            settingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingPanelLayout.createSequentialGroup()
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(intitleCheckBox)
                    .addComponent(allIntitleCheckBox)
                    .addComponent(prCheckBox)
                    .addComponent(topInTitleCheckBox)
                    .addComponent(blCheckBox)
                    .addComponent(blAllCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mrCheckBox)
                    .addComponent(paCheckBox)
                    .addComponent(daCheckBox)
                    .addComponent(yaPCCheckBox)
                    .addComponent(yaMBCheckBox)))
            .addGroup(settingPanelLayout.createSequentialGroup()
                .addComponent(viewRankResultRadioButton)
                .addComponent(viewAdResultRadioButton))
        );
        // Rows pair the two columns by baseline; blAllCheckBox has no partner and sits alone in
        // the sixth row.
        settingPanelLayout.setVerticalGroup(
            settingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingPanelLayout.createSequentialGroup()
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(intitleCheckBox)
                    .addComponent(mrCheckBox))
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(allIntitleCheckBox)
                    .addComponent(paCheckBox))
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(prCheckBox)
                    .addComponent(daCheckBox))
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(topInTitleCheckBox)
                    .addComponent(yaPCCheckBox))
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(blCheckBox)
                    .addComponent(yaMBCheckBox))
                .addComponent(blAllCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(settingPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(viewRankResultRadioButton)
                    .addComponent(viewAdResultRadioButton)))
        );

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(keywordToolBar, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(keywordScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(startButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stopButton))
            .addComponent(settingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Only the keyword table grows vertically; the toolbar is fixed at 25 pixels and the
        // setting panel at its preferred height.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(keywordToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(keywordScrollPane, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startButton)
                    .addComponent(stopButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        resultToolBar.setFloatable(false);
        resultToolBar.setRollover(true);

        resultCSVOutButton.setIcon(new ImageIcon(getClass().getResource("/scouter/csv_out.png"))); // NOI18N
        resultCSVOutButton.setToolTipText("CSVファイル出力");
        resultCSVOutButton.setFocusable(false);
        resultCSVOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultCSVOutButtonActionPerformed(evt);
            }
        });
        resultToolBar.add(resultCSVOutButton);

        resultClearButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_delete.png"))); // NOI18N
        resultClearButton.setToolTipText("集計表のクリア");
        resultClearButton.setFocusable(false);
        resultClearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultClearButtonActionPerformed(evt);
            }
        });
        resultToolBar.add(resultClearButton);

        resultSortOffButton.setIcon(new ImageIcon(getClass().getResource("/scouter/table_sort_off.png"))); // NOI18N
        resultSortOffButton.setToolTipText("表のソート解除");
        resultSortOffButton.setFocusable(false);
        resultSortOffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultSortOffButtonActionPerformed(evt);
            }
        });
        resultToolBar.add(resultSortOffButton);

        resultMozTable.setModel(resultMozTableModel);
        resultMozTable.setRowSorter(sorterResultMoz);
        resultMozTable.setComponentPopupMenu(tablePopupMenu);
        resultMozScrollPane.setViewportView(resultMozTable);

        GroupLayout resultPanelLayout = new GroupLayout(resultPanel);
        resultPanel.setLayout(resultPanelLayout);
        resultPanelLayout.setHorizontalGroup(
            resultPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(resultToolBar, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
            .addComponent(resultMozScrollPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
        );
        resultPanelLayout.setVerticalGroup(
            resultPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(resultPanelLayout.createSequentialGroup()
                .addComponent(resultToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(resultMozScrollPane, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
        );

        // Summary table on top, result tabs below.
        rightSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        rightSplitPane.setTopComponent(resultPanel);
        rightSplitPane.setBottomComponent(resultTabbedPane);

        mainSplitPane.setLeftComponent(leftPanel);
        mainSplitPane.setRightComponent(rightSplitPane);

        infoTextArea.setEditable(false);
        infoTextArea.setRows(6);
        infoTextArea.setComponentPopupMenu(dtcp);
        infoScrollPane.setViewportView(infoTextArea);

        // The HTML content type lets setPPCToEditorPane render its markup.
        ppcEditorPane.setEditable(false);
        ppcEditorPane.setContentType("text/html");
        ppcScrollPane.setViewportView(ppcEditorPane);

        // A resize weight of 0.6 gives the log area 60% of any extra width and the ad preview the
        // rest.
        bottomSplitPane.setResizeWeight(0.6);
        bottomSplitPane.setLeftComponent(infoScrollPane);
        bottomSplitPane.setRightComponent(ppcScrollPane);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
            .addComponent(bottomSplitPane, GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
        );
        // The log and preview strip is fixed at 130 pixels high; the main split takes all vertical
        // growth.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainSplitPane, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomSplitPane, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>

    private void keywordInputButtonActionPerformed(java.awt.event.ActionEvent evt) {
        keywordInputFrame.setLocationRelativeTo(this);
        keywordInputFrame.setVisible(true);
    }

    private void trendButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A new trend window is made on every click, so several can be open at once.
        SearchTrendFrame searchTrendFrame = new SearchTrendFrame(this);
        searchTrendFrame.setLocationRelativeTo(this);
        searchTrendFrame.setVisible(true);
    }

    private void urlAnalyzeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        SearchURLFrame searchURLFrame = new SearchURLFrame(this);
        searchURLFrame.setLocationRelativeTo(this);
        searchURLFrame.setVisible(true);
    }

    private void keywordDeleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MyTableUtil.deleteTableLine(keywordTable, keywordModel, sorterKeyword);
    }

    private void keywordClearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MyTableUtil.clearTable(keywordTable, keywordModel);
    }

    private void keywordSortOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Null sort keys return the view to model order.
        sorterKeyword.setSortKeys(null);
    }

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty keyword list shows a message instead of starting a search.
        if (keywordModel.getRowCount() == 0) {
            MyUtil.infoDlg(this, "キーワードが登録されていません", "キーワードなし");
            return;
        }
        // 実行中は何もしない
        if (mainSearchThread != null && mainSearchThread.isAlive()) {
            return;
        }
        // A new thread every time, since a Thread object cannot be started twice.
        mainSearchThread = new MainSearchThread(this);
        mainSearchThread.start();
    }

    private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (mainSearchThread != null) {
            // Only signals the thread through stopMe; this method does not wait for it to end.
            mainSearchThread.stopMe();
        }
    }

    /**
     * evt is never read, which is why the constructor can pass null.
     */
    private void settingCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        isGetIntitle = intitleCheckBox.isSelected();
        isGetAllIntitle = allIntitleCheckBox.isSelected();
        isGetPR = prCheckBox.isSelected();
        isGetTopInTitle = topInTitleCheckBox.isSelected();
        isGetBL = blCheckBox.isSelected();
        isGetBLALL = blAllCheckBox.isSelected();
        isGetMR = mrCheckBox.isSelected();
        isGetPA = paCheckBox.isSelected();
        isGetDA = daCheckBox.isSelected();
        isGetYA_PC = yaPCCheckBox.isSelected();
        isGetYA_MB = yaMBCheckBox.isSelected();
    }

    private void resultCSVOutButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Exports the summary table as a CSV file encoded in Windows-31J; the remaining arguments
        // are passed on to CSVWriteDialogEx as given.
        CSVWriteDialogEx.csvWriteFromTable(this, resultMozTable, resultMozTableModel, "Windows-31J", " ", false, null);
    }

    private void resultClearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears only after the confirmation in clearTableModel.
        clearTableModel(this, resultMozTableModel);
    }

    private void resultSortOffButtonActionPerformed(java.awt.event.ActionEvent evt) {
        sorterResultMoz.setSortKeys(null);
    }

    /**
     * 情報ログへ時刻付きで一行追加
     */
    public synchronized void setInfo(String msg) {
        // Synchronized on the frame, the same lock as the row-update methods here, so a log append
        // waits while one of those is running; each line looks like "[yyyy/MM/dd HH:mm:ss]
        // message".
        infoTextArea.append("[" + dateFormat.format(System.currentTimeMillis()) + "] " + msg + "\n");
        // Moves the caret to the end so the view follows the newest line.
        infoTextArea.setCaretPosition(infoTextArea.getDocument().getLength());
    }

    /**
     * 取得処理の実行中/停止中でボタン状態を切替える
     */
    void toThreadRunnningGUI(boolean isRunning) {
        startButton.setEnabled(!isRunning);
        stopButton.setEnabled(isRunning);
        // Disabling a Swing panel does not disable its children, so each check box and radio
        // button is disabled in the loop.
        settingPanel.setEnabled(!isRunning);
        for (Component c : settingPanel.getComponents()) {
            c.setEnabled(!isRunning);
        }
    }

    /**
     * キーワード一覧へ追加し、追加行までスクロールする
     * 重複スキップ指定時、既存キーワード（大小文字無視）は追加せずfalseを返す
     */
    public synchronized boolean addKeywordRowWithScroll(BaseLine line, boolean isSameWordAddSkip) {
        if (isSameWordAddSkip) {
            for (int i = 0; i < keywordModel.getRowCount(); i++) {
                // Linear scan of all rows, compared case-insensitively: adding "SEO" when "seo"
                // exists returns false and adds nothing.
                if (keywordModel.getLine(i).getKey().equalsIgnoreCase(line.getKey())) {
                    return false;
                }
            }
        }
        keywordModel.addLine(line);
        // The new line is the last model row; converting it to a view index scrolls to where it
        // appears under the current sort.
        int i = sorterKeyword.convertRowIndexToView(keywordModel.getRowCount() - 1);
        Rectangle r = keywordTable.getCellRect(i, 0, true);
        keywordTable.scrollRectToVisible(r);
        return true;
    }

    void addHistoryArray(String keyword) {
        historyArray.add(keyword);
    }

    /**
     * 集計表へ一行追加
     */
    void addMozResultLine(String key, int mpc, float cpcpc, int msp, float cpcsp, int intitle, int allintitle,
            double avg_pr, double top_in_title, double avg_e_links, double avg_links, double avg_mr, double avg_pa,
            double avg_da, int ad_yahoo_pc, int ad_yahoo_mb) {
        // The row timestamp is taken at the moment the row is added.
        resultMozTableModel.addLine(new ResultMozLine(key, mpc, cpcpc, msp, cpcsp, intitle, allintitle, avg_pr,
                top_in_title, avg_e_links, avg_links, avg_mr, avg_pa, avg_da, ad_yahoo_pc, ad_yahoo_mb,
                dateFormat.format(System.currentTimeMillis())));
    }

    /**
     * 集計表でキーワードが一致する最後の行（最新の集計行）、なければ-1
     */
    private int getMozResultRow(String keyword) {
        // Searches from the end so the newest row wins when a keyword was summarised more than
        // once; rows "a", "b", "a" give index 2.
        for (int i = resultMozTableModel.getRowCount() - 1; i >= 0; i--) {
            // The match is case-sensitive, unlike the duplicate check in addKeywordRowWithScroll,
            // and keyword must not be null.
            if (keyword.equals(resultMozTableModel.getValueAt(i, ResultMozTableModel.KEYWORD_COL))) {
                return i;
            }
        }
        return -1;
    }

    synchronized void setIntColValue(String keyword, int value, int col) {
        // An unknown keyword leaves the table unchanged; the int is boxed to Integer when stored.
        int row = getMozResultRow(keyword);
        if (row != -1) {
            resultMozTableModel.setValueAt(value, row, col);
        }
    }

    synchronized void setDoubleColValue(String keyword, double value, int col) {
        // Same lookup as setIntColValue, storing the value boxed as a Double.
        int row = getMozResultRow(keyword);
        if (row != -1) {
            resultMozTableModel.setValueAt(value, row, col);
        }
    }

    /**
     * 集計表の行（モデル行）を選択表示する
     */
    void setSelectedMainRow(int modelRow) {
        // convertRowIndexToView returns -1 when the row is not in the view, in which case nothing
        // is selected.
        int viewRow = sorterResultMoz.convertRowIndexToView(modelRow);
        if (viewRow >= 0) {
            resultMozTable.setRowSelectionInterval(viewRow, viewRow);
            resultMozTable.scrollRectToVisible(resultMozTable.getCellRect(viewRow, 0, true));
        }
    }

    synchronized String getUnqID() {
        // Pairs the current millisecond time with a counter incremented under the frame's lock, so
        // two calls in the same millisecond T still differ, e.g. T_4 then T_5.
        unqCount++;
        return System.currentTimeMillis() + "_" + unqCount;
    }

    /**
     * 検索結果タブを先頭に追加する（古いタブほど後ろ）
     */
    void addSearchResultPanel(final SearchResultPanel searchResultPanel) {
        // All tab changes run on the event thread: directly when already there, otherwise through
        // invokeAndWait, which blocks the caller until the tab is inserted.
        Runnable runnable = new Runnable() {
            public void run() {
                // Index 0 puts the newest tab first; the title is the requested keyword and the
                // tooltip adds a suffix to it.
                resultTabbedPane.insertTab(searchResultPanel.reqKeyword, null, searchResultPanel,
                        searchResultPanel.reqKeyword + "の解析結果", 0);
                // Replaces the default tab header with the panel's own header component.
                resultTabbedPane.setTabComponentAt(0, searchResultPanel.tabPanel);
                resultTabbedPane.setSelectedIndex(0);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception ex) {
                // An interrupt or an exception thrown inside the runnable is dropped unless DEBUG
                // is on.
                if (DEBUG) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 検索結果タブを閉じる（処理中のスレッドへ停止指示）
     */
    void keywordResultTabRemove(int index) {
        // An out-of-range index does nothing.
        if (index < 0 || index >= resultTabbedPane.getTabCount()) {
            return;
        }
        // Every tab inserted by this class is a SearchResultPanel, which makes this cast hold for
        // them.
        SearchResultPanel panel = (SearchResultPanel) resultTabbedPane.getComponentAt(index);
        // Called before remove, while the panel is still in the tabbed pane.
        panel.beforeClose();
        resultTabbedPane.remove(index);
    }

    boolean isGetViewAdResultRadioButtonSelected() {
        return viewAdResultRadioButton.isSelected();
    }

    /**
     * 選択中の広告を広告表示の見た目でプレビューする
     */
    void setPPCToEditorPane(int row, PPCResultModel model) {
        // An out-of-range row leaves the current preview in place.
        if (row < 0 || row >= model.getRowCount()) {
            return;
        }
        // Every model value is escaped before insertion, so a title containing "<b>" is shown
        // literally and null values become empty.
        String html = "<html><body style=\"font-family:sans-serif\">"
                + "<a href=\"" + escapeHTML((String) model.getValueAt(row, PPCResultModel.PPC_LINK_COL)) + "\"><u>"
                + escapeHTML((String) model.getValueAt(row, PPCResultModel.PPC_TITLE_COL)) + "</u></a><br>"
                + escapeHTML((String) model.getValueAt(row, PPCResultModel.PPC_COMMENT_COL)) + "<br>"
                + "<font color=\"green\">" + escapeHTML((String) model.getValueAt(row, PPCResultModel.PPC_URL_COL))
                + "</font></body></html>";
        ppcEditorPane.setText(html);
        // Scrolls the preview back to the top.
        ppcEditorPane.setCaretPosition(0);
    }

    private static String escapeHTML(String str) {
        if (str == null) {
            return "";
        }
        // & must be replaced first, or the "&lt;" produced later would become "&amp;lt;"; e.g.
        // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * URLのホストのIPアドレスでBing検索する
     */
    void startBingIpSearch(String urlStr) {
        String host = MyUtil.getDomain(urlStr.trim().startsWith("http") ? urlStr : "http://" + urlStr.trim());
        try {
            // An empty host is turned into UnknownHostException so it reaches the same error
            // dialog as a failed lookup.
            if (host.isEmpty()) {
                throw new java.net.UnknownHostException(urlStr);
            }
            // Resolves the host name and takes the textual form of the address returned.
            String ip = InetAddress.getByName(host).getHostAddress();
            setInfo("[IPサーチ] " + host + " (" + ip + ")");
            MyTableUtil.browsURLStr("http://www.bing.com/search?q=" + URLEncoder.encode("ip:" + ip, StandardCharsets.UTF_8));
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
            MyUtil.errDlg(this, "IPアドレスの取得に失敗しました: " + host, "IPサーチ失敗");
        }
    }

    /**
     * 広告CSVをFTP転送する（FTP_ON=1のとき）
     */
    void ftpStart(File file) {
        // Does nothing unless FTP_ON is exactly "1" (default "0"); the transfer runs on its own
        // thread, so the log line below is written right after start, not after the transfer
        // finishes.
        if (MyUtil.myGetProperty(toolProperties, "FTP_ON", "0").equals("1")) {
            new MyFTPThread(MyUtil.myGetProperty(toolProperties, "FTP_HOST", ""),
                    MyUtil.myGetProperty(toolProperties, "FTP_USER", ""),
                    MyUtil.myGetProperty(toolProperties, "FTP_PASSWORD", ""),
                    MyUtil.myGetProperty(toolProperties, "FTP_DIR", "/"), file).start();
            setInfo("[FTP転送] " + file.getName());
        }
    }

    /**
     * 1URL分の結果行を作成する（サイト解析項目設定に準拠、未取得は-1）
     *
     * @param mode 0:順位 1:リンク詳細 2:URL解析（METAキーワードとページ内リンクも取得）
     */
    public static CommonResultLine getResultLine(String keyword, String url, String title, int rank, boolean inTitle, int mode) {
        // Each metric stays -1 when its item is off or the service returns nothing, so -1 marks a
        // value that was not fetched.
        String domain = MyUtil.getDomain(url);

        //PageRank
        int pr = -1;
        if (isGetPR) {
            // The page URL is URL-encoded into the query; only runs when PR is checked.
            pr = MyHttpAccess.getPageRank("/tbr?client=navclient-auto&features=Rank&q=info:"
                    + URLEncoder.encode(url, StandardCharsets.UTF_8));
        }

        //リンク情報
        int blAll = -1;
        int bl = -1;
        int mozRank = -1;
        int pa = -1;
        int da = -1;
        // One metrics request covers all five link items; it is skipped entirely when none of them
        // is checked.
        if (isGetBL || isGetBLALL || isGetMR || isGetPA || isGetDA) {
            UrlResponse res = mySEOmozUtil.getUrlMetricsResult(url, URL_METRICS_COLS);
            // A null response leaves all five values at -1.
            if (res != null) {
                if (isGetBLALL) {
                    // Counts are narrowed to int by cast; fractional scores below are rounded
                    // first, so 3.5 becomes 4 and 3.49 becomes 3.
                    blAll = (int) res.getUid();
                }
                if (isGetBL) {
                    bl = (int) res.getUeid();
                }
                if (isGetMR) {
                    mozRank = (int) Math.round(res.getUmrp());
                }
                if (isGetPA) {
                    pa = (int) Math.round(res.getUpa());
                }
                if (isGetDA) {
                    da = (int) Math.round(res.getPda());
                }
            }
        }

        //URL解析: METAキーワードとリンク
        String metaKeywords = "";
        ArrayList<String> innerLinks = null;
        ArrayList<String> outsideLinks = null;
        // Only mode 2 fetches and parses the page; other modes leave metaKeywords empty and both
        // link lists null.
        if (mode == 2) {
            HashMap ht = ParseNeko.analyzeMetaKeyword(url, null, true, true, true);
            String[] metas = (String[]) ht.get("META_KEYWORDS");
            if (metas != null) {
                // Joined with commas, so {"a","b"} gives "a,b".
                metaKeywords = String.join(",", metas);
            }
            // Either list is null when the map holds no entry for its key.
            innerLinks = (ArrayList<String>) ht.get("INNER_LINK");
            outsideLinks = (ArrayList<String>) ht.get("OUTSIDE_LINK");
        }

        // A null title becomes empty, and the inTitle column holds IN_TITLE_STR or stays blank.
        return new CommonResultLine(keyword, rank, title == null ? "" : title, url, domain, pr, blAll, bl, mozRank, pa,
                da, inTitle ? IN_TITLE_STR : "", metaKeywords, innerLinks, outsideLinks);
    }

    /**
     * Yahoo検索結果ページのURL（offsetは0始まり）
     */
    public static String createUserSearchYahooString(String word, int offset, int count) {
        // b is offset + 1, so offset 0 gives b=1 and offset 10 gives b=11; n is the page size.
        return "http://search.yahoo.co.jp/search?p=" + URLEncoder.encode(word, StandardCharsets.UTF_8)
                + "&ei=UTF-8&b=" + (offset + 1) + "&n=" + count;
    }

    /**
     * キーワードの全単語（空白区切り）がタイトルに含まれればtrue（大小文字無視）
     */
    public static boolean checkInTitle(String title, String keyword) {
        // Null inputs or a keyword of only spaces return false.
        if (title == null || keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String lowerTitle = title.toLowerCase();
        // Splits on runs of ASCII and full-width spaces, and each word is a substring match: "seo
        // tool" matches "SEO Tools Guide" because "tool" is inside "tools".
        for (String word : keyword.trim().toLowerCase().split("[ 　]+")) {
            if (lowerTitle.indexOf(word) == -1) {
                return false;
            }
        }
        return true;
    }

    public static void googleSearchStart(String word) {
        // Opens the search in the browser with the word URL-encoded as UTF-8.
        MyTableUtil.browsURLStr("http://www.google.co.jp/search?q=" + URLEncoder.encode(word, StandardCharsets.UTF_8));
    }

    public static void yahooSearchStart(String word) {
        // Same as googleSearchStart, with ei=UTF-8 telling the site the query encoding.
        MyTableUtil.browsURLStr("http://search.yahoo.co.jp/search?p=" + URLEncoder.encode(word, StandardCharsets.UTF_8) + "&ei=UTF-8");
    }

    /**
     * 確認後に表をクリアする
     */
    public static void clearTableModel(Component parent, DefaultTableModel model) {
        // Only OK clears; cancel or closing the dialog leaves every row in place.
        if (JOptionPane.showConfirmDialog(parent, "【注意！】本当に表のクリアをしますか？", "表クリア確認", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
            // setRowCount(0) removes all rows and notifies the table.
            model.setRowCount(0);
        }
    }

    // Variables declaration - do not modify
    private JSplitPane mainSplitPane;
    private JPanel leftPanel;
    private JToolBar keywordToolBar;
    /**
     * Components without private are package-private so other classes in the package can reach
     * them directly.
     */
    JButton keywordInputButton;
    JButton trendButton;
    JButton urlAnalyzeButton;
    JButton keywordDeleteButton;
    JButton keywordClearButton;
    private JButton keywordSortOffButton;
    private JScrollPane keywordScrollPane;
    JTable keywordTable;
    JButton startButton;
    JButton stopButton;
    private JPanel settingPanel;
    JCheckBox intitleCheckBox;
    JCheckBox allIntitleCheckBox;
    JCheckBox prCheckBox;
    JCheckBox topInTitleCheckBox;
    JCheckBox blCheckBox;
    JCheckBox blAllCheckBox;
    JCheckBox mrCheckBox;
    JCheckBox paCheckBox;
    JCheckBox daCheckBox;
    JCheckBox yaPCCheckBox;
    JCheckBox yaMBCheckBox;
    JRadioButton viewRankResultRadioButton;
    JRadioButton viewAdResultRadioButton;
    private ButtonGroup viewButtonGroup;
    private JSplitPane rightSplitPane;
    private JPanel resultPanel;
    private JToolBar resultToolBar;
    private JButton resultCSVOutButton;
    private JButton resultClearButton;
    private JButton resultSortOffButton;
    private JScrollPane resultMozScrollPane;
    JTable resultMozTable;
    JTabbedPane resultTabbedPane;
    private JSplitPane bottomSplitPane;
    private JScrollPane infoScrollPane;
    JTextArea infoTextArea;
    private JScrollPane ppcScrollPane;
    JEditorPane ppcEditorPane;
    // End of variables declaration
}
