package net.sourceforge.braratia.protocol;

import java.io.IOException;

/** 
 * <code>ParentSerializable</code> is an interface that allows
 * inheritance with serializable objects
 */
public interface ParentSerializable{
    /**
     * Writes the fields kept in ParentPacket; reading must follow the same order.
     */
    public void parentWriteObject(ChaosStream out) throws IOException;
    public void parentReadObject(ChaosStream in) throws IOException;
}
