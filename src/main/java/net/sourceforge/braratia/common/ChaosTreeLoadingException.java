package net.sourceforge.braratia.common;

/** Thrown when the chaos tree cannot be loaded for whatever reason.
*/
public class ChaosTreeLoadingException extends Exception {
	public ChaosTreeLoadingException()
	{
		super("Unable to load a chaos tree");
	}
}
