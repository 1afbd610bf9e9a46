/*
 * The constructor fills each field from ChaosObject.theProps, then blocks in setVisible(true)
 * until a button is pressed. actionPerformed writes the fields back to theProps and the config
 * file on OK only, then hides and disposes the dialog. The labels mark the debug file and skin as
 * read at start.
 */
package net.sourceforge.braratia.launcher;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.sourceforge.braratia.ChaosObject;

/**
 * Edits the properties every app shares: where the chat server is, whether the web site is
 * asked for it, the debug file and the skin. OK saves them to the config file.
 */
public class GlobalPropDialog extends JDialog implements ActionListener {
    JTextField hostname;
    JTextField port;
    JCheckBox usewebsite;
    JTextField debugfile;
    JCheckBox skin;
    JTextField skinpack;
    JButton ok;
    JButton cancel;

    public GlobalPropDialog() {
        // Modal: setVisible(true) below blocks until the dialog is hidden.
        super((java.awt.Frame)null,"Global Properties",true);
        // Seven rows of two cells. Each checkbox takes a left cell and an empty label fills its
        // right one, so OK and Cancel share the last row.
        getContentPane().setLayout(new GridLayout(7,2));

        getContentPane().add(new JLabel("Chat server host (default: ask the web site)"));
        // A missing property gives null, which the field shows as empty. 20 is the width in
        // columns.
        getContentPane().add(hostname = new JTextField(ChaosObject.theProps.getProperty("hostname"),20));
        getContentPane().add(new JLabel("Chat server port"));
        getContentPane().add(port = new JTextField(ChaosObject.theProps.getProperty("port"),20));
        // Checked only when the property is exactly "true". A missing property or "TRUE" leaves it
        // unchecked.
        getContentPane().add(usewebsite = new JCheckBox("Find the chat server through the web site",
            "true".equals(ChaosObject.theProps.getProperty("cm.usewebsite"))));
        getContentPane().add(new JLabel(""));
        getContentPane().add(new JLabel("Debug file (read at start)"));
        getContentPane().add(debugfile = new JTextField(ChaosObject.theProps.getProperty("debugfile"),20));
        getContentPane().add(skin = new JCheckBox("Use a skin (at start)",
            "true".equals(ChaosObject.theProps.getProperty("skin.skin"))));
        getContentPane().add(new JLabel(""));
        getContentPane().add(new JLabel("Skin pack"));
        getContentPane().add(skinpack = new JTextField(ChaosObject.theProps.getProperty("skin.skinpack"),20));

        getContentPane().add(ok = new JButton("OK"));
        ok.addActionListener(this);
        getContentPane().add(cancel = new JButton("Cancel"));
        cancel.addActionListener(this);

        pack();
        setLocationRelativeTo(null);
        // This returns only after actionPerformed hides the dialog.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if( e.getSource() == ok ) {
            // Host and port are trimmed, so " 4000 " is saved as "4000". The debug file and skin
            // pack are stored as typed.
            ChaosObject.theProps.setProperty("hostname",hostname.getText().trim());
            ChaosObject.theProps.setProperty("port",port.getText().trim());
            // Stored as "true" or "false", the exact strings the constructor and DoSkinning
            // compare against.
            ChaosObject.theProps.setProperty("cm.usewebsite",(usewebsite.isSelected()?"true":"false"));
            ChaosObject.theProps.setProperty("debugfile",debugfile.getText());
            ChaosObject.theProps.setProperty("skin.skin",(skin.isSelected()?"true":"false"));
            ChaosObject.theProps.setProperty("skin.skinpack",skinpack.getText());
            ChaosObject.saveProps();
        }
        // Both buttons reach this line. Cancel leaves theProps untouched, and hiding ends the
        // modal wait in the constructor.
        setVisible(false);
        dispose();
    }
}
