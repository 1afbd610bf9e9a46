package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Subject;

/**
 * Edits a Subject's benefits through a BenefitsEditor. The subject's price is the one the
 * EditFrame's price button edits.
 */
public class SubjectPanel extends EditPanel {
	Subject myItem;
	
	/** Creates new form SubjectPanel */
	public SubjectPanel() {
		initComponents();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		benefitsLabel = new javax.swing.JLabel();
		benefitsButton = new javax.swing.JButton();
		
		setLayout(new java.awt.GridLayout(1, 2));
		
		benefitsLabel.setText("Benefits");
		add(benefitsLabel);
		
		benefitsButton.setText("...");
		benefitsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				benefitsButtonActionPerformed(evt);
			}
		});
		
		add(benefitsButton);
		
	}
	
	/**
	 * Edits the subject's own benefits object in place. Needs changeViewData to have run first.
	 */
	private void benefitsButtonActionPerformed(java.awt.event.ActionEvent evt) {
		new BenefitsEditor(null, myItem.benefits, "Benefits Editor for " + myItem.name);
	}
	
	public void enableData(){
		benefitsButton.setEnabled(true);
	}
	public void disableData(){
		benefitsButton.setEnabled(false);
	}
	
	/**
	 * Nothing to write: the benefits are changed by the BenefitsEditor directly.
	 */
	public void saveData(ChaosTreeItem theItem){
	}
	
	public void changeViewData(ChaosTreeItem theItem){
		myItem=(Subject)theItem;
	}
	private javax.swing.JLabel benefitsLabel;
	private javax.swing.JButton benefitsButton;
	
}
