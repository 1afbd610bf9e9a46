package net.sourceforge.braratia.editor;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;

import net.sourceforge.braratia.common.AmmoCat;
import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Weapon;

/**
 * Editor form for a Weapon: four short values, the two attack flags, the fire animation, and
 * buttons for its ammunition category and its shell list.
 */
public class WeaponPanel extends EditPanel
{

    DefaultListModel ammocat;

    Hashtable ammocats;

    DefaultListModel shell;

    Hashtable shells;
    Weapon myItem;

    /**
     * All four collections are kept by reference. The list models supply the selectors' entries,
     * and the tables turn each chosen name back into its AmmoCat or Shell.
     */
    public WeaponPanel(DefaultListModel ammocat, Hashtable ammocats, DefaultListModel shell, Hashtable shells)
    {
	initComponents();

	this.ammocat = ammocat;

	this.ammocats = ammocats;

	this.shell = shell;

	this.shells = shells;

    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        ammoCatLabel = new javax.swing.JLabel();
        ammoCatButton = new javax.swing.JButton();
        shellLabel = new javax.swing.JLabel();
        shellButton = new javax.swing.JButton();
        rangeLabel = new javax.swing.JLabel();
        rangeText = new javax.swing.JTextField();
        damageLabel = new javax.swing.JLabel();
        damageText = new javax.swing.JTextField();
        tohitLabel = new javax.swing.JLabel();
        tohitText = new javax.swing.JTextField();
        rateoffireLabel = new javax.swing.JLabel();
        rateoffireText = new javax.swing.JTextField();
        groundAttackLabel = new javax.swing.JLabel();
        groundAttackCheckBox = new javax.swing.JCheckBox();
        airAttackLabel = new javax.swing.JLabel();
        airAttackCheckBox = new javax.swing.JCheckBox();
        fireAnimationLabel = new javax.swing.JLabel();
        fireAnimationText = new javax.swing.JTextField();

        setLayout(new java.awt.GridLayout(9, 2));

        ammoCatLabel.setText("Ammo Cat");
        add(ammoCatLabel);

        ammoCatButton.setText("...");
        ammoCatButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ammoCatButtonActionPerformed(evt);
            }
        });

        add(ammoCatButton);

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

        rangeLabel.setText("Range");
        add(rangeLabel);

        add(rangeText);

        damageLabel.setText("Damage");
        add(damageLabel);

        add(damageText);

        tohitLabel.setText("To hit");
        add(tohitLabel);

        add(tohitText);

        rateoffireLabel.setText("Rate of fire");
        add(rateoffireLabel);

        add(rateoffireText);

        groundAttackLabel.setText("Ground attack?");
        add(groundAttackLabel);

        add(groundAttackCheckBox);

        airAttackLabel.setText("Air attack?");
        add(airAttackLabel);

        add(airAttackCheckBox);

        fireAnimationLabel.setText("Fire animation");
        add(fireAnimationLabel);

        add(fireAnimationText);

    }

    /**
     * Needs changeViewData to have run first, since myItem.ammotype.name seeds the selector. The
     * new category is set on the weapon at once, not in saveData.
     */
    private void ammoCatButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	SingleSelector tmp = new SingleSelector(null,
						ammocat,
						myItem.ammotype.name,
						"Ammo Cat. for " + myItem.name);

	// A null result leaves the category as it was.
	if (tmp.result != null)
	{
	    myItem.ammotype = (AmmoCat)ammocats.get(tmp.result);
	}

    }

    /**
     * Uses myItem, so changeViewData must have run first. The weapon's current shells are passed
     * in as the starting selection.
     */
    private void shellButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

	DataSelector tmp = new DataSelector(null,
					    shell,
					    myItem.shells,
					    "Shells for " + myItem.name);

	Enumeration e = tmp.getResult().elements();

	// replace the weapon's shells with the selected ones
	myItem.shells.clear();
	while (e.hasMoreElements())
	{
	    myItem.shells.add(shells.get(e.nextElement())) ;
	}

    }

    public void enableData()
    {
	rangeText.enable();
	damageText.enable();
	tohitText.enable();
	rateoffireText.enable();
	fireAnimationText.enable();

	rangeText.setEditable(true);
	damageText.setEditable(true);
	tohitText.setEditable(true);
	rateoffireText.setEditable(true);
	fireAnimationText.setEditable(true);

	groundAttackCheckBox.setEnabled(true);
	airAttackCheckBox.setEnabled(true);
	ammoCatButton.setEnabled(true);
	shellButton.setEnabled(true);
    }

    public void disableData()
    {
	rangeText.disable();
	damageText.disable();
	tohitText.disable();
	rateoffireText.disable();
	fireAnimationText.disable();

	rangeText.setEditable(false);
	damageText.setEditable(false);
	tohitText.setEditable(false);
	rateoffireText.setEditable(false);
	fireAnimationText.setEditable(false);

	groundAttackCheckBox.setEnabled(false);
	airAttackCheckBox.setEnabled(false);
	ammoCatButton.setEnabled(false);
	shellButton.setEnabled(false);
    }

    /**
     * Each number must parse as a short (-32768 to 32767). A blank field or "40000" throws
     * NumberFormatException, and values already assigned stay changed.
     */
    public void saveData(ChaosTreeItem theItem)
    {
	Weapon tmp = (Weapon)theItem;

	tmp.range = Short.parseShort(rangeText.getText());
	tmp.damage = Short.parseShort(damageText.getText());
	tmp.tohit = Short.parseShort(tohitText.getText());
	tmp.rateoffire = Short.parseShort(rateoffireText.getText());
	tmp.groundAttack = groundAttackCheckBox.isSelected();
	tmp.airAttack = airAttackCheckBox.isSelected();
	tmp.fireAnimation = fireAnimationText.getText();
    }

    /**
     * Keeps the weapon so the two buttons edit this one.
     */
    public void changeViewData(ChaosTreeItem theItem)
    {
	myItem = (Weapon)theItem;

	rangeText.setText(String.valueOf(myItem.range));
	damageText.setText(String.valueOf(myItem.damage));
	tohitText.setText(String.valueOf(myItem.tohit));
	rateoffireText.setText(String.valueOf(myItem.rateoffire));
	groundAttackCheckBox.setSelected(myItem.groundAttack);
	airAttackCheckBox.setSelected(myItem.airAttack);
	fireAnimationText.setText(myItem.fireAnimation);
    }

    private javax.swing.JLabel ammoCatLabel;
    private javax.swing.JButton ammoCatButton;
    private javax.swing.JLabel shellLabel;
    private javax.swing.JButton shellButton;
    private javax.swing.JLabel rangeLabel;
    private javax.swing.JTextField rangeText;
    private javax.swing.JLabel damageLabel;
    private javax.swing.JTextField damageText;
    private javax.swing.JLabel tohitLabel;
    private javax.swing.JTextField tohitText;
    private javax.swing.JLabel rateoffireLabel;
    private javax.swing.JTextField rateoffireText;
    private javax.swing.JLabel groundAttackLabel;
    private javax.swing.JCheckBox groundAttackCheckBox;
    private javax.swing.JLabel airAttackLabel;
    private javax.swing.JCheckBox airAttackCheckBox;
    private javax.swing.JLabel fireAnimationLabel;
    private javax.swing.JTextField fireAnimationText;
    
}
