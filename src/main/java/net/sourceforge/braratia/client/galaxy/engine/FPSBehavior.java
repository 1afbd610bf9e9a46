/*
 * Prints a frame rate every 100 rendered frames: initialize stores the start time and arms the
 * wakeup, and each stimulus turns the elapsed time into frames per second.
 */
package net.sourceforge.braratia.client.galaxy.engine;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.WakeupOnElapsedFrames;

/**
 * A Behavior just for testing some Java3D Features
 */

public class FPSBehavior   extends Behavior{
    WakeupOnElapsedFrames wakeUp;
    long lastTime;
    
    /** Creates a new instance of FPSBehavior */
    public FPSBehavior() {
    }
    
    public void initialize(){
        lastTime=System.currentTimeMillis();
        wakeUp= new WakeupOnElapsedFrames(100);
        wakeupOn(wakeUp);
    }
    
    public void processStimulus(Enumeration enumeration){
        long newTime= System.currentTimeMillis();
        // 100 frames times 1000 ms, divided by the elapsed ms; e.g. 2000 ms gives 50.
        System.out.println("FPS:"+Long.toString(100000/(newTime-lastTime)));
        lastTime=newTime;
        
        wakeupOn(wakeUp);
    }
    
    
}
