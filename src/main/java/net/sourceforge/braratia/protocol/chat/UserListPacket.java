/*
 * Server reply carrying a Vector of users along a caller-supplied Route, serialized as a single
 * object.
 */
package net.sourceforge.braratia.protocol.chat;

import java.io.IOException;
import java.util.Objects;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;

/** 
 * <code>UserListPacket</code> is a message sent from the server to
 * the client when the client requests a list of online users.
 */
public class UserListPacket extends ParentPacket {
  
    public Vector users;
      
    public UserListPacket(){
    }
    
    public UserListPacket(Route theroute,
			  Vector users) {
	super(theroute);
	this.users = users;
    }
    
    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(users);

    }
    /**
     * Casts whatever is read to Vector; a null in the stream leaves users null, which equals still
     * handles.
     */
    public void readObject(ChaosStream in) throws IOException {
        users=(Vector) in.readObject();

    }
    
    /**
     * Uses Objects.equals, so two different Vector instances with equal elements in the same order
     * match.
     */
    public boolean equals(Object o) {
         if (o == this)
	     return true;
 	if (!(o instanceof UserListPacket))
	    return false;
	 UserListPacket c= (UserListPacket)o;
	 return Objects.equals(users, c.users) &&
	      super.equals(o);
    }

}
