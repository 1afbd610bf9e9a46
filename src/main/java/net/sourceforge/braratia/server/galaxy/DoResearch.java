package net.sourceforge.braratia.server.galaxy;

/**
 * This class causes all of the researchers in each Civilization to complete
 * their research cycle.
 *
 */
class DoResearch extends EngineListener {
	public DoResearch() {
		// 80 is above the default 50, so under compareTo this sorts after default-index listeners.
		index = 80;
	}

	/**
	 * Calls doResearch() for all of the alive Civilizations.
	 *
	 * @param pe
	 *            The ParentEngine that is calling DoResearch.
	 */
	public void run(ParentEngine pe) {
		for (int i = 0; i < pe.theServer.civs.length; i++)
			if (pe.theServer.civs[i].isAlive)
				pe.theServer.civs[i].doResearch();
	}
}
