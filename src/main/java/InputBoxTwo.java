/*
 * A modal prompt with two labelled text fields and OK and Cancel buttons. The caller reads
 * result1, result2 and cancelled after it closes. OK closes it only when both fields hold text.
 * Cancel sets cancelled and closes.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class InputBoxTwo extends BaseDialog implements ActionListener {

  FixedTextField input1,input2;
  String result1,result2;
  JButton ok, cancel;
  /**
   * Set only by Cancel; because both results are also filled on cancel, callers should check this
   * first.
   */
  boolean cancelled = false;

  InputBoxTwo(JFrame frame, String label, String label1, String label2) {
    super(frame,label,true);

    JPanel		main;

    setSize(250,200);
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
    center.add("Center",new JLabel(label1,SwingConstants.LEFT));
    center.add(input1 = new FixedTextField(20));
    center.add("Center",new JLabel(label2,SwingConstants.LEFT));
    center.add(input2 = new FixedTextField(20));
    main.add(center);
    bottom.add(ok = new JButton(Strings.OK));
    bottom.add(cancel = new JButton(Strings.Cancel));
    ok.setMnemonic('O');
    cancel.setMnemonic('C');
    main.add("South",bottom);

    ok.addActionListener(this);
    cancel.addActionListener(this);

    input1.requestFocus();

  }

  /**
   * Cancel disposes and then falls through, so both results are still copied from the fields.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == cancel) {
      cancelled = true;
      hide();
      dispose();
    }
    result1 = input1.getText();
    result2 = input2.getText();
    // Needs both fields non-empty; with either field blank, OK leaves the dialog open and the user
    // can keep typing.
    if ((result1.length() > 0) && (result2.length() > 0)) {
      hide();
      dispose();
    }
  }
} // class InputBoxTwo
