package net.sourceforge.braratia.client.galaxy;

import java.util.Vector;

import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.protocol.ParentPacket;

/**
 * A client plugin that also follows what the user does.
 */
public interface AdvancedClientPlugin extends ClientPlugin {

    /**
     * Called with every server packet, before the client handles it.
     */
    public void preReceivePacket(ParentPacket thePacket);

    /**
     * Called when the user gives the selected units an order.
     * @param units the selected units
     * @param order the new status, one of MoveableGalaxyObject's STATUS values
     */
    public void assignMoveable(Vector units, byte order);

    /**
     * Called when the city shown in the city tab changes.
     */
    public void viewdCityChanged(City newCity);

    /**
     * Called when the viewed planet changes; null for space.
     */
    public void showenPlanetChanged(Planet newPlanet);

    /**
     * Called when the unit selection changes.
     */
    public void unitSelectionChanged();

}
