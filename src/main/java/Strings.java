// Strings shown in the user interface

class Strings {

    /**
     * Every field here is public static but not final, so any class can reassign one at run time
     * and all later readers see the new text.
     */
    public static String ThirtyDayEval = "30 Day Evaluation";
    public static String DemoVersion = "This function not available in demo version";

    public static String JavaVersionError = "XMLPro requires Java 1.2 or later";
    public static String ErrorLoadingHelp = "Error Loading Help";

    public static String NoDTDAssociatedWithDocument = "No DTD Associated With Document";
    public static String DocumentHasNoDTD = "Document Has No DTD";
    public static String InvalidAt = "Invalid At";
    public static String InvalidNode = "Invalid Node";
    public static String DocumentIsEmpty = "Document Is Empty";

    public static String ElementNames = "Element Names";

    public static String Text = "Text Nodes";
    public static String Line = "Line";
    public static String AttributeNames = "Attribute Names";
    public static String AttributeValues = "Attribute Values";

    public static String All = "All";
    public static String Encoding = "Encoding";
    public static String NewDocument = "New Document";
    /**
     * Register shows this both when saving registration details fails and when the first-use time
     * file cannot be written.
     */
    public static String ErrorWritingRegInfo = "Error Writing Registration Information";

    /**
     * Differs from NoDTDAssociatedWithDocument only in letter case, so equals treats the two as
     * distinct strings.
     */
    public static String NoDTDAssociated = "No DTD associated with document";
    public static String DocumentNotSaved = "Document not saved, exit anyway?";

    public static String Opening = "Opening";
    public static String DocumentNotValidated = "Document Not Validated. Save Anyway?";
    public static String ErrorWritingFile = "Error writing File";

    public static String ErrorOpeningDocument = "Error Opening Document:";
    public static String XMLOutput = "XML Output";

    public static String NotFound = "Not Found";

    public static String MoreInElement = "More in Element Palette...";
    public static String MoreInEntity = "More in Entity Palette...";
    public static String AddElement = "Add Element";
    /**
     * PopupSelected compares the popup action command with AddPCDATA, AddCDATA and AddComment by
     * exact equality to choose the DOM node type to insert, so editing this text changes which
     * command matches.
     */
    public static String AddPCDATA = "Add PCDATA";
    public static String AddCDATA = "Add CDATA";
    public static String AddComment = "Add Comment";
    public static String AddEntity = "Add Entity";
        
    /**
     * Matched in PopupSelected; these two only expand or collapse the tree and leave the
     * document's modified and validated flags untouched.
     */
    public static String ExpandBeneath = "Expand Beneath";
    public static String CollapseBeneath = "Collapse Beneath";

    public static String CannotDeleteRoot = "Cannot delete root element type";
    public static String ThisWillDeleteAllElements = "This will delete all elements of this type in the document. Are you sure?";
    public static String CannotDeleteElements = "Cannot delete elements in DTD";
    public static String ThisWillDeleteAllAttributes = "This will delete all attributes(with values) of this type. Are you sure?";
    public static String CannotDeleteAttributes = "Cannot delete attributes in DTD";
    public static String AttributesForThis = "Attributes for this element specified in DTD";
    public static String BrowseForDTD = "Browse For DTD";

    public static String CantDrop = "Can only drop onto elements";

    public static String Name = "Name";

    public static String Yes = "Yes";
    public static String No = "No";

    public static String File = "File";

    public static String New = "New";
    public static String Open = "Open";
    public static String Save = "Save";
    public static String SaveAs = "Save As";
    public static String Print = "Print";
    public static String Close = "Close";
    public static String Exit = "Exit";
    
    public static String Undo = "Undo";
    
    public static String Edit = "Edit";
    public static String Cut = "Cut";
    public static String Copy = "Copy";
    public static String Paste = "Paste";
    public static String Find = "Find";
    
    public static String Tools = "Tools";

    public static String ElementWizard = "Element Wizard";
    public static String AttributeWizard = "Attribute Wizard";
    /**
     * MoveElementUp, MoveElementDown and DeleteElement are matched in PopupSelected, which also
     * marks the document modified and not validated after each.
     */
    public static String MoveElementUp = "Move Element Up";
    public static String MoveElementDown = "Move Element Down";
    public static String DeleteElement = "Delete Element";
    public static String Validate = "Validate";
    public static String AssociateDTD = "Associate DTD";
    public static String ChangeEncoding = "Change XML Encoding";

    public static String ViewXML = "View XML";
    public static String ViewDTD = "View DTD";
    
    public static String Attributes = "Attributes";
    
    public static String Options = "Options";
    public static String ViewPCDATAText = "View PCDATA Text in Tree";
    public static String ViewAttributesTree = "View Attributes in Tree";

    public static String ShowElementPalette = "Show Element Palette";
    public static String ShowEntityPalette = "Show Entity Palette";
    public static String AvailableElementsConstrained = "Available Elements Constrained by DTD";

    public static String Help = "Help";
    public static String XMLProHelp = "XML Pro Help";
    public static String About = "About";
    public static String Version = "Version";
    public static String Company = "Company";
    public static String Legal = "Legal";

    public static String Entities = "Entities";
    public static String Elements = "Elements";
    public static String Insert = "Insert";

    public static String RootElementName = "Root Element Name";
    
    /**
     * Label of the OK button in MesgBox, MultiMesgBox and TextDialog. Because a JButton's action
     * command defaults to its label, MesgBox.result and MultiMesgBox.result receive this exact
     * text.
     */
    public static String OK = "OK";
    public static String Cancel = "Cancel";

    public static String LoadDocument = "Load Document";
    public static String FileName = "File Name";
    public static String FilesOfType = "Files of Type";
    public static String SaveDocument = "Save Document";
    public static String SaveAsType = "Save as Type";
    public static String TextToFind = "Text to Find";
    public static String FindNext = "Find Next";
    public static String DTDSettings = "DTD Settings";
    public static String Browse = "Browse";
    public static String Remove = "Remove";
    public static String Add = "Add";

    public static String NewElementName = "New Element Name";
    /**
     * Unlike NewElementName, this value includes a trailing colon and space.
     */
    public static String NewAttributeName = "New Attribute Name: ";

    /**
     * Used as the title of every MesgBox.
     */
    public static String Attention = "Attention";
    public static String ValidationSuccessful = "Validation Successful";
    public static String ValidationError = "Validation Error";
    public static String Expected = "Expected";
    public static String InLine = "In Line";
    public static String Alert = "Alert";

    public static String SaveCurrentFile = "Save current file?";
    public static String DocumentMustBeSaved = "Document must be saved and reloaded for change to take effect.";
}
