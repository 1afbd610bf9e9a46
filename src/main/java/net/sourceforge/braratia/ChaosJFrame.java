package net.sourceforge.braratia;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sourceforge.braratia.client.chat.ChatClient;
import net.sourceforge.braratia.client.galaxy.GalaxyClient;
import net.sourceforge.braratia.client.galaxy.GameChooser;
import net.sourceforge.braratia.server.chat.ChatServerGUI;
import net.sourceforge.braratia.server.galaxy.GalaxyServerGUI;

/**
  *This is the generic frame class.
  * All 'windows' that frames should extend from this class
  */
public class ChaosJFrame extends JFrame implements WindowListener {
    /**
      * Creates a new frame object with the title specified
     */
    public ChaosJFrame(String title) {
        super(title);
        // Routes the window's close button through setVisible(false), so closing asks for
        // confirmation and keeps the visible-frame count right.
        addWindowListener(this);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
    
    /**
      *if the visible state changes, and the frame is now visible, increment the number of
      *visible frames and restore its size
      *if visible state changes and the frame is not visible, try to exit the frame. If this 
      *proceeds, hide this frame, decrement the number of visible frames and try to exit the program
      */
    public void setVisible(boolean visible) {
        boolean prev = this.isVisible();
        
        // Only a hidden-to-shown change is counted, so repeated setVisible(true) calls never
        // inflate ChaosObject.totalVisible.
        if (visible && !prev) {
            //setting true for the first time
            ChaosObject.totalVisible++;
            super.setVisible(true);
            // getSize(null) returns a new Dimension of the current size, which is applied again
            // once shown.
            setSize(getSize(null));
        } else if (visible && prev) {
            //setting true when it has already been set true
            super.setVisible(true);
        } else if (!visible && prev ) {
            //try and exit
            visible = exit();
            // exit() returns false when the user answers No; the frame then stays shown and the
            // count is unchanged.
            if (!visible) return;
            //success
            super.setVisible(false);
            // Decrement before tryExit(), so closing the last shown frame brings the count to 0
            // and ends the program.
            ChaosObject.totalVisible--;
            tryExit();
        }
    }
    
    //try to exit the program if nothing is visible
    public static void tryExit() {
        ChaosObject.tryExit();
    }
    
    //methods to satisfy the WindowsListenerInterface
    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {
        this.setVisible(false);
    }
    
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    
    /**
      *asks the user whether to exit and, if so, closes the gui shown in this frame
      */
    protected boolean exit() {
        if (askExit()) {
            // Expects the frame's GUI as the first child of the content pane; an empty pane throws
            // here. Other types are not closed, but the frame still hides.
            Component gui = getContentPane().getComponent(0);
            if (gui instanceof ChatClient) {
                ((ChatClient)gui).close();
            } else if (gui instanceof GalaxyClient) {
                ((GalaxyClient)gui).close();
            } else if (gui instanceof GameChooser) {
                ((GameChooser)gui).close();
            } else if (gui instanceof ChatServerGUI) {
                ((ChatServerGUI)gui).close();
            } else if (gui instanceof GalaxyServerGUI) {
                ((GalaxyServerGUI)gui).close();
            }
            return true;
        }
        return false;
    }

    /**
      *ask the user if we really want to do this, or not...
      */
    public boolean askExit() {
        // Dismissing the dialog without choosing returns CLOSED_OPTION, which counts as No.
        int result = JOptionPane.showConfirmDialog(null, "Do you really want to exit?",
            "Exit?", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) return true;
        return false;    
    }
}
