import com.ibm.xml.parser.TXDocument;

import java.util.Hashtable;

class XMLDocument
{
	public TXDocument document;
	public boolean hasDTD = false;
	/**
	 * Left null when there are no entities. The tree popup and the entity palette test for null.
	 */
	public Hashtable entVals;   // entVals is a Hashtable of Entity Names and values
	public Hashtable elemVals;  // elemVals is a Hashtable of Element Names and attribute names and values
	public Hashtable dtdElemVals;  // dtdElemVals is a Hashtable of Element Names and attribute names and values
	public Hashtable dtdCache;
	public boolean validated=false;
	public boolean modified=false;
}
