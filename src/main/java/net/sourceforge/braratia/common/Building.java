/*
 * Building type definition: footprint, radar, upkeep and output commodities, hit points,
 * flammability and whether it sits on water. As a ProductionTemplate it supplies its price,
 * chooses where a city places it and creates a Structure for a civilization. getScene loads its 3D
 * model from the current mod's data folder. Buildings are ordered by name and streamed after a
 * version short.
 */
package net.sourceforge.braratia.common;

import com.sun.j3d.loaders.Scene;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;

import net.sourceforge.braratia.Debug;
import net.sourceforge.braratia.client.galaxy.engine.Engine3D;
import net.sourceforge.braratia.client.galaxy.engine.StructureModel;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class Building extends ChaosTreeItem implements ProductionTemplate, Comparable {
    static final long serialVersionUID = 0;
    public byte width;
    public byte depth;
    public byte radar;

    public void writeObject(ChaosStream out) throws IOException {
        out.putShort((short) 7);
        out.putByte(width);
        out.putByte(depth);
        out.putByte(radar);
        out.writeObject(upkeep);
        out.writeObject(produces);
        out.putShort(hitpoints);
        out.putShort(flamability);
        out.putBoolean(onWater);
    }

    public void readObject(ChaosStream in) throws IOException {
        short v = in.getShort();
        // Versions below 4 carry an extra boolean that is skipped
        if (v < 4) in.getBoolean();
        // A negative version still consumes the boolean above and then skips all fields.
        if (v >= 0) {
            width = in.getByte();
            depth = in.getByte();
            radar = in.getByte();
            upkeep = (Commodity) in.readObject();
            produces = (Commodity) in.readObject();
            hitpoints = in.getShort();
            flamability = in.getShort();
            onWater = in.getBoolean();
        }
    }

    public Commodity upkeep = new Commodity();
    public Commodity produces = new Commodity();
    public short hitpoints;
    public short flamability;
    public boolean onWater;

    public Commodity getPrice() {
        return price;
    }

    /**
     * Uses the city's topLeft when it has room for width by depth on the required terrain.
     * Otherwise the choice passes to GalaxyObject.getLocationOutsideCity with the same size and
     * water flag.
     */
    public GalaxyLocation getPlacedLocation(City builtLocation) {
        if (builtLocation.topLeft.hasRoomForBuilding(getWidth(), getHeight(), onWater))
            return builtLocation.topLeft;
        else
            return GalaxyObject.getLocationOutsideCity(builtLocation, onWater, getWidth(), getHeight());
    }

    public GalaxyObject makeNew(Civilization theciv) {
        return new Structure(this, theciv);
    }

    public int getWidth() {
        return width;
    }

    /**
     * Height here is the footprint's depth, the second map dimension.
     */
    public int getHeight() {
        return depth;
    }

    public boolean isOnWater() {
        return onWater;
    }

    public Vector prereqs() {
        return prereqstech;
    }

    /**
     * Buildings sort by name. Any other object gets -1, so this building sorts before it.
     */
    public int compareTo(Object obj) {
        if (obj instanceof Building)
            return name.compareTo(((Building) obj).name);
        else
            return -1;
    }

    /**
     * Loads /data/<mod>/buildings/<model> and takes the BUILD, WORK, DAMAGED and DIED named
     * behaviors. A missing name gives a null behavior, because Hashtable.get returns null for an
     * absent key. Any failure is logged and returns null, so callers must handle a null model.
     */
    public StructureModel getScene() {
        try {
            String file = "/data/" + ChaosTree.theChaosTree.mod + "/buildings/" + model;
            Scene tmp = Engine3D.load3DFile(file);
            BranchGroup scene = tmp.getSceneGroup();
            Hashtable objects = tmp.getNamedObjects();
            Behavior build = (Behavior) objects.get("BUILD");
            Behavior work = (Behavior) objects.get("WORK");
            Behavior damaged = (Behavior) objects.get("DAMAGED");
            Behavior die = (Behavior) objects.get("DIED");
            return new StructureModel(this, scene, build, work, damaged, die);
        } catch (Exception e) {
            Debug.debugMsg("Can't load a model for a building");
            e.printStackTrace();
            return null;
        }
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof Building))
            return false;

        Building c = (Building) o;
        // produces and upkeep are compared by identity, not by Commodity.equals.
        return (flamability == c.flamability) && (hitpoints == c.hitpoints) && (onWater == c.onWater) && (width == c.width) && (radar == c.radar) && (depth == c.depth) && (produces == c.produces) && (upkeep == c.upkeep) && super.equals(o);
    }
}
