package net.sourceforge.braratia.server.chat;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Objects;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ClientConnectorData;

/** a class for saving the information on a channel
 *
 */
class ChanInfo extends ChaosObject {
    public ChanInfo() {
        super();
    }
    /** the name of the channel */
	String chanName;
	/** the list of users in the channel
	 * map of (String)username->(ClientConnectorData)userlocation
	 */
	Hashtable users;
	/** the password for the channel
	 * the main channel as the path #Main
	 * will automatically have the password "";
	 */
	String password;
	
	/**
	 * @param name the name of the channel
	 * @param password the password of the channel
	 */
	public ChanInfo(String name,String password) {
		this.chanName=name;
		this.users=new Hashtable();
		this.password = password;
	}
	/** add a user to the channel
	 * @param newUser the users nickname
	 * @param user the clientconnecterdata containing the users contact info
	 */
	public void addUser(String newUser, ClientConnectorData user) {
		users.put(newUser,user);
	}
	/** remove a user from the channel 
	 * 
	 * @param user the users nickname
	 */
	public void removeUser(String user) {
		users.remove(user);
	}
	/**
	 * sends the info about the channel 
	 * <p>the following are
	 * transfered in this order
	 * <ul>
	 * <li>the password
	 * <li>the chanels name
	 * <li>then the Hastable is send directly
	 * </ul>
	 */
	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(password);
		out.writeObject(chanName);
		out.writeObject(users);
	}
	public void readObject(ChaosStream in) throws IOException {
		password = (String) in.readObject();
		chanName = (String) in.readObject();
		users = (Hashtable) in.readObject();
	}

    public boolean equals(Object o) {
        if( o==this )
            return true;
        if( !( o instanceof ChanInfo) )
            return false;
        ChanInfo c = (ChanInfo) o;
        return (Objects.equals(password, c.password) &&  Objects.equals(chanName, c.chanName) && Objects.equals(users, c.users)) && super.equals(o);
    }


}
