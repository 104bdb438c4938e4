/*
 * Runs OnlineAuthDialog on its own thread, fills its two text fields, clicks register and expects
 * the refusal message followed by an exit with status -1. A SecurityManager allows every
 * permission but turns the exit into a recorded status and a SecurityException, so the JVM keeps
 * running; the manager is removed in finally. The request recorded by the NetStub is then checked
 * for login, password, SID, table and Basic credentials.
 */
package scouter;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * 起動時のライセンス認証: 代替の認証CGIは常に拒否するので、認証失敗で終了する
 */
public class StartTest {

    @Test
    public void licenceDialogEndsInRefusalAndExit() throws Exception {
        netstub.NetStub stub = TestSupport.standIn();
        // A fresh temp directory means no earlier auth.dat can be read.
        File authFile = new File(Files.createTempDirectory("auth").toFile(), "auth.dat");
        MainFrame mainFrame = new MainFrame();
        CompletableFuture<Integer> exitStatus = new CompletableFuture<Integer>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.complete(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            OnlineAuthDialog dialog = new OnlineAuthDialog(mainFrame, authFile.getPath(),
                    MainFrame.toolProperties.getProperty("AUTH_CGI_URL"), MainFrame.toolProperties.getProperty("AUTH_TABLE"));
            // showAuthDialog blocks, so it runs off the test thread while the test finds and
            // drives the fields.
            Thread showing = new Thread(() -> dialog.showAuthDialog());
            showing.start();

            JTextField user = TestSupport.find(JTextField.class, f -> true, 20000);
            // The password field is found as any text field other than the user field.
            JTextField password = TestSupport.find(JTextField.class, f -> f != user, 5000);
            user.setText("user@example.com");
            password.setText("secret");
            JButton register = TestSupport.find(JButton.class, b -> "登録".equals(b.getText()), 5000);
            CompletableFuture<String> message = TestSupport.answerOptionPane(JOptionPane.OK_OPTION);
            try {
                // The exit during register surfaces here as the SecurityException thrown by
                // checkExit, through doClick.
                register.doClick();
                fail("the program must end");
            } catch (SecurityException expected) {
            }

            assertEquals("認証に失敗しました", message.get());
            assertEquals(Integer.valueOf(-1), exitStatus.get());
            assertFalse("the main window stays hidden", mainFrame.isVisible());
            String request = stub.authRequests().get(stub.authRequests().size() - 1);
            assertTrue(request.contains("mode=ins&login=user@example.com&pw=secret"));
            assertTrue(request.contains("&sid=" + OnlineAuthDialog.getWindowsSID() + "&tbl=scouter_users"));
            // Basic credentials are user:password in UTF-8, Base64-encoded.
            assertTrue(request.contains("Basic " + Base64.getEncoder().encodeToString("user@example.com:secret".getBytes("UTF-8"))));
            // The file must hold no login after a refusal, and an @ would mean the e-mail address
            // was written.
            assertTrue("no licence is stored", !AuthUtil.load(authFile).contains("@"));
            // Disposes again on each pass until the dialog thread ends.
            while (showing.isAlive()) {
                dialog.dispose();
                showing.join(500);
            }
        } finally {
            System.setSecurityManager(null);
        }
    }
}
