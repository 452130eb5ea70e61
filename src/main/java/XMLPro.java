/*
 * Runs the main window of a visual XML editor. The constructor loads the help set, runs the
 * registration or time-limit checks unless demoMode is set, and builds the window. The tree sits
 * on the left, and the attribute panel sits over a read-only text pane on the right. A document
 * arrives through newFile, or through openFile and parse, and then setLoadedDocument. That method
 * refills the caches in xmlDocument from the DTD (buildCache, cacheAllowedElements) and from the
 * document itself (scanForElems), rebuilds the tree and palettes, and enables the widgets in
 * mutableOptions; setNoDocument undoes all of this. Cut, copy and paste act either on the element
 * clipboard or on lastText, depending on treeSelected. Saving, viewing and printing all serialize
 * the document with printWithFormat, and printing keeps the split text in pages for the print
 * callback.
 */
import com.ibm.xml.parser.AttDef;
import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.ElementDecl;
import com.ibm.xml.parser.EntityDecl;
import com.ibm.xml.parser.ExternalID;
import com.ibm.xml.parser.TXDocument;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import welvania.WelvaniaLookAndFeel;

/**************************************************************************
*
* XMLPro.java
*
* This class is the main class of XMLPro, a visual XML editor written
* in Java.
*
**************************************************************************/

public class XMLPro extends JFrame implements WindowListener, Printable
{

	/**
	 * Read by printFile, saveFile and saveAsFile, which show the demo box instead of acting, and
	 * by the constructor, which skips every registration check while it is true.
	 */
	static boolean demoMode = true; // if true, skips registration and disables save and print
	/**
	 * Only consulted when demoMode is false; it picks Register.checkTimeout over
	 * Register.checkRegistered in the constructor.
	 */
	static boolean timeLimit; // if true, enforces a 30-day limit
	/**
	 * Located through HelpSet.findHelpSet on the classpath resource in the constructor; mainHB is
	 * created from it and serves both the Help menu item and the help toolbar button.
	 */
	HelpSet mainHS;
	HelpBroker mainHB;
	/**
	 * When false, cut, copy and paste go to lastText instead of the element clipboard;
	 * setNoDocument resets it to false.
	 */
	boolean treeSelected;
	ElemClipboard elemClipboard; // element copied or cut from the tree
	/**
	 * Next free slot in mutableOptions while the menus and toolbar are built; it ends at 27, the
	 * array's length.
	 */
	int optCount; // number of mutable menu options
	public JMenuItemLeft viewTextItem; // menu item toggling the display of PCDATA in the tree
	public JMenuItemLeft viewElementItem; // menu item toggling the element palette
	public JMenuItemLeft viewEntityItem; // menu item toggling the entity palette
	public JMenuItemLeft limitElementsItem; // menu widget used to check state of the limit element option
	public JMenuItemLeft viewAttributesItem; // menu item toggling the display of attributes in the tree
	public JMenuItemLeft associateItem; // menu item opening the DTD association dialog
	/**
	 * Slot 0 holds the toolbar button and slot 1 the Edit menu item; setUndoWidgets always
	 * switches both together.
	 */
	public AbstractButton[] undoItem; // menu and toolbar widgets used to enable or disable undo depending on
									  // whether or not there are any available actions
	SplashBox aboutBox; // about box, opens at start as the splash screen and from Help/About
	XMLError errorHandler; // parsing error handler
	XMLDocument xmlDocument; // contains an XMLDocument object
	UndoManager undoManager; // undo list of undoable manipulations of document
	/**
	 * Joined to a bare file name with no separator added (currDirectory + name), so it must
	 * already end with a separator or be empty.
	 */
	String currDirectory = null; // current directory of file dialog
	public String rootDirectory = null; // working directory at startup
	/**
	 * Null means the document has no file yet, and saveFile then falls back to saveAsFile; parse
	 * briefly stores the full path here before openFile replaces it with the bare name.
	 */
	static String fileName; // name of the xml document
	static boolean output; // parse option of the last parse
	static boolean stream; // parse option of the last parse
	static boolean text; // parse option of the last parse
	JSplitPane bottom;
	/**
	 * Replaced on every parse and set to null by setNoDocument; setLoadedDocument reads its
	 * definedElementDecl to decide hasDTD, and validate delegates to it.
	 */
	WelvaniaParser parser; // parser of the current document
	JToolBar tb;
	ElemPanel elems;
	ElemPalette elemPalette;
	EntityPalette entityPalette;
	AttribPanel attribs;
	KTextPane data;
	/**
	 * Slot 0 is the Validate menu item, slot 1 the Validate toolbar button and slot 2 the View DTD
	 * item; they are kept out of mutableOptions so setMutableOn never enables them for a document
	 * without a DTD.
	 */
	JComponent[] validateWidgets;
	/**
	 * Widgets that need a loaded document; setMutableOn and setMutableOff walk the whole array, so
	 * every one of its 27 slots must be filled by the two builders.
	 */
	JComponent[] mutableOptions;
	JMenuBar menubar;
	/**
	 * Each toolbar flag is set before its action and cleared after it; a second click delivered
	 * while a modal dialog of that action is open finds the flag set and is ignored.
	 */
	static boolean openTb; // prevent mult. selection of button if activated too fast
	static boolean newTb; // prevent mult. selection of button if activated too fast
	static boolean saveTb; // prevent mult. selection of button if activated too fast
	static boolean printTb; // prevent mult. selection of button if activated too fast
	static boolean elemTb; // prevent mult. selection of button if activated too fast
	static boolean attribTb; // prevent mult. selection of button if activated too fast
	static boolean validTb; // prevent mult. selection of button if activated too fast
	/**
	 * Used as the unchecked and checked marks on the Options menu items and elsewhere as padding
	 * icons; they are loaded in the constructor before the menu is built.
	 */
	static ImageIcon blank, check;
	/**
	 * Always this frame; anonymous listeners use it as the owner of the dialogs they open.
	 */
	public XMLPro theApp = null;
	public JFrame mainFrame = null;
	/**
	 * When treeSelected is false, cut, copy and paste go to this component; while it is null they
	 * do nothing.
	 */
	public JTextComponent lastText = null;
	public boolean limitElements = true; // true uses DTD declarations to constrain the available elements
	public boolean viewText = true; // if true, PCDATA is included in the tree as child of parent elements
	/**
	 * Toggled by changeViewAttributes; viewAttributes(boolean) keeps this flag, the menu check
	 * mark and the tree display in step.
	 */
	public boolean viewAttributes = false;
	public boolean viewElemPalette = true; // indicates whether or not to show the element palette
	public boolean viewEntityPalette; // indicates whether or not to show the entity palette
	static boolean first = true; // cleared once the first dtd has been cached
	/**
	 * A postorder walk of the tree, shared by find, findAgain and findInElement; each match
	 * consumes nodes, so the next search resumes after the last hit.
	 */
	Enumeration searchTree = null;
	Vector pages; // vector of Vectors of Strings, each of which is a page to be printed
	static int FONT_HEIGHT = 10; // the height in pixels of the font used when printing
	/**
	 * Measured from the printer Graphics on the first print callback and reused afterwards; zero
	 * means it has not been measured yet.
	 */
	int fontHeightMetric = 0; // height of the Font specified for printing
	int startx, starty; // the top left of each page in pixels

	XMLPro( String title, SplashBox aboutBox )
	{
		super( title );
		// Set first so the listeners created below can use it as a dialog owner.
		theApp = this;
		mainHS = null;
		optCount = 0;
		pages = null;
		searchTree = null;
		currDirectory = null;
		rootDirectory = null;
		elemClipboard = null;
		treeSelected = false;
		fontHeightMetric = 0;
		// The document holder and undo manager exist before any widget is built, because
		// setNoDocument and the menu actions reach into both.
		xmlDocument = new XMLDocument();
		undoManager = new UndoManager( this );
		try
		{
			// Passing a null class loader makes findHelpSet use its default lookup; any failure
			// shows an error box and leaves the constructor early.
			URL hsURL = HelpSet.findHelpSet( null, "javahelp/XMLProHelp.hs" );
			mainHS = new HelpSet( null, hsURL );
		}
		catch ( Exception ee )
		{
			new MesgBox( this, Strings.ErrorLoadingHelp ).show();
			return;
		}
		mainHB = mainHS.createHelpBroker();
		setIconImage( new ImageIcon( getClass().getResource( "icons/app-ico.gif" ) ).getImage() );
		// With demoMode false, the process exits when the registration dialog is cancelled or when
		// Register.checkTimeout returns false; otherwise the about box shows the registered name
		// or the evaluation label.
		if ( !demoMode )
		{
			Register r = null;
			if ( !timeLimit )
			{
				if ( !Register.checkRegistered() )
				{
					r = new Register( this );
					// The splash is hidden first so the registration dialog is not covered; it is
					// shown again at the end of this block.
					aboutBox.hide();
					r.show();
					if ( r.cancelled )
						System.exit( 0 );
				}
				aboutBox.setRegName( Register.regName, Register.regComp );
			}
			else
			{
				if ( Register.checkTimeout( this ) == false )
					System.exit( 0 );
				aboutBox.setRegName( Strings.ThirtyDayEval, "" );
			}
		}
		aboutBox.show();
		this.aboutBox = aboutBox;
		// These two icons must exist before buildMenuBar runs, because several menu items are
		// created with them.
		blank = new ImageIcon( getClass().getResource( "icons/blank.gif" ) );
		check = new ImageIcon( getClass().getResource( "icons/check.gif" ) );
		// Sizes match what the builders fill: three validate widgets, 17 mutable menu items plus
		// 10 mutable toolbar buttons, and two undo widgets.
		validateWidgets = new JComponent[3];
		mutableOptions = new JComponent[27];
		undoItem = new AbstractButton[2];
		// Records the working directory at startup through the user.dir system property.
		rootDirectory = System.getProperties().getProperty( "user.dir" );
		// Static icons on the renderer class, set before any tree is rendered.
		XMLTreeCellRenderer.elemIcon = new ImageIcon( getClass().getResource( "icons/elem.gif" ) );
		XMLTreeCellRenderer.entityIcon = new ImageIcon( getClass().getResource( "icons/entity.gif" ) );
		XMLTreeCellRenderer.pcdataIcon = new ImageIcon( getClass().getResource( "icons/pcdata.gif" ) );
		XMLTreeCellRenderer.cdataIcon = new ImageIcon( getClass().getResource( "icons/cdata.gif" ) );
		XMLTreeCellRenderer.commentIcon = new ImageIcon( getClass().getResource( "icons/comment.gif" ) );
		elemPalette = new ElemPalette( this );
		entityPalette = new EntityPalette( this );
		// Closing events reach processWindowEvent first, and that method routes them to exit().
		addWindowListener( this );
		enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		// Centres using the frame's current size; main sets the real size and centres again.
		centerOnScreen();
		tb = new JToolBar();
		tb.setFloatable( false );
		tb.setBorder( new CompoundBorder( new EtchedBorder(), new EmptyBorder( 2, 4, 2, 4 ) ) );
		getContentPane().add( "North", tb );
		// The horizontal split holds the element tree on the left and a vertical split of
		// attributes over text on the right.
		bottom = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
		bottom.setDividerSize( 2 );
		bottom.setContinuousLayout( true );
		bottom.setBorder( new EmptyBorder( 2, 2, 2, 2 ) );
		getContentPane().add( "Center", bottom );
		JSplitPane rightPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
		rightPane.setDividerSize( 3 );
		rightPane.setContinuousLayout( true );
		attribs = new AttribPanel( new JPanel(), this );
		data = new KTextPane();
		// The element panel gets the attribute panel and text pane it updates, and data.setElems
		// links back so the text pane can reach the tree.
		elems = new ElemPanel( attribs, data, this );
		data.setElems( elems );
		JScrollPane dataScroll = new JScrollPane( data );
		data.setEditable( false );
		data.addFocusListener( data );
		rightPane.setTopComponent( attribs );
		rightPane.setBottomComponent( dataScroll );
		bottom.setLeftComponent( elems );
		bottom.setRightComponent( rightPane );
		rightPane.setBackground( Color.lightGray );
		// The toolbar is filled before the menu bar; both append to mutableOptions through
		// optCount, so this order fixes which slot holds which widget.
		buildToolBar();
		buildMenuBar();
	}

	void about()
	{
		aboutBox.show();
	}

	// builds the cache of the entity, element and attribute declarations of the dtd
	void buildCache( DTD dtd )
	{
		// A document without a DOCTYPE leaves the caches as setLoadedDocument allocated them,
		// empty.
		if ( dtd == null ) return;
		if ( first )
		{
			first = false;
		}
		// Entity values are keyed by name in entVals, and a later entity with the same name
		// overwrites an earlier one; external entities have no literal value and get a placeholder
		// string.
		Enumeration entityDecls = dtd.getEntityEnumeration();
		while ( entityDecls.hasMoreElements() )
		{
			EntityDecl entityDecl = (EntityDecl)entityDecls.nextElement();
			String name = entityDecl.getNodeName(), value = entityDecl.getValue();
			if ( value == null ) value = "<External Entity>";
			xmlDocument.entVals.put( name, value );
		}
		Enumeration decls = dtd.getElementDeclarations();
		while ( decls.hasMoreElements() )
		{
			// Each declared element gets an empty attribute list in dtdElemVals and an ElemCache
			// of allowed children in dtdCache before its attribute declarations are read.
			ElementDecl elementDecl = (ElementDecl)decls.nextElement();
			String name = elementDecl.getName();
			ElementVector attrs = new ElementVector();
			xmlDocument.dtdElemVals.put( elementDecl.getName(), attrs );
			cacheAllowedElements( name, elementDecl, new ElemCache() );
			Enumeration ads = dtd.getAttributeDeclarations( name );
			while ( ads.hasMoreElements() )
			{
				AttDef ad = (AttDef)ads.nextElement();
				// Copies one attribute declaration: isEnum for a name-token group, required or
				// fixed from the default type, and the default value string.
				AttDefn ad2 = new AttDefn();
				ad2.id = ad.getName();
				if ( ad.getDeclaredType() == AttDef.NAME_TOKEN_GROUP ) ad2.isEnum = true;
				if ( ad.getDefaultType() == AttDef.REQUIRED ) ad2.required = true;
				if ( ad.getDefaultType() == AttDef.FIXED ) ad2.fixed = true;
				ad2.def = ad.getDefaultStringValue();
				// Allowed values are collected only for attributes flagged isEnum; values is left
				// unset otherwise.
				if ( ad2.isEnum )
				{
					// The allowed tokens of an enumerated attribute are copied one by one into a
					// new Vector.
					Enumeration e2 = ad.elements();
					Vector v = new Vector();
					while ( e2.hasMoreElements() )
					{
						v.addElement( e2.nextElement() );
					}
					ad2.values = v;
				}
				attrs.add( ad2 );
			}
		}
	}

	// build menu bar
	void buildMenuBar()
	{
		// Each item delegates to a method of this class. Items that need a document start disabled
		// and go into mutableOptions; New, Open, Exit, the Options toggles and Help stay enabled
		// and are not registered there.
		menubar = new JMenuBar();
		setJMenuBar( menubar );
		JMenu fileMenu = new JMenu( Strings.File );
		fileMenu.setMnemonic( 'F' );
		menubar.add( fileMenu );
		JMenu editMenu = new JMenu( Strings.Edit );
		editMenu.setMnemonic( 'E' );
		menubar.add( editMenu );
		JMenu toolsMenu = new JMenu( Strings.Tools );
		menubar.add( toolsMenu );
		toolsMenu.setMnemonic( 'T' );
		JMenu optionsMenu = new JMenu( Strings.Options );
		optionsMenu.setMnemonic( 'O' );
		menubar.add( optionsMenu );
		JMenu helpMenu = new JMenu( Strings.Help );
		helpMenu.setMnemonic( 'H' );
		menubar.add( helpMenu );
		JMenuItemLeft item;
		// New and Open stay enabled with no document loaded, since they are how a document gets
		// created.
		item = new JMenuItemLeft( Strings.New, new ImageIcon( getClass().getResource(
		  "icons/new.gif" ) ) );
		fileMenu.add( item );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				newFile();
			}
		} );
		item.setMnemonic( 'N' );
		item = new JMenuItemLeft( Strings.Open, new ImageIcon( getClass().getResource(
		  "icons/open.gif" ) ) );
		fileMenu.add( item );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				openFile();
			}
		} );
		fileMenu.addSeparator();
		item.setMnemonic( 'O' );
		fileMenu.add( item = new JMenuItemLeft( Strings.Save, new ImageIcon( getClass().getResource(
		  "icons/save.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				saveFile();
			}
		} );
		item.setMnemonic( 'S' );
		item.setEnabled( false );
		// Save, Save As, Print and Close become usable only once setMutableOn runs after a
		// document loads.
		mutableOptions[optCount++] = item;
		fileMenu.add( item = new JMenuItemLeft( Strings.SaveAs, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				saveAsFile( );
			}
		} );
		item.setMnemonic( 'A' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		fileMenu.addSeparator();
		fileMenu.add( item = new JMenuItemLeft( Strings.Print, new ImageIcon( getClass().getResource(
		  "icons/print.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				printFile();
			}
		} );
		item.setMnemonic( 'P' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		fileMenu.addSeparator();
		fileMenu.add( item = new JMenuItemLeft( Strings.Close, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				close( );
			}
		} );
		item.setMnemonic( 'C' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		item = new JMenuItemLeft( Strings.Exit, blank );
		fileMenu.add( item );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				exit();
			}
		} );
		item.setMnemonic( 'x' );
		// The menu undo item goes in slot 1 of undoItem as well as in mutableOptions.
		editMenu.add( undoItem[1] = new JMenuItemLeft( Strings.Undo, new ImageIcon( getClass()
		  .getResource( "icons/undo.gif" ) ) ) );
		undoItem[1].addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				undo();
			}
		} );
		undoItem[1].setMnemonic( 'u' );
		undoItem[1].setEnabled( false );
		mutableOptions[optCount++] = undoItem[1];
		editMenu.addSeparator();
		editMenu.add( item = new JMenuItemLeft( Strings.Cut, new ImageIcon( getClass().getResource(
		  "icons/cut.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				cut();
			}
		} );
		item.setMnemonic( 't' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		editMenu.add( item = new JMenuItemLeft( Strings.Copy, new ImageIcon( getClass().getResource(
		  "icons/copy.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				copy();
			}
		} );
		item.setMnemonic( 'c' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		editMenu.add( item = new JMenuItemLeft( Strings.Paste, new ImageIcon( getClass().getResource(
		  "icons/paste.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				paste();
			}
		} );
		item.setMnemonic( 'P' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		editMenu.add( item = new JMenuItemLeft( Strings.Find, new ImageIcon( getClass().getResource(
		  "icons/search.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				find();
			}
		} );
		item.setMnemonic( 'F' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.add( item = new JMenuItemLeft( Strings.ElementWizard, new ImageIcon( getClass()
		  .getResource( "icons/element.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				// A fresh wizard is built on each click, with the frame as its owner.
				new ElemWiz( theApp ).show();
			}
		} );
		item.setMnemonic( 'E' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.add( item = new JMenuItemLeft( Strings.AttributeWizard, new ImageIcon( getClass()
		  .getResource( "icons/attrib.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				new AttributeWiz( theApp ).show();
			}
		} );
		item.setMnemonic( 'A' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.addSeparator();
		toolsMenu.add( item = new JMenuItemLeft( Strings.MoveElementUp, new ImageIcon( getClass()
		  .getResource( "icons/up.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				elems.elemUp();
			}
		} );
		item.setMnemonic( 'U' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.add( item = new JMenuItemLeft( Strings.MoveElementDown, new ImageIcon( getClass()
		  .getResource( "icons/down.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				elems.elemDown();
			}
		} );
		item.setMnemonic( 'D' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.add( item = new JMenuItemLeft( Strings.DeleteElement, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				elems.deleteElem();
			}
		} );
		item.setMnemonic( 'l' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.addSeparator();
		toolsMenu.add( item = new JMenuItemLeft( Strings.Validate, new ImageIcon( getClass().getResource(
		  "icons/valid.gif" ) ) ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				// Validation needs a DTD; the result is stored in xmlDocument.validated, which
				// saveFile and saveAsFile check before writing, and a failure message comes from
				// validate itself.
				if ( xmlDocument.hasDTD == false )
				{
					new MesgBox( theApp, Strings.NoDTDAssociated )
					  .show();
					return;
				}
				xmlDocument.validated = validateDocument();
				if ( xmlDocument.validated )
				{
					new MesgBox( theApp, Strings.ValidationSuccessful )
					  .show();
				}
			}
		} );
		item.setMnemonic( 'V' );
		item.setEnabled( false );
		// Kept out of mutableOptions; setValidateWidgets switches it with the other two validate
		// widgets.
		validateWidgets[0] = item;
		toolsMenu.add( associateItem = new JMenuItemLeft( Strings.AssociateDTD, blank ) );
		associateItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				// Prefills the dialog from the current DOCTYPE's name and external ID, or with the
				// root tag name and empty IDs when there is no DTD.
				String docType, systemID, publicID;
				Element root = xmlDocument.document.getDocumentElement();
				DTD dtd = xmlDocument.document.getDTD();
				docType = systemID = publicID = "";
				if ( dtd != null )
				{
					ExternalID extern = dtd.getExternalID();
					docType = dtd.getName();
					systemID = extern.getSystemLiteral();
					publicID = extern.getPubidLiteral();
				}
				else
					docType = root.getTagName();
				AssocDialog assoc = new AssocDialog( theApp, docType, systemID, publicID );
				assoc.show();
				// A cancel leaves the document untouched; result1 is the DOCTYPE name, result2 the
				// system literal and result3 the public literal, as the ExternalID calls below use
				// them.
				if ( assoc.cancelled )
					return;
				if ( assoc.removed )
				{
					xmlDocument.document.removeChild( dtd );
					xmlDocument.hasDTD = false;
				}
				else
				{
					// Only the system and public literals are compared with the old ones, and if
					// both match nothing changes.
					if ( assoc.result2.equals( systemID ) && assoc.result3.equals( publicID ) ) return;
					if ( dtd != null )
						xmlDocument.document.removeChild( dtd );
					// A non-empty public literal selects the two-argument ExternalID (public,
					// system); otherwise only the system literal is used. In both cases the new
					// DTD is inserted as the document's first child.
					if ( assoc.result3.equals( "" ) == false )
					{
						dtd = xmlDocument.document.createDTD( assoc.result1, new ExternalID(
						  assoc.result3, assoc.result2 ) );
						xmlDocument.document.insertBefore( dtd, xmlDocument.document.getFirstChild() );
					}
					else
					{
						dtd = xmlDocument.document.createDTD( assoc.result1, new ExternalID(
						  assoc.result2 ) );
						xmlDocument.document.insertBefore( dtd, xmlDocument.document.getFirstChild() );
					}
				}
				// Every change marks the document modified and discards undo state through
				// undoManager, then tells the user to save.
				xmlDocument.modified = true;
				undoManager.cantUndoMod();
				new MesgBox( theApp, Strings.DocumentMustBeSaved ).show();
			}
		} );
		associateItem.setMnemonic( 'A' );
		associateItem.setEnabled( false );
		mutableOptions[optCount++] = associateItem;
		toolsMenu.add( item = new JMenuItemLeft( Strings.ChangeEncoding, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				InputBox ib = new InputBox( theApp, Strings.ChangeEncoding );
				
				// The box opens with the current encoding filled in; cancel or an empty answer
				// changes nothing.
				ib.setDefault( xmlDocument.document.getEncoding() );
				ib.show();
				if ( ib.cancelled || ib.result == null || ib.result.length() < 1 )
					return;
				else
				{
					// Only the declared encoding is changed here; the edit is not recorded with
					// undoManager.
					xmlDocument.document.setEncoding( ib.result );
					xmlDocument.modified = true;
				}
			}
		} );
		item.setMnemonic( 'E' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.addSeparator();
		toolsMenu.add( item = new JMenuItemLeft( Strings.ViewXML, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				// The wait cursor covers serialization; an IOException is swallowed, and the
				// default cursor returns before the modal dialog opens.
				setWaitCursor();
				StringWriter sw = new StringWriter();
				try
				{
					xmlDocument.document.printWithFormat( sw );
				}
				catch ( IOException ee )
				{}
				Dialog d = new TextDialog( theApp, Strings.ViewXML, sw.toString() );
				setDefaultCursor();
				d.show();
			}
		} );
		item.setMnemonic( 'w' );
		item.setEnabled( false );
		mutableOptions[optCount++] = item;
		toolsMenu.add( item = new JMenuItemLeft( Strings.ViewDTD, blank ) );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				// The View DTD action prints the internal subset and then the external subset into
				// one writer, and replaceStr puts a line break after every '>', so "<!ELEMENT a
				// (b)><!ELEMENT b EMPTY>" shows as two lines.
				String dtd;
				if ( xmlDocument.hasDTD == false )
				{
					new MesgBox( theApp, Strings.DocumentHasNoDTD ).show();
					return;
				}
				StringWriter sw = new StringWriter();
				try
				{
					DTD dtdd = xmlDocument.document.getDTD();
					dtdd.print( sw );
					dtdd.printExternal( sw, "UTF-8" );
				}
				catch ( IOException ee )
				{}
				dtd = StringUtils.replaceStr( sw.toString(), '>', ">\n" );
				new TextDialog( theApp, Strings.ViewDTD, dtd ).show();
			}
		} );
		item.setMnemonic( 'd' );
		item.setEnabled( false );
		validateWidgets[2] = item;
		// Each Options item's icon is its check mark; the starting icons match the field defaults
		// (viewText true, viewAttributes false, element palette true, entity palette false,
		// limitElements true).
		optionsMenu.add( viewTextItem = new JMenuItemLeft( Strings.ViewPCDATAText, new ImageIcon(
		  getClass().getResource( "icons/check.gif" ) ) ) );
		viewTextItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				changeViewText();
			}
		} );
		viewTextItem.setMnemonic( 'P' );
		optionsMenu.add( viewAttributesItem = new JMenuItemLeft( Strings.ViewAttributesTree,
		  new ImageIcon( getClass().getResource( "icons/blank.gif" ) ) ) );
		viewAttributesItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				changeViewAttributes();
			}
		} );
		viewAttributesItem.setMnemonic( 'A' );
		optionsMenu.add( viewElementItem = new JMenuItemLeft( Strings.ShowElementPalette,
		  new ImageIcon( getClass().getResource( "icons/check.gif" ) ) ) );
		viewElementItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				changeViewElemPalette();
			}
		} );
		viewElementItem.setMnemonic( 'E' );
		optionsMenu.add( viewEntityItem = new JMenuItemLeft( Strings.ShowEntityPalette,
		  new ImageIcon( getClass().getResource( "icons/blank.gif" ) ) ) );
		viewEntityItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				changeViewEntityPalette();
			}
		} );
		viewEntityItem.setMnemonic( 'N' );
		optionsMenu.add( limitElementsItem = new JMenuItemLeft( Strings.AvailableElementsConstrained,
		  new ImageIcon( getClass().getResource( "icons/check.gif" ) ) ) );
		limitElementsItem.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				changeLimitElements();
			}
		} );
		limitElementsItem.setMnemonic( 'C' );
		item = new JMenuItemLeft( Strings.XMLProHelp, new ImageIcon( getClass().getResource(
		  "icons/help.gif" ) ) );
		helpMenu.add( item );
		// CSH.DisplayHelpFromSource opens help through mainHB for the component that fired the
		// event.
		item.addActionListener( new CSH.DisplayHelpFromSource( mainHB ) );
		item.setMnemonic( 'X' );
		item = new JMenuItemLeft( Strings.About, blank );
		helpMenu.add( item );
		item.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				about();
			}
		} );
		item.setMnemonic( 'A' );
	}


	public void buildToolBar()
	{
		JButtonSmall b;
		// New and Open buttons stay enabled; the re-entry flags stop a second click from starting
		// another dialog while the first is still open.
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/new.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( newTb == false )
				{
					newTb = true;
					newFile();
					newTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.New );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/open.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( openTb == false )
				{
					openTb = true;
					openFile();
					openTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.Open );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/save.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( saveTb == false )
				{
					saveTb = true;
					saveFile();
					saveTb = false;
				}
			}
		} );
		// Buttons that need a document start disabled and join mutableOptions after the matching
		// menu items.
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		b.setToolTipText( Strings.Save );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/print.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( printTb == false )
				{
					printTb = true;
					printFile();
					printTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.Print );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		tb.addSeparator();
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/cut.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				cut();
			}
		} );
		b.setToolTipText( Strings.Cut );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/copy.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				copy();
			}
		} );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		b.setToolTipText( Strings.Copy );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/paste.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				paste();
			}
		} );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		b.setToolTipText( Strings.Paste );

		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/undo.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				undo();
			}
		} );
		mutableOptions[optCount++] = b;
		b.setEnabled( false );
		b.setToolTipText( Strings.Undo );
		// The toolbar undo button is slot 0 of undoItem.
		undoItem[0] = b;
		tb.addSeparator();
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/element.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( elemTb == false )
				{
					elemTb = true;
					new ElemWiz( theApp ).show();
					elemTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.ElementWizard );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/attrib.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( attribTb == false )
				{
					attribTb = true;
					new AttributeWiz( theApp ).show();
					attribTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.AttributeWizard );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/up.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				elems.elemUp();
			}
		} );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		b.setToolTipText( Strings.MoveElementUp );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/down.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				elems.elemDown();
			}
		} );
		b.setEnabled( false );
		mutableOptions[optCount++] = b;
		b.setToolTipText( Strings.MoveElementDown );
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/valid.gif" ) ) ) );
		b.addActionListener( new ActionListener()
		{

			public void actionPerformed( ActionEvent ev )
			{
				if ( validTb == false )
				{
					validTb = true;
					// The flag is cleared on the early return too; otherwise the button would
					// ignore every later click.
					if ( xmlDocument.hasDTD == false )
					{
						new MesgBox( theApp, Strings.NoDTDAssociatedWithDocument ).show();
						validTb = false;
						return;
					}
					xmlDocument.validated = validateDocument();
					if ( xmlDocument.validated )
					{
						new MesgBox( theApp, Strings.ValidationSuccessful ).show();
					}
					validTb = false;
				}
			}
		} );
		b.setToolTipText( Strings.Validate );
		b.setEnabled( false );
		// Kept out of mutableOptions, like the other validate widgets.
		validateWidgets[1] = b;
		tb.addSeparator();
		tb.add( b = new JButtonSmall( this, new ImageIcon( getClass().getResource( "icons/help.gif" ) ) ) );
		b.addActionListener( new CSH.DisplayHelpFromSource( mainHB ) );
		b.setToolTipText( Strings.Help );
	}

	// caches the child elements allowed for an element by its dtd declaration

	void cacheAllowedElements( String s, ElementDecl elementDecl, ElemCache scl )
	{
		// Only EMPTY and MODEL_GROUP are handled. EMPTY marks the entry empty, MODEL_GROUP takes
		// child names from the content model, and every other type leaves the element list empty.
		int allowed = elementDecl.getContentType();
		// A new list is used on every call, so each element's cache holds only its own content
		// model.
		ElementVector elements = new ElementVector();
		switch ( allowed )
		{
			case ElementDecl.EMPTY:
				scl.empty = true;
				break;

			case ElementDecl.MODEL_GROUP:
				// collect the element names of the content model
				// The model string is split on grouping, sequence, choice and occurrence
				// characters and on tab and line breaks. "(title,(para|list)*)" yields title, para
				// and list, and "#PCDATA" is dropped below.
				StringTokenizer st = new StringTokenizer( elementDecl.getXML4JContentModel().toString(), "(+,?|*)\t\n\r" );
				// Each token left after splitting is taken as an element name except "#PCDATA"; a
				// name that occurs twice in the model is added twice.
				for ( String token = null; st.hasMoreTokens(); )
				{
					token = st.nextToken();
					if ( "#PCDATA".equals( token ) )
						continue;
					elements.add( token );
				}

				break;

			default:
				break;
		}
		// The names are sorted through Sorter and stored in dtdCache under the element name,
		// replacing any earlier entry for that name.
		scl.elements = Sorter.sortStringEnumeration( elements.elements() );
		xmlDocument.dtdCache.put( s, scl );
	}

	protected void centerOnScreen()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();

		// Integer halves of the spare space: a 1024x768 screen and a 640x625 frame give (192,71);
		// a frame larger than the screen gets negative coordinates.
		setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2 );
	}


	/**
	 * These toggles call the matching setter with the opposite value, so the flag, the menu check
	 * mark and the view always change together.
	 */
	void changeLimitElements()
	{
		if ( limitElements )
			limitElements( false );
		else
			limitElements( true );
	}

	void changeViewAttributes()
	{
		if ( viewAttributes )
			viewAttributes( false );
		else
			viewAttributes( true );
	}


	void changeViewElemPalette()
	{
		if ( viewElemPalette )
			viewElemPalette( false );
		else
			viewElemPalette( true );
	}

	void changeViewEntityPalette()
	{
		if ( viewEntityPalette )
			viewEntityPalette( false );
		else
			viewEntityPalette( true );
	}

	void changeViewText()
	{
		if ( viewText )
			viewText( false );
		else
			viewText( true );
	}

	void close()
	{
		// The prompt appears only for a modified document; Yes runs saveFile, which can still show
		// the demo box or the validation question, and setNoDocument runs whatever the answer.
		if ( xmlDocument.document != null && xmlDocument.modified )
		{
			YesNoBox dialog = new YesNoBox( this, Strings.Alert, Strings.SaveCurrentFile );
			dialog.show();
			// The dialog result is compared by reference, so YesNoBox must store the Strings.Yes
			// object itself for this to match.
			if ( dialog.result == Strings.Yes )
				saveFile();
		}
		setNoDocument();
	}

	static boolean containsKey( Hashtable ht, String src )
	{
		// Hashtable.containsKey throws NullPointerException for a null key, so callers pass a
		// non-null name.
		return ht.containsKey( src );
	}

	void copy()
	{
		if ( !treeSelected )
		{
			if ( lastText != null )
			{
				lastText.copy();
			}
			return;
		}
		// A tree copy replaces any earlier clipboard content with a snapshot built from the
		// selected element.
		elemClipboard = new ElemClipboard( this, elems.selectedElem );
	}

	static URL createURL( String fileName )
	{
		URL url = null;
		try
		{
			// A string that already parses as a URL is used unchanged; anything else is treated as
			// a file path.
			url = new URL( fileName );
		}
		catch ( MalformedURLException ex )
		{
			File f = new File( fileName );
			try
			{
				// Relative paths resolve against the working directory through getAbsolutePath.
				String path = f.getAbsolutePath();
				// attempt to create a proper URL from a file path;
				// though only a partial solution, this works with
				// the typical "absolute" file pathnames
				String sep = System.getProperty( "file.separator" );
				if ( sep.length() == 1 )
				{
					char sepch = sep.charAt( 0 );
					if ( sepch != '/' )
					{
						// we must convert all separator chars to '/'
						path = path.replace( sepch, '/' );
					}
					if ( path.charAt( 0 ) != '/' )
					{
						// we must add leading '/' to path
						// (this occurs when the file attempts to
						// open "C:/myfile" in Windows)
						path = '/' + path;
					}
				}
				fileName = "file://" + path;
				url = new URL( fileName );
			}
			catch ( MalformedURLException ex2 )
			{
				// A path that still cannot form a URL ends the process.
				System.exit( 0 );
			}
		}
		return url;
	}

	void cut()
	{
		if ( !treeSelected )
		{
			if ( lastText != null )
			{
				lastText.cut();
			}
			return;
		}
		// Cut is a tree copy followed by elems.deleteElem, so the clipboard holds the element
		// before it leaves the tree.
		elemClipboard = new ElemClipboard( this, elems.selectedElem );
		elems.deleteElem();
	}

	void dump( Node n, int indent )
	{
		// Writes to standard output: indent lines, then the node name with its numeric DOM type,
		// then each attribute as [name/value], then the children one level deeper.
		for ( int i = 0; i < indent; i++ )
			System.out.println( "    " );
		System.out.println( n.getNodeName() + "{" + n.getNodeType() + "}:" );
		NamedNodeMap atts = n.getAttributes();
		if ( atts != null )
		{
			int nAtts = atts.getLength();
			for ( int i = 0; i < nAtts; i++ )
			{
				Attr att = (Attr)atts.item( i );
				System.out.println( "[" + att.getName() + "/" + att.getValue() + "]" );
			}
		}
		System.out.println( "\n" );
		NodeList children = n.getChildNodes();
		int nKids = children.getLength();
		for ( int i = 0; i < nKids; i++ )
		{
			Node kid = children.item( i );
			dump( kid, indent + 1 );
		}
	}

	void exit()
	{
		// Only Yes to the not-saved warning exits; any other answer returns and leaves the window
		// open.
		if ( xmlDocument.modified )
		{
			YesNoBox v = new YesNoBox( this, Strings.Alert, Strings.DocumentNotSaved );
			v.show();
			if ( v.result == Strings.Yes )
				System.exit( 0 );
		}
		else
			System.exit( 0 );
	}

	void find()
	{
		if ( elems == null || elems.theTree == null )
			return;
		// Each Find starts a new postorder walk from the tree root, in which children come before
		// their parent; searchTree is cleared again once the box's show returns.
		searchTree = ((ElemNode)elems.theTree.getModel().getRoot()).postorderEnumeration();
		FindBox fb = new FindBox( this, Strings.TextToFind );
		fb.show();
		searchTree = null;
	}

	/**
	 * searchTree must be set, as it is only while find's box is open; an exhausted walk reports
	 * not found without searching.
	 */
	boolean findAgain( String search, boolean matchCase, String searchWhere )
	{
		boolean found = false;
		if ( !searchTree.hasMoreElements() )
			found = false;
		else
			found = findInElement( search, matchCase, searchWhere );
		if ( !found )
			new MesgBox( this, Strings.NotFound ).show();
		return found;
	}

	boolean findInElement( String search, boolean matchCase, String searchWhere )
	{
		boolean found = false;
		// Without matchCase both the search text and each candidate are lowercased, so "Para"
		// finds an element named PARA.
		if ( matchCase == false )
			search = search.toLowerCase();
		while ( searchTree.hasMoreElements() )
		{
			ElemNode n = (ElemNode)searchTree.nextElement();
			Node node = n.e;
			if ( node.getNodeType() == Node.ELEMENT_NODE )
			{
				// Element names are compared only under the All or ElementNames scope; the empty
				// branch skips them for every other scope.
				if ( searchWhere.equals( Strings.All ) == false
				  && searchWhere.equals( Strings.ElementNames ) == false )
					; // No action
				else
				{
					String nodeVal = node.getNodeName();
					if ( nodeVal != null )
					{
						if ( matchCase == false )
							nodeVal = nodeVal.toLowerCase();
						if ( nodeVal.indexOf( search ) != -1 ) found = true;
					}
				}
			}
			else if ( searchWhere.equals( Strings.All ) || searchWhere.equals( Strings.Text ) )
			{
				String nodeVal = node.getNodeValue();
				if ( nodeVal != null )
				{
					if ( matchCase == false )
						nodeVal = nodeVal.toLowerCase();
					if ( nodeVal.indexOf( search ) != -1 ) found = true;
				}
			}
			// DOM gives attributes only for elements, so other node types skip this block; names
			// and values are checked under their own scopes.
			NamedNodeMap atts = node.getAttributes();
			if ( atts != null )
			{
				int nAtts = atts.getLength();
				for ( int i = 0; i < nAtts; i++ )
				{
					Attr attr = (Attr)atts.item( i );
					String nName = attr.getName();
					String nVal = attr.getValue();
					if ( matchCase == false )
					{
						nName = nName.toLowerCase();
						nVal = nVal.toLowerCase();
					}
					if ( (searchWhere.equals( Strings.All ) || searchWhere.equals( Strings.AttributeNames ))
					  && nName.indexOf( search ) != -1 ) found = true;
					if ( (searchWhere.equals( Strings.All ) || searchWhere.equals( Strings.AttributeValues ))
					  && nVal.indexOf( search ) != -1 ) found = true;
				}
			}
			// The walk stops at the first hit and selects it; the enumeration has already moved
			// past that node, so the next call goes on from there.
			if ( found == true )
			{
				elems.selectNode( n );
				return true;
			}
		}
		return false;
	}

	void limitElements( boolean value )
	{
		if ( value == false )
			limitElementsItem.setIcon( blank );
		else
			limitElementsItem.setIcon( check );
		limitElements = value;
		// The palette is refreshed only while a document is loaded.
		if ( xmlDocument.document != null ) elemPalette.updateElements();
	}

	public static void main( String[] args )
	{
		String version = System.getProperty( "java.version" );
		// only versions of the form "1.x" are checked
		if ( version != null && version.length() > 2 && version.charAt( 1 ) == '.' )
		{
			// For "1.1.8" this gives major 1 and minor 1, so the error shows and the process
			// exits; "1.8.0" passes, and "11.0.2" skips the check because its second character is
			// not a dot.
			int major = Character.digit( version.charAt( 0 ), 10 );
			int minor = Character.digit( version.charAt( 2 ), 10 );
			if ( major == 1 && minor < 2 )
			{
				new AWTMesgBox( new Frame(), Strings.JavaVersionError ).show();
				System.exit( 0 );
			}
		}
		try
		{
			// A look-and-feel failure is printed and startup continues with the default.
			UIManager.setLookAndFeel( new WelvaniaLookAndFeel() );
		}
		catch ( Exception e )
		{
			System.out.println( e );
		}
		SplashBox splash = new SplashBox();
		splash.show();
		XMLPro xmlpro = new XMLPro( "XML <PRO>", splash );
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Screens of at least 800x625 get a 640x625 window centred; smaller ones get 525x480 at
		// (115,0). The palettes go 115 pixels left of the window, the element palette level with
		// its top and the entity palette 240 pixels lower.
		if ( d.height >= 625 && d.width >= 800 )
		{
			xmlpro.setSize( 640, 625 );
			xmlpro.centerOnScreen();
		}
		else
		{
			xmlpro.setSize( 525, 480 );
			xmlpro.setLocation( 115, 0 );
		}
		Point p = xmlpro.getLocation();
		xmlpro.elemPalette.setLocation( p.x - 115, p.y );
		xmlpro.entityPalette.setLocation( p.x - 115, p.y + 240 );
		splash.hide();
		xmlpro.show();
		if ( xmlpro.viewElemPalette )
			xmlpro.elemPalette.show();
		if ( xmlpro.viewEntityPalette )
			xmlpro.entityPalette.show();
		xmlpro.requestFocus();
		if ( args.length > 0 )
		{
			// A command-line file is opened with currDirectory still null, so openFile splits it
			// at its last backslash.
			xmlpro.openFile( args[0] );
		}
	}

	void newFile()
	{
		if ( xmlDocument.document != null && xmlDocument.modified )
		{
			YesNoBox v = new YesNoBox( this, Strings.Alert, Strings.SaveCurrentFile );
			v.show();
			if ( v.result == Strings.Yes )
				saveFile();
		}
		InputBoxTwo dialog = new InputBoxTwo( this, Strings.NewDocument, Strings.RootElementName,
		  Strings.Encoding );
		// The encoding field starts as UTF-8, and a blank answer also falls back to UTF-8 below.
		dialog.input2.setText("UTF-8");
		dialog.show();
		// Cancel or an empty root name returns before setNoDocument, so the current document stays
		// open.
		if ( dialog.cancelled || dialog.result1 == null || dialog.result1.length() < 1 )
			return;
		else
		{
			setNoDocument();
			xmlDocument.document = new TXDocument();
			xmlDocument.document.setVersion( "1.0");
			if ( dialog.result2 == null || dialog.result2.length() < 1 )
				xmlDocument.document.setEncoding( "UTF-8" );
			else
				xmlDocument.document.setEncoding( dialog.result2 );
			Element root = xmlDocument.document.createElement( dialog.result1 );
			xmlDocument.document.appendChild( root );
			// parser is null after setNoDocument, so setLoadedDocument treats the new document as
			// having no DTD.
			setLoadedDocument();
			// setLoadedDocument clears modified, so it is set again here to make the unsaved new
			// document count as changed. The title is also set again, because setLoadedDocument
			// titled the window with the null fileName.
			xmlDocument.modified = true;
			setTitle( "XML <PRO>" );
		}
	}

	void openFile()
	{
		if ( xmlDocument.document != null && xmlDocument.modified )
		{
			YesNoBox v = new YesNoBox( this, Strings.Alert, Strings.SaveCurrentFile );
			v.show();
			if ( v.result == Strings.Yes )
				saveFile();
		}

		String fn;
		FileDialog f = new FileDialog( this, Strings.LoadDocument, FileDialog.LOAD );
		// "*.xml" is given as the dialog's starting file name; an accepted choice updates
		// currDirectory before the bare name is opened.
		f.setFile( "*.xml" );
		if ( currDirectory != null )
			f.setDirectory( currDirectory );
		f.show();
		fn = f.getFile();
		if ( fn != null )
		{
			currDirectory = f.getDirectory();
			openFile( fn );
		}
	}

	void openFile( String resPathName )
	{
		if ( resPathName == null ) return;
		String resName = resPathName;
		setNoDocument();
		if ( currDirectory == null )
		{
			// For "C:\docs\a.xml" this gives resName "a.xml" and currDirectory "C:\docs\"; with no
			// backslash, lastIndexOf returns -1, so resName is the whole string and currDirectory
			// is "".
			resName = resPathName.substring( resPathName.lastIndexOf( "\\" ) + 1, resPathName.length() );
			currDirectory = resPathName.substring( 0, resPathName.lastIndexOf( "\\" ) + 1 );
		}
		setTitle( Strings.Opening + " " + resName );
		// On failure the partly set state is cleared again.
		if ( !parse( currDirectory + resName, true, true, true ) )
		{
			setNoDocument();
			return;
		}
		// parse left the full path in fileName, so the bare name is stored back for saveFile and
		// the title.
		fileName = resName;
		setLoadedDocument();
	}

	boolean parse( String fn, boolean opt, boolean stream, boolean text )
	{
		String err = null;
		// The options go into the static fields of the last parse; only fileName is used here.
		this.stream = stream;
		this.fileName = fn;
		this.text = text;
		this.output = opt;
		// A new parser and error handler are made for every parse, so errors from an earlier
		// document cannot carry over.
		parser = new WelvaniaParser();
		errorHandler = new XMLError();
		parser.setErrorHandler( errorHandler );
		try
		{
			parser.parse( fileName );
			// The parsed document is kept only when parse returns normally.
			xmlDocument.document = (TXDocument)parser.getDocument();
		}
		catch ( IOException ex )
		{
			err = Strings.ErrorOpeningDocument + '\n' + ex.getMessage();
			new MultiMesgBox( theApp, Strings.ErrorOpeningDocument, err ).show();
			return false;
		}
		catch ( SAXException ex )
		{}
		// A SAXException is not reported at the catch; whether the parse failed is read from
		// errorHandler.getError().
		err = errorHandler.getError();
		// A parse with no error and no root element counts as an empty file and is rejected.
		if ( err == null && xmlDocument.document.getDocumentElement() == null ) // empty file
		{
			err = Strings.ErrorOpeningDocument + '\n' + Strings.DocumentIsEmpty;
			new MultiMesgBox( theApp, Strings.ErrorOpeningDocument, err ).show();
			return false;
		}
		if ( err != null ) // parse error
		{
			// The message is prefixed with the error line reported by the error handler.
			err = Strings.ErrorOpeningDocument + '\n' + errorHandler.getErrorLine() + err;
			new MultiMesgBox( theApp, Strings.ErrorOpeningDocument, err ).show();
			return false;
		}
		return true;
	}

	void paste()
	{
		if ( !treeSelected )
		{
			if ( lastText != null )
			{
				lastText.paste();
			}
			return;
		}
		// A tree paste needs both a clipboard and a selected target; the clipboard's element goes
		// into the selected element.
		if ( elemClipboard == null || elems.selectedElem == null )
			return;
		elemClipboard.pasteNodeInto( elems.selectedElem );
	}

	public int print( Graphics g, PageFormat pformat, int page ) throws PrinterException
	{
		// Any index at or past the number of pages returns NO_SUCH_PAGE, which ends the print job.
		if ( page >= pages.size() ) return Printable.NO_SUCH_PAGE;
		g.setFont( new Font( "Courier", Font.PLAIN, FONT_HEIGHT ) );
		// Measured once and reused on later pages and jobs.
		if ( fontHeightMetric == 0 )
		{
			FontMetrics fm = g.getFontMetrics();
			fontHeightMetric = fm.getHeight();
		}
		g.setColor( Color.black );
		Enumeration e = null;
		Vector v = (Vector)pages.elementAt( page );
		// Baselines start one line below the imageable top: with starty 72 and a metric of 12,
		// lines are drawn at 84, 96 and so on.
		int y = starty + fontHeightMetric;
		for ( e = v.elements(); e.hasMoreElements(); )
		{
			String s = (String)e.nextElement();
			g.drawString( s, startx, y );
			y += fontHeightMetric;
		}
		return Printable.PAGE_EXISTS;
	}

	void printFile()
	{
		if ( demoMode )
		{
			showDemoBox();
			return;
		}
		pages = new Vector();
		PrinterJob pjob = PrinterJob.getPrinterJob();
		// The default page's imageable origin becomes the left and top margin for print and
		// printLongString.
		PageFormat pf = pjob.defaultPage();
		startx = (int)pf.getImageableX();
		starty = (int)pf.getImageableY();
		StringWriter sw = new StringWriter();
		try
		{
			xmlDocument.document.printWithFormat( sw );
		}
		catch ( IOException ex )
		{}
		String s = sw.toString();
		// Pagination uses the imageable height and must finish before the job starts calling
		// print.
		printLongString( pf.getImageableHeight(), s );
		pjob.setPrintable( this );
		// Cancelling the print dialog prints nothing; failures during printing go to the stack
		// trace.
		if ( pjob.printDialog() )
		{
			try
			{
				pjob.print();
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}
		}
	}

	// splits the string to be printed into pages, each a vector of lines
	// page structure generated by linefeeds, not pagebreaks; clips at 0.8 page height, no matter what font
	// size
	void printLongString( double height, String source )
	{
		source = StringUtils.replaceStr( source, '\t', "    " );
		// The width 80 is passed to StringUtils.breakUp.
		source = StringUtils.breakUp( source, 80 );
		StringReader sr = new StringReader( source );
		LineNumberReader lnr = new LineNumberReader( sr );
		String line;
		Vector v = null;
		int y = starty + FONT_HEIGHT;
		try
		{
			v = new Vector();
			do
			{
				line = lnr.readLine();
				if ( line == null ) break;
				// A page ends once the next line would pass 0.8 of the height. With height 648 and
				// starty 72, the first page holds 43 lines; y restarts at 0 after a break, so
				// later pages hold 50.
				if ( y + FONT_HEIGHT > height * 0.8 )
				{
					y = 0;
					pages.addElement( v );
					v = new Vector();
				}
				y += FONT_HEIGHT;
				v.addElement( line );
			}
			while ( line != null );
		}
		catch ( EOFException ex )
		{
			pages.addElement( v );
		}
		catch ( Throwable ex )
		{
			ex.printStackTrace();
		}
		// The last, partly filled page is added after the loop.
		pages.addElement( v );
	}

	protected void processWindowEvent( WindowEvent e )
	{
		// Closing goes through exit(), which can keep the window open; super is skipped for this
		// event, so registered listeners are not told of it.
		if ( e.getID() == WindowEvent.WINDOW_CLOSING )
			exit();
		else
			super.processWindowEvent( e );
	}

	void saveAsFile()
	{
		FileOutputStream fout = null;
		OutputStreamWriter w;
		if ( demoMode )
		{
			showDemoBox();
			return;
		}
		if ( xmlDocument.document == null )
			return;
		// With a DTD and no successful validation the user must confirm; No aborts the save.
		if ( xmlDocument.hasDTD && !xmlDocument.validated )
		{
			YesNoBox v = new YesNoBox( this, Strings.Alert, Strings.DocumentNotValidated );
			v.show();
			if ( v.result == Strings.No )
				return;
		}
		FileDialog f = new FileDialog( theApp, Strings.SaveDocument, FileDialog.SAVE );
		f.setFile( "*.xml" );
		if ( currDirectory != null )
			f.setDirectory( currDirectory );
		f.show();
		String s = f.getFile();
		if ( s != null )
		{
			// The chosen directory becomes currDirectory before the write, so later opens and
			// saves start there even if the write fails.
			currDirectory = f.getDirectory();
			try
			{
				fout = new FileOutputStream( currDirectory + s );
				// OutputStreamWriter without a charset writes in the platform default charset,
				// whatever encoding the document declares.
				w = new OutputStreamWriter( fout );
				xmlDocument.document.printWithFormat( w );
				w.flush();
				w.close();
				fileName = s;

			}
			catch ( IOException ex )
			{
				// On a write error the stream is closed and an error box shown; the title and
				// modified flag keep their old values.
				try { if ( fout != null ) fout.close(); } catch ( IOException ex2 ) {}
				new MesgBox( theApp, Strings.ErrorWritingFile ).show();
				return;
			}

			fileName = s;
			setTitle( "XML <PRO> - " + fileName );
			xmlDocument.modified = false;
		}
	}

	void saveFile()
	{
		if ( demoMode )
		{
			showDemoBox();
			return;
		}
		if ( xmlDocument.document == null )
			return;
		// A document never saved has no file name and goes through Save As.
		if ( fileName == null )
		{
			saveAsFile();
			return;
		}
		if ( xmlDocument.hasDTD && !xmlDocument.validated )
		{
			YesNoBox v = new YesNoBox( this, Strings.Alert, Strings.DocumentNotValidated );
			v.show();
			if ( v.result == Strings.No )
				return;
		}
		FileOutputStream fout = null;
		OutputStreamWriter w;
		if ( fileName != null )
		{
			try
			{
				fout = new FileOutputStream( currDirectory + fileName );
				w = new OutputStreamWriter( fout );
				xmlDocument.document.printWithFormat( w );
				w.flush();
				w.close();
			}
			catch ( IOException ex )
			{
				try { if ( fout != null ) fout.close(); } catch ( IOException ex2 ) {}
				new MesgBox( theApp, Strings.ErrorWritingFile ).show();
				return;
			}
		}
		// modified is cleared only after a write that succeeded.
		xmlDocument.modified = false;
	}

	// maintain cache if this element is not defined in the dtd (and therefore not in the cache)
	void scanForElems( Node node )
	{
		if ( node == null )
			return;
		String docName = node.getNodeName();
		if ( docName == null ) return;
		// Requires elemVals and dtdElemVals to be allocated, as setLoadedDocument does before
		// calling this. With no DTD, <a x="1"><b y="2"/></a> records a:[x] and b:[y] in elemVals.
		if ( xmlDocument.hasDTD == false || !containsKey( xmlDocument.dtdElemVals, docName ) )
		{
			ElementVector attrs = (ElementVector)xmlDocument.elemVals.get( docName );
			if ( attrs == null )
			{
				attrs = new ElementVector();
				xmlDocument.elemVals.put( docName, attrs );
			}
			NamedNodeMap att_map = node.getAttributes();
			if ( att_map != null )
			{
				int nAtts = att_map.getLength();
				for ( int i = 0; i < nAtts; i++ )
				{
					Attr at = (Attr)att_map.item( i );
					attrs.add( at.getName() );
				}
			}
		}
		NodeList children = node.getChildNodes();
		int nKids = children.getLength();
		for ( int i = 0; i < nKids; i++ )
		{
			Node kid = children.item( i );
			if ( kid.getNodeType() != Node.ELEMENT_NODE )
				continue;
			// Only element children are visited, and the recursion goes as deep as the element
			// nesting.
			scanForElems( kid );
		}
	}

	void selectNodeInTree( Node docNode )
	{
		ElemNode n = null;
		Enumeration tree = ((ElemNode)elems.theTree.getModel().getRoot()).postorderEnumeration();
		while ( tree.hasMoreElements() )
		{
			n = (ElemNode)tree.nextElement();
			// Tree nodes are matched by identity with the DOM node; if none matches, the selection
			// is left as it was.
			if ( n.e == docNode )
			{
				elems.selectNode( n );
				break;
			}
		}
	}

	void setDefaultCursor()
	{
		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
	}

	void setLoadedDocument()
	{
		// The toolbar, split pane and palette contents are hidden while the caches and tree are
		// rebuilt, and shown again at the end.
		tb.hide();
		bottom.hide();
		elemPalette.getContentPane().hide();
		entityPalette.getContentPane().hide();
		xmlDocument.modified = false;
		// Fresh tables for each document, so nothing from the previous document's DTD or elements
		// remains.
		xmlDocument.entVals = new Hashtable();
		xmlDocument.elemVals = new Hashtable();
		xmlDocument.dtdElemVals = new Hashtable();
		xmlDocument.dtdCache = new Hashtable();
		// parser is null for documents built by newFile, so hasDTD is true only for a parsed
		// document whose parser saw element declarations.
		if ( parser == null )
			xmlDocument.hasDTD = false;
		else if ( parser.definedElementDecl == false )
			xmlDocument.hasDTD = false;
		else
		{
			xmlDocument.hasDTD = true;
			setValidateWidgets( true );
		}
		// The DTD cache must be filled before scanForElems, which checks dtdElemVals to skip
		// declared elements.
		buildCache( xmlDocument.document.getDTD() );
		scanForElems( xmlDocument.document.getDocumentElement() );
		elemPalette.elementsChanged();
		elems.addElements( xmlDocument.document );
		// After addElements the model root wraps the document, and its DOM node is opened in the
		// editor panel.
		ElemNode node = (ElemNode)elems.theTree.getModel().getRoot();
		elems.pan.editElement( node.e );
		elemPalette.updateElements();
		entityPalette.updateEntities();
		// Document widgets are enabled and undo is disabled, since a new document has no history.
		setMutableOn();
		setUndoWidgets( false );
		setTitle( "XML <PRO> - " + fileName );
		elemPalette.getContentPane().show();
		entityPalette.getContentPane().show();
		tb.show();
		bottom.show();
		// show() only marks the frame invalid. A layout queued by hide() may already have run
		// without the two when this runs off the event thread, as main's openFile does.
		validate();
		// Validation runs at once for a document with a DTD, and any error selects the offending
		// node in the new tree.
		if ( xmlDocument.hasDTD )
			validateDocument();
		setDefaultCursor();
	}

	void setMutableOff()
	{
		// Every slot must be non-null, so both builders must have run.
		for ( int i = 0; i < mutableOptions.length; i++ )
		{
			mutableOptions[i].setEnabled( false );
		}
	}

	void setMutableOn()
	{
		for ( int i = 0; i < mutableOptions.length; i++ )
		{
			mutableOptions[i].setEnabled( true );
		}
	}

	void setNoDocument()
	{
		// Every per-document field is reset. fileName becomes null, so the next save goes through
		// Save As, and the wait cursor set here stays on until setLoadedDocument restores the
		// default.
		xmlDocument.document = null;
		undoManager.cantUndoMod();
		treeSelected = false;
		elemClipboard = null;
		parser = null;
		xmlDocument.hasDTD = false;
		xmlDocument.modified = false;
		setWaitCursor();
		setValidateWidgets( false );
		setMutableOff();
		fileName = null;
		elems.deleteElements();
		elemPalette.clear();
		entityPalette.clear();
		data.setText( "" );
		data.repaint();
		attribs.clear();
		setMutableOff();
		elemPalette.clear();
		// The cache tables are dropped last, after the panels and palettes are cleared.
		xmlDocument.entVals = null;
		xmlDocument.elemVals = null;
		xmlDocument.dtdElemVals = null;
		xmlDocument.dtdCache = null;
		setTitle( "XML <PRO>" );
	}

	void setUndoWidgets( boolean on )
	{
		// Both slots are filled by the builders, so this must not run before buildToolBar and
		// buildMenuBar.
		undoItem[0].setEnabled( on );
		undoItem[1].setEnabled( on );
	}

	void setValidateWidgets( boolean on )
	{
		validateWidgets[0].setEnabled( on );
		validateWidgets[1].setEnabled( on );
		validateWidgets[2].setEnabled( on );
	}

	void setWaitCursor()
	{
		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
	}

	void showDemoBox()
	{
		new MesgBox( this, Strings.DemoVersion ).show();
	}

	void undo()
	{
		undoManager.undo();
	}

	/**
	 * This overload takes an Element; the no-argument validate() in setLoadedDocument is the AWT
	 * layout method.
	 */
	boolean validate( Element e )
	{
		try
		{
			// parser.validate returns the first invalid node, or null when the subtree is valid.
			Node invalidNode = parser.validate( e );
			if ( invalidNode != null && invalidNode.getNodeType() == Node.ATTRIBUTE_NODE )
			{
				// An invalid attribute is replaced by the element the parser reports, so the tree
				// search can find a node to select.
				invalidNode = parser.getErrorElement();
			}
			if ( invalidNode != null )
			{
				String warning = errorHandler.getWarning();
				// The handler's last warning is shown, or a generic message when it has none.
				if ( warning == null ) warning = Strings.InvalidNode;
				selectNodeInTree( invalidNode );
				new MultiMesgBox( theApp, Strings.ValidationError, warning ).show();
				return false;
			}
		}
		catch ( Exception ex )
		{
			// Exceptions are printed to standard output.
			System.out.println( ex );
		}
		return true;
	}

	boolean validateDocument()
	{
		// The wait cursor covers validation of the whole tree from the root element.
		setWaitCursor();
		boolean result = validate( xmlDocument.document.getDocumentElement() );
		setDefaultCursor();
		return result;
	}

	void viewAttributes( boolean on )
	{
		if ( !on )
			viewAttributesItem.setIcon( blank );
		else
			viewAttributesItem.setIcon( check );
		viewAttributes = on;
		// The structure change drops expansion state below the root, so the selected element's
		// path is expanded, selected and scrolled into view again; this needs selectedElem to be
		// set whenever the tree exists.
		if ( elems.theTree != null )
		{
			((DefaultTreeModel)elems.theTree.getModel()).nodeStructureChanged( (TreeNode)elems.theTree
			  .getModel().getRoot() );
			TreePath path = new TreePath( elems.selectedElem.getPath() );
			elems.theTree.expandPath( path );
			elems.theTree.setSelectionPath( path );
			elems.theTree.scrollPathToVisible( path );
		}
	}

	void viewElemPalette( boolean b )
	{
		if ( b == false )
			viewElementItem.setIcon( blank );
		else
			viewElementItem.setIcon( check );
		viewElemPalette = b;
		// The palette window is shown or hidden directly, whether or not a document is loaded.
		if ( !b )
		{
			elemPalette.hide();
		}
		else
			elemPalette.show();
	}

	void viewEntityPalette( boolean b )
	{
		if ( b == false )
			viewEntityItem.setIcon( blank );
		else
			viewEntityItem.setIcon( check );
		// Same steps as viewElemPalette, for the entity palette window.
		viewEntityPalette = b;
		if ( !b )
		{
			entityPalette.hide();
		}
		else
			entityPalette.show();
	}

	void viewText( boolean on )
	{
		if ( !on )
			viewTextItem.setIcon( blank );
		else
			viewTextItem.setIcon( check );
		viewText = on;
		// Same redisplay steps as viewAttributes, so showing or hiding PCDATA keeps the current
		// element in view.
		if ( elems.theTree != null )
		{
			((DefaultTreeModel)elems.theTree.getModel()).nodeStructureChanged( (TreeNode)elems.theTree
			  .getModel().getRoot() );
			TreePath path = new TreePath( elems.selectedElem.getPath() );
			elems.theTree.expandPath( path );
			elems.theTree.setSelectionPath( path );
			elems.theTree.scrollPathToVisible( path );
		}
	}


	/**
	 * Empty bodies satisfy the WindowListener interface.
	 */
	public void windowActivated( WindowEvent e )
	{}

	public void windowClosed( WindowEvent e )
	{}

	/**
	 * Exits without any save prompt.
	 */
	public void windowClosing( WindowEvent e )
	{
		setVisible( false );
		dispose();
		System.exit( 0 );
	}

	public void windowDeactivated( WindowEvent e )
	{}

	public void windowDeiconified( WindowEvent e )
	{}


	public void windowIconified( WindowEvent e )
	{}

	public void windowOpened( WindowEvent e )
	{}
	
	/**
	 * Toolbar button with a 1-pixel margin on every side, so icon-only buttons stay compact.
	 */
	static class JButtonSmall extends JButton
	{
		JButtonSmall( XMLPro owner, Icon img )
		{
			super( img );
			setMargin( new Insets( 1, 1, 1, 1 ) );
		}
	}

}

// vim:set ts=4 nowrap:
