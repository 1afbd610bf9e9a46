package net.sourceforge.braratia.client.galaxy;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.launcher.Launcher;

/**
 * Displays a wait message until the game starts
 */
public class WaitPanel extends JPanel {

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel jLabel1;
	// End of variables declaration//GEN-END:variables

	/** Creates a new instance of WaitPanel */
	public WaitPanel(ChaosJFrame theFrame, Launcher myLauncher) {
		// With a launcher, the panel registers itself as the launcher's gc and lets it switch
		// using code 3. Without one, it replaces the frame's content directly.
		initComponents();
		if (myLauncher != null) {
			myLauncher.gc = this;
			myLauncher.changeApp(3);
		} else {
			// The old content is removed before adding, and validate lays out the new panel.
			theFrame.getContentPane().removeAll();
			theFrame.getContentPane().add(this);
			repaint();
			theFrame.validate();
		}
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jLabel1 = new JLabel();

		setLayout(new java.awt.BorderLayout());

		jLabel1.setText("Please wait until the game starts/the civ admin addes you to his civ!");
		add(jLabel1, java.awt.BorderLayout.CENTER);

	}// </editor-fold>//GEN-END:initComponents
}
