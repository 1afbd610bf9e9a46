package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Technology;

/**
 * Edits a Technology's age, its one own field, as a single row of label and text field.
 */
public class TechPanel extends EditPanel {
	
	/** Creates new form TechPanel */
	public TechPanel() {
		initComponents();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		ageLabel = new javax.swing.JLabel();
		ageText = new javax.swing.JTextField();
		
		setLayout(new java.awt.GridLayout(1, 2));
		
		ageLabel.setText("Age");
		add(ageLabel);
		
		add(ageText);
		
	}
	
	public void enableData(){
		ageText.enable();
		ageText.setEditable(true);
	}
	public void disableData(){
		ageText.disable();
		ageText.setEditable(false);
	}
	
	public void saveData(ChaosTreeItem theItem){
		((Technology)theItem).age=ageText.getText();
	}
	public void changeViewData(ChaosTreeItem theItem){
		ageText.setText(((Technology)theItem).age);
	}
	private javax.swing.JLabel ageLabel;
	private javax.swing.JTextField ageText;
	
}
