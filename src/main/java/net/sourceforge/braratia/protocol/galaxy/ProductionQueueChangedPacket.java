/*
 * Update packet that describes a change to one city's production queue: a Vector of added items, a
 * Vector of removed items, and the city. writeObject sends the three as objects in the order
 * removed, city, added, and readObject reads them back in that same order.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ProductionQueueChangedPacket extends CivUpdatePacket {

    public Vector addedItems;
    public Vector removedItems;
    public City theCity;
    
    public ProductionQueueChangedPacket() { }

    public ControlRights reqRights() {
        // Same third-flag rights as ProductionCompleteAlert, since both concern city production.
        return new ControlRights(false, false, true, false);
    }

    public ProductionQueueChangedPacket(Vector added, Vector removed, City thecity) {
    	// Keeps references to the caller's Vectors rather than copies.
    	addedItems = added;
    	removedItems = removed;
    	theCity = thecity;
    }

    public void writeObject(ChaosStream out) throws IOException {
        // The order on the wire differs from the declaration order. Changing the order in only one
        // of writeObject and readObject corrupts every later read.
        out.writeObject(removedItems);
        out.writeObject(theCity);
        out.writeObject(addedItems);
    }

    public void readObject(ChaosStream in) throws IOException {
        removedItems = (Vector)in.readObject();
        theCity = (City)in.readObject();
        addedItems = (Vector)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductionQueueChangedPacket)) return false;

        ProductionQueueChangedPacket c = (ProductionQueueChangedPacket) o;
        
        // All three fields must be the identical objects.
        return ((removedItems == c.removedItems) &&
        		(theCity == c.theCity) &&
        		(addedItems == c.addedItems) &&
        		super.equals(o));
    }
}
