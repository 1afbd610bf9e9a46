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
	
	/**
	 * An empty field stores null, which Technology.readObject also makes of an empty line.
	 */
	public void saveData(ChaosTreeItem theItem){
		String age=ageText.getText();
		((Technology)theItem).age=(age.length()==0) ? null : age;
	}
	public void changeViewData(ChaosTreeItem theItem){
		String age=((Technology)theItem).age;
		ageText.setText(age==null ? "" : age);
	}
        
        public void update(){
            
        }
	private javax.swing.JLabel ageLabel;
	private javax.swing.JTextField ageText;
	
}
