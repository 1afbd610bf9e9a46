package net.sourceforge.braratia.client.galaxy.engine;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Structure;

/**
 * Plugin interface for the engine.
 * <P>
 * the init method will be called on the instance of the plugin
 */
public interface EnginePlugin {

   /**
    * Initialize the plugin with the running engine. The plugin is only
    * registered if this returns true.
    */
   public boolean init(Engine3D theEngine);

   /**
    * Engine has been reset
    */
   public void reset();

   /**
    * Called when the engine adds a grid.
    */
   public void addGrid(GalaxyLocation theGrid);

   /**
    * Called when the engine adds a unit.
    */
   public void addUnit(MoveableGalaxyObject theObject);

   /**
    * Called when the engine removes a unit.
    */
   public void removeUnit(MoveableGalaxyObject theObject);

   /**
    * Called when the engine adds a city.
    */
   public void addCity(City theCity);

   /**
    * Used to remove cities.
    */
   public void removeCity(City theCity);

   /**
    * Called when the engine adds a building.
    */
   public void addBuilding(Structure theBuilding);

   /**
    * Called when the engine removes a building.
    */
   public void removeBuilding(Structure theBuilding);

}
