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
    GalaxyServer theServer;
    Launcher myLauncher;
    ChaosJFrame theFrame;
    ChaosMenuBar myMenu;
    JMenuItem startMenuItem;
    JMenuItem stopMenuItem;
    JButton start;
    JButton stop;
    JTextField schemename;
    JTextField description;
    JTextField numCivs;
    JTextField civDelay;
    JTextField unitDelay;
    JTextField battleDelay;
    JTextField civLoops;
    JTextField depth;
    JTextField width;
    JTextField height;
    JTextField minMapWidth;
    JTextField maxMapWidth;
    JTextField minMapHeight;
    JTextField maxMapHeight;
    JTextField port;
    JTextField treefile;
    GameInfo theInfo;
    public JLabel state;
    public JLabel serverID;
    public JLabel players;
    public GalaxyServerGUI() {
    }
    public GalaxyServerGUI(Launcher theLauncher,ChaosJFrame theFrame) {
        ChaosObject.loadProps();
        myLauncher = theLauncher;
        this.theFrame = theFrame;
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
        myMenu.fileMenu.add(stopMenuItem = new JMenuItem("Stop"),0);
        stopMenuItem.addActionListener(this);
        myMenu.fileMenu.add(startMenuItem = new JMenuItem("Start"),0);
        startMenuItem.addActionListener(this);
        theInfo = new GameInfo(ChaosObject.theProps.getProperty("gs.scheme0"));
        this.setLayout(new GridLayout(0,2));
        this.add(new JLabel("Name of the game"));
        this.add(schemename = new JTextField(theInfo.schemename,20));
        this.add(new JLabel("Description"));
        this.add(description = new JTextField(theInfo.description,20));
        this.add(new JLabel("Number of civilizations"));
        this.add(numCivs = new JTextField(Integer.toString(theInfo.numCivs),20));
        this.add(new JLabel("Civilization delay (ms)"));
        this.add(civDelay = new JTextField(Integer.toString(theInfo.civDelay),20));
        this.add(new JLabel("Unit delay (ms)"));
        this.add(unitDelay = new JTextField(Integer.toString(theInfo.unitDelay),20));
        this.add(new JLabel("Battle delay (ms)"));
        this.add(battleDelay = new JTextField(Integer.toString(theInfo.battleDelay),20));
        this.add(new JLabel("Civilization loops per year"));
        this.add(civLoops = new JTextField(Integer.toString(theInfo.civLoops),20));
        this.add(new JLabel("Galaxy depth"));
        this.add(depth = new JTextField(Integer.toString(theInfo.depth),20));
        this.add(new JLabel("Galaxy width"));
        this.add(width = new JTextField(Integer.toString(theInfo.width),20));
        this.add(new JLabel("Galaxy height"));
        this.add(height = new JTextField(Integer.toString(theInfo.height),20));
        this.add(new JLabel("Minimum planet width"));
        this.add(minMapWidth = new JTextField(Integer.toString(theInfo.minMapWidth),20));
        this.add(new JLabel("Maximum planet width"));
        this.add(maxMapWidth = new JTextField(Integer.toString(theInfo.maxMapWidth),20));
        this.add(new JLabel("Minimum planet height"));
        this.add(minMapHeight = new JTextField(Integer.toString(theInfo.minMapHeight),20));
        this.add(new JLabel("Maximum planet height"));
        this.add(maxMapHeight = new JTextField(Integer.toString(theInfo.maxMapHeight),20));
        this.add(new JLabel("Port I should listen on"));
        this.add(port = new JTextField(Integer.toString(theInfo.port),20));
        this.add(new JLabel("Tree file"));
        this.add(treefile = new JTextField(theInfo.treefile,20));
        this.add(new JLabel("State"));
        this.add(state = new JLabel("Stopped"));
        this.add(new JLabel("My ID is"));
        this.add(serverID = new JLabel(""));
        this.add(new JLabel("Civilizations with players"));
        this.add(players = new JLabel("0"));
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
            if( theServer != null ) {
                return;
            }
            try {
                theInfo.setup(schemename.getText(),theInfo.host,Integer.parseInt(port.getText()),description.getText(),
                    Integer.parseInt(numCivs.getText()),Integer.parseInt(civDelay.getText()),Integer.parseInt(battleDelay.getText()),
                    Integer.parseInt(unitDelay.getText()),Integer.parseInt(civLoops.getText()),Integer.parseInt(depth.getText()),
                    Integer.parseInt(width.getText()),Integer.parseInt(height.getText()),theInfo.plugins,treefile.getText(),
                    Integer.parseInt(maxMapWidth.getText()),Integer.parseInt(minMapWidth.getText()),
                    Integer.parseInt(maxMapHeight.getText()),Integer.parseInt(minMapHeight.getText()));
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(null,"Every number must be a whole number");
                return;
            }
            ChaosObject.theProps.setProperty("gs.scheme0",theInfo.allToString());
            ChaosObject.saveProps();
            start.setEnabled(false);
            try {
                theServer = new GalaxyServer(true,this,ChaosObject.theProps.getProperty("hostname"),Integer.parseInt(ChaosObject.theProps.getProperty("port")),theInfo);
                serverID.setText(Integer.toString(theServer.theManager.myConnectorData.id));
                stop.setEnabled(true);
            } catch (NoServerSocketException tmp) {
                JOptionPane.showMessageDialog(null,"Can't open socket "+port.getText());
                start.setEnabled(true);
            } catch (NotConnectedException tmp) {
                JOptionPane.showMessageDialog(null,"Can't connect to "+ChaosObject.theProps.getProperty("hostname")+":"+ChaosObject.theProps.getProperty("port"));
                start.setEnabled(true);
            } catch (ChaosTreeLoadingException tmp) {
                JOptionPane.showMessageDialog(null,"Can't load the tree "+treefile.getText());
                start.setEnabled(true);
            }
        } else if( e.getSource()==stop || e.getSource()==stopMenuItem ) {
            close();
            state.setText("Stopped");
            serverID.setText("");
            players.setText("0");
            stop.setEnabled(false);
            start.setEnabled(true);
        }
    }
    public void close() {
        if( theServer != null ) {
            theServer.die();
            theServer = null;
        }
    }
}
