package net.sourceforge.braratia.server.galaxy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.common.Structure;

/**
 *  Returns a Vector of Grids, to get to the destination
 */
public class PathFinder {
	PathNode start;
	Grid dest;

	/**
	 * One candidate step on the route. Nodes order by straight-line distance to dest first, then
	 * by the distance travelled so far.
	 */
	class PathNode implements Comparable {
		Grid myLoc;
		public PathNode() {
		}

		/**
		 * If returns 'true', it is CHEAPER for this object to go to {@link Grid} 'theGrid'.
		 * @param theGrid
		 * @return
		 */
		public boolean setGrid(Grid theGrid, int cumDist)   {
			myLoc = theGrid;
			// cumDist is the parent's distance, so distance accumulates from the start; the added
			// cost is this square's terrain speed, adjusted by the grid.
			distance = cumDist + myLoc.adjustSpeed(speed[myLoc.type.cat]);
			//Squares with enemies or battles cost more, less so for aggressive civs
			if (theCiv.containsEnemy(theGrid) || theGrid.getBattle() != null) {
				// The penalty is 5 minus aggression, so aggression 0 adds 5 and aggression 5 adds
				// nothing.
				distance += 5 - agression;
			}

			PathNode pn;
			//Check to see if there's a faster route
			if((pn = (PathNode)allNodes.get(myLoc)) != null) {
				// A later node for the same grid wins only if it is cheaper, or if it is that same
				// node; otherwise this node is dropped.
				if(distance < pn.distance ||
					pn == this) {
					pn.toProc = false;
				} else {
					toProc = false;
					return false;
				}
			}			
			// Only grids with a positive speed and no revealed Structure at their top-left are
			// registered and scored.
			if (speed[myLoc.type.cat] > 0 &&
				!(getObjectAt(revealedGalaxyObjects,myLoc) instanceof Structure)) {
				//OK, its a valid place to travel
				allNodes.put(myLoc,this);
				//Straight-line distance to the destination (wrapping in X), scaled by 100
				int width = myPlanet.map.length;
				int height = myPlanet.map[0].length;

				// X wraps, so the shortest of three offsets is used: width 15, dest.X 14, myLoc.X
				// 0 gives 29, 1 and 14, so a = 1.
				int a = Math.min(Math.abs(dest.X + width - myLoc.X),
							Math.min(Math.abs(dest.X - width - myLoc.X),
								 Math.abs(dest.X - myLoc.X)));
				int b = Math.abs(dest.Y - myLoc.Y);
				// For example, a = 3 and b = 4 gives 500.
				slDist = (int) (Math.sqrt(a*a+b*b) * 100);
				return true;
			} else {
				toProc = false;
				return false;
			}
		}
		public int compareTo(Object o) {
			if (!(o instanceof PathNode)) {throw new ClassCastException();}
			PathNode pn = (PathNode)o;
			//Since we wish to minimise both these values, return 'less than' if we're better
			int ret = 0;
			if (slDist < pn.slDist) {
				ret = -1;
			} else if (slDist > pn.slDist) {
				ret = 1;
			} else if (distance < pn.distance) {
				ret = -1;
			} else if (distance > pn.distance) {
				ret = 1;
			}
			return ret;
		}
		int distance = 0;
		PathNode parent;
		boolean toProc = true;
		Vector dests = new Vector();
		int slDist;

		public void sort() {
			Collections.sort(dests);
		}
		public void process() throws DoneProcessing {
			//Are we an efficient member of the global picture?
			if(toProc) {
				// Prune when the cost so far plus the estimate in whole squares exceeds the best
				// route; -1 means no route exists yet.
				if((distance + (slDist/100)) > shortestDistance &&
				   shortestDistance != -1) { toProc = false; }
				else {
					if(this != start) {
					//First check for obstacles along the straight way home
						int currX = myLoc.X;
						int currY = myLoc.Y;
						int destX = start.myLoc.X;
						int leftDestX = destX - myPlanet.map.length;
						int rightDestX = destX + myPlanet.map.length;
						// Choose whichever wrapped copy of the start X lies nearest to currX.
						destX = Math.abs(currX - leftDestX) < Math.abs(currX - destX) ? leftDestX : destX;
						destX = Math.abs(currX - destX) < Math.abs(currX - rightDestX) ? destX : rightDestX;
						int xInc = ChaosObject.sgn(destX - currX);
						int yInc = ChaosObject.sgn(start.myLoc.Y - currY);
						int dist = speed[start.myLoc.type.cat];
						boolean isBlocked = false;
						while((currX != start.myLoc.X || currY != start.myLoc.Y)   &&
							//Implicit there could be a barrier
							!isBlocked) {
							if(currX != start.myLoc.X) {
								currX += xInc;
								if(currX > myPlanet.map.length - 1) { currX = 0; }
								else if(currX < 0) { currX = myPlanet.map.length - 1; }
							}
							if(currY != start.myLoc.Y) { currY += yInc; }
							//Now we have the current grid square
							Grid g = myPlanet.map[currX][currY];
							if(speed[g.type.cat] <= 0 && !(getObjectAt(revealedGalaxyObjects,g) instanceof Structure)) {
								//Good for us
								dist += speed[g.type.cat];
							} else {
								isBlocked = true;
							}
						}
						// The node stays active if the line is blocked or costs at least its own
						// distance.
						if(dist >= distance || isBlocked) { ; }
						else { toProc = false; }
					}
				}
			}
			if (toProc && globalProc) {
				// Reaching dest more cheaply records the path and stops expanding this branch.
				if (myLoc == dest &&
					(distance < shortestDistance || shortestDistance == -1)) {
					shortestDistance = distance;
					thePath = getPath();
					return;
				} else if (((Vector)revealedPlanets.get(myPlanet)).indexOf(myLoc) == -1) {
					//NEW SQUARE WARNING!
					//It's a bit more hassle travelling over unknown territory, so
					//we must add a bit on
					distance += slDist/50;// Adds twice the straight-line distance to the travelling time
					//Is it STILL the best? (a route ends at dest, never here)
					if(distance >= shortestDistance && shortestDistance != -1) {
						return;
					}
				}
				// OK, we're the best so far
				//Okay, we've arrived.Go through and find any destinations
				for (int i = -1; i < 2; i++) {
					for (int j = -1; j < 2; j++) {
						if (i != 0 || j != 0) {
							PathNode pn = new PathNode(); int x,y;
							x = myLoc.X + i; 
							if (x < 0) {x += myPlanet.map.length;}
							else if ( x > (myPlanet.map.length - 1 )) { x -= myPlanet.map.length;}
							y = myLoc.Y + j;
							if ((y >= 0)&&(y <= myPlanet.map[0].length - 1)) {
								if (pn.setGrid(myPlanet.map [x][y],distance)) {
									pn.parent = this;
									dests.add(pn);
								}
							}
						}
					}
				}
				// Expand the most promising neighbours first.
				Collections.sort(dests);
				Enumeration e = dests.elements();
				int i = 0;
				while (e.hasMoreElements()) {
					// Once any route exists, more than ChaosObject.SPEED siblings ends the whole
					// search through DoneProcessing.
					if(i > ChaosObject.SPEED && shortestDistance != -1) { throw new DoneProcessing(); }
					((PathNode)e.nextElement()).process();
					i++;
				}
			}
		}
		/**
		 * The path excludes the start grid, so it is empty for the start node itself.
		 */
		public Vector getPath(){
			Vector v = new Vector();
			//Start from the end, and work our way back up
			PathNode pn = this;
			while (pn != start) {
				v.add(pn.myLoc);
				pn = pn.parent;
			}
			Collections.reverse(v);
			return v;
		}
	}
	int shortestDistance = -1;
	/**
	 * Stays null when dest is never reached.
	 */
	Vector thePath = null;
	Hashtable revealedPlanets; //Planet->Grid
	Planet myPlanet;
	boolean globalProc = true;
	Vector revealedGalaxyObjects;
	short[] speed;
	Civilization theCiv;
	byte agression;


	/**
	 * Matches by reference on topLeft and returns the first hit, or null.
	 */
	public GalaxyObject getObjectAt(Vector v, Grid g) {
		Enumeration e = v.elements();
		while(e.hasMoreElements()) {
			GalaxyObject go = (GalaxyObject)e.nextElement();
			if(go.topLeft == g) {return go;}
		}
		return null;
	}

	public PathFinder(Grid startingGrid, Grid endingGrid, Hashtable revealedplanets, Planet thePlanet, Vector revealedgalaxyobjects, short[] newspeed, Civilization theciv, byte theAgression) {
		theCiv = theciv;
		agression = theAgression;
		revealedGalaxyObjects = revealedgalaxyobjects;
		speed = newspeed;
		start = new PathNode();
		myPlanet = thePlanet;
		dest = endingGrid;
		revealedPlanets = revealedplanets;
		// Registers the start in allNodes and sets its slDist. allNodes already exists here
		// because field initialisers run before this body.
		start.setGrid(startingGrid,0);
		try {
			// DoneProcessing only cuts the search short; thePath keeps the best route found.
			start.process();
		} catch (DoneProcessing e) {}
	}
	Hashtable allNodes = new Hashtable();

	/**
	 * Returns null when no route is found.
	 */
	public static Vector getPath(Grid start, Grid dest, Hashtable revealedPlanets, Planet planet, Vector revealedGalaxyObjects, short[] speed, Civilization theCiv, byte aggression) {
		// A square the unit can't enter is never reached: no need to search the whole land for it.
		if (speed[dest.type.cat] <= 0) {return null;}
		PathFinder pf = new PathFinder(start,dest,revealedPlanets,planet, revealedGalaxyObjects, speed, theCiv, aggression);
		return pf.thePath;
	}
}
