/*
 * Engine listener that calls updateBank on each civilisation whose isAlive flag is set.
 */
package net.sourceforge.braratia.server.galaxy;

class UpdateBanks extends EngineListener {
	public void run(ParentEngine pe) {
		for(int i=0;i<pe.theServer.civs.length;i++) {
			if (pe.theServer.civs[i].isAlive) {
				pe.theServer.civs[i].updateBank();
			}
		}
	}

	public UpdateBanks() {
		index = 20;
	}
}
