/*
 * Lays out a tiny source tree in a temporary folder with the list files Makegen reads: SUBDIRS and
 * EXES at the top, JAVA.SOURCES and EXTRA.DIST in demo, and a definitions file passed with --conf.
 * It then runs Makegen and checks the text of the Makefile.defs, top Makefile and demo Makefile it
 * writes.
 */
package net.sourceforge.braratia.makegen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Makegen: Makefiles from SUBDIRS, JAVA.SOURCES and EXTRA.DIST. */
class ToolsMakegenTest {

    @Test
    void writesAMakefilePerDirectory(@TempDir Path dir) throws Exception {
        Path demo = Files.createDirectories(dir.resolve("demo"));
        Files.writeString(dir.resolve("SUBDIRS"), "demo\n");
        Files.writeString(demo.resolve("JAVA.SOURCES"), "Hello.java\n");
        Files.writeString(demo.resolve("EXTRA.DIST"), "readme.txt\n");
        Files.writeString(dir.resolve("EXES"), "demo.Hello\n");
        Path conf = Files.writeString(dir.resolve("my.defs"), "NAME=demo\nVERSION=1.0\n");

        // The constructor does all the work, taking command-line style arguments.
        new Makegen(new String[] { "--topdir", dir.toString(), "--conf", conf.toString() });

        String defs = Files.readString(dir.resolve("Makefile.defs"));
        // The --conf file's lines are copied into Makefile.defs.
        assertTrue(defs.contains("NAME=demo\n") && defs.contains("VERSION=1.0\n"), defs);
        String top = Files.readString(dir.resolve("Makefile"));
        assertTrue(top.contains("SUBDIRS = demo\n"), top);
        // Source paths begin with the top folder's own name, for example "top/demo/Hello.java" for
        // a top folder named top.
        assertTrue(top.contains("ALL_SOURCES= " + dir.getFileName() + "/demo/Hello.java"), top);
        // EXES is the top folder's, listed there alone
        assertTrue(top.contains("EXTRA_SOURCE_DIST=$(MAKEGENCONF) SUBDIRS EXES \n") && top.contains("EXES=demo/Hello \n"), top);
        String sub = Files.readString(demo.resolve("Makefile"));
        // Each subfolder Makefile includes the shared definitions one level up.
        assertTrue(sub.contains("include ../Makefile.defs\n"), sub);
        assertTrue(sub.contains("CLASSES = Hello.class\nSOURCES = Hello.java\n"), sub);
        assertTrue(sub.contains("EXTRA_DIST=readme.txt \nEXTRA_SOURCE_DIST=JAVA.SOURCES EXTRA.DIST\n"), sub);
        // Each class gets a rule depending on its source file.
        assertTrue(sub.contains("Hello.class : Hello.java\n"), sub);
    }
}
