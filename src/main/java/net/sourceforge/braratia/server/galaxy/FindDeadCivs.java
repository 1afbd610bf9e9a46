package net.sourceforge.braratia.server.galaxy;

import java.util.Vector;

/**
 * This class finds all of the Civilizations that are currently dead.
 *
 */
class FindDeadCivs extends EngineListener {
	/**
	 * Collects the surviving Civilizations (or their Federations). If at most
	 * one side remains, the game ends.
	 *
	 * @param pe
	 *            The ParentEngine to search for dead Civilizations.
	 */
	public void run(ParentEngine pe) {
		Vector v = new Vector();
		for (int i = 0; i < pe.theServer.civs.length; i++)
			if (!pe.theServer.civs[i].checkDead()) {
				// Civs in one Federation count as a single side. contains keeps the Federation
				// from being added twice.
				if (pe.theServer.civs[i].theFederation == null)
					v.add(pe.theServer.civs[i]);
				else if (!v.contains(pe.theServer.civs[i].theFederation))
					v.add(pe.theServer.civs[i].theFederation);
			}
		// Zero survivors also ends the game, not only a single winner.
		if (v.size() <= 1)
			pe.theServer.endGame(true);
	}
}
