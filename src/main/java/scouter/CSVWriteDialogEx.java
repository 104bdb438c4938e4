/*
 * Exports a JTable to a CSV file in the order the user currently sees it. csvWriteFromTable asks
 * for a file, adds the .csv extension, confirms any overwrite and then reports writeCSV's result
 * in a dialog. writeCSV writes a header of view column names and one line per view row. It reads
 * each value from the model through the view-to-model row and column conversions.
 */
package scouter;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.output.FileWriterWithEncoding;

import au.com.bytecode.opencsv.CSVWriter;

/**
 * テーブルの内容をCSVファイルへ出力する
 */
public class CSVWriteDialogEx {

    // この値と一致する数値は空欄で出力する（未取得値）
    public static String skipIntValue = "-1";

    /**
     * 保存ダイアログを表示し、テーブルの表示順でCSVファイルへ出力する
     * @param parent 親コンポーネント
     * @param table 表示中のテーブル（行・列の並び順を使用）
     * @param model 内容を持つモデル
     * @param encode 文字コード
     * @param retReplaceStr セル内改行の置換文字列
     * @param isQuote ダブルクォートで囲む場合はtrue
     * @param defaultName デフォルトのファイル名（nullなら日時.csv）
     */
    public static void csvWriteFromTable(Component parent, JTable table, DefaultTableModel model, String encode, String retReplaceStr, boolean isQuote, String defaultName) {
        if (defaultName == null || defaultName.isEmpty()) {
            // Only a null or empty name falls back to a default built from MainFrame.timeFormat
            // and the current time.
            defaultName = MainFrame.timeFormat.format(System.currentTimeMillis()) + ".csv";
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("CSVファイル出力");
        fileChooser.setSelectedFile(new File(defaultName));
        // Cancelling or closing the chooser writes nothing and shows no message.
        if (fileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File saveFile = fileChooser.getSelectedFile();
        // 拡張子補完
        if (!saveFile.getName().toLowerCase().endsWith(".csv")) {
            // The check ignores case, so "Data.CSV" is kept as it is while "data" becomes
            // "data.csv". The overwrite check below uses this final name.
            saveFile = new File(saveFile.getPath() + ".csv");
        }
        // 上書き確認
        if (saveFile.exists()) {
            if (JOptionPane.showConfirmDialog(parent, saveFile.getName() + "は既に存在します。上書きしますか？", "上書き確認", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
                return;
            }
        }
        if (writeCSV(saveFile, table, model, encode, retReplaceStr, isQuote)) {
            MyUtil.infoDlg(parent, "CSVファイルを出力しました", "CSV出力完了");
        } else {
            MyUtil.errDlg(parent, "CSVファイルの出力に失敗しました", "CSV出力失敗");
        }
    }

    /**
     * テーブルの表示順（行・列）でCSVファイルへ書き出す
     * @return 成功時はtrue
     */
    static boolean writeCSV(File saveFile, JTable table, DefaultTableModel model, String encode, String retReplaceStr, boolean isQuote) {
        CSVWriter writer = null;
        boolean ret = false;
        try {
            // With isQuote false, NO_QUOTE_CHARACTER writes every field without any quote
            // characters.
            char quote = isQuote ? '"' : CSVWriter.NO_QUOTE_CHARACTER;
            writer = new CSVWriter(new FileWriterWithEncoding(saveFile, encode), ',', quote);

            int colMax = table.getColumnCount();
            // getRowCount counts view rows, so rows hidden by a row filter are not exported.
            int rowMax = table.getRowCount();

            // ヘッダ行（表示中の列順）
            String[] strLines = new String[colMax];
            for (int j = 0; j < colMax; j++) {
                strLines[j] = table.getColumnName(j);
            }
            writer.writeNext(strLines);

            // データ行（表示中の行順）
            Object obj = null;
            String value = null;
            for (int i = 0; i < rowMax; i++) {
                // Each view row is mapped back to its model row, so the file follows the current
                // sort order.
                int modelRow = table.convertRowIndexToModel(i);
                strLines = new String[colMax];
                for (int j = 0; j < colMax; j++) {
                    obj = model.getValueAt(modelRow, table.convertColumnIndexToModel(j));
                    if (obj == null) {
                        value = "";
                    } else if (obj instanceof Number) {
                        value = String.valueOf(obj);
                        // 未取得値は空欄
                        if (value.equals(skipIntValue)) {
                            value = "";
                        }
                    } else {
                        value = String.valueOf(obj);
                    }
                    // セル内改行を置換
                    strLines[j] = value.replace("\r\n", "\n").replace("\r", "\n").replace("\n", retReplaceStr);
                }
                writer.writeNext(strLines);
            }
            writer.flush();
            ret = true;
        } catch (Exception ex) {
            if (MainFrame.DEBUG) ex.printStackTrace();
            ret = false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ex) {
                if (MainFrame.DEBUG) ex.printStackTrace();
                // A failure while closing also returns false, even after every row was written.
                ret = false;
            }
        }
        return ret;
    }
}
