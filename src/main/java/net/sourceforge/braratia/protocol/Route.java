/*
 * Holds a single destination id; equality and hashCode both derive from it, and it serializes as
 * one int.
 */
package net.sourceforge.braratia.protocol;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;

/**
 * <code>Route</code> emulates a struct with attributes telling where
 * to send the packet.
 */

public class Route extends ChaosObject implements DontCacheMe {

  public Route(){
  }
  
  /**
   * Stays -1 after the no-argument constructor until readObject fills it.
   */
  private int dest=-1;

  public Route(int d) {
    dest=d;
  }

  public final int getDest() {
    return dest;
  }

  /**
   * Returns dest directly, so Route(5) hashes to 5, in line with equals, which compares dest.
   */
  public int hashCode() {
      return dest;
  }

  public Object clone() {
      return this;
  }

    public void writeObject(ChaosStream out) throws IOException {
	out.putInt(dest);
    }

    public void readObject(ChaosStream in) throws IOException {
	dest=in.getInt();
    }
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Route))
            return false;
        Route c= (Route)o;
        return dest == c.dest &&
            super.equals(o);
    }

}
