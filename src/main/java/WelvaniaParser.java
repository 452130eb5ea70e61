import com.ibm.xml.parsers.TXRevalidatingDOMParser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * this subclass of TXRevalidatingDOMParser discards whitespace-only
 * text in the parse tree, records whether the DTD declares any elements,
 * and routes parser errors to the cached error handler.
 */
public class WelvaniaParser extends TXRevalidatingDOMParser
{
	// has an elementdecl() callback fired yet
	public boolean definedElementDecl=false;
	
	ErrorHandler cachedErrorHandler;

	// override so we can toss whitespace-only text
	public void characters(int stringPoolIndex, boolean isCDATA)
		throws Exception
	{
		// CDATA is passed on untouched, even when it is only whitespace.
		if (isCDATA)
		{
			super.characters(stringPoolIndex, isCDATA);
			return;
		}
		
		String elemText = getParserState().getStringPool().toString(stringPoolIndex);

		if (!elemText.trim().equals(""))
			super.characters(stringPoolIndex, isCDATA);
	}
	
	// override so we can see if there are any declared elements in the DTD
	// specifially, is the DTD non-blank?
	public void elementDecl(int stringPoolIndex)
		throws Exception
	{
		// Stays true once set, since nothing here resets it.
		definedElementDecl = true;
		super.elementDecl(stringPoolIndex);
	}

	protected void handleError(String errorCode, String message)
		throws Exception
	{
		SAXParseException spe =
			new SAXParseException(message, getLocator());
		
		// With no handler set, fatal errors are thrown and all others are dropped.
		if (cachedErrorHandler == null)
		{
			if (isFatal(errorCode))
				throw spe;
			else
				return;
		}
	  
		// Codes beginning V_ or W_ are reported as warnings, whether or not isFatal holds for
		// them.
		if (errorCode.startsWith("V_") || errorCode.startsWith("W_"))
			cachedErrorHandler.warning(spe);
		else
			if (isFatal(errorCode))
				cachedErrorHandler.fatalError(spe);
			else
				cachedErrorHandler.error(spe);
	}
	// override so we won't get ignorable whitespace
	public void ignorableWhitespace(int stringPoolIndex, boolean isIgnoreable)
		throws Exception
	{
		if (isIgnoreable)
			return;

		String elemText = getParserState().getStringPool().toString(stringPoolIndex);

		if (!elemText.trim().equals(""))
			super.ignorableWhitespace(stringPoolIndex, isIgnoreable);
	}
	
	public void setErrorHandler(ErrorHandler eh)
	{
		// Kept here because handleError routes through this copy.
		cachedErrorHandler = eh;
		super.setErrorHandler(eh);
	}
}
