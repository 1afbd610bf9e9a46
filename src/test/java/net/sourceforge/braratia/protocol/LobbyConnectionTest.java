package net.sourceforge.braratia.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosObject;

/** The master's side of logons, closed connections and routes; what a ChaosStream carries. */
class LobbyConnectionTest {

    @Test
    void masterKnowsANodeBeforeItLogsOnAndHearsItsCloseOnce() throws Exception {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        Boolean[] knownAtOpen = new Boolean[1];
        LobbyNode master = new LobbyNode() {
            public void receivePacket(ParentPacket p) {
                if (p instanceof ConnectionOpenedPacket)
                    knownAtOpen[0] = cm.usedCDs.contains(((ConnectionOpenedPacket) p).opened);
                super.receivePacket(p);
            }
        };
        master.cm = new ConnectionManager(master, true, "127.0.0.1", -1, 5150, new ConnectorData(ConnectorData.CHAT_SERVER), null, "");
        LobbyNode client = new LobbyNode("127.0.0.1", 5150, "Cleo", "");
        // the client may talk as soon as it has its id: the master must count it as a user by then
        LobbyNode.until(() -> knownAtOpen[0] != null);
        assertTrue(knownAtOpen[0]);

        client.cm.closeAllConnections();
        LobbyNode.until(() -> master.got.stream().anyMatch(p -> p instanceof ConnectionClosedPacket));
        Thread.sleep(300);
        assertEquals(1, master.got.stream().filter(p -> p instanceof ConnectionClosedPacket).count());
        master.cm.closeAllConnections();
    }

    @Test
    void masterKeepsALeftNickForItsPasswordAndTellsOfAPacketItCanNotRoute() throws Exception {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        LobbyNode master = new LobbyNode();
        master.cm = new ConnectionManager(master, true, "127.0.0.1", -1, 5151, new ConnectorData(ConnectorData.CHAT_SERVER), null, "");
        LobbyNode dora = new LobbyNode("127.0.0.1", 5151, "Dora", "dpw");
        dora.cm.closeAllConnections();
        LobbyNode.until(() -> master.got.stream().anyMatch(p -> p instanceof ConnectionClosedPacket));
        // her nick in other letters, with another password
        assertNotEquals("dora", new LobbyNode("127.0.0.1", 5151, "dora", "bad").nick());
        // a packet that keeps trying, for the node that left: its sender is told
        master.cm.sendPacket(new DummyPacket(new Route(dora.cm.myConnectorData.id)), true);
        assertTrue(master.got.stream().anyMatch(p -> p instanceof NoRouteToHostPacket));
        assertEquals(new DummyPacket(new Route(2)), new DummyPacket(new Route(2))); // not sent: no sender yet
        master.cm.closeAllConnections();
    }

    @Test
    void streamCarriesNumbersAndEnumerations() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ChaosStream out = new ChaosStream(bytes, false);
        out.setIDS(1, 0);
        Vector v = new Vector(List.of(1.5, 2L, 3f, (short) 4, (byte) 5));
        out.writeObject(v.elements());
        out.writeObject("end");
        ChaosStream in = new ChaosStream(new ByteArrayInputStream(bytes.toByteArray()), false);
        assertEquals(v, Collections.list((Enumeration) in.readObject()));
        assertEquals("end", in.readObject());
        // a class this side does not have: its data must not be read as the next objects
        ChaosStream odd = new ChaosStream(new ByteArrayInputStream("no.such.Thing\nC1\n".getBytes()), false);
        assertThrows(IOException.class, odd::readObject);
    }
}
