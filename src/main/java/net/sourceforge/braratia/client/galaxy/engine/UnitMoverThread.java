/*
 * Drives every registered UnitMover: Java 3D wakes this behavior every two frames, and it calls
 * doWork on each mover in order, then arms the wakeup again.
 */
package net.sourceforge.braratia.client.galaxy.engine;

import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Behavior;
import javax.media.j3d.WakeupOnElapsedFrames;

/**
 * A Behavior which takes Care of all Animation
 */

public class UnitMoverThread extends Behavior {
    WakeupOnElapsedFrames wakeUp= new WakeupOnElapsedFrames (2);
    Vector movers=new Vector ();
    
    /** Creates a new instance of UnitMoverThread */
    public UnitMoverThread (){
    }
    
    public void initialize (){
        wakeupOn (wakeUp);
    }
    
    public void processStimulus (Enumeration enumeration){
        Enumeration e=movers.elements ();
        while (e.hasMoreElements ())
            ((UnitMover)e.nextElement ()).doWork ();
        // A Java 3D wakeup fires once, so without rearming no further ticks would happen.
        wakeupOn (wakeUp);
    }
    
    public void add (UnitMover mover){
        movers.add (mover);
    }
    
    public void remove (UnitMover mover){
        movers.remove (mover);
    }
}
