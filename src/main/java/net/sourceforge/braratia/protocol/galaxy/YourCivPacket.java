/*
 * Carries a civilization to a player along a Route, together with a ChaosTree, a planets Vector
 * and a CivData built from that civilization. writeObject and readObject handle the four fields in
 * one fixed order.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Vector;

import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.server.galaxy.CivData;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * This packet is used to tell a player about a civilization
 */
public class YourCivPacket extends ParentPacket {
	public YourCivPacket() {
	}

	public YourCivPacket(Route r, Civilization tc, ChaosTree thetree, Vector p) {
		super(r);
		theCiv = tc;
		theTree = thetree;
		// civData is derived from the civilization at construction rather than passed in.
		civData = new CivData(theCiv);
		planets = p;
	}

	public Civilization theCiv;
	public ChaosTree theTree;
	public CivData civData;
	public Vector planets;

	/**
	 * The order tree, civ, planets, civData must match readObject, or each read casts the wrong
	 * object.
	 */
	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(theTree);
		out.writeObject(theCiv);
		out.writeObject(planets);
		out.writeObject(civData);
	}

	public void readObject(ChaosStream in) throws IOException {
		theTree = (ChaosTree) in.readObject();
		theCiv = (Civilization) in.readObject();
		planets = (Vector) in.readObject();
		civData = (CivData) in.readObject();
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof YourCivPacket))
			return false;
		YourCivPacket c = (YourCivPacket) o;
		// Fields are compared by reference, not with their own equals.
		return (theTree == c.theTree && theCiv == c.theCiv
				&& planets == c.planets && civData == c.civData && super
				.equals(o));
	}
}
