package net.sourceforge.braratia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.CheckDeepEqual;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.Immutable;
import net.sourceforge.braratia.protocol.ReadOnly;

/**
 * Root of the networked objects: subclasses read and write themselves through a ChaosStream, and
 * the static helpers decide per call whether values are shared or copied and how they are
 * compared.
 */
public abstract class ChaosObject implements Cloneable {
	// this is the root class of all objects.

    public static ConnectionListener chatClient = null;

    /**
     * Declared above the static block so its null initializer runs first; placed below, it would
     * erase the properties the block loads.
     */
    public static Properties theProps = null;

	static final boolean toDebug = true;

	// runs before the field initializers below
	static {
		// This first initializes Debug, whose static block loads the properties and clears its
		// flag; this call then applies toDebug, and loadProps below returns at once.
		Debug.setDebug(toDebug);
        // propFile and chatPort are compile-time constants, so loadProps can use them here;
        // non-constant fields below still hold zero or null at this point.
        loadProps();
	}
    
    //This is the speed of the computer, normalized on a 1-10 scale
    public static int SPEED = 6;
    
    //this is the seed for the random number generator
    private static long randSeed = System.currentTimeMillis();
    
    //this gives a pseudo-random state for semiRand()
    private static long randState = -1;
    
    //this is a count of the number of visible gui windows
    public static int totalVisible = 0;
    
    //name of the file the props are stored in
    public static final String propFile = "braratia.cfg";
    
    //set when the config file was found and loaded
    public static boolean isLoaded = false;

    //What port should we connect to the server on
    public static final int chatPort = 4444;
    public final static int galaxyPort = 4555;

    /**
      *get debug value
      */
    public static boolean getDebug() {
        return Debug.getDebug();
    }
    
    /**
      * debugging message (goes to standard error
      *@param theMsg string value to display
      */    
    public static void debugMsg(String theMsg) {
        Debug.debugMsg(theMsg);
    }

    /**
      *Universal start method, another thread with this runnable value will be started
      */
    public Thread start(Runnable theRunner) {
        Thread ret = new Thread(theRunner);
        ret.start();
        return ret;
    }
    
   
    public static byte sgn(byte num){
    	if(num == 0) return num;
    	return (num > 0)? (byte) 1 : (byte) (-1); 
    }

    public static int sgn(int num){
        if (num == 0) return num;
        return (num > 0) ? 1 : -1;
    }

    //get a semi-random number
    public static int semiRand(int low, int high) {
        // The result is in [low, high] when high >= low, since every case is non-negative; high ==
        // low - 1 divides by zero. Example: randSeed 1234567, case 0 gives 4567, and with low 1,
        // high 6: 4567 % 6 + 1 = 2.
        long big = 0;
        //change RandSeed. Every 1000 changes change it to time.
        randState++;
        // randState starts at -1, so the first call uses case 0. Between reseeds the four cases
        // repeat, so for fixed bounds the results cycle with period 4.
        if (randState > 1000) {
            randSeed = System.currentTimeMillis();
            randState = 0;
        }
        //get a partially random value
        switch((int)randState%4) {
            case 0:
                big = randSeed % 10000;
                break;
            case 1:
                big = randSeed / 1000;
                break;
            case 2:
                big = (randSeed / 9) * 7 % 7000;
                break;
            case 3:
                big = randSeed * 5 % 987;
                break;
        }

        return (int)(big%(high-low+1) + low);
    }
    
    /**
      *write this object to a ChaosStream
      */
    public abstract void writeObject(ChaosStream theStream) throws IOException;
    /**
      *read this object from a ChaosStream
      */
    public abstract void readObject(ChaosStream theStream) throws IOException;
    /**
      *is this object equal to another object?
      */
    public boolean equals(Object o) {
        return true;
    }
    
    /**
      *clone this one object
      */
    public Object clone() {
        // Object.clone gives a shallow copy, so referenced objects are shared with the original.
        // Cloneable is implemented; should the catch still run, the process exits.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            System.exit(1);
        }
        return null;
    }
    
    /**
      *This function manages the equality testing
      */
    public static boolean smartEquals(Object o1, Object o2, boolean isServer, Object caller, ChaosStream theStream) {
        // A null o1 matches only a null o2.
        if (o1 == null) {
            if (o2 == null) {
                return true;
            } else {
                return false;
            }
        }
        // Immutable values, and ReadOnly values off the server, match only the same instance;
        // otherwise equals() must hold, plus deepEqual() for CheckDeepEqual.
        if (o1 instanceof Immutable) {
            //equality is by reference
            return (o1 == o2);
        } else if (o1 instanceof ReadOnly && !isServer) {
            //only a server does a deep equality
            return (o1 == o2);
        } else {
            //do deep equality
            if (o1 instanceof CheckDeepEqual) {
                return (o1.equals(o2)) && (((CheckDeepEqual)o1).deepEqual(o2, caller, theStream));
            } else {
                return (o1.equals(o2));
            }
        }
    }
    
    /**
      *this function clones an object if it is not Immutable. If o is a child of ReadOnly
      *this function returns either o or a clone of it depending on whether isServer is true
      */
    public static Object smartClone(Object o, boolean isServer) {
        // Those are shared, not copied. Hashtable, Vector and array clones are shallow, so
        // elements stay shared; other types and null come back unchanged.
        if (o instanceof Immutable || (o instanceof ReadOnly && !isServer)) {
            return o;
        } else if (o instanceof ChaosObject) {
            return ((ChaosObject)o).clone();
        } else if (o instanceof Hashtable) {
            return ((Hashtable)o).clone();
        } else if (o instanceof Vector) {
            return ((Vector)o).clone();
        } else if (o instanceof Object[]) {
            return ((Object[])o).clone();
        }
        return o;
    }
    
    /**
      *load the properties file
      */
    public static void loadProps() {
        if (theProps != null) return; //return if already loaded
        // Defaults go in first, so keys absent from the file keep them; a missing or unreadable
        // file is ignored. propFile is resolved against the working directory.
        theProps = defaultProps();
        try {
            FileInputStream in = new FileInputStream(propFile);
            theProps.load(in);
            in.close();
            isLoaded = true;
        } catch (Exception e) {
        }
    }
    
    /**
      *save the props to disk
      */
    public static void saveProps() {
        if (theProps == null) return;
        try {
            // store rewrites the whole file with every property, defaults included.
            FileOutputStream out = new FileOutputStream(propFile);
            theProps.store(out, "Chaotic Domain Config File");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
      *return a default startup Properties object
      */
    public static Properties defaultProps() {
        Properties p = new Properties();
        p.setProperty("hostname", ConnectionManager.masterServer);
        p.setProperty("port", Integer.toString(ConnectionManager.masterPort));
        p.setProperty("debugfile", "");
        p.setProperty("cm.usewebsite", "true");
        p.setProperty("cs.master", "false");
        p.setProperty("cs.port", Integer.toString(ChaosObject.chatPort));
        p.setProperty("cs.password", "chatserverpassword");
        p.setProperty("gs.scheme0", GameInfo.getDefault().allToString());
        p.setProperty("cc.nickname", "Guest");
        p.setProperty("cc.id", "0");
        p.setProperty("cc.password", "chatclientpassword");
        p.setProperty("cc.autoconnect", "false");
        p.setProperty("gc.music", "true");
        p.setProperty("gc.musicPath", "data/music");
        p.setProperty("gc.fps", "false");
        p.setProperty("gc.directConnect", "true");
        p.setProperty("gc.vrml", "true");
        p.setProperty("gc.obj", "false");
        p.setProperty("gc.3ds", "true");
        p.setProperty("gc.lws", "true");
        p.setProperty("skin.skin", "true");
        p.setProperty("skin.skinpack", "/data/skins/themepack.zip");
        return p;
    } 
     
    /**
      *do we need to exit the program?
      */
    public static void tryExit() {
        if (totalVisible > 0) return;
        // Reached only when no ChaosJFrame is visible; properties are saved before the process
        // ends.
        saveProps();
        System.exit(0);
    }    
}
