/*
 * Raised when sending a packet fails. It keeps the packet in thePacket and names its class in the
 * message, so the packet must not be null.
 */
package net.sourceforge.braratia.protocol;

public class ChaosIOException extends Exception {
    public ParentPacket thePacket;

    public ChaosIOException(ParentPacket thepacket) {
        super("There was an error sending a " + thepacket.getClass().getName() +
              " using the Chaos Network.");
        thePacket = thepacket;
    }
}
