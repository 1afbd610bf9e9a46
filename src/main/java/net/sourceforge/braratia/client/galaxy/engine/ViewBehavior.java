/*
 * Mouse control for the 3D camera. A right-button drag changes pitch rotX and yaw rotY, a drag
 * with both buttons steps zoomF, and both write yaw times pitch times zoom into viewTGrotY. Moving
 * the pointer into the outer tenth of the canvas pans posX and posZ relative to rotY and writes
 * viewTGtrans. The Repeater thread keeps panning from lastX and lastY while the pointer stays in
 * that band, so those fields and the pan state are shared with it.
 */
package net.sourceforge.braratia.client.galaxy.engine;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.j3d.Transform3D;

/**
 * the MouseControl for the 3d View
 */
public class ViewBehavior implements MouseMotionListener,MouseListener {
    Repeater repeater;
    Engine3D myEngine;
    int lastX,lastY;
    public float posX,posZ;
    public float rotX,rotY;
    public float zoomF;
    Transform3D trans=new Transform3D();
    Transform3D rotx=new Transform3D();
    Transform3D roty=new Transform3D();
    Transform3D zoom=new Transform3D();
    /**
     * Radians of yaw per pixel of horizontal drag; e.g. a drag of 100 px to the right adds 0.785
     * to rotY.
     */
    final float angleX=0.00785f;
    final float angleY=0.01047f;
    
    public ViewBehavior(Engine3D theEngine) {
        super ();
        repeater=new Repeater(this);
        myEngine=theEngine;
        // Must come before start, and lets the VM exit while this endless thread runs.
        repeater.setDaemon(true);
        repeater.start();
    }
    
    public void mouseDragged(MouseEvent mouseEvent) {
        // Exact equality, so any other held button or modifier key skips this branch.
        if (mouseEvent.getModifiers()==MouseEvent.BUTTON3_MASK){
            if(mouseEvent.getY()>lastY){
                rotX+=angleY*(mouseEvent.getY()-lastY);
            }else {
                rotX-=angleY*(lastY-mouseEvent.getY());
            }
            
            if(mouseEvent.getX()>lastX){
                rotY+=angleX*(mouseEvent.getX()-lastX);
            }else {
                rotY-=angleX*(lastX-mouseEvent.getX());
            }
        }else if(mouseEvent.getModifiers()==(MouseEvent.BUTTON1_MASK|MouseEvent.BUTTON3_MASK)){
            if(mouseEvent.getY()>lastY){
                // Each drag event moves the zoom by 0.15, whatever the pixel distance.
                zoomF+=0.15;
            }else {
                zoomF-=0.15;
            }
            rotx.mul(zoom);
            roty.mul(rotx);
            myEngine.viewTGrotY.setTransform(roty);
        };
        zoom.setTranslation( new javax.vecmath.Vector3f( 0f,0f,zoomF ) );
        rotx.rotX( rotX );
        roty.rotY(rotY);
        
        // rotX and rotY rebuild their matrices from scratch, so the result is yaw times pitch
        // times zoom: the view is pushed zoomF along z, then tilted, then turned.
        rotx.mul(zoom);
        roty.mul(rotx);
        myEngine.viewTGrotY.setTransform(roty);
        // Stored for the next drag delta and for Repeater's band tests.
        lastX=mouseEvent.getX();
        lastY=mouseEvent.getY();
    }
    
    public void mouseMoved(MouseEvent mouseEvent){
        boolean repeattrans=false;
        if (mouseEvent.getY()<=myEngine.theCanvas.getSize().height*0.1){
            // Top band; with rotY 0, sin is about 1 and cos about 0, so posZ drops by 0.3.
            posZ-=Math.sin(rotY+1.571f)*0.3f;
            posX+=Math.cos(rotY+1.571f)*0.3f;
            repeattrans=true;
        }else if(myEngine.theCanvas.getSize().height*0.9<=mouseEvent.getY()){
            posZ-=Math.sin(rotY-1.571f)*0.3f;
            posX+=Math.cos(rotY-1.571f)*0.3f;
            repeattrans=true;
        }
        // Left band; with rotY 0, cos(3.142) is about -1, so posX drops by 0.3.
        if (mouseEvent.getX()<=myEngine.theCanvas.getSize().width*0.1){
            posZ-=Math.sin(rotY+3.142f)*0.3f;
            posX+=Math.cos(rotY+3.142f)*0.3f;
            repeattrans=true;
        }else if(myEngine.theCanvas.getSize().width*0.9<=mouseEvent.getX()){
            posZ-=Math.sin(rotY)*0.3f;
            posX+=Math.cos(rotY)*0.3f;
            repeattrans=true;
        }
        
        // Repeater pans only while the last pointer position lies in a band.
        if (repeattrans) repeater.running=true;
        
        if (!repeattrans) repeater.running=false;
        
        trans.setTranslation(new javax.vecmath.Vector3f(posX,3f,posZ));
        myEngine.viewTGtrans.setTransform(trans);
        
        lastX=mouseEvent.getX();
        lastY=mouseEvent.getY();
    }
    
    /**
     * Stops repeated panning once the pointer leaves the canvas.
     */
    public void mouseExited(MouseEvent mouseEvent){
        repeater.running=false;
    }
    
    public void mouseReleased(MouseEvent mouseEvent) {
    }
    
    public void mousePressed(MouseEvent mouseEvent){
    }
    
    public void mouseClicked(MouseEvent mouseEvent){
        myEngine.pick(mouseEvent);
    }
    
    public void mouseEntered(MouseEvent mouseEvent){
    }
    
    static class Repeater extends Thread{
        boolean running;
        private final ViewBehavior owner;
        
        Repeater(ViewBehavior owner){
            this.owner=owner;
        }
        public void run (){
            while (true){
                // Same band tests as mouseMoved at a tenth of the step; with the 3 ms sleep, that
                // is at most about 10 units a second.
                if (running){
                    if (owner.lastY<=owner.myEngine.theCanvas.getSize().height*0.1){
                        owner.posZ-=Math.sin(owner.rotY+1.571f)*0.03f;
                        owner.posX+=Math.cos(owner.rotY+1.571f)*0.03f;
                    }else if(owner.myEngine.theCanvas.getSize().height*0.9<=owner.lastY){
                        owner.posZ-=Math.sin(owner.rotY-1.571f)*0.03f;
                        owner.posX+=Math.cos(owner.rotY-1.571f)*0.03f;
                    }
                    if (owner.lastX<=owner.myEngine.theCanvas.getSize().width*0.1){
                        owner.posZ-=Math.sin(owner.rotY+3.142f)*0.03f;
                        owner.posX+=Math.cos(owner.rotY+3.142f)*0.03f;
                    }else if(owner.myEngine.theCanvas.getSize().width*0.9<=owner.lastX){
                        owner.posZ-=Math.sin(owner.rotY)*0.03f;
                        owner.posX+=Math.cos(owner.rotY)*0.03f;
                    }
                    
                    owner.trans.setTranslation(new javax.vecmath.Vector3f(owner.posX,3.0f,owner.posZ));
                    
                    owner.myEngine.viewTGtrans.setTransform(owner.trans);
                }
                try{
                    Thread.sleep(3);
                }catch(Exception e){}
            }
        }
    }
}
