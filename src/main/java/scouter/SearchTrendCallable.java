/*
 * Collects trending keywords from several fixed web feeds and pages and adds each one as a row in
 * the trend window's keyword table. It can also widen each list level by level through completion
 * and magnifier lookups. The constructor copies the window's checkbox and spinner state once, and
 * call() then runs each enabled source method in a set sequence. Each source method fetches and
 * parses with Jsoup, adds rows through searchTrendFrame, and feeds its keyword list into
 * getKaisouYosokuKeyword and getKaisouMushiKeyword for as many levels as configured. The volatile
 * endOn flag, set by stopMe, is polled between sources, keywords and response lines, so a run can
 * end early and report itself as interrupted.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Raw Callable whose call() yields a Boolean, true after the source sequence finishes or is
 * stopped, and false when an exception escapes a source method.
 */
public class SearchTrendCallable implements Callable {

    private MainFrame           mainFrame           = null;
    private SearchTrendFrame    searchTrendFrame    = null;

    /**
     * Written by stopMe from another thread and read by the worker thread running call(); volatile
     * makes the write visible to the loops that poll it.
     */
    private volatile boolean endOn = false;
    public  Thread      yahooThread = null;

    // はてなAPIのURLとメソッド名
    private static final String API_URL = "http://d.hatena.ne.jp/xmlrpc";
    private static final String API_METHOD_NAME = "hatena.getSimilarWord";

    // yahooRSSのURL
    private static final String YAHOO_DAYLY_RSS_URL = "http://searchranking.yahoo.co.jp/rss/burst_ranking-rss.xml";
    private static final String YAHOO_PICKUP_RSS_URL = "http://searchranking.yahoo.co.jp/rss/rt_ranking-rss.xml";

    // Yahoo最新10分のURL
    private static final String YAHOO_10MIN_URL = "http://searchranking.yahoo.co.jp/rt_burst_ranking/";

    // googleTrendのURL
    private static final String GOOGLE_TREND_URL = "http://www.google.co.jp/trends/hottrends/atom/hourly";

    // ユーザーローカルWikiのURL
    private static final String USER_LOCAL_WIKI_URL = "http://wikipedia.userlocal.jp/";

    // gooのURL
    private static final String GOO_TREND_URL = "http://search.goo.ne.jp/rss/newkw.rdf";

    // kizashiのURL
    private static final String KIZASHI_TREND_URL = "http://kizasi.jp/kizapi.py?type=rank";

    // 再帰の深さ
    private int kaisouYosokuMax = 0;
    /**
     * Both depths stay 0 unless the matching checkbox was selected at construction, and 0 makes
     * every level loop in the source methods run no times.
     */
    private int kaisouMushiMax = 0;

    /**
     * String.format(RESULT_RENSOU_STR_FORMAT, "abc", 7) gives "[abc] 007", because %03d pads the
     * number to three digits with zeros.
     */
    public static final String RESULT_RENSOU_STR_FORMAT = "[%s] %03d";

    /**
     * Each *_STR label begins the option text of the rows a source adds and is echoed in that
     * source's status messages.
     */
    public static final String YAHOO_DAYLY_STR = "Yahoo急上昇デイリー";
    public static final String YAHOO_PICKUP_STR = "Yahoo急上昇ピックアップ";
    public static final String YAHOO_10MIN_STR = "Yahoo最新10分";

    public static final String GOOGLE_STR = "Googleトレンド急上昇";

    public static final String USER_LOCAL_WIKI_STR = "ユーザーローカルWiki";

    public static final String GOO_STR = "goo最新ワード";

    public static final String KIZASHI_STR = "kizashi急上昇";

    /**
     * Source switches copied from the window in the constructor; call() runs a source only when
     * its switch is true.
     */
    boolean isYahooDay      = false;
    boolean isYahooPickUp   = false;
    boolean isYahoo10Min    = false;

    boolean isGoogleTrend   = false;

    boolean isUserWiki      = false;

    boolean isGoo           = false;

    boolean isKizashi       = false;

    /**
     * Read only for its row count in the final status message of call().
     */
    private PickUpKeywordModel  pickUpKeywordModel  = null;

    /**
     * Passed unchanged to every addKeywordRowWithScroll call, so the skip-duplicates choice holds
     * for all sources and all levels of one run.
     */
    boolean isSameKeywordSkip = false;

    /**
     * Reads every setting from searchTrendFrame right away, so searchTrendFrame must be non-null,
     * and settings changed in the window afterwards do not affect this instance.
     */
    public SearchTrendCallable(MainFrame mainFrame, SearchTrendFrame searchTrendFrame) {
        this.mainFrame = mainFrame;
        this.searchTrendFrame = searchTrendFrame;

        // 再帰の深さ
        if (searchTrendFrame.isTrendYosokuCheckBox.isSelected()) {
            // A depth is read from its spinner only while its checkbox is ticked; an unticked box
            // leaves the depth at 0 whatever the spinner shows.
            kaisouYosokuMax = searchTrendFrame.getTrendSpinnerValue();
        }
        if (searchTrendFrame.isTrendMushiCheckBox.isSelected()) {
            kaisouMushiMax = searchTrendFrame.getTrendMushiSpinnerValue();
        }

        isYahooDay      = searchTrendFrame.getTrend_Yahoo_DailyCheckBox();
        isYahooPickUp   = searchTrendFrame.getTrend_YahooCheckBox();
        isYahoo10Min    = searchTrendFrame.getTrend_Yahoo_10MinCheckBox();

        isGoogleTrend   = searchTrendFrame.getTrend_GoogleCheckBox();
        isUserWiki      = searchTrendFrame.getTrend_UserLocalWikiCheckBox();
        isGoo           = searchTrendFrame.getTrend_GooCheckBox();

        isKizashi      = searchTrendFrame.getTrend_KizashiCheckBox();

        isSameKeywordSkip = searchTrendFrame.getIsSameKeywordSkipCheckBox();

        pickUpKeywordModel = searchTrendFrame.getPickUpKeywordModel();
    }

    /**
     * Only sets the flag: a request or 500 ms sleep already under way still finishes, and the work
     * stops at the next place that checks endOn.
     */
    public void stopMe() {
        endOn = true;
    }

    /**
     * Builds a new XML-RPC client on each call and sends the keyword's words as the wordlist
     * parameter. It returns the word values of the reply in reply order, an empty or partial list
     * on an XmlRpcException or on stop, and null only when API_URL cannot be parsed as a URL.
     */
    private ArrayList runHatenaKeywordSearch(String baseKeyword) {

        ArrayList retVector = new ArrayList();

        XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        try {
            config.setServerURL(new java.net.URL(API_URL));
        } catch (MalformedURLException me) {
            return null;
        }

        XmlRpcClient client = new XmlRpcClient();
        client.setConfig(config);

        Map param = new HashMap();

        // Splits on single spaces, so "a b" becomes two words, and a double space yields an empty
        // word between them.
        String[] wordList = baseKeyword.split(" ");
        param.put("wordlist", wordList);

        try {
            Object result = client.execute(API_METHOD_NAME, new Object[]{param});
            if (result != null && result instanceof Map) {
                @SuppressWarnings("unchecked")
                Object[] wordlist = (Object[]) ((Map) result).get("wordlist");
                for (Object word : wordlist) {
                    if (endOn) {
                        return retVector;
                    }
                    retVector.add(((Map) word).get("word"));
                }
            }
        } catch (XmlRpcException e) {
        }

        return retVector;
    }

    /**
     * The lists the source methods return are not used here; results reach the user only as the
     * table rows, and a false return means an exception escaped one of the sources.
     */
    @Override
    public Object call() throws Exception {

        // The sources run in this fixed order, and endOn is checked before each one. Results reach
        // the user through the table rows each search adds.
        try {
            if (isYahooDay && !endOn) {
                runYahooDaySearch();
            }
            if (isYahooPickUp && !endOn) {
                runYahooPickUpSearch();
            }
            if (isYahoo10Min && !endOn) {
                runYahoo10MinSearch();
            }

            if (isGoogleTrend && !endOn) {
                runGoogleTrendSearch();
            }
            if (isUserWiki && !endOn) {
                runUserWikiSearch();
            }
            if (isGoo && !endOn) {
                gooSearch();
            }

            if (isKizashi && !endOn) {
                kizashiSearch();
            }

            if (endOn) {
                // The count is read from the shared table model when the sequence ends, whether it
                // finished or was stopped.
                mainFrame.setInfo("[トレンドワード] 中断： " + pickUpKeywordModel.getRowCount() + "件");
            } else {
                mainFrame.setInfo("[トレンドワード]取得完了： " + pickUpKeywordModel.getRowCount() + "件");
            }

            System.gc();
        } catch (Exception ex) {
            // Stack traces print only when MainFrame.DEBUG is on; otherwise the failure shows only
            // as the false result.
            if (MainFrame.DEBUG) ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Fetches an RSS feed, parses it with Jsoup and turns each item with a title into a row. The
     * row's option text is the source label, the item's 1-based rank and the item's description.
     * It returns the titles in feed order, and any failure is caught and returns the titles
     * gathered up to that point, possibly none.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<String> yahooRSSGet(String rssUrl, String optStr) {

        StringBuilder strBufAll = null;

        ArrayList<String> retArray = new ArrayList<String>();

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(rssUrl),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            Document document = Jsoup.parse(strBufAll.toString());
            strBufAll = null;

            // The rank below is the item's position among all item elements, so an item without a
            // title still uses up a rank: if only the first and third items have titles, their
            // rows show ranks 1 and 3.
            Elements elements = document.getElementsByTag("item");

            int imax = elements.size();
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            for(int i = 0; i < imax; i++) {
                liElm = elements.get(i);

                tmpElms = liElm.getElementsByTag("title");
                if(tmpElms.size() > 0 ){
                    tmpElm = tmpElms.get(0);
                    title = tmpElm.text().trim();
                    // For optStr "X" and the first item this gives "X 1位 ", and the description
                    // text, when present, is appended after the trailing space.
                    option = optStr + " " + (i + 1) + "位" + " ";

                    tmpElms = liElm.getElementsByTag("description");
                    if(tmpElms.size() > 0 ){
                        tmpElm = tmpElms.get(0);
                        option = option + tmpElm.text().trim();
                    }


                    // The title joins the returned list even when isSameKeywordSkip keeps it out
                    // of the table, so later levels still expand it.
                    retArray.add(title);

                    tmpLine = new PickUpKeywordLine(title, option);
                    // Rows appear as each item is parsed rather than after the whole feed, so a
                    // failure partway leaves the earlier rows in the table.
                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        return retArray;
    }

    /**
     * Fetches the daily ranking feed and then runs up to kaisouYosokuMax prediction levels, each
     * taking the new words of the level before as input. With kaisouYosokuMax 2, level 1 expands
     * the ranking and level 2 expands only the words level 1 found. Synchronized on this instance,
     * unlike the other source methods.
     */
    private synchronized ArrayList runYahooDaySearch() {

         ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] Yahoo急上昇デイリー取得開始");

        retArray = yahooRSSGet(YAHOO_DAYLY_RSS_URL, YAHOO_DAYLY_STR);

        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        // A level that finds nothing hands an empty list on, so the remaining levels make no
        // requests.
        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, YAHOO_DAYLY_STR, i + 1);
        }
        // The magnifier expansion restarts from the original ranking, not from the last prediction
        // level. The clone above holds that ranking while retArray is reassigned level by level.
        // The method returns the deepest magnifier level, or the ranking itself when
        // kaisouMushiMax is 0.
        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, YAHOO_DAYLY_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + YAHOO_DAYLY_STR + msg);

        return retArray;
    }

    /**
     * Same flow as runYahooDaySearch for the pick-up feed: rows from the feed, prediction levels
     * from the ranking, then magnifier levels restarting from the ranking.
     */
    private ArrayList<String> runYahooPickUpSearch() {

         ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] Yahoo急上昇ピックアップ取得開始");

        retArray = yahooRSSGet(YAHOO_PICKUP_RSS_URL, YAHOO_PICKUP_STR);

        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, YAHOO_PICKUP_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, YAHOO_PICKUP_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + YAHOO_PICKUP_STR + msg);

        return retArray;
    }

    /**
     * Scrapes an HTML ranking page instead of a feed: the first link text of each list item in the
     * ranking list becomes a row, and the words then go through the same two level expansions as
     * the feed sources.
     */
    private ArrayList<String> runYahoo10MinSearch() {

         ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] Yahoo最新10分取得開始");

        StringBuilder strBufAll = null;
        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(YAHOO_10MIN_URL),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            Document document = Jsoup.parse(strBufAll.toString());
            strBufAll = null;

            Elements elements = document.getElementsByTag("ul");

            int imax = elements.size();
            Element ulElm   = null;
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            // ランキングのリストは class="patA" の ul
            for(int i = 0; i < imax; i++) {
                if (elements.get(i).hasClass("patA")) {
                    ulElm = elements.get(i);
                    break;
                }
            }

            // Without a matching list no rows are added, retArray stays empty, and the level loops
            // below make no requests.
            if (ulElm != null) {
                elements = ulElm.getElementsByTag("li");

                imax = elements.size();
                for(int i = 0; i < imax; i++) {
                    liElm = elements.get(i);

                    tmpElms = liElm.getElementsByTag("a");
                    if(tmpElms.size() > 0 ){
                        tmpElm = tmpElms.get(0);
                        title = tmpElm.text().trim();
                        // The rank is the li position within the list, so an li without a link
                        // still takes a rank number.
                        option = YAHOO_10MIN_STR + " " + (i + 1) + "位" + " ";

                        tmpLine = new PickUpKeywordLine(title, option);
                        searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);

                        retArray.add(title);
                    }
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        // This recopies the scraped ranking. The clone taken above was made while the list was
        // still empty.
        baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, YAHOO_10MIN_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, YAHOO_10MIN_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + YAHOO_10MIN_STR + msg);

        return retArray;
    }

    /**
     * Parses only the first ordered list in the fetched text and turns the first link text of each
     * of its items into a row, then applies the same two level expansions.
     */
    private ArrayList<String> runGoogleTrendSearch() {

         ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] Googleトレンド急上昇取得開始");

        StringBuilder strBufAll = null;

        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(GOOGLE_TREND_URL),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            // <ol>～</ol> の部分だけを切り出して解析する
            String tmpStr = strBufAll.substring(strBufAll.indexOf("<ol>"));

            // Adding 5, the length of "</ol>", keeps the closing tag in the slice. If "<ol>" or
            // "</ol>" is absent, an index of -1 makes substring throw, the catch below takes it,
            // and no rows are added.
            tmpStr = tmpStr.substring(0, tmpStr.indexOf("</ol>") + 5);

            Document document = Jsoup.parse(tmpStr);
            strBufAll = null;

            // Search is limited to the sliced fragment, so li elements elsewhere in the response
            // are not picked up.
            Elements elements = document.getElementsByTag("li");

            int imax = elements.size();
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            for(int i = 0; i < imax; i++) {
                liElm = elements.get(i);

                tmpElms = liElm.getElementsByTag("a");
                if(tmpElms.size() > 0 ){
                    tmpElm = tmpElms.get(0);
                    title = tmpElm.text().trim();
                    option = GOOGLE_STR + " " + (i + 1) + "位" + " ";

                    tmpLine = new PickUpKeywordLine(title, option);
                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);

                    retArray.add(title);
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        // This recopies the scraped ranking. The clone taken above was made while the list was
        // still empty.
        baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, GOOGLE_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, GOOGLE_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + GOOGLE_STR + msg);

        return retArray;
    }

    /**
     * Scrapes an HTML page, taking the first link text of each item in the list whose id is
     * trend_list_index, and then applies the same two level expansions.
     */
    private ArrayList<String> runUserWikiSearch() {

         ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] ユーザーローカルWiki取得開始");

        StringBuilder strBufAll = null;
        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(USER_LOCAL_WIKI_URL),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            Document document = Jsoup.parse(strBufAll.toString());
            strBufAll = null;

            Elements elements = document.getElementsByTag("ul");

            int imax = elements.size();
            Element ulElm   = null;
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            // ランキングのリストは id="trend_list_index" の ul
            for(int i = 0; i < imax; i++) {
                // Jsoup's attr returns an empty string when the attribute is absent, so a ul
                // without an id simply fails the comparison.
                if (elements.get(i).attr("id").equalsIgnoreCase("trend_list_index")) {
                    ulElm = elements.get(i);
                    break;
                }
            }

            if (ulElm != null) {
                elements = ulElm.getElementsByTag("li");

                imax = elements.size();
                for(int i = 0; i < imax; i++) {
                    liElm = elements.get(i);

                    tmpElms = liElm.getElementsByTag("a");
                    if(tmpElms.size() > 0 ){
                        tmpElm = tmpElms.get(0);
                        title = tmpElm.text().trim();
                        option = USER_LOCAL_WIKI_STR + " " + (i + 1) + "位" + " ";

                        tmpLine = new PickUpKeywordLine(title, option);
                        searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);

                        retArray.add(title);
                    }
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        // This recopies the scraped ranking. The clone taken above was made while the list was
        // still empty.
        baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, USER_LOCAL_WIKI_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, USER_LOCAL_WIKI_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + USER_LOCAL_WIKI_STR + msg);

        return retArray;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> gooSearch() {

        ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] goo最新ワード取得開始");

        StringBuilder strBufAll = null;
        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(GOO_TREND_URL),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            Document document = Jsoup.parse(strBufAll.toString());
            strBufAll = null;

            Elements elements = document.getElementsByTag("item");

            int imax = elements.size();
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            for(int i = 0; i < imax; i++) {
                liElm = elements.get(i);

                tmpElms = liElm.getElementsByTag("title");
                if(tmpElms.size() > 0 ){
                    tmpElm = tmpElms.get(0);
                    title = tmpElm.text().trim();
                    option = GOO_STR + " " + (i + 1) + "位" + " ";


                    // As in yahooRSSGet, the title is listed for expansion whether or not the
                    // table skips it as a duplicate.
                    retArray.add(title);

                    tmpLine = new PickUpKeywordLine(title, option);

                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        // This recopies the scraped ranking. The clone taken above was made while the list was
        // still empty.
        baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, GOO_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, GOO_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + GOO_STR + msg);

        return retArray;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> kizashiSearch() {

        ArrayList<String> retArray = new ArrayList<String>();

        mainFrame.setInfo("[トレンドワード] kizashi急上昇取得開始");

        ArrayList<String> baseArray = (ArrayList) retArray.clone();

        StringBuilder strBufAll = null;

        try {
            strBufAll = MyHttpAccess.startHTTPGetContents(
                new URL(KIZASHI_TREND_URL),
                                    "UTF-8",
                                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            Document document = Jsoup.parse(strBufAll.toString());
            strBufAll = null;

            Elements elements = document.getElementsByTag("item");

            int imax = elements.size();
            Element liElm   = null;
            Element tmpElm  = null;
            Elements tmpElms = null;
            PickUpKeywordLine tmpLine = null;
            String title    = null;
            String option   = null;

            for(int i = 0; i < imax; i++) {
                liElm = elements.get(i);

                tmpElms = liElm.getElementsByTag("title");
                if(tmpElms.size() > 0 ){
                    tmpElm = tmpElms.get(0);
                    title = tmpElm.text().trim();
                    option = KIZASHI_STR + " " + (i + 1) + "位" + " ";


                    retArray.add(title);

                    tmpLine = new PickUpKeywordLine(title, option);

                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);
                }
            }
        } catch (Exception e) {
            if (MainFrame.DEBUG) {
            }
        }

        // This recopies the scraped ranking. The clone taken above was made while the list was
        // still empty.
        baseArray = (ArrayList) retArray.clone();

        for (int i = 0; i < kaisouYosokuMax && !endOn; i++) {
            retArray = getKaisouYosokuKeyword(retArray, KIZASHI_STR, i + 1);
        }

        retArray = baseArray;

        for (int i = 0; i < kaisouMushiMax && !endOn; i++) {
            retArray = getKaisouMushiKeyword(retArray, KIZASHI_STR, i + 1);
        }

        baseArray = null;
        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンドワード] " + KIZASHI_STR + msg);

        return retArray;
    }

    /**
     * For each input keyword, fetches completion candidates and adds each new candidate as a row
     * whose option names the source, the originating keyword and the level. It returns the
     * candidates found at this level in first-seen order. Duplicates are removed only within this
     * level, so a word from the input or an earlier level can reappear unless it equals the
     * keyword being expanded.
     */
    private ArrayList<String> getKaisouYosokuKeyword(
                                                        ArrayList<String> tmpVector,
                                                        String optStr,
                                                        int deep) {

        StringBuilder sb = null;
        BufferedReader br = null;
        URL myURL = null;
        String keyword = null;
        String resultStr = "";
        ArrayList nextVector = new ArrayList();
        PickUpKeywordLine tmpLine = null;

        mainFrame.setInfo("[トレンド 関連ワード] " + optStr + "取得開始" + deep + "階層目");

        for (int i = 0; i < tmpVector.size(); i++) {
            try {
                // The 500 ms pause comes before every request, the first included, so n keywords
                // take at least n half-seconds; an interrupt during the pause is ignored and the
                // loop goes on.
                Thread.sleep(500);
            } catch (InterruptedException ex) {
            }
            if (endOn) {
                break;
            }

            // 入力補完候補の取得
            keyword = tmpVector.get(i);
            try {
                // A failure to build the URL or to fetch lands in the catch below and leaves br
                // null, so that keyword adds nothing.
                myURL = SearchKeywordInputCallable.createYahooInputCompleteURL(keyword);
                sb = MyHttpAccessAPI.startHTTPGetContentsWithAPI(
                                              myURL,
                                              "UTF-8",
                                              "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
                // Both square brackets are stripped so that every comma-separated piece of the
                // response is a single quoted string. For example, a line reading "a","b c" splits
                // at the comma into two pieces and yields a and b c.
                br = new BufferedReader(new StringReader(sb.toString().replaceAll("\\[", "").replaceAll("\\]", "")));
                sb = null;
            } catch (Exception ex) {
                if (MainFrame.DEBUG) {
                }
            }

            // br is set back to null after closing in the finally below, so a failed fetch for
            // this keyword cannot reread an earlier keyword's response.
            if (br != null) {
                try {
                    String str;

                    // endOn is checked per line, so a stop can end the parse partway through a
                    // response and still return the words gathered.
                    while ((str = br.readLine()) != null && !endOn) {
                        try {
                            String[] strs = str.split(",");
                            for (int s = 0; s < strs.length; s++) {
                                // This takes the text between the first and the last double quote
                                // of each piece. A piece with no quote throws, and the catch below
                                // then drops the rest of that line. A quoted value that itself
                                // contains a comma is split by str.split before it gets here.
                                resultStr = strs[s].substring(strs[s].indexOf("\"") + 1, strs[s].lastIndexOf("\""));
                                // A candidate must be non-empty, differ from the keyword it came
                                // from and not be in this level's list yet; the first keyword to
                                // produce it gets the table row.
                                if (resultStr != null
                                    && !resultStr.isEmpty()
                                    && !resultStr.equals(keyword)
                                    && !nextVector.contains(resultStr)) {
                                    nextVector.add(resultStr);
                                    tmpLine =
                                        new PickUpKeywordLine(
                                            resultStr,
                                            optStr + "関連ワード(予測)[元ワード：" + keyword + "]" + deep + "階層目");
                                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                } finally {
                    try {
                        // Closing a StringReader-backed reader frees nothing external; setting br
                        // to null is what keeps the null check above correct for the next keyword.
                        br.close();
                        br = null;
                    } catch (IOException ioe) {
                        if (MainFrame.DEBUG) {
                            ioe.printStackTrace();
                        }
                    }
                }
            }
        }

        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンド 関連ワード] " + optStr + msg + deep + "階層目");

        return nextVector;
    }

    /**
     * Same loop as getKaisouYosokuKeyword, but the candidates come ready-made as a list from
     * SearchMushiYahooCallable.runMushiKeywordSearch instead of a parsed response. With the same
     * filters the level's new words are returned in first-seen order.
     */
    private ArrayList<String> getKaisouMushiKeyword(
                                                        ArrayList<String> tmpVector,
                                                        String optStr,
                                                        int deep) {
        String keyword = null;
        String resultStr = "";
        ArrayList nextVector = new ArrayList();
        ArrayList<String> mushiVector = new ArrayList<String>();
        PickUpKeywordLine tmpLine = null;

        mainFrame.setInfo("[トレンド 虫眼鏡ワード] " + optStr + "取得開始" + deep + "階層目");

        for (int i = 0; i < tmpVector.size(); i++) {
            try {
                // Same 500 ms pause before each lookup, first keyword included, with interrupts
                // ignored.
                Thread.sleep(500);
            } catch (InterruptedException ex) {
            }

            if (endOn) {
                break;
            }

            keyword = tmpVector.get(i);

            // The loop below treats the returned list as non-null and uses its entries in order.
            mushiVector = SearchMushiYahooCallable.runMushiKeywordSearch(keyword);
            for (int m = 0; m < mushiVector.size(); m++) {
                resultStr = mushiVector.get(m);
                // Same filter as the prediction levels: non-empty, not the source keyword and not
                // already found at this level.
                if (resultStr != null
                    && !resultStr.isEmpty()
                    && !resultStr.equals(keyword)
                    && !nextVector.contains(resultStr)) {
                    nextVector.add(resultStr);
                    tmpLine =
                        new PickUpKeywordLine(
                            resultStr,
                            optStr + "虫眼鏡ワード[元ワード：" + keyword + "]" + deep + "階層目");
                    searchTrendFrame.addKeywordRowWithScroll(tmpLine, isSameKeywordSkip);
                }
            }
        }

        String msg = "取得完了";
        if (endOn) {
            msg = "中断";
        }
        mainFrame.setInfo("[トレンド 虫眼鏡ワード] " + optStr + msg + deep + "階層目");

        // The caller passes this list as the input of the next magnifier level, or returns it when
        // this was the deepest level.
        return nextVector;
    }

}
