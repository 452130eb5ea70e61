import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the editor as XMLPro.main builds it: starts it, clicks its menus and answers the modal
 * dialogs that a job opens, as a user would.
 */
class Gui {
    static final long TIMEOUT = 15000;

    /** Runs XMLPro.main with the arguments and returns its frame once main has returned. */
    static XMLPro start(String... args) throws Exception {
        Thread main = launch(args);
        main.join(TIMEOUT);
        return app();
    }

    /** Runs XMLPro.main in its own thread, for a start that stops in a dialog. */
    static Thread launch(String... args) {
        Thread main = new Thread(() -> XMLPro.main(args));
        main.start();
        return main;
    }

    /** The newest editor window that shows. */
    static XMLPro app() {
        return waitFor("the editor's window", () -> {
            XMLPro app = null;
            for (Frame f : Frame.getFrames())
                if (f instanceof XMLPro && f.isShowing()) app = (XMLPro)f;
            return app;
        });
    }

    /** Closes every window, so that the next test starts afresh. */
    static void closeAll() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static <T> T waitFor(String what, Supplier<T> found) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            T t = found.get();
            if (t != null) return t;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs r on the event thread without waiting, for an action that opens a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs r on the event thread and waits for it. */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The showing dialog with this title. */
    static Dialog dialog(String title) {
        return waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle())) return (Dialog)w;
            return null;
        });
    }

    /** Waits until no dialog with this title shows. */
    static void gone(String title) {
        waitFor("dialog " + title + " to close", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog)w).getTitle())) return null;
            return true;
        });
    }

    /** Answers the dialog with this title by pressing the button, and returns what it said. */
    static String answer(String title, String button) throws Exception {
        Dialog d = dialog(title);
        String said = text(d);
        press(d, button);
        waitFor("dialog " + title + " to close", () -> d.isShowing() ? null : true);
        return said;
    }

    static void press(Container c, String button) {
        AbstractButton b = find(c, AbstractButton.class, x -> button.equals(x.getText()));
        later(b::doClick);
    }

    /** Clicks the item of the menu bar's menu. */
    static void menu(XMLPro app, String menu, String item) throws Exception {
        JMenuItem it = menuItem(app, menu, item);
        later(it::doClick);
    }

    static JMenuItem menuItem(XMLPro app, String menu, String item) {
        for (int i = 0; i < app.menubar.getMenuCount(); i++) {
            JMenu m = app.menubar.getMenu(i);
            if (!m.getText().equals(menu)) continue;
            for (Component c : m.getMenuComponents())
                if (c instanceof JMenuItem && item.equals(((JMenuItem)c).getText())) return (JMenuItem)c;
        }
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        List<T> all = all(c, type);
        for (T t : all)
            if (test.test(t)) return t;
        throw new AssertionError("no such " + type.getSimpleName() + " in " + c);
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(all((Container)k, type));
        }
        return found;
    }

    /** Every label and text that the container shows. */
    static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (JLabel l : all(c, JLabel.class)) sb.append(l.getText()).append('\n');
        for (JTextComponent t : all(c, JTextComponent.class)) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    /** Writes an XML file (and any other files) into a new folder and returns its path. */
    static String write(String name, String content, String... more) throws IOException {
        File dir = Files.createTempDirectory("xmlpro").toFile();
        Files.writeString(new File(dir, name).toPath(), content);
        for (int i = 0; i + 1 < more.length; i += 2)
            Files.writeString(new File(dir, more[i]).toPath(), more[i + 1]);
        return new File(dir, name).getPath();
    }

    /** What View XML shows for the open document. */
    static String viewXML(XMLPro app) throws Exception {
        menu(app, "Tools", "View XML");
        return answer("View XML", "OK");
    }

    /** Picks the file in the showing file dialog with this title. */
    static void chooseFile(String title, File file) throws Exception {
        java.awt.FileDialog fd = (java.awt.FileDialog)dialog(title);
        edt(() -> {
            fd.setDirectory(file.getAbsoluteFile().getParent() + File.separator);
            fd.setFile(file.getName());
            fd.setVisible(false);
        });
    }

    /** Selects the tree node that holds the DOM node, as a click on its row does. */
    static void select(XMLPro app, org.w3c.dom.Node node) throws Exception {
        edt(() -> app.selectNodeInTree(node));
    }
}
