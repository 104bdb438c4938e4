/*
 * Gathers associated words for one keyword from two sources in turn, first a Hatena XML-RPC method
 * and then a kizashi RSS feed. From each source it appends up to a set number of words to the
 * keyword frame as pick-up rows, labelled with the source and the original keyword. Settings are
 * read once in the constructor. The volatile stop flag is checked before each source and before
 * each row, so stopMe takes effect between fetches or rows but not during a fetch. Both fetch
 * methods catch their own errors and return what they have, so a failure in the first source still
 * lets the second run.
 */
package scouter;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * 連想ワード（はてな / kizashi）を取得してピックアップリストに追加する
 */
public class SearchRensouCallable implements Callable {

    // はてなAPIのURLとメソッド名
    private static final String API_URL = "http://d.hatena.ne.jp/xmlrpc";
    private static final String API_METHOD_NAME = "hatena.getSimilarWord";

    // kizashi連想ワードのURL
    private static final String KIZASHI_URL = "http://kizasi.jp/kizapi.py?span=24&kw_expr=";

    private static final String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)";

    private KeywordInputFrame frame = null;
    private String keyword = null;

    /**
     * Written by stopMe from another thread and read between steps of call; never reset once set.
     */
    private volatile boolean endOn = false;

    // 画面の設定（作成時点の値）
    private int rensouMax = 0;
    private boolean isAddType = false;
    private boolean isSameKeywordSkip = false;

    public SearchRensouCallable(KeywordInputFrame frame, String keyword) {
        this.frame = frame;
        this.keyword = keyword;

        rensouMax = frame.getRensouKeywordMaxSpinnerValue();
        isAddType = frame.isRensouAddTypeCheckBox.isSelected();
        isSameKeywordSkip = frame.getIsSameKeywordSkipCheckBox();
    }

    public void stopMe() {
        endOn = true;
    }

    @Override
    public Object call() throws Exception {
        // rensouMax applies per source, so with a max of 10 up to 20 rows can be added in total.
        if (!endOn) {
            addWords(runHatenaKeywordSearch(), "はてな連想ワード[元ワード：" + keyword + "]");
        }
        if (!endOn) {
            addWords(runKizashiKeywordSearch(), "kizashi連想ワード[元ワード：" + keyword + "]");
        }
        return true;
    }

    // 連想ワードを最大件数まで追加（複合形式ならキーワード + " " + 連想ワード）
    private void addWords(ArrayList<String> words, String option) {
        // Stops at whichever comes first: the list end, rensouMax, or a stop request; an empty
        // list adds nothing.
        for (int i = 0; i < words.size() && i < rensouMax && !endOn; i++) {
            // Add-type mode prefixes the source keyword and a space to each word.
            String word = isAddType ? keyword + " " + words.get(i) : words.get(i);
            frame.addKeywordRowWithScroll(new PickUpKeywordLine(word, option), isSameKeywordSkip);
        }
    }

    // はてなの連想ワード（XML-RPC）
    private ArrayList<String> runHatenaKeywordSearch() {
        ArrayList<String> retArray = new ArrayList<String>();
        try {
            XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
            config.setServerURL(new URL(API_URL));
            XmlRpcClient client = new XmlRpcClient();
            client.setConfig(config);

            Map param = new HashMap();
            // The keyword is split on single spaces into the word list, so "a b" sends two words,
            // while "a  b" sends "a", an empty string and "b".
            param.put("wordlist", keyword.split(" "));

            Object result = client.execute(API_METHOD_NAME, new Object[]{param});
            // A non-Map reply yields an empty list. Inside a Map, each wordlist element is cast to
            // a Map and its word entry kept when non-empty; any other shape throws and is caught
            // below.
            if (result instanceof Map) {
                Object[] wordlist = (Object[]) ((Map) result).get("wordlist");
                for (Object word : wordlist) {
                    Object str = ((Map) word).get("word");
                    if (str != null && !str.toString().isEmpty()) {
                        retArray.add(str.toString());
                    }
                }
            }
        } catch (Exception ex) {
            if (MainFrame.DEBUG) ex.printStackTrace();
        }
        return retArray;
    }

    // kizashiの連想ワード（RSSのitem/title）
    private ArrayList<String> runKizashiKeywordSearch() {
        ArrayList<String> retArray = new ArrayList<String>();
        try {
            // The keyword is URL-encoded as UTF-8 and type=coll is appended after it.
            StringBuilder sb = MyHttpAccess.startHTTPGetContents(
                    new URL(KIZASHI_URL + URLEncoder.encode(keyword, StandardCharsets.UTF_8) + "&type=coll"),
                    "UTF-8", USER_AGENT);
            // The XML parser is used so item and title are matched as plain XML elements rather
            // than through HTML rules.
            Document document = Jsoup.parse(sb.toString(), "", Parser.xmlParser());
            for (Element item : document.getElementsByTag("item")) {
                // Only the first title of each item is used; items with no title or only
                // whitespace are skipped.
                Element title = item.getElementsByTag("title").first();
                if (title != null && !title.text().trim().isEmpty()) {
                    retArray.add(title.text().trim());
                }
            }
        } catch (Exception ex) {
            // Errors are swallowed as in the Hatena fetch, leaving the list as far as it got.
            if (MainFrame.DEBUG) ex.printStackTrace();
        }
        return retArray;
    }
}
