/*
 * Alert that the receiving civilization was defeated. Its texts are fixed and never read theCiv,
 * so title() and desc() work even when the civilization is null. The civilization is still written
 * and read as one object.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class YourCivDeadAlert extends CivAlertPacket {

    /**
     * Carried in the packet but not used by the texts.
     */
    public Civilization theCiv;

    public YourCivDeadAlert() { }

    public YourCivDeadAlert(Civilization c) {
        theCiv = c;
    }

    public String title() {
        return "Your civilization has been defeated.";
    }

    public String desc() {
        return "Your civilization has been crushed by the advancing forces of the enemy!  " +
               "Better luck next time!";
    }

    public ControlRights reqRights() {
        return new ControlRights();
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(theCiv);
    }

    public void readObject(ChaosStream in) throws IOException {
        theCiv = (Civilization)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YourCivDeadAlert)) return false;

        YourCivDeadAlert c = (YourCivDeadAlert) o;

        // The civilization is compared by identity, together with the superclass state.
        return ((theCiv == c.theCiv) &&
		super.equals(o));
    }

}
