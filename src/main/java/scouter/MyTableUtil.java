/*
 * Static helpers for the app's Swing tables. They delete the selected rows or clear all rows after
 * a confirmation dialog, open a URL in the browser, dispatch double-clicks on result tables to
 * dialogs and frames, and start searches for the keywords in the selected rows. Selected rows are
 * view indices, so each helper maps them through the table's row sorter before reading or changing
 * the model. The double-click handlers read the sorter from the table, while the others take it as
 * an argument.
 */
package scouter;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class MyTableUtil {

	/*****************************************************************************
	 * テーブルの選択行を削除
	 * @param table
	 * @param tableModel
	 * @param sorter null可
	 *****************************************************************************/
	public static void deleteTableLine(JTable table,DefaultTableModel tableModel,TableRowSorter sorter) {
		// With no selection, an info dialog is shown and nothing is removed.
		int[] rows = table.getSelectedRows();
		int max = rows.length;
		if(max <= 0){
			MyUtil.infoDlg(table.getParent(),"対象行が選択されていません","選択なし");
			return;
		}
		int modelRow = 0;

		if(JOptionPane.showConfirmDialog(table.getParent(), "本当に選択行を削除しますか？","削除確認" , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION){
			// Rows are removed from the highest selected view index down, so each removal leaves
			// the view positions of the rows still to be removed unchanged. With view rows 1 and 4
			// selected, row 4 goes first and row 1 still names the same row. Each view index is
			// converted to a model index right before its removal.
			for(int i=max-1 ; i>=0 ; i--){
				if(rows[i]>=0){
					if(sorter != null){
						modelRow = sorter.convertRowIndexToModel(rows[i]);
					}else{
						modelRow = rows[i];
					}
					if(modelRow >= 0){
						tableModel.removeRow(modelRow);
					}
				}
			}
		}
	}
	/***************************************************************
	 * ブラウザでリンクを開く
	 * @param urlString
	 ***************************************************************/
	public static void browsURLStr(String urlString)
	{
		// Only text beginning with "http", which includes https, is opened. Text that is not valid
		// URI syntax, or a failed browse, is caught and printed only in debug mode.
		String srcStr = urlString.trim();
		if(srcStr != null && srcStr.startsWith("http")){	
			try {
				MainFrame.desktop.browse(new URI(srcStr));
			}catch(Exception ex){if(MainFrame.DEBUG) ex.printStackTrace();}
		}
	}
	
	/*****************************************************************************
	 * テーブルをクリア
	 * @param table
	 * @param tableModel
	 *****************************************************************************/
	public static void clearTable(JTable table,DefaultTableModel tableModel) {
		if(JOptionPane.showConfirmDialog(table.getParent(), "【注意！】本当に表のクリアをしますか？", "表クリア確認" , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE)== JOptionPane.OK_OPTION){
			// Setting the row count to zero drops every row of the model at once.
			tableModel.setRowCount(0);
		}
	}
	
	/**
	 * 検索結果表でダブルクリックした場合のアクション
	 *  
	 */
	static void doubleClickCommonTable(MouseEvent evt,SearchResultPanel parentPanel) {
    	Point point = evt.getPoint(); 
    	
    	JTable table = (JTable)evt.getComponent();
    	CommonResultModel model = (CommonResultModel)table.getModel();
    	int col = table.columnAtPoint(point);
    	int row = table.rowAtPoint(point);
    	// A click below the last row or beside the last column hits no cell.
    	if(row == -1 || col == -1){
    		return;
    	}
    	
    	RowSorter<? extends TableModel> sorter = table.getRowSorter();
    	// Requires the table to have a row sorter. The value is read by model row and column.
    	int modelRow = sorter.convertRowIndexToModel(row);
    	
    	Object value = model.getValueAt(modelRow,table.convertColumnIndexToModel(col));
    	// The header of the clicked view column is compared with the model's names for columns 3,
    	// 6, 7 and 4, so the action follows the column itself wherever the user has dragged it.
    	String colName = table.getColumnName(col);
    	
    	/**************************
    	 * サイトアクセス
    	 **************************/
    	if(colName.equals(model.getColumnName(3))){
    		try{
    			String urlStr = (String)value;
                if(!urlStr.isEmpty()){
        			ChoiceURLActionDialog.showDialog(SwingUtilities.getWindowAncestor(table),urlStr);
        		}
    		}catch(Exception ex){}
    	}else if(colName.equals(model.getColumnName(6))){
    		/**************************
    		 * Links
    		 **************************/
    		int blCount = Integer.parseInt(String.valueOf(value));
    		// The cell must hold integer text, or parseInt throws out of this handler. A count of
    		// zero or less opens nothing.
    		if(blCount <= 0){
    			return;
    		}
    		if(JOptionPane.showConfirmDialog(table , 
    				"Links(総被リンク)の詳細内容を取得をしますか？\n※取得情報はサイト解析項目設定に準拠します", 
    				"Links(総被リンク)ページ取得確認" , 
    				JOptionPane.OK_CANCEL_OPTION , 
    				JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION){
    			try{
    				// The site URL comes from model column 3 of the clicked row, whichever column
    				// was clicked.
    				String siteURL = ((String)model.getValueAt(modelRow, 3)).trim();
    				SearchBackLinkFrame.showFrame(SwingUtilities.getWindowAncestor(table) ,siteURL,blCount,"internal+external");
    			}catch(Exception exception){
    				if(MainFrame.DEBUG) exception.printStackTrace();
    			}
    		}
    	}else if(colName.equals(model.getColumnName(7))){
    		/**************************
    		 * External Links
    		 **************************/
    		int blCount = Integer.parseInt(String.valueOf(value));
    		if(blCount <= 0){
    			return;
    		}
    		
    		if(JOptionPane.showConfirmDialog(table , 
    				"External Links(実被リンク)の詳細内容を取得をしますか？\n※取得情報はサイト解析項目設定に準拠します", 
    				"External Links(実被リンク)ページ取得確認" , 
    				JOptionPane.OK_CANCEL_OPTION , 
    				JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION){
    			try{
    				String siteURL = ((String)model.getValueAt(modelRow, 3)).trim();
    				SearchBackLinkFrame.showFrame(SwingUtilities.getWindowAncestor(table),siteURL,blCount,"external");
    			}catch(Exception exception){
    				if(MainFrame.DEBUG) exception.printStackTrace();
    			}
    		}
    	}else if(colName.equals(model.getColumnName(4))){
    		/**************************
    		 * ドメインWHOIS
    		 **************************/
    		String domainStr = ((String)value).trim();
    		// A null or empty answer from the whois lookup shows an error dialog instead of the
    		// domain info.
    		String info = MainFrame.whois.getInfo(domainStr);
    		if(info != null && !info.isEmpty()){
    			DomainInfoDialog.showDialog(SwingUtilities.getWindowAncestor(table),domainStr,info );
    		}else{
    			MyUtil.errDlg(table,"ドメイン情報の問い合わせに失敗しました","ドメイン情報取得失敗");
    		}
    	}
	}

	/**
	 * ToLinkModelの表でダブルクリックした場合の動作
	 * @param evt
	 */
	static void doubleClickToLinkTable(MouseEvent evt) {
		Point point = evt.getPoint(); 
    	
    	JTable table = (JTable)evt.getComponent();
    	
    	ToLinkModel model = (ToLinkModel)table.getModel();
    	// The model column, so the checks below hold after the user reorders columns.
    	int col = table.convertColumnIndexToModel(table.columnAtPoint(point));
    	int row = table.rowAtPoint(point);
    	// convertColumnIndexToModel passes a negative view index through unchanged, so a click
    	// beside the last column still reads -1 here.
    	if(row == -1 || col == -1){
    		return;
    	}
    	
    	RowSorter<? extends TableModel> sorter = table.getRowSorter();
    	int modelRow = sorter.convertRowIndexToModel(row);
    	
    	Object value = model.getValueAt(modelRow, col);
    	
    	/**************************
    	 * サイトアクセス
    	 **************************/
    	if(col == 0 || col == 1){
    		// Only model columns 0 and 1 react, and only to values starting with "http". A
    		// non-String or null value fails inside the try and is ignored.
    		try{
    			String urlStr = (String)value;
                if(!urlStr.isEmpty() && urlStr.startsWith("http")){
                    ChoiceURLActionDialog.showDialog(SwingUtilities.getWindowAncestor(table) ,urlStr);
                }
    		}catch(Exception ex){}
    	}
	}

	
	/*****************************************************************************
	 * Google検索開始
	 * @param table
	 * @param tableModel
	 * @param tableSorter
	 * @param keywordCol
	 *****************************************************************************/
	static void googleSearchStart(JTable table,DefaultTableModel tableModel ,TableRowSorter tableSorter,int keywordCol) {
		// Sorting puts the selected view rows in ascending order, so searches start in the order
		// the rows appear on screen.
		int[] rows = table.getSelectedRows();
		if(rows.length == 0){
			return;
		}
		Arrays.sort(rows);
		int foucusRow = 0;

		int imax = rows.length;
		for(int i=0 ; i<imax ; i++){
			try{
				if(tableSorter != null){
					foucusRow = tableSorter.convertRowIndexToModel(rows[i]);
				}else{
					foucusRow = rows[i];
				}
				// Each row is handled in its own try, so a failure on one row, such as a
				// non-String keyword cell, skips only that row.
				MainFrame.googleSearchStart((String)tableModel.getValueAt(foucusRow,keywordCol));
			}catch(Exception ex){}
		}
	}

	/*****************************************************************************
	 * Yahoo検索開始
	 * @param table
	 * @param tableModel
	 * @param tableSorter
	 * @param keywordCol
	 *****************************************************************************/
	static void yahooSearchStart(JTable table,DefaultTableModel tableModel ,TableRowSorter tableSorter,int keywordCol) {
		// Works like googleSearchStart, but hands each keyword to MainFrame.yahooSearchStart
		// instead.
		int[] rows = table.getSelectedRows();
		if(rows.length == 0){
			return;
		}
		Arrays.sort(rows);
		int foucusRow = 0;

		int imax = rows.length;
		for(int i=0 ; i<imax ; i++){
			try{
				if(tableSorter != null){
					foucusRow = tableSorter.convertRowIndexToModel(rows[i]);
				}else{
					foucusRow = rows[i];
				}
				MainFrame.yahooSearchStart((String)tableModel.getValueAt(foucusRow,keywordCol));
			}catch(Exception ex){}
		}
	}
}
