/*
 * Describes a study topic with benefits and a price. It writes a format number, 7, followed by
 * both objects, and readObject reads the number and then the two objects whenever that number is
 * zero or more.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.protocol.ChaosStream;

/**
 * A topic that someone can excel in.
 *
 */
public class Subject extends ChaosTreeItem
{

    static final long serialVersionUID = 0;

    public Benefits benefits;
    public Commodity price;

    public Subject()
    {
        benefits = new Benefits();
        price = new Commodity();
    }


    public void writeObject(ChaosStream out) throws IOException
    {
        out.putShort((short)7);
        out.writeObject(benefits);
        out.writeObject(price);
    }

    public void readObject(ChaosStream in) throws IOException
    {
        // A negative format number leaves the constructor's default benefits and price in place.
        short v = in.getShort();
        if (v >= 0)
        {
            benefits = (Benefits)in.readObject();
            price = (Commodity)in.readObject();
        }
    }


    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof Subject)) return false;
        Subject c = (Subject)o;
        return (benefits == c.benefits && price == c.price ) &&  super.equals(o);
    }
}
