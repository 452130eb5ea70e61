/*
 * A modal prompt with one text field and OK and Cancel buttons. After it closes, the caller reads
 * result and cancelled. OK closes it only when some text was typed. setDefault pre-fills the
 * field.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class InputBox extends BaseDialog implements ActionListener {

  FixedTextField input;
  String result;
  JButton ok, cancel;
  /**
   * Becomes true only through Cancel, so callers can tell a cancel apart from an OK that returned
   * text.
   */
  boolean cancelled = false;

  InputBox(XMLPro pro, String label) {
    super(pro,label,true);

    JPanel		main;

    setSize(250,120);
    centerOnScreen();
    setResizable(false);
    main = new JPanel();
    JPanel		center = new JPanel();
    JPanel		bottom = new JPanel();
    center.setLayout(new DownLayout());
    getContentPane().setLayout(new BorderLayout());     
    getContentPane().add("Center",main);

    main.setLayout(new BorderLayout());
    main.setBorder(new EmptyBorder(10,10,10,10));
    center.add(new JLabel(label,SwingConstants.LEFT));
    center.add(input = new FixedTextField(20));
    main.add(center);
    bottom.add(ok = new JButton(Strings.OK));
    bottom.add(cancel = new JButton(Strings.Cancel));
    ok.setMnemonic('O');
    cancel.setMnemonic('C');
    main.add("South",bottom);

    ok.addActionListener(this);
    cancel.addActionListener(this);

    input.requestFocus();

  }

  /**
   * Cancel closes the dialog but does not return, so result is still read from the field
   * afterwards.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cancel) {
      cancelled = true;
      hide();
      dispose();
    }
    result = input.getText();
    // An empty field keeps the dialog open after OK, so an OK close always leaves non-empty text
    // in result.
    if (result.length() > 0) {
      hide();
      dispose();
    }
  }
  
  public void setDefault(String str) {
    input.setText(str);
  }
  
} // class InputBox
