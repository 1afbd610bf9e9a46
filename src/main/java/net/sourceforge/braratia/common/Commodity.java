package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;

/**Something you can stockpile, trade, make, buy, sell, exchange, etc.
*Also, how you express the flux carried by another Commodity.
*/
public class Commodity extends ChaosObject implements ReadOnly {
	static final long serialVersionUID = 0;
	/** <p>pop:
	*the number of people in this city,
	*it's color will be the color of the player who made it,
	*it can be used either in food, raw, or employed.
	* <p>stone:
	* the stone stored in this city.
	*</p>
	* <p>production:
	* the production made in this city, it's task is to useit for making next th next thing
	*/
	public int pop, stone, production, research, food, foodstorage, wood;
	/** <p>MetalType stuff (energy):
	* A part of metalTypes (metal:energy:chem), the metaltypes are broken down
	* into power, ammo, health, armor, fuel, ect according to ammo type
	* of the AIs.
	*</p>
	*/
	public int metal, energy, energystorage, chem, training, housing;
	/**<p>
	*	How many jobs there are for converting to the production goods.
	* Total jobs in this city is how much times everyone can do.
	*</p>
	*/
	public int jobs;
	/**<p>
	* gold
	*/
	public int income;
	/**<p>
	*how many people can be alive in this city.
	*</p>
	*/
	public int birthrate;
	/**<p>
	*how much morale you have in the city.
	*</p>
	*/
	public int morale;
	public int uranium;

	public void readObject(ChaosStream in) throws IOException
	{
		String s=in.readLine();
		short v=0;
		if (s.equals("V")) {
			v=in.getShort();
			pop=in.getInt();
		} else pop=Integer.parseInt(s);
		stone=in.getInt();
		production=in.getInt();
		research=in.getInt();
		food=in.getInt();
		foodstorage=in.getInt();
		wood=in.getInt();
		metal=in.getInt();
		energy=in.getInt();
		energystorage=in.getInt();
		chem=in.getInt();
		training=in.getInt();
		housing=in.getInt();
		jobs=in.getInt();
		income=in.getInt();
		birthrate=in.getInt();
		morale=in.getInt();
		if (v>=5) {
			uranium=in.getInt();
		}
	}
	public void writeObject(ChaosStream out)
	{
		out.println("V");
		out.putShort((short) 7);
		out.putInt(pop);
		out.putInt(stone);
		out.putInt(production);
		out.putInt(research);
		out.putInt(food);
		out.putInt(foodstorage);
		out.putInt(wood);
		out.putInt(metal);
		out.putInt(energy);
		out.putInt(energystorage);
		out.putInt(chem);
		out.putInt(training);
		out.putInt(housing);
		out.putInt(jobs);
		out.putInt(income);
		out.putInt(birthrate);
		out.putInt(morale);
		out.putInt(uranium);
	}
	public void plus(Commodity c)
	{
		pop += c.pop;
		stone += c.stone;
		production += c.production;
		research += c.research;
		food += c.food;
		foodstorage += c.foodstorage;
		wood += c.wood;
		metal += c.metal;
		energy += c.energy;
		energystorage += c.energystorage;
		chem += c.chem;
		training += c.training;
		housing += c.housing;
		jobs += c.jobs;
		income += c.income;
		birthrate += c.birthrate;
		morale += c.morale;
		uranium += c.uranium;
	}
	public void minus(Commodity c)
	{
		pop -= c.pop;
		stone -= c.stone;
		production -= c.production;
		research -= c.research;
		food -= c.food;
		foodstorage -= c.foodstorage;
		wood -= c.wood;
		metal -= c.metal;
		energy -= c.energy;
		energystorage -= c.energystorage;
		chem -= c.chem;
		training -= c.training;
		housing -= c.housing;
		jobs -= c.jobs;
		income -= c.income;
		birthrate -= c.birthrate;
		morale -= c.morale;
		uranium -= c.uranium;
	}

	public Commodity timesDontSave(short m)
	{
		Commodity c=new Commodity();
		c.pop=pop*m;
		c.stone=stone*m;
		c.production=production*m;
		c.research=research*m;
		c.food=food*m;
		c.foodstorage=foodstorage*m;
		c.wood=wood*m;
		c.metal=metal*m;
		c.energy=energy*m;
		c.energystorage=energystorage*m;
		c.chem=chem*m;
		c.training=training*m;
		c.housing=housing*m;
		c.jobs=jobs*m;
		c.income=income*m;
		c.birthrate=birthrate*m;
		c.morale=morale*m;
		c.uranium=uranium*m;
		return c;
	}
	public Commodity divideDontSave(short m)
	{
		Commodity c=new Commodity();
		c.pop=pop / m;
		c.stone=stone / m;
		c.production=production / m;
		c.research=research / m;
		c.food=food / m;
		c.foodstorage=foodstorage / m;
		c.wood=wood / m;
		c.metal=metal / m;
		c.energy=energy / m;
		c.energystorage=energystorage / m;
		c.chem=chem / m;
		c.training=training / m;
		c.housing=housing / m;
		c.jobs=jobs / m;
		c.income=income / m;
		c.birthrate=birthrate / m;
		c.morale=morale / m;
		c.uranium = uranium / m;
		return c;
	}

	public boolean equals(Object o)
	{
		if (o==this) return true;
		if (!(o instanceof Commodity)) return false;
		Commodity c=(Commodity)o;
		return
			housing==c.housing && birthrate==c.birthrate && jobs==c.jobs && morale==c.morale && metal==c.metal && energystorage==c.energystorage && food==c.food && uranium==c.uranium && chem==c.chem && pop==c.pop && training==c.training && foodstorage==c.foodstorage && wood==c.wood && energy==c.energy && income==c.income && research==c.research && production==c.production && stone==c.stone
			&& super.equals(o);
	}

}
