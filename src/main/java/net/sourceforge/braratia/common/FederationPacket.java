/*
 * Implemented by packets that name the federation they are addressed to.
 */
package net.sourceforge.braratia.common;

public interface FederationPacket
{
	public Federation theFederation();
}
