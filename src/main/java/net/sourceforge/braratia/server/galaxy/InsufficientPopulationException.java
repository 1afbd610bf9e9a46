package net.sourceforge.braratia.server.galaxy;

import net.sourceforge.braratia.common.InsufficientResourcesException;

/**
 * Not enough people for what was asked.
 */
public class InsufficientPopulationException extends InsufficientResourcesException
{
	public InsufficientPopulationException()
	{
		pop=true;
	}
}
