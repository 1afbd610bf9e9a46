/*
 * Decides how a computer-controlled civilization answers an alert packet by choosing one Response
 * and passing the packet to it. A response set in the civilization's defaults wins outright.
 * Otherwise the civilization's rights gate the packet, and each registered Response willing to
 * handle it is weighted by getScore and drawn at random. The four personality bytes feed getScore
 * and, with the civilization, form the streamed state, written and read in one fixed order.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivAlertPacket;
import net.sourceforge.braratia.server.galaxy.Civilization;

public class AI extends ChaosObject {
    public AI() {}

    /**
     * Each trait is drawn uniformly from 1 to 5: Math.random()*5 lies in [0,5), floor gives 0..4
     * and the +1 shifts it up. The no-argument constructor keeps the field defaults of 3.
     */
    public AI(Civilization theciv) {
        theCiv = theciv;
        diplomacy = (byte) (Math.floor(Math.random() * 5) + 1);
        agressiveness = (byte) (Math.floor(Math.random() * 5) + 1);
        trust = (byte) (Math.floor(Math.random() * 5) + 1);
        honor = (byte) (Math.floor(Math.random() * 5) + 1);
    }

    byte diplomacy = 3;
    byte agressiveness = 3;
    byte trust = 3;
    byte honor = 3;
    Civilization theCiv;

    public void receivePacket(CivAlertPacket thePacket) {
        Response r = theCiv.defaults.getResponse(thePacket);

        if (r != null) {
            r.receivePacket(thePacket);
            return;
        } else if (!theCiv.AIRights.hasRights(thePacket.reqRights()))
            return; // This response is not allowed given my diplomatic
        // standing

        Enumeration e = Response.responses.elements();
        Hashtable scores = new Hashtable();
        int highScore = 0;

        // Each candidate is keyed by its cumulative score for a weighted random pick
        while (e.hasMoreElements()) {
            r = (Response) e.nextElement();

            if (!r.willHandlePacket(thePacket))
                continue;

            int score = getScore(r);

            scores.put(new Integer(highScore + score), r);
            highScore += score;
        }

        // i lies in [0, highScore). If no response qualified, highScore is 0, no key exceeds i and
        // the packet goes unhandled. Example: scores 2, 5, 3 give keys 2, 7, 10, and i = 4 selects
        // the second response.
        int i = (int) (Math.random() * highScore);

        // the keys in ascending order: the first above i is the pick
        e = Collections.enumeration(new TreeSet(scores.keySet()));

        boolean toCont = true;

        while (e.hasMoreElements() && toCont) {
            Integer in = (Integer) e.nextElement();
            if (i < in.intValue()) {
                toCont = false;
                r = (Response) scores.get(in);
                r.receivePacket(thePacket);
            }
        }
    }

    /**
     * Sums the per-trait distance between this AI and the response, so the further a response's
     * traits sit from this personality, the larger its share of the draw. Example: traits 3,3,3,3
     * against 1,5,3,4 score 2+2+0+1 = 5.
     */
    public int getScore(Response r) {
        int score = 0;

        score += Math.abs(this.diplomacy - r.diplomacy);
        score += Math.abs(this.agressiveness - r.agressiveness);
        score += Math.abs(this.trust - r.trust);
        score += Math.abs(this.honor - r.honor);

        return score;
    }

    public void writeObject(ChaosStream out) throws IOException {
        out.putByte(honor);
        out.putByte(diplomacy);
        out.putByte(trust);
        out.putByte(agressiveness);
        out.writeObject(theCiv);
    }

    public void readObject(ChaosStream in) throws IOException {
        honor = in.getByte();
        diplomacy = in.getByte();
        trust = in.getByte();
        agressiveness = in.getByte();
        theCiv = (Civilization) in.readObject();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof AI))
            return false;

        AI c = (AI) o;
        return (honor == c.honor) && (diplomacy == c.diplomacy) && (trust == c.trust) && (agressiveness == c.agressiveness) && (theCiv == c.theCiv) && super.equals(o);
    }
}
