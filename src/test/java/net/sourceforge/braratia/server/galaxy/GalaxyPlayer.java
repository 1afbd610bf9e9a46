package net.sourceforge.braratia.server.galaxy;

import static net.sourceforge.braratia.protocol.LobbyNode.until;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.galaxy.DiscoveredStuffPacket;
import net.sourceforge.braratia.protocol.galaxy.YourCivPacket;
import net.sourceforge.braratia.server.chat.ChatServer;

/**
 * Test helper for the galaxy tests: a player's connection, logged on to a chat master and, as the
 * galaxy client does (gc.directConnect), connected straight to the galaxy server; it keeps every packet.
 */
public class GalaxyPlayer implements ConnectionListener {
    public final List<ParentPacket> got = new CopyOnWriteArrayList<>();
    public ConnectionManager cm;
    public Route server;
    public YourCivPacket yours;
    /** the chat master of the game host starts */
    public static ChatServer master;

    /** A chat master on port and, on port+1, a game of two civilizations on planets of w x 12. */
    public static GalaxyServer host(int port, int w, int civDelay, int unitDelay) throws Exception {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        master = new ChatServer(true, "127.0.0.1", -1, port, false, null);
        GameInfo info = GameInfo.getDefault();
        info.port = port + 1;
        info.numCivs = 2;
        info.civDelay = civDelay;
        info.unitDelay = unitDelay;
        info.minMapWidth = info.maxMapWidth = w;
        info.minMapHeight = info.maxMapHeight = 12;
        return new GalaxyServer(false, null, "127.0.0.1", port, info);
    }

    public GalaxyPlayer(int chatPort, String nick, int serverId) throws Exception {
        cm = new ConnectionManager(this, false, "127.0.0.1", chatPort, 0, new ClientConnectorData(nick, ConnectorData.GALAXY_CLIENT), null, "pw");
        server = new Route(serverId);
        cm.directConnect(serverId);
        Thread.sleep(500);
    }

    public void send(ParentPacket p) {
        cm.sendPacket(p);
    }

    /** Waits for a packet of class c that arrived after the last one taken, and takes it. */
    public <T> T next(Class<T> c) {
        Object[] r = new Object[1];
        until(() -> {
            for (ParentPacket p : got)
                if (c.isInstance(p)) {
                    got.remove(p);
                    r[0] = p;
                    return true;
                }
            return false;
        });
        return c.cast(r[0]);
    }

    /** The player's own unit of class c in the next DiscoveredStuffPacket that holds one. */
    public <T> T mine(Class<T> c) {
        Object[] r = new Object[1];
        until(() -> next(DiscoveredStuffPacket.class).galaxyObjects.stream().anyMatch(o -> c.isInstance(o)
                && ((MoveableGalaxyObject) o).theCiv == yours.theCiv && (r[0] = o) != null));
        return c.cast(r[0]);
    }

    public boolean isServer() { return false; }
    public void receivePacket(ParentPacket p) {
        if (p instanceof YourCivPacket)
            yours = (YourCivPacket) p;
        got.add(p);
    }
    public void exit() { }
    public void connectorDataChanged(ConnectorData o, ConnectorData n) { }
    public boolean canBeMaster() { return false; }
    public boolean startMasterServer() { return false; }
}
