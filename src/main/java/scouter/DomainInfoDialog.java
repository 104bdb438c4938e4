/*
 * Shows a block of domain registration text in a read-only, application-modal dialog with one
 * close button. showDialog builds the dialog, centres it on the parent and calls setVisible, which
 * does not return until the dialog is closed. The constructor lays out the components first, then
 * replaces the fixed title with one naming the domain and loads the text with the caret at the
 * start.
 */
package scouter;

import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JDialog;

/**
 * ドメイン情報(WHOIS)表示ダイアログ
 */
public class DomainInfoDialog extends JDialog {

    /** Creates new form DomainInfoDialog */
    public DomainInfoDialog(Window parent, String domain, String info) {
        // APPLICATION_MODAL blocks input to every other window of the application while this
        // dialog is open.
        super(parent, ModalityType.APPLICATION_MODAL);
        initComponents();
        // Runs after initComponents so this per-domain title replaces the fixed title set there; a
        // null domain would show as the text "null".
        setTitle(domain + "のドメイン情報");
        infoTextArea.setText(info);
        // Puts the caret back at the start so a long response opens at its first line.
        infoTextArea.setCaretPosition(0);
    }

    // ダイアログ表示
    public static void showDialog(Window parent, String domain, String info) {
        DomainInfoDialog dialog = new DomainInfoDialog(parent, domain, info);
        // Centres over the parent; a null parent centres the dialog on the screen.
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        infoTextArea = new javax.swing.JTextArea();
        closeButton = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE releases the window when it is closed from the title bar, the same
        // effect as the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ドメイン情報");

        infoTextArea.setEditable(false);
        infoTextArea.setColumns(60);
        infoTextArea.setRows(20);
        infoTextArea.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 12)); // NOI18N
        // Reuses the application-wide text popup menu held statically in MainFrame.
        infoTextArea.setComponentPopupMenu(MainFrame.dtcp);
        jScrollPane1.setViewportView(infoTextArea);

        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/close.png"))); // NOI18N
        closeButton.setText("閉じる");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane stretches with the dialog width, and the gap with zero minimum and
        // unbounded maximum pushes the close button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        // Only the scroll pane grows vertically; the button keeps its preferred height below a
        // fixed 18-pixel gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes in the layout, including the 500 by 350
        // default for the scroll pane.
        pack();
    }// </editor-fold>

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Releases the dialog, which also lets the blocking setVisible call in showDialog return.
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton closeButton;
    private javax.swing.JTextArea infoTextArea;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration
}
