/*
 * Table model for PPC results with a fixed nine-column schema held in the static columnArray. The
 * column count, names, classes and editability are all answered from that array rather than from
 * DefaultTableModel's own column data. addLine turns a PPCLine into one row, prefixing its rank
 * with "PC" or "SP". Every column is a String and none is editable.
 */
package scouter;

import javax.swing.table.DefaultTableModel;

/**
 * PPC結果テーブルモデル
 */
public class PPCResultModel extends DefaultTableModel {

    /**
     * These indexes must match both the order of columnArray and the order of the row arrays built
     * in addLine.
     */
    public static int PPC_KEYWORD_COL = 0;
    public static int PPC_TITLE_COL = 1;
    public static int PPC_COMMENT_COL = 2;
    public static int PPC_URL_COL = 3;
    public static int PPC_RANK_COL = 4;
    public static int PPC_OTHER_COL = 5;
    public static int PPC_LINK_COL = 6;
    public static int PPC_CHK_COL = 7;
    public static int PPC_TEIKEI_COL = 8;
    
    public static final String PC_STR = "PC";
    public static final String SP_STR = "SP";
    public static final String SAME_STR = "同一";
    public static final String NOT_SAME_STR = "差異";
    
    // 各カラムの情報
    private static final ColumnContext[] columnArray = {
        new ColumnContext("キーワード", String.class, false), // 0
        new ColumnContext("タイトル", String.class, false), // 1
        new ColumnContext("コメント", String.class, false), // 2
        new ColumnContext("URL", String.class, false), // 3
        new ColumnContext("表示順", String.class, false), // 4
        new ColumnContext("他ﾃﾞﾊﾞｲｽ", String.class, false), // 5
        new ColumnContext("LINK", String.class, false), // 6
        new ColumnContext("Domain差異", String.class, false), // 7
        new ColumnContext("提携", String.class, false), // 8
        
    };

    public PPCResultModel() {
        super();
        // setColumnIdentifiers sets the underlying column count to the array length (nine), so
        // rows added later are sized to match. The shown names come from getColumnName.
        setColumnIdentifiers(columnArray);
    }

    /**
     * 一行追加
     *
     * @param t 追加する行
     * @param isPC PCの結果の場合はtrue
     */
    void addLine(PPCLine t,boolean isPC) {
        // The rank cell becomes text such as "PC3" or "SP3" for rank 3. All other cells are copied
        // unchanged in column order.
        if(isPC){
        Object[] obj = {
           t.getKey(),                            // 0  キーワード
           t.getTitle(),                          // 1  タイトル
           t.getComment(),                        // 2  コメント
           t.getUrl(),                            // 3  URL
           PC_STR + t.getRank(),                  // 4  順位
           t.getOther(),                          // 5  他
           t.getClickLink(),                      // 6  LINK
           t.getChk(),                            // 7  Domain差異
           t.getTeikei()                          // 8  提携
        };
        addRow(obj);
        }else{
        Object[] obj = {
           t.getKey(),                            // 0  キーワード
           t.getTitle(),                          // 1  タイトル
           t.getComment(),                        // 2  コメント
           t.getUrl(),                            // 3  URL
           SP_STR + t.getRank(),                  // 4  順位
           t.getOther(),                          // 5  他
           t.getClickLink(),                      // 6  LINK
           t.getChk(),                            // 7  Domain差異
           t.getTeikei()                          // 8  提携
        };
        addRow(obj);
        }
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
        // Every column was built with false, so every cell is read-only. A column outside 0 to 8
        // throws ArrayIndexOutOfBoundsException.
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
        // Every entry is String.class, including the rank column, because addLine stores rank as
        // prefixed text.
        return columnArray[modelIndex].columnClass;
    }

    /**
     * カラム数を返す
     *
     * @return カラム数
     */
    @Override
    public int getColumnCount() {
        // Always nine, whatever count the superclass holds.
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

        /**
         * Set once in the constructor and read directly by the model's overrides.
         */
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
