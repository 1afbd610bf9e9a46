/*
 * Edits a Shell through three check boxes and five text fields. changeViewData copies the shell's
 * flags and short values into the inputs and remembers the shell; saveData reads them back into
 * the item it is passed. enableData and disableData switch every input between usable and locked
 * in one step.
 */
package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Shell;

public class ShellPanel extends EditPanel
{

    /**
     * Shell last passed to changeViewData; saveData writes to its argument instead.
     */
    Shell myItem;
    
    /** Creates new form ShellPanel */
    public ShellPanel()
    {
	initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        isBuildingLabel = new javax.swing.JLabel();
        isBuildingCheckBox = new javax.swing.JCheckBox();
        changeWeaponLabel = new javax.swing.JLabel();
        changeWeaponCheckBox = new javax.swing.JCheckBox();
        isFlyerLabel = new javax.swing.JLabel();
        isFlyerCheckBox = new javax.swing.JCheckBox();
        weaponsLabel = new javax.swing.JLabel();
        weaponsText = new javax.swing.JTextField();
        healthLabel = new javax.swing.JLabel();
        healthText = new javax.swing.JTextField();
        capacityLabel = new javax.swing.JLabel();
        capacityText = new javax.swing.JTextField();
        sizeLabel = new javax.swing.JLabel();
        sizeText = new javax.swing.JTextField();
        sightLabel = new javax.swing.JLabel();
        sightText = new javax.swing.JTextField();

        // Eight label and input rows for the sixteen components added below.
        setLayout(new java.awt.GridLayout(8, 2));

        isBuildingLabel.setText("is Building?");
        add(isBuildingLabel);

        add(isBuildingCheckBox);

        changeWeaponLabel.setText("Change Weapon");
        add(changeWeaponLabel);

        add(changeWeaponCheckBox);

        isFlyerLabel.setText("Is Flyer?");
        add(isFlyerLabel);

        add(isFlyerCheckBox);

        weaponsLabel.setText("Weapons");
        add(weaponsLabel);

        add(weaponsText);

        healthLabel.setText("Health");
        add(healthLabel);

        add(healthText);

        capacityLabel.setText("Capacity");
        add(capacityLabel);

        add(capacityText);

        sizeLabel.setText("Size");
        add(sizeLabel);

        add(sizeText);

        sightLabel.setText("Sight");
        add(sightLabel);

        add(sightText);

    }
    
    public void enableData()
    {
	// enable() and setEnabled(true) set the same enabled flag on the first two check boxes; text
	// fields are also made editable, since enabled and editable are separate properties of a text
	// field.
	isBuildingCheckBox.enable();
	changeWeaponCheckBox.enable();

	weaponsText.enable();
	healthText.enable();
	capacityText.enable();
	sizeText.enable();
	sightText.enable();

	isBuildingCheckBox.setEnabled(true);
	changeWeaponCheckBox.setEnabled(true);
	isFlyerCheckBox.setEnabled(true);

	weaponsText.setEditable(true);
	healthText.setEditable(true);
	capacityText.setEditable(true);
	sizeText.setEditable(true);
	sightText.setEditable(true);

    }

    /**
     * Mirror of enableData: every input is disabled, and the text fields lose editability as well.
     */
    public void disableData()
    {
	isBuildingCheckBox.disable();
	changeWeaponCheckBox.disable();

	weaponsText.disable();
	healthText.disable();
	capacityText.disable();
	sizeText.disable();
	sightText.disable();

	isBuildingCheckBox.setEnabled(false);
	changeWeaponCheckBox.setEnabled(false);
	isFlyerCheckBox.setEnabled(false);

	weaponsText.setEditable(false);
	healthText.setEditable(false);
	capacityText.setEditable(false);
	sizeText.setEditable(false);
	sightText.setEditable(false);

    }

    /**
     * Writes the three flags first, then parses the five numbers in order; a value outside -32768
     * to 32767, such as 50000 for health, throws NumberFormatException with the flags and weapons
     * already stored and capacity, size and sight untouched.
     */
    public void saveData(ChaosTreeItem tmpItem)
    {
	Shell theItem = (Shell)tmpItem;

	theItem.isBuilding = isBuildingCheckBox.isSelected();
	theItem.changeWeapons = changeWeaponCheckBox.isSelected();
	theItem.isFlyer = isFlyerCheckBox.isSelected();
	// Weapons is parsed as a number, like the four fields after it.
	theItem.weapons = Short.parseShort(weaponsText.getText());
	theItem.health = Short.parseShort(healthText.getText());
	theItem.capacity = Short.parseShort(capacityText.getText());
	theItem.size = Short.parseShort(sizeText.getText());
	theItem.sight = Short.parseShort(sightText.getText());

	
    }

    /**
     * Check boxes take the booleans directly; each short becomes decimal text that saveData's
     * Short.parseShort reads back unchanged.
     */
    public void changeViewData(ChaosTreeItem tmpItem)
    {
	Shell theItem = (Shell)tmpItem;
	myItem = theItem;
	
	isBuildingCheckBox.setSelected(theItem.isBuilding);
	changeWeaponCheckBox.setSelected(theItem.changeWeapons);
	isFlyerCheckBox.setSelected(theItem.isFlyer);
	
	weaponsText.setText(String.valueOf(theItem.weapons));
	healthText.setText(String.valueOf(theItem.health));
	capacityText.setText(String.valueOf(theItem.capacity));
	sizeText.setText(String.valueOf(theItem.size));
	sightText.setText(String.valueOf(theItem.sight));
	
    }

    /**
     * Left empty; all display changes go through changeViewData.
     */
    public void update() {}
    
    private javax.swing.JLabel isBuildingLabel;
    private javax.swing.JCheckBox isBuildingCheckBox;
    private javax.swing.JLabel changeWeaponLabel;
    private javax.swing.JCheckBox changeWeaponCheckBox;
    private javax.swing.JLabel isFlyerLabel;
    private javax.swing.JCheckBox isFlyerCheckBox;
    private javax.swing.JLabel weaponsLabel;
    private javax.swing.JTextField weaponsText;
    private javax.swing.JLabel healthLabel;
    private javax.swing.JTextField healthText;
    private javax.swing.JLabel capacityLabel;
    private javax.swing.JTextField capacityText;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JTextField sizeText;
    private javax.swing.JLabel sightLabel;
    private javax.swing.JTextField sightText;
    
}
