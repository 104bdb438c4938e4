/*
 * Stand-in for the link API's Java client (no registry serves it): the URL metrics fields this
 * program reads, filled from the JSON answer by Gson.
 */
package com.seomoz.api.response;

public class UrlResponse {

    private String uu;     // URL (スキームなし)
    private long uid;      // Links(総被リンク)
    private long ueid;     // External Links(実被リンク)
    private double umrp;   // mozRank
    private double upa;    // Page Authority
    private double pda;    // Domain Authority

    public String getUu() {
        return uu;
    }

    public long getUid() {
        return uid;
    }

    public long getUeid() {
        return ueid;
    }

    public double getUmrp() {
        return umrp;
    }

    public double getUpa() {
        return upa;
    }

    public double getPda() {
        return pda;
    }

    @Override
    public String toString() {
        return "UrlResponse[uu=" + uu + ", uid=" + uid + ", ueid=" + ueid + ", umrp=" + umrp + ", upa=" + upa + ", pda=" + pda + "]";
    }
}
