/*
 * Holds process-wide debug switches and an optional extra output stream. Loading the class reads
 * the shared config and, if "debugfile" names a file that can be opened, sends standard error
 * there. debugMsg prints only while debugging is on, and once an extra output is set it also
 * writes a trace of the caller.
 */
package net.sourceforge.braratia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Debugging class
 */
public class Debug {
    /** Print debugging messages? */
    private static boolean toDebug;

    private static PrintStream out = null;

    public static boolean networkVerbose;

    static {
        ChaosObject.loadProps();
        String s;
        if ((s = ChaosObject.theProps.getProperty("debugfile")) != null) {
            try {
                // A name that can't be opened throws and is ignored, so standard error stays as it
                // was.
                setDebugOut(new FileOutputStream(s));
            } catch (IOException ioe) { }
        }
        toDebug = false;
        networkVerbose = false;
    }

    public static void setDebugOut(OutputStream o) {
        // Standard error is replaced too, so debugMsg's println and its trace both end up in this
        // stream.
        out = new PrintStream(o);
        System.setErr(out);
    }

    public static void setDebug(boolean newDebug) { toDebug = newDebug; }

    public static boolean getDebug() { return toDebug; }

    /**
     * Print a debugging message if we're debugging.
     */
    public static void debugMsg(String theMsg) {
        if (!toDebug) return;
        // one lock around the output keeps lines from different threads separated
        synchronized (System.err) {
            System.err.println(theMsg);
        }
        if (out != null) {
            // fillInStackTrace records the stack at this point, so the printed trace shows the
            // calls that reached debugMsg.
            DebugHelper e = new DebugHelper();
            e.fillInStackTrace();
            e.printStackTrace(out);
        }
    }

    public static void networkDebugMsg(String theMsg) {
        // With network verbosity off the message prints whether or not debugging is on; with it
        // on, debugMsg's check applies.
        if (networkVerbose) {
            debugMsg(theMsg);
        } else {
            System.err.println(theMsg);
        }
    }

    /**
     * Print a stack trace if we're debugging.
     */
    private static void stackTrace() {
        if (!toDebug) return;

        try {
            throwException();
        } catch (DebugHelper e) {
            e.printStackTrace();
        }
    }

	private static void throwException() throws DebugHelper {
		throw new DebugHelper();
	}

	/**
	 * A tool used for debugging.
	 */
	static class DebugHelper extends Exception {
	    public DebugHelper() { super(""); }
	}
}
