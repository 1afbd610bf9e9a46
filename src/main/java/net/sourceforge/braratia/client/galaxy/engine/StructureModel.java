package net.sourceforge.braratia.client.galaxy.engine;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;

import net.sourceforge.braratia.common.Building;

/**
 * An Class which plays an detailed Structure-Model-Display the Actions of the underlying Structure
 * You can replace this Class with your own for changing the Grapihcal Appearance of Structure Actions
 */
public class StructureModel {
    Building theBuilding;
    BranchGroup theModel;
    BranchGroup container;
    Behavior build;
    Behavior work;
    Behavior damaged;
    Behavior die;
    
    /**
     * Keeps the given references as passed; container is not set here.
     */
    public StructureModel(Building building,BranchGroup model,Behavior build,Behavior work,Behavior damaged,Behavior die) {
        theBuilding=building;
        theModel=model;
        this.build=build;
        this.work=work;
        this.damaged=damaged;
        this.die=die;
    }
    
}
