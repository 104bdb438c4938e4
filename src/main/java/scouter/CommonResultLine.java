/*
 * Holds one result row shared by rank search, link detail and URL analysis. It stores keyword,
 * title, URL, domain and text fields, seven int metrics and two link lists. Every value is set
 * once in the constructor and read through getters; there are no setters.
 * CommonResultModel.addLine copies the first thirteen values into table columns 0 to 12, and the
 * two link lists are not put in the table.
 */
package scouter;

import java.util.ArrayList;

/**
 * 検索順位・リンク詳細・URL解析で共通の結果一行（-1は未取得）
 */
public class CommonResultLine {

    private String keyword;
    private int rank;
    private String title;
    private String url;
    private String domain;
    /**
     * Each int metric holds -1 when the value was not fetched. CSV export writes that value as an
     * empty field.
     */
    private int pr;
    private int blAll;
    private int bl;
    private int mozRank;
    private int pa;
    private int da;
    private String inTitle;
    private String metaKeywords;
    /**
     * Both lists are stored and returned as the very objects passed in. Changes made through a
     * getter's result therefore also show in this line.
     */
    private ArrayList<String> innerLinks;
    private ArrayList<String> outsideLinks;

    public CommonResultLine(String keyword, int rank, String title, String url, String domain, int pr, int blAll, int bl,
            int mozRank, int pa, int da, String inTitle, String metaKeywords, ArrayList<String> innerLinks,
            ArrayList<String> outsideLinks) {
        this.keyword = keyword;
        this.rank = rank;
        this.title = title;
        this.url = url;
        this.domain = domain;
        this.pr = pr;
        this.blAll = blAll;
        this.bl = bl;
        this.mozRank = mozRank;
        this.pa = pa;
        this.da = da;
        this.inTitle = inTitle;
        this.metaKeywords = metaKeywords;
        this.innerLinks = innerLinks;
        this.outsideLinks = outsideLinks;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }

    public int getPr() {
        return pr;
    }

    /** 総被リンク */
    public int getBlAll() {
        return blAll;
    }

    /** 実被リンク */
    public int getBl() {
        return bl;
    }

    public int getMozRank() {
        return mozRank;
    }

    public int getPa() {
        return pa;
    }

    public int getDa() {
        return da;
    }

    /** タイトルにキーワードを含む場合は"○"、含まない場合は空文字 */
    public String getInTitle() {
        return inTitle;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public ArrayList<String> getInnerLinks() {
        return innerLinks;
    }

    public ArrayList<String> getOutsideLinks() {
        return outsideLinks;
    }
}
