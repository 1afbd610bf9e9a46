/*
 * Holds a depth-by-width-by-height grid of sectors plus tables of space objects and systems; the
 * sized constructor fills every cell with a Sector given its coordinates and server.
 */
package net.sourceforge.braratia.server.galaxy;

import java.util.Hashtable;

import net.sourceforge.braratia.common.Sector;

/**
 * GalaxyMap is the three-dimensional coordinate system of the game.
 *
 *
 */
public class GalaxyMap {
	int depth;

	int width;

	int height;

	/**
	 * The no-argument form leaves sectors null.
	 */
	public GalaxyMap() {
	}

	public GalaxyMap(int Depth, int Width, int Height, GalaxyServer theServer) {
		depth = Depth;
		width = Width;
		height = Height;

		sectors = new Sector[depth][width][height];

		for (byte i = 0; i < depth; i++)
			for (byte j = 0; j < width; j++)
				for (byte k = 0; k < height; k++)
					sectors[i][j][k] = new Sector(i, j, k, theServer);
	}

	public Hashtable spaceObjects = new Hashtable();

	public Hashtable systems = new Hashtable();

	public Sector[][][] sectors;
}
