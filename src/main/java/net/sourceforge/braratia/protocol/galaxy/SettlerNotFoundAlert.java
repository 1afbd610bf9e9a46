/*
 * The alert has no fields. title and desc are fixed text, and writeObject and readObject send and
 * read nothing, so every instance shows the same message.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * Tells the player that the unit his order names was not found.
 */
public class SettlerNotFoundAlert extends CivAlertPacket {

	public SettlerNotFoundAlert() {}

	public String title() {
		return "Error dispatching settler";
	}

	public String desc() {
		return "The settler you requested to be sent wasn't found, sorry.";
	}

	public ControlRights reqRights() {
		return null;
	}

	public void writeObject(ChaosStream out) throws IOException {
	}

	public void readObject(ChaosStream in) throws IOException {
	}

	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		if(!(o instanceof SettlerNotFoundAlert)) {
			return false;
		}
		// Only another SettlerNotFoundAlert can be equal. With no fields of its own, the rest is
		// left to the superclass.
		return super.equals(o);
	}
}
