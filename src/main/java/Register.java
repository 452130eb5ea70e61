/*
 * Modal dialog that takes a name, company and registration code. On OK it accepts the code only if
 * it equals generateCode(name), then saves all three to xmlpro.prp. The static checkRegistered
 * reloads that file and repeats the same comparison. The static checkTimeout records the first-use
 * time in runtime.prp and reports expiry after 30 days. The static reg fields are shared, so
 * whichever of the dialog or checkRegistered ran last decides their values.
 */
import Acme.Crypto.CryptoUtils;
import Acme.Crypto.Hash;
import Acme.Crypto.ShaHash;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jclass.bwt.JCAlignerLayout;

public class Register extends JDialog implements ActionListener {
    
    /**
     * Appended to the name before hashing, so changing it changes every generated code and makes
     * codes already stored fail checkRegistered.
     */
    static String hashModifier = "ver1";
    /**
     * Both file names are relative, so they resolve against the process's working directory.
     */
    static String fileName="xmlpro.prp";
    static String timeName="runtime.prp";
    
    static String regName;
    static String regCode;
    static String regComp;
    
    long regTime;
    
    JTextField nameEntry;
    JTextField codeEntry;
    JTextField compEntry;
    /**
     * Set only by the Cancel button, so a dialog closed after a successful OK leaves it false.
     */
    boolean cancelled = false;
    JButton cancel, ok;
    JFrame frm;
    
    Register(JFrame frm) {
        super(frm, "Register XML Pro", true);
        this.frm = frm;
        setBackground(Color.lightGray);
        setSize(300,175);
        // This class's own centerOnScreen reads getSize, which is why setSize must run first.
        centerOnScreen();
        setResizable(false);
        
        JPanel p = new StubPanel();
        JPanel sub = new JPanel();
        JPanel p2 = new JPanel();
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", p);
        
        sub.setLayout(new JCAlignerLayout());
        sub.add(new JLabel("Name", SwingConstants.LEFT));
        nameEntry = new JTextField(20);
        sub.add(nameEntry);
        
        sub.add(new JLabel("Company", SwingConstants.LEFT));
        compEntry = new JTextField(20);
        sub.add(compEntry);
        
        sub.add(new JLabel("Registration Code", SwingConstants.LEFT));
        codeEntry = new JTextField(12);
        sub.add(codeEntry);
        
        p.setLayout(new BorderLayout());
        p.add("Center", sub);
        p2.add( ok = new JButton("  OK  "));
        p2.add( cancel = new JButton("Cancel"));
        p.add("South", p2);
        
        ok.addActionListener(this);
        cancel.addActionListener(this);
        
        nameEntry.requestFocus();
    }
    
    public void actionPerformed(ActionEvent evt) {
    
        // Cancel is identified by source reference; any other source goes on to validation.
        if (evt.getSource() == cancel) {
            cancelled = true;
            dispose();
            return;
        }
        
        regName = nameEntry.getText();
        regCode = codeEntry.getText();
        regComp = compEntry.getText();
        
        Properties prop = new Properties();
        // With an empty name or code nothing happens and the dialog stays open, with no message.
        if (regName.length() > 0  && regCode.length() > 0) {
            String code = generateCode(regName);
            // Exact, case-sensitive match; generateCode returns upper case, so a code typed in
            // lower case is rejected.
            if (code.equals(regCode)) {
                prop.put("regname", regName);
                prop.put("regcode", regCode);
                prop.put("regcomp", regComp);
                // Write registration information to properties file
                try {
                    FileOutputStream os = new FileOutputStream(fileName);
                    prop.save(os, "RegInfo");
                    os.close();
                } catch (Exception e) {
                    // The dialog is still disposed after a write failure, so it closes even though
                    // nothing was saved.
                    new MesgBox(frm, Strings.ErrorWritingRegInfo).show();
                }
                dispose();
            } else {
                // A wrong code leaves the dialog open for another try.
                new MesgBox(frm,  "Invalid Registration Code").show();
            }
        }
    }
    
    protected void centerOnScreen () {
        Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize ();
        Dimension wsize = getSize();
        int x = (ssize.width - wsize.width) / 2;
        int y = (ssize.height - wsize.height) / 2;
        setLocation (x, y);
    }
    
    // check stored registration details against the generated code
    static boolean checkRegistered() {
        FileInputStream is;
        Properties prop = new Properties();
        try {
            is = new FileInputStream(fileName);
            prop.load(is);
            regName = prop.getProperty("regname");
            regComp = prop.getProperty("regcomp");
            regCode = prop.getProperty("regcode");
            is.close();
        } catch (FileNotFoundException e) {
            // A missing file means not registered.
            return false;
        } catch (IOException e) {
            return false;
        }
        if (regName.equals(""))
            return false;
        String genCode = generateCode(regName);
        // Only the stored name and code are checked; the company plays no part.
        if (regCode.equals("") || !regCode.equals(genCode)) {
            return false;
        }
        return true;
    }
    
    // check timeout, returns false if demo version expired
    static boolean checkTimeout(XMLPro theApp) {
        FileInputStream is;
        long diff;
        // Time is in seconds, the unit stored as regtime and used for the limit below.
        long now = System.currentTimeMillis()/1000;
        Long last;
        try {
            Properties prop = new Properties();
            is = new FileInputStream(timeName);
            prop.load(is);
            last = new Long(prop.getProperty("regtime"));
            is.close();
        } catch (FileNotFoundException e) {
            // first time of use, so store a value
            Properties prop = new Properties();
            // First run: the current time becomes the start of the evaluation period. If it cannot
            // be saved, the method reports false.
            prop.put("regtime", new Long(now).toString());
            FileOutputStream os; 
            try {
                os = new FileOutputStream(timeName);
                prop.save(os, "TimeInfo");
                os.close();
                return true;
            } catch (Exception e1) {
                new MesgBox(theApp, Strings.ErrorWritingRegInfo).show();
            }
            return false;
        } catch (IOException e) {
            return false;
        }
        diff = now - last.longValue();
        // The limit is 3600*24*30 = 2,592,000 seconds, i.e. 30 days. For example, a start of
        // 1,000,000 and a now of 3,592,001 give a diff of 2,592,001, which has expired; a diff of
        // exactly 2,592,000 is still allowed.
        if (diff > 3600*24*30) {
            new MesgBox(theApp, "Evaluation License Has Expired").show();
            return false;
        }
        return true;
    }
    
    static String generateCode(String regName) {
        // The code depends on the exact name, including case and spaces, plus hashModifier.
        String key = regName + hashModifier;
        Hash hash = new ShaHash();
        hash.addASCII(key);
        byte[] a = hash.get();
        String b = CryptoUtils.toStringBlock(a);
        // Skips the first character of the hash text and keeps the next 12 (indices 1 to 12), so
        // every code is 12 characters long.
        String bs = b.substring(1, 13);
        return(bs.toUpperCase());
    }
}
