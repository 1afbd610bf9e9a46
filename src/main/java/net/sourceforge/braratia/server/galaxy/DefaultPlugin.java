package net.sourceforge.braratia.server.galaxy;

import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.galaxy.CivControlPacket;

/**
 * This is the default plugin for the galaxy mode server.
 *
 *
 *
 */
public class DefaultPlugin extends Plugin {
	public DefaultPlugin(GalaxyServer server) {
		super(server);

		// install all of the necessary EngineListeners
		civListeners.add(new CollectTaxes());
		civListeners.add(new UpdateBanks());
		civListeners.add(new DoProduction());
		civListeners.add(new DoResearch());
		civListeners.add(new PopulationIncrease());
		civListeners.add(new TrainingIncrement());
		civListeners.add(new FeedPopulation());
		civListeners.add(new FindDeadCivs());
		civListeners.add(new CheckPackets());

		// Listener order comes from each index through EngineListener.compareTo: FindTargets 10,
		// ExchangeAmmo 35, others 50 unless set.
		unitListeners.add(new UnitMover());

		battleListeners.add(new FindTargets());
		battleListeners.add(new MoveUnits());
		battleListeners.add(new ExchangeAmmo());
		battleListeners.add(new FireWeapons());
		battleListeners.add(new FindDeadUnits());
		battleListeners.add(new SendBattleUpdatePacket());

		// Every listener list is filled before install runs.
		install(server);
	}

	/**
	 * Handle incoming packets from clients.
	 *
	 * @param thePacket
	 *            The ParentPacket that was sent.
	 * @return Whether to relay the packet to other clients.
	 */
	public boolean receivePacket(ParentPacket thePacket) {
		// Packets that are not CivControlPacket are ignored.
		if (thePacket instanceof CivControlPacket
				&& theServer.getCiv(thePacket.sender) != null)
			theServer.getCiv(thePacket.sender).receivePacket(
					(CivControlPacket) thePacket);
		// Every packet returns false, whatever its type, so nothing reaching this plugin is
		// relayed.
		return false; // no, we do not relay them, the clients never see them
	}
}
