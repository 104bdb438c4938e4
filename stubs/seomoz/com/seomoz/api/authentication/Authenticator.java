/*
 * Stand-in for the link API's Java client (no registry serves it): written from this program's
 * callers only. Builds the signed query part of a request: AccessID, Expires and an HMAC-SHA1
 * Signature of "AccessID\nExpires" with the secret key.
 */
package com.seomoz.api.authentication;

import java.net.URLEncoder;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Authenticator {

    /** 署名の有効期間(秒) */
    private static final long EXPIRES_SECONDS = 300;

    private String accessID;
    private String secretKey;

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * "AccessID=..&Expires=..&Signature=.." for the current time.
     */
    public String getAuthenticationStr() throws Exception {
        long expires = System.currentTimeMillis() / 1000 + EXPIRES_SECONDS;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal((accessID + "\n" + expires).getBytes("UTF-8")));
        return "AccessID=" + URLEncoder.encode(accessID, "UTF-8") + "&Expires=" + expires
                + "&Signature=" + URLEncoder.encode(signature, "UTF-8");
    }
}
