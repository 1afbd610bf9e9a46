/*
 * Engine listener calling populationIncrease on each civilisation whose isAlive flag is set.
 */
package net.sourceforge.braratia.server.galaxy;

class PopulationIncrease extends EngineListener
{
	public PopulationIncrease()
	{
	}
	public void run(ParentEngine pe)
	{
		for(int i=0;i<pe.theServer.civs.length;i++)
		{
			if (pe.theServer.civs[i].isAlive)
			{
				pe.theServer.civs[i].populationIncrease();
			}
		}
	}
}
