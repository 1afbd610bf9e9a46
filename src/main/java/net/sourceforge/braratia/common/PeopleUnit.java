/*
 * A group of people tied to a home city and a training course; the group shrinks when the bank
 * cannot feed it.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;

public class PeopleUnit extends ChaosObject implements ReadOnly
{
	static final long serialVersionUID=0L;
	
	
	public int howMany;
	
	public TrainingCourse training;
	
	public City homeCity;
	
	
	public void feed(Bank bank, int foodPerYear, int civLoops)
	{
		// Divides before multiplying: 250 people, 10 loops and 3 food give 25*3 = 75 taken. A
		// civLoops of 0 throws ArithmeticException.
		if(bank.food>= (howMany/civLoops)*foodPerYear )
		{
			bank.food-=(howMany/civLoops)*foodPerYear;
		}
		else
		{
			// When there is too little food, a tenth of the people are lost and the bank's food
			// goes to zero.
			starve();
			bank.food=0;
		}
	}
	
	public void starve()
	{
		// Uses integer division, so a group of fewer than 10 people loses nobody.
		howMany -= howMany/10;
	}
	
	
	
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(howMany);
		
		out.writeObject(training);
		out.writeObject(homeCity);
	}
	
	public void readObject(ChaosStream in) throws IOException
	{
		howMany=in.getInt();
		
		training=(TrainingCourse)in.readObject();
		homeCity=(City)in.readObject();
	}

	public boolean equals(Object o)
    {
        if ( o == this )
		{
			return true;
		}
		if ( !(o instanceof PeopleUnit) )
		{
			return false;
		}
        PeopleUnit c = (PeopleUnit) o;
        return (howMany==c.howMany)&&(training==c.training)&&(homeCity==c.homeCity)&&super.equals(o);
    }
}
