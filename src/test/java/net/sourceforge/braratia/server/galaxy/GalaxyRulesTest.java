/*
 * Tests the galaxy server's rules by calling its methods directly on one shared game that
 * GalaxyPlayer.host builds, with the chat master on 5221 and the game on 5222. The setup stops
 * both engines, so nothing runs in the background and each test drives research, production,
 * movement and scouting itself. All tests share the static server, civilizations a and b, and the
 * planet of a's first settler, so terrain, cities and units they add stay for later tests; a few
 * undo what they change. The teardown stops the game server, then the chat master.
 */
package net.sourceforge.braratia.server.galaxy;

import static net.sourceforge.braratia.server.galaxy.GalaxyPlayer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.time.Duration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.common.*;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.galaxy.AssignMoveablePacket;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.DiscoveredStuffPacket;
import net.sourceforge.braratia.protocol.galaxy.TaxesChangedAlert;

/** Rules of the galaxy server, run on a game whose engines stand still. */
class GalaxyRulesTest {
    static GalaxyServer server;
    static Civilization a, b;
    static Planet planet;

    @BeforeAll
    static void host() throws Exception {
        // A 20-wide map, 12 high, with both delays at 5.
        server = GalaxyPlayer.host(5221, 20, 5, 5);
        // Both engines are stopped before anything is read, so no loop moves units or changes
        // banks while a test checks them.
        server.civEngine.stop();
        server.unitEngine.stop();
        a = server.civs[0];
        b = server.civs[1];
        // The cast assumes a's first squad is a Settler; its planet is the map every test works
        // on.
        planet = ((Settler) a.allSquads.firstElement()).topLeft.thePlanet;
    }

    @AfterAll
    static void stop() {
        // The game server goes down before the chat master it logged on to.
        server.die();
        master.die();
    }

    @Test
    void aMovedUnitReachesThePlayerWithItsRouteWhole() throws Exception {
        PipedOutputStream pipe = new PipedOutputStream();
        // Writer and reader share this thread, so the pipe gets a 1 MB buffer; a smaller one could
        // fill and block the write for good.
        ChaosStream out = new ChaosStream(pipe, true), in = new ChaosStream(new PipedInputStream(pipe, 1 << 20), false);
        out.setIDS(2, 3);
        in.setIDS(3, 2);
        UnitDesign d = new UnitDesign("walker", (Shell) server.theTree.shells.get("Infantry"));
        d.theEngine = (Engine) server.theTree.engines.get("Legs");
        Squad s = (Squad) d.makeNew(a);
        Grid from = null;
        // The scan starts at column 2 and stops only at a land grid (category 0) whose right
        // neighbour is also land, so the one-step move below stays on land.
        for (int x = 2; from == null; x++)
            for (int y = 0; y < planet.height && from == null; y++)
                if (planet.getGrid(x, y).type.cat == 0 && planet.getGrid(x + 1, y).type.cat == 0)
                    from = planet.getGrid(x, y);
        s.setLocation(from, 1, 1, false);
        Vector seen = new Vector();
        seen.add(s);
        out.writeObject(new DiscoveredStuffPacket(a, seen, null));
        Squad copy = (Squad) ((DiscoveredStuffPacket) in.readObject()).galaxyObjects.firstElement();
        Grid to = planet.getGrid(from.X + 1, from.Y);
        s.setDest(to);
        s.status = MoveableGalaxyObject.STATUS_MOVING;
        int steps = s.path.size();
        // A packet built for b must not eat a's planned route; the step count is taken just
        // before.
        new DiscoveredStuffPacket(b, seen, null);
        assertEquals(steps, s.path.size(), "another civilization's view leaves the route whole");
        s.move();
        out.writeObject(new DiscoveredStuffPacket(a, seen, null));
        in.readObject();
        assertEquals(to.X, copy.topLeft.X);
        // a queue item crosses the stream with what it has still to build, and keeps it
        ProductionQueueItem item = new ProductionQueueItem();
        item.items.add(server.theTree.buildings.get("Farm"));
        item.items.add(server.theTree.buildings.get("Library"));
        item.init();
        out.writeObject(item);
        ProductionQueueItem read = (ProductionQueueItem) in.readObject();
        assertEquals(item.getRemaining(), read.getRemaining());
        // Farm and Library come to 120; the production test below shows a library is 80, so the
        // farm is 40.
        assertEquals(120, item.getRemaining());
    }

    @Test
    void researchGoesThroughPrerequisitesAndEnds() {
        Technology writing = (Technology) server.theTree.techs.get("Writing");
        Technology masonry = (Technology) server.theTree.techs.get("Masonry");
        // This prerequisite is added to the shared tech tree and cleared at the end, or later
        // tests would see it.
        writing.prereqstech.add(masonry);
        b.currTech = writing;
        // Writing still lacks Masonry, so research switches to Masonry and queues Writing as the
        // next tech.
        b.checkResearchPrereqs();
        assertSame(masonry, b.currTech);
        assertSame(writing, b.nextTech);
        // The civilization's techtree holds the points each tech still needs.
        int m = ((Integer) b.techtree.get(masonry)).intValue(), w = ((Integer) b.techtree.get(writing)).intValue();
        // Masonry takes its m points, the one left goes into Writing, and the bank ends empty.
        b.bank.research = m + 1; // one point left for writing
        b.doResearch();
        assertEquals(w - 1, ((Integer) b.techtree.get(writing)).intValue());
        assertEquals(0, b.bank.research);
        // 1000 points cover both techs, so each reaches 0 remaining.
        b.bank.research = 1000;
        b.doResearch();
        assertEquals(0, ((Integer) b.techtree.get(masonry)).intValue());
        assertEquals(0, ((Integer) b.techtree.get(writing)).intValue());
        b.currTech = (Technology) server.theTree.techs.get("Agriculture");
        b.bank.research = 1000;
        b.doResearch();
        // Once a tech is done and none is queued after it, there is no current tech.
        assertNull(b.currTech);
        assertTrue(b.hasTech(writing));
        writing.prereqstech.clear();
    }

    @Test
    void aMoveWithoutARouteIsRefusedAndOneToItsOwnGridTaken() {
        // The land and sea grids are two apart on row 5.
        Grid land = planet.map[12][5], sea = planet.map[14][5];
        land.type = Terrain.GROUND;
        sea.type = (Terrain) server.theTree.terrains.get("Ocean");
        Settler s = new Settler(a);
        s.setLocation(land, 1, 1, false);
        s.status = MoveableGalaxyObject.STATUS_FORTIFYING;
        a.controllers.put(99, new Controller("tester", a, new ControlRights(true, true, true, true)));
        // A new String with the same text gives an equal controller, so controllers compare by
        // value.
        assertEquals(new Controller(new String("tester"), a, new ControlRights(true, true, true, true)), a.controllers.get(99));
        // The packet orders a's settler onto the ocean grid on behalf of controller 99.
        AssignMoveablePacket p = new AssignMoveablePacket(new Route(1), s, sea, land, MoveableGalaxyObject.STATUS_MOVING, null, null);
        p.sender = new ConnectorData(ConnectorData.GALAXY_CLIENT, 99);
        a.receivePacket(p);
        // The order is refused: the settler keeps fortifying and gets no path.
        assertEquals(MoveableGalaxyObject.STATUS_FORTIFYING, s.status);
        assertNull(s.path);
        // A move to its own grid is taken and the settler starts moving.
        p.dest = land;
        a.receivePacket(p);
        assertEquals(MoveableGalaxyObject.STATUS_MOVING, s.status);
        // b's settler takes no orders from a's controller
        Settler theirs = new Settler(b);
        theirs.setLocation(land, 1, 1, false);
        p.theObj = theirs;
        // Sent through a, the order for b's settler must leave it as it was.
        a.receivePacket(p);
        assertNotEquals(MoveableGalaxyObject.STATUS_MOVING, theirs.status);
        a.controllers.remove(99);
    }

    @Test
    void terrainAndBuildingBenefitsChangeWhatCitiesMake() {
        Grid rich = null;
        // Index i walks the map row by row (x = i % width, y = i / width) until it meets land with
        // a food benefit.
        for (int i = 0; rich == null || rich.type.cat >= Terrain.CAT_OCEAN || rich.type.benefits.food == 0; i++)
            rich = planet.map[i % planet.width][i / planet.width];
        Grid plain = planet.getGrid(rich.X + 1, rich.Y);
        plain.type = Terrain.GROUND;
        // the civilization's loop may run the moment a city joins it
        b.bank.housing = 1;
        // This list calls populationIncrease on every add, as if the civilization's loop ran as
        // each city joins, with room for just one more person.
        b.cities = new Vector(b.cities) {
            public synchronized boolean add(Object c) {
                super.add(c);
                b.populationIncrease();
                return true;
            }
        };
        new City(b, rich, 1, 1);
        new City(b, plain, 1, 1);
        b.updateBank();
        // the town hall makes 250000 food a year, in 4 loops, and the terrain adds its share (rocks
        // -50 %); the built-in terrains add nothing
        assertEquals(62500 + 62500 * rich.type.benefits.food / 100 + 62500, b.bank.food);
        // a squad of a design with no ammunition steps into a city: nothing to recharge
        UnitDesign d = new UnitDesign("rifleman", (Shell) server.theTree.shells.get("Infantry"));
        d.theWeapons[0] = (Weapon) server.theTree.weapons.get("Rifle");
        assertDoesNotThrow(() -> ((Squad) d.makeNew(b)).doArrivalStuff(plain));
        // graduates come home to full cities; then more people are asked for than there are
        int pop = b.totalPop();
        // With no housing left in any city, the graduates must still be added.
        b.cities.forEach(c -> ((City) c).housing = 0);
        // The timeout stops the test if adding or taking people never returns.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            b.addToPop(new TrainingClass(7, ((PeopleUnit) ((City) b.cities.get(0)).citizens.get(0)).training));
            assertEquals(pop + 7, b.totalPop());
            // The bank is allowed pop + 8, but only pop + 7 people exist, so taking pop + 8 must
            // fail.
            b.bank.pop = pop + 8;
            assertThrows(InsufficientPopulationException.class, () -> b.takeCitizens(pop + 8, (PopPool) b.popPools.get(0), false));
        });
    }

    @Test
    void scoutsSeeWhatIsOnGroundAndInSpace() {
        UnitDesign d = new UnitDesign("scout", (Shell) server.theTree.shells.get("Starship"));
        d.theEngine = (Engine) server.theTree.engines.get("Ion drive");
        Squad above = (Squad) d.makeNew(a), other = (Squad) d.makeNew(b);
        // Both ships sit in the sector that holds the planet's system.
        above.setLocation(planet.theSystem.theSector);
        other.setLocation(planet.theSystem.theSector);
        Vector seen = new Vector();
        Hashtable known = new Hashtable();
        // From space, scoutLand returns the planet's grids, (0,0) among them, and adds b's ship to
        // the seen list.
        assertTrue(above.scoutLand(seen, known).contains(planet.map[0][0]) && seen.contains(other));
        Squad below = (Squad) d.makeNew(a);
        below.setLocation(planet.map[3][3], 1, 1, false);
        below.scoutLand(seen, known);
        // The known table maps each planet to the grids seen on it, here the grid the ground ship
        // stands on.
        assertTrue(((Vector) known.get(planet)).contains(planet.map[3][3]));
        // a settler told to build, but given nothing to build, stops
        Settler s = new Settler(a);
        s.setLocation(planet.map[4][4], 1, 1, false);
        s.status = MoveableGalaxyObject.STATUS_BUILDING;
        s.move();
        // With nothing to build, the settler's status drops to 0.
        assertEquals(0, s.status);
    }

    @Test
    void aCityBuildsWithItsOwnProductionAndTakesOnlyTheExtraFromTheBank() {
        // Two cities of a, two grids apart on row 6.
        City c = new City(a, planet.map[16][6], 1, 1), d = new City(a, planet.map[18][6], 1, 1);
        ProductionQueueItem item = new ProductionQueueItem();
        Object library = server.theTree.buildings.get("Library");
        item.items.add(library);
        item.items.add(library);
        item.locations.add(c.topLeft);
        item.locations.add(d.topLeft); // the second library goes to the other city
        item.city = c;
        // Two libraries of 80 make the item's 160.
        item.init();
        c.queue.add(item);
        // 160 - 100 = 60 remain after the first turn.
        c.doProduction(false); // the town hall's 100: a library of 80, and 20 into the next
        assertEquals(60, item.getRemaining());
        a.bank.production = 50;
        // The bank's 50 is used up, bringing the 60 down to 10.
        c.doProduction(true);
        assertEquals(10, item.getRemaining());
        assertEquals(0, a.bank.production);
        c.doProduction(false);
        assertEquals(0, a.bank.production);
        // The item's second location sends the second library to d.
        assertEquals(2, d.buildings.size());
        // A finished item has nothing left, so 100 more points leave 0 to build.
        assertEquals(0, item.doProduction(100));
        item.toRepeat = true; // to the end of the queue, and built again
        c.queue.add(item);
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertTrue(c.moreToBuild()));
        // Repeated, the item starts over at 160 for its two libraries.
        assertEquals(160, item.getRemaining());
        // nobody left to draw in any pool
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertNull(new PopPool("Workers").drawPop(a)));
        Commodity upkeep = new Commodity();
        upkeep.housing = 40; // an upkeep that takes room
        int room = a.bank.housing;
        // Housing is 40 less after this upkeep.
        a.bank.minus(upkeep);
        assertEquals(room - 40, a.bank.housing);
        // a design with fewer prerequisites than are known, placed outside the city
        UnitDesign walker = new UnitDesign("walker", (Shell) server.theTree.shells.get("Infantry"));
        walker.theEngine = (Engine) server.theTree.engines.get("Legs");
        Vector known = new Vector();
        known.add(server.theTree.techs.get("Writing"));
        // Knowing more techs than the walker needs still lets it be built.
        assertTrue(walker.isBuildable(known));
        planet.map[16][7].type = Terrain.GROUND;
        // The grid just below c, at (16,7), is made land and is where the unit goes.
        assertSame(planet.map[16][7], walker.getPlacedLocation(c));
    }

    @Test
    void theAIPicksAmongWillingResponsesByTheirWeight() {
        TaxesChangedAlert alert = new TaxesChangedAlert((short) 1);
        Vector picked = new Vector();
        class Pick extends Response {
            public void receivePacket(CivUpdatePacket p) { picked.add(this); }
            public boolean willHandlePacket(CivUpdatePacket p) { return p == alert; }
        }
        // The second is an anonymous subclass, so the two are of different classes.
        Response first = new Pick(), second = new Pick() {};
        AI ai;
        do
            ai = new AI(a);
        while (ai.getScore(first) == 0 || ai.getScore(first) > 3); // the do-nothing response and these two, of one score s: keys s, 2s, 3s
        // Forty alerts give the weighted draw many chances to pick the first response.
        for (int i = 0; i < 40; i++)
            ai.receivePacket(alert);
        // Response.responses is static; taking both out keeps them from answering in later tests.
        Response.responses.remove(first);
        Response.responses.remove(second);
        assertTrue(picked.contains(first));
    }

    @Test
    void aUnitIsPlacedOnTheNearestRoomOutsideItsCity() {
        // A bare 10 x 10 planet, all ocean, with no server behind it.
        Planet p = new Planet();
        p.map = new Grid[10][10];
        for (short x = 0; x < 10; x++)
            for (short y = 0; y < 10; y++)
                (p.map[x][y] = new Grid(p, x, y)).type = Terrain.OCEAN;
        City c = new City();
        // land up and left of a city in the first column, across the planet's X edge, and far off
        p.map[9][4].type = p.map[5][5].type = Terrain.GROUND;
        c.topLeft = c.bottomRight = p.map[0][5];
        assertSame(p.map[9][4], GalaxyObject.getLocationOutsideCity(c, false, 1, 1));
        // and of a city on the last row
        p.map[2][8].type = Terrain.GROUND;
        c.topLeft = c.bottomRight = p.map[3][9];
        // On the last row the nearest land is (2,8), up and left of (3,9).
        assertSame(p.map[2][8], GalaxyObject.getLocationOutsideCity(c, false, 1, 1));
    }

    @Test
    void aBuildingTakenAwayLeavesItsGridsFree() {
        Structure s = new Structure((Building) server.theTree.buildings.get("Farm"), a);
        // The last column and column 0 of the same row, neighbours across the X edge.
        Grid g = planet.map[planet.width - 1][6], next = planet.map[0][6];
        s.setLocation(g, 1, 1, true);
        s.removeOldLocation(true);
        assertNull(g.occupier);
        // two grids wide, across the planet's X edge
        s.setLocation(g, 2, 1, true);
        // Two grids wide from the last column, the farm also takes column 0.
        assertSame(s, next.occupier);
        s.removeOldLocation(true);
        assertNull(g.occupier);
        assertNull(next.occupier);
    }

    @Test
    void aShipInSpaceLandsOnAGridItCanEnter() {
        UnitDesign d = new UnitDesign("lander", (Shell) server.theTree.shells.get("Starship"));
        d.theEngine = (Engine) server.theTree.engines.get("Ion drive");
        Squad ship = (Squad) d.makeNew(a);
        ship.setLocation(planet.theSystem.theSector);
        Grid g = planet.map[1][1];
        // The Ion drive cannot land, so a destination on the ground is refused.
        assertFalse(ship.setDest(g), "an engine for space alone does not land");
        d.theEngine = new Engine();
        // An engine with speed 100 everywhere can go anywhere, so the landing is accepted.
        java.util.Arrays.fill(d.theEngine.speed, (short) 100);
        assertTrue(ship.setDest(g));
        ship.move();
        assertSame(g, ship.topLeft);
        // After one move the ship stands on the grid and the planet lists it among its ground
        // objects.
        assertTrue(planet.groundObjects.contains(ship));
    }

    @Test
    void scoutsListEachGridOnceAndSeeUnitsOnTheGround() {
        UnitDesign d = new UnitDesign("eye", (Shell) server.theTree.shells.get("Starship"));
        d.theEngine = (Engine) server.theTree.engines.get("Ion drive");
        Squad up = (Squad) d.makeNew(a), down = (Squad) d.makeNew(a), enemy = (Squad) d.makeNew(b);
        up.setLocation(planet.theSystem.theSector);
        // A ship of b's in the sector as well.
        d.makeNew(b).setLocation(planet.theSystem.theSector);
        Hashtable known = new Hashtable();
        Vector seen = new Vector(), grids = up.scoutLand(seen, known);
        // The grids have as many distinct entries as entries, so none comes twice.
        assertEquals(new java.util.HashSet(grids).size(), grids.size());
        assertNotNull(known.get(planet));
        down.setLocation(planet.map[3][3], 1, 1, false);
        enemy.setLocation(planet.map[4][3], 1, 1, false);
        grids = down.scoutLand(seen, new Hashtable());
        // A fresh table for the ship on the ground still lists its own grid exactly once.
        assertEquals(1, java.util.Collections.frequency(grids, planet.map[3][3]));
        assertTrue(seen.contains(enemy));
    }
}
