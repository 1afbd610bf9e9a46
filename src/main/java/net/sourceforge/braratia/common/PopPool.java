package net.sourceforge.braratia.common;

import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class PopPool extends ChaosObject {


    public String name;
    
    public PopPool() {
    }

    public PopPool(String thename) {
	name = thename;
    }
    /**
     * Picks a random unit, all equally likely, among the civ's city citizens trained for this pool
     * that have howMany above zero. If none qualifies, it keeps trying random cities until it
     * finds such a unit trained for the civ's first pool; null if that pool has none either.
     */
    public PeopleUnit drawPop(Civilization civ){
	Vector choices = new Vector();
	for (Enumeration e = civ.cities.elements();e.hasMoreElements();) {
	    City city = (City) e.nextElement();
	    Vector cit = city.citizens;
	    for (Enumeration e2 = cit.elements(); e2.hasMoreElements();) {
		PeopleUnit p = (PeopleUnit) e2.nextElement();
		if (p.training.myPopPool == this && p.howMany > 0)
		    choices.add(p);
	    }
	}
	choices.trimToSize();
	int i = 0;
	if (choices.size() > 0) {
	    // Math.random() is below 1, so the index stays within 0..size-1.
	    i = (int) Math.floor(Math.random() * choices.size());
	    return (PeopleUnit) choices.get(i);
	} 
	PopPool first = (PopPool) civ.popPools.get(0);
	if (first == this || first.drawPop(civ) == null)
	    return null;
	while (true) {
	    Vector v = civ.cities;v.trimToSize();
	    i = (int) Math.floor(Math.random() * v.size());
	    City city = (City) v.get(i);
	    for (Enumeration e = city.citizens.elements(); e.hasMoreElements();) {
		PeopleUnit pu = (PeopleUnit) e.nextElement();
		if (pu.training.myPopPool == civ.popPools.get(0) && 
		    pu.howMany > 0) {
		    return pu;
		}
	    }
	}
    }
    public String toString() {
	return name;
    }

    static final long serialVersionUID = 0;
    public void writeObject(ChaosStream out)
	throws java.io.IOException
    {
	out.writeObject(name);
    }
    public void readObject(ChaosStream in)
	throws java.io.IOException
    {
	name = (String)(in.readObject());
    }
    public boolean equals(Object o)
    {
	if (o == this)
	    return true;
	if (!(o instanceof PopPool))
	    return false;
	PopPool c = (PopPool) o;
	return name == c.name
	    && super.equals(o);
    }
}
