/*
 * Shows a closable internal frame for three settings held directly on a ChaosTree: the default
 * building for a city, the settler cost and the settler model text. The default-building button
 * writes theData.defaultBuilding as soon as a choice comes back, and the settler button hands
 * theData.settlerCost to CommodityEditor. The settler model text is copied back only by
 * formInternalFrameClosing, reached from the closing event or from dispose.
 */
package net.sourceforge.braratia.editor;

import javax.swing.DefaultListModel;
import javax.swing.JInternalFrame;

import net.sourceforge.braratia.common.Building;
import net.sourceforge.braratia.common.ChaosTree;

public class MiscPanel extends JInternalFrame
{

    ChaosTree theData;
    DefaultListModel tech;
    /**
     * List model of building entries offered by the default-building selector; each entry must be
     * a key of theData.buildings.
     */
    DefaultListModel building;
    
    
    /** Creates new form MiscPanel */
    public MiscPanel(ChaosTree theData,DefaultListModel building)
    {
	initComponents();

	this.theData = theData;
	
	this.building = building;
	
	// Loaded only once, here. Edits reach theData when the frame closes or is disposed.
	settlerModelText.setText(theData.settlerModel);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        defBuildLabel = new javax.swing.JLabel();
        defBuildButton = new javax.swing.JButton();
        settlerLabel = new javax.swing.JLabel();
        settlerButton = new javax.swing.JButton();
        settlerModelLabel = new javax.swing.JLabel();
        settlerModelText = new javax.swing.JTextField();

        // Three label and control rows; pack at the end of initComponents sizes the frame to them.
        getContentPane().setLayout(new java.awt.GridLayout(3, 2));

        setClosable(true);
        setTitle("Misc Stuff");
        // Only the closing event does work; the other six handlers are empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener()
        {
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt)
            {
            }
            
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt)
            {
                formInternalFrameClosing(evt);
            }
            
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
            {
            }
            
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
            
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
            
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
            
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
        });

        defBuildLabel.setText("Default Building");
        getContentPane().add(defBuildLabel);

        defBuildButton.setText("...");
        defBuildButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                defBuildButtonActionPerformed(evt);
            }
        });

        getContentPane().add(defBuildButton);

        settlerLabel.setText("Costs for Settlers");
        getContentPane().add(settlerLabel);

        settlerButton.setText("...");
        settlerButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                settlerButtonActionPerformed(evt);
            }
        });

        getContentPane().add(settlerButton);

        settlerModelLabel.setText("Settler Model");
        getContentPane().add(settlerModelLabel);

        getContentPane().add(settlerModelText);

        pack();
    }

    /**
     * Copies the settler model text back into theData.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt)
    {

	// The event is not read, which lets dispose call this with null.
	theData.settlerModel = settlerModelText.getText();

    }

    /**
     * Save and Save As dispose this frame, which fires no closing event, so the text is stored here
     * too. It stays in the Editor's frame list, so a later Save disposes it again: once closed, its
     * old text no longer replaces what a newer Misc frame stored.
     */
    public void dispose()
    {
	if (!isClosed())
	    formInternalFrameClosing(null);
	super.dispose();
    }

    private void settlerButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Hands theData.settlerCost itself to CommodityEditor; no copy is made here.
	new CommodityEditor(null,
			    theData.settlerCost,
			    "Commodity for Settler");

    }

    private void defBuildButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Offers the building list with the current default's name; theData.defaultBuilding must be
	// set, since its name is read before the dialog is built.
	SingleSelector tmp = new SingleSelector(null,
					       building,
					       theData.defaultBuilding.name,
					       "Default Building for a City");

	if (tmp.result != null)
	{
	    // The chosen entry is a key into theData.buildings and the object found there becomes the
	    // default, so the cast needs that table to hold Building values.
	    theData.defaultBuilding = (Building)theData.buildings.get(tmp.result);
	}

    }

    
    private javax.swing.JButton defBuildButton;
    private javax.swing.JLabel settlerModelLabel;
    private javax.swing.JTextField settlerModelText;
    private javax.swing.JLabel settlerLabel;
    private javax.swing.JButton settlerButton;
    private javax.swing.JLabel defBuildLabel;
    
}
