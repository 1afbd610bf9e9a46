package net.sourceforge.braratia.server.galaxy;

/**
 * On every turn, this class collects taxes from all alive Civilizations.
 *
 */
class CollectTaxes extends EngineListener {
	public CollectTaxes() {
	}

	/**
	 * Calls collectTaxes() on all of the alive Civilizations.
	 * 
	 * @param pe
	 *            The ParentEngine that is calling CollectTaxes.
	 */
	public void run(ParentEngine pe) {
		// Skips civs whose isAlive is false. The listener keeps the default index of 50.
		for (int i = 0; i < pe.theServer.civs.length; i++)
			if (pe.theServer.civs[i].isAlive)
				pe.theServer.civs[i].collectTaxes();
	}
}
