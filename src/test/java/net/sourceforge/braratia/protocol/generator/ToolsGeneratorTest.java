/*
 * Runs the Generator and Convert command-line tools on files in a JUnit temporary folder and
 * checks their output text. The generator test writes a parent class and a child full of awkward
 * layout, checks the writeObject, read and equals bodies it inserts and the .old backup, then
 * reruns from the backups with a char field and compiles the result. The Convert test writes data
 * in the current ChaosStream format, strips the reference lines to make the old format, and
 * expects Convert to give back the exact current text.
 */
package net.sourceforge.braratia.protocol.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.sourceforge.braratia.protocol.ChaosStream;

/** Generator and Convert, on files in a temporary folder. */
class ToolsGeneratorTest {

    @Test
    void generatorAddsReadWriteAndEqualsToTheClassesGiven(@TempDir Path dir) throws Exception {
        // The parent's declaration ends with its own parent's name, brace on the next line.
        Path alert = Files.writeString(dir.resolve("Alert.java"), "package net.sourceforge.braratia.protocol;\n"
                + "import net.sourceforge.braratia.ChaosObject;\npublic abstract class Alert extends ChaosObject\n{\n}\n");
        // Braces on later lines, comments, a final field, nested classes, method headers and an equals
        Path funds = Files.writeString(dir.resolve("LowFunds.java"), "package net.sourceforge.braratia.protocol;\n"
                + "public class LowFunds extends Alert\n{\n    /* left */\n    public int value;\n    public final int limit = 3;\n"
                + "    class Tick extends java.util.TimerTask {\n        public void run() {}\n    }\n"
                + "    /**\n     * see http://example.org\n     */\n    public void tell(String w)\n        throws Exception\n"
                + "    {\n        who = w;\n    }\n    static Object at = new\n        java.awt.Point(1, 2);\n"
                + "    //****who****\n    public String who;\n    static class Later extends LowFunds\n    {\n        int n;\n    }\n"
                + "    public boolean equals (Object o)\n    {\n        return false;\n    }\n}\n");

        Generator.main(new String[] { alert.toString(), funds.toString() });

        String out = Files.readString(funds);
        assertTrue(Files.exists(dir.resolve("LowFunds.java.old")));
        // Only value and who, in declaration order, fill LowFunds' writeObject: the final limit,
        // the static at and the nested classes' fields are not in this body.
        assertTrue(out.contains("public void writeObject(ChaosStream out) throws java.io.IOException {\n"
                + "out.putInt(value);\nout.writeObject(who);\n}\n"), out);
        // The nested static class Later, which extends LowFunds, gets its own body, ending with
        // its int field n.
        assertTrue(out.contains("out.putInt(n);\n}\n"), out);
        assertTrue(out.contains("value=in.getInt();\nwho=(String)in.readObject();\n}\n"), out);
        // The generated equals compares each field with ==, so who, a String, is compared by
        // reference, and ends by calling the superclass equals.
        assertTrue(out.contains("LowFunds c=(LowFunds)o;\nreturn (value==c.value&&\nwho==c.who&&\nsuper.equals(o));\n}\n}\n"), out);
        // a char field too: what the generator writes compiles against ChaosStream
        Files.writeString(funds, Files.readString(dir.resolve("LowFunds.java.old")).replace("int value;", "char value;"));
        // Restoring both files from their .old backups means the second run works on the
        // hand-written sources, not on already generated ones.
        Files.writeString(alert, Files.readString(dir.resolve("Alert.java.old")));
        Generator.main(new String[] { alert.toString(), funds.toString() });
        // A result of 0 from the system compiler shows the char read and write calls the generator
        // wrote exist on ChaosStream; the test's own class path supplies ChaosObject and
        // ChaosStream.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(),
                "-cp", System.getProperty("java.class.path"), alert.toString(), funds.toString()));
    }

    @Test
    void convertPutsBackTheReferenceLineAfterEachHashtableAndVector(@TempDir Path dir) throws Exception {
        Hashtable table = new Hashtable();
        table.put("a", "b");
        Vector data = new Vector();
        data.add(table);
        data.add("x");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ChaosStream(bytes, false).writeObject(data);
        // This current-format text is both the source of the old format and the output Convert
        // must reproduce.
        String now = bytes.toString(StandardCharsets.UTF_8);
        // The old format had no reference line after a Hashtable or Vector.
        String old = now.replace("java.util.Hashtable\nC-1\n", "java.util.Hashtable\n")
                .replace("java.util.Vector\nC-1\n", "java.util.Vector\n");
        // Guards the stripping: if the replace found nothing, the old text would not start with
        // the Vector header, its count of 2 and the Hashtable header followed directly by MORE.
        assertTrue(old.startsWith("java.util.Vector\n2\njava.util.Hashtable\nMORE\n"), old);
        Path file = Files.writeString(dir.resolve("old.dat"), old);

        Convert.main(new String[] { file.toString() });

        // Convert writes beside its input, with .converted appended to the name.
        assertEquals(now, Files.readString(dir.resolve("old.dat.converted")));
    }
}
