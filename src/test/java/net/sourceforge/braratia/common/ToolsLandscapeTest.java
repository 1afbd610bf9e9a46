/*
 * Loads the test tree from "/data/test/tree" and then generates planet terrain with
 * LandscapeCreator.createTerrain or Terrain.getRandomTerrain, checking the tiles that come out.
 * Each test loads the tree before it generates anything; the returned tree is kept only where its
 * terrains are inspected or changed. Generation is random, so the last three tests repeat it 50 or
 * 2000 times and compare counts or rates with a tolerance.
 */
package net.sourceforge.braratia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

/** LandscapeTest and LandscapeCreator: terrain from the test tree. */
class ToolsLandscapeTest {

    static ChaosTree loadTree() throws Exception {
        // Passes LandscapeTest.class where the file-based loads in the other tests pass null.
        return ChaosTree.loadfromFile("/data/test/tree", false, LandscapeTest.class);
    }

    static Planet tenByTen() {
        Planet p = new Planet();
        p.width = 10;
        p.height = 10;
        LandscapeCreator.createTerrain(p);
        return p;
    }

    static int height(Grid g) {
        // The integer mean of the four height fields truncates toward zero. For example, 1, 2, 2,
        // 2 sum to 7 and give 1, while -1, -1, -1, 0 sum to -3 and give 0, which counts as dry.
        return (g.height1 + g.height2 + g.height3 + g.height4) / 4;
    }

    @Test
    void tenByTenPlanetGetsTerrainOfTheTestTree() throws Exception {
        ChaosTree tree = loadTree();
        Planet p = tenByTen();
        assertEquals(10, p.map.length);
        assertEquals(10, p.map[0].length);
        for (int i = 0; i < 10; i++)
            for (int j = 0; j < 10; j++) {
                Grid g = p.map[i][j];
                assertEquals(i, g.X);
                assertEquals(j, g.Y);
                assertTrue(tree.terrains.contains(g.type), g.type.name);
                // A tile is water exactly when its mean height is below zero; the message names
                // the tile and its terrain.
                assertEquals(height(g) < 0, g.type.isWater, g + " " + g.type.name);
            }
    }

    @Test
    void lastRowAndColumnAreNoWetterThanTheRest() throws Exception {
        loadTree();
        for (int size : new int[] {10, 9}) { // an odd size has a last odd row and column
            int[] water = new int[2], tiles = new int[2];
            for (int n = 0; n < 50; n++) {
                Planet p = new Planet();
                p.width = p.height = size;
                LandscapeCreator.createTerrain(p);
                for (int i = 0; i < size; i++)
                    for (int j = 0; j < size; j++) {
                        // Index 1 counts tiles in the last row or column and index 0 counts all
                        // the others, so the two rates share arrays.
                        int edge = (i == size - 1 || j == size - 1) ? 1 : 0;
                        tiles[edge]++;
                        if (p.map[i][j].type.isWater) water[edge]++;
                    }
            }
            double edge = (double) water[1] / tiles[1], inner = (double) water[0] / tiles[0];
            // The edge may be wetter only by less than 0.15. For example, an inner rate of 0.30
            // allows an edge rate up to 0.45.
            assertTrue(edge < inner + 0.15, size + ": " + edge + " against " + inner);
        }
    }

    @Test
    void repeatedTerrainSpreadsFromItsSourceTile() throws Exception {
        ChaosTree tree = loadTree();
        for (Enumeration e = tree.terrains.elements(); e.hasMoreElements();)
            ((Terrain) e.nextElement()).maxrepeat = 2;
        int repeated = 0;
        for (int n = 0; n < 50; n++) {
            Planet p = tenByTen();
            for (int i = 0; i < 10; i++)
                for (int j = 0; j < 10; j++) {
                    Terrain t = p.map[i][j].type;
                    int h = height(p.map[i][j]);
                    // A height inside the terrain's inclusive minHeight..maxHeight range could
                    // have been drawn directly, so the tile proves nothing and is skipped.
                    if (h >= t.minHeight && h <= t.maxHeight) continue;
                    // Only a copy puts a terrain outside its heights; its source is up or left.
                    repeated++;
                    // The source may be above, to the left, or diagonally up-left.
                    boolean fromNeighbour = (i > 0 && p.map[i - 1][j].type == t)
                            || (j > 0 && p.map[i][j - 1].type == t)
                            || (i > 0 && j > 0 && p.map[i - 1][j - 1].type == t);
                    assertTrue(fromNeighbour, p.map[i][j] + " " + t.name);
                }
        }
        // The test fails unless at least one copy occurred across the 50 planets; otherwise the
        // loop would have checked nothing.
        assertTrue(repeated > 0);
    }

    @Test
    void terrainsFitForAHeightAreDrawnByTheirWeights() throws Exception {
        ChaosTree tree = loadTree();
        // a height of 5 suits River and Grassland alone
        ((Terrain) tree.terrains.get("River")).howOften = 2;
        ((Terrain) tree.terrains.get("Grassland")).howOften = 3;
        int river = 0;
        for (int n = 0; n < 2000; n++)
            if (Terrain.getRandomTerrain((byte) 5, false).name.equals("River")) river++;
        // The weights 2 and 3 give River an expected share of 2/(2+3) = 0.4 over the 2000 draws,
        // give or take 0.05.
        assertEquals(0.4, river / 2000.0, 0.05);
    }
}
