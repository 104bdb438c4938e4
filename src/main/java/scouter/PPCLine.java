/*
 * Holds one PPC result row. All nine values are set by the constructor, never changed afterwards,
 * and only read through getters, which PPCResultModel.addLine copies into table columns.
 */
package scouter;

/**
 * PPC結果一行
 */
class PPCLine {

    private int rank;
    private String key;
    private String title;
    private String comment;
    private String url;
    private String clickLink;
    private String other;
    private String chk;
    private String teikei;

    /**
     * The argument order differs from the column order. rank comes fifth, and clickLink comes
     * after other, so callers must match positions here rather than the column layout.
     */
    public PPCLine(String key, String title, String comment, String url, int rank, String other, String clickLink, String chk, String teikei) {
        this.key = key;
        this.title = title;
        this.comment = comment;
        this.url = url;
        this.rank = rank;
        this.other = other;
        this.clickLink = clickLink;
        this.chk = chk;
        this.teikei = teikei;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return this.title;
    }

    public String getComment() {
        return this.comment;
    }

    public int getRank() {
        return this.rank;
    }

    public String getClickLink() {
        return clickLink;
    }

    public String getUrl() {
        return this.url;
    }

    public String getOther() {
        return this.other;
    }

    /**
     * @return the chk
     */
    public String getChk() {
        return chk;
    }

    /**
     * @return the teikei
     */
    public String getTeikei() {
        return teikei;
    }
}
