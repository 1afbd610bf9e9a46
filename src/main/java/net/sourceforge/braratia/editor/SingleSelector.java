package net.sourceforge.braratia.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

    /**
     * Modal: the setVisible(true) at the end blocks, so the caller reads result only after the
     * dialog has closed.
     * @param parent owner window, may be null
     * @param origin entries to choose from
     * @param selected entry selected at the start; null or an entry not in origin selects nothing
     * @param title title of the window
     */
    public SingleSelector(java.awt.Frame parent, DefaultListModel origin, String selected, String title)
    {
        super(parent, true);
        initComponents();
        originList.setModel(origin);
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
        // Closing the window works like Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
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
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        result = originList.getSelectedValue();
        dispose();
    }
}
