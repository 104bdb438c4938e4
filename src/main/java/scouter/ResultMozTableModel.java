/*
 * Swing table model with seventeen fixed, read-only columns described by columnArray. The *_COL
 * constants index that array and the row arrays. addLine flattens a ResultMozLine into a row in
 * column order, and getLine rebuilds one by casting each cell by its constant. Both are
 * synchronized on the model, so their row access does not interleave.
 */
package scouter;

import javax.swing.table.DefaultTableModel;

public class ResultMozTableModel extends DefaultTableModel{
	// テーブル上での各列の並び順を指定する。
	// columnArray 要素を並べる順にも直結する。
	public static final int KEYWORD_COL = 0;
	public static final int M_SEARCH_PC_COL = 1;
	public static final int CPC_PC_COL = 2;
	
	public static final int M_SEARCH_SP_COL=3;
	public static final int CPC_SP_COL=4;
	public static final int INTITLE_COL = 5;
	
	public static final int ALLINTITLE_COL=6;
	public static final int AVG_PR_COL=7;
	public static final int TOP_INTITLE_COL=8;
	public static final int AVG_EX_LINK_COL=9;
	public static final int AVG_LINK_COL=10;
	public static final int AVG_MOZ_RANK_COL=11;
	public static final int AVG_PA_COL=12;
	public static final int AVG_DA_COL=13;
	public static final int AD_YAHOO_PC_COL=14;
	public static final int AD_YAHOO_MB_COL=15;
	public static final int TS_COL=16;

	private static final ColumnContext[] columnArray = {

		new ColumnContext("キーワード", String.class, false),
		new ColumnContext("PC月間検索数", Integer.class, false),
		new ColumnContext("PC推定平均CPC", Float.class, false),
		new ColumnContext("ｽﾏﾎ月間検索数", Integer.class, false),
		new ColumnContext("ｽﾏﾎ推定平均CPC", Float.class, false),
		new ColumnContext("inTitle件数", Integer.class, false),
		new ColumnContext("allinTitle件数", Integer.class, false),
		new ColumnContext("PR平均", Double.class, false),
		new ColumnContext("上位inTitle率", Double.class, false),
		new ColumnContext("実被ﾘﾝｸ平均", Double.class, false),
		new ColumnContext("総被ﾘﾝｸ平均", Double.class, false),
		new ColumnContext("mozRank平均", Double.class, false),
		new ColumnContext("Page Authority平均", Double.class, false),
		new ColumnContext("Domain Authority平均", Double.class, false),
		new ColumnContext("PC広告数", Integer.class, false),
		new ColumnContext("ｽﾏﾎ広告数", Integer.class, false),
		new ColumnContext("Time", String.class, false)
	};

	// 新しく挿入してきたラインをこのテーブルモデルに追加する。
	synchronized void addLine(ResultMozLine t) {
		// Primitives are boxed into Integer, Float and Double to match each column's class. The
		// element order must follow the *_COL constants, because getLine reads values back by
		// them.
		Object[] obj = { t.getKey(),t.getMpc(),t.getCpcpc(),
			t.getMsp(),t.getCpcsp(),t.getIntitle(),t.getAllintitle(),
			t.getAvg_pr(),t.getTop_In_title(),t.getAvg_e_links(),t.getAvg_links(),t.getAvg_mr(),t.getAvg_pa(),t.getAvg_da(),t.getAd_yahoo_pc(),t.getAd_yahoo_mb(),t.getTs() };
		super.addRow(obj);
	}

	/**
	 * Static twin of getColumnName; an index outside 0 to 16 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getColName(int modelIndex) {
		return columnArray[modelIndex].columnName;
	}	
	// 指定したインデックスのラインを、ResultMozLine 形式で返す。
	synchronized ResultMozLine getLine(int r) {
		// Each cast assumes the type that addLine stored. A cell set to another type throws
		// ClassCastException, and a null numeric cell throws NullPointerException when it is
		// unboxed for the constructor.
		return new ResultMozLine((String) getValueAt(r, KEYWORD_COL),(Integer) getValueAt(r, M_SEARCH_PC_COL),(Float)getValueAt(r, CPC_PC_COL),
				(Integer) getValueAt(r, M_SEARCH_SP_COL),(Float)getValueAt(r, CPC_SP_COL),(Integer) getValueAt(r, INTITLE_COL),(Integer) getValueAt(r, ALLINTITLE_COL),
				(Double) getValueAt(r, AVG_PR_COL),(Double) getValueAt(r, TOP_INTITLE_COL),(Double) getValueAt(r, AVG_EX_LINK_COL),
				(Double) getValueAt(r, AVG_LINK_COL),(Double) getValueAt(r, AVG_MOZ_RANK_COL),(Double) getValueAt(r, AVG_PA_COL),(Double) getValueAt(r, AVG_DA_COL),
				(Integer) getValueAt(r, AD_YAHOO_PC_COL),(Integer) getValueAt(r, AD_YAHOO_MB_COL),(String)getValueAt(r, TS_COL));
	}	
	////////////////////////////////////////////////////////////////
	// 以下、他の必要なメソッドを定義
	////////////////////////////////////////////////////////////////
	@Override public boolean isCellEditable(int row, int col) {
		// Every ColumnContext is built with false, so no cell can be edited from the table.
		return columnArray[col].isEditable;
	}

	@Override public Class getColumnClass(int modelIndex) {
		return columnArray[modelIndex].columnClass;
	}
	
	/**
	 * The column count comes from columnArray, not from the parent model's column identifiers, so
	 * rows added through addRow are padded or cut to seventeen cells.
	 */
	@Override public int getColumnCount() {
		return columnArray.length;
	}

	@Override public String getColumnName(int modelIndex) {
		return columnArray[modelIndex].columnName;
	}
	
	/**
	 * Immutable description of one column: its display header, its value class for renderers and
	 * sorters, and whether it can be edited.
	 */
	private static class ColumnContext {

		public final String columnName;

		public final Class columnClass;

		public final boolean isEditable;

		public ColumnContext(String columnName, Class columnClass, boolean isEditable) {
			this.columnName = columnName;
			this.columnClass = columnClass;
			this.isEditable = isEditable;
		}
	}
	/**
	 * Linear search by exact display header text, such as "PR平均" giving 7. It returns -1 when no
	 * header matches.
	 */
	public static int getColIndexFromName(String colName) {
		int index = -1;
		int imax = columnArray.length;
		for (int i = 0; i < imax; i++) {
			if (columnArray[i].columnName.equals(colName)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
}
