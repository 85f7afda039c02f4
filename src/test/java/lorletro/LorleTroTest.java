/*
 * Exercises the LorleTro entry point in two ways: it captures standard output in-process to
 * compare the generated Ant build XML for a mixed classpath, and it runs a separate JVM to check
 * the exit code and error text when given one argument. The temporary folder supplies real files
 * and directories.
 */
package lorletro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LorleTroTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// a file, a directory, an empty and a missing entry; the target directory needs escaping
	@Test
	public void printsCopyTasksForExistingEntries() throws Exception {
		File file = tmp.newFile("a.jar");
		File dir = tmp.newFolder("classes");
		// The doubled separator adds an empty entry; it and the missing path must yield no copy
		// task.
		String classpath = file + File.pathSeparator + File.pathSeparator + new File(tmp.getRoot(), "missing")
				+ File.pathSeparator + dir;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Output is redirected only for the call and restored in finally so later tests print
		// normally.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			LorleTro.main(new String[] { classpath, "to&<\"dir\\sub" });
		} finally {
			System.setOut(stdout);
		}
		// Expected form: the backslash becomes a slash and &, < and " become XML entities.
		String toDir = "to&amp;&lt;&quot;dir/sub";
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<project name=\"LorleTro-temp\" default=\"default\" basedir=\".\">\n"
				+ "<target name=\"default\" description=\"Collect classpath files.\">\n"
				+ "<copy file=\"" + file + "\" todir=\"" + toDir + "\"/>\n"
				+ "<copy todir=\"" + toDir + "\">\n"
				+ "  <fileset dir=\"" + dir + "\"/>\n"
				+ "</copy>\n"
				+ "</target>\n"
				+ "</project>\n" + System.lineSeparator(), out.toString("UTF-8"));
	}

	// main calls System.exit, so it runs in a child java process
	@Test
	public void oneArgumentExitsWithError() throws Exception {
		// The child reuses this JVM's java binary and class path.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "lorletro.LorleTro", "only-one").start();
		String out = read(p.getInputStream());
		String err = read(p.getErrorStream());
		assertEquals(1, p.waitFor());
		assertEquals("", out);
		assertEquals("Error! Exactly 2 command line arguments expected: <classpath> <target dir>", err.trim());
	}

	private static String read(InputStream in) {
		// The \A delimiter makes the whole stream one token; an empty stream yields "".
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
}
