/*
 * Base for steps run against a ParentEngine; compareTo orders them by index, lower first.
 */
package net.sourceforge.braratia.server.galaxy;

public abstract class EngineListener implements Comparable {
	/**
	 * Default of 50 when a subclass constructor leaves it unset.
	 */
	public byte index = 50;

	// listeners with a lower index sort first
	public int compareTo(Object o) throws ClassCastException {
		EngineListener el = (EngineListener) o;
		if (el.index == this.index)
			return 0;

		if (el.index > this.index)
			return -1;
		else
			return 1;
	}

	public abstract void run(ParentEngine pe);
}
