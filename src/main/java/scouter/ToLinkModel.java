/*
 * Table model for the page-link list: three read-only String columns (page URL, link URL, kind).
 * Names, types and editability all come from one static array. Rows are appended by addLine, which
 * writes the kind as INNER_STR or OUTSIDE_STR.
 */
package scouter;

import javax.swing.table.DefaultTableModel;

/**
 * ページ内リンク先テーブルモデル
 */
public class ToLinkModel extends DefaultTableModel {

    public static final String INNER_STR = "内部";
    public static final String OUTSIDE_STR = "外部";

    // 各カラムの情報
    private static final ColumnContext[] columnArray = {
        new ColumnContext("ページURL", String.class, false), // 0
        new ColumnContext("リンク先URL", String.class, false), // 1
        new ColumnContext("種別", String.class, false), // 2
    };

    public ToLinkModel() {
        super();
        // Setting identifiers from the array gives the inherited storage its three columns before
        // any row is added.
        setColumnIdentifiers(columnArray);
    }

    /**
     * 一行追加
     *
     * @param pageUrl リンク元ページのURL
     * @param linkUrl リンク先URL
     * @param isInner 内部リンクの場合はtrue
     */
    void addLine(String pageUrl, String linkUrl, boolean isInner) {
        // Cell order must match the array: a true isInner stores INNER_STR in column 2, false
        // stores OUTSIDE_STR.
        Object[] obj = {
            pageUrl,                               // 0  ページURL
            linkUrl,                               // 1  リンク先URL
            isInner ? INNER_STR : OUTSIDE_STR      // 2  種別
        };
        addRow(obj);
    }

    /**
     * 編集可能な列
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Indexed by model column, so an index outside 0 to 2 throws; every column answers false.
        return columnArray[col].isEditable;
    }

    /**
     * 指定カラムのクラスを返す
     */
    @Override
    public Class getColumnClass(int modelIndex) {
        return columnArray[modelIndex].columnClass;
    }

    /**
     * カラム数を返す
     */
    @Override
    public int getColumnCount() {
        // Fixed at the array length, 3, whatever identifiers are set later.
        return columnArray.length;
    }

    /**
     * 指定カラムの名称を返す
     */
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
