/*
 * Lets the user edit the chat client's list of blocked nicknames in a modal dialog. The combo box
 * model is built on the client's blockedNicks vector, and the add and remove buttons change both
 * the model and that vector, so the client sees edits at once. Done, or closing the window, hides
 * and disposes the dialog.
 */
package net.sourceforge.braratia.client.chat;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
* A dialog that allows ppl to block other ppl (by nickname)
*/
public class BlockListDialog extends javax.swing.JDialog 
    implements ActionListener {

    /** Combo model containing blocked nicks */
    DefaultComboBoxModel comboModel;

    /** The parent chat client. */
    ChatClient cc;

    /** Vector of strings */
    Vector v;

    /** Creates new form BlockListDialog */
    public BlockListDialog(Frame parent, ChatClient cc) {
        super(parent, true);
        // DefaultComboBoxModel keeps its items in the vector it is given, so the model and
        // cc.blockedNicks are the same list.
        comboModel = new DefaultComboBoxModel(cc.blockedNicks);
        this.cc = cc;
        v = cc.blockedNicks;
        // The combo box and buttons are created in initComponents, so setting the model and adding
        // listeners must come after this call.
        initComponents();
        blockedComboBox.setModel(comboModel);

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        doneButton.addActionListener(this);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        south = new javax.swing.JPanel();
        enterNameField = new javax.swing.JTextField();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        doneButton = new javax.swing.JButton();
        centerScroller = new javax.swing.JScrollPane();
        blockedComboBox = new javax.swing.JComboBox();

        // Closing the window goes through closeDialog, so the dialog is disposed rather than only
        // hidden.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        south.setLayout(new java.awt.GridLayout(1, 4));

        enterNameField.setText("Nickname");
        south.add(enterNameField);

        addButton.setText("Add Nick");
        south.add(addButton);

        removeButton.setText("Remove Nick");
        south.add(removeButton);

        doneButton.setText("Done");
        south.add(doneButton);

        getContentPane().add(south, java.awt.BorderLayout.SOUTH);

        centerScroller.setViewportView(blockedComboBox);

        getContentPane().add(centerScroller, java.awt.BorderLayout.CENTER);

        pack();
    }
    
    /** Hides and disposes of the dialog.
    */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        this.setVisible(false);
        this.dispose();
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == addButton) {
            // Nicks are stored lower-cased, so typing Bob when bob is listed adds nothing.
            String s = enterNameField.getText().toLowerCase();
            if (!v.contains(s)) {
                comboModel.addElement(s);
                // the model may share this vector
                if (!v.contains(s)) v.add(s);
            }
        } else if (e.getSource() == removeButton) {
            // getSelectedIndex gives -1 when nothing is selected, which the check below skips.
            int index = blockedComboBox.getSelectedIndex();
            if (index >= 0) {
                Object nick = comboModel.getElementAt(index);
                // Removing from the model already takes the nick out of the shared vector;
                // v.remove then drops one more equal copy if there is one.
                comboModel.removeElementAt(index);
                v.remove(nick);
            }
        } else if (e.getSource() == doneButton) {
            // closeDialog does not use its event, so null is fine here.
            closeDialog(null);
        }
    }

    // Variables declaration
    private javax.swing.JTextField enterNameField;
    private javax.swing.JButton addButton;
    private javax.swing.JScrollPane centerScroller;
    private javax.swing.JComboBox blockedComboBox;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton doneButton;
    private javax.swing.JPanel south;
    // End of variables declaration
    
}
