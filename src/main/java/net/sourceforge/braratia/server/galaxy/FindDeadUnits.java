package net.sourceforge.braratia.server.galaxy;

/**
 * This EngineListener is responsible for removing dead units from the
 * battlefield.
 *
 */
class FindDeadUnits extends EngineListener {
	public FindDeadUnits() {
		// 98 sorts after every other battle listener shown, so dead units go after firing.
		index = 98;
	}

	/**
	 * Remove dead units from the battlefield.
	 * 
	 * @param pe
	 *            The parent engine calling this function.
	 */
	public void run(ParentEngine pe) {
		((BattleEngine) pe).removeDead();
	}
}
