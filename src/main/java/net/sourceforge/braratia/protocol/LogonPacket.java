/*
 * First packet a joining node sends. It carries a proposed ConnectorData, a password and an index
 * that the server copies into its ChangeIDPacket reply. The server overwrites childNode's id and
 * may rename its nickname before replying.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

/** The first packet sent from the child node.
 */

public class LogonPacket extends ParentPacket {
	public String password;

	public ConnectorData childNode; //the node which is logging onto the parent
	int index;  //matches the ChangeIDPacket reply to the queued connection

	public LogonPacket(){}
	public LogonPacket(Route theroute,ConnectorData logonSig,String thePassword, int newIndex){
		super(theroute); childNode = logonSig;index = newIndex; password = thePassword; }

	/**
	 * Maps each char on its own to a value from 1 to 255. For example, 'A' (65) gives 65*2-3=127;
	 * squared that is 16129, and subtracting 255 sixty-three times leaves 64.
	 */
	public static String encrypt(String s) {
		char a[] = s.toCharArray();
		char b[] = new char[a.length];
		for (int i=0;i<a.length;i++) {
			int x = (int) a[i];
			x = ((x % 75) * 2 - 3);
			x*=x;
			while (x > 255) x-=255;
			b[i] = (char) x;
		}
		return String.valueOf(b);
	}

	/**
	 * The field order must match readObject: index, password, childNode.
	 */
	public void writeObject(ChaosStream out) throws IOException{
		out.putInt(index);
		out.writeObject(password);
		out.writeObject(childNode);
	}
	public void readObject (ChaosStream in) throws IOException{
		index = in.getInt();
		password = (String) in.readObject();
		childNode = (ConnectorData) in.readObject();

	}
	public boolean equals(Object o){
        if (o == this) { return true; }
        if (! (o instanceof LogonPacket)) return false;
        LogonPacket c = (LogonPacket) o;
        // The password and childNode are compared with ==, so two packets are equal only when they
        // share those very objects.
        return  (index == c.index) &&
                 (password == c.password) &&
                 (childNode == c.childNode) &&
                super.equals(o);
    }
}
