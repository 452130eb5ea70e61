/*
 * A Swing panel that shows a DOM document as a JTree of ElemNode rows, where each row's e field
 * holds its DOM node. The first addElements call, made while tree is null, builds the JTree with
 * its renderer, drag-and-drop, popup and selection handler. Recursive calls then mirror elements,
 * entity references, non-ignorable text, CDATA and comments as rows. Insert, delete, text edit,
 * move up or down and drag-drop change the DOM and the tree rows together, refresh the tree model,
 * mark theApp.xmlDocument as unvalidated and modified, and record the change in
 * theApp.undoManager. Most edits act on selectedElem.
 */
import com.ibm.xml.parser.TXText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//
// Displays the XML elements as a tree
// Uses a class called ElemNode that extends DefaultMutableTreeNode
// but allows you to attach a DOM Node to the tree node
//

public class ElemPanel extends JPanel
{

   /**
    * Factory for new nodes; set by addElements(Document) and required by addElement and addEntity.
    */
   Document d;
   AttribPanel pan;
   JPopupMenu popup;
   JTextComponent data;
   /**
    * The row that edits act on; addElement, addEntity, the move methods and the collapse and
    * expand methods dereference it, so it must be set before they are called.
    */
   ElemNode selectedElem = null;
   TreeEventHandler treeEventHandler;
   /**
    * Root row; null means no JTree exists yet, so the next addElements call builds one.
    */
   ElemNode tree = null;
   JTree theTree;
   XMLPro theApp;
   /**
    * The node's value before the latest text edit, handed to the undo manager.
    */
   public String oldText = null;
   DragSource theDragSource;
   DropTarget theDropTarget;
   MyDragGestureListener theDragGestureListener;
   MyDragSourceListener theDragSourceListener;
   MyDropTargetListener theDropTargetListener;

   ElemPanel(AttribPanel apan, JTextComponent d, XMLPro a) {
      theApp = a;
      pan = apan;
      data = d;
      setLayout(new BorderLayout());
   }

   /**
    * The type picks the DOM factory, and s is used only as the element name. Unsupported types
    * return without any change. The new node becomes the last child of selectedElem in both the
    * DOM and the tree, and is then selected.
    */
   void addElement(String s, int type) {
      Node n = null;

      switch (type) {
         case Node.CDATA_SECTION_NODE:
               n = d.createCDATASection("");
               break;

         case Node.TEXT_NODE:
               n = d.createTextNode("");
               break;

         case Node.COMMENT_NODE:
               n = d.createComment("");
               break;

         case Node.ELEMENT_NODE:
               n = d.createElement(s);
               break;

         default:
               return;
      }

      selectedElem.e.appendChild(n);
      ElemNode element = new ElemNode(n);
      selectedElem.add(element);
      ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(selectedElem);
      selectNode(element);
      theApp.xmlDocument.validated = false;
      theApp.xmlDocument.modified = true;
      theApp.undoManager.nodeInserted(element);
      theTree.repaint();
   }

   /**
    * With tree already set, this adds a row for each displayable child of n under firstNode,
    * recursing only into elements. Otherwise it first builds the JTree around n as the root row
    * and then recurses.
    */
   void addElements(ElemNode firstNode, Node n){
      NodeList list = n.getChildNodes();
      TXText text;

      if (tree != null) {
         int count = list.getLength();
         for (int i = 0; i < count; i++) {
            Node e = list.item(i);
            if (e.getNodeType() == Node.ELEMENT_NODE) {
               ElemNode nextNode = new ElemNode(e);
               firstNode.add(nextNode);
               addElements(nextNode, e);
            }

            else if (e.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
               ElemNode nextNode = new ElemNode(e);
               // Entity references become leaf rows; their expansion is not shown.
               firstNode.add(nextNode);
            }

            else if (e.getNodeType() == Node.TEXT_NODE) {
               // Text nodes from this parser carry a whitespace flag, and ignorable whitespace
               // between tags gets no row. This is why DOM child counts can exceed row counts.
               text = (TXText)e;
               if (! text.getIsIgnorableWhitespace()) {
                  ElemNode nextNode = new ElemNode(e);
                  firstNode.add(nextNode);
               }
            }

            else if (e.getNodeType() == Node.CDATA_SECTION_NODE) {
               ElemNode nextNode = new ElemNode(e);
               firstNode.add(nextNode);
            }

            else if (e.getNodeType() == Node.COMMENT_NODE) {
               ElemNode nextNode = new ElemNode(e);
               firstNode.add(nextNode);
            }
         }
      } else {
         // First call: n becomes the root row, and tree is set before the recursive call below so
         // that the call takes the row-adding branch.
         ElemNode top = new ElemNode(n);
         tree = top;
         theTree = new JTree(tree);
         theTree.setCellRenderer(new XMLTreeCellRenderer(this, theApp));


			theDragGestureListener = new MyDragGestureListener();
			theDragSourceListener = new MyDragSourceListener();
         theDropTargetListener = new MyDropTargetListener();

			theDragSource = new DragSource();
			// The tree is both drag source and drop target, and only move actions are supported.
			theDragSource.createDefaultDragGestureRecognizer(getTree(), DnDConstants.ACTION_MOVE,  theDragGestureListener);
			theDropTarget = new DropTarget(getTree(), DnDConstants.ACTION_MOVE,  theDropTargetListener);

         // A non-positive row height lets the cell renderer size each row separately.
         theTree.setRowHeight(-1);
         popup = new JPopupMenu();
         add(popup);
         JScrollPane jsp = new JScrollPane(theTree);
         treeEventHandler = new TreeEventHandler(pan, data, this, theApp);
         theTree.addTreeSelectionListener(treeEventHandler);
         theTree.addMouseListener(treeEventHandler);
         add("Center", jsp);
         addElements(top, n);
         // Expands the root so its children are visible after loading.
         theTree.expandRow(0);
      }
   }

   void addElements(Document doc) {
      d = doc;

      Node root = doc.getDocumentElement();
      addElements(tree, root);
      // Selects the root row, which gives the edit methods a selectedElem.
      selectNode((ElemNode)theTree.getModel().getRoot());
   }

   /**
    * Works like addElement but appends an entity reference named name; its row has no children.
    */
   void addEntity(String name) {
      Node n = d.createEntityReference(name);

      selectedElem.e.appendChild(n);
      ElemNode element = new ElemNode(n);
      selectedElem.add(element);
      ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(selectedElem);
      selectNode(element);
      theApp.xmlDocument.validated = false;
      theApp.xmlDocument.modified = true;
      theApp.undoManager.nodeInserted(element);
      theTree.repaint();
   }

   /**
    * Postorder visits children before parents, so the deepest branches collapse first and their
    * ancestors after. Leaf rows are skipped because they cannot be collapsed.
    */
   void collapseBeneath() {
      ElemNode e;

      theApp.setWaitCursor();
      Enumeration ene = selectedElem.postorderEnumeration();
      while (ene.hasMoreElements()) {
         e = (ElemNode)ene.nextElement();
         if (e.isLeaf() != true) {
            theTree.collapsePath(new TreePath(e.getPath()));
         }
      }
      theApp.setDefaultCursor();
   }

   /**
    * Copies the editor text into the selected text, CDATA or comment node. Other node types, and
    * text equal to the current value, return without recording anything, so no empty undo steps
    * are created.
    */
   public void dataChanged() {
      if (selectedElem == null)
         return;
      if (selectedElem.e.getNodeType() !=  Node.TEXT_NODE &&
          selectedElem.e.getNodeType() !=  Node.CDATA_SECTION_NODE &&
          selectedElem.e.getNodeType() !=  Node.COMMENT_NODE)
         return;

      // Captured before the change so undo can restore it.
      oldText = selectedElem.e.getNodeValue();

      String text = data.getText();

      if (oldText != null && oldText.equals(text))
         return;

      if (selectedElem != null) {
         if  (selectedElem.e.getNodeType() ==  Node.TEXT_NODE) {
            // In text nodes only, '<' is stored as "&lt;". CDATA and comments keep the text
            // exactly as typed.
            String newText = StringUtils.replaceStr(text, '<', "&lt;");
            selectedElem.e.setNodeValue(newText);
         }
         else if (selectedElem.e.getNodeType() ==  Node.COMMENT_NODE) {
            selectedElem.e.setNodeValue(text);
         }
         else {
            selectedElem.e.setNodeValue(text);
         }

         ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(selectedElem);

         theApp.xmlDocument.validated = false;
         theApp.xmlDocument.modified = true;
         theApp.undoManager.nodeTextMod(selectedElem, oldText);
      }
   }

   /**
    * Removes attrName from every element named elemName in e's subtree; other nodes are passed
    * over.
    */
   void deleteAttribType(String elemName, String attrName, ElemNode e){

      // Non-element rows end the walk for their branch.
      if (!(e.e instanceof Element))
         return;
      Element el = (Element)e.e;
      String name = el.getTagName();

      if (name != null && name.equals(elemName)) {
         el.removeAttribute(attrName);
      }
      Enumeration kids = e.children();
      while (kids.hasMoreElements()) {
         ElemNode next = (ElemNode)kids.nextElement();
         deleteAttribType(elemName, attrName, next);
      }
   }


   /**
    * The document's root element can never be deleted. The undo entry is recorded first, with the
    * parent and next sibling, so the node can be reinserted at the same place. Selection then
    * moves to the parent.
    */
   void deleteElem() {
      if (theApp.xmlDocument.document.getDocumentElement() == selectedElem.e)
         return;

      ElemNode parent = (ElemNode)selectedElem.getParent();
      theApp.xmlDocument.validated = false;
      theApp.xmlDocument.modified = true;
      theApp.undoManager.nodeDeleted(selectedElem, parent, (ElemNode)selectedElem.getNextSibling());

      selectedElem.e.getParentNode().removeChild(selectedElem.e);
      parent.remove(selectedElem);
      selectedElem = parent;
      ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged((ElemNode)theTree.getModel().getRoot());
      selectNode(parent);
   }

   /**
    * Removes every node named elemName in elem's subtree, elem included, together with everything
    * beneath it, from both the tree and the DOM.
    */
   void deleteElemType(String elemName, ElemNode elem) {
      Node e = elem.e;
      String name = e.getNodeName();
      if (name != null && name.equals(elemName)) {
         ((ElemNode)elem.getParent()).remove(elem);
         e.getParentNode().removeChild(e);
         return;
      }
      else {
         int vecSize;
         Vector v = elem.childrenVector();
         if (v == null )
            return;
         vecSize = v.size();
         // Children are copied into an array first because recursive removals change the live
         // child list while it is being walked.
         ElemNode[] dest = new ElemNode[vecSize];
         for (int i=0; i < vecSize; i++)
            dest[i] = (ElemNode)v.elementAt(i);

         for (int i=0; i < vecSize; i++) {
            deleteElemType(elemName, dest[i]);
         }
      }
   }


   /**
    * Resets tree to null so the next addElements builds a fresh JTree, and removes the scroll pane
    * and popup from the panel.
    */
   void deleteElements() {
      tree = null;
      removeAll();
   }


   /**
    * Flags and undo are updated only when a move actually happened.
    */
   void elemDown() {
      ElemNode r = elemDownImp();
      if (r != null) {
         theApp.xmlDocument.validated = false;
         theApp.xmlDocument.modified = true;
         theApp.undoManager.nodeMovedDown(r);
      }
   }

   /**
    * Returns null for the root row or the last child. Otherwise it moves the row first, then the
    * DOM node, and returns the moved row.
    */
   ElemNode elemDownImp() {
       ElemNode node = selectedElem;
       ElemNode parent = (ElemNode)node.getParent();
       if (parent == null)
          return null;
       int siblings = parent.getChildCount();
       int index = parent.getIndex(node);


       if (index != siblings-1) {
          // insert detaches the node from the same parent before inserting it, so index+1 lands it
          // after the next row.
          parent.insert(node, index+1);
          ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(parent);
          selectNode(node);
          theTree.repaint();

          Node nodeSel = node.e;
          Node toMove = null;
          NodeList list = parent.e.getChildNodes();
          int children = list.getLength();
          boolean moved = false;
          // The NodeList is live and changes during the move, but the loop only runs once more, to
          // return, after moved is set.
          for (int i = 0; i < children; i++) {
             if (moved)
                return node;

             Node e = list.item(i);
             if (e == nodeSel) {
                // The node goes after the DOM node of the row it passed, now at index, so nodes
                // without a row stay where they are. Example: [A,B,C] with A gives [B,A,C]. When
                // nothing follows that row's node, it is appended.
                parent.e.removeChild(nodeSel);
                toMove = ((ElemNode)parent.getChildAt(index)).e.getNextSibling();
                if (toMove != null) {
                   parent.e.insertBefore(nodeSel, toMove);
                }
                else {
                   parent.e.appendChild(nodeSel);
                }
                moved = true;
             }
          }
       }

      return null;
   }


   void elemUp() {
      ElemNode r = elemUpImp();
      if (r != null) {
         theApp.xmlDocument.validated = false;
         theApp.xmlDocument.modified = true;
         theApp.undoManager.nodeMovedUp(r);
      }
   }

   /**
    * Returns null for the root row or the first child. Otherwise it moves the row up one place and
    * mirrors the move in the DOM.
    */
   ElemNode elemUpImp() {
       ElemNode node = selectedElem;
       ElemNode parent = (ElemNode)node.getParent();
       if (parent == null)
          return null;
       int index = parent.getIndex(node);
       if (index != 0) {
          // For [A,B,C] moving C at index 2: insert removes C and puts it at 1, which gives
          // [A,C,B]. The row it passed, B, is now at index 2.
          parent.insert(node, index-1);
          ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(parent);
          selectNode(node);
          theTree.repaint();

          NodeList list = parent.e.getChildNodes();
          int children = list.getLength();
          Node nodeSel = node.e;
          Node node1 = null;
          for (int i = 0; i < children; i++) {
             // The node goes before the DOM node of the row it passed, now at index, so nodes
             // without a row stay where they are. Example: [A,B,C] moving C gives [A,C,B].
             node1 = list.item(i);
             if (node1 ==  nodeSel) {
                parent.e.removeChild(nodeSel);
                parent.e.insertBefore(nodeSel, ((ElemNode)parent.getChildAt(index)).e);
                return node;
             }
          }
       }
      return null;
   }

   /**
    * Expands each path in the subtree; expanding a leaf has no visible effect.
    */
   void expandBeneath() {
      ElemNode e;

      theApp.setWaitCursor();
      Enumeration ene = selectedElem.postorderEnumeration();
      while (ene.hasMoreElements()) {
         e = (ElemNode)ene.nextElement();
         theTree.expandPath(new TreePath(e.getPath()));
      }
      theApp.setDefaultCursor();
   }

   public Dimension getPreferredSize() {
	   return (new Dimension(200, 400));
	}

   JTree getTree() {
      return theTree;
   }

   DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel)getTree().getModel();
	}

	/**
	 * getPathForRow returns null for an invalid row, so this throws NullPointerException;
	 * validDragSource and validDropTarget catch it.
	 */
	DefaultMutableTreeNode getTreeNode(int row) {
		return (DefaultMutableTreeNode)getTree().getPathForRow(row).getLastPathComponent();
	}

	DefaultMutableTreeNode getTreeNode(Point p) {
		return (DefaultMutableTreeNode)getTree().getPathForLocation((int)p.getX(), (int)p.getY()).getLastPathComponent();
	}

   /**
    * The path is expanded before selection so the new row is visible, then scrolled into view.
    */
   void selectNode(ElemNode e) {
      TreePath p = new TreePath(e.getPath());
      theTree.expandPath(p);

      theTree.setSelectionPath(p);
      theTree.scrollPathToVisible(p);
   }

	/**
	 * True only when the point lies on the lead selected row and that row is not the root. A point
	 * off any row, or an empty selection, raises NullPointerException, which yields false.
	 */
	boolean validDragSource(Point pt) {
		try {
         DefaultMutableTreeNode selectedNode = null;
			DefaultMutableTreeNode leadNode = null;
			DefaultMutableTreeNode root = null;

			selectedNode = getTreeNode(pt);

			leadNode = getTreeNode(getTree().getLeadSelectionRow());

			root = (DefaultMutableTreeNode)leadNode.getRoot();
			if ((leadNode == null) || (selectedNode != leadNode) || (leadNode == root)) {
				return false;
         }
			return true;
		} catch (NullPointerException npe) {
		}
		return false;
	}


	/**
	 * Rejects points off any row, and points on the dragged node or any of its descendants,
	 * because isNodeDescendant counts the node itself. This prevents moving a node into its own
	 * subtree.
	 */
	boolean validDropTarget(Point pt) {
		try {
			DefaultMutableTreeNode targetNode = null;
			DefaultMutableTreeNode leadNode = null;

			targetNode = getTreeNode(pt);

			leadNode = getTreeNode(getTree().getLeadSelectionRow());
			if ((targetNode == null) || leadNode.isNodeDescendant(targetNode)) {
				return false;
         }
			return true;
		} catch (NullPointerException npe) {
		}
		return false;
	}


	class MyDragGestureListener implements DragGestureListener {
		public void dragGestureRecognized(DragGestureEvent event) {
       if (validDragSource(event.getDragOrigin()))  {
         // The transferable is an empty string because drop reads the moved node from the tree's
         // lead selection, not from the transferred data.
         theDragSource.startDrag(event, DragSource.DefaultMoveDrop,
						new StringSelection(""), theDragSourceListener);
		}
     }
	}

	class MyDragSourceListener implements DragSourceListener {
		public void dragDropEnd(DragSourceDropEvent event) { }
		public void dragEnter(DragSourceDragEvent event) { }
		public void dragExit(DragSourceEvent event) { }
		public void dragOver(DragSourceDragEvent event) { }
		public void dropActionChanged(DragSourceDragEvent event) { }
	}

	class MyDropTargetListener implements DropTargetListener {
		public void dragEnter(DropTargetDragEvent event) {  }
		public void dragExit(DropTargetEvent event) { }
		public void dragOver(DropTargetDragEvent event) { }
		public void dropActionChanged(DropTargetDragEvent event) { }
		/**
		 * The drop is accepted before it is checked. Only element rows can receive a node, which
		 * is appended as their last child. The undo entry is recorded first with the old parent
		 * and next sibling, then the tree row is moved through the model, then the DOM node. An
		 * invalid point does nothing further.
		 */
		public void drop(DropTargetDropEvent event) {
			event.acceptDrop(event.getSourceActions());
			if (validDropTarget(event.getLocation())) {
				ElemNode movedNode =
				    (ElemNode)getTree().getLeadSelectionPath().getLastPathComponent();
				Point pt = event.getLocation();
				ElemNode targetNode = (ElemNode)getTree().getPathForLocation((int)pt.getX(), (int)pt.getY()).getLastPathComponent();
				if (targetNode.e.getNodeType() == Node.ELEMENT_NODE) {
               theApp.undoManager.nodeDND(movedNode, (ElemNode)movedNode.getParent(), (ElemNode)movedNode.getNextSibling());
					getTreeModel().removeNodeFromParent(movedNode);
					getTreeModel().insertNodeInto(movedNode, targetNode, targetNode.getChildCount());

		         movedNode.e.getParentNode().removeChild(movedNode.e);
               targetNode.e.appendChild(movedNode.e);
               ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(movedNode);
               ((DefaultTreeModel)theTree.getModel()).nodeStructureChanged(targetNode);

               selectNode(movedNode);
               theApp.xmlDocument.validated = false;
               theApp.xmlDocument.modified = true;
               theTree.repaint();
				} else {
					// Non-element targets such as text or comment rows cannot hold children.
					event.rejectDrop();
				}
			}
		}
	}



}
