/*
 * Stand-in for the link API's Java client (no registry serves it): written from this program's
 * callers only. Fetches the URL metrics of one page as JSON text through a signed GET.
 */
package com.seomoz.api.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.seomoz.api.authentication.Authenticator;

public class URLMetricsService {

    static final String API_BASE = "http://lsapi.seomoz.com/linkscape/";

    private Authenticator authenticator;

    public URLMetricsService(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * @param url  対象URL（スキームなしで問い合わせる）
     * @param cols 取得項目のbitmap
     */
    public String getUrlMetrics(String url, long cols) throws Exception {
        return httpGet(API_BASE + "url-metrics/" + encodeTarget(url) + "?Cols=" + cols + "&"
                + authenticator.getAuthenticationStr());
    }

    static String encodeTarget(String url) throws IOException {
        return URLEncoder.encode(url.replaceFirst("^https?://", ""), "UTF-8");
    }

    /**
     * GET and return the body; a status other than 200 is an IOException.
     */
    static String httpGet(String urlStr) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(urlStr).openConnection();
        try {
            http.setConnectTimeout(20000);
            http.setReadTimeout(20000);
            if (http.getResponseCode() != 200) {
                throw new IOException("HTTP " + http.getResponseCode() + ": " + urlStr);
            }
            try (InputStream is = http.getInputStream()) {
                return new String(is.readAllBytes(), "UTF-8");
            }
        } finally {
            http.disconnect();
        }
    }
}
