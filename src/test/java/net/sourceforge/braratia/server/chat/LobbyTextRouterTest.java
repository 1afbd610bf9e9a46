/*
 * Checks the text router: one chat master on 5170 and a TextRouter on 5171 are started once for
 * the class, and each test talks to the router over a plain socket, line by line, as a telnet user
 * would. Telnet logs on by sending a name and a password line and then reads until the user is
 * reported in #main. Each step sends a command and reads until a line with the expected text
 * arrives, failing on the socket timeout or the end of the stream.
 */
package net.sourceforge.braratia.server.chat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.LobbyNode;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;

/** Telnet users chat through the TextRouter, which logs on to the chat master of the settings. */
class LobbyTextRouterTest {

    @BeforeAll
    static void servers() throws Exception {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        ChaosObject.theProps.setProperty("hostname", "127.0.0.1");
        ChaosObject.theProps.setProperty("port", "5170");
        new ChatServer(true, "127.0.0.1", -1, 5170, false, null);
        new TextRouter(5171);
    }

    static class Telnet {
        Socket s;
        BufferedReader in;
        PrintStream out;

        Telnet(String name) throws Exception {
            s = new Socket("127.0.0.1", 5171);
            // With this timeout readLine throws after 5 seconds without data instead of blocking
            // the test for ever.
            s.setSoTimeout(5000);
            in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            out = new PrintStream(s.getOutputStream(), true);
            out.println(name);
            out.println("pw");
            expect("has entered #main");
        }

        /** Sends a line (if any), then reads until a line holds text. */
        void say(String line, String text) throws Exception {
            if (line != null)
                out.println(line);
            expect(text);
        }

        void expect(String text) throws Exception {
            String l;
            // Lines without the text are skipped, so notices from other users in between do not
            // fail the wait.
            while ((l = in.readLine()) != null)
                if (l.contains(text))
                    return;
            throw new AssertionError("connection ended before: " + text);
        }
    }

    @Test
    void telnetUserSaysActsWhispersJoinsAndQuits() throws Exception {
        Telnet t = new Telnet("frank");
        t.say("/say hello", "<frank> hello");
        t.say("/me waves", "frank waves");
        t.say("/msg frank psst", "<Private message from: frank> psst");
        t.say("/join games", "frank has entered #games");
        t.say("in games", "<frank> in games");
        t.say("/quit", "Goodbye");
    }

    @Test
    void refusedJoinKeepsTheUserOnline() throws Exception {
        LobbyNode owner = new LobbyNode("127.0.0.1", 5170, "Owner", "");
        // Owner joins #locked first with the password sesame, so gina's join with "wrong" must be
        // refused.
        owner.cm.sendPacket(new JoinChannelPacket("#locked", "sesame"));
        owner.heard("Owner has entered #locked");
        Telnet t = new Telnet("gina");
        t.say("/join #locked wrong", "not allowed to enter");
        // A plain line after the refused join; the following join still working shows the
        // connection stayed open.
        t.out.println("anyone?");
        t.say("/join #main", "gina has entered #main");
    }
}
