/*
 * Stores objects under non-negative int keys in two vectors, evens and odds, at index key/2; key 7
 * sits in odds at index 3. put appends by parity only, so get finds the right object only when
 * each parity's keys are added in order 0,2,4… and 1,3,5…. Negative keys are ignored by put and
 * give null from get.
 */
package net.sourceforge.braratia.protocol;

import java.util.Enumeration;
import java.util.Vector;

/**
	A vector-based hashtable for storing/extracting objects with
	integers from a finite collection
	
*/
class IntegerHashtable {
	Vector evens = new Vector();
	Vector odds  = new Vector();

	public Object get(int key){
		if (key < 0) return null;
		if (key %2 == 0){
			int index = key/2;
			if (index >= evens.size()) return null;
			return evens.get(index);
		}else{
			int index = key/2;
			if (index >= odds.size()) return null;
			return odds.get(index);
		}
	}
	public void put(int key,ObjectData o){
		if (key < 0) return;
		if (key %2 == 0){
			evens.add(o);
		}else{
			odds.add(o);
		}
	}
	public Enumeration elements(){
		ChaosEnumeration ret = new ChaosEnumeration(evens.elements());
		ret.addAll(odds.elements());
		return ret;
	}

}
