/*
 * Generates a planet's terrain on a height lattice one point larger than the planet in each
 * direction. It builds a coarse pattern from padded random noise, interpolates the odd points,
 * adds finer noise and lowers every point by a fixed water level. Each cell picks its terrain from
 * the mean of its four corners, land or water by sign, and may spread that terrain to nearby
 * cells. The resulting Grid array replaces Planet.map.
 */
package net.sourceforge.braratia.common;

public class LandscapeCreator
{  
	static int prime1=15831;
	static int prime2=789221;
	static int prime3=1376312589;

	static float scale = (1<<30);   

	/**
	 * This array is shared across calls. createTerrain refills it each time, and smoothNoise reads
	 * it, so it must be filled before smoothNoise runs.
	 */
	static float [][] randomMap;       //this holds the random noise
   
	
	public static void createTerrain(Planet thePlanet)
	{
		int widthData=thePlanet.width+1;
		int heightData=thePlanet.height+1;
		
		short[][] gridHeightMap=new short[widthData][heightData];
		
		// Padded by one on every side, so smoothNoise(i+1, j+1) always has neighbours for lattice
		// point (i, j).
		randomMap = new float[widthData+2][heightData+2];  
		
		float waterPercent=38.0f;
		
		int i;
		int j;
		
		for(i=0; i<=widthData+1; i++)
			for(j=0; j<=heightData+1; j++)
				randomMap[i][j] = noise(i, j);
				
		// Even columns get coarse noise on even rows, scaled to 0..170. Odd rows are the mean of
		// the rows above and below; a last odd row (odd height) takes the row above.
		for(i=0; i<widthData; i+=2)
		{
			for(j=0; j<heightData; j+=2)
			{
				gridHeightMap[i][j]=(short)(smoothNoise(i+1,j+1)*170);
			}
			
			for(j=1; j<heightData; j+=2)
			{
				gridHeightMap[i][j]=(short)((gridHeightMap[i][j-1]+gridHeightMap[i][j+1<heightData ? j+1 : j-1])/2);
			}
		}
		
		// Odd columns are the mean of the even columns on either side; a last odd column (odd
		// width) takes the column to its left.
		for(i=1; i<widthData; i+=2)
		{
			for(j=0; j<heightData; j++)
			{
				gridHeightMap[i][j]=(short)((gridHeightMap[i-1][j]+gridHeightMap[i+1<widthData ? i+1 : i-1][j])/2);
			}
		}
		
		for(i=0; i<widthData; i++)
			for(j=0; j<heightData; j++)
				gridHeightMap[i][j]+=smoothNoise(i+1,j+1)*50;
		
		byte[][] byteGridHeightMap=new byte[widthData][heightData];
		
		{
			// 256*38/100 truncates to 97. A point of 150 becomes 53 and a point of 40 becomes -57,
			// and every result fits a byte.
			short tosubstract=(short)(256*(waterPercent/100f));
			
			for(i=0; i<widthData; i++)
			{
				for(j=0; j<heightData; j++)
				{
					byteGridHeightMap[i][j]=(byte)(gridHeightMap[i][j]-tosubstract);
				}
			}
		}
		
		byte[][] heightMap=new byte[thePlanet.width][thePlanet.height];
		Grid[][] theMap=new Grid[thePlanet.width][thePlanet.height];
		Grid theGrid;
		
		for(i=0; i<thePlanet.width; i++)
		{
			for(j=0; j<thePlanet.height; j++)
			{
				// A cell's height is the integer mean of its four corners, so corners 10, 20, -5
				// and 3 give 7.
				heightMap[i][j]=(byte)((byteGridHeightMap[i][j]+byteGridHeightMap[i][j+1]+byteGridHeightMap[i+1][j]+byteGridHeightMap[i+1][j+1])/4);
			}
		}
		
		for(i=0; i<thePlanet.width; i++)
		{
			for(j=0; j<thePlanet.height; j++)
			{
				if(theMap[i][j]==null)
				{
					Terrain theTerrain=Terrain.getRandomTerrain(heightMap[i][j], heightMap[i][j]<0);
					
					theGrid=new Grid(thePlanet, (short)i, (short)j);
					
					
					theGrid.type=theTerrain;
					
					theGrid.height1=byteGridHeightMap[i][j];
					theGrid.height2=byteGridHeightMap[i+1][j];
					theGrid.height3=byteGridHeightMap[i][j+1];
					theGrid.height4=byteGridHeightMap[i+1][j+1];
					
					theMap[i][j]=theGrid;
					
					int possible=0;
					
					// Spreads the terrain over up to maxrepeat by maxrepeat cells right and down
					// from (i, j), without wrapping, and only to cells on the same side of zero. A
					// cell takes the terrain when a roll of 0..99 is at least howOften, so
					// howOften 70 gives a 30% chance. Cells that already hold a grid are replaced.
					for(int k=i; k<i+theTerrain.maxrepeat && k<theMap.length; k++)
					{
						for(int l=j; l<j+theTerrain.maxrepeat && l<theMap[0].length; l++)
						{
								if((heightMap[k][l]<0) == (heightMap[i][j]<0))
									{
									possible=(int)(Math.random()*100);

									if(possible>=theTerrain.howOften)
									{
										theGrid=new Grid(thePlanet, (short)k, (short)l);


										theGrid.type=theTerrain;

										theGrid.height1=byteGridHeightMap[k][l];
										theGrid.height2=byteGridHeightMap[k+1][l];
										theGrid.height3=byteGridHeightMap[k][l+1];
										theGrid.height4=byteGridHeightMap[k+1][l+1];

										theMap[k][l]=theGrid;
									}
								}
						}
					}
				}
			}
		}
   			
		short lenght=(short)theMap.length;
		short width=(short)theMap[0].length;
		
		thePlanet.map=theMap;
		
		synchronized(System.out)
		{
		}
   }
   
   static float noise(int x, int y)
   {
	   return (float)Math.random();
   }
   
   static float smoothNoise(int x, int y)
   {
	   // The weights are 1/16 for each corner, 1/8 for each side and 1/4 for the centre. They sum
	   // to 1, so the result stays in [0,1).
	   float corners = ( randomMap[x - 1][y - 1]+randomMap[x + 1][y - 1]+randomMap[x - 1][y + 1]+randomMap[x + 1][y + 1] ) / 16;
	   float sides   = ( randomMap[x - 1][y] +randomMap[x + 1][y] +randomMap[x][y - 1] +randomMap[x][y + 1] ) / 8;
	   float center  =  randomMap[x][y] / 4;
	   
	   return corners + sides + center;
    
   }
   
}
