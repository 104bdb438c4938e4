/*
 * Sends form-encoded text as an HTTP POST with Basic authentication and returns the response body.
 * The request body is always written as UTF-8, while the response is decoded with the caller's
 * encoding; each line is appended without a separator, so line breaks in the response are dropped.
 */
package scouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/**
 * BASIC認証付きでPOSTし、応答本文を返す
 */
public class HttpClientHttpURLConnectionAuth {

    /**
     * Throws IOException on connect or read failure, on timeout, and for HTTP error statuses
     * because getInputStream fails for those; the connection is disconnected in every case by the
     * finally block.
     */
    public static StringBuffer startConnection(URL url, String postStr, String user, String password, String encode) throws IOException {
        StringBuffer retBuf = new StringBuffer();
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        try {
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            // Credentials are user:password in Base64, e.g. user "a" and password "b" give "a:b"
            // and the header "Basic YTpi".
            String userPass = Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
            http.setRequestProperty("Authorization", "Basic " + userPass);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Both timeouts are 10 seconds, given in milliseconds.
            http.setReadTimeout(10000);
            http.setConnectTimeout(10000);
            http.setUseCaches(false);
            OutputStream os = http.getOutputStream();
            PrintStream ps = new PrintStream(os, true, "UTF-8");
            ps.print(postStr);
            // Closing the print stream closes the output stream and completes the request body
            // before the response is read.
            ps.close();

            BufferedReader br = new BufferedReader(new InputStreamReader(http.getInputStream(), encode));
            String s;
            // readLine strips line terminators, so a response "a\nb" is returned as "ab".
            while ((s = br.readLine()) != null) {
                retBuf.append(s);
            }
            br.close();
        } finally {
            http.disconnect();
        }
        return retBuf;
    }
}
