/*
 * Engine listener calling unitMover on every civilisation, alive or not.
 */
package net.sourceforge.braratia.server.galaxy;

class UnitMover extends EngineListener
{
	public void run(ParentEngine pe)
	{
		for(int i=0;i<pe.theServer.civs.length;i++)
		{
			pe.theServer.civs[i].unitMover();
		}
	}
}
