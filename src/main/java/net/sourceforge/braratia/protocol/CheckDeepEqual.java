/*
 * A comparison hook that receives the stored copy to compare against, the calling object and the
 * ChaosStream in use.
 */
package net.sourceforge.braratia.protocol;

public interface CheckDeepEqual {
	boolean deepEqual(Object copy, Object caller, ChaosStream cs);
}
