package net.sourceforge.braratia.protocol;

/**
	All objects that implement Immutable can only be set in their
	constructor; they can't be changed!
	
*/
public interface Immutable {}
