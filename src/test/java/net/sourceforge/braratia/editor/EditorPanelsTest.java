package net.sourceforge.braratia.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.sourceforge.braratia.common.*;

/** J28: each category's edit frame writes what is typed into its panel back into the item. */
class EditorPanelsTest {
    static Editor editor;

    @BeforeAll
    static void newTree() {
        editor = new Editor();
        editor.getJMenuBar().getMenu(0).getItem(0).doClick(); // File > New
    }

    @AfterAll
    static void close() {
        editor.dispose();
    }

    /**
     * Opens the category's frame on one item and types the values into the panel's enabled text
     * fields in order (a combo box takes an index from them, check boxes are ticked), then saves.
     */
    static <T extends ChaosTreeItem> T edit(int type, Hashtable table, DefaultListModel names, T item, String... values) {
        item.name = "Item" + type;
        table.put(item.name, item);
        names.addElement(item.name);
        EditFrame f = new EditFrame(type, editor);
        int i = 0;
        for (Component c : f.theEditPanel.getComponents()) {
            if (c instanceof JTextField && c.isEnabled()) ((JTextField) c).setText(values[i++]);
            else if (c instanceof JComboBox) ((JComboBox) c).setSelectedIndex(Integer.parseInt(values[i++]));
            else if (c instanceof JCheckBox) ((JCheckBox) c).setSelected(true);
        }
        assertEquals(values.length, i);
        f.saveData();
        f.dispose();
        return item;
    }

    @Test
    void eachCategoryPanelWritesItsFieldsIntoTheItem() {
        ChaosTree t = editor.theData;
        assertEquals("Iron Age", edit(EditFrame.TECH_EDIT, t.techs, editor.tech, new Technology(), "Iron Age").age);
        Building b = edit(EditFrame.BUILD_EDIT, t.buildings, editor.building, new Building(), "1", "2", "3", "4", "5");
        assertTrue(b.onWater);
        assertEquals("1 2 3 4 5", b.width + " " + b.depth + " " + b.radar + " " + b.hitpoints + " " + b.flamability);
        Shell s = edit(EditFrame.SHELL_EDIT, t.shells, editor.shell, new Shell(), "1", "2", "3", "4", "5");
        assertTrue(s.isBuilding && s.changeWeapons && s.isFlyer);
        assertEquals("1 2 3 4 5", s.weapons + " " + s.health + " " + s.capacity + " " + s.size + " " + s.sight);
        assertEquals(7, edit(EditFrame.AMMO_EDIT, t.ammos, editor.ammo, new Ammo(), "7").damage);
        Weapon w = edit(EditFrame.WEAPON_EDIT, t.weapons, editor.weapon, new Weapon(), "1", "2", "3", "4", "flash");
        assertTrue(w.groundAttack && w.airAttack);
        assertEquals("1 2 3 4 flash", w.range + " " + w.damage + " " + w.tohit + " " + w.rateoffire + " " + w.fireAnimation);
        Engine e = edit(EditFrame.ENGINE_EDIT, t.engines, editor.engine, new Engine(), "1", "2", "3", "4", "5", "6");
        assertEquals("[1, 2, 3, 4, 5, 6, 0, 0]", java.util.Arrays.toString(e.speed));
        Shield sh = edit(EditFrame.SHIELD_EDIT, t.shields, editor.shield, new Shield(), "1", "2");
        assertEquals("1 2", sh.damageabsorbed + " " + sh.tohitpenalty);
        Armor a = edit(EditFrame.ARMOR_EDIT, t.armors, editor.armor, new Armor(), "1", "2");
        assertEquals("1 2", a.damageabsorbed + " " + a.tohitpenalty);
        GovernmentType g = edit(EditFrame.GOVERNMENTTYPE_EDIT, t.governmenttypes, editor.governmenttype, new GovernmentType(), "1", "2", "3", "4");
        assertEquals("1 2 3 4", g.employment + " " + g.income + " " + g.morale + " " + g.birthrate);
        Terrain r = edit(EditFrame.TERRAIN_EDIT, t.terrains, editor.terrain, new Terrain(), "4", "-5", "9", "2", "30", "3", "0.5");
        assertTrue(r.isWater);
        assertEquals("4 -5 9 2 30 3 0.5", r.cat + " " + r.minHeight + " " + r.maxHeight + " " + r.difference + " " + r.howOften + " " + r.maxrepeat + " " + r.persistence);
        GroundBuilding gb = edit(EditFrame.GROUNDBUILDING_EDIT, t.groundbuildings, editor.groundBuilding, new GroundBuilding(), "1", "2", "3", "4", "5", "6");
        assertTrue(gb.onWater && gb.isArmory);
        assertEquals("1 2 3 4 5 6", gb.width + " " + gb.depth + " " + gb.radar + " " + gb.hitpoints + " " + gb.flamability + " " + gb.travelTime);
    }

    @Test
    void settlerModelTypedInMiscIsKeptWhenSaveDisposesTheFrame() {
        ChaosTree t = new ChaosTree();
        MiscPanel misc = new MiscPanel(t, editor.building);
        for (Component c : misc.getContentPane().getComponents())
            if (c instanceof JTextField) ((JTextField) c).setText("settler.wrl");
        misc.dispose(); // what Save and Save As do with it
        assertEquals("settler.wrl", t.settlerModel);
    }

    @Test
    void saveAndSaveAsWaitForATree() {
        Editor fresh = new Editor();
        JMenu file = fresh.getJMenuBar().getMenu(0);
        assertFalse(file.getItem(2).isEnabled() || file.getItem(3).isEnabled());
        file.getItem(0).doClick();
        assertTrue(file.getItem(2).isEnabled() && file.getItem(3).isEnabled());
        fresh.dispose();
    }
}
