package net.sourceforge.braratia.client.galaxy.engine;

import java.util.NoSuchElementException;

import javax.media.j3d.Alpha;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.MoveableGalaxyObject;

/**
 * Responsible for the Animation of moving Units
 */

public class UnitMover {
    /**
     * Two knots map alpha 0 to the start point and alpha 1 to the end point, so each leg is one
     * straight segment.
     */
    final float[] KNOTS = {0f,1f};
    UnitMoverThread myThread;
    MoveableGalaxyObject theUnit;
    Engine3D theEngine;
    Grid currLoc;
    Grid dest;
    PositionPathInterpolator interpolator;
    Alpha alpha;
    
    /** Creates a new instance of UnitMover */
    public UnitMover(MoveableGalaxyObject theUnit,TransformGroup myTransform,UnitMoverThread myThread,Engine3D theEngine) {
        this.myThread=myThread;
        // Set before the group is live so the transform can still be written while rendering.
        myTransform.setCapability(myTransform.ALLOW_TRANSFORM_WRITE);
        this.theEngine=theEngine;
        currLoc=theUnit.topLeft;
        this.theUnit=theUnit;
        dest=null;
        
        alpha=new Alpha(1,1);
        
        Transform3D axis = new Transform3D();
        // Grid cells are 2 world units apart; grid X maps to x, grid Y to z, and height comes from
        // the engine. Cell (3,4) sits at (6, h, 8).
        Point3f here=new Point3f( currLoc.X*2,theEngine.getHeightAt(currLoc.X,currLoc.Y), currLoc.Y*2 );
        axis.setTranslation( new Vector3f( here ) );
        myTransform.setTransform( axis );
        // Until the first leg the interpolator holds the unit where it stands.
        interpolator=new PositionPathInterpolator(alpha,myTransform,new Transform3D(),KNOTS,new Point3f[]{here,here});
        interpolator.setSchedulingBoundingLeaf(theEngine.everOn);
        myTransform.addChild( interpolator );
        
        alpha=null;
        // From here on doWork is called on every UnitMoverThread tick.
        // Not before: a tick in this constructor would move the unit to the null dest.
        myThread.add(this);
    }
    
    /**
     * A null alpha means no leg is running. When a leg ends, the unit snaps to its destination
     * and, while status is 1, starts the next leg from path.
     */
    public void doWork(){
        if (theUnit.topLeft==dest || (alpha!=null && alpha.finished())){
            currLoc=dest;
            theUnit.topLeft=dest;
            // status 1: the unit is currently moving
            if (theUnit.status==MoveableGalaxyObject.STATUS_MOVING && theUnit.path!=null){
                try{
                   // An empty path ends the movement and leaves the mover idle.
                   // Planet and sector steps are not drawn on the ground.
                   while (!(theUnit.path.firstElement() instanceof Grid)) theUnit.path.remove(0);
                   dest=(Grid)theUnit.path.firstElement();
                }catch(NoSuchElementException e){
                    alpha=null;
                    return;
                }
                // remCycles, as the server last sent it, is the leg duration in ms for the new
                // Alpha.
                theUnit.path.remove(0);
                Point3f[] pos = {new Point3f( currLoc.X*2,theEngine.getHeightAt(currLoc.X,currLoc.Y), currLoc.Y*2 ),new Point3f( dest.X*2,theEngine.getHeightAt(dest.X,dest.Y), dest.Y*2 )};
                interpolator.setPathArrays(KNOTS,pos);
                alpha=new Alpha(1,theUnit.remCycles);
                // A new Alpha counts from Java 3D's start, so it is started now.
                alpha.setStartTime(System.currentTimeMillis());
                interpolator.setAlpha(alpha);
            }else {
                alpha=null;
                return;
            }
        }else if (theUnit.status==MoveableGalaxyObject.STATUS_MOVING && alpha==null && theUnit.path!=null){
            try{
               while (!(theUnit.path.firstElement() instanceof Grid)) theUnit.path.remove(0);
               dest=(Grid)theUnit.path.firstElement();
            }catch(NoSuchElementException e){
                alpha=null;
                return;
            }
            theUnit.path.remove(0);
            Point3f[] pos = {new Point3f( currLoc.X*2,theEngine.getHeightAt(currLoc.X,currLoc.Y), currLoc.Y*2 ),new Point3f( dest.X*2,theEngine.getHeightAt(dest.X,dest.Y), dest.Y*2 )};
            interpolator.setPathArrays(KNOTS,pos);
            alpha=new Alpha(1,theUnit.remCycles);
            alpha.setStartTime(System.currentTimeMillis());
            interpolator.setAlpha(alpha);
        }
    }
    
    public void remove(){
        myThread.remove(this);
    }
}
