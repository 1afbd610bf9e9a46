package net.sourceforge.braratia.server.galaxy;

import java.awt.Color;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.AI;
import net.sourceforge.braratia.common.Bank;
import net.sourceforge.braratia.common.Benefits;
import net.sourceforge.braratia.common.Building;
import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.Commodity;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.Defaults;
import net.sourceforge.braratia.common.DiplomacyStatus;
import net.sourceforge.braratia.common.Federation;
import net.sourceforge.braratia.common.FederationPacket;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.InsufficientResourcesException;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.PeopleUnit;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.common.PopPool;
import net.sourceforge.braratia.common.ProductionTemplate;
import net.sourceforge.braratia.common.Sector;
import net.sourceforge.braratia.common.Settler;
import net.sourceforge.braratia.common.Squad;
import net.sourceforge.braratia.common.StarSystem;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.common.Terrain;
import net.sourceforge.braratia.common.TrainingCourse;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.protocol.ChaosStream;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ReadOnly;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.galaxy.AIChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.AddControllerPacket;
import net.sourceforge.braratia.protocol.galaxy.AddPopPoolPacket;
import net.sourceforge.braratia.protocol.galaxy.AddTrainingCoursePacket;
import net.sourceforge.braratia.protocol.galaxy.AddUnitDesignPacket;
import net.sourceforge.braratia.protocol.galaxy.AssignMoveablePacket;
import net.sourceforge.braratia.protocol.galaxy.BankUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.BuildStatusUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeAIPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeControlRightsPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeDefaultsPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeGovernmentPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeProductionQueuePacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeResearchPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeTaxesPacket;
import net.sourceforge.braratia.protocol.galaxy.CivAlertPacket;
import net.sourceforge.braratia.protocol.galaxy.CivControlPacket;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ControllerNotAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.ControllersPacket;
import net.sourceforge.braratia.protocol.galaxy.DefaultsChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.DiscoveredStuffPacket;
import net.sourceforge.braratia.protocol.galaxy.GovernmentChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.InsufficientRightsAlert;
import net.sourceforge.braratia.protocol.galaxy.JoinFederationPacket;
import net.sourceforge.braratia.protocol.galaxy.JoinGamePacket;
import net.sourceforge.braratia.protocol.galaxy.LowHousingAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoneyAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoraleAlert;
import net.sourceforge.braratia.protocol.galaxy.OfferPeaceTreatyPacket;
import net.sourceforge.braratia.protocol.galaxy.PopPoolsUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ProductionCompleteAlert;
import net.sourceforge.braratia.protocol.galaxy.ProductionQueueChangedPacket;
import net.sourceforge.braratia.protocol.galaxy.ResearchChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.ResearchCompleteAlert;
import net.sourceforge.braratia.protocol.galaxy.ResearchUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.RightsChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.SetViewedLocationPacket;
import net.sourceforge.braratia.protocol.galaxy.SettlerNotFoundAlert;
import net.sourceforge.braratia.protocol.galaxy.TaxesChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.UnitDesignAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.YourCivDeadAlert;
import net.sourceforge.braratia.protocol.galaxy.YourCivPacket;
import net.sourceforge.braratia.protocol.galaxy.battle.AssignUnitsInBattle;

/**
 * Overall strategy: Where everything comes together
 */
public class Civilization extends ChaosObject implements ReadOnly
	{
	public transient boolean isAlive=true;
	public boolean checkDead()
		{
		if(!isAlive)
			return true;
		if(started&&allSquads.isEmpty()&&cities.isEmpty()&&!inBattle())
			{
			isAlive=false;
			sendPacket(new YourCivDeadAlert(this));
			return true;
			}
		return false;
		}
	//whether squads of this civ fight in a battle (they have left allSquads)
	boolean inBattle()
		{
		Enumeration e=new Vector(theServer.battles.values()).elements();
		while(e.hasMoreElements())
			{
			Enumeration e2=((BattleEngine)e.nextElement()).squads.elements();
			while(e2.hasMoreElements())
				if(((Squad)e2.nextElement()).theCiv==this)
					return true;
			}
		return false;
		}
	//the name of the Civilization
	public String name="";
	//whether or not the Civilization is controlled by a player
	public boolean hasPlayer=false;
	//the color of the Civilization on the map
	public Color civColor=Color.blue;
	//the government type
	public transient GovernmentType theGovt;
	public static String randomName()
		{
		int len=(int)(Math.random()*10)+1;
		String name="";
		for(int i=0; i<len; i++)
			{
			name=name+(char)((int)(Math.random()*26)+'a');
			}
		return name;
		}

	public int avgIncome()
		{
		return bank.income+theGovt.income;
		}
	/*population stuff*/
	public int totalPop()
		{
		int ret=0;
		Enumeration e = cities.elements();
		Enumeration e2;
		while(e.hasMoreElements())
			{
			e2=((City)e.nextElement()).citizens.elements();
			while(e2.hasMoreElements())
				ret+=((PeopleUnit)e2.nextElement()).howMany;
			}
		return ret;
		}
	//the tax rate set by the controllers
	public transient short taxRate;
	//collects taxes from the population and adjusts morale by what is left to them
	public void collectTaxes()
		{
		int avgIncome=avgIncome();
		int averageTaxes=avgIncome*taxRate/100/GalaxyServer.civLoops;
		int employmentRate=theGovt.employment*(100-taxRate)/100;
		bank.money+=totalPop()*employmentRate/100*averageTaxes;
		int remaining=avgIncome-averageTaxes;
		if(remaining<5000)
			bank.morale-=10;
		else if(remaining<10000)
			bank.morale-=5;
		}
	//a vector of popPools within this civilization
	public transient Vector popPools;

	//calculates the benefits for a given price
	public Benefits getBenefitsMinusPrice(Commodity price, byte popPool) throws InsufficientResourcesException
		{
		bank.hasResources(price);
		TrainingCourse tc = takeCitizens(price.pop,(PopPool)popPools.get(popPool),false);
		return tc.getBenefits();
		}

	//a vector of training courses of this civ
	public transient Vector courses=new Vector();
	//a vector of city associated with this Civ
	public transient Vector cities;
	//the server this civ belongs to
	public transient GalaxyServer theServer;
	//removes howMany citizens from popPool and returns the course most of them were trained in
	public TrainingCourse takeCitizens(int howMany, PopPool popPool, boolean toUpdateBank) throws InsufficientPopulationException
		{
		if(bank.pop<howMany)
			{
			throw new InsufficientPopulationException();
			}
		int remaining=howMany;
		PeopleUnit pu;
		TrainingCourse tc = null;
		int toDraw;
		int majority=0;
		while(remaining>0)
			{
			pu=drawPop(popPool);
			if(pu==null)
				throw new InsufficientPopulationException();
			toDraw=(remaining>pu.howMany)?pu.howMany:remaining;
			remaining-=toDraw;
			pu.howMany-=toDraw;
			if(toDraw>majority)
				{
				majority=toDraw;
				tc=pu.training;
				}
			}
		return tc;
		}
	public PeopleUnit drawPop(PopPool pool)
		{
		Vector choices=new Vector();
		Enumeration e=cities.elements(),e2;
		int i=0;
		while(e.hasMoreElements())
			{
			Vector city = ((City) e.nextElement()).citizens;
			e2 = city.elements();
			while(e2.hasMoreElements())
				{
				PeopleUnit p= ((PeopleUnit)e2.nextElement());
				if(p.training.myPopPool==pool&&p.howMany>0)
					choices.add(p);
				}
			}
		choices.trimToSize();
		if(choices.size()>0)
		    {
		    i=((int)Math.floor(Math.random()*choices.size()));
		    return (PeopleUnit) choices.get(i);
		    }
		//handle people in other popPools
		Vector v;
		PeopleUnit pu;
		if(pool==popPools.get(0)||drawPop((PopPool)popPools.get(0))==null)
			return null;//no one there either
		outer: while(true)
			{
			v=cities;
			v.trimToSize();
			i=((int)Math.floor(Math.random()*v.size()));
			e=((City)v.get(i)).citizens.elements();
			while(e.hasMoreElements())
			    {
			    pu=((PeopleUnit)e.nextElement());
			    if(pu.training.myPopPool==popPools.get(0)&&pu.howMany>0)
				  return pu;
			    }
			}
		}

	/*players*/
	//the starting planet
	public Planet start;
	//the hashtable of controllers, the keys are player ids, the values are the Controllers
	public transient Hashtable controllers=new Hashtable();

	//someone wants to control this civ, no one else is currently controlling it
	public void setController(JoinGamePacket jgp)
		{
		ClientConnectorData ccd=(ClientConnectorData)jgp.sender;
		hasPlayer=true;
		name=jgp.civName;
		civColor=jgp.color;
		controllers.put(new Integer(ccd.id),new Controller(((ClientConnectorData)jgp.sender).nickname,this,new ControlRights(true,true,true,true)));
		theServer.theManager.sendPacket(new YourCivPacket(new Route(jgp.sender.id),this,theServer.theTree,theServer.allPlanets));
		}
	public transient ControlRights AIRights=new ControlRights();
	//sends the packet to every controller that has the rights for it
	public void sendPacket(CivUpdatePacket thePacket)
		{
		if(thePacket instanceof CivAlertPacket)
			theAI.receivePacket((CivAlertPacket)thePacket);
		Enumeration e = controllers.elements();
		Controller c;
		while(e.hasMoreElements())
			{//search for who has the appropriate rights and send it to them
			c=(Controller)e.nextElement();
			if(c.theRights.hasRights(thePacket.reqRights()))
				{
				thePacket.sendMyself(c.getID(),theServer.theManager);
				}
			}
		    }

	//updates this civs resources
	public void updateBank()
		{
		bank.resetNonaccruable();
		Enumeration e = cities.elements();
		Enumeration e2;
		City c;
		Structure b;
		while(e.hasMoreElements())
			{//for each city
			c=(City)e.nextElement();
			//room left: what the buildings house, less the citizens
			c.housing=-c.totalPop();
			e2 = c.buildings.elements();
			while(e2.hasMoreElements())
				{//for each building
				b=(Structure)e2.nextElement();
				bank.plus(b.topLeft.type.benefits.applyBenefits(b.benefits.applyBenefits(b.theBuilding.produces.divideDontSave((short)GalaxyServer.civLoops))));
				bank.minus(b.theBuilding.upkeep.divideDontSave((short)GalaxyServer.civLoops));
				c.housing+=b.theBuilding.produces.housing;
				}
			bank.housing+=c.housing;
			}	
		//factor in people in training
		bank.housing-=totalTraining();
		bank.pop=totalPop();
		}
	//performs the production for the civ
	public synchronized void doProduction()
	    {
	    Vector processAgain=new Vector();
	    City c;
	    Enumeration e=cities.elements();
		while(e.hasMoreElements())
		    {
		    c=(City)e.nextElement();
		    boolean b=c.doProduction(false);
		    if(b)
				processAgain.add(c);
		    }
		Collections.shuffle(processAgain);
		e=processAgain.elements();
		while(e.hasMoreElements())
		    {
		    c=(City)e.nextElement();
		    c.doProduction(true);
		    }
	    }
	//called when an item is finished in production
	public GalaxyObject productionComplete(City city, ProductionTemplate theTemplate, GalaxyLocation gl)
		{
		Grid location=null;
		if(gl instanceof Grid)
			location=(Grid)gl;
		GalaxyObject go = theTemplate.makeNew(this);
		go.theCiv=this;
		if(theTemplate instanceof Building)
			{
			if(location==null)//no place chosen: in the city that made it
				location=city.topLeft;
			if(location.occupier instanceof City)
				{
				City c = (City)location.occupier;
				if(c.spaceAvailable>=(theTemplate.getWidth()*theTemplate.getHeight()))
					{
					((Structure)go).placeInsideCity(c);
					//now tell it it's been built
					sendPacket(new ProductionCompleteAlert(go,city));
					return go;
					}
				else
					gl=null;
				}
			if(gl==null)
				gl=theTemplate.getPlacedLocation(city);
			if(!((Grid)gl).hasRoomForBuilding(theTemplate.getWidth(),theTemplate.getHeight(),theTemplate.isOnWater()))
				gl=theTemplate.getPlacedLocation(city);
			}
		else
			{//not a building
			if(gl==null)
				gl=theTemplate.getPlacedLocation(city);
			allSquads.add(go);
			}
		if(gl instanceof Grid)
			go.setLocation((Grid)gl,theTemplate.getWidth(),theTemplate.getHeight(),go instanceof Structure);
		else
			go.setLocation((Sector)gl);
		//now tell it it's been built
		sendPacket(new ProductionCompleteAlert(go,city));
	    return go;
		}
	//performs research, pushing the current tech to now tech, or getting the next one if hit min of techs
	public void doResearch()
		{
		if(currTech==null)
			return;
		int remaining=((Integer)techtree.get(currTech)).intValue();
		if(remaining>=bank.research)
			{
			techtree.put(currTech,new Integer(remaining-bank.research));
			bank.research=0;//clear resources we just used
			}
		else
			{//enough research to get to next tech
			sendPacket(new ResearchCompleteAlert(currTech));
			techtree.put(currTech,new Integer(0));
			bank.research-=remaining;
			//push the next tech to now
			currTech=nextTech;
			nextTech=null;
			if(currTech==null)
				return;
			remaining=((Integer)techtree.get(currTech)).intValue();
			remaining-=bank.research;
			if(remaining<=0)
				{
				sendPacket(new ResearchCompleteAlert(currTech));
				techtree.put(currTech,new Integer(0));
				}
			else
				techtree.put(currTech,new Integer(remaining));
			bank.research=remaining<0?-remaining:0;//what is left over, if the next tech is done
			checkResearchPrereqs();//if we couldn't get far enough research further if we can
			}
		}
	/**
	 * performs a population increase, and distributes it around (depending in part on housing availability)
	 */
	public void populationIncrease()
		{
		int birthrate=theGovt.birthrate+bank.birthrate;
		Enumeration e=cities.elements();
		City c;
		int increase;
		while(bank.housing>0&&e.hasMoreElements())
			{
			c=(City)e.nextElement();
			increase=(c.totalPop())*birthrate/1000/GalaxyServer.civLoops;
			if(increase>c.housing)
				{
				//build more housing later
				bank.housing-=c.housing;
				((PeopleUnit)c.citizens.firstElement()).howMany+=c.housing;
				c.housing=0;
				sendPacket(new LowHousingAlert(c));
				continue;
			    }
			bank.housing-=increase;
			//add in the new people
			((PeopleUnit)c.citizens.firstElement()).howMany+=increase;
			c.housing-=increase;
			}
		}

	//parse the control info from remote clients
	public void receivePacket(CivControlPacket thePacket)
		{
		InsufficientRightsAlert ira=checkRights(thePacket);
		if(ira!=null)
		    {
		    ira.sendMyself(thePacket.sender.id,theServer.theManager);
		    return;
		    }
		if(thePacket instanceof AddControllerPacket)
		    {
		    AddControllerPacket acp=(AddControllerPacket)thePacket;
		    if(acp.add)
				{
				Controller c;
				// copy over the new rights and add this player to the list
				Enumeration e=controllerRequest.elements();
				while(e.hasMoreElements())
					{
					c=(Controller)e.nextElement();
					if(c.nick.equals(acp.controller))
						{//assign the correct rights to this controller
						c.theRights=acp.theRights;
						//this one can't request anymore
						controllerRequest.remove(c);
						//this one is a controller
						controllers.put(new Integer(c.getID()),c);
						theServer.theManager.sendPacket(new YourCivPacket(new Route(c.getID()),this,theServer.theTree,theServer.allPlanets));
						sendPacket(new ControllersPacket(controllers));
						return;
						}
					}
				}
		    else
		        {
			    Enumeration e=controllerRequest.elements();
			    Controller c;
			    while(e.hasMoreElements())
			        {
				    c=(Controller)e.nextElement();
				    if(c.nick.equals(acp.controller))
					    {
					    controllerRequest.remove(c);
					    theServer.theManager.sendPacket(new ControllerNotAddedPacket(new Route(c.getID()),true));
					    }
			        }
				}
		    } 
		else if(thePacket instanceof AssignMoveablePacket)
		    {
			AssignMoveablePacket asp=(AssignMoveablePacket)thePacket;
			if(asp.dest!=null)
			    {
				if(asp.dest instanceof Grid)
				    {//get back the localized version
					Grid g=(Grid)asp.dest;
					if(g.X<0||g.Y<0||g.X>=g.thePlanet.map.length||g.Y>=g.thePlanet.map[g.X].length)
						return;
					asp.dest=g.thePlanet.map[g.X][g.Y];
				    }
				else
				    {
					Sector s=(Sector)asp.dest;
					if(s.x<0||s.y<0||s.z<0||s.x>=theServer.map.sectors.length||
						s.y>=theServer.map.sectors[s.x].length||
						s.z>=theServer.map.sectors[s.x][s.y].length)
						return;
					asp.dest=theServer.map.sectors[s.x][s.y][s.z];
				    }
			    }
			Object o=asp.theObj;
			if(!(o instanceof MoveableGalaxyObject)||((MoveableGalaxyObject)o).theCiv!=this)//not one of ours
				{
				new SettlerNotFoundAlert().sendMyself(asp.sender.id,theServer.theManager);
				}
			else
			    {
				byte agression=0;
				MoveableGalaxyObject s = (MoveableGalaxyObject) o;
				if(s instanceof Squad)
					agression=((Squad)s).agression();
				else if(s instanceof Settler)
					agression=-10;
				//no destination: fortify, do nothing, found a city, build; no route: the order is refused
				if(asp.dest==null||s.setDest(asp.dest))
					s.status=asp.status;
				if(s instanceof Settler)
				    {//this unit is a settler, give it its city name and building
				    ((Settler)s).cityName=asp.cityName;
				    if(asp.theBuilding!=null)
				        if(((Settler)s).canBuildGB(asp.theBuilding,s.topLeft))
				            ((Settler)s).setBuilding(asp.theBuilding);
				    }
			    }
		    }
		else if(thePacket instanceof AddUnitDesignPacket)
			{//add the design to the hashtable
			UnitDesign u = ((AddUnitDesignPacket)thePacket).theDesign;
			designs.put(u.theName,u);
			//tell the client that it's been added successfully
			sendPacket(new UnitDesignAddedPacket(u));
			}
		else if(thePacket instanceof ChangeTaxesPacket)
			{
			short tmp=((ChangeTaxesPacket)thePacket).theRate;
			if(tmp<0||tmp>10000)
				return;
			taxRate=tmp;
			sendPacket(new TaxesChangedAlert(taxRate));
			}
		else if(thePacket instanceof ChangeAIPacket)
			{
			theAI=((ChangeAIPacket)thePacket).theAI;
			sendPacket(new AIChangedAlert(theAI));
			}
		else if(thePacket instanceof ChangeDefaultsPacket)
			{
			defaults=((ChangeDefaultsPacket)thePacket).theDefaults;
			sendPacket(new DefaultsChangedAlert(defaults));
			}
		else if(thePacket instanceof ChangeResearchPacket)
		    {
		    ChangeResearchPacket crp=(ChangeResearchPacket)thePacket;
		    currTech=crp.mainTech;
		    nextTech=crp.deckTech;
			checkResearchPrereqs();
			sendPacket(new ResearchChangedAlert(currTech,nextTech));
			}
		else if(thePacket instanceof ChangeControlRightsPacket)
		    {
			ChangeControlRightsPacket ccrp=(ChangeControlRightsPacket)thePacket;
			Controller c=(Controller)controllers.get(new Integer(ccrp.theID.getID()));
			if(c==null)
			    return;
			c.theRights=ccrp.theRights;
			sendPacket(new RightsChangedAlert(c.theRights,c.nick));
			sendPacket(new ControllersPacket(controllers));
			}
		else if(thePacket instanceof ChangeProductionQueuePacket)
		    {
			ChangeProductionQueuePacket p=(ChangeProductionQueuePacket)thePacket;
			City c=(City)cities.get(cities.indexOf(p.theCity));
			synchronized(this)//waits for doProduction, so the player hears of the change before what is built of it
			{
			Enumeration e=p.toRemove.elements();
			while(e.hasMoreElements())
			    {
				c.queue.remove(e.nextElement());
			    }
			c.queue.addAll(p.toAdd);
			sendPacket(new ProductionQueueChangedPacket(p.toAdd,p.toRemove,c));
			}
		    }
		else if(thePacket instanceof ChangeGovernmentPacket)
		    {
			if(((ChangeGovernmentPacket)thePacket).theGovt.hasPrereqs(techtree))
			    {
				theGovt=((ChangeGovernmentPacket)thePacket).theGovt;
				sendPacket(new GovernmentChangedAlert(theGovt));
			    }
		    }
		else if(thePacket instanceof AddTrainingCoursePacket)
		    {
			TrainingCourse tc = ((AddTrainingCoursePacket)thePacket).theCourse;
			if(!(courses.indexOf(tc)==-1))
			    {
				courses.remove(tc);
			    }
			courses.add(tc);
		    }
		else if(thePacket instanceof AddPopPoolPacket)
			{
			PopPool p=((AddPopPoolPacket)thePacket).thePool;
			if(!(popPools.indexOf(p)==-1))
				popPools.remove(p);
			popPools.add(p);
			sendPacket(new PopPoolsUpdatePacket(popPools));
			}
		else if(thePacket instanceof OfferPeaceTreatyPacket)
			{
			DiplomacyStatus ds = (DiplomacyStatus)diplomacy.get(((OfferPeaceTreatyPacket)thePacket).theCiv);
			ds.receivePacket((OfferPeaceTreatyPacket)thePacket,this);
			}
		else if(thePacket instanceof SetViewedLocationPacket)
			{
			Controller c=(Controller)controllers.get(new Integer(thePacket.sender.id));
			c.viewedPlanet=((SetViewedLocationPacket)thePacket).viewed;
			sendDiscoveredPacket(c);
			}
		else if(thePacket instanceof AssignUnitsInBattle)
			{
			AssignUnitsInBattle p = (AssignUnitsInBattle)thePacket;
			//only our own units take orders, and only against an enemy
			if(p.theUnit.theCiv==this&&p.theUnit.theLoc!=null&&p.target.theLoc!=null&&p.theUnit.theLoc.theLoc==p.target.theLoc.theLoc&&isEnemy(p.target.theCiv))
				p.theUnit.target=p.target;
			}
		else if(thePacket instanceof FederationPacket)
			{
			FederationPacket f = (FederationPacket)thePacket;
			//a request to join goes to the federation asked; votes only to our own
			if(f.theFederation()==theFederation||f instanceof JoinFederationPacket)
				f.theFederation().receivePacket(f);
			}
		}	

	//called whenever a new tech is assigned, sees if can assign new techs as the ones being requested are available
	public void checkResearchPrereqs()
		{
		if(currTech==null)
			if(nextTech==null)
				return;
			else
				{
				currTech=nextTech;
				nextTech=null;
				}
		//make sure currTech is valid
		while(!currTech.hasPrereqs(techtree))
			{
			if(currTech==null)
				return;
			if(((Integer)techtree.get(currTech)).intValue()==0)
				{
				currTech=nextTech;
				nextTech=null;
				}
			else if(!currTech.hasPrereqs(techtree))
				{//get the first preq that isn't done
				nextTech=currTech;
				while(!currTech.hasPrereqs(techtree))
					{
					Enumeration e=currTech.prereqstech.elements();
					Technology toFill=null,tmp;
					while(e.hasMoreElements()&&toFill==null)
						{
						tmp=(Technology)e.nextElement();
						if(!tmp.hasPrereqs(techtree))
							toFill=tmp;
						}
					if(toFill!=null)
						currTech=toFill;
					else
						{//go with the first prereq not yet researched
						e=currTech.prereqstech.elements();
						Technology newResearch = null;
						Object o;
						Integer i;
						while(e.hasMoreElements()&&newResearch==null)
							{
							o=e.nextElement();
							i=(Integer)techtree.get(o);
							if(i==null||i.intValue()>0)
								newResearch=(Technology)o;
							}
						currTech=newResearch;
						}
					}
				}
			}
		}
	//returns a boolean indicating whether the player has t
	public boolean hasTech(Technology t)
	    {
	    Integer i=(Integer)techtree.get(t);
	    if((i!=null)&&i.intValue()<=0)
	        return true;
	    else
	        return false;
	    }
	//checks to see if we have the techs for this template
	public boolean checkPrereqs(ProductionTemplate t)
		{
		Enumeration e=t.prereqs().elements();
		while(e.hasMoreElements())
			if(!hasTech((Technology)e.nextElement()))
				return false;
		return true;
		}
	//a controller has requested control over this civ, and the civ hasn't asked for him
	public transient Vector controllerRequest=new Vector();
	//checks to see if rights are sufficient for this packet
	public InsufficientRightsAlert checkRights(CivControlPacket ccp)
		{
		Controller c=(Controller)controllers.get(new Integer(ccp.sender.id));
		if(c!=null&&c.theRights.hasRights(ccp.reqRights()))
			return null;
		return new InsufficientRightsAlert("You don't have enough rights to "+ccp.description());
		}
	public void trainingIncrement()
		{
		Enumeration e=peopleInTraining.elements();
		TrainingClass t;
		while(e.hasMoreElements())
		    {
		    t=(TrainingClass)e.nextElement();
		    t.cycles--;
		    if(t.cycles<=0)
		        {
				peopleInTraining.remove(t);
				addToPop(t);
		        }
			else
			    bank.training-=t.howMany;
	        }
		if(bank.training>0)
			{
			Hashtable tp = defaults.trainingPercents;
			int totPer=0,howmany;
			e=tp.elements();
			while(e.hasMoreElements())
				totPer+=((Integer)e.nextElement()).intValue();
			e=tp.keys();
			TrainingCourse course;
			TrainingClass tc;
			while(e.hasMoreElements()&&bank.training>0)
				{//distribute out the people
				course=(TrainingCourse)e.nextElement();
				howmany=((Integer)tp.get(course)).intValue()*bank.training/totPer;
				if(!e.hasMoreElements())
					howmany=bank.training;
				tc=new TrainingClass(howmany,course);
				peopleInTraining.add(tc);
				bank.training-=howmany;
				}
			}
		}
	/**
	 * assign people based on defaults, then assign food to people in instant training
	 */
	public void feedPopulation()
	    {
		int foodPerYear=100;//arbitrary.  Defined here
		if((bank.pop/GalaxyServer.civLoops)*foodPerYear>bank.food)
		    {//not enough food
			//give people food until we run out (of food or mouths)
		    Enumeration e=cities.elements();
		    Enumeration e2=new Vector().elements();
		    while(bank.food>0&&e.hasMoreElements())
		        { 
		        City c=(City)e.nextElement();
		        e2=c.citizens.elements();
				e2.nextElement();//ignore first one (the baby ones)
				while(bank.food>0&&e2.hasMoreElements())
					{
				    PeopleUnit p=(PeopleUnit)e2.nextElement();
				    p.feed(bank,foodPerYear,GalaxyServer.civLoops);
				    }
		        }
			//the rest starve, moving on through the remaining cities
			while(e2.hasMoreElements())
				{
				((PeopleUnit)e2.nextElement()).starve();
				if(!e2.hasMoreElements()&&e.hasMoreElements())
					e2=((City)e.nextElement()).citizens.elements();
				}
			e=cities.elements();
			//feed the rest people in the cities (the little ones)
			while(e.hasMoreElements())
				((PeopleUnit)((City)e.nextElement()).citizens.firstElement()).feed(bank,foodPerYear,GalaxyServer.civLoops);
		    }
		else
		    bank.food-=(bank.pop/GalaxyServer.civLoops)*foodPerYear;
	    }
	//moves everything, and sends what has been discovered to the controllers
	public void unitMover()
	    {
	    synchronized(allSquads)
	        {
		    Enumeration e,squads=allSquads.elements();
		    MoveableGalaxyObject t;
		    Vector v;
		    Grid g;
			revealedGalaxyObjects.clear();
		    while(squads.hasMoreElements())
		        {
		        t=(MoveableGalaxyObject)squads.nextElement();
				t.move();
				if(t.topLeft==null&&t.theSector==null)
					continue;//a settler that founded a city is gone
				v=t.scoutLand(revealedGalaxyObjects,revealedPlanets);
				e=v.elements();
				while(e.hasMoreElements())
				    {
					g=(Grid)e.nextElement();
					if(!allGrids.contains(g))
				        {
				        allGrids.add(g);
				        newGrids.add(g);
				        }
				    }
		        }
			revealedGalaxyObjects.addAll(allSquads);
			for(e=cities.elements();e.hasMoreElements();)
				revealedGalaxyObjects.addAll(((City)e.nextElement()).buildings);
			//revealedGalaxyObjects contains all own items as well
	        }
		synchronized(revealedGalaxyObjects)
			{
			synchronized(newGrids)
				{
				Enumeration conts=controllers.elements();
				Controller c;
				while(conts.hasMoreElements())
					{
					c=(Controller)conts.nextElement();
					sendDiscoveredPacket(c);
					}
				}
			newGrids.clear();
			}
		}
	private void sendDiscoveredPacket(Controller c)
		{
		Vector grids= (c.viewedPlanet!=null)?((Vector)revealedPlanets.get(c.viewedPlanet)):null;
		int id=c.getID();
		System.out.println("Sending a DiscoveredStuffPacket to id: "+Integer.toString(id));
		Vector objects=new Vector();
		//only what is where the controller looks: on its planet, or in space
		Enumeration e=new Vector(revealedGalaxyObjects).elements();//a copy: the unit engine refills it
		while(e.hasMoreElements())
			{
			GalaxyObject o=(GalaxyObject)e.nextElement();
			if((o.topLeft!=null?o.topLeft.thePlanet:null)==c.viewedPlanet)
				objects.add(o);
			}
		new DiscoveredStuffPacket(this,objects,grids).sendMyself(c.getID(),theServer.theManager);
		}
	//checks civ alerts
	public void checkPackets()
		{
		//check packets that need sent to all
		if((bank.morale+theGovt.morale)<defaults.lowerMoraleBound)
			sendPacket(new LowMoraleAlert(defaults.lowerMoraleBound));
		if(bank.money<defaults.lowerMoneyBound)
			sendPacket(new LowMoneyAlert(defaults.lowerMoneyBound));
		sendPacket(new BankUpdatePacket(bank));
		sendPacket(new PopPoolsUpdatePacket(popPools));
		sendPacket(new BuildStatusUpdatePacket(this));
		if(currTech!=null)
			sendPacket(new ResearchUpdatePacket(currTech,((Integer)techtree.get(currTech)).intValue()));
		}
	//tells the civ that it's started playing
	private transient boolean started=false;
	
	/*training stuff*/
	//a vector of people in training
	public transient Vector peopleInTraining=new Vector();
	//puts these people into the population
	public void addToPop(TrainingClass theClass)
		{
		PeopleUnit p;
		City c;
		cities.trimToSize();//better randoms
		int room=0;//what the cities can still house
		for(Enumeration e=cities.elements();e.hasMoreElements();)
			room+=Math.max(0,((City)e.nextElement()).housing);
		while(theClass.howMany>0)
		    {
			c=(City)cities.get((int)(Math.random()*cities.size()));
			if(room>0&&c.housing<=0)
				continue;//full: another city has room
			p=new PeopleUnit();
			p.homeCity=c;
    		p.howMany=room>0?Math.min(c.housing,theClass.howMany):theClass.howMany;//no room anywhere: they come home all the same
			room-=p.howMany;
			p.training=theClass.theCourse;//which course have they trained in?
			c.housing-=p.howMany;
			bank.housing-=p.howMany;
			theClass.howMany-=p.howMany;
			c.citizens.add(p);//create a new pu for each city
		    }
	    }

	public int totalTraining()
		{
		Enumeration e=peopleInTraining.elements();
		int ret=0;
		while(e.hasMoreElements())
		    ret+=((TrainingClass)e.nextElement()).howMany;
		return ret;
		}

	/*live game overall settings and state*/
	//the strategy computer brain of this civ
	public transient AI theAI=new AI(this);
	//the default settings for the city governors
	public transient Defaults defaults=new Defaults();
	public transient Bank bank;
	//a hashtable of the locations of each planet the civ knows about
	//keys, the planet object, and the values which are a vector of the grid locations special to this planet that we know about
	public transient Hashtable revealedPlanets=new Hashtable();
	//a vector of non-grid objects this civ knows about (ie moveableobjects);
	public transient Vector revealedGalaxyObjects=new Vector();
	//a vector of all non-station squads(including fleets)
	public transient Vector allSquads=new Vector();
	//a hashtable of technologies that the civ knows about
	//keys, the techs themselves, and the values are the amount to go before discovering it
	public transient Hashtable techtree=new Hashtable();
	public transient Technology currTech;
	public transient Technology nextTech;
	public transient Hashtable diplomacy=new Hashtable();
	public Federation theFederation=new Federation(this);
	public boolean containsEnemy(GalaxyLocation g)
		{
		Vector v;
		if(g instanceof Grid)
			v=((Grid)g).thePlanet.groundObjects;
		else
			v=(Vector)theServer.map.spaceObjects.get((Sector)g);
		if(v==null)
			return false;
		Enumeration e=v.elements();
		Object o;
		DiplomacyStatus ds;
		while(e.hasMoreElements())
			{
			o=e.nextElement();
			if(o instanceof Squad&&((Squad)o).getGalaxyLocation()==g)
				{
				ds=(DiplomacyStatus)diplomacy.get(((Squad)o).theCiv);
				if(ds!=null&&ds.areEnemies())
					return true;
				}
			}
		return false;
		}
	public boolean isEnemy(Civilization c)
		{
		if(c==this)
			return false;
		DiplomacyStatus ds = (DiplomacyStatus)diplomacy.get(c);
		if(ds!=null&&!ds.areEnemies())
			return false;
		return true;
		}
	//grids discovered since the last update, and all grids discovered so far
	public transient Vector newGrids=new Vector();
	public transient Vector allGrids=new Vector();
	//a hashtable of player built unit designs
	//keys, strings with the public name of the unit, the values are the unit designs themselves
	public Hashtable designs=new Hashtable();
	/*overrides*/
	public String toString()
		{
		return name;
		}
	public void writeObject(ChaosStream out) throws IOException
		{
		out.putBoolean(hasPlayer);
		out.writeObject(name);
		out.writeObject(designs);
		out.writeObject(theFederation);
		out.writeObject(civColor);
		out.writeObject(start);
		}
	public void readObject(ChaosStream in) throws IOException
		{
		hasPlayer=in.getBoolean();
		name=(String)in.readObject();
		designs=(Hashtable)in.readObject();
		theFederation=(Federation)in.readObject();
		civColor=(Color)in.readObject();
		start=(Planet)in.readObject();
		}
	public Civilization()
		{
		}
	public boolean equals(Object o)
		{
		if(o==this)
			return true;
		if(!(o instanceof Civilization))
			return false;
		Civilization c=(Civilization)o;
		return hasPlayer==c.hasPlayer&&name==c.name&&designs==c.designs&&
			theFederation==c.theFederation&&civColor==c.civColor&&
			start==c.start&&super.equals(o);
		}
	public Civilization(GalaxyServer newServer)
		{
		theServer=newServer;
		theGovt=theServer.theTree.anarchy;
		popPools=new Vector();
		bank=new Bank();
		cities=new Vector();
		popPools.add(new PopPool("Default pool"));
		//my planet
		StarSystem ss;
		Planet p;

		Object[] sarray=theServer.map.systems.values().toArray();
		ss=(StarSystem)sarray[(int)(Math.random()*sarray.length)];
		p=ss.planets[(int)(Math.random()*ss.planets.length)];
		Grid g=p.map[0][0];
		//the first land grid from the corner: a settler can neither walk nor found a city at sea
		for(int i=1;g.type.cat>=Terrain.CAT_OCEAN&&i<p.map.length*p.map[0].length;i++)
			g=p.map[i%p.map.length][i/p.map.length];
		Settler s=new Settler();
		s=(Settler)productionComplete(null,s,g);
		Vector v=new Vector();
		revealedPlanets.put(g.thePlanet,v);
		v.add(g);
		allGrids.add(g);
		revealedGalaxyObjects.add(s);
		start=g.thePlanet;
		//the techtree
		Enumeration e=theServer.theTree.techs.elements();
		Technology tech;
		while(e.hasMoreElements())
			{
			tech=(Technology)e.nextElement();
			techtree.put(tech,new Integer(tech.price.research));
			}
		started=true;
		}
	}
