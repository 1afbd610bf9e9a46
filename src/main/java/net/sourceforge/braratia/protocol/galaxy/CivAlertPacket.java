/*
 * Update packets that also expose a title and a description text.
 */
package net.sourceforge.braratia.protocol.galaxy;

public abstract class CivAlertPacket extends CivUpdatePacket
{
	abstract public String title();
	abstract public String desc();
}
