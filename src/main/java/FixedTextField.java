/*
 * A text field that records whether the last key event had Alt held; while that is so, the next
 * input method event is consumed before the normal handling runs.
 */
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class FixedTextField extends JTextField {
  private transient boolean ivLastKeyEventWasAlt = false;

  FixedTextField(int ncols) { 
    super(ncols);
  }

  FixedTextField(String text) {
    super(text);
  }
  
  protected synchronized void processComponentKeyEvent(KeyEvent e) {
    super.processComponentKeyEvent(e);
    // Set after the normal processing, so the flag reflects the event just handled and is read by
    // the next input method event.
    ivLastKeyEventWasAlt = e.isAltDown();
  }

  protected synchronized void processInputMethodEvent(InputMethodEvent e) {
    if (ivLastKeyEventWasAlt) {
      e.consume();
    }
    super.processInputMethodEvent(e);
  }
}
