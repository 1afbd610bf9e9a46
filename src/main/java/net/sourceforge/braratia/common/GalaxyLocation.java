package net.sourceforge.braratia.common;

import net.sourceforge.braratia.server.galaxy.GalaxyServer;

/**
 * A unique location in the Galaxy server.  The locations are kept
 * very seperate, even though they are saved as Grids or they get
 * sent over the network as X Y and Z coordinates.
 */
public interface GalaxyLocation
{
	public String toString();
	public GalaxyServer getServer();
	/**
	 * X, Y and Z are the short coordinates used when a location is sent over the network.
	 */
	public short X();
	public short Y();
	public short Z();
	
	/**
	 * Used in the ground view and battle view to determine
	 * which building should be displayed on this square.
	 * Also determines if a building can be placed here.
	 */
	public Terrain getTerrain();
}
