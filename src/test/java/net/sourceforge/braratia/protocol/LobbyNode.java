package net.sourceforge.braratia.protocol;

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.sourceforge.braratia.protocol.chat.ReceiveMessagePacket;

/** Test helper for the lobby tests: a bare chat node that keeps every packet it is handed. */
public class LobbyNode implements ConnectionListener {
    public final List<ParentPacket> got = new CopyOnWriteArrayList<>();
    public ConnectionManager cm;

    public LobbyNode() {
    }

    /** A chat client logged on to host:port (host "default" asks the web site). */
    public LobbyNode(String host, int port, String nick, String password) throws Exception {
        cm = new ConnectionManager(this, false, host, port, 0, new ClientConnectorData(nick, ConnectorData.CHAT_CLIENT), null, password);
    }

    public String nick() {
        return ((ClientConnectorData) cm.myConnectorData).nickname;
    }

    /** Waits for a chat line containing text; returns it. */
    public ReceiveMessagePacket heard(String text) {
        ReceiveMessagePacket[] r = new ReceiveMessagePacket[1];
        until(() -> got.stream().anyMatch(p -> p instanceof ReceiveMessagePacket
                && ((ReceiveMessagePacket) p).msg.contains(text) && (r[0] = (ReceiveMessagePacket) p) != null));
        return r[0];
    }

    /** Waits up to 10 s for the condition. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** How many connections cm has open: a node with a direct connection has two. */
    public static int connections(ConnectionManager cm) {
        return cm.allConnections.size();
    }

    /** The first component below c that passes test. */
    public static Component find(Container c, Predicate<Component> test) {
        for (Component k : c.getComponents()) {
            if (test.test(k))
                return k;
            if (k instanceof Container && find((Container) k, test) != null)
                return find((Container) k, test);
        }
        return null;
    }

    public boolean isServer() { return false; }
    public void receivePacket(ParentPacket p) { got.add(p); }
    public void exit() { }
    public void connectorDataChanged(ConnectorData o, ConnectorData n) { }
    public boolean canBeMaster() { return false; }
    public boolean startMasterServer() { return false; }
}
