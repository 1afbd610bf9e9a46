/*
 * Drives the chat client against a real chat master on a local port, each test on its own port so
 * the two tests do not meet. The first test pairs the client with a scripted peer, Ivy. It checks
 * public, action and private messages in both directions, blocking, the /join and /part commands,
 * and reconnecting through the config panel after a bad port. The second test hosts a galaxy game
 * under the master and watches its entry come into the client's game list and leave it. All
 * settings go through the shared ChaosObject.theProps, which the client reads.
 */
package net.sourceforge.braratia.client.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.sourceforge.braratia.protocol.LobbyNode.find;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.protocol.LobbyNode;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;
import net.sourceforge.braratia.protocol.chat.MessagePacket;
import net.sourceforge.braratia.server.chat.ChatServer;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

/** The chat client window, as its user drives it, and the lobby's game list. */
class LobbyChatClientTest {

    /**
     * Points the client at the local master on the given port under the nickname Hank. Autoconnect
     * is on, so the client connects without waiting for a click.
     */
    static void settings(int port) {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        ChaosObject.theProps.setProperty("hostname", "127.0.0.1");
        ChaosObject.theProps.setProperty("port", Integer.toString(port));
        ChaosObject.theProps.setProperty("cc.autoconnect", "true");
        ChaosObject.theProps.setProperty("cc.nickname", "Hank");
    }

    /** Connect saved the settings to braratia.cfg, which later test classes read. */
    @AfterAll
    static void noAutoconnectLater() {
        ChaosObject.theProps.setProperty("cc.autoconnect", "false");
        ChaosObject.saveProps();
    }

    @Test
    void clientChatsBlocksDisconnectsAndConnectsAgain() throws Exception {
        settings(5180);
        ChatServer master = new ChatServer(true, "127.0.0.1", -1, 5180, false, null);
        // Ivy is the other end of every message, and joining #Main lets it hear what the client
        // says in the channel.
        LobbyNode ivy = new LobbyNode("127.0.0.1", 5180, "Ivy", "");
        ivy.cm.sendPacket(new JoinChannelPacket("#Main", ""));
        ChatClient.main(new String[0]);
        ChatClient cc = (ChatClient) ChaosObject.chatClient;
        LobbyNode.until(() -> "#main".equals(cc.currChannel));
        JTextArea room = (JTextArea) find(cc, k -> k instanceof JTextArea);

        cc.processText("hello all");
        assertEquals("Hank", ivy.heard("hello all").sender);
        cc.processText("/me waves");
        assertTrue(ivy.heard("waves").isAction);
        cc.processText("/msg Ivy psst");
        assertTrue(ivy.heard("psst").isPrivate);
        ivy.cm.sendPacket(new MessagePacket("Hank", "yo", false));
        LobbyNode.until(() -> room.getText().contains("<Private message from: Ivy> yo"));
        // The entry is lowercase while the sender signs as Ivy, and the test expects it to block
        // that sender.
        cc.blockedNicks.add("ivy");
        ivy.cm.sendPacket(new MessagePacket("Hank", "hidden", false));
        // A message that must not appear cannot be waited for, so the test gives it time and then
        // checks that it is absent.
        Thread.sleep(300);
        assertFalse(room.getText().contains("hidden"));

        // Both calls return false, and neither a missing name nor a doubled space moves the client
        // out of #main.
        assertFalse(cc.processText("/join ")); // no channel name: usage, and #main is kept
        assertFalse(cc.processText("/join  games"));
        assertEquals("#main", cc.currChannel);
        cc.processText("/join games");
        LobbyNode.until(() -> "#games".equals(cc.currChannel));
        cc.processText("/part");
        assertNull(cc.currChannel);

        ChaosJFrame frame = cc.theFrame;
        // The first item of the first menu swaps the chat room for the config panel.
        frame.getJMenuBar().getMenu(0).getItem(0).doClick();
        ChatClientConfigPanel panel = (ChatClientConfigPanel) frame.getContentPane().getComponent(0);
        assertTrue(panel.password instanceof JPasswordField); // not shown in clear
        // A port that is not a number: Connect should report it in a dialog and then be enabled
        // again.
        ChaosObject.theProps.setProperty("port", "51x80"); // says so, and Connect works again
        // invokeLater, because the click opens a modal dialog that would block a waiting caller
        // until it closes.
        SwingUtilities.invokeLater(panel.connectMenuItem::doClick);
        LobbyNode.until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
        Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog).forEach(Window::dispose);
        LobbyNode.until(panel.connect::isEnabled);
        ChaosObject.theProps.setProperty("port", "5180");
        SwingUtilities.invokeAndWait(panel.connectMenuItem::doClick); // a click off the event thread can be disarmed by the closing dialog
        ChatClient again = (ChatClient) ChaosObject.chatClient;
        // Connect builds a new client rather than reusing the closed one.
        assertNotSame(cc, again);
        LobbyNode.until(() -> "#main".equals(again.currChannel));
        again.close();
        master.die();
    }

    @Test
    void hostedGameShowsInTheListAndLeavesWithItsServer() throws Exception {
        settings(5181);
        ChatServer master = new ChatServer(true, "127.0.0.1", -1, 5181, false, null);
        new ChatClientConfigPanel(null, null, false);
        ChatClient cc = (ChatClient) ChaosObject.chatClient;
        // The game list is the JList whose model is a DefaultListModel.
        JList games = (JList) find(cc, k -> k instanceof JList && ((JList) k).getModel() instanceof DefaultListModel);

        GameInfo info = GameInfo.getDefault();
        // The game listens on a port of its own, apart from the master's 5181 that the server
        // connects to.
        info.port = 5182;
        GalaxyServer game = new GalaxyServer(false, null, "127.0.0.1", 5181, info);
        // The game announced to the master reaches the client's list as one entry.
        LobbyNode.until(() -> games.getModel().getSize() == 1);
        // When the server dies, the master drops the game filed under it, and the list empties.
        game.die();
        LobbyNode.until(() -> games.getModel().getSize() == 0);
        cc.close();
        master.die();
    }
}
