/*
 * Status panel that starts a ChatServer in GUI mode and shows this host's IP, the listening port,
 * and the user and channel counts. The server updates those counts through the two public labels.
 * Stopping calls die on the server and puts a new ChatServerConfigPanel into the same launcher or
 * frame.
 */
package net.sourceforge.braratia.server.chat;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;

public class ChatServerGUI extends JPanel implements ActionListener {
    ChatServer theServer;
    Launcher myLauncher;
    public JLabel totalchan;
    public JLabel totaluser;
    JButton stopButton;
    JMenuItem stopMenuItem;
    ChaosJFrame theFrame;
    ChaosMenuBar myMenu;
    ChatServerConfigPanel configPanel;
    public ChatServerGUI() {
    }
    public ChatServerGUI(Launcher theLauncher,ChaosJFrame theFrame,boolean isMaster,String hostname,int serverport,int myport) throws NoServerSocketException,NotConnectedException {
        myLauncher = theLauncher;
        this.theFrame = theFrame;
        // the server counts its users and channels on these labels from its first logon on
        totaluser = new JLabel("0");
        totalchan = new JLabel("0");
        // If the server cannot start, the exception propagates before any layout is built, and the
        // config panel reports it.
        theServer = new ChatServer(isMaster,hostname,serverport,myport,true,this);
        if( myLauncher != null ) {
            myMenu = myLauncher.createDefaultJMenuBar();
            myLauncher.chatserver = myMenu;
            myLauncher.cs = this;
        } else {
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add(this);
            myMenu = new ChaosMenuBar(theFrame);
        }
        myMenu.fileMenu.add(stopMenuItem = new JMenuItem("Stop"),0);
        stopMenuItem.addActionListener(this);
        this.setLayout(new GridLayout(5,2));
        this.add(new JLabel("My IP is: "));
        // If the local address cannot be resolved, no label is added, so each later component
        // moves up one cell in the grid.
        try {
            this.add(new JLabel(InetAddress.getLocalHost().getHostAddress()));
        } catch (Exception e) {
        }
        this.add(new JLabel("My port is: "));
        this.add(new JLabel(Integer.toString(myport)));
        this.add(new JLabel("Total users logged in"));
        this.add(totaluser);
        this.add(new JLabel("Total channels"));
        this.add(totalchan);
        this.add(stopButton = new JButton("stop"));
        stopButton.addActionListener(this);
        if( myLauncher != null ) {
            myLauncher.changeApp(0);
        } else {
            this.repaint();
            this.theFrame.validate();
        }
    }
    /**
     * The button and the menu item both stop the server and return to the configuration view.
     */
    public void actionPerformed(ActionEvent e) {
        theServer.die();
        // now lets create the configPanel
        new ChatServerConfigPanel(myLauncher,theFrame);
    }
    /**
     * Stops the server without rebuilding the configuration view.
     */
    public void close() {
        theServer.die();
    }
}
