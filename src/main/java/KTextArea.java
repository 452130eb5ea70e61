/*
 * A panel showing the PCDATA icon on the left and an editable text area beside it. Its paint fills
 * the area right of the icon with the tree renderer's selected or unselected background, chosen by
 * the renderer's static selected flag.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

class KTextArea extends JPanel {

	public JTextArea text;
	JLabel lab;

	KTextArea(String t) {

		super();
		setOpaque(false);
	
		setLayout(new BorderLayout());
		add("West",lab = new JLabel(XMLTreeCellRenderer.pcdataIcon));
		add("Center",text = new JTextArea(t));
		text.setBorder(new EmptyBorder(0,5,0,0));
	}
	
	public void paint(Graphics g) {

		Color	bColor;

		if (XMLTreeCellRenderer.selected)
			bColor = XMLTreeCellRenderer.backgroundSelectionColor;
		else
			bColor = XMLTreeCellRenderer.backgroundNonSelectionColor;

		g.setColor(bColor);
	
		// The fill starts past the icon and its gap; a 16-pixel icon with a 4-pixel gap gives
		// offset 20, so the fill spans x 20 to width-1.
		int offset = XMLTreeCellRenderer.pcdataIcon.getIconWidth() + lab.getIconTextGap();
		g.fillRect(offset , 0, getWidth() - 1 - offset, getHeight() - 1);
		// Runs after the fill, so the label and text area paint over the colored background.
		super.paint(g);
	}
}
