package net.sourceforge.braratia.server.galaxy;

/**
 * Each spaceship fires all weapons that have ammo exchanged with their target.
 *
 *
 */
class FireWeapons extends EngineListener {

	/**
	 * Keeps the default 50, after ExchangeAmmo at 35. pe must be a BattleEngine.
	 */
	public void run(ParentEngine pe) {
		((BattleEngine) pe).fireWeapons();
	}
}
