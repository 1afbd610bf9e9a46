/*
 * Collects the chat server host and port, the nickname and password, and the galaxy server id,
 * prefilled from ChaosObject.theProps, then saves them and starts a GalaxyClient. With a Launcher,
 * the panel and a default menu bar are registered on the launcher, and changeApp(3) shows them.
 * Without one, the look is skinned and a given or new frame is filled with this panel and shown.
 * The Connect button and the Connect menu item both lead to connect(), which checks the two
 * numbers before anything is saved.
 */
package net.sourceforge.braratia.client.galaxy;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.DoSkinning;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.NotConnectedException;

/**
 * Asks where to join a galaxy game: the chat server (host and port) through which the galaxy
 * server is reached, the nickname and password there, and the galaxy server's id on the chat
 * network. Connect creates the GalaxyClient.
 */
public class GalaxyClientConfigPanel extends JPanel implements ActionListener{
    JButton connect;
    JTextField hostname, port, nickname, password, serverId;
    Launcher myLauncher;
    ChaosJFrame theFrame;
    ChaosMenuBar myMenu;
    JMenuItem connectMenuItem;

    public GalaxyClientConfigPanel( Launcher myLauncher, ChaosJFrame myFrame ) {
        this.myLauncher = myLauncher;
        // Properties are loaded before the keys are read below.
        ChaosObject.loadProps();

        // The two branches differ only in who owns the frame and menu bar; everything after them
        // is shared.
        if( myLauncher != null ) {
            theFrame = myFrame;
            myMenu = myLauncher.createDefaultJMenuBar();
            myLauncher.galaxyclient = myMenu;
            myLauncher.gc = this;
        } else {
            new DoSkinning().skin();
            if( myFrame == null ) {
                theFrame = new ChaosJFrame("Chaotic Domain Galaxy Client");
            } else theFrame = myFrame;

            // The frame may be passed in with old content, so it is emptied first and holds only
            // this panel.
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add( this );

            myMenu = new ChaosMenuBar( theFrame );
        }

        // Index 0 puts Connect at the top of the file menu.
        myMenu.fileMenu.add( connectMenuItem = new JMenuItem("Connect"),0);
        connectMenuItem.addActionListener( this );

        // Six rows of two cells: five label and field pairs, then the button alone in the last
        // row.
        setLayout( new GridLayout( 6, 2 ) );
        add( new JLabel( "Chat server host:" ) );
        // A missing key gives null, and the field then starts empty.
        add( hostname = new JTextField( ChaosObject.theProps.getProperty("hostname") ));
        add( new JLabel( "Chat server port:" ) );
        add( port = new JTextField( ChaosObject.theProps.getProperty("port") ));
        add( new JLabel( "Nickname:" ) );
        add( nickname = new JTextField( ChaosObject.theProps.getProperty("cc.nickname") ));
        add( new JLabel( "Password:" ) );
        add( password = new JPasswordField( ChaosObject.theProps.getProperty("cc.password") ));
        add( new JLabel( "Galaxy server id:" ) );
        add( serverId = new JTextField( ChaosObject.theProps.getProperty("cc.id") ));

        add( connect = new JButton( "Connect" ));
        connect.addActionListener( this );

        if( myLauncher != null ) {
            myLauncher.changeApp( 3 );
        } else {
            theFrame.pack();
            this.repaint();
            theFrame.validate();
            theFrame.setVisible( true );
        }
    }

    /**
     * The source is not checked, so the menu item and the button act the same.
     */
    public void actionPerformed( ActionEvent e ) {
        connect();
    }

    /**
     * The form contents are stored in theProps and saved, then the client connects. The galaxy
     * server's answer replaces this panel with the game chooser.
     */
    public void connect() {
        int thePort, theId;
        // Both numbers are parsed before any property is written, so "abc" or a blank field leaves
        // the saved settings as they were; trim accepts " 6667 ".
        try {
            thePort = Integer.parseInt( port.getText().trim() );
            theId = Integer.parseInt( serverId.getText().trim() );
        } catch( NumberFormatException e ) {
            JOptionPane.showMessageDialog( this, "The port and the galaxy server id must be numbers." );
            return;
        }
        ChaosObject.theProps.setProperty( "hostname", hostname.getText().trim() );
        // Numbers are stored re-formatted, so a typed "0080" is saved as "80".
        ChaosObject.theProps.setProperty( "port", Integer.toString( thePort ) );
        // Unlike the host, the nickname and password are stored untrimmed.
        ChaosObject.theProps.setProperty( "cc.nickname", nickname.getText() );
        ChaosObject.theProps.setProperty( "cc.password", password.getText() );
        ChaosObject.theProps.setProperty( "cc.id", Integer.toString( theId ) );
        ChaosObject.saveProps();
        // The button stays disabled once the client is created; only NotConnectedException enables
        // it again.
        connect.setEnabled(false);

        try {
            new GalaxyClient( myLauncher, theFrame, ChaosObject.theProps.getProperty("hostname"), thePort,
                    ChaosObject.theProps.getProperty("cc.nickname"), ChaosObject.theProps.getProperty("cc.password"), theId, false );
        } catch( NotConnectedException e ) {
            e.printStackTrace();
            JOptionPane.showMessageDialog( this, e.getMessage() );
            connect.setEnabled(true);
        }
    }
}
