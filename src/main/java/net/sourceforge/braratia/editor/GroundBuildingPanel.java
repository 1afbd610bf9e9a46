/*
 * Edits a GroundBuilding through two check boxes, seven text fields and three buttons that open
 * editors on the building's upkeep, production and benefits. changeViewData and saveData both
 * store the item in myItem, which the three buttons read, so one of them must have run before a
 * button is used. saveData parses width, depth and radar as bytes and hitpoints, flamability and
 * travel time as shorts. enableData and disableData switch the inputs and buttons together, and
 * neither touches the minimum-time field that initComponents disables.
 */
package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.GroundBuilding;

public class GroundBuildingPanel extends EditPanel
{

    /** Creates new form GroundBuildingPanel */
    public GroundBuildingPanel()
    {
	initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        onWaterLabel = new javax.swing.JLabel();
        onWaterCheckBox = new javax.swing.JCheckBox();
        upkeepLabel = new javax.swing.JLabel();
        upkeepButton = new javax.swing.JButton();
        productionLabel = new javax.swing.JLabel();
        productionButton = new javax.swing.JButton();
        minimumtimeLabel = new javax.swing.JLabel();
        minimumtimeText = new javax.swing.JTextField();
        widthLabel = new javax.swing.JLabel();
        widthText = new javax.swing.JTextField();
        depthLabel = new javax.swing.JLabel();
        depthText = new javax.swing.JTextField();
        radarLabel = new javax.swing.JLabel();
        radarText = new javax.swing.JTextField();
        hitpointLabel = new javax.swing.JLabel();
        hitpointText = new javax.swing.JTextField();
        flamabilityLabel = new javax.swing.JLabel();
        flamabilityText = new javax.swing.JTextField();
        benefitsLabel = new javax.swing.JLabel();
        benefitsButton = new javax.swing.JButton();
        travelTimeLabel = new javax.swing.JLabel();
        travelTimeText = new javax.swing.JTextField();
        isArmoryLabel = new javax.swing.JLabel();
        isArmoryCheckBox = new javax.swing.JCheckBox();

        // Twelve label and input rows for the twenty-four components added below; with a fixed row
        // count GridLayout adds columns instead, e.g. a 26th component gives (26+11)/12 = 3
        // columns.
        setLayout(new java.awt.GridLayout(12, 2));

        onWaterLabel.setText("On Water");
        add(onWaterLabel);

        // Its selected state maps straight to onWater in saveData and changeViewData.
        add(onWaterCheckBox);

        upkeepLabel.setText("Upkeep Costs");
        add(upkeepLabel);

        upkeepButton.setText("...");
        // Each button's listener forwards to a private handler that opens an editor on one of
        // myItem's collections.
        upkeepButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                upkeepButtonActionPerformed(evt);
            }
        });

        add(upkeepButton);

        productionLabel.setText("Production");
        add(productionLabel);

        productionButton.setText("...");
        productionButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                productionButtonActionPerformed(evt);
            }
        });

        add(productionButton);

        minimumtimeLabel.setText("minimum time to build");
        add(minimumtimeLabel);

        // Building has no field for it, so a typed value would be lost: not editable.
        minimumtimeText.setEnabled(false);
        add(minimumtimeText);

        widthLabel.setText("width");
        add(widthLabel);

        add(widthText);

        depthLabel.setText("depth");
        add(depthLabel);

        add(depthText);

        radarLabel.setText("Radar");
        add(radarLabel);

        add(radarText);

        hitpointLabel.setText("Hitpoints");
        add(hitpointLabel);

        add(hitpointText);

        flamabilityLabel.setText("flamability");
        add(flamabilityLabel);

        add(flamabilityText);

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

        travelTimeLabel.setText("Travel Time Factor");
        add(travelTimeLabel);

        add(travelTimeText);

        isArmoryLabel.setText("Is this an armory?");
        add(isArmoryLabel);

        add(isArmoryCheckBox);

    }

    private void benefitsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Passes the building's benefits object by reference; the building's name is used only in the
	// title.
	new BenefitsEditor(null,
			   myItem.benefits,
			   "Beneftits Editor for " + myItem.name);

    }

    private void productionButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	// Production and upkeep both go to CommodityEditor, told apart only by the collection passed
	// and the title.
	new CommodityEditor(null,
			    myItem.produces,
			    "Production Editor for " + myItem.name);

    }

    private void upkeepButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	new CommodityEditor(null,
			    myItem.upkeep,
			    "Upkeep Editor for " + myItem.name);

    }

    /**
     * Set by both changeViewData and saveData, so after saving into some other item the three
     * buttons open that item's data.
     */
    private GroundBuilding myItem;
    
    public void enableData()
    {
	// The check box uses setEnabled; text fields get enable() and setEditable(true), so they both
	// accept focus and allow typing.
	onWaterCheckBox.setEnabled(true);
	widthText.enable();
	depthText.enable();
	radarText.enable();
	hitpointText.enable();
	flamabilityText.enable();
	travelTimeText.enable();

	widthText.setEditable(true);  
	depthText.setEditable(true);
	radarText.setEditable(true);
	hitpointText.setEditable(true);
	flamabilityText.setEditable(true);
	travelTimeText.setEditable(true);

	// Buttons are switched with the fields, so the sub-editors can be opened only while the
	// building is editable.
	upkeepButton.setEnabled(true);
	productionButton.setEnabled(true);
	benefitsButton.setEnabled(true);
    }

    public void disableData()
    {
	onWaterCheckBox.setEnabled(false);
	widthText.disable();
	depthText.disable();
	radarText.disable();
	hitpointText.disable();
	flamabilityText.disable();
	travelTimeText.disable();
	
	widthText.setEditable(false);  
	depthText.setEditable(false);
	radarText.setEditable(false);
	hitpointText.setEditable(false);
	flamabilityText.setEditable(false);
	travelTimeText.setEditable(false);

	upkeepButton.setEnabled(false);
	productionButton.setEnabled(false);
	benefitsButton.setEnabled(false);
    }

    public void saveData(ChaosTreeItem theItem)
    {
	// Stores the item in myItem first, then reads the inputs from top to bottom; minimumtimeText
	// is not read.
	myItem = (GroundBuilding)theItem;

	myItem.onWater = onWaterCheckBox.isSelected();
	// Byte.parseByte accepts -128 to 127 only, so a width of 200 throws NumberFormatException
	// after onWater is already written and leaves every later value as it was.
	myItem.width = Byte.parseByte(widthText.getText());
	myItem.depth = Byte.parseByte(depthText.getText());
	myItem.radar = Byte.parseByte(radarText.getText());
	// Hitpoints, flamability and travel time allow -32768 to 32767; blank text throws as well.
	myItem.hitpoints = Short.parseShort(hitpointText.getText());
	myItem.flamability = Short.parseShort(flamabilityText.getText());
	myItem.travelTime = Short.parseShort(travelTimeText.getText());
	myItem.isArmory = isArmoryCheckBox.isSelected();
    }

    /**
     * Shows each byte and short as signed decimal text, e.g. a radar of -3 as "-3", so saveData
     * can parse it back unchanged.
     */
    public void changeViewData(ChaosTreeItem theItem)
    {
	myItem = (GroundBuilding)theItem;

	onWaterCheckBox.setSelected(myItem.onWater);
	widthText.setText(String.valueOf(myItem.width)); 
	depthText.setText(String.valueOf(myItem.depth));
	radarText.setText(String.valueOf(myItem.radar));
	hitpointText.setText(String.valueOf(myItem.hitpoints));
	flamabilityText.setText(String.valueOf(myItem.flamability));
	travelTimeText.setText(String.valueOf(myItem.travelTime));

	isArmoryCheckBox.setSelected(myItem.isArmory);
    }

    public void update() {}
    
    private javax.swing.JLabel onWaterLabel;
    private javax.swing.JCheckBox onWaterCheckBox;
    private javax.swing.JLabel upkeepLabel;
    private javax.swing.JButton upkeepButton;
    private javax.swing.JLabel productionLabel;
    private javax.swing.JButton productionButton;
    private javax.swing.JLabel minimumtimeLabel;
    private javax.swing.JTextField minimumtimeText;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JTextField widthText;
    private javax.swing.JLabel depthLabel;
    private javax.swing.JTextField depthText;
    private javax.swing.JLabel radarLabel;
    private javax.swing.JTextField radarText;
    private javax.swing.JLabel hitpointLabel;
    private javax.swing.JTextField hitpointText;
    private javax.swing.JLabel flamabilityLabel;
    private javax.swing.JTextField flamabilityText;
    private javax.swing.JLabel benefitsLabel;
    private javax.swing.JButton benefitsButton;
    private javax.swing.JLabel travelTimeLabel;
    private javax.swing.JTextField travelTimeText;
    private javax.swing.JLabel isArmoryLabel;
    private javax.swing.JCheckBox isArmoryCheckBox;
    
}
