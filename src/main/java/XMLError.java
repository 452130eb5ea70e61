/*
 * Collects SAX parse problems, keeping only the most recent error and the most recent warning,
 * each with a line prefix; fatal and ordinary errors share the same slots.
 */
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

class XMLError implements ErrorHandler
 {
 	private String    lastError      = null;
 	private String    lastWarning    = null;
 	private String    lastErrorLine  = null;
 	private String    lastWarningLine = null;
 
 	public void error(SAXParseException spe)
 	{
 		setError(spe);
 	}
 
 	public void fatalError(SAXParseException spe)
 	{
 		setError(spe);
 	}
 
 	public String getError()
 	{
 		return(lastError);
 	}
 	
 	public String getErrorLine()
 	{
 		return(lastErrorLine);
 	}
 
 	public String getWarning()
 	{
		return(lastWarning);
 	}
 
 	public String getWarningLine()
 	{
		return(lastWarningLine);
 	}

	public void setError(SAXParseException spe)
 	{
 		lastErrorLine = Strings.Line+" "+spe.getLineNumber()+": ";
 		lastError = spe.toString();
 	}
 
 	public void setWarning(SAXParseException spe)
 	{
		lastWarningLine = Strings.Line+" "+spe.getLineNumber()+": ";
 		lastWarning = spe.toString();
 	}
 
 	public void warning(SAXParseException spe)
 	{
 		setWarning(spe);
 	}
}
