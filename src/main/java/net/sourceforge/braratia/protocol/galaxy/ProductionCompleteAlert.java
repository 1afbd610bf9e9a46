/*
 * Alert that a city finished producing something, carrying the finished object and the city.
 * title() names the city, and desc() also picks a label for the object from its runtime type. Both
 * fields travel as objects, city first.
 */
package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.Settler;
import net.sourceforge.braratia.common.Squad;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ProductionCompleteAlert extends CivAlertPacket {
	
	/**
	 * Declared as GalaxyObject so any produced kind fits; desc() decides how to name it.
	 */
	public GalaxyObject produced;
	public City theCity;
	
	public ProductionCompleteAlert() { }

    /**
     * @param p
     * @param c
     */
    public ProductionCompleteAlert(GalaxyObject p, City c) {
    	produced = p;
    	theCity = c;
	}

	/**
     * @return Returns 'Production completed in [city]'
     */
    public String title() {
        // Reads theCity.name, so theCity must be set.
        return "Production completed in " + theCity.name;
    }

    /**
     * @return Returns 'Production was completed on a [item] in [city]'
     */
    public String desc() {
    	String name;
    	// The type tests run in order and the first match wins. Settlers and squads get fixed
    	// labels, a structure uses its building's name, and anything else gets the generic label.
    	// For a Structure whose building is named Factory in city Alpha, the result is 'Production
    	// was completed on a Factory in Alpha'.
    	if (produced instanceof Settler)
    		name = "settler";
    	else if (produced instanceof Structure)
    		name = ((Structure) produced).theBuilding.name;
    	else if (produced instanceof Squad)
    		name = "squad of units";
    	else
    		name = "unknown galaxy object";
    	    			
        return "Production was completed on a " + name + " in " + theCity.name;
    }

	@Override
	public ControlRights reqRights() {
		// Only the third of the four flags is set, unlike the fourth-flag alerts.
		return new ControlRights(false, false, true, false);
	}

	public void writeObject(ChaosStream out) throws IOException {
		out.writeObject(theCity);
		out.writeObject(produced);
	}

	public void readObject(ChaosStream in) throws IOException {
		// Reads the city and then the produced object, matching the write order.
		theCity = (City)in.readObject();
    	produced = (GalaxyObject)in.readObject();        
	}

	@Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductionCompleteAlert)) return false;

        ProductionCompleteAlert c = (ProductionCompleteAlert) o;
        
        return ((theCity == c.theCity) &&
    		(produced == c.produced) &&
    		super.equals(o));
	}

}
