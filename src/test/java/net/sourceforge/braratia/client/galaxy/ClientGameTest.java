/*
 * Plays one game end to end through the client's own windows. A chat master and a galaxy server
 * are hosted on port 5320, and a player connects with the config panel, joins through the game
 * chooser and then drives the game screen. The tests run by their @Order values and share the
 * static server, frame, client and civ, so each starts from what the earlier ones left. The city
 * founded in test 2 is used in tests 3 and 10, and the design made in test 3 is offered again in
 * test 10. Private widgets are read by reflection, and results are checked on the server side
 * through civ. Test 8 is written after test 9 but runs before it.
 */
package net.sourceforge.braratia.client.galaxy;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.sourceforge.braratia.protocol.LobbyNode.find;
import static net.sourceforge.braratia.protocol.LobbyNode.until;

import java.awt.Window;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.Bank;
import net.sourceforge.braratia.common.Building;
import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.ProductionQueueItem;
import net.sourceforge.braratia.common.Squad;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.common.Terrain;
import net.sourceforge.braratia.common.TrainingCourse;
import net.sourceforge.braratia.common.TrainingSegment;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.LobbyNode;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.galaxy.AssignMoveablePacket;
import net.sourceforge.braratia.protocol.galaxy.BankUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeResearchPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeTaxesPacket;
import net.sourceforge.braratia.protocol.galaxy.DiscoveredStuffPacket;
import net.sourceforge.braratia.server.galaxy.Civilization;
import net.sourceforge.braratia.server.galaxy.GalaxyPlayer;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

/**
 * One player joins a game through the config panel and the game chooser and plays it,
 * under a chat master and a galaxy server of its own. Where the client asks Yes/No first, the test
 * sends the packet the answer sends.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientGameTest {
    /**
     * Hosted once for all tests; its civs hold the server's own copy of each civilization.
     */
    static GalaxyServer server;
    static ChaosJFrame frame;
    static GalaxyClient client;
    /**
     * The server-side civilization the player joined, read to check that the client's actions
     * arrived.
     */
    static Civilization civ;

    /** a widget of the client's form */
    static Object w(String name) {
        try {
            // getDeclaredField looks only at GalaxyClient itself. A missing or renamed field
            // surfaces as an IllegalStateException.
            java.lang.reflect.Field f = GalaxyClient.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(JButton b) throws Exception {
        // Runs the click on the event thread and waits for its listeners, so whatever they change
        // synchronously is in place when this returns. A click that opens a modal dialog would
        // block here, which is why such clicks are made from another thread.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /** hands the client a packet as its galaxy server sent it */
    static void fromServer(ParentPacket p) {
        // The sender is stamped as the galaxy server with the client's serverID, as a real packet
        // carries. receivePacket then runs on the test thread instead of the network one.
        p.sender = new ConnectorData(ConnectorData.GALAXY_SERVER, client.serverID);
        client.receivePacket(p);
    }

    /** the dialog shown, or null */
    static JDialog dialog() {
        // The window list can include windows that are not shown, hence the isShowing check; the
        // first showing dialog is returned.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                return (JDialog) w;
        return null;
    }

    static JButton button(JDialog d, String text) {
        return (JButton) find(d.getContentPane(), k -> k instanceof JButton && text.equals(((JButton) k).getText()));
    }

    /** the game chooser that Connect on the config panel brings */
    static GameChooser chooserAfter(JButton connect) throws Exception {
        click(connect);
        // Waits until Connect has swapped the chooser into the frame.
        until(() -> frame.getContentPane().getComponentCount() > 0 && frame.getContentPane().getComponent(0) instanceof GameChooser);
        GameChooser chooser = (GameChooser) frame.getContentPane().getComponent(0);
        // as a user takes a moment to choose: what comes over the hub and what comes straight are
        // two streams, and each makes its own copies of the civilization and the planets
        until(() -> LobbyNode.connections(chooser.myClient.theManager) == 2);
        return chooser;
    }

    @BeforeAll
    static void joinThroughConfigPanelAndChooser() throws Exception {
        ChaosObject.loadProps();
        // Skin is off. Music is on with a path that holds no music, and the music thread is still
        // started, as test 1 checks.
        ChaosObject.theProps.setProperty("skin.skin", "false");
        ChaosObject.theProps.setProperty("hostname", "127.0.0.1");
        ChaosObject.theProps.setProperty("port", "5320");
        ChaosObject.theProps.setProperty("cc.nickname", "Alice");
        ChaosObject.theProps.setProperty("gc.music", "true");
        ChaosObject.theProps.setProperty("gc.musicPath", "no-music-here");
        // Hosts the master and the game server on port 5320, which the player connects to below.
        server = GalaxyPlayer.host(5320, 14, 200, 200);
        // The hosting server's id goes into the settings before the panel is built.
        ChaosObject.theProps.setProperty("cc.id", Integer.toString(server.theInfo.host.id));

        frame = new ChaosJFrame("Galaxy client");
        GalaxyClientConfigPanel panel = new GalaxyClientConfigPanel(null, frame);
        // The panel takes its port from the settings.
        assertEquals("5320", panel.port.getText());
        assertTrue(panel.password instanceof JPasswordField); // not shown in clear
        GameChooser chooser = chooserAfter(panel.connect);
        // The chooser lists both civilizations of the game.
        assertEquals(2, chooser.civModel.size());
        chooser.civName.setText("Alicia");
        click(chooser.joinButton);
        client = chooser.myClient;
        until(() -> client.joined && !client.myUnits.isEmpty());
        // Only one civilization has a player: the one just joined.
        civ = server.civs[0].hasPlayer ? server.civs[0] : server.civs[1];
    }

    @AfterAll
    static void stop() {
        // The game server goes before the master it reports to.
        server.die();
        GalaxyPlayer.master.die();
        frame.dispose();
    }

    @Test
    @Order(1)
    void gameScreenShowsThePlanetItsUnitAndTheMapAndGoesToSpaceAndBack() throws Exception {
        assertSame(client, frame.getContentPane().getComponent(0));
        // Eight tabs on the control pane.
        assertEquals(8, client.controlTabbedPane.getTabCount());
        assertEquals("Alicia", client.myCiv.name);
        // Entry 0 is Space, so entry 1 is the start planet, at the origin.
        assertTrue(((JList) w("planetList")).getModel().getElementAt(1).toString().matches("Planet \\d at \\(0,0,0\\)"));
        Vector grids = new Vector();
        for (Grid[] column : client.currGroundSet)
            for (Grid g : column)
                if (g != null)
                    grids.add(g);
        // Sends every tile of the current planet again. The terrain group must end with exactly
        // one node per tile, not a second set.
        fromServer(new DiscoveredStuffPacket(client.myCiv, new Vector(), grids)); // every unit loop sends them again
        assertEquals(grids.size(), client.theEngine.terrainBG.numChildren());
        MoveableGalaxyObject settler = (MoveableGalaxyObject) client.myUnits.firstElement();
        // myBranchGroup is set when the unit is drawn, which happens after it is added to myUnits,
        // so the test polls for it.
        until(() -> settler.myBranchGroup != null); // drawn after it joins myUnits
        assertSame(client.currGroundSet, client.overviewMap.map);
        assertNotNull(client.soundEngine.musicThread);

        ((JList) w("planetList")).setSelectedIndex(0); // "Space"
        // Going to space clears the terrain and leaves the overview map without a ground set.
        click(((JButton) w("changePlanetButton")));
        assertEquals(0, client.theEngine.terrainBG.numChildren());
        assertNull(client.overviewMap.map);
        // what the server sent before it heard of the Go To: the planet's units, not shown in space
        fromServer(new DiscoveredStuffPacket(client.myCiv, new Vector(java.util.List.of(settler)), null));
        // The stale packet's settler is neither kept nor drawn while the client is in space.
        assertTrue(client.myUnits.isEmpty() && client.theEngine.unitBG.numChildren() == 0);
        ((JList) w("planetList")).setSelectedValue(client.myCiv.start, false);
        click(((JButton) w("changePlanetButton")));
        // Back on the planet, the unit group holds one node per own and foreign unit, and the
        // settler is drawn again.
        until(() -> settler.myBranchGroup != null && client.theEngine.unitBG.numChildren() == client.myUnits.size() + client.otherUnits.size());
    }

    @Test
    @Order(2)
    void settlerIsSelectedFortifiesAndFoundsACity() throws Exception {
        MoveableGalaxyObject settler = (MoveableGalaxyObject) client.myUnits.firstElement();
        assertFalse(((JButton) w("buildcityButton")).isEnabled());
        Vector picked = new Vector();
        picked.add(settler);
        // As if the 3D view had picked the settler: a selected settler enables Build City and
        // fills the ground building list from the tree.
        client.galaxyObjectPicked(picked);
        assertTrue(((JButton) w("buildcityButton")).isEnabled());
        assertEquals(client.myTree.groundbuildings.size(), ((JList) w("groundBuildingList")).getModel().getSize());
        click(((JButton) w("fortifyButton")));
        // Fortify is checked on the server's copy of the squad.
        until(() -> ((MoveableGalaxyObject) civ.allSquads.firstElement()).status == MoveableGalaxyObject.STATUS_FORTIFYING);
        // a city needs land: the generated start cell may be water
        ((MoveableGalaxyObject) civ.allSquads.firstElement()).topLeft.type = (Terrain) server.theTree.terrains.get("Grassland");
        // what Build City sends once the name is given
        client.theManager.sendPacket(new AssignMoveablePacket(client.serverRoute, settler, null, settler.topLeft,
                MoveableGalaxyObject.STATUS_CITY, "Testtown", null));
        until(() -> client.theEngine.cityBG.numChildren() == 1); // its label
        assertEquals(1, ((Vector) client.cities.get(client.currPlanet)).size());
        // after Go To space and back, the label floats 1.3 above its own tile, a high one too
        ((City) ((Vector) client.cities.get(client.currPlanet)).firstElement()).topLeft.height1 = 100;
        ((JList) w("planetList")).setSelectedIndex(0);
        click(((JButton) w("changePlanetButton")));
        ((JList) w("planetList")).setSelectedValue(client.myCiv.start, false);
        click(((JButton) w("changePlanetButton")));
        // The centre of the label's bounds gives its height, expected at 100 * Grid.factor + 1.3
        // within 1e-4.
        Point3d label = new Point3d();
        new BoundingSphere(((Node) client.theEngine.cityBG.getChild(0)).getBounds()).getCenter(label);
        assertEquals(100 * Grid.factor + 1.3, label.y, 1e-4);
        // the settler is gone, and with it from the selection
        until(() -> client.selectedUnitsModel.isEmpty() && !((JButton) w("buildcityButton")).isEnabled());
    }

    @Test
    @Order(3)
    void designBecomesBuildableAndCityQueuesBuildingsAndSquads() throws Exception {
        // the unit designer: the shell, then a rifle with 20 of its rounds
        CompletableFuture<Void> designed = CompletableFuture.runAsync(() -> assertDoesNotThrow(() -> click((JButton) w("unitDesignerButton"))));
        until(() -> dialog() != null);
        JDialog shells = dialog();
        ((JList) find(shells.getContentPane(), k -> k instanceof JList)).setSelectedValue("Infantry", false);
        click(button(shells, "Ok"));
        // Once the shell is chosen, the UnitDesigner itself is the dialog shown.
        until(() -> dialog() instanceof UnitDesigner);
        UnitDesigner designer = (UnitDesigner) dialog();
        ((JTextField) find(designer.getContentPane(), k -> k instanceof JTextField)).setText("Trooper");
        JTable slots = (JTable) find(designer.getContentPane(), k -> k instanceof JTable);
        // Row 0 of the slot table holds the weapon, its ammo and the amount, the amount given as
        // text.
        slots.setValueAt(client.myTree.weapons.get("Rifle"), 0, 0);
        slots.setValueAt(client.myTree.ammos.get("Rifle rounds"), 0, 1);
        slots.setValueAt("20", 0, 2);
        click(button(designer, "Create"));
        designed.get(10, TimeUnit.SECONDS);
        // The new design reaches the server's civ and comes back as the one squad-buildable entry,
        // which is also offered among all buildables.
        until(() -> client.squadBuildableListModel.size() == 1);
        UnitDesign design = (UnitDesign) civ.designs.get("Trooper");
        assertEquals("Rifle rounds", design.theAmmo[0].name);
        assertEquals(20, design.startingAmmo[0]);
        assertTrue(client.buildableListModel.contains(client.squadBuildableListModel.get(0)));

        City city = (City) ((Vector) client.cities.get(client.currPlanet)).firstElement();
        client.changeCity(city); // as picking its label does
        JList queue = (JList) w("prodItemsList");
        ((JList) w("buildableList")).setSelectedIndices(new int[] {0, 1, 2, 3}); // the four buildings
        click((JButton) w("addBuildingButton"));
        until(() -> queue.getModel().getSize() > 0);
        // The last queued item is removed before it is built, and its building must not show up
        // below.
        queue.setSelectedIndex(queue.getModel().getSize() - 1);
        String removed = ((Building) ((ProductionQueueItem) queue.getSelectedValue()).items.firstElement()).name;
        click((JButton) w("removeProdItemButton"));
        // Four queued and one removed: three built plus the town hall make four.
        until(() -> client.myBuildings.size() == 4 && queue.getModel().getSize() == 0); // with the town hall
        for (Object b : client.myBuildings)
            assertNotEquals(removed, ((Structure) b).theBuilding.name);

        int units = client.myUnits.size();
        // In the squad builder, << moves the selected design into the squad, and the Add button
        // queues the squad and hides the builder.
        click(((JButton) w("addSquad")));
        JButton toSquad = button(client.squadBuilder, "<<");
        JButton toQueue = (JButton) find(client.squadBuilder.getContentPane(), k -> k instanceof JButton && ((JButton) k).getText().startsWith("Add"));
        JList designs = (JList) find(client.squadBuilder.getContentPane(), k -> k instanceof JList && ((JList) k).getModel() == client.squadBuildableListModel);
        designs.setSelectedIndex(0);
        click(toSquad);
        JList squad = (JList) find(client.squadBuilder.getContentPane(), k -> k instanceof JList && k != designs);
        squad.setSelectedIndex(0);
        click(toQueue);
        assertFalse(client.squadBuilder.isVisible());
        // The squad is built in the city and becomes a new, drawn unit.
        until(() -> client.myUnits.size() > units && ((MoveableGalaxyObject) client.myUnits.lastElement()).myBranchGroup != null);
    }

    @Test
    @Order(4)
    void researchTaxesAndBankAreShownWithoutAsking() throws Exception {
        // Sent as the client would send it; the combo box, researching and the progress bar follow
        // without a question.
        Technology tech = (Technology) client.researchable.lastElement();
        client.theManager.sendPacket(new ChangeResearchPacket(client.serverRoute, tech, null));
        until(() -> ((JComboBox) w("research1ComboBox")).getSelectedItem() == tech);
        assertSame(tech, client.researching);
        // Progress must lie strictly between 0 and 100, unless the tech is already finished.
        until(() -> (((JProgressBar) w("researchProgressBar")).getValue() > 0 && ((JProgressBar) w("researchProgressBar")).getValue() < 100) || client.researched.contains(tech));
        client.theManager.sendPacket(new ChangeTaxesPacket(client.serverRoute, (short) 500));
        // The rate of 500 comes back into the tax field.
        until(() -> "500".equals(((JTextField) w("taxTextField")).getText()));
        assertTrue(((JLabel) w("money")).getText().startsWith("Money: "));
        // No dialog was opened for any of it.
        assertNull(dialog());
    }

    @Test
    @Order(5)
    void trainingCourseReachesTheServerWhole() throws Exception {
        // Opened with the client's researched techs and population pools.
        TrainingBuilder builder = new TrainingBuilder(frame, client, client.researched, client.popPools);
        ((JTextField) find(builder.getContentPane(), k -> k instanceof JTextField)).setText("Farmers");
        JTable table = (JTable) find(builder.getContentPane(), k -> k instanceof JTable);
        table.setValueAt(client.myTree.subjects.get("Farming"), 0, 0);
        JButton ok = button(builder, "Ok");
        // Ok without a duration asks for it, and the course can be finished after
        CompletableFuture<Void> asked = CompletableFuture.runAsync(() -> assertDoesNotThrow(() -> click(ok)));
        // The missing duration brings up a modal dialog; closing it lets the click return.
        until(() -> dialog() != null);
        dialog().dispose();
        asked.get(10, TimeUnit.SECONDS);
        // The course without a duration was not added.
        assertTrue(client.trainingCoursesModel.isEmpty());
        table.setValueAt("3", 0, 1);
        click(ok);
        assertEquals("Farmers", client.trainingCoursesModel.get(0).toString());
        // The course arrives on the server with its name and a first segment lasting 3.
        until(() -> civ.courses.size() == 1);
        TrainingCourse course = (TrainingCourse) civ.courses.firstElement();
        assertEquals("Farmers", course.name);
        assertEquals(3, ((TrainingSegment) course.segments.firstElement()).duration);
    }

    @Test
    @Order(6)
    void ownRightsTakenAwayDisableTheirTab() throws Exception {
        ((JList) w("controlerList")).setSelectedValue(client.controllers.get(new Integer(client.theManager.myConnectorData.id)), false);
        ((JCheckBox) w("ownsCivCheckBox")).setSelected(true);
        ((JCheckBox) w("controlscityCheckBox")).setSelected(true);
        ((JCheckBox) w("movesUnitCheckBox")).setSelected(true);
        ((JCheckBox) w("controlsCivCheckBox")).setSelected(false);
        // Takes civilization control away from the player's own controller while keeping the other
        // three rights.
        click(((JButton) w("changeRightButton")));
        until(() -> !client.myRights.civControl);
        // Once the server confirms, the global tab is disabled and the city tab stays enabled.
        assertFalse(client.controlTabbedPane.isEnabledAt(client.controlTabbedPane.indexOfComponent(((JPanel) w("globalPanel")))));
        assertTrue(client.controlTabbedPane.isEnabledAt(client.controlTabbedPane.indexOfComponent(((JPanel) w("cityPanel")))));
    }

    @Test
    @Order(7)
    void disconnectGoesBackToTheConfigPanel() throws Exception {
        // Item 0 of the File menu disconnects, and the frame goes back to the config panel.
        SwingUtilities.invokeAndWait(() -> client.myMenu.fileMenu.getItem(0).doClick());
        assertTrue(frame.getContentPane().getComponent(0) instanceof GalaxyClientConfigPanel);
    }

    /** Updates that overtake the YourCivPacket (relayed while the direct connection opened) are dropped. */
    @Test
    @Order(9)
    void updatesBeforeTheCivilizationAreDropped() throws Exception {
        ChaosJFrame f = new ChaosJFrame("Galaxy client");
        // A second client, handed a bank update as soon as it exists; the update must not make it
        // throw.
        GalaxyClient late = new GalaxyClient(null, f, "127.0.0.1", 5320, "Bob", "pw", client.serverID, false);
        BankUpdatePacket p = new BankUpdatePacket(new Bank());
        p.sender = new ConnectorData(ConnectorData.GALAXY_SERVER, client.serverID);
        try {
            assertDoesNotThrow(() -> late.receivePacket(p));
        } finally {
            // Closed in finally, so a failure does not leave its connection open.
            late.close();
            f.dispose();
        }
    }

    /** Each DiscoveredStuffPacket holds all that is seen now; after the disconnect no other comes. */
    @Test
    @Order(8)
    void foreignUnitsAndBuildingsThatVanishAreAllTakenAway() throws Exception {
        Vector seen = new Vector();
        int shown = client.theEngine.buildings.size();
        // Three foreign squads, each with a new civilization of its own and a Farm, all on tile
        // (0,0) of the current planet.
        for (int i = 0; i < 3; i++) {
            Squad s = new Squad(new Civilization());
            s.topLeft = new Grid(client.currPlanet, (short) 0, (short) 0);
            s.path = new Vector();
            Structure farm = new Structure((Building) client.myTree.buildings.get("Farm"), s.theCiv);
            farm.topLeft = s.topLeft;
            seen.add(s);
            seen.add(farm);
        }
        // Three foreign units, and three buildings added to those already drawn.
        fromServer(new DiscoveredStuffPacket(client.myCiv, seen, new Vector()));
        assertEquals(3, client.otherUnits.size());
        assertEquals(shown + 3, client.theEngine.buildings.size());
        // An empty packet means nothing is seen now, so every foreign unit and building is taken
        // away.
        fromServer(new DiscoveredStuffPacket(client.myCiv, new Vector(), new Vector()));
        assertEquals(0, client.otherUnits.size() + client.otherBuildings.size());
        assertEquals(shown, client.theEngine.buildings.size());
    }

    /** Joining again: the city and the design made before are there to use. */
    @Test
    @Order(10)
    void rejoinedCivilizationQueuesInItsCityAndOffersItsDesign() throws Exception {
        // The server must have freed the civilization after the disconnect before it can be joined
        // again.
        until(() -> !civ.hasPlayer);
        // Connect on the config panel that the disconnect brought back.
        GameChooser chooser = chooserAfter(((GalaxyClientConfigPanel) frame.getContentPane().getComponent(0)).connect);
        chooser.civName.setText("Alicia");
        click(chooser.joinButton);
        client = chooser.myClient;
        until(() -> client.currPlanet != null);
        // The design made in test 3 is offered again.
        assertEquals(1, client.squadBuildableListModel.size());
        client.changeCity((City) ((Vector) client.cities.get(client.currPlanet)).firstElement());
        ((JList) w("buildableList")).setSelectedIndex(0);
        click((JButton) w("addBuildingButton"));
        // The city queues one more building: five, after the four of test 3.
        until(() -> client.myBuildings.size() == 5);
    }
}
