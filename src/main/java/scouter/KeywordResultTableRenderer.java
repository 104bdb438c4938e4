/*
 * Paints cells of the keyword ranking table with alternating row colours, right alignment for
 * numbers, blue text for values other than 0 and -1 in four columns chosen by name, and a dash in
 * place of negative numbers.
 */
package scouter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * キーワードランキング結果一覧用のテーブルセル描画クラス
 */
public class KeywordResultTableRenderer extends DefaultTableCellRenderer { 
    //偶数行の色
    private static final Color evenColor = new Color(210,225,235);
    private static final String haifun = "-";//マイナス値表示用
	
    
    /**
     * The super call sets the text from the value first; every change after it, including the
     * dash, overrides that default.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        String colName = table.getColumnName(column);
	    
        if( isSelected ){
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            // Rows 0, 2, 4 and so on get the tinted colour, counted by view row, so the banding
            // does not move when the table is sorted.
            setBackground(row%2 == 0 ? evenColor : table.getBackground());
        }
	    
	// Number型は右寄せ、その他は左寄せ
	    setHorizontalAlignment( value instanceof Number ? RIGHT : LEFT );
	    
	    // 対象列に値が存在する場合、青色で表示する
	    if ((value != null) && ((!value.equals(-1)) && (!value.equals(0))) 
		&&  ((colName.equals(CommonResultModel.getColName(7)))
		|| (colName.equals(CommonResultModel.getColName(4)))
		|| (colName.equals(CommonResultModel.getColName(3)))
		|| (colName.equals(CommonResultModel.getColName(6)))
		    ) ) {
		// The check compares against boxed Integer -1 and 0, so only Integer cells with those
		// values are excluded. Selected cells also turn blue, because this runs after the
		// selection colours are set.
		setForeground(Color.BLUE);
	    }
	    
        if (value instanceof Integer){ 
            
            //マイナス値の場合は"-"とする
            if( ((Integer)value).intValue() < 0 ){ 
                // Only the displayed text changes, and the numeric alignment set above stays in
                // place. For example, -2 is shown as "-".
                setValue(haifun);
            }
        } 
        else if (value instanceof Double){
            //マイナス値の場合は"-"とする
            if( ((Double)value).doubleValue() < 0 ){ 
                setValue(haifun);
            }
        }
        
	return this;
    }
}
