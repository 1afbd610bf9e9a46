/*
 * Edits an Engine's six terrain speeds and its set of shells. changeViewData copies the engine's
 * speed array into six text fields and keeps the engine in myItem; saveData parses the fields back
 * into the speed array of whichever item it is handed. The shell button opens a DataSelector over
 * the caller's shell list and rebuilds the engine's shells from the chosen entries through the
 * shared shells table. enableData and disableData switch all inputs between editable and read-only
 * together.
 */
package net.sourceforge.braratia.editor;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Engine;

public class EnginePanel extends EditPanel
{

    DefaultListModel shell;

    /**
     * Maps each entry the DataSelector returns to the object stored in the engine's shells, so
     * every entry in the shell list model must be a key here.
     */
    Hashtable shells;
    /**
     * Engine last passed to changeViewData; the shell button reads it, so changeViewData must run
     * before that button is pressed.
     */
    Engine myItem;
    
    /**
     * Creates the panel without calling initComponents, so the components and both lists stay
     * unset; the data methods below need the two-argument constructor.
     */
    public EnginePanel()
    {
    }

    public EnginePanel(DefaultListModel shell, Hashtable shells)
    {
	initComponents();
	
	this.shell = shell;

	this.shells = shells;

    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        shellLabel = new javax.swing.JLabel();
        shellButton = new javax.swing.JButton();
        terrain1Label = new javax.swing.JLabel();
        terrain1Text = new javax.swing.JTextField();
        terrain2Label = new javax.swing.JLabel();
        terrain2Text = new javax.swing.JTextField();
        terrain3Label = new javax.swing.JLabel();
        terrain3Text = new javax.swing.JTextField();
        terrain4Label = new javax.swing.JLabel();
        terrain4Text = new javax.swing.JTextField();
        terrain5Label = new javax.swing.JLabel();
        terrain5Text = new javax.swing.JTextField();
        terrain6Label = new javax.swing.JLabel();
        terrain6Text = new javax.swing.JTextField();

        // Seven label and input rows hold exactly the fourteen components added below; with a
        // fixed row count GridLayout adds columns for extra components, e.g. 16 components give
        // (16+6)/7 = 3 columns.
        setLayout(new java.awt.GridLayout(7, 2));

        shellLabel.setText("Shell");
        add(shellLabel);

        shellButton.setText("...");
        shellButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                shellButtonActionPerformed(evt);
            }
        });

        add(shellButton);

        terrain1Label.setText("Ground speed");
        add(terrain1Label);

        add(terrain1Text);

        terrain2Label.setText("Rock speed");
        add(terrain2Label);

        add(terrain2Text);

        terrain3Label.setText("River speed");
        add(terrain3Label);

        add(terrain3Text);

        terrain4Label.setText("Mountain speed");
        add(terrain4Label);

        add(terrain4Text);

        terrain5Label.setText("Ocean speed");
        add(terrain5Label);

        add(terrain5Text);

        terrain6Label.setText("Space speed");
        add(terrain6Label);

        add(terrain6Text);

    }

    private void shellButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Passes the shell list together with the engine's current shells; the dialog's result is read
	// as soon as its constructor returns.
	DataSelector tmp = new DataSelector(null,
					    shell,
					    myItem.shells,
					    "Shells for " + myItem.name);

	// An empty result leaves the engine with no shells after the clear below.
	Enumeration e = tmp.getResult().elements();

	// replace the engine's shells with the selected ones
	myItem.shells.clear();
	while (e.hasMoreElements())
	{
	    // The table turns each selected entry into the shell object itself, so the engine ends up
	    // holding the same objects as the table.
	    myItem.shells.add(shells.get(e.nextElement())) ;
	}

    }

    /**
     * Turns on the six speed fields, both enabled and editable, and the shell button; disableData
     * is its exact reverse.
     */
    public void enableData()
    {
	terrain1Text.enable();
	terrain2Text.enable();
	terrain3Text.enable();
	terrain4Text.enable();
	terrain5Text.enable();
	terrain6Text.enable();
	
	terrain1Text.setEditable(true);
	terrain2Text.setEditable(true);
	terrain3Text.setEditable(true);
	terrain4Text.setEditable(true);
	terrain5Text.setEditable(true);
	terrain6Text.setEditable(true);

	shellButton.setEnabled(true);
    }

    public void disableData()
    {
	terrain1Text.disable();
	terrain2Text.disable();
	terrain3Text.disable();
	terrain4Text.disable();
	terrain5Text.disable();
	terrain6Text.disable();

	terrain1Text.setEditable(false);
	terrain2Text.setEditable(false);
	terrain3Text.setEditable(false);
	terrain4Text.setEditable(false);
	terrain5Text.setEditable(false);
	terrain6Text.setEditable(false);
	
	shellButton.setEnabled(false);
    }

    /**
     * Writes index 0 (ground) through 5 (space) of the given item's speed array; it uses the
     * argument, not myItem, so it can save into an item other than the one shown.
     */
    public void saveData(ChaosTreeItem myItem)
    {
	Engine theItem = (Engine)myItem;

	// Short.parseShort throws NumberFormatException on blank, non-numeric or out-of-range text
	// such as 40000 (short tops out at 32767); speeds parsed before the failing field stay
	// written.
	theItem.speed[0] = Short.parseShort(terrain1Text.getText());
	theItem.speed[1] = Short.parseShort(terrain2Text.getText());
	theItem.speed[2] = Short.parseShort(terrain3Text.getText());
	theItem.speed[3] = Short.parseShort(terrain4Text.getText());
	theItem.speed[4] = Short.parseShort(terrain5Text.getText());
	theItem.speed[5] = Short.parseShort(terrain6Text.getText());
    }

    /**
     * Shows speed[0] to speed[5] as decimal text in the same order saveData reads them back.
     */
    public void changeViewData(ChaosTreeItem theItem)
    {
	myItem = (Engine)theItem;

	terrain1Text.setText(Short.toString(myItem.speed[0]));
	terrain2Text.setText(Short.toString(myItem.speed[1]));
	terrain3Text.setText(Short.toString(myItem.speed[2]));
	terrain4Text.setText(Short.toString(myItem.speed[3]));
	terrain5Text.setText(Short.toString(myItem.speed[4]));
	terrain6Text.setText(Short.toString(myItem.speed[5]));
	
    }

    public void update() {}
    
    private javax.swing.JLabel shellLabel;
    private javax.swing.JButton shellButton;
    private javax.swing.JLabel terrain1Label;
    private javax.swing.JTextField terrain1Text;
    private javax.swing.JLabel terrain2Label;
    private javax.swing.JTextField terrain2Text;
    private javax.swing.JLabel terrain3Label;
    private javax.swing.JTextField terrain3Text;
    private javax.swing.JLabel terrain4Label;
    private javax.swing.JTextField terrain4Text;
    private javax.swing.JLabel terrain5Label;
    private javax.swing.JTextField terrain5Text;
    private javax.swing.JLabel terrain6Label;
    private javax.swing.JTextField terrain6Text;
    
}
