/*
 * Renders each tree row from the DOM node held in its ElemNode. When the application's viewText
 * flag is set, a text node gets a new wrapped text area on each call. Every other node reuses this
 * label, showing an icon with a tag name, an optional attribute list or a fixed type caption. The
 * selection colours and the selected flag are static, so paint uses whatever state the most recent
 * render left.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLTreeCellRenderer extends JLabel implements TreeCellRenderer
{
	/**
	 * Written by every render call and read by paint to choose the background colour.
	 */
	public static boolean selected;
	public static ImageIcon 
		elemIcon, entityIcon, cdataIcon,
		commentIcon, pcdataIcon;
	public static Color
		textSelectionColor,
		textNonSelectionColor,
		backgroundSelectionColor,
		backgroundNonSelectionColor,
		borderSelectionColor;

	ElemPanel elemPanel;
	XMLPro theApp;
	
	// line length for pcdata text in the tree. word wrap is simulated by
	// adding linebreaks to this approximate length
	static int lineBreak=36;

	public XMLTreeCellRenderer(ElemPanel jt, XMLPro app)
	{
		super();
		theApp = app;
		elemPanel = jt;
		textSelectionColor = Color.white;
		backgroundSelectionColor = Color.blue;
		textNonSelectionColor = Color.black;
		backgroundNonSelectionColor = Color.white;
	}
	
	/**
	 * Wraps s at spaces so that no line exceeds lineLength, scanning back from ptr+lineLength for
	 * the nearest space. With "aaaa bbbb cc" and 6 it returns "aaaa\nbbbb\ncc". If a stretch
	 * longer than lineLength has no space in positions ptr+1 through ptr+lineLength, the whole
	 * input is returned unwrapped and any breaks already made are dropped.
	 */
	String breakUp
		(String s, int lineLength)
	{
		int ptr = 0;
		int sl = s.length();
		StringBuffer sb = new StringBuffer(sl);
		
		while (ptr<sl)
		{
			if (sl-ptr>lineLength)
			{
				int cand = ptr+lineLength;
				
				do
				{
					if (s.charAt(cand)== ' ')
					{
						// we found a space.
						sb.append(s.substring(ptr, cand));
						sb.append("\n");
						
						ptr = cand+1;
						break;
					}
					cand -= 1;
				}
				while(cand!=ptr);
				
				if (cand==ptr)
				{
					// no spaces to use as candidates, so just display
					// the string as-is.
					return s;
				}
			}
			else
			{
				sb.append(s.substring(ptr));
				ptr = sl;
			}
		}
		return sb.toString();
	}
	
	public Component getTreeCellRendererComponent
		(JTree tree,
		 Object value, boolean sel, boolean expanded, boolean leaf,
		 int row, boolean hasFocus)
	{
		Node n = ((ElemNode) value).e;

		// if a text node, make a TextArea
		if ((n.getNodeType()==Node.TEXT_NODE)&&(theApp.viewText))
		{
			String s = n.getNodeValue();
			int len = s.length();
			
			// An empty text node gets a placeholder caption instead of an empty area.
			if (len>0)
				s = breakUp(StringUtils.replaceStr(s, "&lt;", '<'),
							lineBreak);
			else
				s = "<New PCDATA>";
			
			KTextArea jta = new KTextArea(s);
		
			selected = sel;
			if (sel)
			{
				jta.text.setForeground(textSelectionColor);
				jta.text.setBackground(backgroundSelectionColor);
			}
			else
			{
				jta.text.setForeground(textNonSelectionColor);
				jta.text.setBackground(backgroundNonSelectionColor);
			}
			return jta;
		}
		if (n.getNodeType()==Node.ELEMENT_NODE)
		{
			String tagName = ((Element) n).getTagName();
			setIcon(elemIcon);
			
			if (theApp.viewAttributes)
			{
				NamedNodeMap nl = n.getAttributes();
				
				if (nl.getLength()==0) //  no attributes for this element
				{
					setText(tagName);
				}
				else
				{
					// With attributes a=1 and b=2, an element x shows as x, five spaces, then
					// [a=1, b=2].
					tagName = tagName+"     "+listAttributes(nl);
					setText(tagName);
				}
			}
			else
				setText(tagName);
		}
		else if (n.getNodeType() ==  Node.ENTITY_REFERENCE_NODE)
		{
			setIcon(entityIcon);
			setText(n.getNodeName());
		}
		else if (n.getNodeType()==Node.TEXT_NODE)
		{
			setIcon(pcdataIcon);
			setText("PCDATA");
		}
		else if (n.getNodeType() ==  Node.CDATA_SECTION_NODE)
		{
			setIcon(cdataIcon);
			setText("CDATA");
		}
		else if (n.getNodeType() == Node.COMMENT_NODE)
		{
			setIcon(commentIcon);
			setText("COMMENT");
		}
		selected = sel;
		if (sel)
		{
			setForeground(textSelectionColor);
			setBackground(backgroundSelectionColor);
		}
		else
		{
			setForeground(textNonSelectionColor);
			setBackground(backgroundNonSelectionColor);
		}

		return this;
	}
	
	String listAttributes(NamedNodeMap nl)
	{
		String result = "[";
		
		int len = nl.getLength();
		
		for (int i=0; i<len; i++)
		{
			Attr a = (Attr) nl.item(i);
			String name = a.getName();
			String value = a.getValue();
			result += name+"="+value;
			
			if (i!=len-1)
				result+=", ";
		}
		result+="]";
		
		return result;
	}
	
	/**
	 * Fills the background only to the right of the icon and its gap, so the highlight sits behind
	 * the text alone; JLabel then draws the icon and text on top.
	 */
	public void paint(Graphics g)
	{
		Icon curicon = getIcon();
		g.setColor(selected?backgroundSelectionColor:backgroundNonSelectionColor);
		int offset;
		if ((curicon!=null)&&
			(getText()!=null))
		{
			offset = (curicon.getIconWidth()+getIconTextGap());
			g.fillRect(offset,0,getWidth()-1-offset,getHeight()-1);
		}
		else
			g.fillRect(0,0,getWidth()-1,getHeight()-1);
		
		super.paint(g);
	}
}
