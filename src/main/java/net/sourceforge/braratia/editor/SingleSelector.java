package net.sourceforge.braratia.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog to pick one entry of a list; the single-select sibling of DataSelector.
 */
public class SingleSelector extends JDialog
{
    /**
     * The chosen entry, set by OK only. It stays null on Cancel, when the window is closed, or
     * when nothing is selected.
     */
    public Object result;
    private JList originList;
    private JScrollPane jScrollPane1;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;

    /** Dummy constructor */
    public SingleSelector() { }

    /**
     * Modal: the setVisible(true) at the end blocks, so the caller reads result only after the
     * dialog has closed.
     * @param parent owner window, may be null
     * @param origin entries to choose from; the dialog shows a copy and never changes it
     * @param selected entry selected at the start; null or an entry not in origin selects nothing
     * @param title title of the window
     */
    public SingleSelector(java.awt.Frame parent, DefaultListModel origin, String selected, String title)
    {
        super(parent, true);
        initComponents();
        DefaultListModel tmp = new DefaultListModel();
        Enumeration e = origin.elements();
        while (e.hasMoreElements()) tmp.addElement(e.nextElement());
        originList.setModel(tmp);
        originList.setSelectedValue(selected, true);
        setTitle(title);
        setVisible(true);
    }

    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();
        originList = new JList();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        getContentPane().setLayout(new BorderLayout());
        setModal(true);
        // Closing the window works like Cancel.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });
        originList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setPreferredSize(new Dimension(200, 175));
        jScrollPane1.setViewportView(originList);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeDialog(null);
            }
        });
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        result = originList.getSelectedValue();
        closeDialog(null);
    }

    /**
     * Hiding ends the modal wait in the constructor; dispose then releases the window.
     */
    final void closeDialog(WindowEvent evt)
    {
        setVisible(false);
        dispose();
    }
}
