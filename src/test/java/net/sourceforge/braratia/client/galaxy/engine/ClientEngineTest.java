package net.sourceforge.braratia.client.galaxy.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.sourceforge.braratia.protocol.LobbyNode.until;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Structure;

/** The EngineTest window, the 3D engine on the test tree. */
class ClientEngineTest {

    static Vector3d where(TransformGroup tg) {
        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Vector3d v = new Vector3d();
        t.get(v);
        return v;
    }

    @Test
    void windowShowsPlanetLabelBuildingsAndAMovingSquad() throws Exception {
        EngineTest window = new EngineTest();
        window.setVisible(true);
        Canvas3D canvas = (Canvas3D) window.getContentPane().getComponent(0);
        Engine3D engine = ((ViewBehavior) canvas.getMouseListeners()[0]).myEngine;
        assertEquals(50 * 50, engine.terrainBG.numChildren());
        assertEquals(1, engine.cityBG.numChildren());
        assertEquals(50, engine.buildings.size());
        // each Box stands on the middle of its own grid cell, two units wide
        for (Object o : engine.buildings.keySet()) {
            Structure s = (Structure) o;
            Vector3d at = where((TransformGroup) ((StructureModel) engine.buildings.get(s)).container.getChild(0));
            assertEquals(s.topLeft.X * 2 + 1, at.x, 1e-4);
            assertEquals(s.topLeft.Y * 2 + 1, at.z, 1e-4);
        }

        MoveableGalaxyObject squad = (MoveableGalaxyObject) engine.units.firstElement();
        TransformGroup model = (TransformGroup) squad.myBranchGroup.getChild(0);
        Vector3d start = where(model);
        until(() -> !start.equals(where(model))); // the squad moves along its path
        assertTrue(squad.path.size() < 8);

        // a new planet view starts empty, and a building and the squad can be drawn again
        Structure building = (Structure) engine.buildings.keys().nextElement();
        engine.resetEngine(true, 10, 10, 0);
        engine.addBuilding(building, true, false);
        engine.addUnit(squad);
        assertEquals(1, engine.buildingBG.numChildren());
        assertEquals(1, engine.unitBG.numChildren());
        window.dispose();
    }
}
