/*
 * A modal Find dialog. It takes the search text, a scope chosen from five radio buttons (All is
 * preselected) and a Match Case box. Find Next passes all three to the frame's findAgain. The
 * dialog stays open while findAgain returns true, so repeated clicks step to later matches; a
 * false result closes it. Cancel closes it directly. limitOption holds the scope and is read
 * through getLimitOption.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jclass.bwt.JCAlignerLayout;

public class FindBox extends BaseDialog implements ActionListener {

  FixedTextField input;
  String result;
  XMLPro frame;
  JCheckBox check;
  boolean matchCase = false;
  /**
   * Starts as All to match the radio button selected at construction.
   */
  String limitOption = Strings.All;

  FindBox(XMLPro frame, String label) {
    super(frame,"Find",true);
    setResizable(false);
    this.frame = frame;
    AbstractButton b;
    setSize(375,250);
    centerOnScreen();

    JPanel		main = new JPanel();
    JPanel       buttons = new JPanel();

    // Components go into main in pairs: a label with the input, then an empty panel with the
    // options, then an empty panel with the checkbox.
    main.setLayout(new JCAlignerLayout());
    getContentPane().setLayout(new BorderLayout());

    main.add(new JLabel(label,SwingConstants.LEFT));
    main.add(input = new FixedTextField(16));
    
    JPanel optionsPanel = new 	JPanel();
    optionsPanel.setBorder(new TitledBorder(Strings.Options));
    optionsPanel.setLayout(new GridLayout(5,1));
    ButtonGroup optionGroup = new ButtonGroup();
    // Each radio button's action command is set to its label, so the shared listener can tell the
    // options apart by command.
    RadioListener radioListen = new RadioListener(this);
    
    
    b = new JRadioButton(Strings.ElementNames);
	b.setMnemonic('E');
	b.setActionCommand(Strings.ElementNames);
    optionGroup.add(b);
    optionsPanel.add(b);
    b.addActionListener(radioListen);
    
    b = new JRadioButton(Strings.Text);
	b.setMnemonic('T');
	b.setActionCommand(Strings.Text);
    optionGroup.add(b);
    optionsPanel.add(b);
    b.addActionListener(radioListen);
    
    b = new JRadioButton(Strings.AttributeNames);
	b.setMnemonic('N');
	b.setActionCommand(Strings.AttributeNames);
    optionGroup.add(b);
    optionsPanel.add(b);
    b.addActionListener(radioListen);
    
    b = new JRadioButton(Strings.AttributeValues);
	b.setMnemonic('V');
	b.setActionCommand(Strings.AttributeValues);
    optionGroup.add(b);
    optionsPanel.add(b);
    b.addActionListener(radioListen);
    
    b = new JRadioButton(Strings.All);
	b.setMnemonic('A');
	b.setActionCommand(Strings.All);
    optionGroup.add(b);
    optionsPanel.add(b);
    b.setSelected(true);
    b.addActionListener(radioListen);  
    
    main.add(new JPanel());
    main.add(optionsPanel);
    main.add(new JPanel());
    check = new JCheckBox("Match Case");
    main.add(check);
    
    getContentPane().add("Center",main);
    buttons.setBorder(new EmptyBorder(4,4,4,4));
    // Six rows with four empty panels below keep Find Next and Cancel at the top at a fixed row
    // height.
    GridLayout g = new GridLayout(6,1);
    g.setVgap(7);
    buttons.setLayout(g);

    // The listeners further down reach these two buttons as components 0 and 1, so they must stay
    // first in this order.
    buttons.add(b = new JButton(Strings.FindNext));
    buttons.add(new JButton(Strings.Cancel));
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    b.setMnemonic('F');
    ((AbstractButton)buttons.getComponent(1)).setMnemonic('C');
    getContentPane().add("East",buttons);
    buttons.doLayout();

    ((AbstractButton)buttons.getComponent(0)).addActionListener(this);
    ((AbstractButton)buttons.getComponent(1)).addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    String	label = e.getActionCommand();
    // Copied on every click, including Cancel; Find Next with empty text returns without searching
    // or closing.
    result = input.getText();
    if (label.equals(Strings.FindNext))  { //OK
    	if (result.equals("")) return;
    	matchCase = check.isSelected();
      	if (!frame.findAgain(result, matchCase, limitOption)) {
      		hide();
      		dispose();
  	  	}
    }
    else { // Cancel
      hide();
      dispose();
    }
  }
  
  String getLimitOption() {
  	return limitOption;
  }
  
} // class FindBox
