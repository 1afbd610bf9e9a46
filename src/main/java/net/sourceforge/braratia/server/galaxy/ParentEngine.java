package net.sourceforge.braratia.server.galaxy;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An engine of the galaxy server: a thread that runs its listeners, lowest index first, then
 * waits the delay, again and again until it is stopped.
 */
public class ParentEngine implements Runnable {
	GalaxyServer theServer;
	Vector listeners = new Vector();
	boolean isRunning = false;
	int delay;

	public ParentEngine(GalaxyServer server) {
		theServer = server;
	}

	public void addListener(EngineListener l) {
		listeners.add(l);
	}

	/**
	 * Starts the engine's own thread, waiting delay milliseconds after each pass.
	 */
	public void start(int delay) {
		this.delay = delay;
		isRunning = true;
		new Thread(this).start();
	}

	public void stop() {
		isRunning = false;
	}

	public void run() {
		while (isRunning) {
			// a sorted copy, so listeners may be added and the list shared while a pass runs
			Vector v = new Vector(listeners);
			Collections.sort(v);
			Enumeration e = v.elements();
			while (isRunning && e.hasMoreElements()) {
				try {
					((EngineListener) e.nextElement()).run(this);
				} catch (RuntimeException re) {
					// one failing listener must not stop the engine
					re.printStackTrace();
				}
			}
			try {
				Thread.sleep(delay);
			} catch (InterruptedException ie) {
			}
		}
	}
}
