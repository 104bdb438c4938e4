/*
 * Table model for keyword rows with five fixed, non-editable columns taken from the static
 * columnArray. addLine turns a BaseLine into a row of boxed values, and getLine rebuilds a
 * BaseLine from a row. Both therefore depend on that column order and on each cell holding the
 * type that getColumnClass reports.
 */
package scouter;

import javax.swing.table.DefaultTableModel;

/**
 * キーワード一覧テーブルモデル
 */
public class BaseLineModel extends DefaultTableModel {

    /**
     * Index of the column where addLine writes getKey.
     */
    public static final int KEYWORD_COL = 0;

    // 各カラムの情報
    private static final ColumnContext[] columnArray = {
        new ColumnContext("キーワード", String.class, false), // 0
        new ColumnContext("PC月間検索数", Integer.class, false), // 1
        new ColumnContext("PC推定平均CPC", Float.class, false), // 2
        new ColumnContext("ｽﾏﾎ月間検索数", Integer.class, false), // 3
        new ColumnContext("ｽﾏﾎ推定平均CPC", Float.class, false) // 4
    };

    public BaseLineModel() {
        super();
        // The identifiers are the ColumnContext objects themselves. Header text still comes from
        // columnName because getColumnName is overridden.
        setColumnIdentifiers(columnArray);
    }

    /**
     * 一行追加
     */
    synchronized void addLine(BaseLine t) {
        // The int and float values autobox to Integer and Float, matching the declared column
        // classes so that getLine's casts hold.
        Object[] obj = {t.getKey(), t.getMpc(), t.getCpcpc(), t.getMsp(), t.getCpcsp()};
        addRow(obj);
    }

    /**
     * 指定行をBaseLineで返す
     */
    synchronized BaseLine getLine(int r) {
        // Synchronized on the model like addLine, so a read does not interleave with an add. A row
        // whose cells hold other types makes these casts throw ClassCastException.
        return new BaseLine((String) getValueAt(r, 0), (Integer) getValueAt(r, 1), (Float) getValueAt(r, 2),
                (Integer) getValueAt(r, 3), (Float) getValueAt(r, 4));
    }

    @Override
    public boolean isCellEditable(int row, int col) {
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
