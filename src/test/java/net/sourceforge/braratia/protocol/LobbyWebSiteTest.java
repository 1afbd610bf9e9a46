/*
 * With cm.usewebsite on and hostname "default", a local lobby web site on 5190 is where the master
 * chat server registers and where the client looks it up, instead of either being given a fixed
 * address; the test then checks the client's id and that the default tree arrives.
 */
package net.sourceforge.braratia.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.server.chat.ChatServer;

/** With the default settings the master and its clients meet through the lobby web site. */
class LobbyWebSiteTest {

    @Test
    void masterRegistersClientFindsItAndTheDefaultTreeComes() throws Exception {
        website.WebSite.main(new String[] {"5190"});
        // These standard Java proxy properties send this JVM's HTTP connections to the local site
        // on 5190.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "5190");
        ChaosObject.theProps.setProperty("cm.usewebsite", "true");
        ChaosObject.theProps.setProperty("hostname", "default");

        ChatServer master = new ChatServer(true, "default", -1, 5191, false, null);
        LobbyNode client = new LobbyNode("default", -1, "Walt", "");
        assertEquals(2, client.cm.myConnectorData.id);
        assertNotNull(ChaosTree.getDefaultTree());
        master.die();
    }
}
