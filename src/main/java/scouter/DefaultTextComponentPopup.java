/*
 * Context menu with cut, copy, paste and select-all that can be attached to many text components
 * at once. It keeps no target of its own. Each action looks up, through getInvoker, the component
 * the menu was last shown on and acts on it. show sets which items are enabled for that component
 * before the menu appears.
 */
package scouter;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * テキスト部品共通ポップアップメニュー（切り取り／コピー／貼り付け／すべて選択）
 * 複数の部品で共有されるため、対象は呼び出し元(getInvoker)の部品とする
 */
public class DefaultTextComponentPopup extends JPopupMenu {

    public DefaultTextComponentPopup() {
        super();
        initComponents();
    }

    private void initComponents() {
        cutMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        selectAllMenuItem = new JMenuItem();

        cutMenuItem.setText("切り取り");
        cutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutMenuItemActionPerformed(evt);
            }
        });
        add(cutMenuItem);

        copyMenuItem.setText("コピー");
        copyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyMenuItemActionPerformed(evt);
            }
        });
        add(copyMenuItem);

        pasteMenuItem.setText("貼り付け");
        pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteMenuItemActionPerformed(evt);
            }
        });
        add(pasteMenuItem);
        addSeparator();

        selectAllMenuItem.setText("すべて選択");
        selectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAllMenuItemActionPerformed(evt);
            }
        });
        add(selectAllMenuItem);
    }

    /**
     * 表示時に呼び出し元が編集不可なら切り取り・貼り付けを無効にする
     */
    @Override
    public void show(Component invoker, int x, int y) {
        // Only cut and paste depend on editability, and copy and select-all stay enabled. For a
        // non-text invoker, the enabled state from the previous showing is left unchanged.
        if (invoker instanceof JTextComponent) {
            boolean isEditable = ((JTextComponent) invoker).isEditable();
            cutMenuItem.setEnabled(isEditable);
            pasteMenuItem.setEnabled(isEditable);
        }
        // The enabled states are set before super.show, so the menu appears with them already
        // applied.
        super.show(invoker, x, y);
    }

    // 呼び出し元テキスト部品取得
    private JTextComponent getInvokerText() {
        // Returns null when the menu was shown on something other than a text component, or never
        // shown, so every action checks for null.
        if (getInvoker() instanceof JTextComponent) {
            return (JTextComponent) getInvoker();
        }
        return null;
    }

    private void cutMenuItemActionPerformed(ActionEvent evt) {
        JTextComponent c = getInvokerText();
        // Editability is checked again here, in case the component became read-only after the menu
        // was shown.
        if (c != null && c.isEditable()) {
            c.cut();
        }
    }

    private void copyMenuItemActionPerformed(ActionEvent evt) {
        JTextComponent c = getInvokerText();
        if (c != null) {
            // Copy is allowed on read-only fields because it does not change their text.
            c.copy();
        }
    }

    private void pasteMenuItemActionPerformed(ActionEvent evt) {
        JTextComponent c = getInvokerText();
        if (c != null && c.isEditable()) {
            c.paste();
        }
    }

    private void selectAllMenuItemActionPerformed(ActionEvent evt) {
        JTextComponent c = getInvokerText();
        if (c != null) {
            // Focus is requested first so the right-clicked field becomes the focused one before
            // all its text is selected.
            c.requestFocusInWindow();
            c.selectAll();
        }
    }

    // Variables declaration - do not modify
    private JMenuItem copyMenuItem;
    private JMenuItem cutMenuItem;
    private JMenuItem pasteMenuItem;
    private JMenuItem selectAllMenuItem;
    // End of variables declaration
}
