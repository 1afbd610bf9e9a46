/*
 * Modal dialog that shows the shared speed value in a text field and, when OK is pressed, parses
 * the text into ChaosObject.SPEED and hides.
 */
package net.sourceforge.braratia;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SetSpeedDialog extends Dialog implements ActionListener {
    /**The text field for the computer speed*/
    TextField speed;
    /**The ok button for setting the speed*/
    Button ok;
    
    public SetSpeedDialog(Frame theFrame) {
        super(theFrame, "Set computer speed", true);
        setLayout(new GridLayout(3,1));
        add(new Label("Enter computer speed on a scale from 1 to 10"));
        add(speed = new TextField(Integer.toString(ChaosObject.SPEED)));
        add(ok = new Button("OK"));
        
        //add listeners
        ok.addActionListener(this);
        
        pack();
        // The dialog is modal, so this call blocks until OK hides it, and the constructor returns
        // only after that.
        setVisible(true);
    }
    
    public void actionPerformed(ActionEvent e) {
        // Text that isn't an integer makes parseInt throw, so SPEED keeps its value and the dialog
        // stays open.
        ChaosObject.SPEED = Integer.parseInt(speed.getText());
        setVisible(false);
    }    
}
