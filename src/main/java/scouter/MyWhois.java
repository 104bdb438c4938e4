package scouter;

import org.apache.commons.net.whois.WhoisClient;

/**
 * WHOIS問い合わせ
 */
public class MyWhois {

    private String host = null; // WHOISサーバ
    private int port = 0;       // WHOISポート

    public MyWhois(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * ドメイン情報を取得する
     * @param domain 問い合わせるドメイン
     * @return WHOISの応答。失敗時はnull
     */
    public String getInfo(String domain) {
        WhoisClient whoisClient = new WhoisClient();
        String info = null;
        try {
            // 応答が無い場合に待ち続けないようタイムアウトを設定
            whoisClient.setDefaultTimeout(10000);
            whoisClient.setConnectTimeout(10000);
            whoisClient.connect(host, port);
            info = whoisClient.query(domain);
        } catch (Exception ex) {
            if (MainFrame.DEBUG) ex.printStackTrace();
            info = null;
        } finally {
            try {
                if (whoisClient.isConnected()) {
                    whoisClient.disconnect();
                }
            } catch (Exception ex) {
                if (MainFrame.DEBUG) ex.printStackTrace();
            }
        }
        return info;
    }
}
