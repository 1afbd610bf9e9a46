package net.sourceforge.braratia.server.galaxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.ChaosObject;

/** PathTester: its GalaxyServer and chat master use the fixed ports 4444 and 4555. */
class ToolsPathTesterTest {

    @Test
    void calculateGivesARouteToTheOppositeCorner() throws Exception {
        ChaosObject.theProps.setProperty("cm.usewebsite", "false");
        PathTester t = new PathTester();
        try {
            t.actionPerformed(new ActionEvent(t.calc, ActionEvent.ACTION_PERFORMED, "Calculate"));
            String route = t.next.getText();
            // 15 x 15 river squares, from (0,0) to (14,14): X wraps, so each step is diagonal.
            assertTrue(route.endsWith("(14,14),"), route);
            assertEquals(14, route.split("\\),").length, route);
        } finally {
            t.thePlanet.theSystem.theSector.theServer.die();
            t.dispose();
        }
    }
}
