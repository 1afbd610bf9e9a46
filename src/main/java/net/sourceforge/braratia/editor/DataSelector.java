package net.sourceforge.braratia.editor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sourceforge.braratia.common.ChaosTreeItem;

/**
 * Eine Auswahlbox um einen Datensatz zu markieren.
 */
public class DataSelector extends JDialog 
{
    DefaultListModel origin;
    DefaultListModel result;
    private JList originList;
    private JButton remove;
    private JButton add;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane2;
    private JPanel jPanel2;
    private JList resultList;

    /** Dummy Konstruktor */
    public DataSelector() { }

    /**
     * Erzeugt einen neuen DataSelector.
     * @param parent Übergeordnetes Fenster
     * @param origin Objekt mit Daten, aus denen ausgewählt werden soll
     * @param selected Bereits ausgewählte Daten
     * @param titel Titel des Fensters
     */
    public DataSelector(java.awt.Frame parent, DefaultListModel origin, Vector selected, String titel) 
	{
        // Modal. The setVisible(true) at the end blocks, so the caller reads getResult only after
        // the dialog has closed.
        super(parent, true);
        initComponents();
        result = new DefaultListModel();
        // Works on a copy, so moving entries between the lists never adds to or removes from the
        // caller's model.
        DefaultListModel tmp = new DefaultListModel();
        Enumeration e = origin.elements();
        while (e.hasMoreElements()) tmp.addElement(e.nextElement());
        this.origin = tmp;
        result = new DefaultListModel();
        // Every element of selected must be a ChaosTreeItem. Only items whose name is present in
        // origin move to the result list, and names not found are dropped. removeElement takes the
        // first equal entry, so a repeated name moves again only if origin held it twice.
        e = selected.elements();
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            if (tmp.contains(((ChaosTreeItem)obj).name)) {
                tmp.removeElement(((ChaosTreeItem)obj).name);
                result.addElement(((ChaosTreeItem)obj).name);
            }
        }
        // The models are set before showing, since setVisible does not return until the dialog
        // closes.
        originList.setModel(tmp);
        resultList.setModel(result);
        setTitle(titel);
        setVisible(true);
    }

    /**
     * Initialisiert die GUI des DataSelectors.
     * Wird automatisch aufgerufen.
     */
    private void initComponents() 
	{
        jScrollPane2 = new JScrollPane();
        originList = new JList();
        jPanel2 = new JPanel();
        remove = new JButton();
        add = new JButton();
        jScrollPane3 = new JScrollPane();
        resultList = new JList();

        getContentPane().setLayout(new FlowLayout());
        setTitle("");
        setModal(true);
        addWindowListener(new WindowAdapter()
		{
            public void windowClosing(WindowEvent evt) 
			{
                closeDialog(evt);
            }
        });
        jScrollPane2.setPreferredSize(new Dimension(150, 175));
        jScrollPane2.setMinimumSize(new Dimension(100, 175));
        jScrollPane2.setViewportView(originList);
        getContentPane().add(jScrollPane2);
        remove.setText("<-");
        remove.addActionListener(new ActionListener() 
		{
            public void actionPerformed(ActionEvent evt) 
			{
                removeActionPerformed(evt);
            }
        });
        jPanel2.add(remove);
        add.setText("->");
        add.addActionListener(new ActionListener()
		{
            public void actionPerformed(ActionEvent evt) 
			{
                addActionPerformed(evt);
            }
        });
        jPanel2.add(add);
        getContentPane().add(jPanel2);
        jScrollPane3.setPreferredSize(new Dimension(150, 175));
        jScrollPane3.setViewportView(resultList);
        getContentPane().add(jScrollPane3);
        pack();
		}

    /**
     * Entfernt ein Objekt aus der Ausgewähltliste und legt es zurürk in die alte Liste.
     * @param evt Ausgelöstes Ereignis.
     */
    private void removeActionPerformed(ActionEvent evt) 
	{
        // Moves every selected entry, appending it at the end of the other list. With nothing
        // selected, the loop does nothing.
        Object[] tmp = resultList.getSelectedValues();
        for (int i = 0; i < tmp.length; i++) 
		{
            result.removeElement(tmp[i]);
            origin.addElement(tmp[i]);
        }
	}

    /**
     * Fügt ein Objekt aus der alten Liste in die Ausgewählte Liste ein.
     * @param evt Ausgelöstes Ereignis.
     */
    private void addActionPerformed(ActionEvent evt) 
	{
        Object[] tmp = originList.getSelectedValues();
        for (int i = 0; i < tmp.length; i++) 
		{
            origin.removeElement(tmp[i]);
            result.addElement(tmp[i]);
        }
	}

    /**
     * Liefert die Ausgewählten Daten.
     * @return Liste mit Daten.
     */
    public Vector getResult() 
	{
        // Returns a copy of the current right-hand list. It holds origin elements and names, not
        // the ChaosTreeItem objects passed as selected.
        Vector tmp = new Vector();
        Enumeration e = result.elements();
        while (e.hasMoreElements()) tmp.add(e.nextElement());
        return tmp;
    }

    /**
     * Schleißt den DataSelector, versteckt ihn und gibt alle seine Resourcen frei.
     * @param evt Ausgelöstes Ereigniss.
     */
    final void closeDialog(WindowEvent evt) 
	{
        // There is no cancel, so closing the window keeps whatever was moved.
        setVisible(false);
        dispose();
    }
}
