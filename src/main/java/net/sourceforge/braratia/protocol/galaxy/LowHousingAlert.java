/*
 * Tells a civilization that one of its cities has run out of housing. The city is the packet's
 * only payload. writeObject and readObject move it as a single object, and desc() builds its text
 * from the city's toString().
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class LowHousingAlert extends CivAlertPacket {
	
	/**
	 * Public and mutable. It stays null after the no-argument constructor until readObject runs,
	 * and desc() throws NullPointerException while it is null.
	 */
	public City theCity;
	
	public LowHousingAlert() { }

    /**
     * @param thecity
     */
    public LowHousingAlert(City thecity) {
        theCity = thecity;
    }

    /**
     * @return Returns 'We're running out of housing.'
     */
    public String title() {
        return "We're running out of housing.";
    }

    /**
     * @return Returns 'The city of [city] is out of housing.'
     */
    public String desc() {
        return "The city of " + theCity.toString() + " is out of housing.";
    }

    public ControlRights reqRights() {
        // Only the fourth of the four flags is set.
        return new ControlRights(false, false, false, true);
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(theCity);
    }

    public void readObject(ChaosStream in) throws IOException {
        theCity = (City)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LowHousingAlert)) return false;

        LowHousingAlert c = (LowHousingAlert) o;
        
        // Cities are compared by identity, not by value.
        return (theCity == c.theCity) && super.equals(o);
    }
}
