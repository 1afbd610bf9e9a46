package net.sourceforge.braratia.protocol.generator;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Generator {
	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			System.out
					.println("Usage: java net.sourceforge.braratia.protocol.generator.Generator < file list>");
			System.exit(1);
		}
		new Generator(args);
	}

	public Hashtable classDefs = new Hashtable();

	/**
	 * A class counts only if one line holds both "class " and " extends". "public class A extends
	 * B {" gives name A and parent B. A later class with the same name replaces the earlier entry.
	 */
	void parseFile(String filename) throws IOException {
		if (filename.indexOf("Generator.java") != -1)
			return;
		BufferedReader in = new BufferedReader(new FileReader(filename));
		int index1, index2;
		String s;
		while ((s = in.readLine()) != null)
			if ((index1 = s.indexOf("class ")) != -1
					&& (index2 = s.indexOf(" extends")) > 0) {
				ClassDef cd = new ClassDef();
				cd.filename = filename;
				cd.name = s.substring(index1 + 6, index2);
				String after = s.substring(index2 + 9);
				int end = after.indexOf(" ");
				// With no space after the parent name, a trailing "{" is dropped, so "B{" gives B.
				if (end == -1)
					end = after.endsWith("{") ? after.length() - 1 : after.length();
				cd.parent = after.substring(0, end);
				classDefs.put(cd.name, cd);
				System.out.println(cd.name + " extends " + cd.parent + "|");
			}
	}

	public Generator(String[] args) throws IOException {
		for (int i = 0; i < args.length; i++)
			parseFile(args[i]);
		// Now, remove the complex two-level inheritance...
		boolean cont = true;
		// Each pass moves every parent one step up and appends it to allParents, with no separator
		// and repeats allowed. If A extends B and B extends ChaosObject, A ends with parent
		// ChaosObject. The loop ends only when no parent is a parsed class, so inheritance must be
		// acyclic.
		while (cont) {
			cont = false;
			Enumeration e = classDefs.elements();
			while (e.hasMoreElements()) {
				ClassDef cd = (ClassDef) e.nextElement();
				cd.allParents += cd.parent;
				ClassDef parent = (ClassDef) classDefs.get(cd.parent);
				if (parent != null && parent.parent != null) {
					cont = true;
					cd.parent = parent.parent;
				}
			}
		}
		// Now, go through and figure out who is a descendant
		// of ChaosObject.
		Hashtable chaosChildren = new Hashtable();
		Enumeration e = classDefs.elements();
		while (e.hasMoreElements()) {
			ClassDef cd = (ClassDef) e.nextElement();
			// Substring tests on the collapsed root, with ChaosTreeItem checked first. Only
			// ChaosObject descendants are grouped by file for rewriting.
			if (cd.parent.indexOf("ChaosTreeItem") != -1)
				// End of the road
				cd.parent = null;
			else if (cd.parent.indexOf("ChaosObject") != -1) {
				System.out.println(cd.name + " is a descendant of ChaosObject");
				Vector v = (Vector) chaosChildren.get(cd.filename);
				if (v == null) {
					v = new Vector();
					chaosChildren.put(cd.filename, v);
				}
				v.add(cd.name);
			}
		}
		// Now, go through and DO stuff...
		e = chaosChildren.keys();
		while (e.hasMoreElements()) {
			String filename = (String) e.nextElement();
			new FileWorker(filename, (Vector) chaosChildren
					.get(filename));
		}
	}

	class FileWorker {
		/**
		 * The file is first copied to filename.old, then rewritten in place from that copy.
		 */
		FileWorker(String filename, Vector classes) throws IOException {
			System.out.println("Working on file " + filename);
			BufferedReader in = new BufferedReader(new FileReader(filename));
			PrintStream out = new PrintStream(new FileOutputStream(filename
					+ ".old"));
			String s;
			while ((s = in.readLine()) != null)
				out.println(s);
			in.close();
			out.close();
			in = new BufferedReader(new FileReader(filename + ".old"));
			out = new PrintStream(new FileOutputStream(filename));
			int index1, index2;
			String line;
			while ((line = in.readLine()) != null) {
				out.println(line);
				// Abstract and ParentSerializable classes are copied untouched.
				if ((index1 = line.indexOf("class ")) != -1
						&& (index2 = line.indexOf(" extends ")) != -1
						&& line.indexOf("abstract ") == -1
						&& line.indexOf("ParentSerializable") == -1) {
					// Passed all tests
					String className = line
							.substring(index1 + 6, index2);
					System.out.println("Found class " + className + "|");
					if (classes.contains(className)) {
						// A brace on a later line is copied first. workClass consumes the class
						// body from the same reader, so this loop resumes after the class.
						while (line.indexOf("{") == -1 && (line = in.readLine()) != null)
							out.println(line);
						workClass(in, out, className, classes);
					}
				}
			}
		}

		/**
		 * The caller has printed the declaration up to its opening brace. The body then starts at
		 * level 0, and its closing brace takes the level to -1.
		 */
		void workClass(BufferedReader in, PrintStream out, String className,
				Vector classes) throws IOException {
			System.out.println("Working on class " + className);
			ClassDef cd = (ClassDef) classDefs.get(className);
			String s, line2;
			int brakLev = 0;
			boolean inIgnored = false, inComments = false, closed = false;
			Hashtable data = new Hashtable(), objects = new Hashtable();
			String tmp;
			int index1, index2;
			while (brakLev >= 0 && (s = in.readLine()) != null) {
				line2 = null;
				if ((index1 = s.indexOf("/*")) != -1) {
					// A comment closed on its own line, or a "/*" inside a "//" comment, leaves none open.
					inComments = s.indexOf("*/", index1 + 2) == -1
							&& (s.indexOf("//") == -1 || s.indexOf("//") > index1);
					out.println(s);
					continue;
				}
				if ((index1 = s.indexOf("*/")) != -1) {
					inComments = false;
					out.println(s);
					continue;
				}
				if ((index1 = s.indexOf("//")) != -1)
					line2 = s.substring(0, index1);
				tmp = (line2 == null) ? s : line2;
				// Only the first brace of each kind on a line counts, so "{ }" on one line nets
				// zero.
				int openBrak = tmp.indexOf("{");
				int closeBrak = tmp.indexOf("}");
				// This runs before the current line's braces are counted, so the closing brace of
				// a dropped method is dropped as well; and only after a closing brace, so a header
				// whose brace comes on a later line stays dropped with its body.
				if (brakLev == 0 && closed)
					inIgnored = false;
				closed = closeBrak > -1;
				if ((index1 = s.indexOf("class ")) != -1
						&& (index2 = s.indexOf(" extends ")) != -1
						&& s.indexOf("abstract ") == -1) {
					String classname = s
							.substring(index1 + 6, index2);
					out.println(s);
					if (classes.contains(classname)) {
						// Nested classes recurse on the same reader with their own field tables.
						while (s.indexOf("{") == -1 && (s = in.readLine()) != null)
							out.println(s);
						workClass(in, out, classname, classes);
					}
					// Any other nested class's braces count like those of other lines.
					else
						brakLev += (openBrak > -1 ? 1 : 0) - (closeBrak > -1 ? 1 : 0);
					continue;
				}
				else {
					if (openBrak > -1)
						brakLev++;
					if (closeBrak >= 0)
						brakLev--;
					if (inComments || line2 != null)
						;
					else
						line2 = s;
					// Existing equals, and readObject/writeObject when they are generated, are
					// dropped so regeneration does not duplicate them, with or without a space
					// before their '('.
					if (brakLev <= 2
							&& ((cd.genReadWrite() && (s.replace(" (", "(")
									.indexOf("writeObject(ChaosStream ") != -1 || s.replace(" (", "(")
									.indexOf("readObject(ChaosStream ") != -1))
							|| (s.replace(" (", "(").indexOf("boolean equals(Object") != -1)))
						inIgnored = true;
					// That little one handles equals and stuff
					else if (closeBrak == -1 && brakLev == 0
							&& line2 != null && line2.length() > 5) {
						// Test for "=" sign
						if ((index1 = line2.indexOf("=")) != -1)
							line2 = line2.substring(0, index1);
						// Only class-level lines without "}" are parsed as fields. ';' is not a
						// delimiter and is stripped from names below. "int x, y;" records both x
						// and y as Int.
						StringTokenizer st = new StringTokenizer(line2,
								" ,\f\r\n\t"); // no ';'
						// A line without ';', or with '(' before any '=' (a method header or its
						// parameters, a class whose brace is on a later line, the end of an
						// expression), declares no field.
						boolean isTransient = tmp.indexOf(";") == -1 || line2.indexOf("(") != -1;
						String type = null, name = null;
						// A static, transient or final modifier skips the rest of the line: readObject
						// could not assign a final field.
						while (!isTransient && st.hasMoreTokens()) {
							String s1 = st.nextToken();
							if (s1.equals("public") || s1.equals("private")
									|| s1.equals("protected"))
								;
							else if (s1.equals("transient")
									|| s1.equals("static") || s1.equals("final"))
								isTransient = true;
							else if (type == null)
								type = s1;
							else if (isTransient)
								break;
							else {
								name = s1;
								if (name.charAt(name.length() - 1) == ';')
									name = name.substring(0, name.length() - 1);
								// C-style brackets move to the type: "int a[]" becomes a of type
								// int[], which is then written as an object.
								while (name.length() > 2
										&& name.charAt(name.length() - 2) == '[') {
									System.err.print("Changed " + name + " to ");
									name = name.substring(0, name.length() - 2);
									System.err.println(name);
									type += "[]";
								}
								if (name.length() == 0)
									continue;
								System.err.println(name + " is of type " + type);
								// These primitives map to ChaosStream put/get suffixes. Everything
								// else, including double and arrays, goes through writeObject.
								if (type.equals("int"))
									data.put(name, INT);
								else if (type.equals("short"))
									data.put(name, SHORT);
								else if (type.equals("long"))
									data.put(name, LONG);
								else if (type.equals("float"))
									data.put(name, FLOAT);
								else if (type.equals("char"))
									data.put(name, CHAR);
								else if (type.equals("boolean"))
									data.put(name, BOOL);
								else if (type.equals("byte"))
									data.put(name, BYTE);
								else
									objects.put(name, type);
							}
						}
					}
					// The class's closing brace: methods are inserted before it is printed.
					if (brakLev < 0) // The end result
					{
						// Extra functions go here
						if (cd.genReadWrite()) {
							out
									.println("public void writeObject(ChaosStream out) throws java.io.IOException {");
							// Hashtable order, not declaration order. Read and write walk the same
							// unchanged tables, so their orders match, with primitives before
							// objects.
							Enumeration e = data.keys();
							while (e.hasMoreElements()) {
								String name = (String) e.nextElement();
								String type = (String) data.get(name);
								out.println("out.put" + type + "(" + name
										+ ");");
							}
							e = objects.keys();
							while (e.hasMoreElements()) {
								String name = (String) e.nextElement();
								out.println("out.writeObject(" + name + ");");
							}
							out.println("}");
							out
									.println("public void readObject(ChaosStream in) throws java.io.IOException {");
							out.println("String s;");
							out.println("int i;Object tmpArray[];");
							e = data.keys();
							while (e.hasMoreElements()) {
								String name = (String) e.nextElement();
								String type = (String) data.get(name);
								out.println(name + "=in.get" + type + "();");
							}
							e = objects.keys();
							while (e.hasMoreElements()) {
								String name = (String) e.nextElement();
								String type = (String) objects.get(name);
								// Arrays other than short[] arrive as Object[] and are copied with
								// a cast per element. For Planet[] p this gives p=new
								// Planet[tmpArray.length].
								if (type.indexOf("[]") != -1
										&& !type.equals("short[]")) {
									out
											.println("tmpArray=(Object[])in.readObject();");
									out.println(name + "=new "
											+ type.substring(0, type.length() - 2)
											+ "[tmpArray.length];");
									out.println("for(i=0;i<tmpArray.length;i++)");
									out.println(name
											+ "[i]=("
											+ type.substring(0, type.length() - 2)
											+ ")tmpArray[i];");
								}
								else {
									out.println(name + "=(" + type
											+ ")in.readObject();");
								}
							}
							out.println("}");
						}
						// equals function
						if (!cd.immutable()) {
							out.println("public boolean equals(Object o) {");
							out.println("if(o==this) return true;");
							out.println("if(!(o instanceof " + className + "))");
							out.println("return false;");
							out.println(className + " c=(" + className + ")o;");
							out.print("return (");
							Enumeration e = data.keys();
							while (e.hasMoreElements()) {
								String s1 = (String) e.nextElement();
								out.println(s1 + "==c." + s1 + "&&");
							}
							e = objects.keys();
							while (e.hasMoreElements()) {
								String s1 = (String) e.nextElement();
								out.println(s1 + "==c." + s1 + "&&");
							}
							out.println("super.equals(o));\n}");
						}
						else
							out
									.println("public boolean equals(Object o) {\nreturn this==o;\n}");
					}
				}
				if (!inIgnored)
					out.println(s);
			}
		}

		/**
		 * Suffixes appended to put and get on ChaosStream.
		 */
		private static final String INT = "Int";
		private static final String SHORT = "Short";
		private static final String LONG = "Long";
		private static final String FLOAT = "Float";
		private static final String CHAR = "Char";
		private static final String BOOL = "Boolean";
		private static final String BYTE = "Byte";
	}
}
