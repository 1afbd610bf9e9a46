package net.sourceforge.braratia.client.galaxy;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;

import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * The overview map of the viewed planet: each known grid in its terrain's map colour, each known
 * unit or building in the colour of its civilization. Undiscovered grids stay black.
 * The map array is the client's own, filled in place as grids are discovered; each change of the
 * objects repaints the map, and with it the new grids.
 */
public class OverviewMap extends JPanel
{
    /*** Indexed [X][Y], null while nothing is viewed */
    Grid map[][];
    Vector objects=new Vector();

    public OverviewMap(GalaxyClient theClient)
    {
        setBackground(Color.black);
    }

    public void setMap(Grid theMap[][],boolean ground)
    {
        this.map=theMap;
        repaint();
    }

    public void clearObjects()
    {
        objects.clear();
        repaint();
    }

    public synchronized void addObject(GalaxyObject theObject)
    {
        if (indexOf(theObject)<0)
            objects.add(theObject);
        repaint();
    }

    public synchronized void removeObject(GalaxyObject theObject)
    {
        int i=indexOf(theObject);
        if (i>=0)
            objects.remove(i);
        repaint();
    }

    /**
     * Objects are told apart by identity: equal fields don't make two buildings one.
     */
    int indexOf(GalaxyObject theObject)
    {
        for (int i=0;i<objects.size();i++)
            if (objects.elementAt(i)==theObject)
                return i;
        return -1;
    }

    /**
     * Structures and units keep their civilization in a field of their own.
     */
    static Civilization civOf(GalaxyObject theObject)
    {
        if (theObject instanceof Structure && ((Structure)theObject).theCiv!=null)
            return ((Structure)theObject).theCiv;
        if (theObject instanceof MoveableGalaxyObject && ((MoveableGalaxyObject)theObject).theCiv!=null)
            return ((MoveableGalaxyObject)theObject).theCiv;
        return theObject.theCiv;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Grid theMap[][]=map;
        if (theMap==null)
            return;
        int w=theMap.length, h=theMap[0].length;
        // Square cells, as large as the panel allows, the map centred.
        double cell=Math.min(getWidth()/(double)w,getHeight()/(double)h);
        int left=(int)((getWidth()-cell*w)/2), top=(int)((getHeight()-cell*h)/2);
        for (int x=0;x<w;x++)
            for (int y=0;y<h;y++)
            {
                Grid theGrid=theMap[x][y];
                if (theGrid!=null && theGrid.type!=null)
                {
                    g.setColor(theGrid.type.mapColor);
                    fillCells(g,left,top,cell,x,y,x,y);
                }
            }
        Object objs[]=objects.toArray();
        for (int i=0;i<objs.length;i++)
        {
            GalaxyObject theObject=(GalaxyObject)objs[i];
            if (theObject.topLeft==null)
                continue;
            Civilization theCiv=civOf(theObject);
            g.setColor(theCiv==null || theCiv.civColor==null ? Color.white : theCiv.civColor);
            Grid last=theObject.bottomRight==null ? theObject.topLeft : theObject.bottomRight;
            fillCells(g,left,top,cell,theObject.topLeft.X,theObject.topLeft.Y,Math.max(theObject.topLeft.X,last.X),Math.max(theObject.topLeft.Y,last.Y));
        }
    }

    /**
     * Fills the cells x1..x2, y1..y2, at least one pixel.
     */
    void fillCells(Graphics g,int left,int top,double cell,int x1,int y1,int x2,int y2)
    {
        int px=left+(int)(x1*cell), py=top+(int)(y1*cell);
        g.fillRect(px,py,Math.max(1,left+(int)((x2+1)*cell)-px),Math.max(1,top+(int)((y2+1)*cell)-py));
    }
}
