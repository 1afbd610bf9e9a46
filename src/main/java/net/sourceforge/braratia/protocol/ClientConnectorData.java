/*
 * ConnectorData for a client with an added nickname, which defaults to "Guest" with type 0.
 * Through the ParentSerializable hooks, the nickname is written as a single line ahead of the body
 * and read back with spaces turned into underscores.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

public class ClientConnectorData extends ConnectorData implements ParentSerializable
{
    public String nickname;

    /**
     * The nickname is copied only when the source is a ClientConnectorData.
     */
    public void set(ConnectorData cd) {
        super.set(cd);
        if (cd instanceof ClientConnectorData) {
            nickname = ((ClientConnectorData) cd).nickname;
        }
    }
    
    public ClientConnectorData() {
        this("Guest", 0);
    }

    public ClientConnectorData(String thenickname, int type) {
        super(type);
        nickname = thenickname;
    }

    /**
     * Needs the same id and type, and nicknames equal ignoring case, so "Bob" matches "bob". Both
     * nicknames must be non-null.
     */
    public boolean equals(Object o) {
        if (o instanceof ClientConnectorData) {
            ClientConnectorData ccd = (ClientConnectorData) o;
            if (id == ccd.id && type == ccd.type &&
                nickname.toLowerCase().equals(ccd.nickname.toLowerCase()))
                return true;
        }
        return false;
    }

    public void parentWriteObject(ChaosStream out) {
        out.println(nickname);
    }

    public void parentReadObject(ChaosStream in) throws IOException {
        // "Red Baron" is stored as "Red_Baron".
        nickname = in.readLine().replace(' ','_');
    }
}
