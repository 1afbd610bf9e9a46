/*
 * A form that copies one Terrain's fields into labelled controls and back. changeViewData must run
 * first: it sets myItem and fills the controls. saveData then parses the text fields back onto
 * whatever terrain it is given. The colour and benefits buttons instead change myItem at once, so
 * their edits never wait for saveData. enableData and disableData switch the same controls
 * together, with the labels left as they are.
 */
package net.sourceforge.braratia.editor;

import java.awt.Color;

import javax.swing.JColorChooser;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Terrain;

/**
 * Editor form for a Terrain: its category, map colour, height range and the values the landscape
 * generator uses, plus its benefits through a BenefitsEditor. The EditFrame's model field holds the
 * texture file name.
 */
public class TerrainPanel extends EditPanel
{

    /**
     * Set by changeViewData; the colour and benefits buttons act on it.
     */
    Terrain myItem;

    /** Creates new form TerrainPanel */
    public TerrainPanel()
    {
	initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        catLabel = new javax.swing.JLabel();
        // The entries follow Terrain.CAT_GROUND to CAT_IONICSTORM, so the index is the category.
        catComboBox = new javax.swing.JComboBox(new String[] {"Ground", "Rock", "River", "Mountain",
                                                              "Ocean", "Space", "Nebula", "Ionic storm"});
        mapColorLabel = new javax.swing.JLabel();
        mapColorButton = new javax.swing.JButton();
        minHeightLabel = new javax.swing.JLabel();
        minHeightText = new javax.swing.JTextField();
        maxHeightLabel = new javax.swing.JLabel();
        maxHeightText = new javax.swing.JTextField();
        differenceLabel = new javax.swing.JLabel();
        differenceText = new javax.swing.JTextField();
        howOftenLabel = new javax.swing.JLabel();
        howOftenText = new javax.swing.JTextField();
        maxrepeatLabel = new javax.swing.JLabel();
        maxrepeatText = new javax.swing.JTextField();
        persistenceLabel = new javax.swing.JLabel();
        persistenceText = new javax.swing.JTextField();
        isWaterLabel = new javax.swing.JLabel();
        isWaterCheckBox = new javax.swing.JCheckBox();
        benefitsLabel = new javax.swing.JLabel();
        benefitsButton = new javax.swing.JButton();

        // With the rows fixed at 10, GridLayout works out the columns from the component count, so
        // a 21st component would give (21+9)/10 = 3 columns and break the label and control pairs;
        // a new row needs this count raised.
        setLayout(new java.awt.GridLayout(10, 2));

        catLabel.setText("Category");
        add(catLabel);

        add(catComboBox);

        mapColorLabel.setText("Map Color");
        add(mapColorLabel);

        mapColorButton.setText("...");
        mapColorButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mapColorButtonActionPerformed(evt);
            }
        });

        add(mapColorButton);

        minHeightLabel.setText("Minimum height");
        add(minHeightLabel);

        add(minHeightText);

        maxHeightLabel.setText("Maximum height");
        add(maxHeightLabel);

        add(maxHeightText);

        differenceLabel.setText("Difference");
        add(differenceLabel);

        add(differenceText);

        howOftenLabel.setText("How often");
        add(howOftenLabel);

        add(howOftenText);

        maxrepeatLabel.setText("Max repeat");
        add(maxrepeatLabel);

        add(maxrepeatText);

        persistenceLabel.setText("Persistence");
        add(persistenceLabel);

        add(persistenceText);

        isWaterLabel.setText("Is Water?");
        add(isWaterLabel);

        add(isWaterCheckBox);

        benefitsLabel.setText("Benefits");
        add(benefitsLabel);

        benefitsButton.setText("...");
        benefitsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                benefitsButtonActionPerformed(evt);
            }
        });

        add(benefitsButton);

    }

    /**
     * The chosen colour is set on the terrain at once, not in saveData; Cancel keeps the old one.
     */
    private void mapColorButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Needs changeViewData to have set myItem, as the title and starting colour are read from it.
	Color tmp = JColorChooser.showDialog(this,
					     "Map Color for " + myItem.name,
					     myItem.mapColor);
	if (tmp != null)
	{
	    myItem.mapColor = tmp;
	    // The button's background serves as the colour swatch, the same way changeViewData shows
	    // the stored colour.
	    mapColorButton.setBackground(tmp);
	}

    }

    /**
     * Edits the terrain's own benefits object in place.
     */
    private void benefitsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Opens with no owner window and hands over the terrain's own benefits object, so myItem must
	// already be set here too.
	new BenefitsEditor(null,
			   myItem.benefits,
			   "Benefits Editor for " + myItem.name);

    }

    public void enableData()
    {
	catComboBox.setEnabled(true);
	// enable() is the older form of setEnabled(true); together with setEditable it makes each text
	// field both active and writable, and disableData undoes both in the same order.
	minHeightText.enable();
	maxHeightText.enable();
	differenceText.enable();
	howOftenText.enable();
	maxrepeatText.enable();
	persistenceText.enable();

	minHeightText.setEditable(true);
	maxHeightText.setEditable(true);
	differenceText.setEditable(true);
	howOftenText.setEditable(true);
	maxrepeatText.setEditable(true);
	persistenceText.setEditable(true);

	// The check box and the two buttons have no text to edit, so only their enabled state changes.
	isWaterCheckBox.setEnabled(true);
	mapColorButton.setEnabled(true);
	benefitsButton.setEnabled(true);
    }

    public void disableData()
    {
	catComboBox.setEnabled(false);
	minHeightText.disable();
	maxHeightText.disable();
	differenceText.disable();
	howOftenText.disable();
	maxrepeatText.disable();
	persistenceText.disable();

	minHeightText.setEditable(false);
	maxHeightText.setEditable(false);
	differenceText.setEditable(false);
	howOftenText.setEditable(false);
	maxrepeatText.setEditable(false);
	persistenceText.setEditable(false);

	isWaterCheckBox.setEnabled(false);
	mapColorButton.setEnabled(false);
	benefitsButton.setEnabled(false);
    }

    /**
     * The heights and difference parse as bytes (-128 to 127, negative is below sea level),
     * howOften and maxrepeat as ints, persistence as a float. A bad field throws
     * NumberFormatException, and the values before it stay assigned.
     */
    public void saveData(ChaosTreeItem theItem)
    {
	Terrain tmp = (Terrain)theItem;

	// The index becomes the category directly, which holds only while the combo entries keep the
	// category order.
	tmp.cat = catComboBox.getSelectedIndex();
	// Byte.parseByte does not trim, so " 5" throws as well as "200"; "-5" is stored as -5.
	tmp.minHeight = Byte.parseByte(minHeightText.getText());
	tmp.maxHeight = Byte.parseByte(maxHeightText.getText());
	tmp.difference = Byte.parseByte(differenceText.getText());
	tmp.howOften = Integer.parseInt(howOftenText.getText());
	tmp.maxrepeat = Integer.parseInt(maxrepeatText.getText());
	// Unlike the byte and int parsers, Float.parseFloat ignores leading and trailing whitespace;
	// "0.5" becomes 0.5f.
	tmp.persistence = Float.parseFloat(persistenceText.getText());
	// Set last, so it changes only when every parse above has succeeded.
	tmp.isWater = isWaterCheckBox.isSelected();
    }

    /**
     * Also retargets the two buttons to this terrain.
     */
    public void changeViewData(ChaosTreeItem theItem)
    {
	myItem = (Terrain)theItem;

	// setSelectedIndex throws IllegalArgumentException when cat is outside 0 to 7, the eight combo
	// entries, before any field is filled.
	catComboBox.setSelectedIndex(myItem.cat);
	// With a null mapColor the button falls back to its parent's background.
	mapColorButton.setBackground(myItem.mapColor);
	minHeightText.setText(String.valueOf(myItem.minHeight));
	maxHeightText.setText(String.valueOf(myItem.maxHeight));
	differenceText.setText(String.valueOf(myItem.difference));
	howOftenText.setText(String.valueOf(myItem.howOften));
	maxrepeatText.setText(String.valueOf(myItem.maxrepeat));
	// String.valueOf writes a float that Float.parseFloat reads back to the same value, so saving
	// without edits leaves persistence unchanged.
	persistenceText.setText(String.valueOf(myItem.persistence));
	isWaterCheckBox.setSelected(myItem.isWater);
    }

    /**
     * The controls are created in initComponents and are only read afterwards; the listeners and
     * the load and save methods all refer to these same instances.
     */
    private javax.swing.JLabel catLabel;
    private javax.swing.JComboBox catComboBox;
    private javax.swing.JLabel mapColorLabel;
    private javax.swing.JButton mapColorButton;
    private javax.swing.JLabel minHeightLabel;
    private javax.swing.JTextField minHeightText;
    private javax.swing.JLabel maxHeightLabel;
    private javax.swing.JTextField maxHeightText;
    private javax.swing.JLabel differenceLabel;
    private javax.swing.JTextField differenceText;
    private javax.swing.JLabel howOftenLabel;
    private javax.swing.JTextField howOftenText;
    private javax.swing.JLabel maxrepeatLabel;
    private javax.swing.JTextField maxrepeatText;
    private javax.swing.JLabel persistenceLabel;
    private javax.swing.JTextField persistenceText;
    private javax.swing.JLabel isWaterLabel;
    private javax.swing.JCheckBox isWaterCheckBox;
    private javax.swing.JLabel benefitsLabel;
    private javax.swing.JButton benefitsButton;
    
}
