package net.sourceforge.braratia.protocol;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.NotSerializableException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;

/**
 * A class for reading and writing objects to a stream.  This class is used to
 * communicate over a network connection between two machines running Chaos RTS.
 * This is not a general implementation of object serialization.
 * In particular, it does not allow two instances of the same object in a single
 * stream.  Only objects coming from or sent to the same client and server are
 * assured to not have duplicates.
 */
public class ChaosStream {
	private static boolean beVerbose = false;

	/**
	 * Whether this stream is on the network or computer side
	 */
	private boolean isServer;
	private Vector writing = new Vector();
	/**
	 * The PrintStream to which objects are actually written.
	 */
	private PrintStream out;

	/**
	 * Writes the string to the PrintStream.  This is really just a helper function
	 * for implementing serialization.
	 */
	public void println(String s) {
		synchronized (out) {
			out.println(s);
		}
		if (beVerbose)
			synchronized (System.out) {
				System.err.println(s);
			}
	}

	/**
	 * Reads a line from the BufferedReader.  This is really just a helper function
	 * for implementing deserialization.
	 */
	public String readLine() throws IOException {
		if (in == null)
			throw new IOException("No input stream available");
		synchronized (in) {
			return in.readLine();
		}
	}

	/**
	 * Gets the input stream.
	 */
	public BufferedReader getInput() {
		return in;
	}

	/**
	 * Gets the output stream.
	 */
	public PrintStream getOutput() {
		return out;
	}

	/**
	 * Closes the streams.
	 */
	public void close() throws IOException {
		if (in != null)
			in.close();
		if (out != null)
			out.close();
	}

	private IntegerHashtable cache = new IntegerHashtable();
	private int nextRef = -1;
	static final String DONE = "END_OBJECT";
	static final String NULL = "NULL";
	private BufferedReader in;

	/**
	 * Constructer a new stream with the given InputStream.  If future calls try to
	 * write or call methods that involve writing, IOExceptions will be thrown.
	 * @param is The InputStream to the connection.
	 */
	public ChaosStream(InputStream is, boolean isserver) {
		this(is, null, isserver);
	}

	/**
	 * Constructer a new stream with the given OutputStream.  If future calls try to
	 * read or call methods that involve reading, IOExceptions will be thrown.
	 * @param os The OutputStream to the connection.
	 */
	public ChaosStream(OutputStream os, boolean isserver) {
		this(null, os, isserver);
	}

	/**
	 * Constructs a new stream with the given InputStream and OutputStream.
	 */
	public ChaosStream(InputStream is, OutputStream os, boolean isserver) {
		isServer = isserver;
		if (is != null)
			in = new BufferedReader(new InputStreamReader(is));
		if (os instanceof PrintStream || os == null)
			out = (PrintStream) os;
		else
			out = new PrintStream(os);
		args[0] = this.getClass();
		params[0] = this;
	}

	/**
	 * Sets the IDs of the two machines so object reference numbers can be set.
	 * The side with the higher ID uses even reference numbers, the other side odd
	 * ones.  This has to be called before writing any cached objects.  IDs of the
	 * two machines must be different.
	 */
	public void setIDS(int myID, int otherID) {
		if (myID > otherID)
			nextRef = 0;
		else
			nextRef = 1;
	}

	/**
	 * Writes the object to the stream.  An object that was already sent and has
	 * not changed since is written as a reference to the earlier copy.
	 */
	public void writeObject(Object o) throws IOException {
		
		if (out == null)
			throw new IOException("No output stream available");

		if (o == null) {
			println(NULL);
			return;
		}
		
		if (o instanceof Color) {
			println("java.awt.Color");
			putInt(((Color)o).getRGB());
			return;
		}

		if (o instanceof Enumeration)
			o = new ChaosEnumeration((Enumeration) o);
		ObjectData od = null;
		if (o instanceof short[])
			println("SHORT_ARRAY");
		else {
			println(o.getClass().getName());
			if (!(o instanceof DontCacheMe) && !(o instanceof Number)
				&& !(o instanceof String)) {
				if ((od = getObjectData(o)) == null) {
					//it is a new object
					if (nextRef != -1) {
						//we need to add it to our cache.
						od = new ObjectData();
						od.clone = ChaosObject.smartClone(o, isServer);
						od.theObj = o;
						od.refNum = nextRef;
						nextRef += 2;
						cache.put(od.refNum, od);
					}
					else {
						//IDs not set yet, so the object gets no reference number
						od = new ObjectData();
						od.refNum = -1;
					}
				}
				else if (ChaosObject.smartEquals(o, od.clone, isServer, null,
						this)
					|| writing.contains(o)
					|| (!isServer && (o instanceof ReadOnly))) {
					//reference old object
					println("S" + Integer.toString(od.refNum));
					return;
				}
				else
					od.clone = ChaosObject.smartClone(o, isServer);
				println("C" + Integer.toString(od.refNum));
			}
		}

		writing.add(o);
		if (o instanceof ChaosObject)
			writeChaosObject((ChaosObject) o);
		else if (o instanceof Vector)
			writeArray(((Vector) o).toArray());
		else if (o instanceof short[])
			writeShortArray((short[]) o);
		else if (o instanceof Object[])
			writeArray((Object[]) o);
		else if (o instanceof Hashtable)
			writeHashtable((Hashtable) o);
		else if (o instanceof Number)
			writeNumber((Number) o);
		else if (o instanceof String) {
			println((String)o);
		}
		else
			throw new NotSerializableException(
				"Can't handle class: " + o.getClass().getName());
		writing.remove(o);
	}

	public ObjectData getObjectData(Object o) {
		Enumeration e = cache.elements();
		ObjectData obj;
		while (e.hasMoreElements()) {
			obj = (ObjectData) e.nextElement();
			if (obj.theObj == o)
				return obj;
		}
		return null;
	}

	private void writeChaosObject(ChaosObject o) throws IOException {
		if (o instanceof ParentSerializable)
			((ParentSerializable) o).parentWriteObject(this);
		o.writeObject(this);
	}

	private void writeShortArray(short[] a) throws IOException {
		println(Integer.toString(a.length));
		for (int i = 0; i < a.length; i++)
			putShort(a[i]);
	}

	private void writeArray(Object[] a) throws IOException {
		println(Integer.toString(a.length));
		for (int i = 0; i < a.length; i++)
			writeObject(a[i]);
	}

	private void writeHashtable(Hashtable h) throws IOException {
		Enumeration e = h.keys();
		while (e.hasMoreElements()) {
			println("MORE");
			//there are more elements in the table
			Object key = e.nextElement();
			writeObject(key);
			writeObject(h.get(key));
		}
		println(DONE);
	}

	private void writeNumber(Number n) throws IOException {
		println(n.toString());
	}

	/**
	 * Reads the next object from the InputStream.
	 */
	public Object readObject() throws IOException  {
		if (in == null)
			throw new IOException("No input stream available");
		String name = readLine();
		if (name == null)
			throw new IOException("Received a null line from the stream");
		Object o;
		if (name.equals(NULL))
			return null;
		if(name.equals("java.awt.Color"))
			return new Color(getInt());
		if (name.equals("java.lang.Integer"))
			o = new Integer(-1);
		else if (name.equals("java.lang.String"))
			return readLine();
		else if(name.equals("SHORT_ARRAY"))
			return readShortArray();
		else {
			try {
				if (name.startsWith("[L"))
					o = new Vector();
				else if (Number.class.isAssignableFrom(loadStreamClass(name))) //Double, Long... have no no-arg constructor
					o = loadStreamClass(name).getConstructor(String.class).newInstance("-1");
				else
					o = loadStreamClass(name).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				//its data would be read as the next objects
				throw new IOException("Cannot read an object of class " + name);
			}
		}

		if (o instanceof Number)
			o = readNumber((Number) o);
		else if (o instanceof ChaosObject && o instanceof DontCacheMe) {
			if (o instanceof ParentSerializable)
				((ParentSerializable) o).parentReadObject(this);
			((ChaosObject) o).readObject(this);
		}
		else {
			String s = readLine();
			boolean changed = s.startsWith("C");
			int refNum = Integer.parseInt(s.substring(1));
			ObjectData od = (ObjectData) cache.get(refNum);
			boolean isNew = od == null;
			if (isNew) {
				od = new ObjectData();
				od.refNum = refNum;
				od.theObj = o;
				cache.put(refNum, od);
			}
			else
				o = od.theObj;
			if (changed) {
				//we need to apply the changes.
				if (isServer && !isNew
					&& ((o instanceof ReadOnly) || o instanceof Vector || o
						instanceof Hashtable || o instanceof Object[])) { //special handling for read only
					Object o2;
					try {
						//an object the server already has is not changed by
						//a client: the data is read into a throwaway copy.
						//A new object (just created above) takes the data.
						o2 = o.getClass().newInstance();
						if (o2 instanceof ChaosObject)
							readChaosObject((ChaosObject) o2);
						else if (o2 instanceof Hashtable)
							readHashtable((Hashtable) o2);
						else if (o2 instanceof Vector)
							readArray(o2);
						else if (o2 instanceof Object[])
							readArray(o2);
					} catch (InstantiationException ie) {
						ie.printStackTrace();
					} catch (IllegalAccessException iae) {
						iae.printStackTrace();
					}
				}
				else
				{
					if (o instanceof ChaosObject)
						o = readChaosObject((ChaosObject) o);
					else if (o instanceof Hashtable)
						readHashtable((Hashtable) o);
					else if (o instanceof Vector)
						o = readArray(o);
					else if (o instanceof Object[])
						o = readArray(o);
					od.clone = ChaosObject.smartClone(o, isServer);
				}
			}
		}

		//object arrays are sent as vectors and turned back into arrays here
		if (name.startsWith("[L"))
			return ((Vector) o).toArray();

		return o;
	}

	/**
	 * Looks up a class named in the stream, accepting only the kinds of objects
	 * that writeObject can produce.
	 */
	private Class loadStreamClass(String name) throws ClassNotFoundException,
		NotSerializableException {
		Class c = Class.forName(name, false, ChaosStream.class.getClassLoader());
		if (ChaosObject.class.isAssignableFrom(c)
			|| Vector.class.isAssignableFrom(c)
			|| Hashtable.class.isAssignableFrom(c)
			|| Number.class.isAssignableFrom(c))
			return c;
		throw new NotSerializableException("Cannot deserialize class " + name);
	}

	private Object readChaosObject(ChaosObject o) throws IOException {
		if (o instanceof ParentSerializable)
			((ParentSerializable) o).parentReadObject(this);
		o.readObject(this);
		return o;
	}

	private short[] readShortArray() throws IOException {
		int size = Integer.parseInt(readLine());
		short ret[] = new short[size];
		for(int i = 0; i < size; i++)
			ret[i] = getShort();
		return ret;
	}

	private Object readArray(Object o) throws IOException {
		String s = readLine();
		int size = Integer.parseInt(s);
		if (o instanceof Vector)
			((Vector) o).clear();
		if (o instanceof Object[])
			o = new Object[size];
		else
			((Vector) o).ensureCapacity(size);

		for (int i = 0; i < size; i++) {
			Object obj = readObject();
			if (o instanceof Object[])
				((Object[]) o)[i] = obj;
			else
				((Vector) o).add(obj);
		}

		return o;
	}

	private void readHashtable(Hashtable h) throws IOException {
		h.clear();
		while (true) {
			String s = readLine();
			if (s.equals(DONE))
				break;
			h.put(readObject(), readObject());
		}
	}

	private Number readNumber(Number n) throws IOException {
		if (n instanceof Byte)
			return Byte.valueOf(readLine());
		if (n instanceof Double)
			return Double.valueOf(readLine());
		if (n instanceof Float)
			return Float.valueOf(readLine());
		if (n instanceof Integer)
			return Integer.valueOf(readLine());
		if (n instanceof Long)
			return Long.valueOf(readLine());
		if (n instanceof Short)
			return Short.valueOf(readLine());
		throw new NotSerializableException("Cannot deserialize class " + n.getClass().getName());
	}

	private String safeReadLine() {
		String s;
		try {
			s = in.readLine();
		} catch (IOException e) {
			s = "-1";
		}
		return s;
	}

	/**
	 * Reads a float from the stream.
	 */
	public final float getFloat() {
		return Float.parseFloat(safeReadLine());
	}

	/**
	 * Writes a float to the stream.
	 */
	public final void putFloat(float f) {
		println(Float.toString(f));
	}

	/**
	 * Reads a long from the stream.
	 */
	public final long getLong() {
		return Long.parseLong(safeReadLine());
	}

	/**
	 * Writes a long to the stream.
	 */
	public final void putLong(long l) {
		println(Long.toString(l));
	}

	/**
	 * Reads an integer from the stream.
	 */
	public final int getInt() {
		return Integer.parseInt(safeReadLine());
	}

	/**
	 * Writes an integer to the stream.
	 */
	public final void putInt(int i) {
		println(Integer.toString(i));
	}

	/**
	 * Writes a short to the stream.
	 */
	public final void putShort(short s) {
		println(Short.toString(s));
	}

	/**
	 * Reads a short from the stream.
	 */
	public final short getShort() {
		return Short.parseShort(safeReadLine());
	}

	/**
	 * Writes a char to the stream.
	 */
	public final void putChar(char c) {
		println(Integer.toString(c));
	}

	/**
	 * Reads a char from the stream.
	 */
	public final char getChar() {
		return (char) Integer.parseInt(safeReadLine());
	}

	/**
	 * Writes a byte to the stream.
	 */
	public final void putByte(byte b) {
		println(Byte.toString(b));
	}

	/**
	 * Reads a byte from the stream.
	 */
	public final byte getByte() {
		return Byte.parseByte(safeReadLine());
	}

	/**
	 * Writes a boolean to the stream.
	 */
	public final void putBoolean(boolean b) {
		out.print(b ? 'T' : 'F');
	}

	/**
	 * Reads a boolean from the stream.
	 */
	public final boolean getBoolean() {
		boolean b;
		try {
			b = (in.read() == 'T');
		} catch (IOException e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}

	private final Class args[] = new Class[1];
	private final Object params[] = new Object[1];

	/**
	 * this checks an object against it's representation in the cache
	 */
	public boolean checkEqual(Object o, Object caller) {
		if (o == null)
			return true;
		if (o instanceof ChaosObject) {
			return ChaosObject.smartEquals(
				o,
				getObjectData(o).clone,
				isServer,
				caller,
				this);
		}
		return o.equals(getObjectData(o).clone);
	}
}
