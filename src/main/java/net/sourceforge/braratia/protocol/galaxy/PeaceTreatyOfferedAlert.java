/*
 * Alert shown to the civilization that received a peace treaty offer, holding the offering
 * civilization and the minutes until the offer expires. Its wire layout matches
 * OfferPeaceTreatyPacket: an int followed by the civilization object.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class PeaceTreatyOfferedAlert extends CivAlertPacket {

    public Civilization theCiv;
    /**
     * Only displayed here; nothing in this class counts it down.
     */
    public int minutesAllowed;
    
    public PeaceTreatyOfferedAlert() { }

    public PeaceTreatyOfferedAlert(Civilization c, int m) {
        theCiv = c;
        minutesAllowed = m;
    }

    @Override
    public String title() {
        return "You were offered a peace treaty.";
    }

    @Override
    public String desc() {
        // Reads theCiv.name directly, so theCiv must be set. For a civilization named Vega and 15
        // minutes it yields 'The civilization Vega has offered you a peace treaty, which expires
        // in 15 minutes.'
        return "The civilization " + theCiv.name + " has offered you a peace treaty, " +
                "which expires in " + Integer.toString(minutesAllowed) + " minutes.";
    }

    @Override
    public ControlRights reqRights() {
        return new ControlRights(false, false, false, true);
    }

    @Override
    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(minutesAllowed);
        out.writeObject(theCiv);
    }

    @Override
    public void readObject(ChaosStream in) throws IOException {
        // Mirrors writeObject: the int first, then the civilization.
        minutesAllowed = in.getInt();
        theCiv = (Civilization)in.readObject();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PeaceTreatyOfferedAlert)) return false;

        PeaceTreatyOfferedAlert c = (PeaceTreatyOfferedAlert) o;

        return ((minutesAllowed == c.minutesAllowed) &&
		(theCiv == c.theCiv) &&
		super.equals(o));
    }

}
