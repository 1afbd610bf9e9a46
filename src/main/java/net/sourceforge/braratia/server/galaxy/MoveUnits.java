package net.sourceforge.braratia.server.galaxy;

/**
 * Each unit on the battlefield moves toward its target.
 *
 */
class MoveUnits extends EngineListener {

	/**
	 * Keeps the default 50. pe must be a BattleEngine.
	 */
	public void run(ParentEngine pe) {
		((BattleEngine) pe).moveUnits();
	}
}
