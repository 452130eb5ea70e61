/*
 * Starts the editor with no file and checks its title, menu order, toolbar and element palette,
 * then opens the sample and checks the window's layout.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    @Test
    public void startsToTheMainWindowWithItsMenusAndPalette() throws Exception {
        XMLPro app = Gui.start();
        assertEquals("XML <PRO>", app.getTitle());
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < app.menubar.getMenuCount(); i++)
            menus.append(app.menubar.getMenu(i).getText()).append(' ');
        assertEquals("File Edit Tools Options Help ", menus.toString());
        assertTrue(app.tb.isShowing());
        assertTrue(app.elemPalette.isShowing());

        // main opens a file on its own thread, not the event thread.
        app.openFile("examples/book.xml");
        // The content pane must be valid again and the bottom area must lie below the toolbar.
        assertTrue(app.getContentPane().isValid());
        assertTrue(app.bottom.getY() >= app.tb.getY() + app.tb.getHeight());
    }
}
