/*
 * Records a parsed class, its parent and accumulated ancestor names; both tests match substrings.
 */
package net.sourceforge.braratia.protocol.generator;

class ClassDef {
	String name;
	String parent = null;
	String allParents = "";
	String filename;

	/**
	 * A name like "ChaosTreeNode" also matches.
	 */
	boolean genReadWrite() {
		if ((allParents.indexOf("ChaosTree") != -1)
				|| (allParents.indexOf("Commodity") != -1)
				|| (name.indexOf("ChaosTree") != -1)
				|| (name.indexOf("Commodity") != -1))
			return false;
		return true;
	}

	boolean immutable() {
		return (allParents.indexOf("Immutable") != -1);
	}
}
