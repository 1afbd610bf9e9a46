package net.sourceforge.braratia.server.galaxy;

/**
 * This class causes the population pools of each civ to be fed.
 *
 */
class FeedPopulation extends EngineListener {
	/**
	 * This is the function that is called when the EngineListener is executing
	 * normally. It calls the feedPopulation function on all of the alive
	 * civilizations.
	 *
	 * @param pe
	 *            The ParentEngine that is calling FeedPopulation.
	 */
	public void run(ParentEngine pe) {
		// Only civs whose isAlive is true are fed.
		for (int i = 0; i < pe.theServer.civs.length; i++)
			if (pe.theServer.civs[i].isAlive)
				pe.theServer.civs[i].feedPopulation();
	}

	/**
	 * This is the constructor for FeedPopulation, and it really does nothing
	 * but store the index of the EngineListener, which is set to 30.
	 */
	public FeedPopulation() {
		// 30 is below the default 50, so under compareTo this sorts ahead of default-index
		// listeners.
		index = 30;
	}
}
