package net.sourceforge.braratia.protocol;

/**
	Marks objects that ChaosStream should not cache.
*/
public interface DontCacheMe {}
