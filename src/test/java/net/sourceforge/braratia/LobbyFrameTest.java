/*
 * Checks that the close box of a ChaosJFrame calls askExit on each closing event. A No leaves the
 * frame showing; a Yes hides it and lowers ChaosObject.totalVisible by one.
 */
package net.sourceforge.braratia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** The close box asks first; No keeps the window, Yes closes it. */
class LobbyFrameTest {

    @Test
    void closeBoxAsksOnceAndClosesOnlyOnYes() {
        // One-element arrays, so the anonymous subclass can count its calls and the test can
        // change the answer between events.
        int[] asked = {0};
        boolean[] answer = {false};
        ChaosJFrame frame = new ChaosJFrame("Test") {
            public boolean askExit() {
                asked[0]++;
                return answer[0];
            }
        };
        frame.getContentPane().add(new JPanel());
        new ChaosJFrame("Other").setVisible(true); // keeps the program running after Yes
        frame.setVisible(true);
        // Taken after both frames are shown, so a Yes should leave the count exactly one lower.
        int shown = ChaosObject.totalVisible;

        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertEquals(1, asked[0]);
        assertTrue(frame.isVisible());

        answer[0] = true;
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isVisible());
        assertEquals(shown - 1, ChaosObject.totalVisible);
    }
}
