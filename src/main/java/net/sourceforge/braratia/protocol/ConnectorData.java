/*
 * Identifies a node by a type code and a numeric id. The one-argument constructor leaves the id at
 * 0. ConnectionManager gives the chat server id 1 and gives logging-on nodes ids from 2 upward.
 * Serialization writes type, then id, and reads them back in the same order.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;

public class ConnectorData extends ChaosObject implements DontCacheMe {
	public int id;
	public int type;

	public static final int CHAT_CLIENT   =0x0000;
	public static final int GALAXY_SERVER =0x0001;
	public static final int CHAT_SERVER   =0x0002;
	public static final int GALAXY_CLIENT =0x0003;


	public ConnectorData(){ }
	public void set(ConnectorData cd){id = cd.id; type = cd.type;}
	public ConnectorData(int mytype){this(mytype,0);}
	public ConnectorData(int mytype,int ID){
		type = mytype;
		id = ID;
	}


	/**
	 * Hashes by id alone; this stays consistent with equals, because equal objects share an id.
	 */
	public int hashCode(){return id;}





	public void writeObject(ChaosStream out) throws IOException{
		out.putInt(type);
		out.putInt(id);
	}
	public void readObject(ChaosStream in) throws IOException{
		type = in.getInt();
		id = in.getInt();
	}
	public boolean equals(Object o){
        if (o == this) { return true; }
        if (!(o instanceof ConnectorData)) return false;
        ConnectorData c = (ConnectorData) o;
        return (type == c.type)
        	&&(id == c.id) && super.equals(o);
    }
}
