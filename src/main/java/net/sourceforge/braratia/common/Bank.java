/*
 * Running resource totals adjusted in whole Commodity amounts. plus and minus add or remove a
 * commodity's values, hasResources checks a price against the totals, and resetNonaccruable clears
 * per-turn figures while keeping stockpiles within storage. All nineteen fields stream as ints in
 * one fixed order shared by writeObject and readObject.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ReadOnly;

public class Bank extends ChaosObject implements ReadOnly {
    static final long serialVersionUID = 0;
    public int stone;
    public int food;
    /**
     * Ceiling on food applied by resetNonaccruable, which then clears it. It is rebuilt from
     * commodities each time plus is called.
     */
    public int foodstorage;
    public int wood;
    public int metal;
    public int money;
    public int pop;
    public int chem;
    public int production;
    public int energy;
    public int energystorage;
    public int research;
    public int training;
    public int housing;
    public int jobs;
    public int income;
    public int birthrate;
    public int morale;
    public int uranium;

    /**
     * money is left unchanged by both plus and minus.
     */
    public void plus(Commodity c) {
        // no housing: updateBank adds the room each city has itself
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
        jobs += c.jobs;
        income += c.income;
        birthrate += c.birthrate;
        morale += c.morale;
        uranium += c.uranium;
    }

    /**
     * Subtracts every field that plus adds, and housing as well.
     */
    public void minus(Commodity c) {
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

    /**
     * Compares every field with strict greater-than, so a price equal to the stock passes. Each
     * shortfall is recorded on one exception before any decision, and money is not compared. The
     * method either returns true or throws; it never returns false. Example: price.food 10 against
     * food 8 sets e.food, and the exception is thrown once all fields are checked.
     */
    public boolean hasResources(Commodity price) throws InsufficientResourcesException {
        InsufficientResourcesException e = new InsufficientResourcesException();
        if (price.pop > pop) e.pop = true;
        if (price.stone > stone) e.stone = true;
        if (price.production > production) e.production = true;
        if (price.research > research) e.research = true;
        if (price.food > food) e.food = true;
        if (price.foodstorage > foodstorage) e.foodstorage = true;
        if (price.wood > wood) e.wood = true;
        if (price.metal > metal) e.metal = true;
        if (price.energy > energy) e.energy = true;
        if (price.energystorage > energystorage) e.energystorage = true;
        if (price.chem > chem) e.chem = true;
        if (price.training > training) e.training = true;
        if (price.housing > housing) e.housing = true;
        if (price.jobs > jobs) e.jobs = true;
        if (price.income > income) e.income = true;
        if (price.birthrate > birthrate) e.birthrate = true;
        if (price.morale > morale) e.morale = true;
        if (price.uranium > uranium) e.uranium = true;
        if (e.isLacking())
            throw e;
        return true;
    }

    /**
     * The caps must come before storage is zeroed: food 120 with foodstorage 100 becomes 100,
     * whereas zeroing first would cut food to 0. Stone, wood, metal, chem, pop, money and uranium
     * carry over unchanged.
     */
    public void resetNonaccruable() {
        food = Math.min(food, foodstorage);
        energy = Math.min(energy, energystorage);
        production = 0;
        foodstorage = 0;
        energystorage = 0;
        research = 0;
        training = 0;
        housing = 0;
        jobs = 0;
        income = 0;
        birthrate = 0;
        morale = 0;
    }

    /**
     * readObject must read the same nineteen ints in this same order. Inserting or reordering a
     * field on one side only shifts every later value.
     */
    public void writeObject(ChaosStream out) throws IOException {
        out.putInt(housing);
        out.putInt(morale);
        out.putInt(birthrate);
        out.putInt(jobs);
        out.putInt(metal);
        out.putInt(energystorage);
        out.putInt(food);
        out.putInt(uranium);
        out.putInt(chem);
        out.putInt(pop);
        out.putInt(training);
        out.putInt(money);
        out.putInt(foodstorage);
        out.putInt(wood);
        out.putInt(energy);
        out.putInt(income);
        out.putInt(research);
        out.putInt(production);
        out.putInt(stone);
    }

    public void readObject(ChaosStream in) throws IOException {
        housing = in.getInt();
        morale = in.getInt();
        birthrate = in.getInt();
        jobs = in.getInt();
        metal = in.getInt();
        energystorage = in.getInt();
        food = in.getInt();
        uranium = in.getInt();
        chem = in.getInt();
        pop = in.getInt();
        training = in.getInt();
        money = in.getInt();
        foodstorage = in.getInt();
        wood = in.getInt();
        energy = in.getInt();
        income = in.getInt();
        research = in.getInt();
        production = in.getInt();
        stone = in.getInt();
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        else if (!(o instanceof Bank))
            return false;

        Bank c = (Bank) o;
        return (housing == c.housing) && (morale == c.morale) && (birthrate == c.birthrate) && (jobs == c.jobs) && (metal == c.metal) && (energystorage == c.energystorage) && (food == c.food) && (uranium == c.uranium) && (chem == c.chem) && (pop == c.pop) && (training == c.training) && (money == c.money) && (foodstorage == c.foodstorage) && (wood == c.wood) && (energy == c.energy) && (income == c.income) && (research == c.research) && (production == c.production) && (stone == c.stone) && super.equals(o);
    }
}
