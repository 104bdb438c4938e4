// Stand-in for the unreachable link API (signed url-metrics and links calls). Test/dev-only.
// Keys come from ./config/tool.properties (SEOMOZ_ACCESS_ID / SEOMOZ_SECRET_KEY); without them every
// request is refused. Metrics are computed from the URL, never fixed.
package netstub;

import static netstub.NetStub.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class LinkApi {

    private static final String JSON = "application/json; charset=UTF-8";

    private LinkApi() {
    }

    /** Returns {status, content type, body} for /linkscape/url-metrics/.. and /linkscape/links/.. */
    static String[] answer(String path, Map<String, String> q) {
        String refusal = checkSignature(q);
        if (refusal != null) {
            return new String[]{"401", JSON, "{\"status\":\"401\",\"error_message\":\"" + refusal + "\"}"};
        }
        boolean metrics = path.startsWith("/linkscape/url-metrics/");
        if (!metrics && !path.startsWith("/linkscape/links/")) {
            return new String[]{"404", JSON, "{\"status\":\"404\",\"error_message\":\"unknown API path\"}"};
        }
        String uu = norm(dec(path.substring(path.indexOf('/', 11) + 1)));
        if (metrics) {
            int[] l = links(uu);
            return new String[]{"200", JSON, String.format(Locale.US, "{\"uu\":\"%s\",\"uid\":%d,\"ueid\":%d,\"umrp\":%.2f,\"upa\":%.1f,\"pda\":%.1f}",
                    json(uu), l[0], l[1], 1 + h("umrp|" + uu, 900) / 100.0, upa(uu), (double) h("pda|" + host(uu), 101))};
        }
        boolean internal = q.getOrDefault("Filter", "").contains("internal");
        int[] l = links(uu);
        int count = internal ? l[0] - l[1] : l[1], hostIdx = Arrays.asList(POOL).indexOf(host(uu));
        List<String> from = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String k = uu + "|" + internal + "|" + i;
            // The linking pages are picked from the host pool by hash, whereas the real link
            // service reports pages that actually link to the URL.
            String host = internal ? host(uu) : POOL[(Math.max(hostIdx, 0) + 1 + h(k, POOL.length - 1)) % POOL.length];
            from.add(host + SearchPages.page(k));
        }
        if (q.getOrDefault("Sort", "").equals("page_authority")) {
            from.sort(Comparator.comparingDouble(LinkApi::upa).reversed());
        }
        int off = Math.max(0, num(q.get("Offset"), 0)), lim = Math.max(0, num(q.get("Limit"), 25));
        StringJoiner sj = new StringJoiner(",", "[", "]");
        for (String u : from.subList(Math.min(off, count), Math.min(count, off + lim))) {
            sj.add(String.format(Locale.US, "{\"uu\":\"%s\",\"upa\":%.1f}", json(u), upa(u)));
        }
        return new String[]{"200", JSON, sj.toString()};
    }

    /** null when AccessID/Expires/Signature are valid, else the reason. */
    private static String checkSignature(Map<String, String> q) {
        Properties p = config();
        String id = p.getProperty("SEOMOZ_ACCESS_ID"), secret = p.getProperty("SEOMOZ_SECRET_KEY");
        String aid = q.get("AccessID"), exp = q.get("Expires"), sig = q.get("Signature");
        if (id == null || secret == null) {
            return "no API keys configured";
        }
        if (aid == null || exp == null || sig == null) {
            return "AccessID, Expires and Signature are required";
        }
        if (!aid.equals(id.trim())) {
            return "unknown AccessID";
        }
        try {
            if (Long.parseLong(exp.trim()) < System.currentTimeMillis() / 1000) {
                return "request expired";
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.trim().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String want = Base64.getEncoder().encodeToString(mac.doFinal((aid + "\n" + exp).getBytes(StandardCharsets.UTF_8)));
            // a '+' sent unencoded arrives as a space after URL decoding
            boolean ok = MessageDigest.isEqual(want.getBytes(StandardCharsets.US_ASCII), sig.replace(' ', '+').getBytes(StandardCharsets.US_ASCII));
            return ok ? null : "signature mismatch";
        } catch (NumberFormatException ex) {
            return "bad Expires";
        } catch (java.security.GeneralSecurityException ex) {
            return "signature check failed: " + ex.getMessage();
        }
    }

    /** {uid (links total, 0..20), ueid (external links, &lt;= uid)} of a URL. */
    private static int[] links(String uu) {
        int uid = h("uid|" + uu, 21);
        return new int[]{uid, h("ueid|" + uu, uid + 1)};
    }

    private static double upa(String uu) {
        return h("upa|" + uu, 101);
    }

    /** "host/path" without scheme; a bare host gets "/". */
    private static String norm(String url) {
        String u = url.trim().replaceFirst("^(?i)https?://", "");
        return u.contains("/") ? u : u + "/";
    }

    private static String host(String uu) {
        return uu.substring(0, uu.indexOf('/')).toLowerCase(Locale.ROOT);
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
