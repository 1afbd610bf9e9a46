package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * A course of study.
 *
 */
public class TrainingCourse extends ChaosObject
{

    static final long serialVersionUID = 0;
    public String name;
    public Vector segments;
    public PopPool myPopPool;

    public String toString()
    {
        return name;
    }

	/**
     * Get the minimum number of years this course will take
     *
     * @return The minimum number of years
     */
    public int getYears()
    {
        int ret = 0;
        Enumeration e = segments.elements();
        while (e.hasMoreElements())
        {
            TrainingSegment ts = (TrainingSegment)e.nextElement();
            ret += ts.duration;
        }
        return ret;
    }
    /**
     * Calculate a benefits vector for this course
     *
     * @return The new benefits vector
     */
    public Benefits getBenefits()
    {
        Benefits b = new Benefits();
        Enumeration e = segments.elements();
        while (e.hasMoreElements())
        {
            TrainingSegment ts = (TrainingSegment)e.nextElement();
            for (int i = 0; i < ts.duration; i++)
            {
                b.plus(ts.study.benefits);
            }
        }
        return b;

    }
    /**
     * Serialize this course
     *
     * @param out The stream to write data to
     */
    public void writeObject(ChaosStream out) throws IOException
    {
        // readObject reads back in this same order: pool, segments, name.
        out.writeObject(myPopPool);
        out.writeObject(segments);
        out.writeObject(name);
    }
    /**
     * Set this course based on data in the stream
     *
     * @param in The stream to get data from
     * @throws IOException
     */
    public void readObject(ChaosStream in) throws IOException
    {
        myPopPool = (PopPool)in.readObject();
        segments = (Vector)in.readObject();
        name = (String)in.readObject();
    }


    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof TrainingCourse)) return false;
        TrainingCourse c = (TrainingCourse)o;
        // Fields are compared by reference, name included, so equal text in separate String
        // objects differs.
        return (myPopPool == c.myPopPool  && segments == c.segments  && name == c.name ) &&  super.equals(o);
    }
}
