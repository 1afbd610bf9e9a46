/*
 * Engine listener that casts its engine to BattleEngine and has it send update packets.
 */
package net.sourceforge.braratia.server.galaxy;

class SendBattleUpdatePacket extends EngineListener
{
	public SendBattleUpdatePacket()
	{
		index = 99;
	}
	public void run(ParentEngine pe)
	{
		((BattleEngine)pe).sendUpdatePackets();
	}
}
