/*
 * Drives BattleEngine and the server's battle handling on a galaxy server from GalaxyPlayer.host
 * on port 5211. The tests run in a fixed order and share the server, its first two civilizations
 * and one planet: the first calls the engine's steps by hand on a stopped engine, the second and
 * third let the running server start battles and wait on its battles map. squad builds units as
 * production would, land finds a free grid, and the fleet the second test leaves in space is
 * cleared by the third.
 */
package net.sourceforge.braratia.server.galaxy;

import static net.sourceforge.braratia.protocol.LobbyNode.until;
import static net.sourceforge.braratia.server.galaxy.GalaxyPlayer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.time.Duration;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.sourceforge.braratia.common.*;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.galaxy.*;
import net.sourceforge.braratia.protocol.galaxy.battle.AssignUnitsInBattle;
import net.sourceforge.braratia.protocol.galaxy.battle.BattleUpdatePacket;

/** Battles, as the server starts them when enemy squads meet. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GalaxyBattleTest {
    static GalaxyServer server;
    static Civilization a, b;
    static Planet planet;

    @BeforeAll
    static void host() throws Exception {
        server = GalaxyPlayer.host(5211, 16, 200, 50);
        a = server.civs[0];
        b = server.civs[1];
        // The planet is the one under civilization a's first settler, and land searches it for
        // every grid used here.
        planet = ((Settler) a.allSquads.firstElement()).topLeft.thePlanet;
    }

    @AfterAll
    static void stop() {
        server.die();
        // master, from GalaxyPlayer, is stopped after the galaxy server.
        master.die();
    }

    /** n units of a design with one weapon in its first slot, in a squad as production makes it */
    static Squad squad(Civilization c, String shell, String engine, int n) {
        // The squad from makeNew already holds one unit, so the loop starting at 1 adds n - 1
        // more; for n = 300 it adds 299.
        UnitDesign d = new UnitDesign("d", (Shell) server.theTree.shells.get(shell));
        d.theEngine = (Engine) server.theTree.engines.get(engine);
        d.theWeapons[0] = (Weapon) server.theTree.weapons.get("Rifle");
        Squad s = (Squad) d.makeNew(c);
        ((GalaxyObject) s).theCiv = c;
        for (int i = 1; i < n; i++)
            s.theUnits.add(new Unit(c, d));
        c.allSquads.add(s);
        return s;
    }

    static Grid land(int from) {
        // Scans 64 columns from from, skipping the top and bottom rows, for an unoccupied grid
        // whose type.cat is 0 and whose right-hand neighbour's is 0 too; the third test relies on
        // that neighbour.
        for (int x = from; x < from + 64; x++)
            for (int y = 1; y < planet.height - 1; y++)
                if (planet.getGrid(x, y).type.cat == 0 && planet.getGrid(x + 1, y).type.cat == 0 && planet.getGrid(x, y).occupier == null)
                    return planet.getGrid(x, y);
        throw new AssertionError("no land");
    }

    @Test
    @Order(1)
    void inactiveUnitsTakeTheFreedPlaces() throws Exception {
        Grid g = land(8);
        squad(a, "Infantry", "Legs", 300).setLocation(g, 1, 1, false);
        squad(b, "Infantry", "Legs", 206).setLocation(g, 1, 1, false);
        // The engine is stopped and taken out of the server's battles at once, so every later step
        // of this test is called by hand.
        BattleEngine be = new BattleEngine(g);
        be.stop();
        Thread.sleep(100);
        server.battles.remove(g);
        // 300 + 206 = 506 units meet: 500 are placed on the 50 by 50 ground map counted below and
        // 6 wait inactive.
        assertEquals(500, be.units.size());
        assertEquals(6, be.inactive.size());
        for (int i = 0; i < 3; i++)
            ((Unit) be.units.get(i)).theHealth = 0;
        // Killing three placed units lets removeDead move three inactive units into the freed
        // places: 500 placed, 3 still waiting.
        be.removeDead();
        int taken = 0;
        for (int x = 0; x < 50; x++)
            for (int y = 0; y < 50; y++)
                if (be.groundMap[x][y].theUnit != null)
                    taken++;
        assertEquals(500, be.units.size());
        assertEquals(3, be.inactive.size());
        assertEquals(500, taken);
        // a unit of a aimed at another of a's: by b's controller, and by a's own (a slip)
        for (Civilization c : server.civs)
            c.controllers.put(98, new Controller("tester", c, new ControlRights(true, true, true, true)));
        Unit mine = (Unit) be.units.get(0), aim = mine.target;
        AssignUnitsInBattle order = new AssignUnitsInBattle();
        order.theUnit = mine;
        order.target = (Unit) be.units.get(1);
        order.sender = new ConnectorData(ConnectorData.GALAXY_CLIENT, 98);
        b.receivePacket(order);
        a.receivePacket(order);
        // Neither order may change the target mine had before.
        assertSame(aim, mine.target);
        for (Civilization c : server.civs)
            c.controllers.remove(98);
        // the two make peace: no unit has an enemy to aim at, go to or fire on
        DiplomacyStatus.setupDiplomacy(a, b).hasPeaceTreaty = true;
        be.units.forEach(u -> ((Unit) u).target = null);
        // The three steps run ten times by hand; the preemptive timeout fails the test if they do
        // not return within 10 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            for (int tick = 0; tick < 10; tick++) {
                be.findTargets();
                be.moveUnits();
                be.fireWeapons();
            }
        });
        assertNull(mine.target);
        // the last units of both sides fall in the same tick: the battle is over
        server.battles.put(g, be);
        be.inactive.clear();
        be.units.forEach(u -> ((Unit) u).theHealth = 0);
        be.removeDead();
        assertNull(server.battles.get(g));
    }

    @Test
    @Order(2)
    void fleetsFightInSpace() {
        ((Weapon) server.theTree.weapons.get("Rifle")).airAttack = true;
        Sector sector = planet.theSystem.theSector;
        // b's two ships wait in the sector; a's three start on land and are then sent there, so
        // the server starts the battle itself.
        squad(b, "Starship", "Ion drive", 2).setLocation(sector);
        Squad fleet = squad(a, "Starship", "Ion drive", 3);
        fleet.setLocation(land(0), 1, 1, false);
        DiplomacyStatus.setupDiplomacy(a, b);
        fleet.setDest(sector);
        fleet.status = MoveableGalaxyObject.STATUS_MOVING;
        until(() -> server.battles.get(sector) != null);
        until(() -> server.battles.isEmpty());
        // After the battle exactly one squad is left among the sector's space objects, and it is
        // still in that sector.
        Vector left = (Vector) server.map.spaceObjects.get(sector);
        assertEquals(1, left.size());
        assertEquals(sector, ((Squad) left.firstElement()).theSector);
    }

    @Test
    @Order(3)
    void squadsThatMeetFightUntilOneSideIsDead() throws Exception {
        for (Civilization c : server.civs) // the fleet left in space
            c.allSquads.removeIf(o -> ((MoveableGalaxyObject) o).topLeft == null);
        int id = server.theManager.myConnectorData.id;
        GalaxyPlayer alice = new GalaxyPlayer(5211, "alice", id), bob = new GalaxyPlayer(5211, "bob", id);
        alice.send(new JoinGamePacket(alice.server, "Alicia", Color.red));
        bob.send(new JoinGamePacket(bob.server, "Bobland", Color.blue));
        alice.next(YourCivPacket.class);
        bob.next(YourCivPacket.class);
        Civilization ca = server.getCiv(alice.cm.myConnectorData), cb = server.getCiv(bob.cm.myConnectorData);
        ((MoveableGalaxyObject) cb.allSquads.firstElement()).destroyMoveableGalaxyObject();
        // g2 is the right-hand neighbour that land checked, so the two squads stand side by side.
        Grid g1 = land(0), g2 = planet.getGrid(g1.X + 1, g1.Y);
        squad(ca, "Infantry", "Legs", 5).setLocation(g1, 1, 1, false);
        squad(cb, "Infantry", "Legs", 2).setLocation(g2, 1, 1, false);
        ((Controller) ca.controllers.get(alice.cm.myConnectorData.id)).viewedPlanet = planet; // she looks where they meet
        Squad mine = alice.mine(Squad.class);
        // The move target is a new Grid with g2's coordinates, not the server's g2 object, as a
        // client would send it.
        alice.send(new AssignMoveablePacket(alice.server, mine, new Grid(mine.topLeft.thePlanet, g2.X, g2.Y), mine.topLeft, MoveableGalaxyObject.STATUS_MOVING, null, null));
        until(() -> server.battles.get(g2) != null);
        assertFalse(cb.checkDead(), "a civilization fighting with its last squad lives");
        // alice gives one of her units the enemy unit it does not aim at
        BattleEngine be = (BattleEngine) server.battles.get(g2);
        assertFalse(alice.next(BattleUpdatePacket.class).locations.isEmpty());
        // lu is the first of alice's units in the battle; le is a bob unit other than lu's current
        // target, so the order must change the target.
        Unit lu = (Unit) be.units.stream().filter(u -> ((Unit) u).theCiv == ca).findFirst().get();
        Unit le = (Unit) be.units.stream().filter(u -> ((Unit) u).theCiv == cb && u != lu.target).findFirst().get();
        AssignUnitsInBattle order = new AssignUnitsInBattle();
        order.theUnit = lu;
        order.target = le;
        order.sender = alice.cm.myConnectorData;
        server.receivePacket(order);
        // The wait also ends if either unit dies first, since random fire can end the pair before
        // the new target is seen.
        until(() -> lu.target == le || le.theHealth <= 0 || lu.theHealth <= 0);
        until(() -> server.battles.isEmpty());
        until(() -> alice.next(DeadUnitUpdatePacket.class).deadUnits.contains(mine));
        // the fire is random: either side may win, and bob loses his last squad
        Civilization winner = cb.allSquads.isEmpty() ? ca : cb;
        Squad won = (Squad) winner.allSquads.lastElement();
        // The surviving squad stands on g2, is among the planet's ground objects and still has
        // units.
        assertTrue(won.topLeft == g2 && planet.groundObjects.contains(won) && !won.theUnits.isEmpty());
        if (winner == ca)
            assertTrue(alice.next(GameEndedAlert.class).enemiesDestroyed);
    }
}
