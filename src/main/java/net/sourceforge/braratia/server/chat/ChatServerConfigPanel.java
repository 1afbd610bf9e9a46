/*
 * Swing form that collects the master flag and listening port, stores them in the shared
 * properties, and on Start builds a ChatServerGUI, which starts the server. The master hostname
 * and port are read only from the "hostname" and "port" properties. The form either sits inside a
 * Launcher or replaces the content of its own frame. When the server fails to start, a dialog
 * explains why and Start is enabled again.
 */
package net.sourceforge.braratia.server.chat;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.DoSkinning;
import net.sourceforge.braratia.launcher.GlobalPropDialog;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;

public class ChatServerConfigPanel extends JPanel implements ActionListener{
    JCheckBox isMaster;
    JTextField hostname;
    JTextField serverport;
    JTextField myport;
    JButton start;
    JButton advanced;
    JMenuItem startMenuItem;
    Launcher myLauncher;
    ChaosMenuBar myMenu;
    ChaosJFrame theFrame;
    public ChatServerConfigPanel() {
    }
    public ChatServerConfigPanel(Launcher myLauncher,ChaosJFrame myFrame) {
        // Properties are loaded first because the defaults below are read from them.
        ChaosObject.loadProps();
        this.myLauncher = myLauncher;
        this.theFrame = myFrame;
        if( myLauncher != null ) {
            myMenu = myLauncher.createDefaultJMenuBar();
            myLauncher.chatserver = myMenu;
            myLauncher.cs = this;
        } else {
            ChaosObject.loadProps();
            // A frame passed in, such as the one ChatServerGUI hands back on stop, is reused;
            // otherwise a new one is created.
            if( theFrame == null ) {
                theFrame = new ChaosJFrame("Chaotic Domain Chat Server");
            }
            // Clearing the pane lets this panel replace whatever view the frame showed before.
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add(this);
            new DoSkinning().skin();
            myMenu = new ChaosMenuBar(theFrame);
        }
        myMenu.fileMenu.add(startMenuItem = new JMenuItem("Start"),0);
        startMenuItem.addActionListener(this);
        this.setLayout(new GridLayout(3,2));
        String tmp;
        // Missing properties default to not master and port "4444", the same port as
        // ChatServer.chatPort.
        tmp = ChaosObject.theProps.getProperty("cs.ismaster");
        if( tmp == null )
            tmp = "false";
        boolean ismaster = tmp.equals("true");
        isMaster = new JCheckBox("I am the master node.",ismaster);
        this.add(isMaster);

        // The empty label fills the second cell of the first row in the 3x2 grid.
        this.add(new JLabel(""));

        this.add(new JLabel("Port I should listen on."));
        tmp = ChaosObject.theProps.getProperty("cs.port");
        if( tmp == null )
            tmp = "4444";
        myport = new JTextField(tmp,20);
        this.add(myport);
        
        start = new JButton("Start");
        start.addActionListener(this);
        this.add(start);

        advanced = new JButton("Advanced"); 
        advanced.addActionListener(this);
        this.add(advanced);
        
        if( myLauncher != null ) {
            myLauncher.changeApp(0);
        } else {
            theFrame.pack();
            this.repaint();
            theFrame.setVisible(true);
            theFrame.validate();
        }
    }
    public void actionPerformed(ActionEvent e) {
        if( e.getSource()==start || e.getSource()==startMenuItem ) {
            // Values are saved before starting because the constructor call below reads them back
            // from the properties.
            ChaosObject.theProps.setProperty("cs.ismaster",(isMaster.isSelected()?"true":"false"));
            ChaosObject.theProps.setProperty("cs.port",this.myport.getText());
            ChaosObject.saveProps();
            start.disable();
            start.setEnabled(false);
            try {
                // A missing or non-numeric "port" or "cs.port" makes Integer.parseInt throw
                // NumberFormatException. For example, "44a" reaches the third catch.
                new ChatServerGUI(myLauncher,theFrame,(ChaosObject.theProps.getProperty("cs.ismaster").equals("true")),ChaosObject.theProps.getProperty("hostname"),Integer.parseInt(ChaosObject.theProps.getProperty("port")),Integer.parseInt(ChaosObject.theProps.getProperty("cs.port")));
            } catch (NoServerSocketException tmp) {
                JOptionPane.showMessageDialog(null,"Can't open socket "+ChaosObject.theProps.getProperty("cs.port"));
                start.enable();
                start.setEnabled(true);
            } catch (NotConnectedException tmp) {
                JOptionPane.showMessageDialog(null,"Can't connect to "+ChaosObject.theProps.getProperty("hostname")+":"+ChaosObject.theProps.getProperty("port"));
                start.enable();
                start.setEnabled(true);
            } catch (NumberFormatException tmp) {
                JOptionPane.showMessageDialog(null,"The ports must be numbers: "+ChaosObject.theProps.getProperty("cs.port")+", "+ChaosObject.theProps.getProperty("port"));
                start.enable();
                start.setEnabled(true);
            }
        } else if (e.getSource()==advanced ) {
            // Opens the global property dialog.
            new GlobalPropDialog();
        }
    }
}
