/*
 * Handles selection changes and right-button releases on the XML element tree. On a selection
 * change, pending text edits are first committed through the tree panel. nodeSelected then loads
 * the chosen DOM node into the attribute panel or the shared text pane, and enables or disables
 * the entity palette's current control by node type. A right-button release rebuilds the tree's
 * shared popup from scratch, and popupMenuCanceled closes the submenus last stored in addE and
 * addF.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Node;

class TreeEventHandler implements TreeSelectionListener, MouseListener, PopupMenuListener
{
	AttribPanel pan;
	JTextComponent data;
	ElemPanel tree;
	XMLPro theApp;
	boolean clicked = false;
	ElemNode lastElem;
	/**
	 * Assigned only when a popup build creates them and left as they were otherwise, so they can
	 * still hold the submenus of an earlier popup.
	 */
	JMenu addE, addF;
	
	// how many items to show in a popup submenu before we stop
	static int POPUPLIMIT = 15;
	
	TreeEventHandler(AttribPanel p, JTextComponent dt, ElemPanel theTree,
					 XMLPro app)
	{
		super();
		theApp = app;
		pan = p;
		data = dt;
		tree = theTree;
	}

	public void mouseClicked(MouseEvent me)
	{
	}

	public void mouseEntered(MouseEvent me)
	{
	}

	public void mouseExited(MouseEvent me)
	{
	}

	public void mousePressed(MouseEvent me)
	{
	}

	public void mouseReleased(MouseEvent me)
	{
		// A release that is not the platform's popup trigger still opens the menu when the
		// modifier set is exactly the right button.
		if ((me.isPopupTrigger())||(me.getModifiers()==InputEvent.BUTTON3_MASK))
		{
			if (tree.popup!=null)
			{
				// Every release rebuilds the whole menu, so the items added for the previous
				// selection are cleared first.
				tree.popup.removeAll();

				PopupSelected popSel = new PopupSelected(tree, theApp);
				
				// Insertion items are offered only under an element; for other node types or no
				// selection only the delete, move, expand and collapse items follow.
				if ((tree.selectedElem!=null)&&
					(tree.selectedElem.e.getNodeType()==Node.ELEMENT_NODE))
				{
					// The popup outlives each right click, so the listener is added only once.
					tree.popup.removePopupMenuListener(this);
					tree.popup.addPopupMenuListener(this);
					int numAdded=0;
					boolean done=false;
					
					ElemPalette ep = theApp.elemPalette;

					if (ep.model.size()>0)
					{
						addE = new JMenu(Strings.AddElement);
						ElemSelected elemSel = new ElemSelected(tree, addE);
						tree.popup.add(addE);
					
						Enumeration elems = ep.model.elements();

						while ((elems.hasMoreElements())&&(!done))
						{
							String tagName = (String) elems.nextElement();
							// numAdded is counted before tooMany checks it, so with POPUPLIMIT 15
							// the fifteenth name is added, then the separator and overflow marker,
							// and the loop ends.
							numAdded++;
							JMenuItem it = addE.add(new JMenuItem(tagName));
					
							it.addActionListener(elemSel);
							
							if (tooMany(addE, numAdded))
								done = true;
						}
					}
					
					JMenuItem it = tree.popup.add(new JMenuItem(Strings.AddPCDATA));
					it.addActionListener(popSel);
					
					EntSelected entSel;
					
					int numEnts=0;
					if (theApp.xmlDocument.entVals!=null)
					{
						addF = new JMenu(Strings.AddEntity);
						entSel = new EntSelected(tree, addF, theApp);

						tree.popup.add(addF);
						Enumeration ents = theApp.xmlDocument.entVals.keys();
				
						// The post-increment runs on each test while entries remain. With 20
						// entities the test passes at 0 to 14, adds 15 items, fails at 15 and
						// leaves numEnts at 16. With 3 entities hasMoreElements ends the loop
						// first and numEnts stays 3.
						while ((ents.hasMoreElements())&&(numEnts++<POPUPLIMIT))
						{
							JMenuItem jm = addF.add(new JMenuItem(ents.nextElement().toString()));
					
							jm.addActionListener(entSel);
						}
						
						// Also true when exactly POPUPLIMIT entities exist, since numEnts then
						// ends at 15.
						if (numEnts>=POPUPLIMIT)
						{
							addF.addSeparator();
							addF.add(new JMenuItem(Strings.MoreInEntity));
						}
					}

					it = tree.popup.add(new JMenuItem(Strings.AddCDATA));
					it.addActionListener(popSel);
					
					it = tree.popup.add(new JMenuItem(Strings.AddComment));
					it.addActionListener(popSel);
				}
				
				JMenuItem it = tree.popup.add(new JMenuItem(Strings.DeleteElement));
				it.addActionListener(popSel);

				it = tree.popup.add(new JMenuItem(Strings.MoveElementUp));
				it.addActionListener(popSel);
			
				it = tree.popup.add(new JMenuItem(Strings.MoveElementDown));
				it.addActionListener(popSel);
				
				it = tree.popup.add(new JMenuItem(Strings.ExpandBeneath));
				it.addActionListener(popSel);
				
				it = tree.popup.add(new JMenuItem(Strings.CollapseBeneath));
				it.addActionListener(popSel);

				// get it all rolling
				tree.popup.show(tree.theTree, me.getX(), me.getY());
			}
		}
	}
	
	/**
	 * Returns whether a submenu has reached POPUPLIMIT items and, when it has, appends the
	 * separator and overflow marker to that menu as a side effect.
	 */
	public boolean tooMany(JMenu menu, int num)
	{
		if (num<POPUPLIMIT)
			return false;
		menu.addSeparator();
		menu.add(new JMenuItem(Strings.MoreInElement));
		return true;
	}
	
	public void valueChanged(TreeSelectionEvent e)
	{
		ElemNode elemNode =
			(ElemNode) e.getPath().getLastPathComponent();
		
		// A click on another row changes the selection before the text pane loses focus, so the
		// text typed for the node being left is committed into it here. A new tree has no old
		// selection, and selectedElem may still be a node of the previous document.
		if (e.getOldLeadSelectionPath()!=null)
			tree.dataChanged();
		
		nodeSelected(elemNode);
	}
	
	public void nodeSelected(ElemNode elemNode)
	{
		theApp.treeSelected = true;
		
		Node n = elemNode.e;
		
		tree.selectedElem = elemNode;
		
		// The document root has no DOM parent, so it is recorded as selected but leaves the panels
		// and the element palette as they were.
		if (n.getParentNode()==null)
		{
			// the root
			return;
		}
		
		if (n.getNodeType()==Node.ELEMENT_NODE)
		{
			pan.editElement(n);

			data.setText("");
			data.setEditable(false);
			
			data.repaint();
			
			if (theApp.xmlDocument.entVals!=null)
				theApp.entityPalette.curr.setEnabled(true);
			else
				theApp.entityPalette.curr.setEnabled(false);
		}
		else if (n.getNodeType()==Node.TEXT_NODE)
		{
			pan.clear();

			String textVal = n.getNodeValue();
			
			// change all '&lt;' with '<' for display
			textVal = StringUtils.replaceStr(textVal, "&lt;", '<');
			
			data.setText(textVal);
			data.repaint();
			data.setEditable(true);
			theApp.entityPalette.curr.setEnabled(false);
		}
		else if (n.getNodeType()==Node.CDATA_SECTION_NODE)
		{
			pan.clear();

			String textVal = n.getNodeValue();
			data.setText(textVal);
			data.repaint();
			data.setEditable(true);
			theApp.entityPalette.curr.setEnabled(false);
		}
		else if (n.getNodeType()==Node.COMMENT_NODE)
		{
			pan.clear();

			String textVal = n.getNodeValue();
			
			data.setText(textVal);
			data.repaint();
			data.setEditable(true);
			theApp.entityPalette.curr.setEnabled(false);
		}
		else if (n.getNodeType()==Node.ENTITY_REFERENCE_NODE)
		{
			pan.clear();

			data.setText("");
			// Shows the value stored under the reference's name; this branch expects entVals to be
			// non-null.
			data.setText((String) theApp.xmlDocument.entVals.get(n.getNodeName()));
			data.repaint();
			data.setEditable(false);
			
			theApp.entityPalette.curr.setEnabled(false);
		}
		
		// Runs for every non-root selection, including node types that none of the branches above
		// handle.
		theApp.elemPalette.updateElements();
	}
	
	/**
	 * Deselects and hides whichever submenus were last built, so neither stays open after the
	 * popup is dismissed.
	 */
	public void popupMenuCanceled(PopupMenuEvent e)
	{
		if (addE!=null)
		{
			addE.setSelected(false);
			addE.setPopupMenuVisible(false);
		}
		if (addF!=null)
		{
			addF.setSelected(false);
			addF.setPopupMenuVisible(false);
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
	}
}
