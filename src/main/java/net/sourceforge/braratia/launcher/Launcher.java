package net.sourceforge.braratia.launcher;

import javax.swing.JPanel;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.client.chat.ChatClientConfigPanel;
import net.sourceforge.braratia.client.galaxy.GalaxyClientConfigPanel;
import net.sourceforge.braratia.server.chat.ChatServerConfigPanel;
import net.sourceforge.braratia.server.galaxy.GalaxyServerGUI;

/**
 * The program's start: one window that shows one of the four apps at a time.
 * <pre>
 * app 0 chat server, 1 chat client, 2 galaxy server, 3 galaxy client
 * </pre>
 * Each app stores its current panel and menu bar here and calls changeApp to be shown; an app
 * left for another keeps running and is shown again as it was.
 */
public class Launcher {
    public ChaosMenuBar chatserver, chatclient, galaxyserver, galaxyclient;
    public JPanel cs, cc, gs, gc;
    ChaosJFrame theFrame;

    public static void main(String[] args) {
        new Launcher().changeApp(1);
    }

    public Launcher() {
        // the apps skin only when they run without a launcher, so the launcher does it for them
        new DoSkinning().skin();
        theFrame = new ChaosJFrame("Chaotic Domain");
        theFrame.setSize(800,600);
    }

    /**
     * A new default menu bar on the launcher's window, leading to every app.
     */
    public ChaosMenuBar createDefaultJMenuBar() {
        return new ChaosMenuBar(theFrame,this);
    }

    /**
     * Shows app's stored panel and menu bar. An app with no panel yet gets its first one, whose
     * constructor stores it here and calls changeApp again.
     */
    public void changeApp(int app) {
        JPanel panel = app == 0 ? cs : app == 1 ? cc : app == 2 ? gs : gc;
        if( panel == null ) {
            switch(app) {
                case 0:
                    new ChatServerConfigPanel(this,theFrame);
                    break;
                case 1:
                    new ChatClientConfigPanel(this,theFrame,false);
                    break;
                case 2:
                    new GalaxyServerGUI(this,theFrame);
                    break;
                case 3:
                    new GalaxyClientConfigPanel(this,theFrame);
                    break;
            }
            return;
        }
        theFrame.getContentPane().removeAll();
        theFrame.getContentPane().add(panel);
        theFrame.setJMenuBar(app == 0 ? chatserver : app == 1 ? chatclient : app == 2 ? galaxyserver : galaxyclient);
        theFrame.validate();
        theFrame.repaint();
        theFrame.setVisible(true);
    }
}
