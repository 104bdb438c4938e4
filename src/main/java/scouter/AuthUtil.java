/*
 * Saves and loads a whole text file as UTF-8 through Commons IO, with the content written and read
 * unchanged. Neither method throws: save reports nothing on failure, and load returns null.
 */
package scouter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 認証ファイルの読み書き（内容はそのまま保存・読込する）
 */
public class AuthUtil {

    public static void save(File file, String text) {
        try {
            // A write failure is not passed to the caller. The stack trace is printed only when
            // MainFrame.DEBUG is true.
            FileUtils.writeStringToFile(file, text, "UTF-8");
        } catch (IOException ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 読込失敗時はnull
     */
    public static String load(File file) {
        try {
            // A missing or unreadable file lands in the catch below and falls through to the null
            // return.
            return FileUtils.readFileToString(file, "UTF-8");
        } catch (IOException ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}
