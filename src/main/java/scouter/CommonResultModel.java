/*
 * Table model for CommonResultLine rows with thirteen fixed, non-editable columns defined in
 * columnArray. addLine writes a line's values in the same order as columnArray, so the two must
 * change together. getColumnClass reports String or Integer per column, which lets sorters and
 * renderers treat the int metrics as numbers.
 */
package scouter;

import javax.swing.table.DefaultTableModel;

/**
 * 検索順位・リンク詳細・URL解析の結果テーブルモデル
 */
public class CommonResultModel extends DefaultTableModel {

    // 各カラムの情報
    private static final ColumnContext[] columnArray = {
        new ColumnContext("キーワード", String.class, false), // 0
        new ColumnContext("順位", Integer.class, false), // 1
        new ColumnContext("タイトル", String.class, false), // 2
        new ColumnContext("URL", String.class, false), // 3
        new ColumnContext("Domain", String.class, false), // 4
        new ColumnContext("PR", Integer.class, false), // 5
        new ColumnContext("Links(総被リンク)", Integer.class, false), // 6
        new ColumnContext("External Links(実被リンク)", Integer.class, false), // 7
        new ColumnContext("mozRank", Integer.class, false), // 8
        new ColumnContext("Page Authority", Integer.class, false), // 9
        new ColumnContext("Domain Authority", Integer.class, false), // 10
        new ColumnContext("inTitle", String.class, false), // 11
        new ColumnContext("METAキーワード", String.class, false) // 12
    };

    public CommonResultModel() {
        super();
        // The column identifiers are ColumnContext objects. getColumnName below supplies the
        // visible header text.
        setColumnIdentifiers(columnArray);
    }

    /**
     * 一行追加
     */
    synchronized void addLine(CommonResultLine t) {
        // The ints autobox to Integer to match the column classes. A -1 stays in the cell as it is
        // and is blanked only at CSV export.
        Object[] obj = {
            t.getKeyword(), // 0  キーワード
            t.getRank(), // 1  順位
            t.getTitle(), // 2  タイトル
            t.getUrl(), // 3  URL
            t.getDomain(), // 4  Domain
            t.getPr(), // 5  PR
            t.getBlAll(), // 6  Links
            t.getBl(), // 7  External Links
            t.getMozRank(), // 8  mozRank
            t.getPa(), // 9  Page Authority
            t.getDa(), // 10 Domain Authority
            t.getInTitle(), // 11 inTitle
            t.getMetaKeywords() // 12 METAキーワード
        };
        addRow(obj);
    }

    /**
     * 指定カラムの名称（モデルなしで参照可能）
     */
    public static String getColName(int modelIndex) {
        // Static, so header text can be looked up by index without a model. An index outside 0 to
        // 12 throws ArrayIndexOutOfBoundsException.
        return columnArray[modelIndex].columnName;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Every column is built with false, so no cell is editable in any row.
        return columnArray[col].isEditable;
    }

    @Override
    public Class getColumnClass(int modelIndex) {
        return columnArray[modelIndex].columnClass;
    }

    @Override
    public int getColumnCount() {
        return columnArray.length;
    }

    @Override
    public String getColumnName(int modelIndex) {
        return columnArray[modelIndex].columnName;
    }

    /**
     * テーブルカラム情報
     */
    private static class ColumnContext {

        public final String columnName;
        public final Class columnClass;
        public final boolean isEditable;

        public ColumnContext(String str, Class type, boolean canEdit) {
            columnName = str;
            columnClass = type;
            isEditable = canEdit;
        }
    }
}
