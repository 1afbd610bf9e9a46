/*
 * Checked exception with no fields; its type alone carries the signal.
 */
package net.sourceforge.braratia.server.galaxy;

class DoneProcessing extends Exception {
}
