/*
 * Update packet that sends a Bank object as its whole payload; as a CivUpdatePacket it starts with
 * an empty Route that sendMyself replaces before sending.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.Bank;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class BankUpdatePacket extends CivUpdatePacket
{
	public Bank bank;

	public BankUpdatePacket()
	{}

	public BankUpdatePacket(Bank b)
	{
		bank = b;
	}

	public ControlRights reqRights()
	{
		return new ControlRights(false, false, false, false);
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.writeObject(bank);
	}

	public void readObject(ChaosStream in) throws IOException
	{
		bank = (Bank) in.readObject();
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if ( !(o instanceof BankUpdatePacket))
			return false;
		BankUpdatePacket c = (BankUpdatePacket) o;
		// Matches only the same Bank instance, then defers to the superclass comparison.
		return bank == c.bank && super.equals(o);
	}

}
