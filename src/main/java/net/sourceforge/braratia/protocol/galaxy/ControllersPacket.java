package net.sourceforge.braratia.protocol.galaxy;

import java.io.IOException;
import java.util.Hashtable;

import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.protocol.ChaosStream;

public class ControllersPacket extends CivUpdatePacket {
    public Hashtable controllers;

    public ControllersPacket() {
    }

    /**
     * c is copied: a stream sends a table it sent before as a reference while its controllers stay
     * the same objects, so a change of their rights would never reach the players.
     */
    public ControllersPacket(Hashtable c) {
        controllers = new Hashtable(c);
    }

    /**
     * Built with the no-argument ControlRights, unlike the packets here that pass explicit flags.
     */
    public ControlRights reqRights() {
        return new ControlRights();
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.writeObject(controllers);
    }

    public void readObject(ChaosStream in) throws IOException {
        controllers = (Hashtable) in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ControllersPacket)) {
            return false;
        }
        ControllersPacket c = (ControllersPacket) o;
        // The whole table is compared by reference; two tables with the same entries but different
        // instances are not equal.
        return controllers==c.controllers &&
               super.equals(o);
    }
}
