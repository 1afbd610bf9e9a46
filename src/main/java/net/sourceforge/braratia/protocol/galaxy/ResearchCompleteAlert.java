package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ResearchCompleteAlert extends CivAlertPacket {
	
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
        // Needs theTech to be set; only its name field is shown.
        return "Your civilization has completed research of " + theTech.name;
    }

    /**
     * @return Returns the entry stored for the tech in the tech tree.
     */
    public String desc() {
        // Looks the tech up in the shared ChaosTree.theChaosTree.techs. The cast throws
        // ClassCastException if the stored value is not a String.
        return (String) ChaosTree.theChaosTree.techs.get(theTech);
    }

    public ControlRights reqRights() {
        return new ControlRights();
    }

    public void writeObject(ChaosStream out) throws IOException {
        // Only the technology is sent; desc reads the tree of whichever process calls it.
        out.writeObject(theTech);
    }

    public void readObject(ChaosStream in) throws IOException {
        theTech = (Technology)in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResearchCompleteAlert)) return false;

        ResearchCompleteAlert c = (ResearchCompleteAlert) o;
        
        return (theTech == c.theTech) &&
		super.equals(o);
    }
}
