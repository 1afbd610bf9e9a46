/*
 * Runs a Swing editor window that holds one ChaosTree in theData, reads it from a file or creates
 * it empty, and edits it through internal frames on a desktop pane. New and Open each close every
 * open internal frame, replace theData, enable the Edit menu and the Save, Save As and Properties
 * items, and refill thirteen public list models with the keys of the tree's tables. Each Edit item
 * opens an internal frame that stays in innerFrames until it closes. Save and Save As first call
 * saveData on every open EditFrame and dispose the other frames, then write theData to filename
 * and put the file name and tree version in the title.
 */
package net.sourceforge.braratia.editor;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sourceforge.braratia.common.ChaosTree;

public class Editor extends net.sourceforge.braratia.ChaosJFrame {
    /**
     * Stays null until New or Open has run; the Edit, Save and Properties items stay disabled
     * until then, so their handlers can dereference it.
     */
    public ChaosTree theData;

/* the different Lists */
    public DefaultListModel tech = new DefaultListModel();
    /**
     * Apart from being refilled from theData.buildings by generateLists, this model is also the
     * one handed to MiscPanel when the Misc item opens it.
     */
    public DefaultListModel building = new DefaultListModel();
    public DefaultListModel shell = new DefaultListModel();
    public DefaultListModel ammocat = new DefaultListModel();
    public DefaultListModel ammo = new DefaultListModel();
    public DefaultListModel weapon = new DefaultListModel();
    public DefaultListModel engine = new DefaultListModel();
    public DefaultListModel shield = new DefaultListModel();
    public DefaultListModel armor = new DefaultListModel();
    public DefaultListModel subject = new DefaultListModel();
    public DefaultListModel governmenttype = new DefaultListModel();
    public DefaultListModel terrain = new DefaultListModel();
    public DefaultListModel groundBuilding = new DefaultListModel();

    /**
     * Null means the current tree has no file yet, and Save then goes through Save As; otherwise
     * it is the absolute directory path, the separator and the chosen file name joined together.
     */
    private String filename = null;
    /**
     * Holds the JInternalFrames now on the desktop pane: each is added when opened, removed by its
     * own internalFrameClosing listener, and the whole list is emptied by closeAll.
     */
    private java.util.Vector innerFrames = new java.util.Vector();

/** Creates new Editor */
    public Editor() {
        super("Chaotic Domain Tree Editor");
        initComponents();
        // The frame is shown first at the size pack gave it in initComponents, then set to 480 by
        // 600, which replaces the packed size.
        setVisible(true);
        setSize(480,600);
    }

/** This method is called from within the constructor to
 * initialize the form.
 */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        desktopPane = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        newMenuItem = new javax.swing.JMenuItem();
        openMenuItem = new javax.swing.JMenuItem();
        saveMenuItem = new javax.swing.JMenuItem();
        saveAsMenuItem = new javax.swing.JMenuItem();
        propertiesMenuItem = new javax.swing.JMenuItem();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        ammoMenuItem = new javax.swing.JMenuItem();
        ammocatMenuItem = new javax.swing.JMenuItem();
        armorMenuItem = new javax.swing.JMenuItem();
        buildMenuItem = new javax.swing.JMenuItem();
        engineMenuItem = new javax.swing.JMenuItem();
        shellMenuItem = new javax.swing.JMenuItem();
        shieldMenuItem = new javax.swing.JMenuItem();
        subjectMenuItem = new javax.swing.JMenuItem();
        techMenuItem = new javax.swing.JMenuItem();
        terrainMenuItem = new javax.swing.JMenuItem();
        weaponMenuItem = new javax.swing.JMenuItem();
        governmenttypesMenuItem = new javax.swing.JMenuItem();
        miscMenuItem = new javax.swing.JMenuItem();
        groundBuildingMenuItem = new javax.swing.JMenuItem();

        // This replaces the title passed to super, so the window first reads "BraraTia Editor" and
        // later gains the file name and version once a tree is loaded or created.
        setTitle("BraraTia Editor");
        // The close box goes through ChaosJFrame's own listener; a second one here would ask
        // "exit?" again after a No.
        getContentPane().add(desktopPane, java.awt.BorderLayout.CENTER);

        fileMenu.setText("File");
        newMenuItem.setText("New");
        newMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                newdata(evt);
            }
        }

        );
        fileMenu.add(newMenuItem);

        openMenuItem.setText("Open");
        openMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                openMenuItemActionPerformed(evt);
            }
        }

        );
        fileMenu.add(openMenuItem);

        saveMenuItem.setText("Save");
        // Save and Save As write theData, so like Properties they wait for New or Open.
        saveMenuItem.setEnabled(false);
        saveMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveMenuItemActionPerformed(evt);
            }
        }

        );
        fileMenu.add(saveMenuItem);

        saveAsMenuItem.setText("Save As ...");
        saveAsMenuItem.setEnabled(false);
        saveAsMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveAsMenuItemActionPerformed(evt);
            }
        }

        );
        fileMenu.add(saveAsMenuItem);

        propertiesMenuItem.setText("Properties");
        // Properties reads theData.version for the title, so it waits, like Save, for New or Open.
        propertiesMenuItem.setEnabled(false);
        propertiesMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                propertiesMenuItemActionPerformed(evt);
            }
        }

        );
        fileMenu.add(propertiesMenuItem);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exitMenuItemActionPerformed(evt);
            }
        }

        );
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        // Disabling the whole menu keeps every Edit item out of reach until New or Open has set
        // theData, including Misc, whose handler does not check theData itself.
        editMenu.setEnabled(false);
        ammoMenuItem.setText("Ammo");
        ammoMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ammoMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(ammoMenuItem);

        ammocatMenuItem.setText("Ammo Cat.");
        ammocatMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ammocatMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(ammocatMenuItem);

        armorMenuItem.setText("Armor");
        armorMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                armorMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(armorMenuItem);

        buildMenuItem.setText("Buildings");
        buildMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buildMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(buildMenuItem);

        engineMenuItem.setText("Engine");
        engineMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                engineMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(engineMenuItem);

        shellMenuItem.setText("Shell");
        shellMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                shellMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(shellMenuItem);

        shieldMenuItem.setText("Shield");
        shieldMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                shieldMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(shieldMenuItem);

        subjectMenuItem.setText("Subject");
        subjectMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                subjectMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(subjectMenuItem);

        techMenuItem.setText("Technologie");
        techMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                techMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(techMenuItem);

        terrainMenuItem.setText("Terrain");
        terrainMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                terrainMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(terrainMenuItem);

        weaponMenuItem.setText("Weapon");
        weaponMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                weaponMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(weaponMenuItem);

        governmenttypesMenuItem.setText("Government Types");
        governmenttypesMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                governmenttypesMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(governmenttypesMenuItem);

        miscMenuItem.setText("Misc");
        miscMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                miscMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(miscMenuItem);

        groundBuildingMenuItem.setText("Ground Building");
        groundBuildingMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                groundBuildingMenuItemActionPerformed(evt);
            }
        }

        );
        editMenu.add(groundBuildingMenuItem);

        menuBar.add(editMenu);

        setJMenuBar(menuBar);

        // The packed size only lasts until the constructor calls setSize after this method
        // returns.
        pack();
    }//GEN-END:initComponents

    private void groundBuildingMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_groundBuildingMenuItemActionPerformed
    {
        // All Edit handlers except Misc work like this one: they call initinnerFrame and differ
        // only in the EditFrame type constant they pass.
        initinnerFrame(EditFrame.GROUNDBUILDING_EDIT);
    }//GEN-LAST:event_groundBuildingMenuItemActionPerformed

    private void miscMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_miscMenuItemActionPerformed
    {
        // Unlike the EditFrame items, MiscPanel is built from theData and the building model, not
        // from the Editor; because it is not an EditFrame, Save and Save As dispose it instead of
        // calling saveData on it.
        MiscPanel theFrame = new MiscPanel(theData,building);
        innerFrames.add(theFrame);
        theFrame.setVisible(true);
        desktopPane.add(theFrame, javax.swing.JLayeredPane.DEFAULT_LAYER);
        // Only internalFrameClosing does anything: it takes the frame out of innerFrames so a
        // later save or closeAll skips a frame the user already closed.
        theFrame.addInternalFrameListener(new javax.swing.event.InternalFrameListener()
        {
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt)
            {
                innerFrames.remove(evt.getSource());
            }
           
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
           
        }
        );
    }//GEN-LAST:event_miscMenuItemActionPerformed

    private void terrainMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_terrainMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.TERRAIN_EDIT);
    }//GEN-LAST:event_terrainMenuItemActionPerformed

    private void governmenttypesMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_governmenttypesMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.GOVERNMENTTYPE_EDIT);
    }//GEN-LAST:event_governmenttypesMenuItemActionPerformed

    private void propertiesMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_propertiesMenuItemActionPerformed
    {
        // The title is rebuilt from theData.version right after this call, so it shows whatever
        // version theData holds once the call returns.
        new ChaosTreeProperties(this,theData);
        setTitle("BraraTia Editor ["+filename+"] Version: "+theData.version);
    }//GEN-LAST:event_propertiesMenuItemActionPerformed

    private void subjectMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_subjectMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.SUBJECT_EDIT);
    }//GEN-LAST:event_subjectMenuItemActionPerformed

    private void armorMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_armorMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.ARMOR_EDIT);
    }//GEN-LAST:event_armorMenuItemActionPerformed

    private void shieldMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_shieldMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.SHIELD_EDIT);
    }//GEN-LAST:event_shieldMenuItemActionPerformed

    private void engineMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_engineMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.ENGINE_EDIT);
    }//GEN-LAST:event_engineMenuItemActionPerformed

    private void weaponMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_weaponMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.WEAPON_EDIT);
    }//GEN-LAST:event_weaponMenuItemActionPerformed

    private void ammoMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ammoMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.AMMO_EDIT);
    }//GEN-LAST:event_ammoMenuItemActionPerformed

    private void ammocatMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_ammocatMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.AMMOCAT_EDIT);
    }//GEN-LAST:event_ammocatMenuItemActionPerformed

    private void shellMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_shellMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.SHELL_EDIT);
    }//GEN-LAST:event_shellMenuItemActionPerformed

    private void buildMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buildMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.BUILD_EDIT);
    }//GEN-LAST:event_buildMenuItemActionPerformed

    private void techMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_techMenuItemActionPerformed
    {
        initinnerFrame(EditFrame.TECH_EDIT);
    }//GEN-LAST:event_techMenuItemActionPerformed

    private void saveAsMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveAsMenuItemActionPerformed
    {
        // The chooser is created fresh each time, so it does not start in the directory of the
        // previous file.
        JFileChooser fc = new JFileChooser();
        int result = fc.showSaveDialog(this);
        // On cancel nothing is written, and filename keeps its previous value.
        if (result!=JFileChooser.APPROVE_OPTION)
            return;
        // The name is built from the chooser's current directory and the selected file's bare
        // name; for example, directory "/data" and file "tree.ctr" give "/data/tree.ctr" on a
        // system whose separator is "/".
        filename = fc.getCurrentDirectory().getAbsolutePath()+File.separator+fc.getSelectedFile().getName();
        if (filename!=null)
        {
            // Each open EditFrame gets saveData before theData.saveFile, so whatever those calls
            // store in theData is part of the written file; any other internal frame, such as a
            // MiscPanel, is disposed instead.
            java.util.Enumeration e = innerFrames.elements();
            while (e.hasMoreElements())
            {
                Object element = e.nextElement();
                if (element instanceof EditFrame)
                    ((EditFrame)(element)).saveData();
                else
                {
                    ((javax.swing.JInternalFrame)(element)).dispose();
                }
            }
            try
            {        
                // The write goes to the newly chosen name; that name is already stored in
                // filename, so later plain Saves go to it even if this write fails.
                theData.saveFile(filename);
            }
            catch (java.io.IOException ex)
            {
                // After the error dialog the method still goes on and sets the title to the new
                // file name, as it does when the write succeeds.
                JOptionPane.showMessageDialog(null, "Can't save the ChaosTree");
            }
            setTitle("BraraTia Editor ["+filename+"] Version: "+theData.version);
        }
    }//GEN-LAST:event_saveAsMenuItemActionPerformed

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveMenuItemActionPerformed
    {
        // With no file yet, Save behaves exactly like Save As; the null event is harmless because
        // Save As never reads its argument.
        if (filename==null)
        {
            saveAsMenuItemActionPerformed(null);
            return;
        }
        if (filename!=null)
        {
            // The steps from here on match Save As, but they reuse filename without asking.
            java.util.Enumeration e = innerFrames.elements();
            while (e.hasMoreElements())
            {
                Object element = e.nextElement();
                if (element instanceof EditFrame)
                    ((EditFrame)(element)).saveData();
                else
                {
                    ((javax.swing.JInternalFrame)(element)).dispose();
                }
            }
            try
            {        
                theData.saveFile(filename);
            }
            catch (java.io.IOException ex)
            {
                JOptionPane.showMessageDialog(null, "Can't save the ChaosTree");
            }
            setTitle("BraraTia Editor ["+filename+"] Version: "+theData.version);
        }
    }//GEN-LAST:event_saveMenuItemActionPerformed

    private void newdata(java.awt.event.ActionEvent evt)//GEN-FIRST:event_newdata
    {
        // Frames bound to the old tree are disposed before it is replaced. The new tree has no
        // file yet, so the title shows "[null]" and Save asks for a name as Save As does.
        closeAll();
        theData = new ChaosTree();
        filename = null;
        setTitle("BraraTia Editor ["+filename+"] Version: "+theData.version);
        // Enabling these here and in Open is what unlocks the menu items that were disabled in
        // initComponents.
        editMenu.setEnabled(true);
        propertiesMenuItem.setEnabled(true);
        saveMenuItem.setEnabled(true);
        saveAsMenuItem.setEnabled(true);
        // The list models are refilled only after theData points at the new tree, so they hold
        // its, empty or not, key names rather than the old ones.
        generateLists();
    }//GEN-LAST:event_newdata

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_openMenuItemActionPerformed
    {
        JFileChooser fc = new JFileChooser();
        int result = fc.showOpenDialog(this);
        if (result==JFileChooser.APPROVE_OPTION)
        {
            // Kept so that a failed load can put the previous name back, leaving filename in step
            // with the tree still in theData.
            String oldFilename = filename;
            // The leading empty string only forces string concatenation; the result is the same
            // directory-plus-separator-plus-name path that Save As builds.
            filename = ""+fc.getCurrentDirectory().getAbsolutePath()+File.separator+fc.getSelectedFile().getName();
            if (filename!=null)
            {
                // Frames are closed before loading, so none of them keeps editing a tree that is
                // about to be replaced.
                closeAll();
                try
                {
                    theData = net.sourceforge.braratia.common.ChaosTree.loadfromFile(filename,false,null);
                }
                catch (net.sourceforge.braratia.common.ChaosTreeLoadingException e)
                {
                    e.printStackTrace();
                    // On a loading failure the previous tree and file name stay; only the frames
                    // on it are closed.
                    filename = oldFilename;
                    JOptionPane.showMessageDialog(this, "Can't load the ChaosTree");
                    return;
                }
                // These steps only run when loading succeeded, so a failed Open leaves the menu
                // states as they were.
                setTitle("BraraTia Editor ["+filename+"] Version: "+theData.version);
                editMenu.setEnabled(true);
                propertiesMenuItem.setEnabled(true);
                saveMenuItem.setEnabled(true);
                saveAsMenuItem.setEnabled(true);
                generateLists();
            }
        }
    }//GEN-LAST:event_openMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_exitMenuItemActionPerformed
    {
        // Exit only hides the window; it calls neither save handler, so theData is not written
        // here.
        setVisible(false);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The constructor builds and shows the window, so creating the object is all that starting
        // the editor needs.
        new Editor();
    }

// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem subjectMenuItem;
    private javax.swing.JMenuItem shellMenuItem;
    private javax.swing.JMenuItem armorMenuItem;
    private javax.swing.JMenuItem buildMenuItem;
    private javax.swing.JMenuItem engineMenuItem;
    private javax.swing.JMenuItem groundBuildingMenuItem;
    private javax.swing.JMenuItem saveAsMenuItem;
    private javax.swing.JMenuItem saveMenuItem;
    private javax.swing.JMenuItem shieldMenuItem;
    private javax.swing.JMenuItem miscMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem propertiesMenuItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem newMenuItem;
    private javax.swing.JMenuItem weaponMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem techMenuItem;
    private javax.swing.JMenuItem ammocatMenuItem;
    private javax.swing.JMenuItem ammoMenuItem;
    private javax.swing.JDesktopPane desktopPane;
    private javax.swing.JMenuItem terrainMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem governmenttypesMenuItem;
    private javax.swing.JMenuItem openMenuItem;
// End of variables declaration//GEN-END:variables
    private void generateLists()
    {
        // Each of the thirteen models is cleared and then filled with the keys of the matching
        // table in theData, in the order the table's keys() enumeration gives them; a tree with an
        // empty table leaves that model empty.
        Object o;
        tech.clear();
        java.util.Enumeration e = theData.techs.keys();
        while (e.hasMoreElements())
        {
            // The cast requires every key to be a String; any other key type throws
            // ClassCastException here and stops the refill partway, leaving the later models as
            // they were.
            o = (String) e.nextElement();
            tech.addElement(o);
        }
        building.clear();
        // The same clear-then-fill pattern repeats for each table, so calling this after every New
        // or Open never leaves entries of an earlier tree behind.
        e = theData.buildings.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            building.addElement(o);
        }
        shell.clear();
        e = theData.shells.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            shell.addElement(o);
        }
        ammocat.clear();
        e = theData.ammocats.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            ammocat.addElement(o);
        }
        ammo.clear();
        e = theData.ammos.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            ammo.addElement(o);
        }
        weapon.clear();
        e = theData.weapons.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            weapon.addElement(o);
        }
        engine.clear();
        e = theData.engines.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            engine.addElement(o);
        }
        shield.clear();
        e = theData.shields.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            shield.addElement(o);
        }
        armor.clear();
        e = theData.armors.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            armor.addElement(o);
        }
        subject.clear();
        e = theData.subjects.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            subject.addElement(o);
        }
        governmenttype.clear();
        e = theData.governmenttypes.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            governmenttype.addElement(o);
        }
        terrain.clear();
        e = theData.terrains.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            terrain.addElement(o);
        }
        groundBuilding.clear();
        e = theData.groundbuildings.keys();
        while (e.hasMoreElements())
        {
            o = (String) e.nextElement();
            groundBuilding.addElement(o);
        }
    }
    
    /**
     * Opens one EditFrame of the given type, passing the whole Editor so the frame can reach
     * theData and the public list models; with no tree loaded it does nothing.
     */
    private void initinnerFrame(int type)
    {
        if (theData!=null)
        {
            // Each call creates a new frame, so choosing the same Edit item twice opens two
            // independent frames on the same table.
            EditFrame theFrame = new EditFrame(type,this);
            innerFrames.add(theFrame);
            theFrame.setVisible(true);
            // The frame is registered in innerFrames before it is placed on the desktop, so a Save
            // that runs while it is open includes it.
            desktopPane.add(theFrame, javax.swing.JLayeredPane.DEFAULT_LAYER);
            // As with MiscPanel, this listener only acts on internalFrameClosing, taking the frame
            // out of innerFrames when the user closes it.
            theFrame.addInternalFrameListener(new javax.swing.event.InternalFrameListener()
            {
                public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
                public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt)
                {
                    innerFrames.remove(evt.getSource());
                }
           
                public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
                public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
                public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
                public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
                public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt)
                {
                }
           
            }
            );
        }
    }
    
    private void closeAll()
    {
        // Used by New and Open before theData is replaced; it disposes frames without calling
        // saveData, so edits still open in them are dropped.
        java.util.Enumeration e = innerFrames.elements();
        while (e.hasMoreElements())
        {
            ((javax.swing.JInternalFrame)(e.nextElement())).dispose();
        }
        // dispose() fires no closing event, so the listeners never remove these frames.
        innerFrames.clear();
    }
}
