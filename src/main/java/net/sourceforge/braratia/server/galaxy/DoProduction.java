package net.sourceforge.braratia.server.galaxy;

/**
 * This class causes all of the entities in each Civilization to complete their
 * production cycle - in other words, it builds the stuff.
 *
 */
class DoProduction extends EngineListener {
	public DoProduction() {
	}

	/**
	 * Calls doProduction() on all of the alive Civilizations.
	 *
	 * @param pe
	 *            The ParentEngine that is calling DoProduction.
	 */
	public void run(ParentEngine pe) {
		// Only civs whose isAlive is true produce. The index stays at the default of 50.
		for (int i = 0; i < pe.theServer.civs.length; i++)
			if (pe.theServer.civs[i].isAlive)
				pe.theServer.civs[i].doProduction();
	}
}
