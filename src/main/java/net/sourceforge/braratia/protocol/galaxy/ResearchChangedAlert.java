/*
 * Alert that the civilization's research goals changed, carrying the current and the next
 * technology. title() and desc() are final, so subclasses cannot change the text, and desc()
 * prints both technologies through toString().
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ResearchChangedAlert extends CivAlertPacket {
	
	/**
	 * Shown as the primary goal; next is shown as the secondary one.
	 */
	public Technology curr;
	public Technology next;
	
	public ResearchChangedAlert() { }

    public ResearchChangedAlert(Technology t1, Technology t2) {
    	curr = t1;
		next = t2;
	}

    /**
     * @return Returns 'The civilization research goals have changed.'
     */
    public final String title() {
        return "The civilization research goals have changed.";
    }

    /**
     * @return Returns 'Primary goal: [goalname], secondary goal: [goalname]'
     */
    public final String desc() {
        // Both technologies must be set; if either is null, its toString() call throws
        // NullPointerException.
        return "Primary goal: " + curr.toString() + ", secondary goal: " + next.toString(); 
    }

	@Override
	public ControlRights reqRights() {
		// Returns new default-constructed rights on every call.
		return new ControlRights();
	}

    public void writeObject(ChaosStream out) throws IOException {
        // next is written before curr, the reverse of the field order, and readObject follows the
        // same reversed order.
        out.writeObject(next);
        out.writeObject(curr);
    }

    public void readObject(ChaosStream in) throws IOException {
        next = (Technology)in.readObject();
        curr = (Technology)in.readObject();
    }
    
    public boolean equals (Object o) {
        if (o == this) return true;
        if (!(o instanceof ResearchChangedAlert)) return false;

        ResearchChangedAlert c = (ResearchChangedAlert) o;
        
        return (next == c.next) && 
        		(curr == c.curr) &&
        		super.equals(o);
    }
}
