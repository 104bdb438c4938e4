/*
 * Stand-in for the link API's Java client (no registry serves it): one linking page of the links
 * answer, filled from the JSON array by Gson.
 */
package com.seomoz.api.response;

public class LinksResponse {

    private String uu;     // リンク元URL (スキームなし)
    private double upa;    // リンク元のPage Authority

    public String getUu() {
        return uu;
    }

    @Override
    public String toString() {
        return "LinksResponse[uu=" + uu + ", upa=" + upa + "]";
    }
}
