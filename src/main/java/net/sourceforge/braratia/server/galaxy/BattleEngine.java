package net.sourceforge.braratia.server.galaxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.BattleLocation;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Sector;
import net.sourceforge.braratia.common.Squad;
import net.sourceforge.braratia.common.Terrain;
import net.sourceforge.braratia.common.Unit;
import net.sourceforge.braratia.common.Weapon;
import net.sourceforge.braratia.protocol.galaxy.DeadUnitUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.battle.BattleUpdatePacket;

/**the engine special class to process a battle
 */
public class BattleEngine extends ParentEngine{
    public Grid theGrid=null;
  public BattleLocation [][] groundMap;
  public Sector theSector;
  public BattleLocation [][][] spaceMap;
  public Vector units = new Vector();
  Vector inactive = new Vector();
  /**the squads that came into the battle and are not gone yet
   */
  Vector squads = new Vector();
  int activeUnits=0;
  public static final int MAX_ACTIVE = 500;
  public static final int GROUND_BATTLE_DIMENSION = 50;
  public static final int SPACE_BATTLE_DIMENSION = 20;
  public int theDimension;


    /**constructor for a BattleEngine that runs the server's battle listeners
     */
    protected BattleEngine(GalaxyServer g){
        super(g);
        listeners = theServer.battleListeners;
    }
    protected void start(){
        super.start(theServer.battleDelay);
    }

    /**constructor for regular battleEngines
     */
    public BattleEngine(GalaxyLocation gloc){
        super(gloc.getServer());
        listeners = theServer.battleListeners;
        theServer.battles.put(gloc,this);
	if(gloc instanceof Grid){
	    theGrid = (Grid)gloc;
	    groundMap = new BattleLocation[GROUND_BATTLE_DIMENSION][GROUND_BATTLE_DIMENSION];
	    theDimension = GROUND_BATTLE_DIMENSION;
	    for(int x=0;x<GROUND_BATTLE_DIMENSION;x++){
		for(int y=0;y<GROUND_BATTLE_DIMENSION;y++){
		    // Ground cells have no depth, so they are given z -1.
		    groundMap[x][y] = new BattleLocation(this,x,y,-1);
		}
	    }
	}else{
	    theSector = (Sector)gloc;
	    theDimension=SPACE_BATTLE_DIMENSION;
	    spaceMap = new BattleLocation[theDimension][theDimension][theDimension];
	    for(int x=0;x<theDimension;x++){
		for(int y=0;y<theDimension;y++){
		    for(int z=0;z<theDimension;z++){
			spaceMap[x][y][z] = new BattleLocation(this,x,y,z);
		    }
		}
	    }
	}
	// a copy, since add takes the squads off the list
	Enumeration e = new Vector(theGrid != null ? theGrid.thePlanet.groundObjects
	    : (Vector)theSector.theServer.map.spaceObjects.get(theSector)).elements();
	while(e.hasMoreElements()){
	    Object o = e.nextElement();
	    if(o instanceof Squad){
		Squad s = (Squad) o;
		if(s.topLeft == theGrid){
		    add(s,0,0,0);
		}
	    }
	}
	start();
    }

  /**physical location
   */
  public GalaxyLocation getLocation(){
      if(theGrid != null){
	  return theGrid;
      }else{
	  return theSector;
      }
  }
  
  /***get the Battle location from Local coords.
   */
  public BattleLocation getLocation(int x, int y, int z){
      if(theGrid != null){
	  return groundMap[x][y];
      }else{
	  return spaceMap[x][y][z];
      }
  }

  /**Insert the entity into the Battle scene.
   * If x,y,z are all 0, then add it randomly.
   * if x<0 then it will be added on the left side.
   * if x==0 then it will be added in the center.
   * if x>0 then it will be added on the right side.
   * Same for y and z.
   */
  public void add(MoveableGalaxyObject m, int x, int y, int z){
      boolean isRandom = false;
      // All three zero means random placement, so the exact centre can only be asked for when some
      // other coordinate is nonzero.
      if(x==0 && y==0 && z==0){
	  isRandom = true;
      }
      // The squad leaves its civilization's list and the map, because its units now live on the
      // battle map.
      m.theCiv.allSquads.remove(m);
      if(theGrid != null){
	  theGrid.thePlanet.groundObjects.remove(m);
      }else{
	  ((Vector)theSector.theServer.map.spaceObjects.get(theSector)).remove(m);
      }
      if(m instanceof Squad){
	  squads.add(m);
	  Enumeration e = ((Squad)m).theUnits.elements();
	  int realX,realY,realZ;
	  // At most MAX_ACTIVE units are placed; the rest of the squad is queued in inactive below.
	  while(e.hasMoreElements() && activeUnits < MAX_ACTIVE){
	      Unit u;
	      if(!isRandom){
		  u = (Unit)e.nextElement();
		  int destX;
		  if(x < 0){
		      // Sides sit at a quarter, half and three quarters: 5, 10 and 15 for space (20), and
		      // 12, 25 and 37 for ground (50).
		      destX = theDimension/4;
		  }else if(x == 0){
		      destX = theDimension/2;
		  }else{
		      destX = theDimension*3/4;
		  }
		  realX = destX;
		  int destY;
		  if(y < 0){
		      destY = theDimension/4;
		  }else if(y == 0){
		      destY = theDimension/2;
		  }else{
		      destY = theDimension*3/4;
		  }
		  realY = destY;
		  int destZ;
		  if(z < 0){
		      destZ = theDimension/4;
		  }else if(z == 0){
		      destZ = theDimension/2;
		  }else{
		      destZ = theDimension*3/4;
		  }
		  realZ = destZ;
		  while(getLocation(realX,realY,realZ).theUnit != null){
		      // Scatters within plus or minus theDimension/4 of the side point. For a dimension of
		      // 20 and destX 5, this gives 5 + (0..9) - 5 = 0..9. For 50 and destX 37, it gives
		      // 25..49, so cells stay on the map.
		      realX = destX + (int)(Math.random() * (theDimension/2)) - theDimension/4;
		      realY = destY + (int)(Math.random() * (theDimension/2)) - theDimension/4;
		      realZ = destZ + (int)(Math.random() * (theDimension/2)) - theDimension/4;
		  }
	      }else{
		  realX = (int)(Math.random() * theDimension);
		  realY = (int)(Math.random() * theDimension);
		  realZ = (int)(Math.random() * theDimension);
		  // An occupied random cell is skipped without taking the next unit, so that unit gets
		  // another random cell on the next pass.
		  if(getLocation(realX,realY,realZ).theUnit != null){
		      continue;
		  }
		  u = (Unit)e.nextElement();
	      }
	      getLocation(realX,realY,realZ).theUnit = u;
	      u.theLoc = getLocation(realX,realY,realZ);
	      u.isActive = true;
	      u.moveEnergy = 0;
	      u.fireCharge = 0;
	      u.target = null;
	      units.add(u);
	      activeUnits++;
	  }
	  while(e.hasMoreElements()){
	      inactive.add(e.nextElement());
	  }
      }
  }


  /**Static function to determine whether a group of objects in
   * a list is worth a battle.  This is the case when a squad
   * at the location has an agression of 5 or more.
   */
  public static boolean enoughAgression(Vector v, GalaxyLocation g){
      Enumeration e = v.elements();
      Object o;
      while(e.hasMoreElements()){
	  o=e.nextElement();
	  if(o instanceof Squad){
	      if(((Squad)o).getGalaxyLocation() == g && ((Squad)o).agression() >= 5){
		  return true;
	      }
	  }
      }
      return false;
  }
  /**checks the ground objects of a grid, or the space objects
   * of a sector, for enough agression at that location
   */
  public static boolean enoughAgression(GalaxyLocation g){
      Vector v;
      if(g instanceof Grid){
	  v=((Grid)g).thePlanet.groundObjects;
      }else{
	  v=(Vector)g.getServer().map.spaceObjects.get((Sector)g);
      }
      return enoughAgression(v,g);
  }


  /**set the target field for each unit with the closest thing to 
   * shoot at them
   */
  public void findTargets(){
      Enumeration e = units.elements();
      while(e.hasMoreElements()){
	  Unit u = (Unit)e.nextElement();
	  if(u.target!=null && u.target.theHealth<=0){
	      u.target = null;
	  }
	  if(u.target != null){
	      u.tmpTarget=u.target;
	  }else{
	      u.tmpTarget = null;
	      //spiral outward around the unit
	      int x = u.theLoc.X - 1;
	      int y = u.theLoc.Y - 1;
	      int z = 0;
	      int xInc = 1;
	      int yInc = 0;
	      int rightX = u.theLoc.X + 1;
	      int leftX = u.theLoc.X - 1;
	      int bottomY = u.theLoc.Y + 1;
	      int topY = u.theLoc.Y - 2;
	      int i=0;
	      // the spiral passes the unit's own column by: in space an enemy may be right above or below
	      for(int j=0; theSector!=null && u.tmpTarget==null && j<theDimension; j++){
		  Unit u2 = getLocation(u.theLoc.X,u.theLoc.Y,j).theUnit;
		  if(u2!=null && u2.theCiv.isEnemy(u.theCiv)){
		      u.tmpTarget = u2;
		  }
	      }
	      // the spiral visits each other cell of the map once: none of them holds an enemy when
	      // all are seen
	      while(u.tmpTarget == null && i < theDimension*theDimension-1){
		  x+=xInc;
		  y+=yInc;
		  if(x==leftX){//on the left side
		      leftX--;
		      xInc++;yInc--;
		  }else if(y==topY){//on the top side
		      topY--;
		      xInc++;yInc++;
		  }else if(x==rightX){//on the right side
		      rightX++;
		      xInc--;yInc++;
		  }else if(y==bottomY){//on the bottom side
		      bottomY++;
		      xInc--;yInc--;
		  }
		  if((x>=0 && x<theDimension) && (y>=0 && y<theDimension)){
		      i++;
		      // On ground only layer z is checked; in space every layer is checked for each cell
		      // (the spiral covers the whole plane, so a target is found wherever it is).
		      for(int j=z;
			  (u.tmpTarget==null) &&
			      (theSector==null?(j==z):(j<theDimension));
			  j++){
			  Unit u2 = getLocation(x,y,j).theUnit;
			  if(u2==null){
			      continue;
			  }
			  if(u2.theCiv.isEnemy(u.theCiv)){
			      u.tmpTarget = u2;
			  }
		      }
		  }
	      }
	  }
	  u.target = u.tmpTarget;
      }
  }

  /**move all the units toward their targets.
   */
  public void moveUnits(){
      Enumeration e = units.elements();
      while(e.hasMoreElements()){
	  Unit u = (Unit)e.nextElement();
	  // Energy builds by 15 per tick, and the surplus carries over: with speed 40, ticks give 15,
	  // 30, 45, then a move leaves 5.
	  u.moveEnergy += 15;
	  // space has no grid: its speed is the space one
	  int cat = theGrid!=null ? theGrid.type.cat : Terrain.CAT_SPACE;
	  if(u.target != null && u.moveEnergy >= u.theDesign.theEngine.speed[cat]){//no target: no enemy left to go to
	      //we can move now
	      int x = ChaosObject.sgn(u.target.theLoc.X - u.theLoc.X);
	      int y = ChaosObject.sgn(u.target.theLoc.Y - u.theLoc.Y);
	      int z = ChaosObject.sgn(u.target.theLoc.Z - u.theLoc.Z);
	      BattleLocation dest=null;
	      // Tries the full step first, then the step without Y, then only the Y step; if all three
	      // cells are taken, the unit stays and keeps its energy.
	      if(getLocation(u.theLoc.X+x,u.theLoc.Y+y,u.theLoc.Z+z).theUnit == null){
		  dest = getLocation(u.theLoc.X+x,u.theLoc.Y+y,u.theLoc.Z+z);
	      }else if(getLocation(u.theLoc.X+x,u.theLoc.Y,u.theLoc.Z+z).theUnit == null){
		  dest = getLocation(u.theLoc.X+x,u.theLoc.Y,u.theLoc.Z+z);
	      }else if(getLocation(u.theLoc.X,u.theLoc.Y+y,u.theLoc.Z).theUnit == null){
		  dest = getLocation(u.theLoc.X,u.theLoc.Y+y,u.theLoc.Z);
	      }
	      if(dest != null){//go to it
		  u.moveEnergy -= u.theDesign.theEngine.speed[cat];
		  u.theLoc.theUnit = null;
		  u.theLoc = dest;
		  dest.theUnit = u;
	      }
	  }
      }
  }

  /**distribute ammo amongst the units of the same civilization
   * so that they can only fire what the civ has
   */
  public void exchangeAmmo(){
      Hashtable dUnits = new Hashtable();
      Hashtable ammos = new Hashtable(); //Ammo to AmmoInfo
      Enumeration e = units.elements();
      Enumeration e2 = inactive.elements();
      while(e.hasMoreElements()){
	  Unit u = (Unit)e.nextElement();
	  Vector v = (Vector)dUnits.get(u.theCiv);
	  if(v==null){
	      v = new Vector();
	      dUnits.put(u.theCiv,v);
	  }
	  v.add(u);
	  // After the active units, the same loop continues over the inactive ones, so they share the
	  // pool too.
	  if(!e.hasMoreElements()){
	      e = e2;
	  }
      }
      e = dUnits.elements();
      while(e.hasMoreElements()){
	  class AmmoInfo{
	      int totalAmmo=0;
	      int totalUsers=0;
	      int totalEach=0;
	  }
	  // Pools are per civilization, so they are cleared for each one.
	  ammos.clear();
	  Vector v = (Vector)e.nextElement();
	  e2 = v.elements();
	  while(e2.hasMoreElements()){
	      int i=0;
	      Unit u = (Unit)e2.nextElement();
	      while(i<u.ammoLeft.length){
		  if(u.theDesign.theAmmo[i]==null){//an empty slot
		      i++;
		      continue;
		  }
		  AmmoInfo ai = (AmmoInfo)ammos.get(u.theDesign.theAmmo[i]);
		  if(ai == null){
		      ai = new AmmoInfo();
		      ammos.put(u.theDesign.theAmmo[i],ai);
		  }
		  ai.totalAmmo += u.ammoLeft[i];
		  ai.totalUsers++;
		  i++;
	      }
	  }
	  e2 = v.elements();
	  while(e2.hasMoreElements()){
	      Unit u = (Unit)e2.nextElement();
	      for(int i=0;i<u.ammoLeft.length;i++){
		  if(u.theDesign.theAmmo[i]==null){//an empty slot
		      continue;
		  }
		  AmmoInfo ai = (AmmoInfo)ammos.get(u.theDesign.theAmmo[i]);
		  if(ai.totalEach == 0){
		      // Integer division, computed once per ammo type, so 10 rounds over 3 users gives 3
		      // each and the remaining round is lost.
		      ai.totalEach = ai.totalAmmo / ai.totalUsers;
		  }
		  u.ammoLeft[i] = (short)ai.totalEach;
	      }
	  }
      }
  }

  /**fire weapons at targets
   */
  public void fireWeapons(){
      Enumeration e = units.elements();
      while(e.hasMoreElements()){
	  Unit u = (Unit)e.nextElement();
	  u.fireCharge++;
	  if(u.target == null){//no enemy left to aim at
	      continue;
	  }
	  // The distance uses X and Y only.
	  int dist = (int)Math.sqrt(Math.pow(u.theLoc.X - u.target.theLoc.X,2) + Math.pow(u.theLoc.Y-u.target.theLoc.Y,2));
	  Weapon w=null;
	  Weapon [] weapons = u.theDesign.theWeapons;
	  for(int i=0;i<weapons.length;i++){
	      if(weapons[i] != null && weapons[i].range >= dist){//null: an empty slot
		  if(w==null || u.getDamage(weapons[i],false)>u.getDamage(w,false)){
		      //check if air combat or ground comat
		      if(u.target.theDesign.theShell.isFlyer){
			  if(weapons[i].airAttack){
			      w=weapons[i];
			  }
		      }else{
			  if(weapons[i].groundAttack){
			      w=weapons[i];
			  }
		      }
		  }
	      }
	  }
	  // fireCharge rises by one per tick, so a weapon fires at most once every rateoffire ticks.
	  if(w!=null && u.fireCharge>=w.rateoffire){
	      u.fireCharge=0;//reload
	      int rand = (int)(Math.random() * 100);
	      // rand is 0..99, so a tohit of 50 hits 51 times in 100.
	      if(rand <= w.tohit){
		  //hit
		  rand=(int)(Math.random()*(u.getDamage(w,true)+1));
		  u.target.theHealth -= rand;
	      }
	  }
      }
  }

  /**remove dead units and bring new ones into the fight
   * Also determine if the planet has a champion there
   */
  public void removeDead(){
      // a copy, since the dead are taken off the list
      Enumeration e = new Vector(units).elements();
      Vector v = new Vector();
      while(e.hasMoreElements()){
	  Unit u = (Unit)e.nextElement();
	  if(u.theHealth<=0){
	      units.remove(u);
	      u.theLoc.theUnit = null;//the dead leave the field
	      activeUnits--;
	  }else if(v.indexOf(u.theCiv)==-1){
	      v.add(u.theCiv);
	  }
      }
      e=new Vector(inactive).elements();
      int x,y,z;
      // Frees slots left by the dead and refills them from inactive, up to MAX_ACTIVE.
      while(e.hasMoreElements() && activeUnits < MAX_ACTIVE){
	  Unit u = (Unit)e.nextElement();
	  x=0;y=0;z=0;
	  // Starts at 0,0,0 and draws random cells until it finds an empty one.
	  while(getLocation(x,y,z).theUnit != null){
	      x=(int)(Math.random()*theDimension);
	      y=(int)(Math.random()*theDimension);
	      z=(int)(Math.random()*theDimension);
	  }
	  getLocation(x,y,z).theUnit = u;
	  u.theLoc=getLocation(x,y,z);
	  u.isActive=true;
	  units.add(u);
	  inactive.remove(u);
	  activeUnits++;
	  if(v.indexOf(u.theCiv)==-1){
	      v.add(u.theCiv);
	  }
      }
      // The squads that are gone leave the players' view: those whose units are all dead and,
      // when the battle is over, all of them (the winners go on in new squads).
      Vector goneSquads = new Vector();
      Vector civs = new Vector();
      for(e=squads.elements();e.hasMoreElements();){
	  Squad s = (Squad)e.nextElement();
	  if(civs.indexOf(s.theCiv)==-1){
	      civs.add(s.theCiv);
	  }
	  boolean gone = true;
	  for(Enumeration e2=s.theUnits.elements();e2.hasMoreElements();){
	      if(((Unit)e2.nextElement()).theHealth>0 && v.size()!=1){
		  gone = false;
	      }
	  }
	  if(gone){
	      goneSquads.add(s);
	  }
      }
      squads.removeAll(goneSquads);
      DeadUnitUpdatePacket p = new DeadUnitUpdatePacket(goneSquads);
      for(e = civs.elements();e.hasMoreElements();){
	  ((Civilization)e.nextElement()).sendPacket(p);
      }
      // v holds each civilization with a living or newly placed unit; only one left, or none when
      // the last units fall together, means the battle is over.
      if(v.size()<=1){
	  //one civ has all the units,
	  //therefore they are the new champion
	  //of the planet!
	  Hashtable h = new Hashtable();
	  e=units.elements();
	  boolean b=true;
	  while(e.hasMoreElements()){
	      Unit u = (Unit)e.nextElement();
	      Squad s = (Squad)h.get(u.theCiv);
	      if(s==null){
		  s = new Squad(u.theCiv);
		  ((GalaxyObject)s).theCiv = u.theCiv;
		  h.put(u.theCiv,s);
	      }
	      s.theUnits.add(u);
	      // After the active units, the loop switches once to the inactive ones, so they join the
	      // winner's squads too.
	      if(!e.hasMoreElements()&&b){
		  b=false;
		  e=inactive.elements();
	      }
	  }
	  e=h.keys();
	  while(e.hasMoreElements()){
	      Squad s = (Squad)h.get(e.nextElement());
	      s.setLocation(getLocation());
	      s.theCiv.allSquads.add(s);
	  }
	  
	  //The Battle is over, so stop this engine
	  isRunning=false;
	  theServer.battles.remove(getLocation());
      }else{
	  //there is still a battle going on
	  // Cached for sendUpdatePackets, which needs the civilizations still fighting.
	  involvedCivs = v;
      }
  }

    /**the civilizations involved in the battle, cached
     * for sending out the update packets
     */
    private Vector involvedCivs=null;

    public void sendUpdatePackets(){
        if(involvedCivs==null){//set by removeDead while the battle goes on
            return;
        }
        BattleUpdatePacket bup = new BattleUpdatePacket(this);
        for(Enumeration e = involvedCivs.elements();e.hasMoreElements();){
            ((Civilization)e.nextElement()).sendPacket(bup);
        }
    }
}
