package scouter;

import javax.swing.table.DefaultTableModel;

/**
 * ピックアップキーワードテーブルモデル
 */
public class PickUpKeywordModel extends DefaultTableModel {

    // 各カラムの情報
    private static final ColumnContext[] columnArray = {
        new ColumnContext("キーワード", String.class, false), // 0
        new ColumnContext("取得元", String.class, false), // 1
    };

    public PickUpKeywordModel() {
        super();
        setColumnIdentifiers(columnArray);
    }

    /**
     * 一行追加
     *
     * @param t 追加する行
     */
    void addLine(PickUpKeywordLine t) {
        Object[] obj = {
           t.getKey(),                            // 0  キーワード
           t.getOption()                          // 1  取得元
        };
        addRow(obj);
    }

    /**
     * 指定行を返す
     *
     * @param row 0-based model row index
     * @return その行の内容
     */
    PickUpKeywordLine getLine(int row) {
        return new PickUpKeywordLine((String) getValueAt(row, 0), (String) getValueAt(row, 1));
    }

    /**
     * 編集可能な列
     *
     * @param row 0-based row index
     * @param col 0-based column index
     * @return 編集可能な場合はtrue
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return columnArray[col].isEditable;
    }

    /**
     * 指定カラムのクラスを返す
     *
     * @param modelIndex 0-based column index
     * @return カラムのクラス
     */
    @Override
    public Class getColumnClass(int modelIndex) {
        return columnArray[modelIndex].columnClass;
    }

    /**
     * カラム数を返す
     *
     * @return カラム数
     */
    @Override
    public int getColumnCount() {
        return columnArray.length;
    }

    /**
     * 指定カラムの名称を返す
     *
     * @param modelIndex 0-based column index
     * @return カラム名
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
