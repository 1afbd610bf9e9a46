/*
 * Packet that carries a Vector of update data to destination 1 and serializes that Vector as a
 * single object.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.util.Vector;

public class UpdateStuffPacket extends ParentPacket {

    /**
     * Even the no-argument constructor sets a route here, so a fresh instance reports getDest 1,
     * not -1.
     */
    public UpdateStuffPacket(){
	super(new Route(1));
    }

    public Vector updateData=new Vector();
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(updateData);

    }
    public void readObject(ChaosStream in) throws IOException {
        updateData=(Vector)(in.readObject());

    }
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof UpdateStuffPacket))
	    return false;
	 UpdateStuffPacket c= (UpdateStuffPacket)o;
	 return updateData == c.updateData &&
	      super.equals(o);
    }

}
