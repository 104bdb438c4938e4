/*
 * Modal dialog that shows one URL in a read-only field. The user can open it through
 * MyTableUtil.browsURLStr, copy it to the system clipboard, or simply close. showDialog builds,
 * centres and shows a fresh dialog. Because the dialog is application-modal, setVisible blocks the
 * caller until a button or the window close disposes it. Each button disposes the dialog after its
 * action, so one instance serves one choice.
 */
package scouter;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/**
 * URLに対するアクション選択ダイアログ（ブラウザで開く／URLをコピー）
 */
public class ChoiceURLActionDialog extends JDialog {

    /**
     * The actions use this value as passed in, not the text field's content.
     */
    private String urlStr = null; // 対象URL

    /** Creates new form ChoiceURLActionDialog */
    public ChoiceURLActionDialog(Window parent, String urlStr) {
        // APPLICATION_MODAL blocks input to every other window of the application while the dialog
        // is open, not just the parent.
        super(parent, ModalityType.APPLICATION_MODAL);
        this.urlStr = urlStr;
        initComponents();
        uRLTextField.setText(urlStr);
        // setText leaves the caret at the end. Moving it to 0 makes a long URL show its beginning.
        uRLTextField.setCaretPosition(0);
        // Right-clicking the field opens the shared MainFrame.dtcp popup menu.
        uRLTextField.setComponentPopupMenu(MainFrame.dtcp);
        // Packs again after the text and popup are set, so the window is sized with its final
        // contents.
        pack();
    }

    // ダイアログ表示
    public static void showDialog(Window parent, String url) {
        // Builds a new dialog on every call; nothing is kept between calls.
        ChoiceURLActionDialog dialog = new ChoiceURLActionDialog(parent, url);
        // Centres the dialog over parent, or on the screen when parent is null.
        dialog.setLocationRelativeTo(parent);
        // Returns only after the dialog has been disposed, because of the modality set in the
        // constructor.
        dialog.setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        uRLTextField = new javax.swing.JTextField();
        browsButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();

        // Closing the window disposes the dialog the same way the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("URLアクション選択");

        jLabel1.setText("対象URL：");

        // Read-only, so the URL shown always matches urlStr as used by the actions.
        uRLTextField.setEditable(false);

        browsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/go_main1.png"))); // NOI18N
        browsButton.setText("ブラウザで開く");
        browsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browsButtonActionPerformed(evt);
            }
        });

        copyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/table_go.png"))); // NOI18N
        copyButton.setText("URLをコピー");
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/close.png"))); // NOI18N
        closeButton.setText("閉じる");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label and the URL field share the first row, with the field growing from a 360-pixel
        // preferred width. A stretchable zero gap pushes the three buttons to the right edge of
        // the second row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uRLTextField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(browsButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(uRLTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(browsButton)
                    .addComponent(copyButton)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    private void browsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // ブラウザで開いて閉じる
        MyTableUtil.browsURLStr(urlStr);
        // The dialog is disposed right after the browse call, whatever that call did.
        dispose();
    }

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // クリップボードへURLをコピーして閉じる
        try {
            StringSelection selection = new StringSelection(urlStr);
            // StringSelection is passed as both the contents and the clipboard owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
        } catch (Exception ex) {
            // Any clipboard failure is swallowed. The dialog still closes below, and the user sees
            // no message.
            if (MainFrame.DEBUG) ex.printStackTrace();
        }
        dispose();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton browsButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField uRLTextField;
    // End of variables declaration
}
