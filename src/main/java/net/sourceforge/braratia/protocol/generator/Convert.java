/*
 * Copies each file named on the command line to name plus ".converted", adding a "C-1" line after
 * each Hashtable or Vector type line lacking one.
 */
package net.sourceforge.braratia.protocol.generator;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;

public class Convert {
	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length; i++) {
			fixFile(args[i]);
		}
	}

	public static void fixFile(String filename) throws Exception {
		BufferedReader in = new BufferedReader(new FileReader(filename));
		PrintStream out = new PrintStream(new FileOutputStream(filename
				+ ".converted"));
		String s;
		while ((s = in.readLine()) != null) {
			if (s.equals("java.util.Hashtable") || s.equals("java.util.Vector")) {
				out.println(s);
				String s1 = in.readLine();
				// For example, "java.util.Vector" followed by "3" becomes three lines: the type,
				// "C-1", then "3".
				if (!s1.startsWith("C") && !s1.startsWith("S"))
					out.println("C-1");
				out.println(s1);
			}
			else
				out.println(s);
		}
	}
}
