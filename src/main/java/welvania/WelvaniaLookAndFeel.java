package welvania;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

public class WelvaniaLookAndFeel extends WindowsLookAndFeel {
    // Report support on every platform, not only on Windows.
    @Override
    public boolean isSupportedLookAndFeel() {
        // UIManager.setLookAndFeel throws UnsupportedLookAndFeelException when this returns false.
        return true;
    }
}
