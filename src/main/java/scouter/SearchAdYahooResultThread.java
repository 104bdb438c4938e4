/*
 * Fetches Yahoo search result pages for one keyword on a background thread, once with a PC browser
 * user agent and once with a smartphone one, and turns the listed ads into rows of the panel's two
 * PPCResultModel tables. run() first fills each model through ppcSearchYahoo(), which follows
 * next-page links and parses all pages together. It then writes the row counts into the main
 * frame's table and, when both searches found ads, cross-links rows with the same URL. Finally it
 * saves each non-empty model as a CSV file under ./tmp and hands it to mainFrame.ftpStart().
 * stopMe() sets a flag that is checked before each phase and before each page request.
 */
package scouter;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.output.FileWriterWithEncoding;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

// Yahooリスティング広告順位取得
public class SearchAdYahooResultThread extends Thread {

    private MainFrame mainFrame = null; // メインフレームへの参照
    /**
     * Written by stopMe() from another thread, hence volatile. A request or sleep already in
     * progress finishes before the flag is seen.
     */
    private volatile boolean endOn = false; // 終了フラグ
    private String baseKeyword = null; // 対象となるキーワード
    private SearchResultPanel searchResultPanel = null; // OS検索結果パネルへの参照
    private AdYahooResultPanel adYahooResultPanel = null;  // PPCパネルへの参照
    private static final String aKey = "a href=\"";
    private static final String divKey = "<p class=\"smr\">";
    private static final String citeTag = "<cite>";
    /**
     * Marker for a next-page link: when a fetched page contains it, the following page's URL is
     * the first sSiteURL occurrence after it.
     */
    private static final String strPPCLink = "id=\"yschnxtb\"";
    private PPCResultModel ppcResultModel = null;       // リスティングリザルトモデルへの参照(PC)
    private PPCResultModel ppcMbResultModel = null;     // リスティングリザルトモデルへの参照(MB)

    public static final String sSiteURL = "http://search.yahoo.co.jp/search/ss";
    public static final String B_TAG_S = "<b>";
    public static final String B_TAG_E = "</b>";
    public static final String SP_ESCAPE = "&nbsp;";
    public static final String SEP_CLICK_URI = "/**http";
    public static final String HTTP_STR = "http://";
    public static final String TEIKEI_STR = "提携";
    public static final String MARU_STR = "○";
    boolean isGetAd = true;    // 広告のみ表示

    /**
     * Caches both result models of the panel; ppcResultModel holds the PC results and
     * ppcMbResultModel the smartphone (MB) results.
     */
    SearchAdYahooResultThread(MainFrame mainFrame, String baseKeyword, AdYahooResultPanel adYahooResultPanel) {

        this.mainFrame = mainFrame;
        this.baseKeyword = baseKeyword;
        this.adYahooResultPanel = adYahooResultPanel;
        this.ppcResultModel = this.adYahooResultPanel.getPPCResultModel();
        this.ppcMbResultModel = this.adYahooResultPanel.getPPCMbResultModel();
        // Any value other than "1" only stops the counts from being written to the main table; the
        // ad searches still run.
        isGetAd = MyUtil.myGetProperty(MainFrame.toolProperties, "GET_AD", "1").equals("1");
    }

    // スレッド停止要求(外部メソッド)
    public synchronized void stopMe() {
        // Only raises the flag; run() and the page loop notice it at their next check.
        endOn = true;
    }

    // スレッド実行
    @Override
    public void run() {

        // Any exception ends the remaining steps, but the icon reset below sits outside this try
        // and always runs.
        try {

            // メニューパネルアイコン、タブアイコン変更
            adYahooResultPanel.setMenuIcon(true);
            adYahooResultPanel.setTabIcon(true);

            // リスティング広告用
            int pc = -1;
            // -1 means "not searched", as opposed to 0, which means searched with no ads found.
            int mb = -1;

            // PC用リスティング広告取得（Yahoo）
            if (MainFrame.isGetYA_PC && !endOn) {
                // pc becomes the number of ad rows added (0 if none), -1 if the keyword could not
                // be encoded, and stays -1 when PC search is off or the thread was stopped.
                pc = ppcSearchYahoo(baseKeyword, ppcResultModel, true);
                if (pc >= 0 && isGetAd) {
                    // The main table's PC ad column gets the PC model's total row count for this
                    // keyword.
                    mainFrame.setIntColValue(baseKeyword, ppcResultModel.getRowCount(), ResultMozTableModel.AD_YAHOO_PC_COL);
                }
            }

            // MB用リスティング広告取得（Yahoo）
            if (MainFrame.isGetYA_MB && !endOn) {
                mb = ppcSearchYahoo(baseKeyword, ppcMbResultModel, false);
                // Same as the PC step, using the smartphone model and the MB column.
                if (mb >= 0 && isGetAd) {
                    mainFrame.setIntColValue(baseKeyword, ppcMbResultModel.getRowCount(), ResultMozTableModel.AD_YAHOO_MB_COL);
                }
            }

            // 他の列の値を設定
            if (pc > 0 && mb > 0) {
                // Runs only when both searches produced at least one row.
                setOtherColValue(ppcResultModel, ppcMbResultModel);
            }

            // CSV出力してftp転送（PC）
            if (pc > 0 && !endOn) {
                // The name comes from the current time plus a _PC or _MB suffix. new File does not
                // create ./tmp, so if it is missing the write fails and no transfer starts.
                File destFile = new File("./tmp/", MainFrame.timeFormat.format(System.currentTimeMillis()) + "_PC.csv");
                startFtp(ppcResultModel, destFile);
                pc = -1;
            }

            // CSV出力してftp転送（MB）
            if (mb > 0 && !endOn) {
                File destFile = new File("./tmp/", MainFrame.timeFormat.format(System.currentTimeMillis()) + "_MB.csv");
                startFtp(ppcMbResultModel, destFile);
                mb = -1;
            }

            // Keeps the busy icons up for one more second; an interrupt here lands in the catch
            // below.
            Thread.sleep(1000);

        } catch (Exception ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
        }

        // メニューパネルアイコン、タブアイコン戻し
        adYahooResultPanel.setMenuIcon(false);
        adYahooResultPanel.setTabIcon(false);
    }

    // ftp転送
    private void startFtp(PPCResultModel ppcResultModel, File destFile) {
        if (ppcResultModel != null && ppcResultModel.getRowCount() > 0) {
            // Writes UTF-8 with a header row, no skipped columns, and line breaks in cells turned
            // into spaces. The transfer starts only when the write reports success.
            if (this.saveCSVFileStart(destFile, ppcResultModel, "UTF-8", " ", true, null)) {
                mainFrame.ftpStart(destFile);
            }
        }
    }

    // Yahooリスティング広告取得
    private int ppcSearchYahoo(String srcStr, PPCResultModel ppcResultModel, boolean isPC) {
        String encStr = "";
        String urlStr = "";
        String UA = "";
        // The user agent decides whether the PC or the smartphone result page is returned.
        if (isPC) {
            UA = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)";
        } else {
            UA = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 5_0 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Mobile/9A334 Safari/7534.48.3";
        }
        StringBuilder strBufAll = new StringBuilder();
        StringBuilder strBufNow = new StringBuilder();
        int endidx = 0;

        boolean lastPage = false;

        // エンコード
        try {
            // On failure, for example a null keyword, -1 is returned and no page is requested.
            encStr = URLEncoder.encode(srcStr, "UTF-8");
        } catch (Exception e) {
            return -1;
        }

        // 最初に取得すべきURL
        urlStr = sSiteURL + "?ei=UTF-8&p=" + encStr;

        // 次のページがなくなるまでループ（停止要求でも抜ける）
        while (lastPage == false && !endOn) {

            // Starts each page with an empty buffer. If the fetch throws, the marker is not found
            // and the finally block treats the page as the last one.
            strBufNow = new StringBuilder();

            try {

                // Waits 500 ms before each page request, including the first.
                Thread.sleep(500);

                // コンテンツ取得(本文)
                strBufNow = MyHttpAccess.startHTTPGetContents(new URL(urlStr), "UTF-8", UA);

            } catch (Exception e) {
                if (MainFrame.DEBUG) {
                    e.printStackTrace();
                }
            } finally {

                // 次のページのリンクを取得（取得失敗時は最終ページ扱い）
                int idx = strBufNow.indexOf(strPPCLink); // 次ページ
                if (idx != -1) {
                    lastPage = false;

                    // 次のページのURLを取得
                    int startidx = strBufNow.indexOf(sSiteURL, idx);
                    endidx = strBufNow.indexOf("\">", startidx);
                    // The next URL runs from sSiteURL up to the next `">`, which is the end of the
                    // href attribute.
                    urlStr = (strBufNow.substring(startidx, endidx).trim());
                } else {
                    lastPage = true;
                }

                // Every page is appended, and all of them are parsed as one document. Ranks
                // therefore continue across pages instead of restarting at 1.
                strBufAll.append(strBufNow);
            }
        }

        // タイトル
        String pTitle = "";
        // コメント
        String pComment = "";
        // URL
        String pURL = "";
        // リンク先
        String clickLink = "";
        // ドメイン一致チェック結果
        String chk = "";
        // 提携
        String teikei = "";
        
        String tmpStr = null;

        // 順位カウント
        int rank = 0;

        // 取得結果からパース
        Document document = Jsoup.parse(strBufAll.toString());
        strBufAll = null;
        // Each LI element in the combined pages is a candidate result.
        Elements elements = document.getElementsByTag("LI");
        int imax = elements.size();
        Element liElm = null;
        Element tmpElm = null;
        Elements tmpElms = null;
        int count = 0;
        for (int i = 0; i < imax; i++) {

            liElm = elements.get(i);

            tmpElms = liElm.getElementsByTag("H2");
            // Only list items with an H2 are taken as results; the H2 itself is not read further.
            if (tmpElms.size() > 0) {
                tmpElm = tmpElms.get(0);
                
                tmpElms = liElm.getElementsByTag("A");
                if (tmpElms.size() > 0) {
                    // The title and click link come from the item's first anchor.
                    tmpElm=tmpElms.get(0);
                    pTitle = tmpElm.text().replaceAll(B_TAG_S, "").replaceAll(B_TAG_E, "").replaceAll(SP_ESCAPE, "").trim();
                    clickLink = tmpElm.attr("href");
                    int clIndex=  clickLink.indexOf(SEP_CLICK_URI);
                    if(clIndex != -1){
                        clickLink = clickLink.substring(clIndex + 3);
                    }
                }
                
                // A row is added only when the item also has a P (the ad text) and a CITE (the
                // display URL).
                tmpElms = liElm.getElementsByTag("P");
                if (tmpElms.size() > 0) {
                    tmpElm = tmpElms.get(0);
                    pComment = tmpElm.text().replaceAll(B_TAG_S, "").replaceAll(B_TAG_E, "").replaceAll(SP_ESCAPE, "").trim();
                    
                    // The text fields are cleared only after a row is added. An item that has no
                    // anchor keeps the title and link left by an earlier item that produced no
                    // row.
                    tmpElms = liElm.getElementsByTag("CITE");
                    if (tmpElms.size() > 0) {
                        tmpElm = tmpElms.get(0);
                        pURL = tmpElm.text().replaceAll(B_TAG_S, "").replaceAll(B_TAG_E, "").replaceAll(SP_ESCAPE, "").trim();

                        // リンク先が、リスティング元ドメイン配下にあるか調べる
                        if (!pURL.startsWith(HTTP_STR)) {
                            tmpStr = MyUtil.getDomain(HTTP_STR + pURL);
                        } else {
                            tmpStr = MyUtil.getDomain(pURL);
                        }

                        chk = PPCResultModel.NOT_SAME_STR;
                        // SAME_STR when the click link contains the display URL's domain anywhere
                        // as a substring.
                        if (clickLink != null && clickLink.indexOf(tmpStr) != -1) {
                            chk = PPCResultModel.SAME_STR;
                        }

                        // 提携列調査
                        teikei = "";
                        // teikei is set to MARU_STR when the ad text contains TEIKEI_STR;
                        // otherwise it stays empty.
                        if (pComment.indexOf(TEIKEI_STR) != -1) {
                            teikei = MARU_STR;
                        }

                        // Ranks are 1-based in parse order, so the last rank equals the number of
                        // rows added. For three ads the ranks are 1, 2 and 3, and the method
                        // returns 3 (0 if no ads were found).
                        rank = count + 1;
                        ppcResultModel.addLine(new PPCLine(srcStr, pTitle, pComment, pURL, rank, "", clickLink, chk, teikei), isPC);

                        // 初期化
                        pTitle = "";
                        pComment = "";
                        pURL = "";
                        clickLink = "";
                        chk = "";
                        count += 1;
                    }
                }
            }
        }

        return rank;
    }

    // 装飾文字列を削除する
    private static String trimStrongTab(String srcStr) {
        // Removes every literal <strong> and </strong> and trims the result.
        return srcStr.replaceAll("<strong>", "").replaceAll("</strong>", "").trim();
    }

    // 他のキーワード列値のチェック
    private synchronized void setOtherColValue(PPCResultModel ppcResultModel, PPCResultModel ppcMbResultModel) {

        int imax1 = ppcResultModel.getRowCount();
        int imax2 = ppcMbResultModel.getRowCount();
        String tmpUrl2 = null;

        // For each PC row, finds the first smartphone row with an equal URL and writes each row's
        // position into the other's PPC_OTHER_COL. Example: PC index 2 matching MB index 4 gives
        // the MB row PC_STR+"3" and the PC row SP_STR+"5".
        for (int i1 = 0; i1 < imax1; i1++) {
            try {
                String tmpUrl1 = (String) ppcResultModel.getValueAt(i1, PPCResultModel.PPC_URL_COL);
                for (int i2 = 0; i2 < imax2; i2++) {
                    tmpUrl2 = (String) ppcMbResultModel.getValueAt(i2, PPCResultModel.PPC_URL_COL);

                    if (tmpUrl1.equals(tmpUrl2)) {
                        
                        ppcMbResultModel.setValueAt(PPCResultModel.PC_STR + (i1 + 1), i2, PPCResultModel.PPC_OTHER_COL);
                        ppcResultModel.setValueAt(PPCResultModel.SP_STR + (i2 + 1), i1, PPCResultModel.PPC_OTHER_COL);
                        
                        // When the match is the 15th PC row, every MB row after the matched one is
                        // marked 判定不可. A later PC match can still overwrite such a row.
                        if(i1 + 1 == 15){
                            for(int j = i2+1; j < imax2; j++){
                                ppcMbResultModel.setValueAt("判定不可", j, PPCResultModel.PPC_OTHER_COL);
                            }
                        }
                        
                        // Only the first MB match per PC row is used. An MB row matched by several
                        // PC rows keeps the last write.
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // テーブルモデルの内容をCSVファイルへ書き出す（ファイルがnullの場合は何もしない）
    // firstLineがtrueの場合は、ヘッダ行を出力する
    public static boolean saveCSVFileStart(File saveFile, DefaultTableModel model, String encode, String retReplaceStr, boolean firstLine, ArrayList skipCols) {

        CSVWriter writer = null;

        // One timestamp is taken per call, so every row in the file gets the same registtime.
        String timeStr = MainFrame.dateFormat.format(System.currentTimeMillis());

        if (skipCols == null) {
            skipCols = new ArrayList();
        }

        int elMax = model.getRowCount();
        // A null saveFile always yields false. A non-null file yields true only when it was written.
        if (!firstLine && elMax == 0 && saveFile == null) {
            return false;
        }

        String outPath = "";
        if (saveFile != null) {
            try {
                outPath = saveFile.getPath();
                // Uses a comma separator with the single quote as the quote character.
                writer = new CSVWriter(new FileWriterWithEncoding(outPath, encode), ',', '\'');

                int colMax = model.getColumnCount();

                String[] strLines = new String[]{
                    "keyword", "title", "comment",
                    "url", "rank", "other_rank", "link", "domain", "teikei", "registtime"
                };
                // The header is a fixed list of ten names, whatever the model's columns are.
                if (firstLine) {
                    writer.writeNext(strLines);
                }

                String value = "";
                Object obj = null;

                for (int i = 0; i < elMax; i++) {

                    // One slot for each kept column plus a final slot for the timestamp. Example:
                    // 9 columns with one skipped gives 8 values plus the time. skipCols must hold
                    // Integer indexes for indexOf to match.
                    strLines = new String[colMax - skipCols.size() + 1];
                    int writeCol = 0;
                    for (int j = 0; j < colMax; j++) {
                        if (skipCols == null
                                || skipCols.indexOf(j) == -1) {

                            obj = model.getValueAt(i, j);
                            if (obj == null) {
                                value = "";
                            }

                            // Strings are written as they are, and numbers equal to skipIntValue
                            // become empty. Other non-null types leave value as set by the
                            // previous cell.
                            if (obj instanceof String) {
                                value = (String) obj;
                            } else if (obj instanceof Number) {
                                value = String.valueOf(obj);
                                if (CSVWriteDialogEx.skipIntValue.equals(value)) {
                                    value = "";
                                }
                            }

                            // CRLF is folded to LF first, so "a\r\nb" with " " becomes "a b"
                            // rather than getting two replacements. retReplaceStr is a regex
                            // replacement, so "$" and "\" in it are special.
                            strLines[writeCol] = (value.replaceAll("\\r\\n", "\n").replaceAll("\\n", retReplaceStr));
                            writeCol++;
                        }
                    }

                    // 最終列に登録時刻
                    strLines[strLines.length - 1] = timeStr;

                    writer.writeNext(strLines);
                }
            } catch (Exception ex) {
                if (MainFrame.DEBUG) {
                    ex.printStackTrace();
                }
                // Any write error gives false; the finally block still runs.
                return false;
            } finally {
                try {
                    // When the writer was never created, this call throws on null and is caught
                    // below.
                    writer.close();
                } catch (Exception ex) {
                    if (MainFrame.DEBUG) {
                        ex.printStackTrace();
                    }
                }

            }

            return true;
        }

        // Reached only when saveFile is null.
        return false;
    }
}
