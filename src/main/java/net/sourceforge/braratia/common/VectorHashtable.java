/*
 * Hashtable whose get never returns null: a missing key is bound to a new empty Vector, which is
 * returned.
 */
package net.sourceforge.braratia.common;

import java.util.Hashtable;
import java.util.Vector;

class VectorHashtable extends Hashtable
{
	public Object get(Object key)
	{
		Object value = super.get(key);
		if (value == null)
		{
			value = new Vector();
			put(key, value);
		}


		return value;
	}
}
