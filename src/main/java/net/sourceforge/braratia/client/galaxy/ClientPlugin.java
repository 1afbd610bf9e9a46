package net.sourceforge.braratia.client.galaxy;

import net.sourceforge.braratia.protocol.ParentPacket;

/**
 * Plugin interface for the galaxy client.
 * <P>
 * The client hands each server packet it does not handle itself to its plugins, in list order.
 */
public interface ClientPlugin {

    /**
     * Called with a server packet the client does not handle itself.
     * @return true if the packet was consumed; later plugins then don't see it
     */
    public boolean receivePacket(ParentPacket thePacket);

}
