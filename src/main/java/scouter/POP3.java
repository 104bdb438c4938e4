package scouter;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

public class POP3 {

    public static void connect() {
        Store store = null;
        try {
            String host = "mail.sample.example";
            String user = "admin";
            String password = "YOUR_PASSWORD";
            Session session = Session.getDefaultInstance(System.getProperties(), null);
            store = session.getStore("pop3");
            store.connect(host, -1, user, password);
        } catch (Exception ex) {
            if (MainFrame.DEBUG) {
                ex.printStackTrace();
            }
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
