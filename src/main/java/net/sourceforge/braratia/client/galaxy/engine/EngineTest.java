/*
 * Opens a test window that shows the 3D engine with a generated scene. The constructor picks a
 * Java 3D screen configuration and wraps a Canvas3D in an Engine3D. It then loads the ChaosTree
 * data and builds a 50 by 50 planet, adding every grid cell, a city, a row of 50 Box structures
 * and one moving squad to the engine. The ChaosTree must be loaded before the building and shell
 * lookups, and the planet map must exist before any object is placed on it.
 */
package net.sourceforge.braratia.client.galaxy.engine;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.swing.JFrame;

import net.sourceforge.braratia.common.Building;
import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.LandscapeCreator;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.common.Shell;
import net.sourceforge.braratia.common.Squad;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.common.Unit;
import net.sourceforge.braratia.common.UnitDesign;

/**
 * Just a little Testwindow for the Engine of the BraraTia
 */

public class EngineTest extends JFrame {
    
    /** Creates new form EngineTest */
    public EngineTest() {
        initComponents();
        
        GraphicsDevice gd=GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        GraphicsConfigTemplate3D gct=new GraphicsConfigTemplate3D();
        // Canvas3D needs a configuration that meets the Java 3D template, and getBestConfiguration
        // picks one from the default screen.
        GraphicsConfiguration gc=gd.getBestConfiguration(gct);
        
        Canvas3D canvas=new Canvas3D(gc);
        Engine3D engine=new Engine3D(canvas,null);
        engine.resetEngine(true,55,55,0);
        
        getContentPane().add(canvas);
        
        // initComponents already ran pack, so this fixed size replaces the packed one.
        setSize(800,600);
        
       
        try{
            // Fills ChaosTree.theChaosTree, which the Box building and shell lookups below read.
            ChaosTree.loadfromFile("/data/test/tree",true, this.getClass());
        }catch (Exception e){
        }
        
        Planet planet=new Planet();
        planet.width=50;
        planet.height=50;
        // Width and height are set first, and the loop below reads planet.map up to those bounds,
        // so it relies on createTerrain filling a map of at least 50 by 50.
        LandscapeCreator.createTerrain(planet);
        
        for (int i=0;i<planet.width;i++)
            for (int j=0;j<planet.height;j++)
                engine.addGrid(planet.map[i][j]);
        
        City city=new City();
        city.topLeft=planet.map[5][8];
        engine.addCity(city);
        
        // Places one structure on each cell from map[0][3] to map[49][3], a line across the full
        // width.
        for (int i=0;i<50;i++){
            Structure structure=new Structure((Building)ChaosTree.theChaosTree.buildings.get("Box"),null);
            structure.topLeft=planet.map[i][3];
            engine.addBuilding(structure,true,true);
        }
        
        UnitDesign testDesign=new UnitDesign("noname",(Shell)ChaosTree.theChaosTree.shells.get("shell"));
        Squad squad=new Squad();
        squad.theUnits.add(new Unit(null,testDesign));
        // The squad starts at map[1][1] and then visits the eight path cells in order.
        squad.topLeft=planet.map[1][1];
        
        squad.path=new Vector();
        
        squad.path.add(planet.map[3][3]);
        squad.path.add(planet.map[5][8]);
        squad.path.add(planet.map[9][10]);
        squad.path.add(planet.map[5][6]);
        squad.path.add(planet.map[8][9]);
        squad.path.add(planet.map[15][12]);
        squad.path.add(planet.map[20][16]);
        squad.path.add(planet.map[13][14]);
        // Moving, one second a leg.
        squad.status=MoveableGalaxyObject.STATUS_MOVING;
        squad.remCycles=1000;
        
        engine.addUnit(squad);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });
        
        pack();
    }//GEN-LAST:initComponents
    
    /**
    * Exit the Application
    */
    final void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Ends the whole VM, which also stops the rendering threads.
        System.exit (0);
    }//GEN-LAST:event_exitForm
    
    /**
    * @param args the command line arguments
    */
    public static void main(String[] args) {
        new EngineTest().show();
    }
    
    
    
}
