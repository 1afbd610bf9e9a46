/*
 * Carries a galaxy game's settings: host, port, civilization count, loop delays, planet and map
 * sizes, and file names. They travel in two forms. One is a "~"-separated string built by
 * allToString and parsed back by setup(String). The other is a binary ChaosStream form whose
 * readObject mirrors writeObject field for field. getDefault supplies a complete set of starting
 * values.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ConnectorData;

public class GameInfo extends ChaosObject
{
	public GameInfo() {}

	public GameInfo(String sn, ConnectorData h, int p, String d, int n, int civdelay, int battledelay, int unitdelay, int civloops, int de, int wi, int he, String pl, String tree, int maxmw, int minmw, int maxmh, int minmh)
	{
		setup(sn, h, p, d, n, civdelay, battledelay, unitdelay, civloops, de, wi, he, pl, tree, maxmw, minmw, maxmh, minmh);
	}

	public void setup(String sn, ConnectorData h, int p, String d, int n, int civdelay, int battledelay, int unitdelay, int civloops, int de, int wi, int he, String pl, String tree, int maxmw, int minmw, int maxmh, int minmh)
	{
		schemename = sn;
		host = h;
		port = p;
		description = d;
		numCivs = n;
		civDelay = civdelay;
		battleDelay = battledelay;
		unitDelay = unitdelay;
		civLoops = civloops;
		depth = de;
		width = wi;
		height = he;
		plugins = pl;
		treefile = tree;
		maxMapWidth = maxmw;
		minMapWidth = minmw;
		maxMapHeight = maxmh;
		minMapHeight = minmh;
	}

	public String toString()
	{
		// host must be non-null here; allToString, unlike toString, substitutes a default for a
		// null host.
		return "Host ID: "+Integer.toString(host.id)+", Number of civilizations: "+Integer.toString(numCivs)+".  "+description;
	}

	public String allToString()
	{
		try
		{
			// Null fields are replaced in the object itself, not just in the output, so later
			// calls also see these defaults.
			if(schemename == null) schemename = "default";
			if(plugins == null) plugins = "";
			if(treefile == null) treefile = "chaos.tree";
			if(description == null) description = "A galaxy server";
			String ret = schemename;
			ret += sep;
			if(host == null) host = new ConnectorData(0);
			// The 18 tokens follow exactly the order that setup(String) reads them. A field
			// containing "~" would split into extra tokens and shift every later value.
			ret += Integer.toString(host.id)+sep
			+Integer.toString(port) + sep
			+Integer.toString(numCivs) + sep
			+Integer.toString(civDelay) + sep
			+Integer.toString(battleDelay) + sep
			+Integer.toString(unitDelay) + sep
			+Integer.toString(civLoops) + sep
			+Integer.toString(depth) + sep
			+Integer.toString(width) + sep
			+Integer.toString(height) + sep;
			ret += plugins+sep;
			ret += treefile+sep;
			ret += Integer.toString(maxMapWidth) + sep
			+Integer.toString(minMapWidth) + sep
			+Integer.toString(maxMapHeight) + sep
			+Integer.toString(minMapHeight) + sep;
			ret += description;
			return ret;
		}
		catch(NullPointerException e)
		{
			// A NullPointerException is printed and a fixed placeholder string is returned instead
			// of a partial line.
			e.printStackTrace();
			return "FIXME";
		}
	}

	public GameInfo(String s)
	{
		setup(s);
	}

	public void setup(String s)
	{
		schemename = nextString(s);
		// The string form carries only the host id, so the host is rebuilt from that number.
		host = new ConnectorData(1, nextInt(s));
		port = nextInt(s);
		numCivs = nextInt(s);
		civDelay = nextInt(s);
		battleDelay = nextInt(s);
		unitDelay = nextInt(s);
		civLoops = nextInt(s);
		depth = nextInt(s);
		width = nextInt(s);
		height = nextInt(s);
		plugins = nextString(s);
		treefile = nextString(s);
		maxMapWidth = nextInt(s);
		minMapWidth = nextInt(s);
		maxMapHeight = nextInt(s);
		minMapHeight = nextInt(s);
		description = nextString(s);
	}

	public String nextString(String s)
	{
		// Only the first call splits s. The tokens are cached in e, and every later call ignores
		// its argument and returns the next token, or "" once all are used.
		if(e != null)
		{
			if(!e.hasMoreElements()) return "";
			return (String)e.nextElement();
		}
		Vector v = new Vector();
		boolean toLoop = true;
		while(toLoop)
		{
			int index = s.indexOf(sep);
			if(index == -1)
			{
				v.add(s);
				toLoop = false;
			}
			else
			{
				// Splitting keeps empty tokens, so an empty plugins field written as "~~" reads
				// back as an empty string.
				v.add(s.substring(0, index));
				s = s.substring(index+1);
			}
		}
		e = v.elements();
		return (String)e.nextElement();
	}

	public int nextInt(String s)
	{
		String str = nextString(s);
		try
		{
			// An empty or non-numeric token, including the "" returned after the tokens run out,
			// is logged and read as 0.
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
			debugMsg("s="+s+"; str="+str);
			e.printStackTrace();
			return 0;
		}
	}

	public static GameInfo getDefault()
	{
		// The arguments follow constructor order: 10 civs; civ, battle and unit delays of 5; 4 civ
		// loops; depth, width and height of 1; map width 100 to 200 and map height 50 to 100.
		return new GameInfo("default", new ConnectorData(-1), galaxyPort, "Using the defaults", 10, 5, 5, 5, 4, 1, 1, 1, "", "chaos.tree", 200, 100, 100, 50);
	}

	public static final String sep = "~";

	public String schemename;
	public ConnectorData host; // Use a string or an int to refer to the IP address
	public int port;
	public int numCivs;
	public int civDelay; // Milliseconds to wait after each civilization not controlled by a human.
	public int battleDelay; // Milliseconds to wait after each battle loop
	public int unitDelay; // Milliseconds to wait after each unit not controlled by a human.
	public int civLoops; // The number of times to run through all civilizations
	public int depth; // The zoom level of the map
	public int width, height; // The width and height of the planets
	public int maxMapWidth, maxMapHeight; // The maximum width and height of the maps of the planets
	public int minMapWidth, minMapHeight; // The minimum width and height of the maps of the planets
	public String plugins; // Not currently used.
	public String description; // An optional description of the game
	public String treefile; // The name of the tree file, often "chaos.tree"

	/**
	 * This is non-null only after the first nextString call, and being transient it is not part of
	 * the saved state.
	 */
	transient Enumeration e; // Used in the following functions

	public void readObject(ChaosStream in) throws IOException
	{
		// Thirteen ints and then five objects are read in the exact order writeObject uses, so the
		// two must change together.
		civLoops = in.getInt();
		maxMapHeight = in.getInt();
		width = in.getInt();
		minMapWidth = in.getInt();
		port = in.getInt();
		battleDelay = in.getInt();
		maxMapWidth = in.getInt();
		depth = in.getInt();
		numCivs = in.getInt();
		unitDelay = in.getInt();
		civDelay = in.getInt();
		minMapHeight = in.getInt();
		height = in.getInt();
		plugins = (String)in.readObject();
		schemename = (String)in.readObject();
		description = (String)in.readObject();
		host = (ConnectorData)in.readObject();
		treefile = (String)in.readObject();
	}

	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(civLoops);
		out.putInt(maxMapHeight);
		out.putInt(width);
		out.putInt(minMapWidth);
		out.putInt(port);
		out.putInt(battleDelay);
		out.putInt(maxMapWidth);
		out.putInt(depth);
		out.putInt(numCivs);
		out.putInt(unitDelay);
		out.putInt(civDelay);
		out.putInt(minMapHeight);
		out.putInt(height);
		out.writeObject(plugins);
		out.writeObject(schemename);
		out.writeObject(description);
		out.writeObject(host);
		out.writeObject(treefile);
	}

	//****************equals clause******************
	public boolean equals(Object o)
	{
		if(o == this) return true;
		if (!(o instanceof GameInfo)) return false;
		GameInfo c = (GameInfo)o;
		// Strings and host are compared by reference, not by content.
		return (civLoops == c.civLoops && maxMapHeight == c.maxMapHeight && width == c.width && minMapWidth == c.minMapWidth && port == c.port && battleDelay == c.battleDelay && maxMapWidth == c.maxMapWidth && depth == c.depth && numCivs == c.numCivs && unitDelay == c.unitDelay && civDelay == c.civDelay && minMapHeight == c.minMapHeight && height == c.height && plugins == c.plugins && schemename == c.schemename && description == c.description && host == c.host && treefile == c.treefile && super.equals(o));
	}


}
