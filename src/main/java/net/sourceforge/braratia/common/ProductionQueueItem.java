/*
 * Holds a city's list of production templates with a parallel list of grid locations, and spends
 * production points on them one at a time. init starts a fresh pass; doProduction then takes items
 * in order, charges the civ's bank, and reports each finished item to the civ with its location. A
 * copyable enumeration lets the untaken items be read and serialized without using them up.
 */
package net.sourceforge.braratia.common;

import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosEnumeration;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.CheckDeepEqual;

public class ProductionQueueItem extends ChaosObject implements CheckDeepEqual{

    /**
     * Templates to build, in order; locations holds the grid for the item at the same index and is
     * read when that item completes.
     */
    public Vector items=new Vector();
	public Vector locations=new Vector();
	
	public boolean toRepeat=false;
	
	public boolean toEnd=true;
	/**
	 * Cursor over items. It is null until init or readObject sets it, and it must be a
	 * ChaosEnumeration because toBuildLeft clones it.
	 */
	public Enumeration toBuild;
	public ProductionTemplate current;
	public int prodRemaining;
	public City city;
	public void init() {
		toBuild=new ChaosEnumeration(items.elements());
		current=null;
	}
	/**
	 * What toBuild still holds, read from a copy: reading or sending toBuild itself would use it
	 * up (a ChaosStream drains every Enumeration it writes).
	 */
	Vector toBuildLeft() {
		Vector v=new Vector();
		if (toBuild!=null)
			for (Enumeration e=(Enumeration)((ChaosEnumeration)toBuild).clone(); e.hasMoreElements();)
				v.add(e.nextElement());
		return v;
	}
	/**
	 * Spends up to prodAvailable on the current item and returns the amount used. Each item taken
	 * from toBuild has its full price deducted from the bank and sets prodRemaining to its
	 * production cost. The loop keeps taking items while the current one fails checkPrereqs, and
	 * returns 0 once none are left. Example: with 5 available and 12 remaining, 5 is used and 7
	 * stays owed.
	 */
	public int doProduction(int prodAvailable) {
		while((current==null || !city.theCiv.checkPrereqs(current))) {
			current=(ProductionTemplate) (toBuild.hasMoreElements() ? toBuild.nextElement() : null);
			if (current==null)
				return 0;
			prodRemaining=current.getPrice().production;
			city.theCiv.bank.minus(current.getPrice());
		}
		//Now processing current
		int used=Math.min(prodAvailable,prodRemaining);
		
		prodRemaining-=used;
		if (prodRemaining<=0) {
			// Items taken so far minus one is the index of current: with 3 items and 1 left, this
			// reads locations.get(1).
			city.theCiv.productionComplete(city,current,(Grid)locations.get(items.size()-toBuildLeft().size()-1));
			current=null;
		}
		return used;
	}

    public int getCompleteProduction() {
	int prod = 0;
	for (Enumeration e = items.elements(); e.hasMoreElements();) {
	    ProductionTemplate p = (ProductionTemplate) e.nextElement();
	    prod += p.getPrice().production;
	}
	return prod;
    }
    /**
     * Production still owed: what current still lacks plus the full cost of each item not yet
     * taken.
     */
    public int getRemaining() {
	int remaining = prodRemaining;
	for (Enumeration e = toBuildLeft().elements(); e.hasMoreElements();) {
	    ProductionTemplate t = (ProductionTemplate) e.nextElement();
	    remaining += t.getPrice().production;
	}
	return remaining;
    }
    public String toString() {
	StringBuffer retString = new StringBuffer();
	for (Enumeration e = items.elements();e.hasMoreElements();) {
	    retString.append(e.nextElement().toString()).append("; ");
	}
	retString.append(" (").append(Integer.toString(getRemaining())).append(")");
	    
	return retString.toString();
    }
    /**
     * Only the item and location lists take part; the cursor, progress and city do not.
     */
    public boolean deepEqual(Object theObject, Object caller ,ChaosStream theStream) {
	return theStream.checkEqual(this.items, null)
	    && theStream.checkEqual(this.locations, null);
    }
    static final long serialVersionUID = 0;
    public void writeObject(ChaosStream out)
	throws java.io.IOException
    {
	out.putBoolean(toRepeat);
	out.putInt(prodRemaining);
	out.putBoolean(toEnd);
	out.writeObject(locations);
	out.writeObject(items);
	// Sends a snapshot of the untaken items, so the live cursor is left intact; readObject
	// rebuilds a cursor over it and reads the fields in this same order.
	out.writeObject(toBuild==null ? null : toBuildLeft());
	out.writeObject(current);
	out.writeObject(city);
    }
    public void readObject(ChaosStream in)
	throws java.io.IOException
    {
	toRepeat = in.getBoolean();
	prodRemaining = in.getInt();
	toEnd = in.getBoolean();
	locations = (Vector)(in.readObject());
	items = (Vector)in.readObject();
	Vector left = (Vector)(in.readObject());
	toBuild = left==null ? null : new ChaosEnumeration(left.elements());
	current = (ProductionTemplate)(in.readObject());
	city = (City)(in.readObject());
    }
    public boolean equals(Object o)
    {
	if (o == this)
	    return true;
	if (!(o instanceof ProductionQueueItem))
	    return false;
	ProductionQueueItem c = (ProductionQueueItem) o;
	return toRepeat == c.toRepeat
	    && prodRemaining == c.prodRemaining
	    && toEnd == c.toEnd
	    && locations == c.locations
	    && items == c.items
	    && toBuild == c.toBuild
	    && current == c.current
	    && city == c.city
	    && super.equals(o);
    }
}
