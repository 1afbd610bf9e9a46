/*
 * Builds a two-column form from the galaxy server's saved scheme (the property gs.scheme0) and
 * starts or stops one GalaxyServer from it. The constructor splits the scheme into its parts and
 * shows an editable field for each part that has a label in LABELS. It then either hands itself to
 * a Launcher or shows itself in a frame of its own. Start, from the button or the File menu item,
 * writes the fields back into the scheme, saves it and builds the server. Stop, or close(), ends
 * it. theServer is null whenever no game runs.
 */
package net.sourceforge.braratia.server.galaxy;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.ChaosTreeLoadingException;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;

/**
 * The galaxy server's window: the settings of the game (kept in gs.scheme0),
 * Start and Stop, and the state of the running game.
 */
public class GalaxyServerGUI extends JPanel implements ActionListener {
    // the parts of a scheme (GameInfo.allToString), in its order; null: not shown (host id, plugins)
    static final String[] LABELS = {"Name of the game", null, "Port I should listen on", "Number of civilizations",
        "Civilization delay (ms)", "Battle delay (ms)", "Unit delay (ms)", "Civilization loops per year",
        "Galaxy depth", "Galaxy width", "Galaxy height", null, "Tree file", "Maximum planet width",
        "Minimum planet width", "Maximum planet height", "Minimum planet height", "Description"};
    GalaxyServer theServer;
    Launcher myLauncher;
    ChaosJFrame theFrame;
    ChaosMenuBar myMenu;
    JMenuItem startMenuItem;
    JMenuItem stopMenuItem;
    JButton start;
    JButton stop;
    String[] scheme;
    /**
     * One slot per scheme part, in LABELS order. Slots whose label is null stay null, and
     * actionPerformed skips them, so those parts keep the values read from the saved scheme.
     */
    JTextField[] fields = new JTextField[LABELS.length];
    public JLabel state;
    public JLabel serverID;
    public GalaxyServerGUI(Launcher theLauncher,ChaosJFrame theFrame) {
        // Loads the settings first, since the scheme below is read from ChaosObject.theProps.
        ChaosObject.loadProps();
        myLauncher = theLauncher;
        this.theFrame = theFrame;
        // Under a launcher the panel takes the launcher's menu bar and registers itself with it.
        // On its own it fills the given frame, or a new one when none is given, with nothing but
        // this panel.
        if( myLauncher != null ) {
            myMenu = myLauncher.createDefaultJMenuBar();
            myLauncher.galaxyserver = myMenu;
            myLauncher.gs = this;
        } else {
            if( this.theFrame == null ) {
                this.theFrame = new ChaosJFrame("Chaotic Domain Galaxy Server");
            }
            this.theFrame.getContentPane().removeAll();
            this.theFrame.getContentPane().add(this);
            myMenu = new ChaosMenuBar(this.theFrame);
        }
        // Each item is inserted at index 0, so Start, added second, ends up above Stop at the top
        // of the File menu.
        myMenu.fileMenu.add(stopMenuItem = new JMenuItem("Stop"),0);
        stopMenuItem.addActionListener(this);
        myMenu.fileMenu.add(startMenuItem = new JMenuItem("Start"),0);
        startMenuItem.addActionListener(this);
        // The limit -1 keeps trailing empty parts, so an empty description still gets its slot.
        // scheme must have at least LABELS.length parts, or the loop below fails on scheme[i].
        scheme = new GameInfo(ChaosObject.theProps.getProperty("gs.scheme0")).allToString().split(GameInfo.sep,-1);
        // Zero rows and two columns: each label and the field added after it share a row.
        this.setLayout(new GridLayout(0,2));
        for(int i=0;i<LABELS.length;i++) {
            if( LABELS[i] != null ) {
                this.add(new JLabel(LABELS[i]));
                this.add(fields[i] = new JTextField(scheme[i],20));
            }
        }
        this.add(new JLabel("State"));
        this.add(state = new JLabel("Stopped"));
        this.add(new JLabel("My ID is"));
        this.add(serverID = new JLabel(""));
        start = new JButton("Start");
        start.addActionListener(this);
        this.add(start);
        stop = new JButton("Stop");
        stop.addActionListener(this);
        stop.setEnabled(false);
        this.add(stop);
        if( myLauncher != null ) {
            myLauncher.changeApp(2);
        } else {
            this.theFrame.pack();
            this.repaint();
            this.theFrame.setVisible(true);
            this.theFrame.validate();
        }
    }
    public void actionPerformed(ActionEvent e) {
        if( e.getSource()==start || e.getSource()==startMenuItem ) {
            // The menu items stay enabled while a server runs, so a second Start is ignored here.
            if( theServer != null ) {
                return;
            }
            for(int i=0;i<LABELS.length;i++) {
                if( fields[i] != null ) {
                    scheme[i] = fields[i].getText();
                }
            }
            String s = String.join(GameInfo.sep,scheme);
            // The edited scheme is saved before the server is built, so it is kept even when
            // starting fails.
            ChaosObject.theProps.setProperty("gs.scheme0",s);
            ChaosObject.saveProps();
            // Disabled while the server is built; each failure below enables it again.
            start.setEnabled(false);
            try {
                // The hostname and port properties locate the chat master that the server connects
                // to. The port the game itself listens on comes from the scheme part labelled for
                // it.
                theServer = new GalaxyServer(true,this,ChaosObject.theProps.getProperty("hostname"),Integer.parseInt(ChaosObject.theProps.getProperty("port")),new GameInfo(s));
                serverID.setText(Integer.toString(theServer.theManager.myConnectorData.id));
                stop.setEnabled(true);
            } catch (NoServerSocketException tmp) {
                JOptionPane.showMessageDialog(null,"Can't open socket "+scheme[2]);
                start.setEnabled(true);
            } catch (NotConnectedException tmp) {
                JOptionPane.showMessageDialog(null,"Can't connect to "+ChaosObject.theProps.getProperty("hostname")+":"+ChaosObject.theProps.getProperty("port"));
                start.setEnabled(true);
            } catch (ChaosTreeLoadingException tmp) {
                JOptionPane.showMessageDialog(null,"Can't load the tree "+scheme[12]);
                start.setEnabled(true);
            }
        } else if( e.getSource()==stop || e.getSource()==stopMenuItem ) {
            // close() ends a running server. The labels and buttons are reset even when none ran.
            close();
            state.setText("Stopped");
            serverID.setText("");
            stop.setEnabled(false);
            start.setEnabled(true);
        }
    }
    public void close() {
        // Clearing theServer lets a later Start build a new one, and makes a second call do
        // nothing.
        if( theServer != null ) {
            theServer.die();
            theServer = null;
        }
    }
}
