package scouter;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * 共通ユーティリティ
 */
public class MyUtil {

    /**
     * 情報ダイアログ表示
     */
    public static void infoDlg(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * エラーダイアログ表示
     */
    public static void errDlg(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * 重複を除いた配列を返す（最初に現れた順を保つ）
     */
    public static String[] arrayMerge(String[] srcArray) {
        ArrayList<String> list = new ArrayList<String>();
        for (String str : srcArray) {
            if (!list.contains(str)) {
                list.add(str);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * プロパティ取得（未設定・空の場合はデフォルト値）
     */
    public static String myGetProperty(Properties properties, String key, String defaultValue) {
        String value = null;
        if (properties != null) {
            value = properties.getProperty(key);
        }
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return value.trim();
    }

    /**
     * URLのホスト名を取得（取得できない場合は空文字）
     */
    public static String getDomain(String urlStr) {
        try {
            String host = new URL(urlStr.trim()).getHost();
            return host == null ? "" : host;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * リンク先の比較用ホスト名を取得
     */
    public static String getBaseHost(String urlStr) {
        return getDomain(urlStr);
    }

    /**
     * スキームを除いたURL文字列を取得
     */
    public static String getPureUrlStr(String urlStr) {
        String str = urlStr.trim();
        if (str.startsWith("http://")) {
            str = str.substring("http://".length());
        } else if (str.startsWith("https://")) {
            str = str.substring("https://".length());
        }
        return str;
    }
}
