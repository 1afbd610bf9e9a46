/*
 * Anything that can report its health as a short value.
 */
package net.sourceforge.braratia.common;

public interface BattleObject {
    public short getHealth();
}
