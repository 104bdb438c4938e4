/*
 * Stand-in for the link API's Java client (no registry serves it): written from this program's
 * callers only. Fetches the pages linking to one URL as a JSON array through a signed GET.
 */
package com.seomoz.api.service;

import java.net.URLEncoder;

import com.seomoz.api.authentication.Authenticator;

public class LinksService {

    private Authenticator authenticator;

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    public String getLinks(String url, String scope, String filter, String sort, long sourceCols, int offset, int limit)
            throws Exception {
        return URLMetricsService.httpGet(URLMetricsService.API_BASE + "links/" + URLMetricsService.encodeTarget(url)
                + "?Scope=" + scope + "&Filter=" + URLEncoder.encode(filter, "UTF-8") + "&Sort=" + sort
                + "&SourceCols=" + sourceCols + "&Offset=" + offset + "&Limit=" + limit + "&"
                + authenticator.getAuthenticationStr());
    }
}
