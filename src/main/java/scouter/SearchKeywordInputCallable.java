package scouter;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 入力補完（関連予測ワード）をGoogle / Yahooから取得してピックアップリストに追加する
 */
public class SearchKeywordInputCallable implements Callable {

    // 入力補完のURL
    private static final String YAHOO_INPUT_COMPLETE_URL = "http://ff.search.yahoo.co.jp/gossip?output=fxjson&command=";
    private static final String GOOGLE_INPUT_COMPLETE_URL = "http://suggestqueries.google.com/complete/search?output=firefox&hl=ja&q=";

    private static final String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)";

    // 追加文字（a - z、0 - 9）
    private static final String[] MORE_EX_STRS = {
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
        "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };

    // 追加文字（かな）
    private static final String[] MORE_KANA_STRS = {
        "あ", "い", "う", "え", "お", "か", "き", "く", "け", "こ",
        "さ", "し", "す", "せ", "そ", "た", "ち", "つ", "て", "と",
        "な", "に", "ぬ", "ね", "の", "は", "ひ", "ふ", "へ", "ほ",
        "ま", "み", "む", "め", "も", "や", "ゆ", "よ",
        "ら", "り", "る", "れ", "ろ", "わ", "を", "ん"
    };

    private KeywordInputFrame frame = null;
    private String keyword = null;
    private boolean isGoogle = false;
    private boolean isYahoo = false;
    private int deep = 0;

    private volatile boolean endOn = false;

    // 画面の設定（作成時点の値）
    private boolean isAddEx = false;
    private boolean isExDirect = false;
    private boolean isExWithSpace = false;
    private boolean isAddMoreEx = false;
    private boolean isAddMoreKana = false;
    private int kanrenMax = 0;
    private int kanrenMoraMax = 0;
    private boolean isSameKeywordSkip = false;

    public SearchKeywordInputCallable(KeywordInputFrame frame, String keyword,
            boolean isGoogle, boolean isYahoo, int deep) {
        this.frame = frame;
        this.keyword = keyword;
        this.isGoogle = isGoogle;
        this.isYahoo = isYahoo;
        this.deep = deep;

        isAddEx = frame.getIsKeywordAddEx();
        isExDirect = frame.getGetExWordDirect();
        isExWithSpace = frame.getGetExWordWithSpace();
        isAddMoreEx = frame.getIsKeywordAddMoreEx();
        isAddMoreKana = frame.getIsKeywordAddMoreKana();
        kanrenMax = frame.getKanrenKeywordMaxSpinnerValue();
        kanrenMoraMax = frame.getKanrenKeywordMoraMaxSpinnerValue();
        isSameKeywordSkip = frame.getIsSameKeywordSkipCheckBox();
    }

    public void stopMe() {
        endOn = true;
    }

    /**
     * Yahoo入力補完のURLを作成する
     *
     * @param keyword 補完元のキーワード（UTF-8でURLエンコードする）
     */
    public static URL createYahooInputCompleteURL(String keyword) throws MalformedURLException {
        return new URL(YAHOO_INPUT_COMPLETE_URL + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
    }

    private static URL createGoogleInputCompleteURL(String keyword) throws MalformedURLException {
        return new URL(GOOGLE_INPUT_COMPLETE_URL + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
    }

    @Override
    public Object call() throws Exception {
        if (isGoogle) {
            runInputComplete(true);
        }
        if (isYahoo) {
            runInputComplete(false);
        }
        return true;
    }

    // 1つの取得元について、設定された全パターンの補完ワードを取得する
    private void runInputComplete(boolean google) {
        if (isAddEx) {
            if (isExDirect) {
                searchInputComplete(google, keyword, kanrenMax);
            }
            if (isExWithSpace) {
                searchInputComplete(google, keyword + " ", kanrenMax);
            }
        }
        if (isAddMoreEx) {
            for (String str : MORE_EX_STRS) {
                searchInputComplete(google, keyword + " " + str, kanrenMoraMax);
            }
        }
        if (isAddMoreKana) {
            for (String str : MORE_KANA_STRS) {
                searchInputComplete(google, keyword + " " + str, kanrenMoraMax);
            }
        }
    }

    // 1クエリ分の補完ワードを取得して最大max件追加する
    private void searchInputComplete(boolean google, String query, int max) {
        if (endOn) {
            return;
        }

        ArrayList<String> words = null;
        try {
            URL myURL = google ? createGoogleInputCompleteURL(query) : createYahooInputCompleteURL(query);
            StringBuilder sb = MyHttpAccessAPI.startHTTPGetContentsWithAPI(myURL, "UTF-8", USER_AGENT);
            words = parseInputComplete(sb.toString(), query);
        } catch (Exception ex) {
            if (MainFrame.DEBUG) ex.printStackTrace();
            return;
        }

        String option = (google ? "Google" : "Yahoo")
                + "関連ワード(予測)[元ワード：" + keyword + "]" + deep + "階層目";
        for (int i = 0; i < words.size() && i < max; i++) {
            if (endOn) {
                return;
            }
            frame.addKeywordRowWithScroll(new PickUpKeywordLine(words.get(i), option), isSameKeywordSkip);
        }
    }

    /**
     * 入力補完の返答（["q",["w1","w2",...]]）から補完ワードを取り出す
     * 角括弧を除いて","で区切り、各片の最初と最後の"の間を取る。クエリ自身・空・重複は除く
     *
     * @param reply 返答の本文
     * @param query 問い合わせたキーワード
     * @return 補完ワードのリスト（返答順）
     */
    static ArrayList<String> parseInputComplete(String reply, String query) {
        ArrayList<String> retArray = new ArrayList<String>();
        BufferedReader br = new BufferedReader(new StringReader(reply.replaceAll("\\[", "").replaceAll("\\]", "")));
        try {
            String str;
            while ((str = br.readLine()) != null) {
                String[] strs = str.split(",");
                for (int s = 0; s < strs.length; s++) {
                    int start = strs[s].indexOf("\"");
                    int end = strs[s].lastIndexOf("\"");
                    if (start < 0 || end <= start) {
                        continue;
                    }
                    String resultStr = strs[s].substring(start + 1, end);
                    if (!resultStr.trim().isEmpty()
                            && !resultStr.trim().equals(query.trim())
                            && !retArray.contains(resultStr)) {
                        retArray.add(resultStr);
                    }
                }
            }
        } catch (Exception ex) {
            if (MainFrame.DEBUG) ex.printStackTrace();
        }
        return retArray;
    }
}
