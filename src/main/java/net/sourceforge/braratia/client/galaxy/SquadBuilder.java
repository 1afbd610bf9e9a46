/*
 * Lets the player move units from a list supplied by the client into a squad list, then submit the
 * chosen entries as one production order. The constructor puts the caller's unit model on one list
 * and a fresh, empty squad model on the other. The "<<" and ">>" buttons move selections into and
 * out of the squad model, which is the only state the handlers share. Submit turns the selected
 * squad entries into a ProductionQueueItem and hands it to the client. Submit and cancel both
 * empty the squad and hide the dialog so it can be shown again, while closing the window disposes
 * it.
 */
package net.sourceforge.braratia.client.galaxy;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;

import net.sourceforge.braratia.common.ProductionQueueItem;

/**
 * A Builder for units.
 * Used to select which units ought to be in the production list
 */
public class SquadBuilder extends JDialog {
	/**
	 * Backs the squad list; only the add and remove buttons change its entries, and submit and
	 * cancel both empty it.
	 */
	private DefaultListModel squadModel;

	/**
	 * Receives the finished production item in the submit handler.
	 */
	private GalaxyClient theClient;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JList squadList;
	private JButton addButton;
	private JButton removeButton;
	private JList unitList;
	private JButton okButton;
	private JButton cancelButton;
	// End of variables declaration//GEN-END:variables

	/** Creates a new instance of SquadBuilder */
	public SquadBuilder(GalaxyClient theClient, DefaultListModel unitModel) {
		// Has no owner frame and is not modal, so the rest of the client stays usable while the
		// dialog is open.
		super((Frame) null, false);
		this.theClient = theClient;
		// Runs first because it creates the lists; the models it installs are empty placeholders
		// that the next lines replace.
		initComponents();
		squadModel = new DefaultListModel();
		squadList.setModel(squadModel);
		// The unit list shows the caller's model itself, so entries added to that model elsewhere
		// appear here; setUnitList can swap it later.
		unitList.setModel(unitModel);
		// Overrides the size that pack() chose at the end of initComponents.
		setSize(150, 150);
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		squadList = new JList();
		addButton = new JButton();
		removeButton = new JButton();
		unitList = new JList();
		okButton = new JButton();
		cancelButton = new JButton();

		getContentPane().setLayout(new GridBagLayout());

		setTitle("Squad Builder");
		setName("Squad Builder");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		squadList.setModel(new javax.swing.AbstractListModel() {
			String strings[] = new String[0];

			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		// Spans two rows so that the add and remove buttons stack beside the squad list.
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(squadList, gridBagConstraints1);

		addButton.setText("<<");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(addButton, gridBagConstraints1);

		removeButton.setText(">>");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(removeButton, gridBagConstraints1);

		unitList.setModel(new javax.swing.AbstractListModel() {
			String strings[] = new String[0];

			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		getContentPane().add(unitList, gridBagConstraints1);

		okButton.setText("Add to Production List");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		// Submit sits in row 3 under column 0 and cancel under column 2; neither sets weighty, so
		// extra height goes to the rows holding the lists and arrow buttons.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		getContentPane().add(okButton, gridBagConstraints1);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		getContentPane().add(cancelButton, gridBagConstraints1);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Hides rather than disposes, so the same dialog can be reopened with an empty squad.
		squadModel.removeAllElements();
		setVisible(false);
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		ProductionQueueItem theItem = new ProductionQueueItem();
		// Only the highlighted squad entries are sent, not the whole squad; with three units in
		// the squad and two selected, the item gets two units and two null locations.
		Object[] selected = squadList.getSelectedValues();
		// With nothing selected the click does nothing, and the dialog stays open with the squad
		// intact.
		if (selected.length > 0) {
			for (short i = 0; i < selected.length; i++) {
				theItem.items.add(selected[i]);
				// Pairs each added unit with a null entry in locations.
				theItem.locations.add(null);
			}
			theClient.sendProductionItem(theItem);
			// The squad is cleared only after the item has been handed to the client.
			squadModel.removeAllElements();
			setVisible(false);
		}
	}//GEN-LAST:event_okButtonActionPerformed

	private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
		Object[] selected = squadList.getSelectedValues();
		for (short i = 0; i < selected.length; i++) {
			// removeElement drops the first equal entry, so if a unit was added twice, each
			// selected copy removes one occurrence starting from the front.
			squadModel.removeElement(selected[i]);
		}
	}//GEN-LAST:event_removeButtonActionPerformed

	private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
		Object[] selected = unitList.getSelectedValues();
		for (short i = 0; i < selected.length; i++) {
			// Nothing checks for duplicates, so pressing "<<" twice with the same unit selected
			// puts it in the squad twice.
			squadModel.addElement(selected[i]);
		}
	}//GEN-LAST:event_addButtonActionPerformed

	public void setUnitList(DefaultListModel theModel) {
		// Only the source list changes; units already in the squad stay.
		unitList.setModel(theModel);
	}

	/** Closes the dialog */
	final void closeDialog(WindowEvent evt) {
		// Unlike cancel and submit, this leaves the squad contents as they are.
		setVisible(false);
		dispose();
	}
}
