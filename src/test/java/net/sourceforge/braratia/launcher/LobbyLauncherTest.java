/*
 * Sets launcher properties first: no automatic connection, skins on, and a skin pack path naming a
 * pack the test expects to be absent. It then builds a Launcher and checks that the look and feel
 * stays as it was. Next it switches through apps 0 to 3 with changeApp, checking that the frame
 * shows that app's panel and menu bar.
 */
package net.sourceforge.braratia.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosObject;

/** One window switching between the four apps, each with its own panel and menu bar. */
class LobbyLauncherTest {

    @Test
    void launcherShowsEachAppWithItsMenuBarAndKeepsThePlainLookWithoutASkinPack() throws Exception {
        ChaosObject.theProps.setProperty("cc.autoconnect", "false");
        ChaosObject.theProps.setProperty("skin.skin", "true");
        ChaosObject.theProps.setProperty("skin.skinpack", "/data/skins/none.zip");
        // The look is taken before the Launcher is built, so the check below catches any change
        // made while it starts.
        String look = UIManager.getLookAndFeel().getName();
        Launcher l = new Launcher();
        assertEquals(look, UIManager.getLookAndFeel().getName());

        // The expected first File item for each app index: the two servers begin with Start and
        // the two clients with Connect.
        String[] first = {"Start", "Connect", "Start", "Connect"};
        for (int app = 0; app < 4; app++) {
            l.changeApp(app);
            JPanel[] panels = {l.cs, l.cc, l.gs, l.gc};
            ChaosMenuBar[] bars = {l.chatserver, l.chatclient, l.galaxyserver, l.galaxyclient};
            assertSame(panels[app], l.theFrame.getContentPane().getComponent(0));
            assertSame(bars[app], l.theFrame.getJMenuBar());
            assertEquals(first[app], bars[app].fileMenu.getItem(0).getText());
        }
    }
}
