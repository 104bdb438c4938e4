/*
 * One popup menu instance, shared among tables, offers copy and two web-search items that act on
 * whichever JTable opened it, found through getInvoker when an item is chosen. Copy goes through
 * Swing's standard transfer copy action with the table as the event source. The search items pass
 * the table, its model cast to DefaultTableModel, its row sorter and column 0 to MyTableUtil. If
 * the invoker is not a JTable, each item does nothing.
 */
package scouter;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * テーブル共通ポップアップメニュー（コピー／Google検索／Yahoo検索）
 * 複数のテーブルで共有されるため、対象は呼び出し元(getInvoker)のテーブルとする
 */
public class TablePopupMenu extends JPopupMenu {

    public TablePopupMenu() {
        super();
        initComponents();
    }

    private void initComponents() {
        copyMenuItem = new JMenuItem();
        googleSearchMenuItem = new JMenuItem();
        yahooSearchMenuItem = new JMenuItem();

        copyMenuItem.setText("コピー");
        copyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMenuItemActionPerformed(evt);
            }
        });
        add(copyMenuItem);
        addSeparator();

        googleSearchMenuItem.setText("Google検索");
        googleSearchMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                googleSearchMenuItemActionPerformed(evt);
            }
        });
        add(googleSearchMenuItem);

        yahooSearchMenuItem.setText("Yahoo検索");
        yahooSearchMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yahooSearchMenuItemActionPerformed(evt);
            }
        });
        add(yahooSearchMenuItem);
    }

    // 呼び出し元テーブル取得
    private JTable getInvokerTable() {
        // Gives null when the menu was opened over some other component or has no invoker yet,
        // which lets each handler return early.
        if (getInvoker() instanceof JTable) {
            return (JTable) getInvoker();
        }
        return null;
    }

    private void copyMenuItemActionPerformed(ActionEvent evt) {
        JTable table = getInvokerTable();
        if (table == null) {
            return;
        }
        // テーブル標準の転送ハンドラで選択範囲をコピー
        TransferHandler.getCopyAction().actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "copy"));
    }

    private void googleSearchMenuItemActionPerformed(ActionEvent evt) {
        JTable table = getInvokerTable();
        if (table == null) {
            return;
        }
        // The invoking table must use a DefaultTableModel, and a TableRowSorter or no sorter, or
        // the casts fail.
        MyTableUtil.googleSearchStart(table, (DefaultTableModel) table.getModel(), (TableRowSorter) table.getRowSorter(), 0);
    }

    private void yahooSearchMenuItemActionPerformed(ActionEvent evt) {
        JTable table = getInvokerTable();
        if (table == null) {
            return;
        }
        // Same requirements on the invoking table as the Google search above.
        MyTableUtil.yahooSearchStart(table, (DefaultTableModel) table.getModel(), (TableRowSorter) table.getRowSorter(), 0);
    }

    // Variables declaration - do not modify
    private JMenuItem copyMenuItem;
    private JMenuItem googleSearchMenuItem;
    private JMenuItem yahooSearchMenuItem;
    // End of variables declaration
}
