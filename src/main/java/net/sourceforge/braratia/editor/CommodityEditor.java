/*
 * A modal dialog that lays out eighteen values of a Commodity as label and text field rows, lets
 * the user edit them, and writes them back only when every field holds a whole number. The
 * constructor builds the widgets through initComponents, copies each value into its field with
 * String.valueOf, and then shows the dialog. The Ok handler checks all text fields first and then
 * assigns the parsed numbers straight into the same Commodity instance the caller passed in, so
 * the caller sees the edits through its own reference. Cancel and the window close button only
 * dispose the dialog, so typed edits are lost.
 */
package net.sourceforge.braratia.editor;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.sourceforge.braratia.common.Commodity;

/**
 * Der Editor um ein Commodityobjekt zu manipulieren.
 */
public class CommodityEditor extends JDialog 
{
    /**
     * The caller's Commodity, which is not copied; on Ok its fields are overwritten in place, and
     * nothing else in this class writes to it.
     */
    private Commodity origin;
    /**
     * Each label and text field pair below forms one grid row, and the text fields are what the Ok
     * handler reads and checks.
     */
    private JLabel popLabel;
    private JTextField popText;
    private JLabel stoneLabel;
    private JTextField stoneText;
    private JLabel productionLabel;
    private JTextField productionText;
    private JLabel researchLabel;
    private JTextField researchText;
    private JLabel foodLabel;
    private JTextField foodText;
    private JLabel foodstorageLabel;
    private JTextField foodstorageText;
    private JLabel woodLabel;
    private JTextField woodText;
    private JLabel metalLabel;
    private JTextField metalText;
    private JLabel energyLabel;
    private JTextField energyText;
    private JLabel energystorageLabel;
    private JTextField energystorageText;
    private JLabel chemLabel;
    private JTextField chemText;
    private JLabel trainingLabel;
    private JTextField trainingText;
    private JLabel housingLabel;
    private JTextField housingText;
    private JLabel jobsLabel;
    private JTextField jobsText;
    private JLabel incomeLabel;
    private JTextField incomeText;
    private JLabel birthrateLabel;
    private JTextField birthrateText;
    private JLabel moralLabel;
    private JTextField moralText;
    private JLabel uraniumLabel;
    private JTextField uraniumText;
    private JButton okButton;
    private JButton cancelButton;

    /** Dummy Konstruktor */
    public CommodityEditor() { }

    /**
     * Erzeugt einen CommodityEditor und füllt ihn mit Daten.
     * @param parent Übergeordnetes Fenster
     * @param origin Objekt, wessen Daten angezeigt werden sollen
     * @param titel  Titel des Editors
     */
    public CommodityEditor(java.awt.Frame parent, Commodity origin, String titel) 
	{
        // Passing true makes the dialog modal, so the setVisible(true) at the end of this
        // constructor blocks until the dialog is hidden.
        super(parent, true);
        // Must run before the setText calls below, because every text field is null until
        // initComponents creates it.
        initComponents();
        // Replaces the default title that initComponents sets.
        setTitle(titel);
        this.origin = origin;
        popText.setText(String.valueOf(origin.pop));
        stoneText.setText(String.valueOf(origin.stone));
        productionText.setText(String.valueOf(origin.production));
        foodText.setText(String.valueOf(origin.food));
        woodText.setText(String.valueOf(origin.wood));
        metalText.setText(String.valueOf(origin.metal));
        energyText.setText(String.valueOf(origin.energy));
        chemText.setText(String.valueOf(origin.chem));
        trainingText.setText(String.valueOf(origin.training));
        housingText.setText(String.valueOf(origin.housing));
		moralText.setText(String.valueOf(origin.morale));
        birthrateText.setText(String.valueOf(origin.birthrate));
        jobsText.setText(String.valueOf(origin.jobs));
        incomeText.setText(String.valueOf(origin.income));
        foodstorageText.setText(String.valueOf(origin.foodstorage));
        energystorageText.setText(String.valueOf(origin.energystorage));
        researchText.setText(String.valueOf(origin.research));
		uraniumText.setText(String.valueOf(origin.uranium));
        // Comes last because it blocks while the modal dialog is open. The fields must already be
        // filled, and the constructor returns only after Ok or Cancel, so the caller can read
        // origin right after construction.
        setVisible(true);
    }

    /** 
     * Initialisiert die GUI.
     * Diese Methode wird automatisch aufgerufen.
     */
    private void initComponents() 
	{
        popLabel = new JLabel();
        popText = new JTextField();
        stoneLabel = new JLabel();
        stoneText = new JTextField();
        productionLabel = new JLabel();
        productionText = new JTextField();
        researchLabel = new JLabel();
        researchText = new JTextField();
        foodLabel = new JLabel();
        foodText = new JTextField();
        foodstorageLabel = new JLabel();
        foodstorageText = new JTextField();
        woodLabel = new JLabel();
        woodText = new JTextField();
        metalLabel = new JLabel();
        metalText = new JTextField();
        energyLabel = new JLabel();
        energyText = new JTextField();
        energystorageLabel = new JLabel();
        energystorageText = new JTextField();
        chemLabel = new JLabel();
        chemText = new JTextField();
        trainingLabel = new JLabel();
        trainingText = new JTextField();
        housingLabel = new JLabel();
        housingText = new JTextField();
        jobsLabel = new JLabel();
        jobsText = new JTextField();
        incomeLabel = new JLabel();
        incomeText = new JTextField();
        birthrateLabel = new JLabel();
        birthrateText = new JTextField();
        moralLabel = new JLabel();
        moralText = new JTextField();
		uraniumLabel = new JLabel();
		uraniumText = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Eighteen label and field rows plus one row for the two buttons gives 19 rows of 2, which
        // is 38 components. Adding a field without raising the row count would give 40 components,
        // so GridLayout would compute ceil(40/19) = 3 columns and break the pairing.
        getContentPane().setLayout(new GridLayout(19, 2));

        // Default title only; the constructor overwrites it with its titel argument.
        setTitle("Commodity Editor");
        setModal(true);
        // Closing the window takes the same path as Cancel, so edits are discarded and origin
        // stays unchanged.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) 
			{
				closeDialog(evt);
            }
        });

        // GridLayout fills cells left to right and then top to bottom, so the order of the add
        // calls sets the layout. Adding a label and then its field puts the label in the left
        // column and the field beside it.
        popLabel.setText("Population");
        getContentPane().add(popLabel);
        getContentPane().add(popText);

        stoneLabel.setText("Stone");
        getContentPane().add(stoneLabel);
        getContentPane().add(stoneText);

        productionLabel.setText("Production");
        getContentPane().add(productionLabel);
        getContentPane().add(productionText);

        researchLabel.setText("Research");
        getContentPane().add(researchLabel);
        getContentPane().add(researchText);

        foodLabel.setText("Food");
        getContentPane().add(foodLabel);
        getContentPane().add(foodText);

        foodstorageLabel.setText("Foodstorage");
        getContentPane().add(foodstorageLabel);
        getContentPane().add(foodstorageText);

        woodLabel.setText("Wood");
        getContentPane().add(woodLabel);
        getContentPane().add(woodText);

        metalLabel.setText("Metal");
        getContentPane().add(metalLabel);
        getContentPane().add(metalText);

        energyLabel.setText("Energy");
        getContentPane().add(energyLabel);
        getContentPane().add(energyText);

        energystorageLabel.setText("Energystorage");
        getContentPane().add(energystorageLabel);
        getContentPane().add(energystorageText);

        chemLabel.setText("Chemy");
        getContentPane().add(chemLabel);
        getContentPane().add(chemText);

        trainingLabel.setText("Training");
        getContentPane().add(trainingLabel);
        getContentPane().add(trainingText);

        housingLabel.setText("Housing");
        getContentPane().add(housingLabel);
        getContentPane().add(housingText);

        jobsLabel.setText("Jobs");
        getContentPane().add(jobsLabel);
        getContentPane().add(jobsText);

        incomeLabel.setText("Income");
        getContentPane().add(incomeLabel);
        getContentPane().add(incomeText);

        birthrateLabel.setText("Birth rate");
        getContentPane().add(birthrateLabel);
        getContentPane().add(birthrateText);

        moralLabel.setText("Morale");
        getContentPane().add(moralLabel);
        getContentPane().add(moralText);

		uraniumLabel.setText("Uranium");
		getContentPane().add(uraniumLabel);
		getContentPane().add(uraniumText);

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
			{
				okButtonActionPerformed(evt);
            }
        });
        // As the 37th component, Ok takes the left cell of the last row.
        getContentPane().add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
			{
				cancelButtonActionPerformed(evt);
            }
        });
        // As the 38th component, Cancel takes the right cell of the last row.
        getContentPane().add(cancelButton);

        // Sizes the dialog to the preferred sizes of the grid cells; it is still hidden at this
        // point.
        pack();
    }

    /**
     * Wird aufgerufen wenn der "Ok" Knopf gedrückt wurde.
     * @param evt Auslösendes Ereignis
     */
    private void okButtonActionPerformed(ActionEvent evt) 
	{
        // Integer.parseInt throws NumberFormatException for empty text, non-digits, surrounding
        // spaces or values beyond the int range. Every field is tried before any is assigned, so
        // a bad one leaves origin unchanged, says so, and keeps the dialog open.
        try
        {
            // Walks the content pane rather than naming each field, so labels and buttons are
            // skipped and any text field added to the pane is checked without changing this loop.
            // The parsed values are thrown away; only the exception matters here.
            for (java.awt.Component c : getContentPane().getComponents())
                if (c instanceof JTextField)
                    Integer.parseInt(((JTextField)c).getText());
        }
        catch (NumberFormatException e)
        {
            // The exception message names the bad input, for example 'For input string: "12a"', so
            // the user can see which text failed. The return keeps the dialog open for another
            // try.
            JOptionPane.showMessageDialog(this, "Not a whole number: " + e.getMessage());
            return;
        }
        // At this point every field has already parsed once, so none of these calls can throw and
        // origin is never left half updated. Each field is parsed a second time because the values
        // from the check loop were not kept.
        origin.pop = Integer.parseInt(popText.getText());
        origin.stone = Integer.parseInt(stoneText.getText());
        origin.production = Integer.parseInt(productionText.getText());
        origin.food = Integer.parseInt(foodText.getText());
        origin.wood = Integer.parseInt(woodText.getText());
        origin.metal = Integer.parseInt(metalText.getText());
        origin.energy = Integer.parseInt(energyText.getText());
        origin.chem = Integer.parseInt(chemText.getText());
        origin.training = Integer.parseInt(trainingText.getText());
        origin.housing = Integer.parseInt(housingText.getText());
        origin.jobs = Integer.parseInt(jobsText.getText());
        origin.income = Integer.parseInt(incomeText.getText());
        origin.birthrate = Integer.parseInt(birthrateText.getText());
        // The moralText field feeds origin.morale; the text field name and the Commodity field
        // name differ.
        origin.morale = Integer.parseInt(moralText.getText());
        origin.research = Integer.parseInt(researchText.getText());
        origin.foodstorage = Integer.parseInt(foodstorageText.getText());
        origin.energystorage = Integer.parseInt(energystorageText.getText());
		origin.uranium = Integer.parseInt(uraniumText.getText());
        // The event argument is never read by closeDialog, so passing null is enough.
        closeDialog(null);
    }

    /**
     * Wird aufgerufen wenn der "Cancel" Knopf gedrückt wurde.
     * @param evt Auslösendes Ereignis
     */
    private void cancelButtonActionPerformed(ActionEvent evt) 
	{
        // Nothing is copied back, so origin keeps the values it had when the dialog opened.
        closeDialog(null);
    }

    /**
     * Wird aufgerufen wen der Editor geschlossen werden soll.
     * Der Editor wird versteckt und die Resourcen freigegeben.
     * @param evt Auslösendes Ereignis
     */
    final void closeDialog(WindowEvent evt) 
	{
        // Hiding the modal dialog ends the blocking setVisible(true) call in the constructor, so
        // control returns to whoever created the editor.
        setVisible(false);
        // Releases the window's native resources; the Commodity fields written before this stay as
        // they are.
        dispose();
    }
}
