/*
 * Edits a GovernmentType's four integer values through four text fields. changeViewData writes
 * each value as decimal text and saveData parses the fields back into the item it is given.
 * enableData and disableData toggle whether the fields can be edited.
 */
package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.GovernmentType;

public class GovernmentTypePanel extends EditPanel
{

    /** Creates new form GovernmentTypePanel */
    public GovernmentTypePanel()
    {
	initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        employmentLabel = new javax.swing.JLabel();
        employmentText = new javax.swing.JTextField();
        incomeLabel = new javax.swing.JLabel();
        incomeText = new javax.swing.JTextField();
        moralLabel = new javax.swing.JLabel();
        moralText = new javax.swing.JTextField();
        birthrateLabel = new javax.swing.JLabel();
        birthrateText = new javax.swing.JTextField();

        // Four label and field rows; the add order below puts each label to the left of its field.
        setLayout(new java.awt.GridLayout(4, 2));

        employmentLabel.setText("Employment");
        add(employmentLabel);

        add(employmentText);

        incomeLabel.setText("Income");
        add(incomeLabel);

        add(incomeText);

        moralLabel.setText("Moral");
        add(moralLabel);

        add(moralText);

        birthrateLabel.setText("Birth rate");
        add(birthrateLabel);

        add(birthrateText);

    }
    
    /**
     * Each field is both enabled and made editable; disableData undoes both.
     */
    public void enableData()
    {
	moralText.enable();
	employmentText.enable();
	incomeText.enable();
	birthrateText.enable();

	moralText.setEditable(true);
	employmentText.setEditable(true);
	incomeText.setEditable(true);
	birthrateText.setEditable(true);
    }

    public void disableData()
    {
	moralText.disable();
	employmentText.disable();
	incomeText.disable();
	birthrateText.disable();

	moralText.setEditable(false);
	employmentText.setEditable(false);
	incomeText.setEditable(false);
	birthrateText.setEditable(false);
    }

    /**
     * Parses in the order employment, income, morale, birthrate; Integer.parseInt throws
     * NumberFormatException on blank or non-numeric text or values past 2147483647, and fields
     * before the failing one are already stored.
     */
    public void saveData(ChaosTreeItem theItem)
    {
	GovernmentType tmp = (GovernmentType)theItem;

	tmp.employment = Integer.parseInt(employmentText.getText());
	tmp.income = Integer.parseInt(incomeText.getText());
	// The field labelled Moral feeds the morale value.
	tmp.morale = Integer.parseInt(moralText.getText());
	tmp.birthrate = Integer.parseInt(birthrateText.getText());
    }

    public void update() {}

    /**
     * Works only on the item passed in and keeps no reference to it between calls.
     */
    public void changeViewData(ChaosTreeItem theItem)
    {
	GovernmentType tmp = (GovernmentType)theItem;

	incomeText.setText(String.valueOf(tmp.income));
	birthrateText.setText(String.valueOf(tmp.birthrate));
	moralText.setText(String.valueOf(tmp.morale));
	employmentText.setText(String.valueOf(tmp.employment));

    }
    
    private javax.swing.JLabel employmentLabel;
    private javax.swing.JTextField employmentText;
    private javax.swing.JLabel incomeLabel;
    private javax.swing.JTextField incomeText;
    private javax.swing.JLabel moralLabel;
    private javax.swing.JTextField moralText;
    private javax.swing.JLabel birthrateLabel;
    private javax.swing.JTextField birthrateText;
    
}
