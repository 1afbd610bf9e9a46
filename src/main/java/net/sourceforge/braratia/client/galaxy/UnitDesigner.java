package net.sourceforge.braratia.client.galaxy;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.sourceforge.braratia.common.Ammo;
import net.sourceforge.braratia.common.Armor;
import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.Engine;
import net.sourceforge.braratia.common.Shell;
import net.sourceforge.braratia.common.Shield;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.common.Weapon;
import net.sourceforge.braratia.editor.SingleSelector;
import net.sourceforge.braratia.protocol.galaxy.AddUnitDesignPacket;

/**
 * For designing units
 */
public class UnitDesigner extends JDialog {

	Vector selectedWeapons = new Vector();

	/**
	 * Holds the weapon rows. The ammo editor reads each row's weapon from this model.
	 */
	DefaultTableModel tabelModel = new DefaultTableModel();

	GalaxyClient theClient;

	/**
	 * The chosen shell; null when the choice was cancelled.
	 */
	Shell shell;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JComboBox shieldList;
	private JLabel nameLabel;
	private JTextField nameText;
	private JTable tabel;
	private JComboBox armorList;
	private JLabel engineLabel;
	private JLabel shieldLabel;
	private JComboBox engineList;
	private JPanel jPanel1;
	private JLabel armorLabel;
	private JButton createButton;

	// End of variables declaration//GEN-END:variables

	/** Creates a new instance of UnitDesigner
	 * @param theClient The client that sends the design
	 * @param researched A Vector which contains all researched techs
	 */
	public UnitDesigner(GalaxyClient theClient, Vector researched) {
		// Modal with no owner frame.
		super((JFrame) null, true);
		this.theClient = theClient;
		// first let the user select one of all shells
		DefaultListModel shells = new DefaultListModel();
		Enumeration e = ChaosTree.theChaosTree.shells.keys();
		while (e.hasMoreElements()) {
			shells.addElement(e.nextElement());
		}
		// The selector's result is used as a key into the shells table to get the chosen shell.
		// Cancel leaves no shell and nothing to design.
		SingleSelector selector = new SingleSelector(null, shells, null, "Select a Shell");
		if (selector.result == null)
			return;
		shell = (Shell) ChaosTree.theChaosTree.shells.get(selector.result);
		// Runs after the shell is chosen, so the shell choice comes before the dialog's own
		// widgets exist.
		initComponents();
		// fill the list with the buildable engines that fit the shell
		DefaultComboBoxModel list = new DefaultComboBoxModel();
		e = ChaosTree.theChaosTree.engines.elements();
		while (e.hasMoreElements()) {
			Engine engine = (Engine) e.nextElement();
			// An engine is offered only if it accepts the chosen shell and is buildable.
			if (engine.shells.contains(shell) && engine.isBuildable(researched)) {
				list.addElement(engine);
			}
		}
		engineList.setModel(list);
		// now fill the list with shieldtypes
		DefaultComboBoxModel shield = new DefaultComboBoxModel();
		// Shields and armor are filtered by research only, not by shell.
		e = ChaosTree.theChaosTree.shields.elements();
		while (e.hasMoreElements()) {
			Shield shieldItem = (Shield) e.nextElement();
			if (shieldItem.isBuildable(researched)) {
				shield.addElement(shieldItem);
			}
		}
		shieldList.setModel(shield);
		// now fill the weapon list
		DefaultComboBoxModel weapon = new DefaultComboBoxModel();
		e = ChaosTree.theChaosTree.weapons.elements();
		while (e.hasMoreElements()) {
			Weapon weaponItem = (Weapon) e.nextElement();
			// Weapons must be buildable and fit the chosen shell.
			if (weaponItem.isBuildable(researched) && weaponItem.shells.contains(shell)) {
				weapon.addElement(weaponItem);
			}
		}
		// now fill the armor list
		DefaultComboBoxModel armor = new DefaultComboBoxModel();
		e = ChaosTree.theChaosTree.armors.elements();
		while (e.hasMoreElements()) {
			Armor armorItem = (Armor) e.nextElement();
			if (armorItem.isBuildable(researched)) {
				armor.addElement(armorItem);
			}
		}
		armorList.setModel(armor);
		// define the table model
		tabelModel = new DefaultTableModel(new Object[] {"Weapon", "Ammo", "Amount"}, shell.weapons);
		tabel.setModel(tabelModel);
		DefaultTableColumnModel column = new DefaultTableColumnModel();
		TableColumn weaponcol = new TableColumn(0);
		weaponcol.setHeaderValue("Weapon");
		weaponcol.setCellEditor(new DefaultCellEditor(new JComboBox(weapon)));
		column.addColumn(weaponcol);
		TableColumn ammocol = new TableColumn(1);
		ammocol.setHeaderValue("Ammo");
		// the editor for the ammos have to be modified to show only ammo which match the weapon in the row
		DefaultCellEditor ammoedit = new DefaultCellEditor(new JComboBox()) {
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

				Weapon tmp = (Weapon) tabelModel.getValueAt(row, 0);
				DefaultComboBoxModel theModel = new DefaultComboBoxModel();
				Enumeration ammoEnum = ChaosTree.theChaosTree.ammos.elements();
				// No ammo is offered before the row has a weapon.
				while (tmp != null && ammoEnum.hasMoreElements()) {
					Ammo ammo = (Ammo) ammoEnum.nextElement();
					if (ammo.mycat == tmp.ammotype && ammo.isBuildable(researched)) {
						theModel.addElement(ammo);
					}
				}
				((JComboBox) this.editorComponent).setModel(theModel);
				// Keeps the cell's current value as the selection when it is in the new list.
				this.delegate.setValue(value);
				return editorComponent;
			}
		};
		ammocol.setCellEditor(ammoedit);
		column.addColumn(ammocol);
		TableColumn amount = new TableColumn(2);
		amount.setHeaderValue("Amount");
		column.addColumn(amount);
		// Set after setModel, which would otherwise build its own columns.
		tabel.setColumnModel(column);
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jPanel1 = new JPanel();
		nameLabel = new JLabel();
		nameText = new JTextField();
		engineLabel = new JLabel();
		engineList = new JComboBox();
		shieldLabel = new JLabel();
		shieldList = new JComboBox();
		armorLabel = new JLabel();
		armorList = new JComboBox();
		tabel = new JTable();

		getContentPane().setLayout(new GridBagLayout());

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		// Six rows of two cells. The table sits in this grid with the labels and fields.
		jPanel1.setLayout(new java.awt.GridLayout(6, 2));

		nameLabel.setText("Name");
		jPanel1.add(nameLabel);

		jPanel1.add(nameText);

		engineLabel.setText("Engine");
		jPanel1.add(engineLabel);

		jPanel1.add(engineList);

		shieldLabel.setText("Shield");
		jPanel1.add(shieldLabel);

		jPanel1.add(shieldList);

		armorLabel.setText("Armor");
		jPanel1.add(armorLabel);

		jPanel1.add(armorList);

		tabel.setModel(new javax.swing.table.DefaultTableModel(
		        new Object [][] {
		            {null, null, null, null},
		            {null, null, null, null},
		            {null, null, null, null},
		            {null, null, null, null}
		        },
		        new String [] {
		            "Title 1", "Title 2", "Title 3", "Title 4"
		        }
		));
		jPanel1.add(tabel);

		createButton = new JButton("Create");
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				createButtonActionPerformed(evt);
			}
		});
		jPanel1.add(createButton);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = 10;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jPanel1, gridBagConstraints);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Builds the design from the widgets, one weapon, ammo and amount for each slot, and sends
	 * it; the server answers with UnitDesignAddedPacket. A design needs an engine.
	 */
	private void createButtonActionPerformed(ActionEvent evt) {
		if (tabel.isEditing())
			tabel.getCellEditor().stopCellEditing();
		if (engineList.getSelectedItem() == null) {
			JOptionPane.showMessageDialog(this, "Choose an engine");
			return;
		}
		UnitDesign design = new UnitDesign(nameText.getText(), shell);
		design.theEngine = (Engine) engineList.getSelectedItem();
		design.theShield = (Shield) shieldList.getSelectedItem();
		design.theArmor = (Armor) armorList.getSelectedItem();
		for (int i = 0; i < design.theWeapons.length; i++) {
			design.theWeapons[i] = (Weapon) tabelModel.getValueAt(i, 0);
			design.theAmmo[i] = (Ammo) tabelModel.getValueAt(i, 1);
			Object amount = tabelModel.getValueAt(i, 2);
			if (amount != null && !amount.equals(""))
				design.startingAmmo[i] = Short.parseShort(amount.toString());
		}
		theClient.theManager.sendPacket(new AddUnitDesignPacket(theClient.serverRoute, design));
		closeDialog(null);
	}

	/** Closes the dialog */
	final void closeDialog(WindowEvent evt) {
		setVisible(false);
	}
}
