/*
 * Drives the editor's Swing windows the way a user does and checks what reaches the ChaosTree or
 * the saved file. One Editor holding a new tree is shared by the tests: edit opens a category's
 * EditFrame and fills its panel in component order, and MiscPanel supplies the settler model. The
 * File menu's New, Open, Save and Save As are clicked with their file dialogs answered, and small
 * number dialogs are fed a word. Modal dialogs run on the event thread, so helpers start a click
 * with invokeLater, poll for the dialog with until, and click its buttons through invokeAndWait.
 * Menus are reached by index: menu 0 is File (New, Open, Save and Save As at 0 to 3) and menu 1 is
 * Edit.
 */
package net.sourceforge.braratia.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.sourceforge.braratia.protocol.LobbyNode.find;
import static net.sourceforge.braratia.protocol.LobbyNode.until;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.sourceforge.braratia.common.*;

/** Each category's edit frame writes what is typed into its panel back into the item. */
class EditorPanelsTest {
    /**
     * Created once before all the tests and disposed after them. The category test adds its items
     * to this editor's tree.
     */
    static Editor editor;

    @BeforeAll
    static void newTree() {
        editor = new Editor();
        // New gives editor.theData a tree, which edit then fills.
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
        // The name is "Item" plus the type number, so each category's item has its own name. The
        // item is put both in the tree's table and in the editor's name list before its frame is
        // opened.
        item.name = "Item" + type;
        table.put(item.name, item);
        names.addElement(item.name);
        EditFrame f = new EditFrame(type, editor);
        int i = 0;
        // Components are visited in panel order. A disabled text field takes no value, and each
        // check box is ticked without using a value, so the values line up with enabled text
        // fields and combo boxes only.
        for (Component c : f.theEditPanel.getComponents()) {
            if (c instanceof JTextField && c.isEnabled()) ((JTextField) c).setText(values[i++]);
            else if (c instanceof JComboBox) ((JComboBox) c).setSelectedIndex(Integer.parseInt(values[i++]));
            else if (c instanceof JCheckBox) ((JCheckBox) c).setSelected(true);
        }
        // The count must match exactly, so a panel that gains or loses an input fails here instead
        // of silently shifting every later value.
        assertEquals(values.length, i);
        // saveData copies the panel into the item; the assertions in the test read the item, not
        // the panel.
        f.saveData();
        f.dispose();
        return item;
    }

    @Test
    void eachCategoryPanelWritesItsFieldsIntoTheItem() {
        ChaosTree t = editor.theData;
        assertEquals("Iron Age", edit(EditFrame.TECH_EDIT, t.techs, editor.tech, new Technology(), "Iron Age").age);
        // Five numbers fill width, depth, radar, hitpoints and flamability in that order, and the
        // ticked check box sets onWater.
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
        // Six values are typed into an array of eight speeds; the last two keep 0.
        assertEquals("[1, 2, 3, 4, 5, 6, 0, 0]", java.util.Arrays.toString(e.speed));
        Shield sh = edit(EditFrame.SHIELD_EDIT, t.shields, editor.shield, new Shield(), "1", "2");
        assertEquals("1 2", sh.damageabsorbed + " " + sh.tohitpenalty);
        Armor a = edit(EditFrame.ARMOR_EDIT, t.armors, editor.armor, new Armor(), "1", "2");
        assertEquals("1 2", a.damageabsorbed + " " + a.tohitpenalty);
        GovernmentType g = edit(EditFrame.GOVERNMENTTYPE_EDIT, t.governmenttypes, editor.governmenttype, new GovernmentType(), "1", "2", "3", "4");
        assertEquals("1 2 3 4", g.employment + " " + g.income + " " + g.morale + " " + g.birthrate);
        // The seven values fill cat through persistence in order, "-5" showing that a negative
        // minimum is accepted, and the ticked check box sets isWater.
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
        // Works on its own fresh tree, not the editor's, so the assertion sees only what this
        // panel wrote.
        MiscPanel misc = new MiscPanel(t, editor.building);
        for (Component c : misc.getContentPane().getComponents())
            if (c instanceof JTextField) ((JTextField) c).setText("settler.wrl");
        misc.dispose(); // what Save and Save As do with it
        // The typed text reaches the tree only through dispose.
        assertEquals("settler.wrl", t.settlerModel);
    }

    @Test
    void saveAndSaveAsWaitForATree() {
        Editor fresh = new Editor();
        JMenu file = fresh.getJMenuBar().getMenu(0);
        // Save (item 2) and Save As (item 3) stay disabled until New gives the editor a tree.
        assertFalse(file.getItem(2).isEnabled() || file.getItem(3).isEnabled());
        file.getItem(0).doClick();
        assertTrue(file.getItem(2).isEnabled() && file.getItem(3).isEnabled());
        fresh.dispose();
    }

    /** Waits for the shown dialog with this title and returns its content pane. */
    static Container dialog(String title) {
        // A one-element array lets the lambda keep the dialog it looked at; anyMatch stops at the
        // first match, so d[0] holds the matching dialog once until returns.
        JDialog[] d = new JDialog[1];
        until(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog
                && title.equals((d[0] = (JDialog) w).getTitle())));
        return d[0].getContentPane();
    }

    static AbstractButton button(Container c, String text) {
        // The button text is matched without regard to case.
        return (AbstractButton) find(c, k -> k instanceof JButton && text.equalsIgnoreCase(((JButton) k).getText()));
    }

    /**
     * Clicks item (on the event thread, as a user does: a modal dialog it opens runs there), answers the file
     * dialog with f, or Cancel for null, and waits for the click's end or its next dialog.
     */
    static void choose(AbstractButton item, String title, File f) throws Exception {
        // doClick would block inside the modal file dialog, so it is queued on the event thread
        // instead.
        SwingUtilities.invokeLater(item::doClick);
        JFileChooser fc = (JFileChooser) find(dialog(title), k -> k instanceof JFileChooser);
        SwingUtilities.invokeAndWait(() -> {
            if (f == null) fc.cancelSelection();
            else {
                fc.setSelectedFile(f);
                fc.approveSelection();
            }
        });
        // Waiting for an empty task lets the events already queued by the approve or cancel run
        // first.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Opens Edit > Misc and returns its settler model field. */
    static JTextField misc(Editor ed) {
        // Edit item 12 opens Misc inside the editor's content pane; the first text field found in
        // the MiscPanel is taken as the settler model field.
        ed.getJMenuBar().getMenu(1).getItem(12).doClick();
        return (JTextField) find((Container) find(ed.getContentPane(), k -> k instanceof MiscPanel), k -> k instanceof JTextField);
    }

    @Test
    void saveWritesTheEditsOfTheOpenFramesOnlyToTheFileTheUserChose(@TempDir Path dir) throws Exception {
        Editor ed = new Editor();
        JMenu file = ed.getJMenuBar().getMenu(0);
        File f = dir.resolve("my.tree").toFile();
        file.getItem(0).doClick(); // New
        Building farm = new Building();
        farm.name = "Farm";
        ed.theData.buildings.put("Farm", farm);
        ed.building.addElement("Farm");
        ed.getJMenuBar().getMenu(1).getItem(3).doClick(); // Buildings, showing Farm
        EditFrame frame = (EditFrame) find(ed.getContentPane(), k -> k instanceof EditFrame);
        // The frame's first text field is the item name, and the edit panel's first enabled text
        // field is the building width.
        JTextField name = (JTextField) find(frame, k -> k instanceof JTextField);
        JTextField width = (JTextField) find(frame.theEditPanel, k -> k instanceof JTextField && k.isEnabled());
        name.setText("Barn");
        // A word where the width needs a number makes the Save As below report a message.
        width.setText("x");
        misc(ed).setText("a.wrl");
        choose(file.getItem(3), "Save", f); // Save As: the width can't be stored, which is said
        // Dismisses the message and then lets its close events run before the width is corrected.
        SwingUtilities.invokeAndWait(button(dialog("Message"), "OK")::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        width.setText("3");
        JTextField settler = misc(ed);
        settler.setText("b.wrl");
        ((MiscPanel) SwingUtilities.getAncestorOfClass(MiscPanel.class, settler)).doDefaultCloseAction();
        // Save now goes straight to the file chosen by Save As, with no dialog.
        file.getItem(2).doClick(); // Save
        ChaosTree saved = ChaosTree.loadfromFile(f.getPath(), false, null);
        assertEquals("b.wrl", saved.settlerModel);
        // The new name "Barn" and width 3 from the open frame are both in the file.
        assertEquals(3, ((Building) saved.buildings.get("Barn")).width);
        File hello = Files.writeString(dir.resolve("hello.txt"), "hello\n").toFile();
        choose(file.getItem(1), "Open", hello); // no tree: said, and the tree and its file stay
        SwingUtilities.invokeAndWait(button(dialog("Message"), "OK")::doClick);
        // After the failed Open, Save still targets my.tree, so hello.txt must be left as written.
        file.getItem(2).doClick();
        assertEquals("hello\n", Files.readString(hello.toPath()));

        name.setText("Cart");
        // Deleting the file shows that the cancelled Save As below writes nothing.
        assertTrue(f.delete());
        choose(file.getItem(3), "Save", null); // Save As, cancelled
        assertFalse(f.exists());
        file.getItem(0).doClick(); // New: the Buildings frame goes, and Save asks for a file
        choose(file.getItem(2), "Save", f);
        // The fresh tree from New, with none of the earlier buildings, is what reaches the chosen
        // file.
        assertTrue(ChaosTree.loadfromFile(f.getPath(), false, null).buildings.isEmpty());
        ed.dispose();
    }

    /**
     * Opens the dialog, types 5 into its first text field and x into the others, presses OK, waits
     * for the message, and closes both.
     */
    static void okWithAWord(Runnable open, String title) throws Exception {
        // Queued because the dialog is modal and would block this thread.
        SwingUtilities.invokeLater(open);
        Container d = dialog(title);
        String typed = "5";
        for (Component c : d.getComponents())
            if (c instanceof JTextField) {
                ((JTextField) c).setText(typed);
                // Only the first field gets a number; every later field gets the word.
                typed = "x";
            }
        // OK opens a modal message, so it is queued and the message is awaited separately.
        SwingUtilities.invokeLater(button(d, "OK")::doClick);
        SwingUtilities.invokeAndWait(button(dialog("Message"), "OK")::doClick);
        // The dialog stays open after the refused OK, so Cancel closes it.
        SwingUtilities.invokeAndWait(button(d, "Cancel")::doClick);
    }

    @Test
    void okWithAWordWhereANumberGoesChangesNothingAndSaysSo() throws Exception {
        Commodity price = new Commodity();
        okWithAWord(() -> new CommodityEditor(null, price, "Price"), "Price");
        // Even the 5 typed into the first field was not applied, so a refused OK leaves the whole
        // object unchanged.
        assertEquals(0, price.pop);
        Benefits benefits = new Benefits();
        okWithAWord(() -> new BenefitsEditor(null, benefits, "Benefits"), "Benefits");
        assertEquals(0, benefits.birthrate);
        ChaosTree t = new ChaosTree();
        t.name = "Old";
        okWithAWord(() -> new ChaosTreeProperties(null, t), "Chaos Tree Properties");
        assertEquals("Old", t.name);
    }
}
