/*
 * Keeps a single-level undo record for tree edits and carries it out. Each recording method
 * overwrites the shared fields with the node, the saved text or the original position. It then
 * sets undoType, marks the action undoable and refreshes the application's undo widgets. undo
 * reverses only the latest record, updating both the DOM node and its tree node, and then clears
 * the flag. Fields that a record does not use keep their values from earlier records.
 */
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Element;

class UndoManager
{
	// the node in the tree that was changed/deleted
	public ElemNode elemNode;
	
	// for attrib/node text mods
	public String oldText;
	public String attName;

	// the old parent and next sibling for node deletions and drag and drop
	public ElemNode elemParent, nextElement;
	
	/**
	 * Holds one of the constants below and chooses which fields undo reads.
	 */
	public int undoType;
	
	static final int AttributeTextMod=0, NodeTextMod=1, NodeInserted=2,
		NodeDeleted=3, NodeMovedUp=4, NodeMovedDown=5, NodeDND=6;
	
	/**
	 * Cleared after each undo and by cantUndoMod, so a second undo call does nothing until a new
	 * edit is recorded.
	 */
	public boolean actionUndoable = false;
	
	public XMLPro theApp;

	UndoManager(XMLPro app)
	{
		theApp = app;
	}
	
	public void attributeTextMod(ElemNode changedElem, String attName,
								 String oldText)
	{
		actionUndoable = true;
		this.elemNode = changedElem;
		this.oldText = oldText;
		this.attName = attName;
		undoType = AttributeTextMod;
		setUndoControls();
	}
	
	public void cantUndoMod()
	{
		actionUndoable = false;
		setUndoControls();
	}
	
	/**
	 * Records the dragged node's original parent and following sibling; a null next element means
	 * the node was the last child.
	 */
	public void nodeDND
		(ElemNode deletedNode, ElemNode deletedNodeParent,
		 ElemNode deletedNextElement)
	{
		actionUndoable = true;
		this.elemNode = deletedNode;
		this.elemParent = deletedNodeParent;
		this.nextElement = deletedNextElement;
		undoType = NodeDND;
		setUndoControls();
	}
	
	public void nodeDeleted(ElemNode deletedNode, ElemNode deletedNodeParent,
							ElemNode deletedNextElement)
	{
		actionUndoable = true;
		this.elemNode = deletedNode;
		this.elemParent = deletedNodeParent;
		this.nextElement = deletedNextElement;
		undoType = NodeDeleted;
		setUndoControls();
	}
	
	public void nodeInserted(ElemNode addedNode)
	{
		actionUndoable = true;
		this.elemNode = addedNode;
		undoType = NodeInserted;
		setUndoControls();
	}
	
	public void nodeMovedDown(ElemNode changedNode)
	{
		actionUndoable = true;
		this.elemNode = changedNode;
		undoType = NodeMovedDown;
		setUndoControls();
	}
	
	public void nodeMovedUp(ElemNode changedNode)
	{
		actionUndoable = true;
		this.elemNode = changedNode;
		undoType = NodeMovedUp;
		setUndoControls();
	}
	
	public void nodeTextMod(ElemNode changedElem, String oldText)
	{
		actionUndoable = true;
		this.elemNode = changedElem;
		this.oldText = oldText;
		undoType = NodeTextMod;
		setUndoControls();
	}
	
	void setUndoControls()
	{
		theApp.setUndoWidgets(actionUndoable);
	}

	void undo()
	{
		if (!actionUndoable)
			return;
		
		switch (undoType)
		{
		case AttributeTextMod:
			Element e = (Element) elemNode.e;
			e.setAttribute(attName, oldText);
			
			theApp.elems.selectNode(elemNode);
			// nodeSelected is called directly so the attribute panel and the text pane are
			// reloaded from the restored node.
			theApp.elems.treeEventHandler.nodeSelected(elemNode);

			break;
			
		case NodeTextMod:
			elemNode.e.setNodeValue(oldText);
			
			theApp.elems.selectNode(elemNode);
			theApp.elems.treeEventHandler.nodeSelected(elemNode);

			break;
			
		case NodeInserted:
				{
					// we are ready to undo an insertion
					ElemNode elemParent = (ElemNode) elemNode.getParent();
					// The DOM node and the tree node are detached separately, because the two
					// hierarchies are kept in step by hand.
					elemNode.e.getParentNode().removeChild(elemNode.e);
					elemParent.remove(elemNode);
					((DefaultTreeModel) theApp.elems.theTree.getModel()).
						nodeStructureChanged((ElemNode)theApp.elems.theTree.getModel().getRoot());
					
					// select the insertion elem point
					theApp.elems.selectNode(elemParent);
				}
				break;
			
		case NodeDeleted:
			{
				// Reinserts the node where it was: before the recorded sibling, at that sibling's
				// current tree index, or at the end if it was the last child. The sibling must
				// still be a child of elemParent.
				if (nextElement!=null)
				{
					elemParent.e.insertBefore(elemNode.e, nextElement.e);
					elemParent.insert(elemNode, elemParent.getIndex(nextElement));
				}
				else
				{
					elemParent.e.appendChild(elemNode.e);
					elemParent.add(elemNode);
				}
			}
			((DefaultTreeModel)theApp.elems.theTree.getModel()).
				nodeStructureChanged(elemParent);
			
			theApp.elems.selectNode(elemNode);
			break;
			
		// A move up is undone by moving the same node down again, and NodeMovedDown does the reverse.
		case NodeMovedUp:
			{
				// elemDownImp and elemUpImp act on the current selection, so the node is selected
				// first.
				theApp.elems.selectNode(elemNode);
				theApp.elems.elemDownImp();
			}
			break;
			
		case NodeMovedDown:
			{
				theApp.elems.selectNode(elemNode);
				theApp.elems.elemUpImp();
			}
			break;
			
		case NodeDND:
			{
				// remove at new dest, then insert at orig
				ElemNode inserted = (ElemNode) elemNode.getParent();
				// Detaches the node from its drop target and refreshes from the root, then
				// reinserts it at the recorded original position in the same way as a deletion.
				elemNode.e.getParentNode().removeChild(elemNode.e);
				inserted.remove(elemNode);
				theApp.elems.selectNode(inserted);
			
				((DefaultTreeModel)theApp.elems.theTree.getModel()).
					nodeStructureChanged
					((ElemNode)theApp.elems.theTree.getModel().getRoot());

				
				if (nextElement!=null)
				{
					elemParent.e.insertBefore(elemNode.e, nextElement.e);
					elemParent.insert(elemNode, elemParent.getIndex(nextElement));
				}
				else
				{
					elemParent.e.appendChild(elemNode.e);
					elemParent.add(elemNode);
				}
				
				((DefaultTreeModel)theApp.elems.theTree.getModel()).
					nodeStructureChanged(elemParent);
				
				theApp.elems.selectNode(elemNode);
			}
			break;
		}
		
		actionUndoable=false;
		setUndoControls();
	}
}
