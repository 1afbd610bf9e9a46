/*
 * Tests the chat server three ways: master and slave ChatServer instances on local ports with
 * LobbyNode clients sending join, message and part packets; chat packets and channel info written
 * and read back through ChaosStream; and the Swing config panel and server window. Waiting is done
 * by polling a client's received packets or a label's text with LobbyNode.until, so each step
 * needs an observable result before the next one starts. Every test uses its own ports, from 5160
 * to 5164, so servers from one test do not answer another.
 */
package net.sourceforge.braratia.server.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.LobbyNode;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;
import net.sourceforge.braratia.protocol.chat.JoinedChannelPacket;
import net.sourceforge.braratia.protocol.chat.MessagePacket;
import net.sourceforge.braratia.protocol.chat.NickRegisteredPacket;
import net.sourceforge.braratia.protocol.chat.PartChannelPacket;
import net.sourceforge.braratia.protocol.chat.ReceiveMessagePacket;
import net.sourceforge.braratia.protocol.chat.UserListPacket;

/** The chat server, without and with its window. */
class LobbyChatServerTest {

    @BeforeAll
    static void props() {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
    }

    static LobbyNode logOn(int port, String nick, String password) throws Exception {
        return new LobbyNode("127.0.0.1", port, nick, password);
    }

    @Test
    void slaveRelaysForItsClientsAndTellsTheMasterWhoLeft() throws Exception {
        // The slave is given the master's port 5160 and listens on 5161, so Bo, who logs on at the
        // slave, reaches Ann on the master only through the slave.
        ChatServer master = new ChatServer(true, "127.0.0.1", -1, 5160, false, null);
        ChatServer slave = new ChatServer(false, "127.0.0.1", 5160, 5161, false, null);
        LobbyNode ann = logOn(5160, "Ann", "");
        LobbyNode bo = logOn(5161, "Bo", "");
        ann.cm.sendPacket(new JoinChannelPacket("#Main", ""));
        // Waiting for Ann's own join notice before Bo joins keeps the two "has entered" lines in a
        // known order.
        ann.heard("Ann has entered");
        bo.cm.sendPacket(new JoinChannelPacket("#Main", ""));
        ann.heard("Bo has entered");

        // The channel was joined as "#Main" but the message names "#main", so Bo hearing it shows
        // channel names are matched without regard to case.
        ann.cm.sendPacket(new MessagePacket("#main", "hi all", false));
        assertEquals("Ann", bo.heard("hi all").sender);
        bo.cm.sendPacket(new MessagePacket("#main", "waves", true));
        assertTrue(ann.heard("waves").isAction);
        // Addressed to the nick Bo instead of a channel, the line must arrive flagged private.
        ann.cm.sendPacket(new MessagePacket("Bo", "psst", false));
        assertTrue(bo.heard("psst").isPrivate);
        LobbyNode cy = logOn(5160, "Cy", "");
        cy.cm.sendPacket(new JoinChannelPacket("#MAIN", ""));
        ann.heard("Cy has entered");
        cy.cm.sendPacket(new PartChannelPacket("#Main")); // parting ignores case
        ann.heard("Cy has left");

        // Bo's connection closing at the slave must still reach Ann on the master as a departure
        // from the channel.
        bo.cm.closeAllConnections();
        ann.heard("Bo has left");
        slave.die();
        master.die();
    }

    @Test
    void channelsAndMessagesWithTheSameTextAreEqual() throws Exception {
        // Two ChanInfo objects built separately, with the same name text and the same user added,
        // must compare equal.
        ChanInfo joined = new ChanInfo("#MAIN".toLowerCase(), ""), main = new ChanInfo("#main", "");
        joined.addUser("Ann", new ClientConnectorData("Ann", 5));
        main.addUser("Ann", new ClientConnectorData("Ann", 5));
        assertEquals(main, joined);

        ParentPacket[] sent = {new MessagePacket("#main", "hi all", false),
                new ReceiveMessagePacket(new Route(5), "hi all", "Ann", false, true),
                new JoinChannelPacket("#games", "pw"), new PartChannelPacket("#games"),
                new JoinedChannelPacket(null, 5, true, "#games"), new NickRegisteredPacket(new Route(5), "Ann1"),
                new UserListPacket(new Route(5), new Vector(List.of("Ann")))};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Each packet gets a sender and is written by a fresh ChaosStream onto the same buffer;
        // the single reader below must find them in the same order and equal to the originals.
        for (ParentPacket p : sent) {
            p.sender = new ConnectorData(ConnectorData.CHAT_SERVER, 1);
            new ChaosStream(bytes, false).writeObject(p);
        }
        ChaosStream in = new ChaosStream(new ByteArrayInputStream(bytes.toByteArray()), false);
        for (ParentPacket p : sent)
            assertEquals(p, in.readObject());
    }

    /**
     * Clicks Start and returns the ChatServerGUI that then takes index 0 of the frame's content
     * pane.
     */
    static ChatServerGUI start(ChatServerConfigPanel panel, ChaosJFrame frame) {
        // a start that fails shows a dialog, which would wait for ever
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> panel.start.doClick());
        return (ChatServerGUI) frame.getContentPane().getComponent(0);
    }

    @Test
    void windowCountsUsersAndStartsAgainAfterStop() throws Exception {
        ChaosObject.theProps.setProperty("cs.ismaster", "true");
        ChaosObject.theProps.setProperty("cs.port", "5162");
        ChaosObject.theProps.setProperty("hostname", "127.0.0.1");
        ChaosObject.theProps.setProperty("port", "5162");
        ChaosJFrame frame = new ChaosJFrame("Chat Server");
        ChatServerConfigPanel panel = new ChatServerConfigPanel(null, frame);
        panel.myport.setText("51x62"); // says so, and Start works again
        // The click is queued on the event thread because the error dialog would block a direct
        // call; this thread waits for the dialog to show, disposes every JDialog and then waits
        // until Start is enabled again.
        SwingUtilities.invokeLater(panel.start::doClick);
        LobbyNode.until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
        Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog).forEach(Window::dispose);
        LobbyNode.until(panel.start::isEnabled);
        panel.myport.setText("5162");
        ChatServerGUI gui = start(panel, frame);
        LobbyNode a = logOn(5162, "A", "");
        LobbyNode b = logOn(5162, "B", "");
        a.cm.sendPacket(new JoinChannelPacket("#Main", ""));
        a.heard("A has entered");
        b.cm.sendPacket(new JoinChannelPacket("#Games", ""));
        // A is alone in #Main and B alone in #Games, so the window must count two users and two
        // channels.
        LobbyNode.until(() -> gui.totaluser.getText().equals("2") && gui.totalchan.getText().equals("2"));
        b.cm.closeAllConnections(); // the channel it was alone in goes with it
        LobbyNode.until(() -> gui.totaluser.getText().equals("1") && gui.totalchan.getText().equals("1"));

        // After Stop the config panel is back at index 0 of the content pane, which is where the
        // second start reads it from.
        gui.stopButton.doClick();
        ChatServerGUI again = start((ChatServerConfigPanel) frame.getContentPane().getComponent(0), frame);
        logOn(5162, "C", "");
        LobbyNode.until(() -> again.totaluser.getText().equals("1"));
        again.close();
    }

    @Test
    void registeredNickIsRefusedAWrongPasswordAfterARestart() throws Exception {
        // Removing cm_chatserver.dat from the working directory clears any nick saved by an
        // earlier run, so Nora registers afresh with npw.
        new File("cm_chatserver.dat").delete();
        ChatServer master = new ChatServer(true, "127.0.0.1", -1, 5163, false, null);
        LobbyNode nora = logOn(5163, "Nora", "npw");
        assertEquals("Nora", nora.nick());
        nora.cm.closeAllConnections();
        master.die();

        master = new ChatServer(true, "127.0.0.1", -1, 5164, false, null);
        // A wrong password must leave her with a nick other than Nora, while the right one keeps
        // it.
        assertNotEquals("Nora", logOn(5164, "Nora", "bad").nick());
        assertEquals("Nora", logOn(5164, "Nora", "npw").nick());
        master.die();
    }
}
