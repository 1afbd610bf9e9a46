package net.sourceforge.braratia.server.galaxy;

import java.io.IOException;
import java.util.Objects;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * The Controller class holds the user's rights in the game.
 *
 *
 */
public class Controller extends ChaosObject {
	public String nick;

	Civilization theCiv;

	public ControlRights theRights;

	public Planet viewedPlanet;

	public Controller(String newnick, Civilization theciv,
			ControlRights therights) {
		nick = newnick;
		theCiv = theciv;
		theRights = therights;
		// theciv must not be null. The view starts on the civ's start planet.
		viewedPlanet = theCiv.start;
	}

	/**
	 * All fields stay null until readObject fills them.
	 */
	public Controller() {
		// empty constructor for readObject
	}

	/**
	 * The unique ID number of the controller, looked up from its nick.
	 */
	public int getID() {
		// Looked up on every call through theCiv's server manager, so it needs a non-null theCiv
		// and the current nick.
		return theCiv.theServer.theManager.getIDofNick(nick);
	}

	/**
	 * @return	The nickname of the controller.
	 */
	public String toString() {
		return nick;
	}

	/**
	 * Writes this <code>Serializable</code> object into the
	 * <code>ChaosStream</code> provided.
	 *
	 * @param out	<code>ChaosStream</code> to write the object into.
	 * @throws IOException	Could not write the object.
	 */
	public void writeObject(ChaosStream out) throws IOException {
		// Write order is nick, viewedPlanet, theRights, theCiv; readObject must read in this same
		// order.
		out.writeObject(nick);
		out.writeObject(viewedPlanet);
		out.writeObject(theRights);
		out.writeObject(theCiv);
	}

	/**
	 * Initialises this <code>Serializable</code> object from the data within
	 * the specified <code>ChaosStream</code>.
	 *
	 * @param in	<code>ChaosStream</code> to read from.
	 * @throws IOException	Could not read the object.
	 */
	public void readObject(ChaosStream in) throws IOException {
		nick = (String) in.readObject();
		viewedPlanet = (Planet) in.readObject();
		theRights = (ControlRights) in.readObject();
		theCiv = (Civilization) in.readObject();
	}

	/**
	 * Checks to see if another Object is equal to this Controller. In addition
	 * to being of the same type, all fields must be equal.
	 *
	 * @return true if objects are equal, false otherwise.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;

		if (!(o instanceof Controller))
			return false;

		Controller c = (Controller) o;
		return Objects.equals(this.nick, c.nick) && this.viewedPlanet == c.viewedPlanet
				&& Objects.equals(this.theRights, c.theRights) && this.theCiv == c.theCiv
				&& super.equals(o);
	}
}
