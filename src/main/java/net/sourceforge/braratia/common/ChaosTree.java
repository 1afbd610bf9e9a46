/*
 * Holds one game rule set: hash tables of techs, buildings, shells, ammo, weapons, engines,
 * shields, armors, ammo categories, subjects, government types, terrains and ground buildings,
 * plus descriptive text and a few defaults. loadfromFile reads a tree through ChaosStream and
 * stores it in the static theChaosTree, which getTech and other classes then read. saveFile and
 * writeObject emit the fields in a fixed order that readObject mirrors. readObject uses the
 * leading format number to skip or default fields that older files lack.
 */
package net.sourceforge.braratia.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ReadOnly;

/** A single Tree of civilization growth
*/
public class ChaosTree extends ChaosObject implements Serializable,Immutable, ReadOnly {
	static final long serialVersionUID = 0L;
	public Hashtable techs,buildings,shells,ammos,weapons;
	public Hashtable engines,shields,armors;
	public Hashtable ammocats;
	public Hashtable subjects,governmenttypes,terrains;
	public Hashtable groundbuildings;

	/**
	 * Shared tree for the whole program; it is set only by loadfromFile, so getTech throws a
	 * NullPointerException until a load has succeeded.
	 */
	public static ChaosTree theChaosTree;
	public static Technology getTech(String s)
	{
		return (Technology) theChaosTree.techs.get(s);
	}
	public Building defaultBuilding=new Building();
	public Commodity settlerCost=new Commodity();
	public String settlerModel;
	public GovernmentType anarchy=new GovernmentType();

	/**
	 * Used by both saveFile and loadfromFile when they are passed a null filename.
	 */
	static public final String defFile="chaos.tree";
	public int version=0;
	public String author="",desc="",name="",url="",mod="default";
	/**
	 * Format number of the stream this tree came from; the constructor's 7 matches what
	 * writeObject emits, and readObject replaces it with the file's value.
	 */
	public int createdwith;
	public ChaosTree()
	{
		techs=new Hashtable();
		buildings=new Hashtable();
		shells=new Hashtable();
		ammos=new Hashtable();
		weapons=new Hashtable();
		engines=new Hashtable();
		shields=new Hashtable();
		armors=new Hashtable();
		ammocats=new Hashtable();
		subjects=new Hashtable();
		governmenttypes=new Hashtable();
		terrains=new Hashtable();
		groundbuildings=new Hashtable();
		createdwith = 7;
	}
	public void saveFile(String filename) throws IOException
	{
		if (filename==null) filename=defFile;
		// Bumped before writing, so the saved file records the new count.
		version++;
		ChaosStream o=new ChaosStream(new FileOutputStream(filename),false);
		o.setIDS(1,0); // items shared between tables (prerequisites, shells, ammo categories) are written once
		o.writeObject(this);
		o.close();
	}
	public static ChaosTree loadfromFile(String filename,boolean getDefault,Class loader)
	throws ChaosTreeLoadingException
	{
		if (filename==null) filename=defFile;
		try {
			ChaosStream i=null;
			try {
				// getResource returns null for a missing resource, so openStream throws a
				// NullPointerException and the catch below falls back to the file system.
				i=new ChaosStream(loader.getResource(filename).openStream(),false);
			}
			catch (NullPointerException npe) {
				System.out.println("Loading the chaos tree from "+filename);
				i=new ChaosStream(new FileInputStream(filename),false);

			}

			ChaosTree theTree=(ChaosTree)i.readObject();
			i.close();
			// This exception is caught by the outer catch, so a null tree is handled like any
			// other read failure, including the getDefault fallback.
			if (theTree==null) throw new ChaosTreeLoadingException();
			theChaosTree=theTree;
			return theTree;
		}
		catch (Exception e) {
			e.printStackTrace();
			// getDefaultTree does not set the static itself, so it is assigned here;
			// getDefaultTree may still throw.
			if (getDefault) return theChaosTree=getDefaultTree();
			else throw new ChaosTreeLoadingException();
		}
	}
	public static ChaosTree getDefaultTree() throws ChaosTreeLoadingException
	{
		synchronized (System.out) {
			System.out.println("Returning the default tree");
		}
		ChaosTree ret=null;
		try {
			// A malformed address ends the process with status 1, while read errors become
			// ChaosTreeLoadingException.
			ChaosStream in=new ChaosStream(new URL("http://trees.example/default/chaos.tree").openStream(), false);
			ret=(ChaosTree)in.readObject();
			in.close();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			System.exit(1);
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ChaosTreeLoadingException();
		}
		return ret;
	}

	/**
	 * Returns the values of possible whose prerequisites all appear in researched, in Hashtable
	 * enumeration order; every value must be a ChaosTreeItem or the cast fails. An item with no
	 * prerequisites is always included.
	 */
	public Vector getBuildable(Vector researched, Hashtable possible)
	{
		Vector result = new Vector();
		Enumeration e = possible.elements();
		while (e.hasMoreElements()) {
			ChaosTreeItem i=(ChaosTreeItem)e.nextElement();
			if (i.isBuildable(researched))
				result.add(i);
		}
		return result;
	}

	/**
	 * The write order defines the file format and must stay in step with readObject.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putShort((short) 7); // back compatibility down the road
		out.writeObject(techs);
		out.writeObject(buildings);
		out.writeObject(shells);
		out.writeObject(ammos);
		out.writeObject(weapons);
		out.writeObject(engines);
		out.writeObject(shields);
		out.writeObject(armors);
		out.writeObject(ammocats);
		out.writeObject(subjects);
		out.writeObject(governmenttypes);
		out.writeObject(terrains);
		out.writeObject(groundbuildings);
		out.putInt(version);
		out.println(author);
		// Line breaks become spaces because readObject reads the description with a single
		// readLine.
		out.println(desc.replace('\r',' ').replace('\n',' '));
		out.println(name);
		out.println(url);
		out.println(mod);
		out.writeObject(defaultBuilding);
		out.writeObject(settlerCost);
		// A null model is written as an empty line so the following reads stay aligned.
		out.println(settlerModel==null ? "" : settlerModel);
		out.writeObject(anarchy);

	}
	public void readObject(ChaosStream in) throws IOException
	{
		// Gates the optional fields below. For example, a file marked 3 reads groundbuildings,
		// skips nothing, gets the default settler model and keeps the constructor's anarchy.
		createdwith = in.getShort();
		techs=(Hashtable)in.readObject();
		buildings=(Hashtable)in.readObject();
		shells=(Hashtable)in.readObject();
		ammos=(Hashtable)in.readObject();
		weapons=(Hashtable)in.readObject();
		engines=(Hashtable)in.readObject();
		shields=(Hashtable)in.readObject();
		armors=(Hashtable)in.readObject();
		ammocats=(Hashtable)in.readObject();
		subjects=(Hashtable)in.readObject();
		governmenttypes=(Hashtable)in.readObject();
		terrains = (Hashtable) in.readObject();
		// Format 0 has no ground buildings table, so an empty one is created.
		if (createdwith>0)
			groundbuildings = (Hashtable) in.readObject();
		else groundbuildings = new Hashtable();
		version=in.getInt();
		author=in.readLine();
		desc=in.readLine();
		name=in.readLine();
		url=in.readLine();
		mod=in.readLine();
		defaultBuilding = (Building) in.readObject();
   // Format 0 and 1 files carry three extra objects between defaultBuilding and settlerCost, which
   // are read and discarded.
   if (createdwith < 2) {
     in.readObject();
     in.readObject();
     in.readObject();
   }
		settlerCost = (Commodity) in.readObject();
		if (createdwith > 5)
			settlerModel=in.readLine();
		else settlerModel = "settler.wrl";
		// Below format 7 anarchy keeps the GovernmentType created by the field initializer.
		if (createdwith > 6)
			anarchy = (GovernmentType) in.readObject();
	}
	public boolean equals(Object o)
	{
		if (o==this) return true;
		if (!(o instanceof ChaosTree)) return false;
		ChaosTree c=(ChaosTree)o;
		return
			createdwith==c.createdwith && version==c.version && weapons==c.weapons && armors==c.armors && ammocats==c.ammocats && author==c.author && url==c.url && settlerModel==c.settlerModel && terrains==c.terrains && defaultBuilding==c.defaultBuilding && buildings==c.buildings && groundbuildings==c.groundbuildings && settlerCost==c.settlerCost && techs==c.techs && shells==c.shells && governmenttypes==c.governmenttypes && subjects==c.subjects && ammos==c.ammos && desc==c.desc && engines==c.engines && mod==c.mod && name==c.name && shields==c.shields
			&& super.equals(o);
	}
}
