package scouter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * テキスト部品へ元に戻す(Ctrl+Z)／やり直し(Ctrl+Y)を設定する
 */
public class MyUndoManager {

    /**
     * 部品ごとにUndoManagerを作成し、キー操作を割り当てる
     * @param c 対象のテキスト部品
     */
    public void install(JTextComponent c) {
        final UndoManager undoManager = new UndoManager();
        c.getDocument().addUndoableEditListener(undoManager);

        // 元に戻す
        c.getActionMap().put("undo", new AbstractAction("undo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undoManager.canUndo()) {
                        undoManager.undo();
                    }
                } catch (Exception ex) {
                    if (MainFrame.DEBUG) ex.printStackTrace();
                }
            }
        });
        c.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "undo");

        // やり直し
        c.getActionMap().put("redo", new AbstractAction("redo") {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (undoManager.canRedo()) {
                        undoManager.redo();
                    }
                } catch (Exception ex) {
                    if (MainFrame.DEBUG) ex.printStackTrace();
                }
            }
        });
        c.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "redo");
    }
}
