package net.sourceforge.braratia.server.galaxy;

/**
 * Each weapon on the battlefield finds an enemy target every turn.
 *
 *
 */
class FindTargets extends EngineListener {
	/**
	 * Assigns the index of this EngineListener to be 10.
	 */
	public FindTargets() {
		// 10 is the lowest index shown, so targets are chosen before ammo exchange at 35.
		index = 10;
	}

	/**
	 * When executed, this EngineListener causes each weapon on the battlefield
	 * to lock onto a target.
	 * 
	 * @param pe
	 *            The ParentEngine calling this function.
	 */
	public void run(ParentEngine pe) {
		((BattleEngine) pe).findTargets();
	}
}
