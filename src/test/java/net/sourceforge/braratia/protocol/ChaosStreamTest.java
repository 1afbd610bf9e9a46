package net.sourceforge.braratia.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.common.Armor;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.chat.MessagePacket;

/** The wire and file format: what one side writes, the other reads back. */
class ChaosStreamTest {

    static Object roundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ChaosStream(bytes, false).writeObject(o);
        return new ChaosStream(new ByteArrayInputStream(bytes.toByteArray()), false).readObject();
    }

    @Test
    void chatPacketComesBackWithSenderRouteAndText() throws Exception {
        MessagePacket p = new MessagePacket("#Main", "hello there", true);
        ClientConnectorData bob = new ClientConnectorData("Bob", ConnectorData.CHAT_CLIENT);
        bob.id = 7;
        p.sender = bob;
        MessagePacket q = (MessagePacket) roundTrip(p);
        assertEquals("#main", q.dest);
        assertEquals("hello there", q.msg);
        assertTrue(q.isAction);
        assertEquals(1, q.getDest());
        assertEquals("Bob", ((ClientConnectorData) q.sender).nickname);
        assertEquals(7, q.sender.id);
    }

    @Test
    void dataItemComesBackWithItsOwnAndParentFields() throws Exception {
        Technology wheel = new Technology();
        wheel.name = "Wheel";
        Armor a = new Armor();
        a.name = "Plate";
        a.description = "heavy";
        a.damageabsorbed = 12;
        a.tohitpenalty = 3;
        a.price.research = 40;
        a.prereqstech = new Vector();
        a.prereqstech.add(wheel);
        Armor b = (Armor) roundTrip(a);
        assertEquals("Plate", b.name);
        assertEquals("heavy", b.description);
        assertEquals(12, b.damageabsorbed);
        assertEquals(3, b.tohitpenalty);
        assertEquals(40, b.price.research);
        assertEquals("Wheel", ((Technology) b.prereqstech.firstElement()).name);
    }

}
