package net.sourceforge.braratia.launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import net.sourceforge.braratia.ChaosJFrame;

/**
 * The menu bar every app starts from. The apps put their own items at the top of fileMenu and
 * may insert menus of their own after it.
 */
public class ChaosMenuBar extends JMenuBar implements ActionListener {
    public JMenu fileMenu;
    JMenuItem exitMenuItem;
    JMenuItem chatServerMenuItem, chatClientMenuItem, galaxyServerMenuItem, galaxyClientMenuItem;
    ChaosJFrame theFrame;
    Launcher myLauncher;

    /**
     * A menu bar for a frame of its own, without a launcher.
     */
    public ChaosMenuBar(ChaosJFrame theFrame) {
        this(theFrame,null);
    }

    /**
     * With a launcher an Options menu switches between the launcher's apps.
     */
    public ChaosMenuBar(ChaosJFrame theFrame,Launcher myLauncher) {
        this.theFrame = theFrame;
        this.myLauncher = myLauncher;
        add(fileMenu = new JMenu("File"));
        fileMenu.add(exitMenuItem = new JMenuItem("Exit"));
        exitMenuItem.addActionListener(this);

        if( myLauncher != null ) {
            JMenu optionsMenu = add(new JMenu("Options"));
            optionsMenu.add(chatServerMenuItem = new JMenuItem("Chat Server"));
            chatServerMenuItem.addActionListener(this);
            optionsMenu.add(chatClientMenuItem = new JMenuItem("Chat Client"));
            chatClientMenuItem.addActionListener(this);
            optionsMenu.add(galaxyServerMenuItem = new JMenuItem("Galaxy Server"));
            galaxyServerMenuItem.addActionListener(this);
            optionsMenu.add(galaxyClientMenuItem = new JMenuItem("Galaxy Client"));
            galaxyClientMenuItem.addActionListener(this);
        } else {
            // a launcher puts the bar of the app it shows on its window itself (changeApp)
            theFrame.setJMenuBar(this);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if( e.getSource() == exitMenuItem ) {
            // the same as the frame's close box: asks, closes the app shown and maybe the program
            theFrame.setVisible(false);
        } else if( e.getSource() == chatServerMenuItem ) {
            myLauncher.changeApp(0);
        } else if( e.getSource() == chatClientMenuItem ) {
            myLauncher.changeApp(1);
        } else if( e.getSource() == galaxyServerMenuItem ) {
            myLauncher.changeApp(2);
        } else if( e.getSource() == galaxyClientMenuItem ) {
            myLauncher.changeApp(3);
        }
    }
}
