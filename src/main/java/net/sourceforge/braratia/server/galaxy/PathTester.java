/*
 * Gives a window for trying out PathFinder by hand on a small editable map. The constructor takes
 * the first planet of a new GalaxyServer, replaces its map with a width by height grid and shows
 * one GridField per square, so typing a digit changes that square's terrain. Pressing Calculate
 * reads the start and destination coordinates, runs PathFinder.getPath with a simple speed table,
 * and writes the route into the output field. The map and revealedPlanets are shared between the
 * constructor, the grid fields and actionPerformed.
 */
package net.sourceforge.braratia.server.galaxy;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.SetSpeedDialog;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.common.Terrain;

public class PathTester extends Frame implements ActionListener, WindowListener
{
	TextField startX = null, startY = null, destX = null, destY = null, next = null;
	Button calc = null;
	Button setCompSpeed = null;

	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	/**
	 * The frame is only hidden here; it is not disposed and the program is not ended.
	 */
	public void windowClosing(WindowEvent e) 
	{
		this.setVisible(false);
	}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * A one-character text field tied to a single Grid, showing its terrain category and writing
	 * edits straight back into that Grid's type.
	 */
	class GridField extends TextField implements TextListener
	{
		Grid myGrid = null;
		public GridField()
		{
		}
		public GridField(Grid mygrid)
		{
			super(Integer.toString(mygrid.type.cat),1);
			myGrid = mygrid;
			this.addTextListener(this);
		}
		/**
		 * Only 0 to 5 change the terrain; any other byte leaves it as it was, and the text must
		 * parse as a byte.
		 */
		public void textValueChanged(TextEvent e)
		{
			byte b = Byte.parseByte(this.getText());
			switch(b)
			{
				case 0:
					myGrid.type = Terrain.GROUND; break;
				case 1:
					myGrid.type = Terrain.ROCK; break;
				case 2:
					myGrid.type = Terrain.RIVER; break;
				case 3:
					myGrid.type = Terrain.MOUNTAIN; break;
				case 4:
					myGrid.type = Terrain.OCEAN; break;
				case 5:
					myGrid.type = Terrain.SPACE; break;
			}
		}
	}

	/**
	 * Defaults for the map size, which main replaces when it is given exactly two arguments.
	 */
	static int width = 15;
	static int height = 15;
	GridField[][] fields = null;

	Planet thePlanet;

	public static void main(String[] args) throws Exception
	{
		//Set up the arguments
		if(args.length == 2)
		{
			width = Integer.parseInt(args[0]);
			height = Integer.parseInt(args[1]);
		}

		new PathTester();
	}
	Hashtable revealedPlanets = new Hashtable();

	public PathTester() throws Exception
	{
		super("PathFinder tester for Chaotic Domain");
		GalaxyServer gs = new GalaxyServer(false,null,"127.0.0.1",ChaosObject.chatPort,GameInfo.getDefault());
		thePlanet = (Planet)gs.allPlanets.firstElement();
		Vector v = new Vector();
		revealedPlanets.put(thePlanet,v);
		fields = new GridField[width][height];
		// The planet's own map is swapped for a fresh one of the chosen size, so PathFinder
		// searches only these squares.
		thePlanet.map = new Grid[this.width][this.height];
		Panel fieldsPanel = new Panel();
		fieldsPanel.setLayout(new GridLayout(height,width));
		this.setLayout(new BorderLayout());
		this.add(fieldsPanel,"Center");
		Grid tmp;
                // Rows are filled with j outermost, so the GridLayout of height rows by width
                // columns shows X across and Y down.
                for(int j=0;j<fields[0].length;j++)
                {
			for(int i=0;i<fields.length;i++)
			{
				tmp = new Grid(thePlanet,(short)i,(short)j,Terrain.CAT_RIVER);
				thePlanet.map[i][j] = tmp;
				// Every square goes into the planet's vector in revealedPlanets, so PathFinder
				// treats the whole map as known and adds no unknown-territory cost.
				v.add(tmp);
                			fields[i][j] = new GridField(tmp);
                			fieldsPanel.add(fields[i][j]);
			}
                }
		Panel south = new Panel();
		this.add(south,"South");
		// Three rows of four cells, filled by exactly twelve components: two rows of coordinates,
		// then the output label, output field and both buttons.
		south.setLayout(new GridLayout(3,4));
		// Starting point
		south.add(new Label("Starting X"));
		south.add(startX = new TextField("0"));
		south.add(new Label("Starting Y"));
		south.add(startY = new TextField("0"));
		//the finishing points
		south.add(new Label("Dest X"));
		south.add(destX = new TextField(Integer.toString(width - 1)));
		south.add(new Label("Dest Y"));
		south.add(destY = new TextField(Integer.toString(height - 1)));
		//The output
		south.add(new Label("Next step to take"));
		south.add(next = new TextField());
		south.add(calc = new Button("Calculate"));
		calc.addActionListener(this);

        south.add(setCompSpeed = new Button("Set computer speed"));
		setCompSpeed.addActionListener(this);

		this.pack();
		this.addWindowListener(this);
		this.setVisible(true);
	}
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.setCompSpeed)
		{
			new SetSpeedDialog(this);
		}
		else if(e.getSource() == calc)
		{
			// Coordinates must lie inside the map, from 0 to width - 1 and 0 to height - 1, or the
			// array lookups below fail.
			int sx = Integer.parseInt(startX.getText());
			int sy = Integer.parseInt(startY.getText());
			int dx = Integer.parseInt(destX.getText());
			int dy = Integer.parseInt(destY.getText());
			//The path requires the speed info, a simple ascending array will do for this purpose
			short[] speed = new short[8];
			for(short i = 0; i < speed.length; i++)
			{
				speed[i] = i;
			}
			// The search runs with no revealed objects, a new Civilization and aggression 0.
			Vector v = PathFinder.getPath(thePlanet.map[sx][sy],thePlanet.map[dx][dy],revealedPlanets,thePlanet, new Vector(), speed, new Civilization(), (byte)0);
			// A null result means either an impassable destination or no route found.
			if (v==null)
			{
				next.setText("Couldn't find a route");
			}
			else
			{
				Enumeration en = v.elements();
				String s = "";
				while (en.hasMoreElements())
				{
					Grid g = (Grid)en.nextElement();
					s += g.toString() + ",";
				}
				next.setText(s);
			}
		}
	}
}
