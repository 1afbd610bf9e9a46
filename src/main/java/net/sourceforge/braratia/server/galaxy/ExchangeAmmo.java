package net.sourceforge.braratia.server.galaxy;

/**
 * Each weapon that is ready to be fired exchanges ammunition with its target.
 *
 *
 *
 */
class ExchangeAmmo extends EngineListener {
	public ExchangeAmmo() {
		// 35 sorts after FindTargets (10) and before default-50 listeners such as FireWeapons.
		index = 35;
	}

	/**
	 * pe must be a BattleEngine, otherwise the cast throws.
	 */
	public void run(ParentEngine pe) {
		((BattleEngine) pe).exchangeAmmo();
	}
}
