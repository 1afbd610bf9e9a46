/*
 * Groups civilisation, unit and battle listeners; install hooks them into a server's civ engine,
 * unit engine and battle listener list and registers the plugin. The vectors exist only with the
 * server constructor.
 */
package net.sourceforge.braratia.server.galaxy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.protocol.ParentPacket;

public class Plugin
{
	Vector civListeners;
	Vector unitListeners;
	Vector battleListeners;
	GalaxyServer theServer;
	public void sortAll()
	{
		Collections.sort(civListeners);
		Collections.sort(unitListeners);
		Collections.sort(battleListeners);
	}
	public void install(GalaxyServer server)
	{
		theServer = server;
		server.plugins.add(this);
		Enumeration e = this.civListeners.elements();
		while(e.hasMoreElements())
		{
			server.civEngine.addListener((EngineListener)e.nextElement());
		}
		e = this.unitListeners.elements();
		while(e.hasMoreElements())
		{
			server.unitEngine.addListener((EngineListener)e.nextElement());
		}
		server.battleListeners.addAll(this.battleListeners);
	}
	/**
	 * The server argument is not stored; theServer is set only by install.
	 */
	public Plugin(GalaxyServer server)
	{
		civListeners = new Vector();
		unitListeners = new Vector();
		battleListeners = new Vector();
	}

	public Plugin() {}

	/**
	 * Returns false, handling no packet.
	 */
	public boolean receivePacket(ParentPacket thePacket) {
		return false;
	}
}
