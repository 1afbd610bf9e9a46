/*
 * Percentage bonuses that build up through plus and are applied to a Commodity by applyBenefits.
 * All eleven fields stream as ints in one shared order.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;

public class Benefits extends ChaosObject implements ReadOnly {
    static final long serialVersionUID = 0;
    public int tohit;
    public int damage;
    public int production;
    public int research;
    public int birthrate;
    public int food;
    public int stone;
    public int wood;
    public int metal;
    public int energy;
    public int chem;

    /**
     * Combining is plain addition, so two +10 production bonuses make +20, not a compounded 21.
     */
    public void plus(Benefits b) {
        tohit += b.tohit;
        damage += b.damage;
        production += b.production;
        research += b.research;
        birthrate += b.birthrate;
        food += b.food;
        stone += b.stone;
        wood += b.wood;
        metal += b.metal;
        energy += b.energy;
        chem += b.chem;
    }

    /**
     * Builds a fresh Commodity holding each bonus as c's value times the percentage divided by
     * 100, then applies n.plus(c). Integer division truncates: food 15 with a 10 percent bonus
     * gives 150/100 = 1. birthrate scales pop, while tohit and damage play no part here.
     */
    public Commodity applyBenefits(Commodity c) {
        Commodity n = new Commodity();
        n.production += c.production * production / 100;
        n.research += c.research * research / 100;
        n.pop += c.pop * birthrate / 100;
        n.food += c.food * food / 100;
        n.stone += c.stone * stone / 100;
        n.wood += c.wood * wood / 100;
        n.metal += c.metal * metal / 100;
        n.energy += c.energy * energy / 100;
        n.chem += c.chem * chem / 100;
        n.plus(c);
        return n;
    }

    /**
     * readObject reads these eleven ints in the same order. Changing one side alone shifts every
     * later field.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(production);
        out.putInt(wood);
        out.putInt(stone);
        out.putInt(research);
        out.putInt(food);
        out.putInt(birthrate);
        out.putInt(damage);
        out.putInt(energy);
        out.putInt(chem);
        out.putInt(metal);
        out.putInt(tohit);
    }

    public void readObject(ChaosStream in) throws IOException {
        production = in.getInt();
        wood = in.getInt();
        stone = in.getInt();
        research = in.getInt();
        food = in.getInt();
        birthrate = in.getInt();
        damage = in.getInt();
        energy = in.getInt();
        chem = in.getInt();
        metal = in.getInt();
        tohit = in.getInt();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof Benefits))
            return false;

        Benefits c = (Benefits) o;
        return (production == c.production) && (wood == c.wood) && (stone == c.stone) && (research == c.research) && (food == c.food) && (birthrate == c.birthrate) && (damage == c.damage) && (energy == c.energy) && (chem == c.chem) && (metal == c.metal) && (tohit == c.tohit) && super.equals(o);
    }
}
