/*
 * Carries one flag per resource or need, all false when the exception is created; isLacking tells
 * whether any flag was set.
 */
package net.sourceforge.braratia.common;

public class InsufficientResourcesException extends Exception
{
	public boolean pop=false;
	public boolean stone=false;
	public boolean production=false;
	public boolean research=false;
	public boolean food=false;
	public boolean wood=false;
	public boolean metal=false;
	public boolean energy=false;
	public boolean chem=false;
	public boolean training=false;
	public boolean housing=false;
	public boolean jobs=false;
	public boolean income=false;
	public boolean birthrate=false;
	public boolean morale=false;
	public boolean foodstorage=false;
	public boolean energystorage=false;
	public boolean uranium=false;
	
	public boolean isLacking()
	{	    
		// Checks all eighteen flags. An exception whose flags are all still false reports false,
		// so callers can tell whether anything was marked.
		return pop
	    || stone
	    || production
	    || food
	    || wood
	    || metal
	    || energy
	    || chem
	    || training
	    || housing
	    || jobs
	    || income
	    || birthrate
	    || morale
	    || research
	    || foodstorage
	    || energystorage
	    || uranium;
	}
}
