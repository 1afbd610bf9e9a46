/*
 * Builds a training course from a name, a population pool and a table of subject and duration
 * rows. It sends the course to the server and adds it to the client's course list and list model.
 * The constructor fills the pool combo box from the caller's vector. It gives the table one empty
 * row per subject buildable from the researched list, with a combo box editor over those subjects
 * in the subject column. The OK handler reads the table back row by row into training segments and
 * will not finish while a chosen subject lacks a duration. Cancel and the window's close box both
 * dispose the dialog without sending anything.
 */
package net.sourceforge.braratia.client.galaxy;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.PopPool;
import net.sourceforge.braratia.common.Subject;
import net.sourceforge.braratia.common.TrainingCourse;
import net.sourceforge.braratia.common.TrainingSegment;
import net.sourceforge.braratia.protocol.galaxy.AddTrainingCoursePacket;

/**
 * A dialog for building a training course
 */
public class TrainingBuilder extends JDialog {

	/**
	 * The galaxy client
	 */
	GalaxyClient theClient;
	/**
	 * The model which holds the table
	 */
	DefaultTableModel model;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel popPoolLabel;
	private JLabel nameLabel;
	private JTextField nameText;
	private JComboBox popPoolList;
	/**
	 * Shows model; its columns come from the column model the constructor installs, not from the
	 * model.
	 */
	private JTable tabel;
	private JButton okButton;
	private JButton cancelButton;
	private JScrollPane jScrollPane1;

	// End of variables declaration//GEN-END:variables

	/** Creates a new instance of TrainingBuilder */
	public TrainingBuilder(Frame parent, GalaxyClient theClient, Vector researched, Vector popPools) {
		// Modal, so the caller's setVisible(true) call blocks until the dialog is hidden.
		super(parent, true);
		// Creates the widgets before the constructor installs the real models on them.
		initComponents();
		this.theClient = theClient;
		DefaultComboBoxModel poppools = new DefaultComboBoxModel(popPools);
		popPoolList.setModel(poppools);
		DefaultComboBoxModel subjects = new DefaultComboBoxModel();
		// Subjects come from the values of the subjects table. Only those buildable with the
		// researched list are offered in the editor.
		Enumeration e = ChaosTree.theChaosTree.subjects.elements();
		while (e.hasMoreElements()) {
			Subject subj = (Subject) e.nextElement();
			if (subj.isBuildable(researched)) {
				subjects.addElement(subj);
			}
		}
		DefaultTableColumnModel column = new DefaultTableColumnModel();
		// One empty row per offered subject, so a course can hold at most that many segments;
		// three buildable subjects give three blank rows, and none gives an empty table.
		model = new DefaultTableModel(new Object[] {"Subject", "Duration"}, subjects.getSize());
		tabel.setModel(model);
		TableColumn subject = new TableColumn(0);
		subject.setHeaderValue("Subject");
		// The same subject may be picked in more than one row, and nothing rejects it.
		subject.setCellEditor(new DefaultCellEditor(new JComboBox(subjects)));
		// Duration has no editor of its own, so the table's default text editor stores Strings
		// there, which the OK handler casts and parses.
		TableColumn duration = new TableColumn(1);
		duration.setHeaderValue("Duration");
		column.addColumn(subject);
		column.addColumn(duration);
		// Set after setModel, which would otherwise rebuild the columns from the model and drop
		// the subject editor.
		tabel.setColumnModel(column);
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		nameLabel = new JLabel();
		nameText = new JTextField();
		popPoolLabel = new JLabel();
		popPoolList = new JComboBox();
		jScrollPane1 = new JScrollPane();
		tabel = new JTable();
		okButton = new JButton();
		cancelButton = new JButton();

		getContentPane().setLayout(new GridBagLayout());

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		nameLabel.setText("Name");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(nameLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(nameText, gridBagConstraints);

		popPoolLabel.setText("Pop. pool");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(popPoolLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(popPoolList, gridBagConstraints);

		// Empty placeholder; the constructor installs the real two-column model.
		tabel.setModel(new javax.swing.table.DefaultTableModel(
		        new Object [][] {

		        },
		        new String [] {

		        }
		));
		jScrollPane1.setViewportView(tabel);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		// Spans both columns and is the only component with weighty, so it takes any extra height.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jScrollPane1, gridBagConstraints);

		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		getContentPane().add(okButton, gridBagConstraints);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(cancelButton, gridBagConstraints);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		// Commits a cell still being edited so its value reaches the model before it is read;
		// without this the last typed duration would be missing from the course.
		if (tabel.isEditing())
			tabel.getCellEditor().stopCellEditing();
		TrainingCourse course = new TrainingCourse();
		course.name = nameText.getText();
		course.segments = new Vector();
		// With an empty pool vector the combo box has no selection, and the course gets a null
		// pool.
		course.myPopPool = (PopPool) popPoolList.getSelectedItem();
		int lenght = model.getRowCount();
		for (int i = 0; i < lenght; i++) {
			Subject subject = (Subject) model.getValueAt(i, 0);
			String duration = (String) model.getValueAt(i, 1);
			// Rows with no subject chosen are skipped, so blank rows may sit between filled ones;
			// rows (A,"5"), (empty), (B,"2") give two segments, A then B, in table order.
			if (subject != null) {
				if (duration == null || duration.equals("")) {
					// The dialog stays open for the duration to be entered.
					JOptionPane.showMessageDialog(null, "Enter duration for Subject " + subject);
					return;
				}
				// The duration must parse as a byte, from -128 to 127.
				TrainingSegment segment = new TrainingSegment(Byte.parseByte(duration), subject);
				course.segments.add(segment);
			}
		}
		// The server keeps the course without an answer, so the client lists it at once.
		theClient.theManager.sendPacket(new AddTrainingCoursePacket(theClient.serverRoute, course));
		theClient.trainingCourses.add(course);
		theClient.trainingCoursesModel.addElement(course);
		// Reached only after every chosen subject had a duration.
		closeDialog(null);
	}//GEN-LAST:event_okButtonActionPerformed

	private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		closeDialog(null);
	}//GEN-LAST:event_cancelButtonActionPerformed

	/** Closes the dialog */
	final void closeDialog(WindowEvent evt) {
		// OK, Cancel and the close box all end here, so every way out except a missing duration
		// disposes the dialog.
		setVisible(false);
		dispose();
	}
}
