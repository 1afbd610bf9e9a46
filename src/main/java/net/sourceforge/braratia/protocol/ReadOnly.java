/*
 * Marker interface with no methods; implementing types inherit no behaviour from it.
 */
package net.sourceforge.braratia.protocol;

public interface ReadOnly{
}
