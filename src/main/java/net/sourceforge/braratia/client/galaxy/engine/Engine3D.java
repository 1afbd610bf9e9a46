/*
 * Builds and drives the Java 3D scene for the galaxy client. The constructor creates the universe,
 * a movable view platform, the lights and background, and an empty pick layer, and turns on model
 * loaders from properties. resetEngine must run before any grid, city, building or unit is added,
 * because it allocates the map and creates the four live groups those objects are attached to.
 * Each object is wrapped in a pickable BranchGroup that carries the game object as user data, so
 * pick can turn a mouse click back into that object for the client. Every add and remove call here
 * is also forwarded to the registered plugins, whether or not the scene changed.
 */
package net.sourceforge.braratia.client.galaxy.engine;

import com.mnstarfire.loaders3d.Loader3DS;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.lw3d.Lw3dLoader;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickIntersection;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingLeaf;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Locale;
import javax.media.j3d.Node;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.PointLight;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.client.galaxy.GalaxyClient;
import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Structure;

import org.j3d.geom.RasterTextLabel;
import org.web3d.j3d.loaders.VRML97Loader;

/**
 * Holds one scene graph per instance, but the loader fields below are static and shared by all
 * instances through load3DFile.
 */
public class Engine3D {

   Canvas3D                         theCanvas;

   GalaxyClient                     myClient;

   /**
    * The loaders are static so load3DFile works without an instance. Each is set only by the
    * constructor when its gc.* property is "true", so a format stays unavailable until an engine
    * has been built.
    */
   private static VRML97Loader      vrmlLoader;
   private static boolean           useVRML;

   private static ObjectFile        objLoader;
   private static boolean           useObj;

   private static Lw3dLoader        lw3dLoader;
   private static boolean           useLw3d;

   private static Loader3DS         loader3ds;
   private static boolean           use3ds;

   public View                      theView;
   public ViewPlatform              thePlatform;
   /**
    * pickCanvas picks anything in the locale by bounds. terrainPick only looks under terrainPickBG
    * and reports exact intersection points.
    */
   public PickCanvas                pickCanvas;
   public PickCanvas                terrainPick;
   public VirtualUniverse           theUniverse;
   public Locale                    theLocal;

   public UnitMoverThread           unitMoverThread;
   /**
    * A sphere of radius 40 that moves with the view. It is the scheduling region for the FPS
    * behavior and the unit mover thread.
    */
   public BoundingLeaf              everOn;
   /**
    * A sphere 30 units ahead of the view in its local frame. It bounds the lights and the
    * background, so they follow the camera.
    */
   public BoundingLeaf              viewBounding;
   public BranchGroup               viewBG;
   public BranchGroup               terrainBG;
   public BranchGroup               cityBG;
   public BranchGroup               buildingBG;
   public BranchGroup               unitBG;
   public BranchGroup               terrainPickBG;
   public BranchGroup               atmosphereBG;
   public PointLight                light;
   public AmbientLight              ambLight;
   public Background                background;

   public TransformGroup            viewTGtrans;
   public TransformGroup            viewTGrotY;

   public ViewBehavior              viewBehavior;
   /**
    * Set by resetEngine. The map array is only allocated when it is true.
    */
   public boolean                   ground                = true;
   /**
    * Indexed [X][Y] by grid coordinate and filled only by addGrid; cells for grids not yet added
    * stay null.
    */
   public Grid[][]                  map;
   /**
    * Holds only plugins whose init returned true.
    */
   public Vector                    plugins;

   /**
    * Maps each Structure to its StructureModel. The key check prevents double adds, and
    * removeBuilding uses the stored container to detach the model.
    */
   public Hashtable                 buildings;
   /** The units shown, so that a reset can take them out. */
   public Vector                    units                 = new Vector();

   /**
    * Each gc.* property read here must be present, because the returned value is dereferenced
    * directly.
    */
   public Engine3D(Canvas3D theCanvas, GalaxyClient theClient) {

      this.theCanvas = theCanvas;
      this.myClient = theClient;
      plugins = new Vector();
      if (ChaosObject.theProps.getProperty("gc.vrml").equals("true")) {
         vrmlLoader = new VRML97Loader();
         useVRML = true;
      }
      if (ChaosObject.theProps.getProperty("gc.obj").equals("true")) {
         objLoader = new ObjectFile();
         useObj = true;
      }
      if (ChaosObject.theProps.getProperty("gc.lws").equals("true")) {
         lw3dLoader = new Lw3dLoader();
         useLw3d = true;
      }
      if (ChaosObject.theProps.getProperty("gc.3ds").equals("true")) {
         loader3ds = new Loader3DS();
         use3ds = true;
      }

      theUniverse = new VirtualUniverse();
      theLocal = new Locale(theUniverse);

      // Set up whole scene

      viewBG = new BranchGroup();
      viewTGtrans = new TransformGroup();
      viewTGrotY = new TransformGroup();
      thePlatform = new ViewPlatform();

      everOn = new BoundingLeaf(new BoundingSphere(new Point3d(0.0, 0.0,
            0.0), 40.0));

      buildings = new Hashtable();

      // The starting camera sits 2.5 units up and 3 units along +z before any lookAt.
      Transform3D tmp = new Transform3D();
      tmp.setTranslation(new Vector3d(0.0, 2.5, 3.0));
      viewTGtrans.setTransform(tmp);

      // ViewBehavior gets mouse input from the canvas and a reference to this engine to move the
      // view groups.
      viewBehavior = new ViewBehavior(this);
      theCanvas.addMouseMotionListener(viewBehavior);
      theCanvas.addMouseListener(viewBehavior);
      // Read and write capabilities are needed because the view transforms are changed after
      // viewBG is live, for example by lookAt.
      viewTGtrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      viewTGtrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      viewTGrotY.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      viewTGrotY.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      // The chain is translation group, then the second transform group, then the platform. everOn
      // and viewBounding hang under the second group, so both transforms move them.
      viewTGtrans.addChild(viewTGrotY);
      viewTGrotY.addChild(thePlatform);
      viewTGrotY.addChild(everOn);

      if (ChaosObject.theProps.getProperty("gc.fps").equals("true")) {
         FPSBehavior fps = new FPSBehavior();
         fps.setSchedulingBoundingLeaf(everOn);
         viewTGtrans.addChild(fps);
      }

      viewBG.addChild(viewTGtrans);

      // This is the single thread object that every UnitMover created in addUnit is handed.
      unitMoverThread = new UnitMoverThread();
      unitMoverThread.setSchedulingBoundingLeaf(everOn);
      viewBG.addChild(unitMoverThread);
      BoundingSphere sphere = new BoundingSphere(new Point3d(0.0, 0.0,
            -30.0), 40.0);
      viewBounding = new BoundingLeaf(sphere);
      viewTGrotY.addChild(viewBounding);

      // viewBG goes live only after all its children are attached, since it has no children-extend
      // capability to accept more later.
      theLocal.addBranchGraph(viewBG);

      theView = new View();
      theView.setPhysicalBody(new PhysicalBody());
      theView.setPhysicalEnvironment(new PhysicalEnvironment());
      theView.addCanvas3D(theCanvas);
      theView.attachViewPlatform(thePlatform);
      pickCanvas = new PickCanvas(theCanvas, theLocal);
      // BOUNDS mode tests node bounds rather than triangles. That is cheaper but coarser, and the
      // exact point on terrain comes from terrainPick instead.
      pickCanvas.setMode(PickTool.BOUNDS);

      // Live and empty until resetEngine adds the invisible plane. The write and extend
      // capabilities let that plane be swapped at child index 0 on each reset.
      terrainPickBG = new BranchGroup();
      terrainPickBG.setCapability(BranchGroup.ALLOW_DETACH);
      terrainPickBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      terrainPickBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      terrainPickBG.setCapability(Node.ENABLE_PICK_REPORTING);
      theLocal.addBranchGraph(terrainPickBG);

      terrainPick = new PickCanvas(theCanvas, terrainPickBG);
      terrainPick.setMode(PickTool.GEOMETRY_INTERSECT_INFO);

      // The arguments are color, position (0,1,0) and attenuation (1,0,0), which means constant
      // attenuation only, so the light does not dim with distance.
      light = new PointLight(new Color3f(Color.white), new Point3f(0f,
            1f, 0f), new Point3f(1f, 0f, 0f));
      light.setInfluencingBoundingLeaf(viewBounding);
      light.setCapability(PointLight.ALLOW_STATE_WRITE);

      ambLight = new AmbientLight(new Color3f(Color.white));
      ambLight.setInfluencingBoundingLeaf(viewBounding);
      ambLight.setCapability(PointLight.ALLOW_STATE_WRITE);

      // Red, green and blue components of a light sky blue.
      background = new Background(0.133f, 0.777f, 0.973f);
      background.setApplicationBoundingLeaf(viewBounding);

      // Atmospheric
      atmosphereBG = new BranchGroup();
      atmosphereBG.setCapability(BranchGroup.ALLOW_DETACH);
      atmosphereBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      atmosphereBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      atmosphereBG.addChild(light);
      atmosphereBG.addChild(ambLight);
      atmosphereBG.addChild(background);
      theLocal.addBranchGraph(atmosphereBG);
   }

   /**
    * width and height are map sizes in grid cells; each cell is 2 world units wide. When ground is
    * false the map is not allocated, so addGrid must not be called, and getHeightAt returns 0.
    */
   public void resetEngine(boolean ground, int width, int height, int depth) {

      this.ground = ground;

      if (ground)
         map = new Grid[width][height];

      // cityBG is null only before the first reset. buildGraph creates all four groups together,
      // so one check covers them all. removeChild(0) drops the previous invisible plane, the only
      // child this method ever adds there.
      if (cityBG != null) {
         cityBG.detach();
         terrainBG.detach();
         unitBG.detach();
         buildingBG.detach();
         terrainPickBG.removeChild(0);
      }
      // The units and buildings went with their groups; later adds draw them anew.
      buildings.clear();
      // Clearing myBranchGroup lets a later addUnit rebuild the unit, because addUnit only builds
      // when that field is null. Removing the mover stops it driving a node that is no longer in
      // the scene.
      Enumeration u = units.elements();
      while (u.hasMoreElements()) {
         MoveableGalaxyObject unit = (MoveableGalaxyObject) u.nextElement();
         unit.myBranchGroup = null;
         unit.myUnitMover.remove();
         unit.myUnitMover = null;
      }
      units.clear();

      // The new groups must exist before plugins are reset and before any add call for the new
      // map.
      buildGraph();

      // Invisible plane covering the whole map, used to pick positions
      // outside the discovered grids

      TriangleArray geometry = new TriangleArray(6,
            GeometryArray.COORDINATES);

      geometry.setCoordinate(0, new Point3f(0.0f, 0.0f, 0.0f));
      geometry.setCoordinate(1, new Point3f(0.0f, 0.0f, height * 2));
      geometry.setCoordinate(2, new Point3f(width * 2, 0.0f, 0.0f));
      geometry.setCoordinate(3, new Point3f(width * 2, 0.0f, 0.0f));
      geometry.setCoordinate(4, new Point3f(0.0f, 0.0f, height * 2));
      geometry.setCoordinate(5, new Point3f(width * 2, 0.0f,
            height * 2));

      // Geometry-intersection picking reads the count, format and coordinates after the shape is
      // live, so these read capabilities are required.
      geometry.setCapability(GeometryArray.ALLOW_COUNT_READ);
      geometry.setCapability(GeometryArray.ALLOW_FORMAT_READ);
      geometry.setCapability(GeometryArray.ALLOW_COORDINATE_READ);

      Appearance appearance = new Appearance();
      RenderingAttributes render = new RenderingAttributes();
      // The plane is never drawn but stays pickable, which is all terrainPick needs.
      render.setVisible(false);
      PolygonAttributes poly = new PolygonAttributes();
      poly.setPolygonMode(PolygonAttributes.POLYGON_FILL);
      appearance.setRenderingAttributes(render);
      appearance.setPolygonAttributes(poly);

      Shape3D shape = new Shape3D(geometry, appearance);
      shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      shape.setCapability(Node.ENABLE_PICK_REPORTING);
      BranchGroup bg = new BranchGroup();
      // ALLOW_DETACH lets this plane's group be removed when the next reset calls removeChild on
      // terrainPickBG.
      bg.setCapability(BranchGroup.ALLOW_DETACH);
      bg.addChild(shape);
      terrainPickBG.addChild(bg);

      // Rebuild any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).reset();
      }
   }

   /**
    * Each group can be detached so resetEngine can drop it. Children write and extend let add
    * calls attach objects after it is live. Pick reporting makes it node 0 of a pick path, which
    * pick compares against.
    */
   private void buildGraph() {
      terrainBG = new BranchGroup();
      terrainBG.setCapability(BranchGroup.ALLOW_DETACH);
      terrainBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      terrainBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      terrainBG.setCapability(Node.ENABLE_PICK_REPORTING);

      cityBG = new BranchGroup();
      cityBG.setCapability(BranchGroup.ALLOW_DETACH);
      cityBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      cityBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      cityBG.setCapability(Node.ENABLE_PICK_REPORTING);

      buildingBG = new BranchGroup();
      buildingBG.setCapability(BranchGroup.ALLOW_DETACH);
      buildingBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      buildingBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      buildingBG.setCapability(Node.ENABLE_PICK_REPORTING);

      unitBG = new BranchGroup();
      unitBG.setCapability(BranchGroup.ALLOW_DETACH);
      unitBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
      unitBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
      unitBG.setCapability(Node.ENABLE_PICK_REPORTING);
     
      theLocal.addBranchGraph(terrainBG);
      theLocal.addBranchGraph(cityBG);
      theLocal.addBranchGraph(buildingBG);
      theLocal.addBranchGraph(unitBG);
   }

   /**
    * The argument must be a Grid, and its X and Y must be within the map allocated by resetEngine;
    * otherwise the cast or the array store throws. The grid is stored as user data, and pick reads
    * it back as node 1 of the path.
    */
   public void addGrid(GalaxyLocation theLocation) {
      Grid theGrid = (Grid) theLocation;
      map[theGrid.X][theGrid.Y] = theGrid;
      BranchGroup tmp = new BranchGroup();
      tmp.addChild(createTerrainShape(theGrid));
      tmp.setUserData(theGrid);
      tmp.setPickable(true);
      tmp.setCapability(Node.ENABLE_PICK_REPORTING);
      tmp.compile();
      terrainBG.addChild(tmp);

      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).addGrid(theGrid);
      }
   }

   /**
    * Uses the far level-of-detail geometry with back faces culled. The default TexCoordGeneration
    * creates texture coordinates, so the grid type's texture applies without coordinates stored in
    * the geometry.
    */
   private Shape3D createTerrainShape(Grid theGrid) {
      GeometryArray theGeometry = theGrid.getGeometry(Grid.LOD_FAR);

      Appearance appearance = new Appearance();

      appearance.setPolygonAttributes(new PolygonAttributes(
            PolygonAttributes.POLYGON_FILL,
            PolygonAttributes.CULL_BACK, 0));
      appearance.setTexture(theGrid.type.getTexture());
      appearance.setTexCoordGeneration(new TexCoordGeneration());

      return new Shape3D(theGeometry, appearance);
   }

   /**
    * Truncates both arguments to map indices, so (3.7, 1.2) reads map[3][1]. A null map, an
    * out-of-range index or an empty cell all throw inside the try, and each gives 0. Callers pass
    * grid indices, not world coordinates.
    */
   public float getHeightAt(float x, float y) {

      try {
         return map[(int) x][(int) y].height1 * Grid.factor;
      } catch (Exception e) {
         return 0.0f;
      }
   }

   /**
    * pickAllSorted orders hits by distance. Node 0 of each path is the top group that reports
    * picks, and node 1 is the per-object container holding the game object as user data.
    */
   public void pick(MouseEvent mouseEvent) {

      pickCanvas.setShapeLocation(mouseEvent);
      PickResult[] res = pickCanvas.pickAllSorted();
      SceneGraphPath path = null;
      Node group = null;
      if ((res != null) && (res.length > 0)) {
         // If the nearest hit is the invisible plane, the next hit is used. If the plane is the
         // only hit, group stays null and control falls to the terrain fallback below.
         if (res[0].getSceneGraphPath().getNode(0) == terrainPickBG) {
            if (res.length > 1) {
               group = res[1].getSceneGraphPath().getNode(0);
               path = res[1].getSceneGraphPath();
            }
         } else {
            group = res[0].getSceneGraphPath().getNode(0);
            path = res[0].getSceneGraphPath();
         }
         if (group == terrainBG) {
            Grid tmp = (Grid) path.getNode(1).getUserData();
            System.out.println("Picked at:" + tmp.X + "; " + tmp.Y);
            myClient.gridPicked(tmp);
         } else if (group == unitBG) {
            System.out.println("Picked Unit");
            Vector picked = new Vector();
            picked.add(path.getNode(1).getUserData());
            myClient.galaxyObjectPicked(picked);
         } else if (group == buildingBG) {
            System.out.println("Picked Building");
            Structure tmp = (Structure) path.getNode(1).getUserData();
            myClient.buildingPicked(tmp);
         } else if (group == cityBG) {
            System.out.println("Picked city");
            myClient
                  .changeCity((City) path.getNode(1).getUserData());
         } else {
            // This fallback handles clicks that hit no discovered object, including hits under
            // other live groups. World x and z are halved to get the cell, for example a hit at
            // (7.4, 0, 12.9) gives grid (3, 6) on the current planet.
            terrainPick.setShapeLocation(mouseEvent);
            PickResult terr = terrainPick.pickClosest();
            PickIntersection inter = terr.getIntersection(0);
            Point3d point = inter.getPointCoordinatesVW();
            System.out.println("Picked outside discoverd map at "
                  + (short) point.x / 2 + ";" + (short) point.z / 2);
            Grid tmp = new Grid(myClient.currPlanet,
                  (short) (point.x / 2), (short) (point.z / 2));
            myClient.gridPicked(tmp);
         }
      }
   }

   /**
    * Must follow resetEngine, since cityBG is created there. The label sits at the centre of the
    * top-left cell: topLeft (4,7) gives x 9 and z 15, 1.3 units above the scaled cell height.
    */
   public void addCity(City newCity) {
      RasterTextLabel text = new RasterTextLabel(newCity.name,
            Color.black);
      text.setPickable(true);
      Appearance app = text.getAppearance();
      RenderingAttributes rend = app.getRenderingAttributes();
      // The depth test is on, so terrain and models in front can hide the label.
      rend.setDepthBufferEnable(true);

      Transform3D trans = new Transform3D();
      float x = newCity.topLeft.X * 2 + 1;
      float y = newCity.topLeft.Y * 2 + 1;
      // The city's own grid gives the height: the map may not hold that cell yet after a reset.
      trans.setTranslation(new Vector3f(x, newCity.topLeft.height1
            * Grid.factor + 1.3f, y));
      TransformGroup tg = new TransformGroup(trans);
      tg.addChild(text);

      BranchGroup tmp = new BranchGroup();
      tmp.addChild(tg);

      tmp.setUserData(newCity);
      tmp.setPickable(true);
      tmp.setCapability(Node.ENABLE_PICK_REPORTING);
      tmp.compile();
      cityBG.addChild(tmp);

      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).addCity(newCity);
      }
   }

   /**
    * A building already in the table is not drawn again, but plugins are still told. Its height
    * comes from getHeightAt on grid indices, which gives 0 if that cell is not in the map yet.
    */
   public void addBuilding(Structure theBuilding, boolean ourCiv,
         boolean build) {

      if (!buildings.containsKey(theBuilding)) {

         StructureModel theModel = theBuilding.theBuilding.getScene();

         buildings.put(theBuilding, theModel);

         Grid position = theBuilding.topLeft;
         Transform3D trans = new Transform3D();
         trans.setTranslation(new Vector3f(position.X * 2 + 1, getHeightAt(
               position.X, position.Y), position.Y * 2 + 1));
         TransformGroup transTG = new TransformGroup(trans);
         transTG.addChild(theModel.theModel);

         BranchGroup container = new BranchGroup();
         // The container is kept in the model so removeBuilding can detach exactly this group.
         theModel.container = container;
         container.setCapability(BranchGroup.ALLOW_DETACH);

         // Only buildings that are not the player's get containers that accept child changes after
         // going live.
         if (!ourCiv) {
            container.setCapability(Group.ALLOW_CHILDREN_EXTEND);
            container.setCapability(Group.ALLOW_CHILDREN_WRITE);
         }

         container.addChild(transTG);

         container.setUserData(theBuilding);
         container.setPickable(true);
         container.setCapability(Node.ENABLE_PICK_REPORTING);
         container.compile();
         buildingBG.addChild(container);
      }

      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).addBuilding(theBuilding);
      }

   }

   /**
    * A building that was never drawn leaves the scene untouched, but plugins are still notified.
    */
   public void removeBuilding(Structure theBuilding, boolean destroyed) {

      if (buildings.containsKey(theBuilding)) {
         StructureModel model = (StructureModel) buildings
               .get(theBuilding);
         buildings.remove(theBuilding);
         model.container.detach();
      }

      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).removeBuilding(theBuilding);
      }
   }

   /**
    * A unit with no branch group is not in the scene yet, so a repeated call only reaches the
    * plugins. The model sits under a writable transform that the UnitMover is given in order to
    * move it.
    */
   public void addUnit(MoveableGalaxyObject theUnit) {
      if (theUnit.myBranchGroup == null) {
         Node scene = theUnit.getScene();
         // Movable transform for the unit model
         TransformGroup transTG = new TransformGroup();
         transTG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
         transTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
         transTG.addChild(scene);
         theUnit.myUnitMover = new UnitMover(theUnit, transTG,
               unitMoverThread, this);
         BranchGroup container = new BranchGroup();
         theUnit.myBranchGroup = container;
         container.setCapability(BranchGroup.ALLOW_DETACH);
         container.addChild(transTG);
         container.setUserData(theUnit);
         container.setPickable(true);
         container.setCapability(Node.ENABLE_PICK_REPORTING);
         container.compile();
         unitBG.addChild(container);
         // Tracked so resetEngine can unlink and clear every shown unit.
         units.add(theUnit);
         System.out.println("Added unit at " + theUnit.topLeft.X
               + ";" + theUnit.topLeft.Y);
      }
      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).addUnit(theUnit);
      }

   }

   /**
    * Undoes addUnit for a unit that is shown: it detaches the unit, drops its mover and stops
    * tracking it. Plugins are notified either way.
    */
   public void removeUnit(MoveableGalaxyObject theUnit) {
      if (theUnit.myBranchGroup != null) {
         theUnit.myBranchGroup.detach();
         theUnit.myBranchGroup = null;
         theUnit.myUnitMover.remove();
         theUnit.myUnitMover = null;
         units.remove(theUnit);
      }
      // Tell any plugins
      Enumeration e = plugins.elements();
      while (e.hasMoreElements()) {
         ((EnginePlugin) e.nextElement()).removeUnit(theUnit);
      }

   }

   /**
    * Grid coordinates are doubled into world units, and the camera is placed 10 units further
    * along +z and 3 up. Location (5, 8) gives x 10 and z 26. ViewBehavior's position fields and
    * transform are updated as well as the view group. setTranslation keeps whatever rotation that
    * transform already holds.
    */
   public void lookAt(GalaxyLocation pos) {
      viewBehavior.posX = pos.X() * 2;
      viewBehavior.posZ = pos.Y() * 2 + 10;
      viewBehavior.trans.setTranslation(new Vector3f(viewBehavior.posX, 3f,
            viewBehavior.posZ));
      viewTGtrans.setTransform(viewBehavior.trans);
   }

   /**
    * The file extension chooses the loader, but only if that loader was enabled by an engine's
    * properties. A disabled or unknown type, such as a ".3ds" file with gc.3ds off, ends in
    * FileNotFoundException. The resource path is resolved relative to this class.
    */
   static public Scene load3DFile(String resource)
         throws FileNotFoundException {

      if (resource.endsWith(".wrl") && useVRML)
         return vrmlLoader.load(Engine3D.class.getResource(resource));
      else if (resource.endsWith(".3ds") && use3ds)
         return loader3ds.load(Engine3D.class.getResource(resource));
      else if (resource.endsWith(".obj") && useObj)
         return objLoader.load(Engine3D.class.getResource(resource));
      else if (resource.endsWith(".lws") && useLw3d)
         return lw3dLoader.load(Engine3D.class.getResource(resource));
      throw new FileNotFoundException("Unknown 3D file type");
   }

   /**
    * init runs first with this engine, and a plugin that returns false is dropped and never called
    * again. Registering only calls init, so grids, cities or units added before this are not
    * replayed to the new plugin.
    */
   public void addPlugin(EnginePlugin plugin) {
      if (plugin.init(this))
         plugins.add(plugin);
   }

}
