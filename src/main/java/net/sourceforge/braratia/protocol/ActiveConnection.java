/*
 * Wraps one socket to another node in a ChaosStream and runs a thread that reads ParentPackets
 * from it and hands each one to the ConnectionManager. There are three handshakes: an outgoing
 * logon with a password, an outgoing connect with known ConnectorData, and an accepted incoming
 * socket. An incoming peer whose ConnectorData id is 0 waits in the manager's queuedConnections
 * until activate gets its ChangeIDPacket. start registers the connection in allConnections and
 * reachChildren before the reading thread begins. writeObject is the send path that other code
 * shares.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;
import java.net.Socket;

import net.sourceforge.braratia.Debug;

public class ActiveConnection extends Thread {
    ChaosStream stream;
    Socket theSocket;
    /**
     * Set during the handshake; start, run and writeObject all dereference it, so it must be set
     * before any of them runs.
     */
    ConnectorData otherSide = null;
    //will be null until connection completet
    private ConnectionManager theManager;

    /**
     * Writes the proposed data and then the encrypted password line. It then reads two
     * ConnectorData objects: the peer's own, then the one assigned to this node, which replaces
     * the manager's myConnectorData. Any IOException becomes NotConnectedException.
     */
    public ActiveConnection(ConnectionManager manager, String hostname,
                            int serverport, ConnectorData proposedCData,
                            String password) throws NotConnectedException {
        try {
            theManager = manager;
            Socket s = new Socket(hostname, serverport);
            theSocket = s;
            stream = new ChaosStream(s.getInputStream(), s.getOutputStream(),
                                     manager.isServer());
            stream.writeObject(proposedCData);
            stream.println(LogonPacket.encrypt(password));
            otherSide = (ConnectorData) stream.readObject();
            ConnectorData cd = (ConnectorData) stream.readObject();
            //the "permanent" ConnectorData is set here from the one the
            //other side sends back; make sure it doesn't get set elsewhere.
            theManager.myConnectorData = cd;
            isOnline = true;
            start();
        } catch (IOException e) {
            throw new NotConnectedException(hostname, serverport);
        }
    }

    /**
     * Sends the current myConnectorData unchanged and reads only the peer's data, with no
     * password.
     */
    public ActiveConnection(ConnectionManager manager, String hostname,
                            int serverport) throws NotConnectedException {
        try {
            theManager = manager;
            Socket s = new Socket(hostname, serverport);
            theSocket = s;
            stream = new ChaosStream(s.getInputStream(), s.getOutputStream(),
                                     manager.isServer());
            stream.writeObject(theManager.myConnectorData);
            otherSide = (ConnectorData) stream.readObject();
            isOnline = true;
            start();
        } catch (IOException e) {
            e.printStackTrace();
            throw new NotConnectedException(hostname, serverport);
        }
    }

    /**
     * Place in the manager's logon queue; it stays -1 for a connection that never waits there.
     */
    short index = -1;

    public ActiveConnection(ConnectionManager manager, Socket socket)
            throws NotConnectedException {
        try {
            theSocket = socket;
            theManager = manager;
            stream =
                    new ChaosStream(socket.getInputStream(),
                                    socket.getOutputStream(),
                                    manager.isServer());
            stream.writeObject(theManager.myConnectorData);
            ConnectorData cd = (ConnectorData) stream.readObject();
            // A nonzero id means the peer already has an identity. Id 0 is a new logon: its
            // password line follows, and the thread is not started until activate runs.
            if (cd.id != 0) {
                otherSide = cd;
                isOnline = true;
                start();
            }
            else {
                String pass = stream.readLine();
                // Post-increment: if nextIndex is 5, this connection gets 5 and the manager moves
                // on to 6. The LogonPacket carries this index to Route(1), so the ChangeIDPacket
                // that comes back can be matched to this queued connection.
                index = theManager.nextIndex++;
                theManager.queuedConnections.add(this);
                try {
                    theManager.sendPacket(new LogonPacket(new Route(1), cd,
                            pass,
                            index),
                            true);
                } catch (ChaosIOException cioe) {
                    cioe.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new NotConnectedException("unknown", -1);
        }
    }

    /**
     * Leaves the queue first, sends the assigned ConnectorData to the peer and adopts it as
     * otherSide. If that write fails, the manager kills the connection.
     */
    void activate(ChangeIDPacket p) {
        theManager.queuedConnections.remove(this);
        try {
            stream.writeObject(p.connectorData);
            isOnline = true;
            otherSide = p.connectorData;
            start();
        } catch (IOException e) {
            e.printStackTrace();
            theManager.killConnection(this);
        }
    }

    /**
     * setIDS must run before any cached object is written, because it picks even or odd reference
     * numbers from the two ids.
     */
    public void start() {
        stream.setIDS(theManager.myConnectorData.id, otherSide.id);
        theManager.allConnections.add(this);
        theManager.reachChildren.put(new Route(otherSide.id), this);
        isOnline = true;
        super.start();
    }

    /**
     * Field initializers run before any constructor body, so the constructors' true is not
     * overwritten. Only an IOException from a read clears it.
     */
    boolean isOnline = false;

    public void run() {
        while (isOnline) {
            try {
                ParentPacket p = (ParentPacket) stream.readObject();
                // && binds tighter than ||. The sender is replaced with otherSide unless the peer
                // is a chat or galaxy server and the packet names a sender, so only those servers
                // can relay packets that keep another node as sender.
                if (otherSide.type != ConnectorData.CHAT_SERVER &&
                    otherSide.type !=
                    ConnectorData.GALAXY_SERVER || p.sender == null)
                    p.sender = otherSide;
                try {
                    theManager.receivePacket(this, p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                isOnline = false;
            }
        }
        //send terminate packet to yourself when you're gone
        theManager.receivePacket(this,
                                 new TerminatePacket(theManager.myConnectorData));
    }

    /**
     * Synchronized so that threads sending at the same time do not interleave their lines on the
     * stream. A null sender is filled with this node's data before logging.
     */
    final synchronized void writeObject(Object o) throws IOException {
        String msg = "I am : " + Integer.toString(theManager.myConnectorData.id)
                     +
                     ".  Sending object of type " + o.getClass().getName() +
                     " via connection to " +
                     Integer.toString(otherSide.id);
        if (o instanceof ParentPacket) {
            ParentPacket p = (ParentPacket) o;
            if (p.sender == null)
                p.sender = theManager.myConnectorData;
            msg += " from " + Integer.toString(p.sender.id) +
                   " to " + Integer.toString(p.theRoute.getDest());
        }
        Debug.networkDebugMsg(msg);
        stream.writeObject(o);
    }
}
