import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RadioListener implements ActionListener {
    
    // Parent window
    FindBox owner;
    
    // Constructor
    RadioListener(FindBox o) {
        owner = o;
    }
    
    // Handle events by notifying main program
    public void actionPerformed(ActionEvent evt) {
        // Stores the chosen radio button's action command, which defaults to its label.
        owner.limitOption = evt.getActionCommand();
    }
}
