package lorletro;

import java.io.File;

/*
 * Issue an XML file for the given ANT task that will collect all elements included in the input CLASSPATH
 * to a given target directory.
 */

public class LorleTro {
	
	/*
	 * Command Line interface: arguments expected (in this specific order):
	 * 		<classpath> <target directory>
	 * where: 
	 *		<classpath>: the input CLASSPATH string separated by the Java platform dependent path delimiter character
	 *					 (';' for Windows/DOS, ':' for Unix/Linux)
	 *		<target directory>: the target directory (string) where the ANT task should copy the required files 
	 * The target directory is not created by this utility. 
	 * The task will generate and XML compatible with ANT. The XML will be issued through the standard out.
	 */
	public static void main(String[] args) {
	    
	    if (args.length != 2) {
	    	System.err.println("Error! Exactly 2 command line arguments expected: <classpath> <target dir>");
	    	System.exit(1);
	    }
	    
	    // split() takes a regex; ':' and ';' match themselves. Empty entries become empty paths
	    // and are skipped below.
	    String[] classpath = args[0].split(System.getProperty("path.separator")); // split the input classpath string according to the underlying path delimiter
	    String toDir = escapeXml(args[1]); 
	    String xml =
	    		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	    				"<project name=\"LorleTro-temp\" default=\"default\" basedir=\".\">\n";
	    xml += "<target name=\"default\" description=\"Collect classpath files.\">\n";
	    for(String path: classpath) {
	    	
	    	try {
		    	File file = new File(path);
		    	// Entries that are neither an existing file nor a directory produce no copy
		    	// element.
		    	if (file.isFile()) { // each file taken as it is
		    		xml += "<copy file=\"" + escapeXml(file.toString()) + "\" todir=\"" + toDir + "\"/>\n"; 
		    	} else if (file.isDirectory()) { // each directory copyied according to the copy definition below
		    		xml += "<copy todir=\"" + toDir + "\">\n"
		    				+ "  <fileset dir=\"" + escapeXml(file.toString()) + "\"/>\n"
		    				+ "</copy>\n";
		    	}
	    	} catch (Exception e) {
	    		// The stack trace goes to standard error, so the XML on standard out stays
	    		// parseable.
	    		e.printStackTrace(); // skip for a given entry
	    	}
	    }	    
	 	xml += "</target>\n" +
	 			"</project>\n";
	 	
	 	// This runs on the whole document, so every backslash becomes a forward slash, including
	 	// those in the target directory and in escaped paths.
	 	xml = xml.replace("\\", "/"); // convert backslashes to forward slashes
	 	
	 	System.out.println(xml);
	}
	
	// escape characters that are not allowed inside an XML attribute value
	private static String escapeXml(String value) {
		// The ampersand must be replaced first, or the "&" inside "&lt;", "&gt;" and "&quot;"
		// would be escaped again, giving "&amp;lt;".
		return value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
	
}
