/*
 * Modal dialog for editing a document's DTD association: a fixed name plus SYSTEM and PUBLIC
 * identifiers, with OK, Browse, Remove and Cancel buttons. actionPerformed routes each button.
 * Cancel and Remove set a flag and close, and Browse fills the SYSTEM field from a file chooser.
 * OK copies the three fields into result1, result2 and result3, and closes only when name and
 * SYSTEM are both non-empty. Callers read cancelled, removed and the results once the modal dialog
 * returns.
 */
import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import jclass.bwt.JCAlignerLayout;

public class AssocDialog extends BaseDialog implements ActionListener {
    String result1, result2, result3;
    XMLPro theApp;
    FixedTextField input1, input2, input3;
    JButton ok, cancel, remove, browse;
    boolean cancelled = false, removed = false;
    /**
     * This field is static, so the guard is shared by every AssocDialog instance; it keeps a
     * second file chooser from opening while one is already up.
     */
    static boolean browsingDTD = false;


    AssocDialog(XMLPro theApp, String str1, String str2, String str3) {
        super(theApp, Strings.AssociateDTD, true);

        this.theApp = theApp;

        setSize(450, 250);
        centerOnScreen();
        setResizable(false);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(5,5,5,5));


        JPanel p3 = new JPanel();
        JPanel p4 = new JPanel();

        JPanel dtdPanel = new JPanel();
        dtdPanel.setBorder(new TitledBorder(Strings.DTDSettings));

        p3.setLayout(new JCAlignerLayout());

        p3.add(new JLabel(Strings.Name, SwingConstants.LEFT));
        p3.add(input1 = new FixedTextField(20));
        // The name is shown but cannot be edited, so it comes back unchanged as result1.
        input1.setEnabled(false);
        input1.setText(str1);

        p3.add(new JLabel("SYSTEM", SwingConstants.LEFT));

        input2 = new FixedTextField(20);

        p3.add(input2);
        input2.setText(str2);

        p3.add(new JLabel("PUBLIC", SwingConstants.LEFT));
        p3.add(input3 = new FixedTextField(20));

        input3.setText(str3);



        // Three empty panels fill the aligner layout after the three label and field rows.
        p3.add(new JPanel());
        p3.add(new JPanel());
        p3.add(new JPanel());

        dtdPanel.add(p3);

        mainPanel.add(dtdPanel);

        GridLayout g = new GridLayout(1,4);
        g.setHgap(4);
        p4.setLayout(g);

        p4.add(new JPanel());
        p4.add(ok = new JButton(Strings.OK));
        ok.setMnemonic('O');

        browse = new JButton(Strings.Browse);
        browse.setMnemonic('B');
        p4.add(browse);

        p4.add(remove = new JButton(Strings.Remove));
        remove.setMnemonic('R');

        // Remove is offered only when both a name and a SYSTEM id are already present, that is,
        // when there is an association to remove.
        if (str1.equals("") || str2.equals("")) remove.setEnabled(false);

        p4.add(cancel = new JButton(Strings.Cancel));
        cancel.setMnemonic('C');

        p4.setBorder(new EmptyBorder(6,0,4,0));     // top, left, bottom, right

        mainPanel.add(BorderLayout.SOUTH, p4);   //// buttons at bottom

        ok.addActionListener(this);
        cancel.addActionListener(this);
        remove.addActionListener(this);
        browse.addActionListener(this);

        input1.requestFocus();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(BorderLayout.CENTER, mainPanel);
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == cancel) {
            cancelled = true;
            dispose();
        }
        else if (ev.getSource() == remove) {
            removed = true;
            // Removing also disables the application's associate menu item before the dialog
            // closes.
            theApp.associateItem.setEnabled(false);
            dispose();
        }
        else if (ev.getSource() == browse) {
            if (browsingDTD) return;

            browsingDTD = true;
            FileDialog fd = new FileDialog(theApp, Strings.BrowseForDTD, FileDialog.LOAD);

            // The chooser starts in the application's current directory when one is known.
            if (theApp.currDirectory != null) fd.setDirectory(theApp.currDirectory);

            // show() blocks until the user picks a file or cancels; on cancel getFile() is null
            // and the field is left untouched.
            fd.show();

            String filename = fd.getFile();


            if (filename != null) {
                String path = fd.getDirectory();

                // A file in the current directory is stored as a bare file name. A file elsewhere
                // has its directory and name joined and turned into a URL string, so picking a
                // file in another folder yields a full URL instead of just the name.
                if (path.equals(theApp.currDirectory)) {
                    input2.setText(filename);
                }
                else {
                    input2.setText(XMLPro.createURL(path + filename).toString());
                }
            }


            // The guard is cleared after the chooser closes, so Browse works again.
            browsingDTD = false;
        }
        else {
            result1 = input1.getText();
            result2 = input2.getText();
            result3 = input3.getText();

            // The results are assigned even when the name or the SYSTEM id is empty, but in that
            // case the dialog stays open.
            if (result1.length() > 0 && result2.length() > 0) {
                dispose();
            }
        }
    }


    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);

        if (e.getID()==WindowEvent.WINDOW_CLOSING) {
            // Closing the window counts as Cancel.
            cancelled = true;
            hide();
            dispose();
        }
    }
}
