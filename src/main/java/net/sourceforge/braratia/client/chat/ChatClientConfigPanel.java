/*
 * Shows the connection form and launches a ChatClient from saved properties. The constructor
 * either registers with the launcher or installs itself in a frame, creating one when none is
 * given, and then adds a Connect item to the File menu. The Connect button and that menu item both
 * call connect. connect can copy the form into ChaosObject.theProps, saves the properties, and
 * builds the ChatClient from the stored hostname, port, nickname and password.
 */
package net.sourceforge.braratia.client.chat;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import net.sourceforge.braratia.launcher.GlobalPropDialog;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.NotConnectedException;

public class ChatClientConfigPanel extends JPanel implements ActionListener{
    ChatClient theClient;
    ChaosJFrame parent;
    JButton connect;
    JButton advanced;
    JTextField nickname, password;
    JCheckBox autoconnect;
    Launcher myLauncher;
    ChaosJFrame theFrame;
    ChaosMenuBar myMenu;
    JMenuItem connectMenuItem;

    /**
     * noAutoConnect true prevents the automatic connect even when cc.autoconnect is "true".
     * cc.autoconnect must be present in the properties, because equals is called on the lookup
     * result.
     */
    public ChatClientConfigPanel( Launcher myLauncher, ChaosJFrame myFrame, boolean noAutoConnect ) {
        this.myLauncher = myLauncher;
        ChaosObject.loadProps();
        
        if( myLauncher != null ) {
            myMenu = myLauncher.createDefaultJMenuBar();
            myLauncher.chatclient = myMenu;
            myLauncher.cc = this;
        } else {
            ChaosObject.loadProps();
            new DoSkinning().skin();
            if( myFrame == null ) {
                theFrame = new ChaosJFrame("Chaotic Domain Chat Client");
            } else theFrame = myFrame;
            
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add( this );
            
            myMenu = new ChaosMenuBar( theFrame );
        }
        
        myMenu.fileMenu.add( connectMenuItem = new JMenuItem("Connect"),0);
        connectMenuItem.addActionListener( this );

        // A 4-by-2 grid: the checkbox and a blank cell, two label/field rows, then the two
        // buttons.
        setLayout( new GridLayout( 4, 2 ) );
        add( autoconnect = new JCheckBox("Autoconnect to chat server"));
        autoconnect.setSelected( ChaosObject.theProps.getProperty("cc.autoconnect").equals("true") );
        add( new JLabel( "" ) );
        
        add( new JLabel( "Nickname:" ) );
        add( nickname = new JTextField( ChaosObject.theProps.getProperty("cc.nickname") ));
        add( new JLabel( "Password:" ) );
        add( password = new JPasswordField( ChaosObject.theProps.getProperty("cc.password") ));

        add( connect = new JButton( "Connect" ));
        connect.addActionListener( this );
        add( advanced = new JButton( "Advanced Options" ));
        advanced.addActionListener( this );

        if( myLauncher != null ) {
            myLauncher.changeApp( 1 );
        } else {
            theFrame.pack();
            this.repaint();
            theFrame.validate();
            theFrame.setVisible( true );
        }
        if( ChaosObject.theProps.getProperty( "cc.autoconnect" ).equals( "true" ) && !noAutoConnect ) {
            // Autoconnect uses the saved values, so false skips copying the fields back.
            connect( false );
        }
    }

    public void actionPerformed( ActionEvent e ) {
        if( e.getSource() == connect || e.getSource() == connectMenuItem ) {
            connect( true );
        } else if( e.getSource() == advanced ) {
            new GlobalPropDialog();
        }
    }

    /**
     * With setValues true the form is copied into theProps first; in both cases the properties are
     * saved before the port is parsed.
     */
    public void connect( boolean setValues ) {
        if( setValues ) {
            ChaosObject.theProps.setProperty( "cc.nickname", nickname.getText() );
            ChaosObject.theProps.setProperty( "cc.password", password.getText() );
            ChaosObject.theProps.setProperty( "cc.autoconnect", (autoconnect.isSelected() ? "true" : "false" ));
        }

        ChaosObject.saveProps();
        // The button stays disabled after success and is re-enabled only when the connection
        // throws NotConnectedException or the port is not a number.
        connect.disable();
        connect.setEnabled(false);

        try {
            // A non-numeric port makes parseInt throw NumberFormatException before any ChatClient
            // is built.
            new ChatClient( myLauncher, theFrame, ChaosObject.theProps.getProperty("hostname"), Integer.parseInt( ChaosObject.theProps.getProperty("port") ),
                    ChaosObject.theProps.getProperty("cc.nickname"), ChaosObject.theProps.getProperty( "cc.password" ));
        } catch( NotConnectedException e ) {
            e.printStackTrace();
            connect.enable();
            connect.setEnabled(true);
        } catch( NumberFormatException e ) {
            JOptionPane.showMessageDialog( null, "The chat server port must be a number: " + ChaosObject.theProps.getProperty("port") );
            connect.enable();
            connect.setEnabled(true);
        }
    }
}
