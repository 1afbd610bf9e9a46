/*
 * Alert that research on a technology finished. The technology is the only payload and supplies
 * both texts: title() appends its name, and desc() returns its description.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ResearchCompleteAlert extends CivAlertPacket {
	
    /**
     * Null after the no-argument constructor; title() and desc() need it set.
     */
    public Technology theTech;

    public ResearchCompleteAlert() { }

    /**
     * @param t
     */
    public ResearchCompleteAlert(Technology t) {
        theTech = t;
    }

    /**
     * @return Returns 'Your civilization has completed research of [tech]'
     */
    public String title() {
        return "Your civilization has completed research of " + theTech.name;
    }

    /**
     * @return Returns the description of the tech.
     */
    public String desc() {
        // Returns the technology's description as it is, with no prefix or formatting.
        return theTech.description;
    }

    public ControlRights reqRights() {
        return new ControlRights();
    }

    public void writeObject(ChaosStream out) throws IOException {
        // Only the technology is sent.
        out.writeObject(theTech);
    }

    public void readObject(ChaosStream in) throws IOException {
        theTech = (Technology)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResearchCompleteAlert)) return false;

        ResearchCompleteAlert c = (ResearchCompleteAlert) o;
        
        // The technology is compared by identity.
        return (theTech == c.theTech) &&
		super.equals(o);
    }
}
