/*
 * Plays one galaxy game through, in a fixed order, against a server from GalaxyPlayer.host on port
 * 5201: the host announces the game to the chat master, alice and bob join, a settler walks and
 * founds a city, turns build and research, requests are answered, a failing game window is checked
 * and the game ends in conquest. The static fields carry the players, the civilization and the
 * tech tree from one test to the next, so a test run alone lacks what it expects. Most steps send
 * a packet as a player and then look for the reply of a given class with next.
 */
package net.sourceforge.braratia.server.galaxy;

import static net.sourceforge.braratia.protocol.LobbyNode.until;
import static net.sourceforge.braratia.server.galaxy.GalaxyPlayer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.*;
import net.sourceforge.braratia.protocol.galaxy.*;

/**
 * A galaxy server on a chat master, and players whose connections send what the
 * galaxy client sends.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GalaxyGameTest {
    static GalaxyServer server;
    static GalaxyPlayer alice, bob;
    static Civilization alicia;
    static ChaosTree tree;

    @BeforeAll
    static void host() throws Exception {
        server = GalaxyPlayer.host(5201, 16, 100, 100);
    }

    @AfterAll
    static void stop() {
        server.die();
        master.die();
    }

    @Test
    @Order(1)
    void hostBuildsTheGameAndAnnouncesIt() {
        // Once registered the game appears in master.games, and its host id must be the galaxy
        // server's connector id.
        until(() -> master.games.size() == 1);
        assertEquals(server.theManager.myConnectorData.id, ((GameInfo) master.games.values().iterator().next()).host.id);
        // The server must have built two civilizations, each starting with a settler standing on
        // its planet.
        assertEquals(2, server.civs.length);
        for (Civilization c : server.civs) {
            Settler s = (Settler) c.allSquads.firstElement();
            assertTrue(s.topLeft.thePlanet.groundObjects.contains(s), "a new settler is on its planet");
        }
    }

    @Test
    @Order(2)
    void joinTakesAFreeCivilizationOrAsksItsOwner() throws Exception {
        int id = server.theManager.myConnectorData.id;
        alice = new GalaxyPlayer(5201, "alice", id);
        alice.send(new GetGalaxyDataPacket(alice.server));
        assertEquals(2, alice.next(GalaxyDataPacket.class).civData.size());
        // Joining under the free civilization name "Alicia" gives alice that civilization; bob
        // asking for the same name later makes the server ask alice, its owner, instead.
        alice.send(new JoinGamePacket(alice.server, "Alicia", Color.red));
        YourCivPacket ycp = alice.next(YourCivPacket.class);
        assertEquals("Alicia", ycp.theCiv.name);
        tree = ycp.theTree;
        alicia = server.getCiv(alice.cm.myConnectorData);
        bob = new GalaxyPlayer(5201, "bob", id);
        bob.send(new JoinGamePacket(bob.server, "Alicia", Color.blue));
        assertEquals("bob", alice.next(ControllerRequestPacket.class).newController.nickname);
        // alice accepts bob with ControlRights(false, true, false, false), which must include
        // unitMove, as checked below.
        alice.send(new AddControllerPacket(alice.server, "bob", new ControlRights(false, true, false, false), true));
        bob.next(YourCivPacket.class);
        assertTrue(server.getCiv(bob.cm.myConnectorData) == alicia);
        assertTrue(((Controller) alicia.controllers.get(bob.cm.myConnectorData.id)).theRights.unitMove);
        GalaxyPlayer carol = new GalaxyPlayer(5201, "carol", id);
        carol.send(new JoinGamePacket(carol.server, "Alicia", Color.green));
        alice.next(ControllerRequestPacket.class);
        // Refused with null rights and false, carol gets a ControllerNotAddedPacket instead of a
        // civilization.
        alice.send(new AddControllerPacket(alice.server, "carol", null, false));
        carol.next(ControllerNotAddedPacket.class);
        // carol controls nothing: her orders are dropped
        ChangeTaxesPacket p = new ChangeTaxesPacket(carol.server, (short) 50);
        p.sender = carol.cm.myConnectorData;
        // The taxes packet goes straight to the server with carol as sender; handling it must not
        // throw.
        assertDoesNotThrow(() -> server.receivePacket(p));
    }

    @Test
    @Order(3)
    void settlerWalksToAPickedGrid() {
        Settler live = (Settler) alicia.allSquads.firstElement();
        Grid to = null;
        // Searches the 9 by 9 block around the settler: i % 9 - 4 and i / 9 - 4 run from -4 to 4,
        // so i = 0 is the corner (-4, -4) and i = 40 the settler's own grid; the first ground grid
        // whose path has more than 2 entries is kept.
        for (int i = 0; to == null && i < 81; i++) {
            Grid g = live.topLeft.thePlanet.getGrid(live.topLeft.X + i % 9 - 4, live.topLeft.Y + i / 9 - 4);
            Vector path = g.type.cat != Terrain.CAT_GROUND ? null : PathFinder.getPath(live.topLeft, g, alicia.revealedPlanets,
                    g.thePlanet, new Vector(), live.getSpeed(), alicia, (byte) 0);
            if (path != null && path.size() > 2)
                to = g;
        }
        Settler mine = alice.mine(Settler.class);
        // a grid outside the discovered map, as the 3D view picks it
        alice.send(new AssignMoveablePacket(alice.server, mine, new Grid(mine.topLeft.thePlanet, to.X, to.Y), mine.topLeft,
                MoveableGalaxyObject.STATUS_MOVING, null, null));
        Grid dest = to;
        // The client's copy is polled until its position matches; then the server's settler must
        // stand on that same grid object, which must be in alicia's allGrids.
        until(() -> mine.topLeft.X == dest.X && mine.topLeft.Y == dest.Y);
        assertTrue(live.topLeft == dest && alicia.allGrids.contains(dest));
    }

    @Test
    @Order(4)
    void turnsBuildAndResearch() {
        Settler mine = alice.mine(Settler.class);
        // STATUS_CITY with a name founds the city where the settler stands.
        alice.send(new AssignMoveablePacket(alice.server, mine, null, mine.topLeft, MoveableGalaxyObject.STATUS_CITY, "Alicetown", null));
        City city = alice.next(CityBuiltPacket.class).theCity;
        assertEquals("Alicetown", city.name);
        assertEquals(1, alicia.cities.size());
        // the settler leaves the player's view, the town hall enters it
        assertTrue(alice.next(DeadUnitUpdatePacket.class).deadUnits.contains(mine));
        until(() -> alice.next(DiscoveredStuffPacket.class).galaxyObjects.stream()
                .anyMatch(o -> o instanceof Structure && ((Structure) o).theCiv == alice.yours.theCiv));
        // the settler's thousand people grow until the town hall's 2500 places are full
        City live = (City) alicia.cities.firstElement();
        until(() -> live.totalPop() > 1000);
        ((PeopleUnit) live.citizens.firstElement()).howMany = 2499;
        alice.next(LowHousingAlert.class);
        assertEquals(2500, live.totalPop());
        // they eat: the bank counts them, and the town hall's food for a loop (250000 a year on grassland) is eaten
        until(() -> {
            Bank b = alice.next(BankUpdatePacket.class).bank;
            // Integer division: with 10 loops a year, for example, the bound is 250000 / 10 =
            // 25000.
            return b.pop == 2500 && b.food < 250000 / GameInfo.getDefault().civLoops;
        });
        // One Farm with a null location is queued for the city; init is called before the item is
        // sent.
        ProductionQueueItem item = new ProductionQueueItem();
        item.items.add(tree.buildings.get("Farm"));
        item.locations.add(null);
        item.city = city;
        item.init();
        Vector add = new Vector();
        add.add(item);
        alice.send(new ChangeProductionQueuePacket(alice.server, new Vector(), add, city));
        assertEquals(1, alice.next(ProductionQueueChangedPacket.class).addedItems.size());
        assertEquals("Production was completed on a Farm in Alicetown", alice.next(ProductionCompleteAlert.class).desc());
        // Two buildings: the town hall and the new farm.
        assertEquals(2, ((City) alicia.cities.firstElement()).buildings.size());
        // Agriculture must complete while Masonry becomes current, and Agriculture's techtree
        // entry must then be 0.
        alice.send(new ChangeResearchPacket(alice.server, (Technology) tree.techs.get("Agriculture"), (Technology) tree.techs.get("Masonry")));
        alice.next(ResearchChangedAlert.class);
        assertEquals("Agriculture", alice.next(ResearchCompleteAlert.class).theTech.name);
        assertEquals("Masonry", alicia.currTech.name);
        assertEquals(0, ((Integer) alicia.techtree.get(server.theTree.techs.get("Agriculture"))).intValue());
    }

    @Test
    @Order(5)
    void requestsAreAnswered() {
        alice.send(new ChangeTaxesPacket(alice.server, (short) 30));
        // Each request is answered by an alert holding the new value.
        assertEquals(30, alice.next(TaxesChangedAlert.class).taxes);
        alice.send(new ChangeGovernmentPacket(alice.server, (GovernmentType) tree.governmenttypes.get("Republic")));
        assertEquals("Republic", alice.next(GovernmentChangedAlert.class).govt.name);
        alice.send(new AddPopPoolPacket(alice.server, new PopPool("Workers")));
        // The new pool joins the one the civilization already had.
        until(() -> alicia.popPools.size() == 2);
        UnitDesign d = new UnitDesign("Rifleman", (Shell) tree.shells.get("Infantry"));
        d.theEngine = (Engine) tree.engines.get("Legs");
        alice.send(new AddUnitDesignPacket(alice.server, d));
        alice.next(UnitDesignAddedPacket.class);
        Controller b = (Controller) alicia.controllers.get(bob.cm.myConnectorData.id);
        // bc is bob's controller as the client's ControllersPacket lists it; the change must reach
        // the server's Controller b as well as the alert.
        Controller bc = (Controller) alice.next(ControllersPacket.class).controllers.values().stream()
                .filter(c -> ((Controller) c).nick.equals("bob")).findFirst().get();
        alice.send(new ChangeControlRightsPacket(alice.server, bc, new ControlRights(false, true, true, false)));
        assertTrue(alice.next(RightsChangedAlert.class).theRights.cityControl && b.theRights.cityControl);
        // the owner's list shows the new rights
        assertTrue(((Controller) alice.next(ControllersPacket.class).controllers.get(bob.cm.myConnectorData.id)).theRights.cityControl);
        // asking to join another civilization's federation: its members vote
        Civilization other = server.civs[0] == alicia ? server.civs[1] : server.civs[0];
        JoinFederationPacket join = new JoinFederationPacket(alicia, other.theFederation);
        join.sender = alice.cm.myConnectorData;
        server.receivePacket(join);
        // The vote is handed to the federation itself, with other as the voter, not to the server.
        other.theFederation.receivePacket(new FederationVotePacket(alicia, other.theFederation, other));
        assertTrue(other.theFederation.members.contains(alicia));
    }

    @Test
    @Order(6)
    void aGameThatCanNotBeMadeEndsAtOnceAndItsWindowSaysSo() {
        GalaxyServerGUI gui = new GalaxyServerGUI(null, null);
        ChaosObject.theProps.setProperty("hostname", "127.0.0.1");
        ChaosObject.theProps.setProperty("port", "5201");
        // The settings point the window at the chat master on 5201; field 2 gets port 5209 and
        // field 3 text that is not a number.
        gui.fields[2].setText("5209");
        gui.fields[3].setText("abc"); // read as no civilization
        gui.start.doClick();
        // The state label must read "Game over" once the game could not be made.
        until(() -> gui.state.getText().equals("Game over"));
        gui.close();
    }

    @Test
    @Order(7)
    void aConquestReachesThePlayerAsAVictory() {
        // Ending the game with true must reach alice as an alert whose text calls her victorious.
        server.endGame(true);
        assertTrue(alice.next(GameEndedAlert.class).desc().contains("victorious"));
    }
}
