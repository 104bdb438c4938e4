/*
 * Gates start-up behind a per-machine licence check, using an auth file that holds a Windows SID
 * and a licence interleaved together. showAuthDialog reads that record, decodes it, and compares
 * it with the SID from getWindowsSID and with nowLicence; if the record is missing, malformed or
 * mismatched, it shows this modal dialog. In the dialog, authMain sends the e-mail, password and
 * SID to a CGI endpoint through checkRegistedPC and reads the reply. On acceptance, auth writes a
 * new interleaved record and hides the dialog. adminSID must be set by showAuthDialog before
 * authMain or auth runs, and closing, cancelling or a rejected reply ends the JVM.
 */
package scouter;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;

/**
 * Modal licence dialog. One instance carries the SID, the licence and the paths for a single
 * authentication round.
 */
public class OnlineAuthDialog extends javax.swing.JDialog {

    MainFrame mainFrame = null;
    /**
     * The licence that a decoded record and the auth argument must equal. It stays empty until
     * showAuthDialog sets it.
     */
    String nowLicence = "";
    /**
     * Filled by showAuthDialog from getWindowsSID. auth calls length() on it, so it must be
     * non-null by the time auth runs.
     */
    String adminSID = null;
    /**
     * Assigned after initComponents, but read only by showAuthDialog and auth, which run later.
     */
    String authFilePath = "";
    String authCgiPath = "";
    String tableName = "";
    public static final String MASTER_LICENCE = "MASTER-LICENCE_OF_CTW2010";
    /**
     * A saved record equal to this whole string skips all decoding and SID checks.
     */
    public static final String SP_LICENCE = "DGBK-FM";
    boolean DEBUG = false;

    /** Creates new form OnlineAuthDialog */
    public OnlineAuthDialog(MainFrame parent, String authFilePath, String authCgiPath, String tableName) {
        // Passing true makes the dialog modal, so each setVisible(true) below blocks until the
        // dialog is hidden or the JVM exits.
        super(parent, true);
        this.mainFrame = parent;
        this.DEBUG = mainFrame.DEBUG;
        this.authCgiPath = authCgiPath;
        this.tableName = tableName;

        // initComponents reads mainFrame.dtcp for the popup menus, so mainFrame must be assigned
        // before this call.
        initComponents();
        // Applies the current look and feel to the components that were just built.
        SwingUtilities.updateComponentTreeUI((java.awt.Component) this);
        this.authFilePath = authFilePath;

    }

    /**
     * Returns true on every path that returns. A missing SID instead calls System.exit(-1), and
     * the dialog's own handlers can also end the process while it is showing.
     */
    public boolean showAuthDialog() {
        File passFile = new File(authFilePath);
        adminSID = getWindowsSID();
        // On the first run there is no file yet, so a placeholder record is written and the dialog
        // is shown before the file is read back.
        if (!passFile.isFile()) {
            String iniStr = "user=unknown\npw=unknown\nmonth=unknown";
            AuthUtil.save(passFile, iniStr);
            setVisible(true);
        }
        // This read happens after any first-run dialog, so it sees whatever auth saved during that
        // dialog.
        String loadLine = AuthUtil.load(passFile);


        // Checked only after the first-run dialog may already have been shown.
        if (adminSID == null) {
            JOptionPane.showMessageDialog(this, "Windows識別情報取NG");
            System.exit(-1);

        }

        String loadLicence = "";
        String loadSID = "";
        nowLicence = MASTER_LICENCE;

        // An empty or null record means there is nothing to verify, so the user must authenticate.
        if (loadLine == null || loadLine.length() <= 0) // ログイン情報無しの場合
        {
            setVisible(true);
        } else {
            if (loadLine.equals(SP_LICENCE)) // SPライセンスの場合は認証不要
            {

            } else {
                // A record must start with a header of the form "sidLen:lcLen@". Without either
                // separator the dialog is shown and decoding is skipped. A non-numeric length
                // makes parseInt throw NumberFormatException out of this method.
                int sep1 = loadLine.indexOf(":");
                int sep2 = loadLine.indexOf("@");
                if (sep1 < 0 || sep2 < 0) {
                    setVisible(true);
                    return true;
                }
                int sid_len = Integer.parseInt(loadLine.substring(0, sep1));
                int lc_len = Integer.parseInt(loadLine.substring(loadLine.indexOf(":") + 1, sep2));
                // Keeps only the interleaved body that follows the "@".
                loadLine = loadLine.substring(loadLine.indexOf("@") + 1);
                int imax = loadLine.length();
                int sid_cnt = 0;
                int lc_cnt = 0;
                // Undoes auth's interleaving. While both parts still have characters left, even
                // positions go to the SID and odd positions to the licence. Once one part reaches
                // its length, every remaining character goes to the other part. Example:
                // "4:2@SA-B12" decodes to SID "S-12" and licence "AB", and "2:4@XAYBCD" decodes to
                // SID "XY" and licence "ABCD".
                for (int i = 0; i < imax; i++) {
                    if (lc_cnt < lc_len && (i % 2 != 0 || sid_cnt >= sid_len)) {
                        if (sid_cnt < sid_len && (i % 2 != 1 || lc_cnt >= lc_len)) {
                            continue;
                        }
                        loadLicence += loadLine.charAt(i);
                        lc_cnt++;
                    } else {
                        loadSID += loadLine.charAt(i);
                        sid_cnt++;
                    }
                }
                // A mismatch in either half re-opens the dialog. pack() sizes it before it is
                // shown.
                if (!loadLicence.equals(nowLicence) || !loadSID.equals(adminSID)) {
                    pack();
                    setVisible(true);
                }
            }

        }

        return true;
    }

    /**
     * Runs ./config/u2.exe (resolved from the working directory) with "-F:S" and takes the first
     * output line that contains "S-1-5-21". If no SID is found, falls back to the contents of
     * ./config/dummy_sid. Returns null when neither source produces a value.
     */
    public static String getWindowsSID() {
        String sidStr = null;
        java.io.InputStream is = null;
        File uniExe = new File("./config/u2.exe");
        if (uniExe.isFile()) {
            try {
                String command = String.format("\"%s\" -F:S", uniExe.getCanonicalPath());
                Process process;

                process = Runtime.getRuntime().exec(command);

                is = process.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // When the line also contains "-500", the result is cut just before that
                    // suffix. Otherwise it runs from the marker to the end of the line.
                    if (line.indexOf("S-1-5-21") > 0 && line.indexOf("-500") > 0) {
                        sidStr = line.substring(line.indexOf("S-1-5-21"), line.indexOf("-500"));
                        break;
                    } else if (line.indexOf("S-1-5-21") > 0) {
                        sidStr = line.substring(line.indexOf("S-1-5-21"));
                        break;
                    }
                }
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            sidStr = null;
        }
        // The fallback is used only when the executable gave no SID, whether because it is absent,
        // its output had no match, or it failed with an IOException.
        File dummySIDFile = new File("./config/dummy_sid");
        if (sidStr == null && dummySIDFile.isFile()) {
            try {
                // Takes the whole file as the SID, including any trailing newline, and decodes it
                // with the platform default charset. A read error leaves sidStr null.
                sidStr = FileUtils.readFileToString(dummySIDFile);
            } catch (IOException ex) {

            }
        }
        return sidStr;
    }

    /**
     * A null input exits with status 0. Only an input equal to nowLicence is saved; any other
     * input shows an error and leaves the dialog open.
     */
    private void auth(String inputValue) {
        if (inputValue == null) {
            System.exit(0);
        }

        if (inputValue.equals(nowLicence)) {
            int sid_len = adminSID.length();
            int lc_len = inputValue.length();

            // Builds the record that showAuthDialog decodes: a length header, then the SID and
            // licence characters alternating, SID first, by index. Example: SID "S-12" with
            // licence "AB" gives "4:2@SA-B12".
            String saveStr = String.format("%d:%d@", sid_len, lc_len);
            int imax = sid_len;
            if (sid_len < lc_len) {
                imax = lc_len;
            }

            for (int i = 0; i < imax; i++) // SIDとライセンスを1文字ずつ交互に並べる
            {
                if (sid_len > i) {
                    saveStr += adminSID.charAt(i);
                }
                if (lc_len > i) {
                    saveStr += inputValue.charAt(i);
                }
            }
            // The record is saved first, then the dialog is hidden, which lets the blocked
            // setVisible(true) in showAuthDialog return.
            AuthUtil.save(new File(authFilePath), saveStr);
            JOptionPane.showMessageDialog(this, "認証完了");
            this.setVisible(false);
        } else {
            JOptionPane.showMessageDialog(this, "ライセンスキーが違います");
        }
    }

    /**
     * POST メソッドを使ってサーバーに接続します。
     */
    public static String checkRegistedPC(String username, String password, String sid, String cgiPath, String tblName) {
        // Posts a registration request with mode=ins, using the same credentials for the request
        // body and the connection. Any exception, including a malformed cgiPath, returns null, and
        // the stack trace is printed only when MainFrame.DEBUG is set.
        try {
            URL url = new URL(cgiPath);
            StringBuffer strBuf = HttpClientHttpURLConnectionAuth.startConnection(url,
                    "mode=ins&login=" + username + "&pw=" + password + "&sid=" + sid + "&tbl=" + tblName,
                    username, password, "JISAUTODETECT");
            return strBuf.toString();

        } catch (Exception ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the same request shape and the same error handling as checkRegistedPC, but with
     * mode=select.
     */
    public static String checkOnlineRegisted(String username, String password, String sid, String cgiPath, String tblName) {

        try {
            URL url = new URL(cgiPath);
            StringBuffer strBuf = HttpClientHttpURLConnectionAuth.startConnection(url,
                    "mode=select&login=" + username + "&pw=" + password + "&sid=" + sid + "&tbl=" + tblName,
                    username, password, "JISAUTODETECT");
            return strBuf.toString();
        } catch (Exception ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton authButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextField passwordTextField;
    private javax.swing.JTextField userTextField;

    // End of variables declaration//GEN-END:variables
    private void initComponents() {//GEN-BEGIN:initComponents

        authButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        userTextField = new javax.swing.JTextField();
        passwordTextField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        cancelButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();

        // The windowClosing listener below calls System.exit(0), so closing the window ends the
        // process before the dispose matters.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ライセンス認証");
        // Keeps the dialog above other windows while it blocks start-up.
        setAlwaysOnTop(true);
        setLocationByPlatform(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        authButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/key.png"))); // NOI18N
        authButton.setText("登録");
        authButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                authButtonActionPerformed(evt);
            }
        });

        jLabel2.setText("メールアドレス");

        jLabel3.setText("パスワード");

        // All three text components share the main frame's popup menu.
        userTextField.setComponentPopupMenu(mainFrame.dtcp);

        passwordTextField.setComponentPopupMenu(mainFrame.dtcp);

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("ＭＳ ゴシック", 0, 12));
        jTextArea1.setRows(5);
        jTextArea1.setText("オンライン認証について注意事項\n\n　・初回起動時、購入時メールアドレスとご使用パソコン(OS)\n　　の登録を行います（同時利用可能なパソコン(OS)は1台です）\n\n　・認証以降はその利用パソコン(OS)では認証なしで起動可能です\n\n　・利用パソコン(OS)切替時は、「ツール設定」の\n　　「ライセンスリセット」ボタン操作を行ってください");
        jTextArea1.setComponentPopupMenu(mainFrame.dtcp);
        jScrollPane1.setViewportView(jTextArea1);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scouter/cancel.png"))); // NOI18N
        cancelButton.setText("キャンセル");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Stacks the label and field pairs, the notice text and the separator, with the two
        // buttons aligned to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE)
                .addComponent(userTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                .addComponent(passwordTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(authButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
                .addContainerGap()))));

        // Gives the register and cancel buttons the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[]{authButton, cancelButton});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(userTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(authButton))
                .addContainerGap()));

        pack();
    }//GEN-END:initComponents

    /**
     * A false result from authMain ends the process with status -1. A true result leaves the
     * dialog as authMain left it: still open after an input message, or hidden by auth.
     */
    private void authButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_authButtonActionPerformed
    {//GEN-HEADEREND:event_authButtonActionPerformed
        if (!authMain()) {
            System.exit(-1);
        }
    }//GEN-LAST:event_authButtonActionPerformed

    /**
     * Returns true when the user may retry (a message is shown and the dialog stays open) or after
     * a successful auth call. Returns false when the server rejects this machine or an exception
     * occurs.
     */
    private boolean authMain() {
        String user = userTextField.getText();
        String pw = passwordTextField.getText();
        String retStr = null;
        try {
            // A missing SID stops here, before the input checks and before any network call.
            if (adminSID == null || adminSID.length() <= 0) {
                JOptionPane.showMessageDialog(this, "ユーザパスワードを入力してください");
                return true;
            }
            if (user.length() <= 0) {
                JOptionPane.showMessageDialog(this, "ユーザIDを入力してください");
                return true;
            }
            if (pw.length() <= 0) {
                JOptionPane.showMessageDialog(this, "パスワードを入力してください");
                return true;
            }
            // A null reply covers network, URL and other request failures, and the user can retry.
            retStr = checkRegistedPC(user, pw, adminSID, authCgiPath, tableName);
            if (retStr == null) {
                JOptionPane.showMessageDialog(this, "ユーザでのログインに失敗しました\nネットワーク接続、ユーザID、パスワードを確認してください");
                return true;
            }

            // The reply is tested by substring, with "registed" checked before "new regist". A
            // registered account passes if the reply contains this SID or, failing that, contains
            // "MASTER". Otherwise it is refused.
            if (retStr.indexOf("registed") >= 0) {
                if (retStr.indexOf(adminSID) < 0) {
                    if (retStr.indexOf("MASTER") < 0) {
                        JOptionPane.showMessageDialog(this, "ご利用のIDで登録されているOS識別番号が異なります\n起動できません");
                        return false;
                    } else {
                        JOptionPane.showMessageDialog(this, "特権ユーザ認識");
                        // auth saves and hides only if MASTER_LICENCE equals nowLicence at this
                        // moment.
                        auth(MASTER_LICENCE);
                    }
                } else {
                    auth(MASTER_LICENCE);
                }
            } else if (retStr.indexOf("new regist") >= 0) {
                JOptionPane.showMessageDialog(this, "ご利用のユーザIDで現在起動中のOS識別番号を初期登録しました");
                auth(MASTER_LICENCE);
            } else {
                JOptionPane.showMessageDialog(this, "認証に失敗しました");
                return false;
            }
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
            return false;
        }

        // Reached only after an auth call, so the credentials are stored on the main frame only on
        // the accepting branches.
        mainFrame.userName = user;
        mainFrame.userPassword = pw;
        return true;
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing
        // Closing the window ends the whole process with status 0.
        System.exit(0);
    }//GEN-LAST:event_formWindowClosing

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Cancelling ends the process with status -1, just like a rejected registration.
        System.exit(-1);
    }//GEN-LAST:event_cancelButtonActionPerformed
}
