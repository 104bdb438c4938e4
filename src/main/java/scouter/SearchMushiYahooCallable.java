/*
 * Fetches a Yahoo search results page for one keyword, collects the link texts inside the element
 * with id Sk2, and appends up to a set number of them to the keyword frame as pick-up rows. The
 * constructor copies the frame's max-count, add-type and same-keyword-skip settings, so later
 * changes on screen do not affect a task already created. call runs the search once and adds rows
 * in result order. It checks the volatile stop flag before the fetch and before each row, so
 * stopMe from another thread ends it at the next row.
 */
package scouter;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Yahoo検索結果の虫眼鏡ワード（関連検索ワード）を取得してピックアップリストに追加する
 */
public class SearchMushiYahooCallable implements Callable {

    // Yahoo検索のURL
    private static final String YAHOO_SEARCH_URL = "http://search.yahoo.co.jp/search?p=";

    private static final String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)";

    private KeywordInputFrame frame = null;
    private String keyword = null;

    /**
     * Set by stopMe on another thread and read by call; volatile so the worker sees it without
     * locking. Nothing resets it, so a stopped instance stays stopped.
     */
    private volatile boolean endOn = false;

    // 画面の設定（作成時点の値）
    private int mushiMax = 0;
    private boolean isAddType = false;
    private boolean isSameKeywordSkip = false;

    public SearchMushiYahooCallable(KeywordInputFrame frame, String keyword) {
        this.frame = frame;
        this.keyword = keyword;

        mushiMax = frame.getMushiKeywordMaxSpinnerValue();
        isAddType = frame.isMushiAddTypeCheckBox.isSelected();
        isSameKeywordSkip = frame.getIsSameKeywordSkipCheckBox();
    }

    public void stopMe() {
        endOn = true;
    }

    @Override
    public Object call() throws Exception {
        if (endOn) {
            return true;
        }
        ArrayList<String> words = runMushiKeywordSearch(keyword);
        String option = "虫眼鏡ワード[元ワード：" + keyword + "]";
        // Bounded by the smaller of the word count and mushiMax: 8 words with mushiMax 5 adds
        // words 0 to 4, and a max of 0 or less adds nothing.
        for (int i = 0; i < words.size() && i < mushiMax && !endOn; i++) {
            // In add-type mode the row is the source keyword, one space, then the word.
            String word = isAddType ? keyword + " " + words.get(i) : words.get(i);
            frame.addKeywordRowWithScroll(new PickUpKeywordLine(word, option), isSameKeywordSkip);
        }
        return true;
    }

    /**
     * Yahoo検索結果ページの虫眼鏡ワード（div id="Sk2" 内のリンク文字列）を返す
     *
     * @param keyword 検索キーワード
     * @return 虫眼鏡ワードのリスト（取得できなければ空）
     */
    public static ArrayList<String> runMushiKeywordSearch(String keyword) {
        ArrayList<String> retArray = new ArrayList<String>();
        try {
            // The keyword is URL-encoded as UTF-8, and ei=UTF-8 is appended after it.
            StringBuilder sb = MyHttpAccessAPI.startHTTPGetContentsWithAPI(
                    new URL(YAHOO_SEARCH_URL + URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "&ei=UTF-8"),
                    "UTF-8", USER_AGENT);
            Element sk2 = Jsoup.parse(sb.toString()).getElementById("Sk2");
            if (sk2 != null) {
                // Only anchor texts are taken, and blank ones are dropped after trimming;
                // duplicates stay, in page order.
                for (Element a : sk2.getElementsByTag("a")) {
                    String word = a.text().trim();
                    if (!word.isEmpty()) {
                        retArray.add(word);
                    }
                }
            }
        } catch (Exception ex) {
            // Any fetch or parse failure is swallowed and printed only in debug mode, so the
            // caller gets the words gathered before it, usually none.
            if (MainFrame.DEBUG) ex.printStackTrace();
        }
        return retArray;
    }
}
