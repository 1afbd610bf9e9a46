/*
 * Builds small ChaosTrees in memory, writes each with saveFile into a JUnit temporary folder and
 * reads it back with loadfromFile, then checks what survives the round trip. The put helper names
 * each item and files it under that same name, so the loaded tree can be searched by the names
 * used when building it. The tests cover a tree whose items refer to one another, a file that
 * holds no tree, a technology that is its own prerequisite, and texts that span lines or were
 * never set.
 */
package net.sourceforge.braratia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A data tree saved to a file loads back whole, as the editor's Save and Open and the galaxy server use it. */
class EditorTreeFileTest {
    /**
     * JUnit injects the temporary directory, so every saved file lands there and is removed with
     * it.
     */
    @TempDir
    Path dir;

    /**
     * The item's name and its table key are the same string. Returning the item typed as T lets a
     * caller keep setting fields on the same line, as with the Slug ammo. A name used twice
     * replaces the earlier entry in the Hashtable.
     */
    static <T extends ChaosTreeItem> T put(Hashtable table, T item, String name) {
        item.name = name;
        table.put(name, item);
        return item;
    }

    /**
     * Always the same file name, so a second call in one test overwrites the first file.
     */
    ChaosTree saveAndLoad(ChaosTree t) throws Exception {
        String file = dir.resolve("my.tree").toString();
        t.saveFile(file);
        return ChaosTree.loadfromFile(file, false, null);
    }

    @Test
    void savedTreeLoadsBackWholeWithItsSharedItems() throws Exception {
        ChaosTree t = new ChaosTree();
        t.name = "Small tree";
        // Wheel is shared by Fire and Farm, Tank by Cannon and Diesel, and Bullet by Cannon and
        // Slug, so the reload can be checked for one shared object rather than equal copies.
        Technology wheel = put(t.techs, new Technology(), "Wheel");
        wheel.age = "Stone Age";
        Technology fire = put(t.techs, new Technology(), "Fire");
        fire.prereqstech.add(wheel);
        fire.price.research = 80;
        Shell tank = put(t.shells, new Shell(), "Tank");
        tank.health = 100;
        AmmoCat bullet = put(t.ammocats, new AmmoCat(), "Bullet");
        Weapon cannon = put(t.weapons, new Weapon(), "Cannon");
        cannon.ammotype = bullet;
        cannon.shells.add(tank);
        cannon.range = 3;
        cannon.fireAnimation = "flash";
        put(t.ammos, new Ammo(), "Slug").mycat = bullet;
        put(t.engines, new Engine(), "Diesel").shells.add(tank);
        Building farm = put(t.buildings, new Building(), "Farm");
        farm.prereqstech.add(wheel);
        farm.produces.food = 5;
        t.defaultBuilding = farm;
        t.settlerModel = "settler.wrl";

        ChaosTree u = saveAndLoad(t);
        // Loading also installs the result as ChaosTree.theChaosTree.
        assertSame(u, ChaosTree.theChaosTree);
        assertEquals("Small tree", u.name);
        Technology w = (Technology) u.techs.get("Wheel");
        Technology f = (Technology) u.techs.get("Fire");
        assertEquals("Stone Age", w.age);
        assertEquals(80, f.price.research);
        // assertSame proves the reference was resolved to the loaded Wheel itself, not to a second
        // Wheel.
        assertSame(w, f.prereqstech.get(0));
        Vector researched = new Vector();
        researched.add(w);
        // With only Wheel researched, Fire counts as buildable because Wheel is its single
        // prerequisite.
        assertTrue(f.isBuildable(researched));
        Weapon c = (Weapon) u.weapons.get("Cannon");
        assertEquals(3, c.range);
        assertEquals("flash", c.fireAnimation);
        assertSame(u.ammocats.get("Bullet"), c.ammotype);
        assertSame(c.ammotype, ((Ammo) u.ammos.get("Slug")).mycat);
        assertSame(u.shells.get("Tank"), c.shells.get(0));
        assertSame(u.shells.get("Tank"), ((Engine) u.engines.get("Diesel")).shells.get(0));
        assertEquals(100, ((Shell) u.shells.get("Tank")).health);
        assertSame(u.buildings.get("Farm"), u.defaultBuilding);
        assertSame(w, u.defaultBuilding.prereqstech.get(0));
        assertEquals(5, u.defaultBuilding.produces.food);
        assertEquals("settler.wrl", u.settlerModel);
    }

    @Test
    void aFileThatIsNoTreeFailsToLoad() throws Exception {
        // Files.writeString returns the path, so the file is written and its name taken in one
        // step.
        String file = Files.writeString(dir.resolve("hello.txt"), "hello\n").toString();
        assertThrows(ChaosTreeLoadingException.class, () -> ChaosTree.loadfromFile(file, false, null));
    }

    @Test
    void techThatIsItsOwnPrerequisiteSavesAndLoads() throws Exception {
        ChaosTree t = new ChaosTree();
        Technology loop = put(t.techs, new Technology(), "Loop");
        // A self-reference is the smallest cycle; after the reload, Loop must list the very same
        // loaded object as its prerequisite.
        loop.prereqstech.add(loop);
        Technology l = (Technology) saveAndLoad(t).techs.get("Loop");
        assertSame(l, l.prereqstech.get(0));
    }

    @Test
    void textsLeftUnsetOrTypedOnTwoLinesLoadBack() throws Exception {
        ChaosTree t = new ChaosTree();
        t.desc = "Two of each.\nMade in the editor.";
        put(t.techs, new Technology(), "Wheel").description = "Round things roll.\r\nSecond line.";
        ChaosTree u = saveAndLoad(t);
        Technology w = (Technology) u.techs.get("Wheel");
        // Each line-break character becomes one space: "\r\n" gives two spaces here, and the
        // single "\n" in desc gives one.
        assertEquals("Round things roll.  Second line.", w.description);
        assertEquals("Two of each. Made in the editor.", u.desc);
        // never set: nothing, not the text "null"
        assertEquals("", w.model);
        assertEquals("", w.sound);
        assertEquals("", u.settlerModel);
    }
}
