/*
 * Holds an object, a second object named clone, and an int refNum; IntegerHashtable.put stores
 * these.
 */
package net.sourceforge.braratia.protocol;

class ObjectData{
	Object theObj;
	Object clone;
	int refNum;
}
