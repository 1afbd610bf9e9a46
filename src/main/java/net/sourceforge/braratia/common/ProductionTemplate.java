package net.sourceforge.braratia.common;

import java.util.Vector;

import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Something a city can produce. ProductionQueueItem charges getPrice() when it starts an item and
 * uses the production part of that price as the work to do.
 */
public interface ProductionTemplate {
	/** Get the price of this item.
	 * @return The price of this item
	 */
	public Commodity getPrice();
	/** Get the location this object will be placed at when created.
	 * @param city City this object was created at.
	 * @return  The location to place this object.
	 */
	public GalaxyLocation getPlacedLocation(City city);
	/** Make one of these items.
	 * @param theCiv The Civ to make the object for.
	 * @return A new instance of this item.
	 */
	public GalaxyObject makeNew(Civilization theCiv);
	/**
         * Get the width of this item.
	 * @return The width.
	 */
	public int getWidth();
	/**
         * Get the height of this item.
	 * @return The height.
	 */
	public int getHeight();
	/**
         * Get whether or not this item can be on water.
	 * @return Can this item be built on water.
	 */
	public boolean isOnWater();

	/** Get all the prereqs needed for this item.
	 *@return A vector of ProductionTemplates
	 */
    public Vector prereqs();
}
