/*
 * Loads test data, ignoring any failure, then generates terrain for a 10 by 10 planet that belongs
 * to no star system.
 */
package net.sourceforge.braratia.common;

public class LandscapeTest
{
   public static void main(String[] args)
   {
      try
      {
         ChaosTree.loadfromFile("/data/test/tree", true, LandscapeTest.class );
      }
      catch(Exception e)
      {
      
      } 
   
      Planet tmp=new Planet();
      
      tmp.height=10;
      tmp.width=10;
      
      LandscapeCreator.createTerrain(tmp);
      
   }
}
