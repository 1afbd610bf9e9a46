package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * A part of a course
 *
 */
public class TrainingSegment  extends ChaosObject
{

    static final long serialVersionUID = 0;
    /**
     * Years of study. A byte limits this to at most 127.
     */
    public byte duration;
    Subject study;

    public TrainingSegment()
    {
        super();
    }
    /**
     * @param time
     * @param subject
     */
    public TrainingSegment(byte time, Subject subject)
    {
        super();
        duration = time;
        study = subject;
    }
    /**
     * Write this segment to a stream
     *
     * @param out The stream to write to
     * @exception IOException If something goes wrong writing
     */
    public void writeObject(ChaosStream out) throws IOException
    {
        // readObject reads duration first, then the subject.
        out.putByte(duration);
        out.writeObject(study);
    }
    /**
     * Read the segment from a stream
     *
     * @param in The stream to get data from
     * @exception IOException If something goes wrong reading
     */
    public void readObject(ChaosStream in) throws IOException
    {
        duration = in.getByte();
        study = (Subject)in.readObject();
    }


    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof TrainingSegment)) return false;
        TrainingSegment c = (TrainingSegment)o;
        // study is compared by reference, not by content.
        return (duration == c.duration  && study == c.study ) &&  super.equals(o);
    }
}
