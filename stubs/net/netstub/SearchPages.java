// Stand-in for the unreachable Yahoo search pages, listing ads, Google/Yahoo suggest, Hatena and
// kizashi association words, trend feeds and plain site pages. Test/dev-only.
// Every answer is computed from the request (query words, host, path), never a fixed page.
package netstub;

import static netstub.NetStub.*;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SearchPages {

    /**
     * Every query yields at most 30 organic results because the loop stops at HITS, whereas the
     * real engine's result count depends on the query; a request with b=31 or beyond gets an empty
     * result list, with no ads either.
     */
    static final int HITS = 30;
    static final String[] MUSHI = {"とは", "口コミ", "比較", "おすすめ", "ランキング", "評判", "価格", "安い", "通販",
        "人気", "使い方", "選び方", "最安値", "レビュー", "メリット", "デメリット"};
    static final String[] YAHOO_SUGGEST = {"情報", "比較", "口コミ", "おすすめ", "通販", "評判", "ランキング", "激安",
        "中古", "新作", "店舗", "予約"};
    static final String[] GOOGLE_SUGGEST = {"とは", "意味", "使い方", "値段", "人気", "やり方", "東京", "大阪", "アプリ",
        "無料", "画像", "英語"};
    static final String[] HATENA = {"ニュース", "画像", "動画", "ブログ", "歴史", "ファン", "グッズ", "イベント", "公式",
        "まとめ", "速報", "特集"};
    static final String[] KIZASI = {"話題", "発売", "発表", "限定", "新作", "コラボ", "公開", "中止", "復活", "値上げ"};
    static final String[] TRENDS = {"新型スマホ", "台風", "花火大会", "新作ゲーム", "株価", "円相場", "桜前線", "紅葉",
        "駅伝", "新曲", "映画公開", "ドラマ最終回", "選挙", "地震速報", "初売り", "新商品", "ラーメン", "温泉", "キャンプ",
        "筋トレ", "家計簿", "電気自動車", "ふるさと納税", "年末調整", "確定申告", "入学式", "卒業式", "梅雨入り",
        "猛暑日", "流星群", "お花見"};
    static final String[] TOPICS = {"料金", "サービス", "会社概要", "お問い合わせ", "よくある質問", "ブログ", "新着情報",
        "商品一覧", "アクセス", "採用情報", "お客様の声", "キャンペーン"};
    static final String[] OTHER_TITLES = {"人気ランキング特集", "よくある質問まとめ", "最新ニュース一覧",
        "お得なキャンペーン情報", "初心者ガイド", "専門店の公式サイト"};
    static final String[] AD_PHRASES = {"最短翌日お届け", "送料無料でお届け", "今なら20%オフ", "無料で一括比較",
        "24時間受付中"};
    static final String[] AD_NAMES = {"ワンショップ", "ツーマート", "スリーストア", "フォーダイレクト", "ファイブ本舗"};
    static final String[] SLUGS = {"blog", "item", "news", "review", "guide", "shop"};

    private SearchPages() {
    }

    /** search.yahoo.co.jp/search: intitle/allintitle counts, or a result page (p, b 1-based, n). */
    static String search(Map<String, String> p) {
        String q = p.getOrDefault("p", "").trim();
        StringBuilder sb = head("「" + q + "」の検索結果 - Yahoo!検索");
        if (q.startsWith("intitle:") || q.startsWith("allintitle:")) {
            String base = q.substring(q.indexOf(':') + 1).trim();
            // The hit count is computed from the query by fixed arithmetic rather than counted
            // from real pages, so the same words always give the same number; for allintitle it is
            // further multiplied by (10 + a second computed value) and divided by 100, e.g. 100000
            // with a second value of 20 gives 100000*30/100 = 30000.
            int n = 3000 + h("intitle|" + base, 900000);
            if (q.startsWith("all")) {
                n = n * (10 + h("allintitle|" + base, 60)) / 100;
            }
            sb.append("<p class=\"num\"><span class=\"resultNum\">").append(String.format(Locale.US, "%,d", n)).append("</span>件</p>\n");
            return end(sb);
        }
        sb.append("<div id=\"Sk2\"><ul>");
        for (String s : pick(MUSHI, "mushi|" + q, 8)) {
            String w = q + " " + s;
            sb.append("<li><a href=\"http://search.yahoo.co.jp/search?p=").append(enc(w)).append("\">").append(esc(w)).append("</a></li>");
        }
        sb.append("</ul></div>\n<div id=\"WS2m\">\n");
        int b = num(p.get("b"), 1), n = num(p.get("n"), 10);
        int ad1 = 1 + h(q + "|ad1", 4), ad2 = 6 + h(q + "|ad2", 10);
        for (int i = Math.max(0, b - 1); i < Math.min(HITS, b - 1 + n); i++) {
            if (i == ad1 || i == ad2) {
                sb.append("<div class=\"w\"><a href=\"").append(clickUrl(q, 90 + i)).append("\">").append(esc(q))
                        .append("なら").append(AD_NAMES[(h(q, ADS.length) + 90 + i) % ADS.length]).append("</a><div class=\"a\">広告 ")
                        .append(AD_PHRASES[h(q + "|adp" + i, AD_PHRASES.length)]).append("</div></div>\n");
            }
            String k = q + "|" + i;
            int s = h(k + "|host", POOL.length);
            String url = "http://" + POOL[s] + "/" + (h(k + "|root", 6) == 0 ? "" : pick(SLUGS, k, 1).get(0) + "/" + (100 + h(k + "|n", 900)) + ".html");
            String title = (i + h(q, 2)) % 2 == 0 ? bold(q) + "の" + pick(MUSHI, k, 1).get(0) : pick(OTHER_TITLES, k, 1).get(0);
            sb.append("<div class=\"w\"><a href=\"").append(url).append("\">").append(title).append("｜").append(POOL_NAMES[s])
                    .append("</a><div class=\"a\">").append(esc(q)).append("に関する").append(pick(TOPICS, k, 1).get(0))
                    .append("を掲載しています。</div></div>\n");
        }
        return end(sb.append("</div>\n"));
    }

    /** search.yahoo.co.jp/search/ss: listing ads, PC 3 pages x 5 ads, smartphone 2 pages x 4 ads. */
    static String ads(Map<String, String> p, boolean sp) {
        String q = p.getOrDefault("p", "").trim();
        int per = sp ? 4 : 5, pages = sp ? 2 : 3, page = (num(p.get("b"), 1) - 1) / per;
        StringBuilder sb = head("「" + q + "」のスポンサーサイト - Yahoo!検索").append("<ul>\n");
        // Every query gets exactly 3 pages of 5 ads on PC or 2 pages of 4 on smartphone, unlike
        // the real listing, where the number of sponsored results depends on the query; a b past
        // the last page (on PC, b=16 gives page 3) yields an empty list and no next link.
        for (int j = page * per; page < pages && j < page * per + per; j++) {
            int k = sp && j % 2 == 1 ? 20 + j : j;  // even smartphone ads share the PC ad's display URL
            int a = (h(q, ADS.length) + k) % ADS.length;
            sb.append("<li><h2><a href=\"").append(clickUrl(q, k)).append("\"><b>").append(esc(q)).append("</b>なら")
                    .append(AD_NAMES[a]).append("</a></h2><p>").append(k % 3 == 1 ? "提携店舗から" : "")
                    .append(esc(q)).append("を").append(AD_PHRASES[h(q + "|ph" + k, AD_PHRASES.length)]).append("。</p><cite>")
                    .append(ADS[a]).append("/lp/").append(100 + h(q + "|ad" + k, 900)).append("</cite></li>\n");
        }
        sb.append("</ul>\n");
        if (page + 1 < pages) {
            sb.append("<a id=\"yschnxtb\" href=\"http://search.yahoo.co.jp/search/ss?ei=UTF-8&p=").append(enc(q))
                    .append("&b=").append((page + 1) * per + 1).append("\">次へ</a>\n");
        }
        return end(sb);
    }

    /** Ad click link; every fourth ad clicks through a tracking host that differs from its display host. */
    private static String clickUrl(String q, int k) {
        String host = k % 4 == 3 ? CLICK_HOST : ADS[(h(q, ADS.length) + k) % ADS.length];
        return "http://rd.listing.yahoo.co.jp/o/search/FOR=" + Integer.toHexString(h(q + "|for" + k, 1 << 30))
                + "/**http://" + host + "/lp/" + k + "?k=" + enc(q);
    }

    /** Suggest answer ["q",["q w1",...]] with 10 words; Google and Yahoo use different word lists. */
    static String suggest(String q, boolean google) {
        q = q == null ? "" : q.replaceAll("[\"\\\\,\\[\\]]", "");
        StringBuilder sb = new StringBuilder("[\"").append(q).append("\",[");
        for (String s : pick(google ? GOOGLE_SUGGEST : YAHOO_SUGGEST, "suggest|" + google + "|" + q, 10)) {
            sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append('"').append(q.trim()).append(' ').append(s).append('"');
        }
        return sb.append("]]").toString();
    }

    /** Hatena XML-RPC hatena.getSimilarWord: {wordlist:[{word:..},..]} from the request's wordlist. */
    static String hatena(String body) {
        String x = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<methodResponse>";
        int a = body.indexOf("<array>");
        if (!body.contains("<methodName>hatena.getSimilarWord</methodName>") || a < 0) {
            return x + "<fault><value><struct><member><name>faultCode</name><value><int>1</int></value></member>"
                    + "<member><name>faultString</name><value><string>unknown method or missing wordlist</string></value>"
                    + "</member></struct></value></fault></methodResponse>\n";
        }
        Set<String> words = new LinkedHashSet<>();
        Matcher m = Pattern.compile("<value>(?:<string>)?([^<]*)(?:</string>)?</value>").matcher(body.substring(a));
        while (m.find()) {
            String w = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
            // The similar words are each requested word with suffixes from the fixed HATENA list
            // appended, not related terms looked up as the real service does; empty words add
            // nothing, and the LinkedHashSet drops repeated words while keeping the request's
            // order.
            for (String s : w.isEmpty() ? List.<String>of() : pick(HATENA, "hatena|" + w, 3)) {
                words.add(w + s);
            }
        }
        StringBuilder sb = new StringBuilder(x).append("<params><param><value><struct><member><name>wordlist</name><value><array><data>\n");
        for (String w : words) {
            sb.append("<value><struct><member><name>word</name><value><string>").append(esc(w)).append("</string></value></member></struct></value>\n");
        }
        return sb.append("</data></array></value></member></struct></value></param></params></methodResponse>\n").toString();
    }

    /** kizasi.jp/kizapi.py: type=coll -> words co-occurring with kw_expr; otherwise the ranking. */
    static String kizasi(Map<String, String> p) {
        if (!"coll".equals(p.get("type"))) {
            return rss("kizasi.jp 急上昇ワード", "http://kizasi.jp/", pick(TRENDS, "kizasi.jp/kizapi.py?type=rank", 10), false);
        }
        String kw = p.getOrDefault("kw_expr", "").trim();
        List<String> w = new ArrayList<>();
        for (String s : pick(KIZASI, "kizasi|" + kw, 8)) {
            w.add(kw + s);
        }
        return rss("kizasi.jp 「" + kw + "」の関連語", "http://kizasi.jp/", w, false);
    }

    /** Trend feeds and pages, 10 words each, different per source; null for an unknown path. */
    static String trend(String host, String path) {
        String key = host + path;
        List<String> w = pick(TRENDS, key, 10);
        StringBuilder sb;
        switch (key) {
            case "searchranking.yahoo.co.jp/rss/burst_ranking-rss.xml":
                return rss("Yahoo!検索 急上昇ワード デイリー", "http://searchranking.yahoo.co.jp/", w, true);
            case "searchranking.yahoo.co.jp/rss/rt_ranking-rss.xml":
                return rss("Yahoo!検索 急上昇ワード ピックアップ", "http://searchranking.yahoo.co.jp/", w, true);
            case "search.goo.ne.jp/rss/newkw.rdf":
                sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                        + " xmlns=\"http://purl.org/rss/1.0/\">\n<channel rdf:about=\"http://search.goo.ne.jp/\"><title>goo 最新キーワード</title>"
                        + "<link>http://search.goo.ne.jp/</link><description>goo 最新キーワード</description></channel>\n");
                for (String s : w) {
                    sb.append("<item rdf:about=\"http://search.goo.ne.jp/web.jsp?MT=").append(enc(s)).append("\"><title>").append(esc(s))
                            .append("</title><link>http://search.goo.ne.jp/web.jsp?MT=").append(enc(s)).append("</link></item>\n");
                }
                return sb.append("</rdf:RDF>\n").toString();
            case "www.google.co.jp/trends/hottrends/atom/hourly":
                sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">"
                        + "<title>Hot Trends</title>\n<entry><title>急上昇ワード</title><content type=\"html\"><ol>");
                for (String s : w) {
                    sb.append("<li><span><a href=\"http://www.google.co.jp/search?q=").append(enc(s)).append("\">").append(esc(s)).append("</a></span></li>");
                }
                return sb.append("</ol></content></entry>\n</feed>\n").toString();
            case "searchranking.yahoo.co.jp/rt_burst_ranking/":
            case "wikipedia.userlocal.jp/":
                boolean y = host.startsWith("search");
                sb = head(y ? "Yahoo!検索 最新10分" : "ユーザーローカル Wikipedia 急上昇").append(y ? "<ul class=\"patA\">\n" : "<ul id=\"trend_list_index\">\n");
                for (String s : w) {
                    sb.append("<li><a href=\"").append(y ? "http://search.yahoo.co.jp/search?p=" : "/word/").append(enc(s)).append("\">")
                            .append(esc(s)).append("</a></li>\n");
                }
                return end(sb.append("</ul>\n"));
            default:
                return null;
        }
    }

    /** Plain site page: title, meta keywords joined by "、", links to the same host, relative and to other pool hosts. */
    static String site(String host, String path) {
        int idx = Arrays.asList(POOL).indexOf(host);
        String key = host + path, name = idx < 0 ? host : POOL_NAMES[idx];
        List<String> kw = pick(TOPICS, key, 3 + h(key + "|k", 3));
        StringBuilder sb = new StringBuilder("<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n<title>")
                .append(esc(name + " " + kw.get(0) + "｜" + host)).append("</title>\n<meta name=\"keywords\" content=\"")
                .append(esc(String.join("、", kw))).append("\">\n</head>\n<body>\n");
        for (int i = 0, n = 2 + h(key + "|s", 3); i < n; i++) {
            sb.append("<a href=\"http://").append(host).append(page(key + "|s" + i)).append("\">").append(pick(TOPICS, key + "|s" + i, 1).get(0)).append("</a>\n");
        }
        for (int i = 0, n = 1 + h(key + "|r", 2); i < n; i++) {
            sb.append("<a href=\"").append(page(key + "|r" + i)).append("\">").append(pick(TOPICS, key + "|r" + i, 1).get(0)).append("</a>\n");
        }
        for (int i = 0, n = 1 + h(key + "|o", 3); i < n; i++) {
            int o = (Math.max(idx, 0) + 1 + h(key + "|o" + i, POOL.length - 1)) % POOL.length;
            sb.append("<a href=\"http://").append(POOL[o]).append(page(key + "|o" + i)).append("\">").append(POOL_NAMES[o]).append("のサイト</a>\n");
        }
        return sb.append("</body>\n</html>\n").toString();
    }

    static String page(String key) {
        return "/" + SLUGS[h(key + "|slug", SLUGS.length)] + "/" + (100 + h(key + "|page", 900)) + ".html";
    }

    private static String rss(String title, String link, List<String> words, boolean descr) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel><title>")
                .append(esc(title)).append("</title><link>").append(link).append("</link><description>").append(esc(title)).append("</description>\n");
        for (String w : words) {
            sb.append("<item><title>").append(esc(w)).append("</title><link>http://search.yahoo.co.jp/search?p=").append(enc(w)).append("</link>");
            if (descr) {
                sb.append("<description>検索数 前日比").append(120 + h("descr|" + w, 900)).append("%</description>");
            }
            sb.append("</item>\n");
        }
        return sb.append("</channel>\n</rss>\n").toString();
    }

    /** q's words, the first in &lt;b&gt;, HTML-escaped. */
    private static String bold(String q) {
        String[] w = esc(q).split(" ");
        w[0] = "<b>" + w[0] + "</b>";
        return String.join(" ", w);
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n<title>")
                .append(esc(title)).append("</title>\n</head>\n<body>\n");
    }

    private static String end(StringBuilder sb) {
        return sb.append("</body>\n</html>\n").toString();
    }

}
