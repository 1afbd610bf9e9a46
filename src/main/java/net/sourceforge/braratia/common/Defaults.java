/*
 * Stores a civilization's automatic reactions to alerts: a Response for each alert kind, plus
 * money and morale thresholds and a training percentage table. getResponse maps an incoming alert
 * packet to its configured Response. writeObject and readObject move all the fields through
 * ChaosStream in one fixed order.
 */
package net.sourceforge.braratia.common;

import java.io.IOException;
import java.util.Hashtable;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.galaxy.CivAlertPacket;
import net.sourceforge.braratia.protocol.galaxy.CivilizationEncounteredAlert;
import net.sourceforge.braratia.protocol.galaxy.EnemySpottedAlert;
import net.sourceforge.braratia.protocol.galaxy.LowHousingAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoneyAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoraleAlert;
import net.sourceforge.braratia.protocol.galaxy.ProductionCompleteAlert;

public class Defaults extends ChaosObject {
	public int lowerMoneyBound;
	/**
	 * Every response starts as Response.doNothing until it is set or read from a stream.
	 */
	public Response outOfMoney=Response.doNothing;
	public int lowerMoraleBound;
	public Response depressedSociety=Response.doNothing;
	public Response enemySpotted=Response.doNothing;
	public Response outOfHousing=Response.doNothing;
	public Response civEncountered=Response.doNothing;
	public Response productionComplete=Response.doNothing;
	public Response federationStuff=Response.doNothing;
	
	public Hashtable trainingPercents = new Hashtable();
	
	/**
	 * Tests the packet's type in turn and returns the Response for the first match. Any other
	 * alert type is logged and yields null, so callers must handle a null result.
	 */
	public Response getResponse(CivAlertPacket p)
	{
		if (p instanceof LowMoneyAlert) return outOfMoney;
		else if (p instanceof LowMoraleAlert) return depressedSociety;
		else if (p instanceof EnemySpottedAlert) return enemySpotted;
		else if (p instanceof LowHousingAlert) return outOfHousing;
		else if (p instanceof CivilizationEncounteredAlert) return civEncountered;
		else if (p instanceof ProductionCompleteAlert) return productionComplete;
		else if (p instanceof FederationPacket) return federationStuff;
		else {
			debugMsg("Houston, we have a problem with " + p.getClass().getName());
			return null;
		}
	}
	/**
	 * The two thresholds come first, then the training table, then the seven responses; this order
	 * differs from the field declarations and readObject must match it.
	 */
	public void writeObject(ChaosStream out) throws IOException
	{
		out.putInt(lowerMoneyBound);
		out.putInt(lowerMoraleBound);
		out.writeObject(trainingPercents);
		out.writeObject(civEncountered);
		out.writeObject(enemySpotted);
		out.writeObject(depressedSociety);
		out.writeObject(federationStuff);
		out.writeObject(outOfMoney);
		out.writeObject(outOfHousing);
		out.writeObject(productionComplete);
	}
	public void readObject(ChaosStream in) throws IOException
	{
		lowerMoneyBound=in.getInt();
		lowerMoraleBound=in.getInt();
		trainingPercents=(Hashtable)in.readObject();
		civEncountered=(Response)in.readObject();
		enemySpotted=(Response)in.readObject();
		depressedSociety=(Response)in.readObject();
		federationStuff=(Response)in.readObject();
		outOfMoney=(Response)in.readObject();
		outOfHousing=(Response)in.readObject();
		productionComplete=(Response)in.readObject();
	}
	public boolean equals(Object o)
	{
		if (o==this) return true;
		if (!(o instanceof Defaults)) return false;
		Defaults c=(Defaults)o;
		return
			lowerMoneyBound==c.lowerMoneyBound && lowerMoraleBound==c.lowerMoraleBound && trainingPercents==c.trainingPercents && civEncountered==c.civEncountered && enemySpotted==c.enemySpotted && depressedSociety==c.depressedSociety && federationStuff==c.federationStuff && outOfMoney==c.outOfMoney && outOfHousing==c.outOfHousing && productionComplete==c.productionComplete
			&& super.equals(o);
	}
}
