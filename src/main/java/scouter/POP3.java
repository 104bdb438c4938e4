/*
 * Reports whether a POP3 login succeeds with the JavaMail API, using a fixed host and account. It
 * returns true once connect returns, returns false on any exception, and closes the store on both
 * paths.
 */
package scouter;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

public class POP3 {

    /**
     * @return 接続できればtrue（失敗はfalse）
     */
    public static boolean connect() {
        Store store = null;
        try {
            String host = "mail.sample.example";
            String user = "admin";
            String password = "YOUR_PASSWORD";
            // getDefaultInstance returns the JVM-wide default session, which is created from the
            // system properties on its first use.
            Session session = Session.getDefaultInstance(System.getProperties(), null);
            store = session.getStore("pop3");
            // A port of -1 makes the store use its default POP3 port.
            store.connect(host, -1, user, password);
            return true;
        } catch (Exception ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
            return false;
        } finally {
            try {
                if (store != null) {
                    store.close();
                }
            } catch (MessagingException ex) {
            }
        }
    }

}
