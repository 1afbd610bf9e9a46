/*
 * Runs the player's side of a networked galaxy strategy game as one Swing panel: it connects to a
 * game server, joins a civilization, then mirrors that civilization's state in lists, labels, a 3D
 * view and an overview map. The constructor opens a ConnectionManager and calls onLogon, which
 * builds serverRoute from serverID and sends a GetGalaxyDataPacket; the GalaxyDataPacket reply
 * opens a GameChooser. Once the first YourCivPacket arrives, yourCiv sets joined, runs setup to
 * build the UI and engines, and loads the civ data. From then on, every server packet passes
 * through receivePacket, which dispatches it to a handler that updates the shared vectors,
 * hashtables and list models. User actions work the other way: they read those same fields and
 * send packets over serverRoute, and registered plugins are told of most selections, commands and
 * packets.
 */
package net.sourceforge.braratia.client.galaxy;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.client.chat.ChatClient;
import net.sourceforge.braratia.client.chat.ChatClientConfigPanel;
import net.sourceforge.braratia.client.galaxy.engine.Engine3D;
import net.sourceforge.braratia.common.Bank;
import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.City;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GalaxyLocation;
import net.sourceforge.braratia.common.GalaxyObject;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.common.Grid;
import net.sourceforge.braratia.common.GroundBuilding;
import net.sourceforge.braratia.common.MoveableGalaxyObject;
import net.sourceforge.braratia.common.Planet;
import net.sourceforge.braratia.common.PopPool;
import net.sourceforge.braratia.common.ProductionQueueItem;
import net.sourceforge.braratia.common.Sector;
import net.sourceforge.braratia.common.Settler;
import net.sourceforge.braratia.common.Structure;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.common.UnitDesign;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.NoRouteToHostPacket;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.galaxy.AddControllerPacket;
import net.sourceforge.braratia.protocol.galaxy.AddPopPoolPacket;
import net.sourceforge.braratia.protocol.galaxy.AssignMoveablePacket;
import net.sourceforge.braratia.protocol.galaxy.BankUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.BuildStatusUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeControlRightsPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeGovernmentPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeProductionQueuePacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeResearchPacket;
import net.sourceforge.braratia.protocol.galaxy.ChangeTaxesPacket;
import net.sourceforge.braratia.protocol.galaxy.CivUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.CityBuiltPacket;
import net.sourceforge.braratia.protocol.galaxy.ControllerNotAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.ControllerRequestPacket;
import net.sourceforge.braratia.protocol.galaxy.ControllersPacket;
import net.sourceforge.braratia.protocol.galaxy.DeadUnitUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.DiscoveredStuffPacket;
import net.sourceforge.braratia.protocol.galaxy.GalaxyDataPacket;
import net.sourceforge.braratia.protocol.galaxy.GetGalaxyDataPacket;
import net.sourceforge.braratia.protocol.galaxy.GovernmentChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.JoinGamePacket;
import net.sourceforge.braratia.protocol.galaxy.LowHousingAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoneyAlert;
import net.sourceforge.braratia.protocol.galaxy.LowMoraleAlert;
import net.sourceforge.braratia.protocol.galaxy.PopPoolsUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.ProductionCompleteAlert;
import net.sourceforge.braratia.protocol.galaxy.ProductionQueueChangedPacket;
import net.sourceforge.braratia.protocol.galaxy.ResearchChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.ResearchCompleteAlert;
import net.sourceforge.braratia.protocol.galaxy.ResearchUpdatePacket;
import net.sourceforge.braratia.protocol.galaxy.RightsChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.SetViewedLocationPacket;
import net.sourceforge.braratia.protocol.galaxy.TaxesChangedAlert;
import net.sourceforge.braratia.protocol.galaxy.UnitDesignAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.YourCivPacket;
import net.sourceforge.braratia.server.chat.ChatServer;
import net.sourceforge.braratia.server.galaxy.CivData;
import net.sourceforge.braratia.server.galaxy.Civilization;
import net.sourceforge.braratia.server.galaxy.Controller;

/**
 * The panel is both the view and the listener given to its own ConnectionManager, since the
 * constructor passes this. Server traffic therefore comes back through receivePacket, and route
 * changes come back through connectorDataChanged.
 */
public class GalaxyClient extends javax.swing.JPanel implements ConnectionListener
{
    /**
     * When non-null, setup puts the galaxy menu bar on the launcher and hands it this client. When
     * null, setup fills theFrame directly and sizes it.
     */
    Launcher myLauncher; /*** The launcher that started us, null if run standalone */
    ChaosJFrame theFrame; /*** The frame we are running in */
    /**
     * Fixed to false; this panel only ever acts as a client of a game server.
     */
    public final boolean isServer(){return false;}

    /**
     * Decides where disconnect and exit lead. When true, they go back to the chat client or its
     * config panel; otherwise they go to the galaxy client config panel.
     */
    private boolean fromChatClient=false;
    /**
     * setup inserts a Disconnect item at the top of this bar's file menu.
     */
    ChaosMenuBar myMenu;
    /**
     * Every outgoing packet goes through this manager. onLogon reassigns it from its argument,
     * which in the constructor is the same object.
     */
    public ConnectionManager theManager; /*** Who we are connected to */
    /**
     * Filled in onLogon from the manager's own connector data; its nickname replaces the one
     * passed to the constructor.
     */
    public ClientConnectorData myConnectorData;
    /**
     * Built from serverID in onLogon and rebuilt with a new id in connectorDataChanged. Every
     * packet sent from this class carries it as its route.
     */
    public Route serverRoute; /*** A route for us to the server, if connected */
    /**
     * The id passed to the constructor. receivePacket handles only packets whose sender id equals
     * it, apart from NoRouteToHostPacket.
     */
    public int serverID;
    /**
     * hostname, port and password are kept so that disconnect can reopen a ChatClient with the
     * same settings.
     */
    public String hostname;
    public int port;
    String password;
    /**
     * Created in setup, so it stays null until the first YourCivPacket has been handled.
     */
    public Engine3D theEngine; /*** The 3D rendering engine for the game */
    public SoundEngine soundEngine; /*** The engine that handles the sounds */
    /**
     * Created in initComponents and placed on the tab8 panel; it is kept in step with the engine
     * whenever units and buildings are added or removed.
     */
    public OverviewMap overviewMap; /*** The overview Map */ 
    /**
     * Replaced with a new designer each time the Unit Designer button is pressed.
     */
    public UnitDesigner theDesigner; /*** The dialog with which you can design units */
    /**
     * Built in setup on squadBuildableListModel, so the unit designs that updateBuildList puts in
     * that model are the ones it offers.
     */
    public SquadBuilder squadBuilder;
    /**
     * Set by showGameChooseDialog before joining; ControllerNotAddedPacket is forwarded to it.
     */
    GameChooser gameChooser;
    
    /**
     * Overwritten in onLogon with the nickname from the manager's connector data. yourCiv matches
     * it against each controller's nick to find myRights, and rightsChanged compares against it.
     */
    public String myNick; /*** The user's controller's nickname */
    /**
     * Set from the matching controller in yourCiv and from RightsChangedAlert. updateMyRights
     * enables or disables tabs from its four flags.
     */
    public ControlRights myRights;
    
    /**
     * The technology tree from the YourCivPacket, also stored in the static
     * ChaosTree.theChaosTree. rebuildResVectors filters its techs, governments, buildings and
     * ground buildings against researched.
     */
    public ChaosTree myTree;
    /**
     * researchable, governmentable, buildable, unitable and groundable are reassigned by
     * rebuildResVectors, so any reference to an older Vector stops following later research.
     */
    public Vector researchable=new Vector();
    public Vector governmentable=new Vector();
    public Vector buildable=new Vector();
    public Vector unitable=new Vector();
    public Vector groundable=new Vector();
    public Civilization myCiv;
    /**
     * Holds the revealed planets, then the String "Space" at index 0 for planetList. Code reading
     * it must expect that one non-Planet entry.
     */
    public Vector planets=new Vector();
    /**
     * ResearchChangedAlert sets researching and researchnext together. ResearchCompleteAlert moves
     * researchnext into researching and sets researchnext to null.
     */
    public Technology researching;
    public Technology researchnext;
    /**
     * Set from the civ data in yourCiv and from the combo box when the user confirms a change in
     * changeGovernment. updateBuildList reselects it after rebuilding the government list.
     */
    public GovernmentType government;
    /**
     * The last rate confirmed by the user or reported in a TaxesChangedAlert. changeTax puts it
     * back in the text field when the input is rejected.
     */
    public short taxRate;
    
    /**
     * Controller objects of this civ, taken from the civ data or replaced whole by a
     * ControllersPacket; contrModel is refilled from its values.
     */
    public Hashtable controllers;
    
    /**
     * Holds the buildings, then the buildable unit designs, each group sorted. It is the source
     * list of the City tab's add button.
     */
    public DefaultListModel buildableListModel=new DefaultListModel();
    /**
     * Holds only the buildable unit designs and feeds the squad builder.
     */
    public DefaultListModel squadBuildableListModel=new DefaultListModel();
    /**
     * Holds the ground buildings a settler can place; it is bound to groundBuildingList.
     */
    public DefaultListModel groundBuildableListModel=new DefaultListModel();
    /**
     * Maps each revealed Planet to a Vector of its Cities. yourCiv creates every key; yourCiv and
     * cityBuild add cities under city.topLeft.thePlanet, which must already be a key.
     */
    public Hashtable cities=new Hashtable();
    /**
     * Every design known to this civ, whether buildable now or not. rebuildResVectors refilters it
     * into unitable.
     */
    public Vector unitdesigns=new Vector();
    /**
     * Technologies this civ has finished. It starts with the techtree entries whose value is 0 and
     * grows with each ResearchCompleteAlert.
     */
    public Vector researched=new Vector();
    
    /**
     * Maps each City to the DefaultListModel that mirrors its production queue. It is created
     * empty when the city becomes known; changeCity shows it, and the queue packets and
     * productionCompleted edit it.
     */
    public Hashtable prodListModels=new Hashtable();

    /**
     * Maps each City to how many elements of the head of its queue are built so far; the server
     * keeps an item until all its elements are built.
     */
    Hashtable headBuilt=new Hashtable();
   
    /**
     * Replaced by each PopPoolsUpdatePacket; popPoolModel is refilled from the new vector.
     */
    public Vector popPools=new Vector();
    public DefaultListModel popPoolModel=new DefaultListModel();
    
    
    /**
     * Filled only once, from the civ data in yourCiv.
     */
    public Vector trainingCourses=new Vector();
    public DefaultListModel trainingCoursesModel=new DefaultListModel();
    
    public DefaultListModel contrModel=new DefaultListModel();
    
    /**
     * Indexed [X][Y] and sized width by height of the viewed planet. changePlanet empties it and
     * sets it to null in space, and discoverdStuff fills it grid by grid.
     */
    public Grid currGroundSet [][];
    /**
     * discoverdStuff stores each discovered Sector at [x][y][z].
     */
    public Sector spaceSet [][] [];
    public Bank theBank;
    
    /**
     * Only this civ's MoveableGalaxyObjects enter here, through galaxyObjectPicked. The command
     * buttons and gridPicked send one order per element.
     */
    public Vector selectedUnits=new Vector();
    public DefaultListModel selectedUnitsModel=new DefaultListModel();
    
    /**
     * Null until changeCity runs. The production actions return without sending while it is null,
     * and buildDone uses it to pick the queue whose progress is shown.
     */
    public City currCity;
    /**
     * Null means the space view. It is sent to the server in SetViewedLocationPacket, and
     * discoverdStuff and productionCompleted compare object planets against it.
     */
    public Planet currPlanet;
    /**
     * myUnits, otherUnits, myBuildings and otherBuildings hold what the engine draws on the viewed
     * location, split by owner. changePlanet clears them, and discoverdStuff uses them to skip
     * duplicates and to find vanished foreign objects.
     */
    public Vector myUnits=new Vector();
    public Vector otherUnits=new Vector();
    public Vector myBuildings=new Vector();
    public Vector otherBuildings=new Vector();
    
    /**
     * Set once in yourCiv. It keeps setup from running twice, limits the game chooser to before
     * joining, and lets receivePacket accept CivUpdatePackets only after joining.
     */
    public boolean joined=false;
    /**
     * The Vector from cities for the viewed planet; changePlanet draws each city in it.
     */
    public Vector currCities;
    
    /**
     * plugins are ClientPlugins asked, in order, to take packets no branch of receivePacket
     * handles. advantagedPlugins are AdvancedClientPlugins told of selections, commands, view
     * changes and every accepted packet. yourCiv resets both to empty Vectors.
     */
    public Vector plugins=new Vector();
    public Vector advantagedPlugins=new Vector();
    
    /**
     * True on a planet's ground view and false in space; changePlanet sets it.
     */
    public boolean inGround=true;

    /**
     * True while the code itself sets the research and government combo boxes, so their listeners
     * ask nothing.
     */
    boolean settingLists=false;

    
    /**
     * Creates a galaxy client
     */
    public GalaxyClient(Launcher myLauncher,ChaosJFrame myFrame,String hostname, int port, String nickname,String password,int id, boolean fromChatClient) throws NotConnectedException
    {
        // Console trace of client creation.
        System.out.println("Creating a galaxy client");
        this.myLauncher=myLauncher;
        this.theFrame=myFrame;
        this.hostname=hostname;
        this.port=port;
        this.password=password;
        this.myNick=nickname;
        this.fromChatClient=fromChatClient;
        // Must be stored before onLogon runs, because onLogon builds serverRoute from it.
        serverID=id;
        try {
        // This panel is the manager's listener, and the connector data marks the connection as a
        // GALAXY_CLIENT carrying the nickname; the password is passed along too.
        theManager=new ConnectionManager(this, false, hostname, port, 0, new ClientConnectorData(nickname,ConnectorData.GALAXY_CLIENT),"", password);
        }catch(NoServerSocketException nss){}
        // Called directly, so the route is set up and the galaxy data request goes out during
        // construction.
        onLogon(theManager);
        
       
    }
    
    /**
     * Runs once, from yourCiv after joined is set. initComponents must come before the canvas is
     * created, because the canvas goes into enginePanel, and the list models are bound only after
     * the lists exist.
     */
    public void setup()
    {
        System.out.println("In setup");
        
        // With a launcher, the galaxy menu bar is created by the launcher and the launcher is told
        // about this client. Standalone, the frame's contents are replaced by this panel.
        if (myLauncher!=null)
        {
            // The chained assignment stores the same menu bar in the launcher's galaxyclient field
            // and in myMenu.
            myMenu=myLauncher.galaxyclient=myLauncher.createDefaultJMenuBar();
            myLauncher.gc=this;
        }
        else
        {
            myMenu=new ChaosMenuBar(theFrame);
            // Removes whatever panel the frame held before, such as the config panel, so this
            // client is the only content.
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add(this);
        }
        
        
        
        JMenuItem disconnectMenuItem=new JMenuItem("Disconnect");
        disconnectMenuItem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                disconnect();
            }
        });

        
        // Index 0 puts Disconnect first in the file menu.
        myMenu.fileMenu.add(disconnectMenuItem,0);
        initComponents();
        
        // Java 3D needs a GraphicsConfiguration chosen by a GraphicsConfigTemplate3D; the default
        // screen device picks the best match for the template's default settings.
        GraphicsDevice gd= GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        GraphicsConfigTemplate3D gct=new GraphicsConfigTemplate3D();
        GraphicsConfiguration gc=gd.getBestConfiguration(gct);
        Canvas3D theCanvas=new Canvas3D(gc);
        // The engine draws on this canvas and keeps this client, and the canvas fills the center
        // of enginePanel's BorderLayout.
        theEngine=new Engine3D(theCanvas,this);
        this.enginePanel.add(theCanvas,java.awt.BorderLayout.CENTER);
        soundEngine=new SoundEngine();
        // Music starts only when the gc.music property equals the string true.
        if (ChaosObject.theProps.get("gc.music").equals("true"))
            soundEngine.startMusic();
        squadBuilder= new SquadBuilder(this,squadBuildableListModel);
        // Binding the shared models here makes later changes from popPoolUpdate,
        // updateControllerList, galaxyObjectPicked and updateBuildList appear in these lists with
        // no further calls.
        this.poolsList.setModel(popPoolModel);
        this.trainingList.setModel(trainingCoursesModel);
        this.controlerList.setModel(contrModel);
        this.allSelectedUnits.setModel(selectedUnitsModel);
        this.buildableList.setModel(buildableListModel);
        this.groundBuildingList.setModel(groundBuildableListModel);
        // Any change of the controller selection refreshes the four rights check boxes from the
        // selected controller.
        this.controlerList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e) {
                controllerSelected( );
            }
        });
        
        // With a launcher, the launcher switches to app 3. Standalone, the frame is sized to 800
        // by 600 and shown here.
        if (myLauncher!=null)
            myLauncher.changeApp(3);
        else
        {
            this.repaint();
            theFrame.setSize(800,600);
            theFrame.setVisible(true);
            theFrame.validate();
            System.out.println("Resized and made the frame visible");
        }
    }
    
    /** Builds the form; called from setup().
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        leftPanel = new javax.swing.JPanel();
        enginePanel = new java.awt.Panel();
        controlTabbedPane = new javax.swing.JTabbedPane();
        unitPanel = new javax.swing.JPanel();
        squadPanel = new javax.swing.JPanel();
        allSelectedUnits = new javax.swing.JList();
        addToSquadButton = new javax.swing.JButton();
        createSquadButton = new javax.swing.JButton();
        commandPanel = new javax.swing.JPanel();
        doNothingButton = new javax.swing.JButton();
        fortifyButton = new javax.swing.JButton();
        buildcityButton = new javax.swing.JButton();
        groundBuildingList = new javax.swing.JList();
        groundBuildingButton = new javax.swing.JButton();
        cityPanel = new javax.swing.JPanel();
        prodItemsList = new javax.swing.JList();
        removeProdItemButton = new javax.swing.JButton();
        buildableList = new javax.swing.JList();
        addBuildingButton = new javax.swing.JButton();
        prodItemInfo = new javax.swing.JPanel();
        buildingInfo = new javax.swing.JPanel();
        unitInfo = new javax.swing.JPanel();
        addSquad = new javax.swing.JButton();
        prodProgress = new javax.swing.JProgressBar();
        globalPanel = new javax.swing.JPanel();
        governmentTypeLabel = new javax.swing.JLabel();
        govTypesComboBox = new javax.swing.JComboBox();
        research1Label = new javax.swing.JLabel();
        research1ComboBox = new javax.swing.JComboBox();
        researchProgressBar = new javax.swing.JProgressBar();
        research2Label = new javax.swing.JLabel();
        research2ComboBox = new javax.swing.JComboBox();
        taxLabel = new javax.swing.JLabel();
        taxTextField = new javax.swing.JTextField();
        taxButton = new javax.swing.JButton();
        popPanel = new javax.swing.JPanel();
        poolsList = new javax.swing.JList();
        addPoolButton = new javax.swing.JButton();
        trainingInfoLabel = new javax.swing.JLabel();
        trainingList = new javax.swing.JList();
        addTrainingButton = new javax.swing.JButton();
        removeTraining = new javax.swing.JButton();
        changeTrainingButton = new javax.swing.JButton();
        controlerPanel = new javax.swing.JPanel();
        controlerList = new javax.swing.JList();
        removeButton = new javax.swing.JButton();
        controlsCivCheckBox = new javax.swing.JCheckBox();
        ownsCivCheckBox = new javax.swing.JCheckBox();
        controlscityCheckBox = new javax.swing.JCheckBox();
        movesUnitCheckBox = new javax.swing.JCheckBox();
        changeRightButton = new javax.swing.JButton();
        planet = new javax.swing.JPanel();
        planetList = new javax.swing.JList();
        changePlanetButton = new javax.swing.JButton();
        bankPanel = new javax.swing.JPanel();
        birthrate = new javax.swing.JLabel();
        metal = new javax.swing.JLabel();
        chem = new javax.swing.JLabel();
        money = new javax.swing.JLabel();
        energy = new javax.swing.JLabel();
        moral = new javax.swing.JLabel();
        energystorage = new javax.swing.JLabel();
        pop = new javax.swing.JLabel();
        food = new javax.swing.JLabel();
        production = new javax.swing.JLabel();
        foodstorage = new javax.swing.JLabel();
        research = new javax.swing.JLabel();
        housing = new javax.swing.JLabel();
        stone = new javax.swing.JLabel();
        income = new javax.swing.JLabel();
        training = new javax.swing.JLabel();
        jobs = new javax.swing.JLabel();
        wood = new javax.swing.JLabel();
        rightPanel = new javax.swing.JPanel();
        unitDesignerButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        leftPanel.setLayout(new java.awt.GridBagLayout());

        enginePanel.setLayout(new java.awt.BorderLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        leftPanel.add(enginePanel, gridBagConstraints);

        controlTabbedPane.setName("");
        unitPanel.setLayout(new java.awt.GridBagLayout());

        squadPanel.setLayout(new java.awt.GridBagLayout());

        squadPanel.setBorder(new javax.swing.border.TitledBorder("Squad"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        squadPanel.add(allSelectedUnits, gridBagConstraints);

        addToSquadButton.setText("put Squads together");
        // Both squad buttons start disabled, and nothing in this class enables them.
        addToSquadButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        squadPanel.add(addToSquadButton, gridBagConstraints);

        createSquadButton.setText("create New Squad from Selection");
        createSquadButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        squadPanel.add(createSquadButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        unitPanel.add(squadPanel, gridBagConstraints);

        commandPanel.setLayout(new java.awt.GridBagLayout());

        commandPanel.setBorder(new javax.swing.border.TitledBorder("Command"));
        doNothingButton.setText("Do Nothing");
        doNothingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                doNothingButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        commandPanel.add(doNothingButton, gridBagConstraints);

        fortifyButton.setText("Fortify");
        fortifyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                fortifyButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        commandPanel.add(fortifyButton, gridBagConstraints);

        buildcityButton.setText("Build City");
        // Build City, the ground building list and its Build button start disabled;
        // galaxyObjectPicked enables them only while exactly one Settler is selected.
        buildcityButton.setEnabled(false);
        buildcityButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buildcityButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        commandPanel.add(buildcityButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        commandPanel.add(groundBuildingList, gridBagConstraints);

        groundBuildingButton.setText("Build");
        groundBuildingButton.setEnabled(false);
        groundBuildingList.setEnabled(false);
        groundBuildingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                groundBuildingButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        commandPanel.add(groundBuildingButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        unitPanel.add(commandPanel, gridBagConstraints);

        controlTabbedPane.addTab("Unit", null, unitPanel, "");

        cityPanel.setLayout(new java.awt.GridBagLayout());

        // The placeholder title is replaced with the city name by changeCity, which casts this
        // border to TitledBorder, so it must stay a TitledBorder.
        cityPanel.setBorder(new javax.swing.border.TitledBorder("City: noname"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        cityPanel.add(prodItemsList, gridBagConstraints);

        removeProdItemButton.setText(">>");
        removeProdItemButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                removeProdItem(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        cityPanel.add(removeProdItemButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        cityPanel.add(buildableList, gridBagConstraints);

        addBuildingButton.setText("<<");
        addBuildingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addProdItem(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        cityPanel.add(addBuildingButton, gridBagConstraints);

        // A CardLayout holding two cards named building and unit.
        prodItemInfo.setLayout(new java.awt.CardLayout());

        buildingInfo.setLayout(new java.awt.GridLayout(1, 0));

        prodItemInfo.add(buildingInfo, "building");

        unitInfo.setLayout(new java.awt.GridLayout(1, 0));

        prodItemInfo.add(unitInfo, "unit");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        cityPanel.add(prodItemInfo, gridBagConstraints);

        addSquad.setText("add Squad");
        addSquad.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addProdSquad(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        cityPanel.add(addSquad, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        cityPanel.add(prodProgress, gridBagConstraints);

        controlTabbedPane.addTab("City", null, cityPanel, "");

        globalPanel.setLayout(new java.awt.GridBagLayout());

        governmentTypeLabel.setText("Government");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        globalPanel.add(governmentTypeLabel, gridBagConstraints);

        // An ItemListener fires for both deselection and selection; changeGovernment acts only on
        // SELECTED.
        govTypesComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                changeGovernment(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        globalPanel.add(govTypesComboBox, gridBagConstraints);

        research1Label.setText("Researching:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        globalPanel.add(research1Label, gridBagConstraints);

        // Both research combo boxes share changeResearch, which always sends the selections of
        // both boxes.
        research1ComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                changeResearch(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        globalPanel.add(research1ComboBox, gridBagConstraints);

        researchProgressBar.setStringPainted(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        globalPanel.add(researchProgressBar, gridBagConstraints);

        research2Label.setText("Next to research:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        globalPanel.add(research2Label, gridBagConstraints);

        research2ComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                changeResearch(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        globalPanel.add(research2ComboBox, gridBagConstraints);

        taxLabel.setText("Tax rate:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        globalPanel.add(taxLabel, gridBagConstraints);

        // Pressing Enter in the field and pressing the button both call changeTax.
        taxTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changeTax(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        globalPanel.add(taxTextField, gridBagConstraints);

        taxButton.setText("Change");
        taxButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changeTax(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        globalPanel.add(taxButton, gridBagConstraints);

        controlTabbedPane.addTab("Global", null, globalPanel, "");

        popPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        popPanel.add(poolsList, gridBagConstraints);

        addPoolButton.setText("Add Pool");
        addPoolButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addPopPool(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        popPanel.add(addPoolButton, gridBagConstraints);

        trainingInfoLabel.setText("Training test Info");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        popPanel.add(trainingInfoLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        popPanel.add(trainingList, gridBagConstraints);

        addTrainingButton.setText("add Training");
        addTrainingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addTraining(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        popPanel.add(addTrainingButton, gridBagConstraints);

        removeTraining.setText("remove Training");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        popPanel.add(removeTraining, gridBagConstraints);

        changeTrainingButton.setText("change Training");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        popPanel.add(changeTrainingButton, gridBagConstraints);

        controlTabbedPane.addTab("Population", null, popPanel, "");

        controlerPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        controlerPanel.add(controlerList, gridBagConstraints);

        removeButton.setText("remove");
        removeButton.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        controlerPanel.add(removeButton, gridBagConstraints);

        controlsCivCheckBox.setText("controls Civ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        controlerPanel.add(controlsCivCheckBox, gridBagConstraints);

        ownsCivCheckBox.setText("owns Civ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        controlerPanel.add(ownsCivCheckBox, gridBagConstraints);

        controlscityCheckBox.setText("controls City");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        controlerPanel.add(controlscityCheckBox, gridBagConstraints);

        movesUnitCheckBox.setText("moves unit");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        controlerPanel.add(movesUnitCheckBox, gridBagConstraints);

        changeRightButton.setText("Change");
        changeRightButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changeRightButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        controlerPanel.add(changeRightButton, gridBagConstraints);

        controlTabbedPane.addTab("Controler", null, controlerPanel, "");

        planet.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        planet.add(planetList, gridBagConstraints);

        changePlanetButton.setText("Go To");
        changePlanetButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                changePlanetButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        planet.add(changePlanetButton, gridBagConstraints);

        controlTabbedPane.addTab("Planet", planet);

        // Two rows of nine cells hold exactly the eighteen bank labels added below, in the order
        // they are added.
        bankPanel.setLayout(new java.awt.GridLayout(2, 9));

        birthrate.setText("Birthrate:");
        bankPanel.add(birthrate);

        metal.setText("Metal");
        bankPanel.add(metal);

        chem.setText("Chemic:");
        bankPanel.add(chem);

        money.setText("Money:");
        bankPanel.add(money);

        energy.setText("Energy:");
        bankPanel.add(energy);

        moral.setText("Moral:");
        bankPanel.add(moral);

        energystorage.setText("Energy storage:");
        bankPanel.add(energystorage);

        pop.setText("Population:");
        bankPanel.add(pop);

        food.setText("Food:");
        bankPanel.add(food);

        production.setText("Production:");
        bankPanel.add(production);

        foodstorage.setText("Food storage:");
        bankPanel.add(foodstorage);

        research.setText("Research:");
        bankPanel.add(research);

        housing.setText("Housing");
        bankPanel.add(housing);

        stone.setText("Stone:");
        bankPanel.add(stone);

        income.setText("Income:");
        bankPanel.add(income);

        training.setText("Training:");
        bankPanel.add(training);

        jobs.setText("Jobs:");
        bankPanel.add(jobs);

        wood.setText("Wood:");
        bankPanel.add(wood);

        controlTabbedPane.addTab("Bank", bankPanel);

        rightPanel.setLayout(new java.awt.GridLayout(5, 1));

        // The overview map is created while the form is built, before setup creates the engine.
        overviewMap=new OverviewMap(this);
        rightPanel.add(overviewMap);

        unitDesignerButton.setText("Unit Designer");
        unitDesignerButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                startUnitDesigner(evt);
            }
        });

        rightPanel.add(unitDesignerButton);

        // The last tab holds the overview map and the Unit Designer button.
        controlTabbedPane.addTab("tab8", rightPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        leftPanel.add(controlTabbedPane, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only leftPanel is added to this panel; it holds the engine panel above the tabbed pane.
        add(leftPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Only the first selected unit is ordered, and only if it is a Settler. It gets
     * STATUS_BUILDING at its own topLeft, with the building chosen in groundBuildingList. The
     * button is enabled only for a single selected Settler, so firstElement has an element
     * whenever it is clicked.
     */
    private void groundBuildingButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_groundBuildingButtonActionPerformed
    {//GEN-HEADEREND:event_groundBuildingButtonActionPerformed
        if (selectedUnits.firstElement() instanceof Settler)
        {
            MoveableGalaxyObject obj=(MoveableGalaxyObject)selectedUnits.firstElement();
            theManager.sendPacket(new AssignMoveablePacket(serverRoute,obj,null,obj.topLeft,MoveableGalaxyObject.STATUS_BUILDING,null,(GroundBuilding)groundBuildingList.getSelectedValue()));
        }
        // Plugins are told of the order even when no packet was sent.
        Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).assignMoveable(this.selectedUnits,MoveableGalaxyObject.STATUS_BUILDING);
        }
    }//GEN-LAST:event_groundBuildingButtonActionPerformed

    /**
     * Each selected unit gets its own packet to fortify where it stands: no target grid, its own
     * topLeft, no name and no building. An empty selection sends nothing, but plugins are still
     * told.
     */
    private void fortifyButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_fortifyButtonActionPerformed
    {//GEN-HEADEREND:event_fortifyButtonActionPerformed
        Enumeration e=selectedUnits.elements();
        while (e.hasMoreElements())
        {
            MoveableGalaxyObject obj=(MoveableGalaxyObject)e.nextElement();
            theManager.sendPacket(new AssignMoveablePacket(serverRoute,obj,null,obj.topLeft,MoveableGalaxyObject.STATUS_FORTIFYING,null,null));
        }
        Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).assignMoveable(this.selectedUnits,MoveableGalaxyObject.STATUS_FORTIFYING);
        }
    }//GEN-LAST:event_fortifyButtonActionPerformed

    /**
     * As in the ground building handler, only a lone selected Settler is ordered. The text typed
     * in the dialog is sent as the new city's name, with STATUS_CITY at the settler's topLeft.
     */
    private void buildcityButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_buildcityButtonActionPerformed
    {//GEN-HEADEREND:event_buildcityButtonActionPerformed
        if (selectedUnits.firstElement() instanceof Settler)
        {
            String name=JOptionPane.showInputDialog("The name for the new City");
            MoveableGalaxyObject obj=(MoveableGalaxyObject)selectedUnits.firstElement();
            theManager.sendPacket(new AssignMoveablePacket(serverRoute,obj,null,obj.topLeft,MoveableGalaxyObject.STATUS_CITY,name,null));
        }
        Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).assignMoveable(this.selectedUnits,MoveableGalaxyObject.STATUS_CITY);
        }
    }//GEN-LAST:event_buildcityButtonActionPerformed

    /**
     * Sends STATUS_NOTHING for each selected unit at its own topLeft, which moves it into the idle
     * status.
     */
    private void doNothingButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_doNothingButtonActionPerformed
    {//GEN-HEADEREND:event_doNothingButtonActionPerformed
        Enumeration e=selectedUnits.elements();
        while (e.hasMoreElements())
        {
            MoveableGalaxyObject obj=(MoveableGalaxyObject)e.nextElement();
            theManager.sendPacket(new AssignMoveablePacket(serverRoute,obj,null,obj.topLeft,MoveableGalaxyObject.STATUS_NOTHING,null,null));
        }
        Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).assignMoveable(this.selectedUnits,MoveableGalaxyObject.STATUS_NOTHING);
        }
    }//GEN-LAST:event_doNothingButtonActionPerformed

    private void changeResearch(ItemEvent evt)//GEN-FIRST:event_changeResearch
    {//GEN-HEADEREND:event_changeResearch
        // Item listeners fire once with DESELECTED for the old item and once with SELECTED for the
        // new one; only the second is acted on. setSelectedItem calls in researchChanged and
        // updateBuildList also reach this listener; settingLists makes it ignore them.
        if (evt.getStateChange()==ItemEvent.SELECTED && !settingLists)
        {
            // The confirmation appears for every user-made selection in either box.
            int i=JOptionPane.showConfirmDialog(this,"Do you really want change the researched Technology?","Research changing",JOptionPane.YES_NO_OPTION);
            if (i==JOptionPane.YES_OPTION)
            {
                // Both boxes are read, so changing either one sends the full pair of current and
                // next technology.
                Technology res1=(Technology)research1ComboBox.getSelectedItem();
                Technology res2=(Technology)research2ComboBox.getSelectedItem();
                theManager.sendPacket(new ChangeResearchPacket(serverRoute,res1,res2));
            }
        }

    }//GEN-LAST:event_changeResearch

    /**
     * Like changeResearch, this ignores DESELECTED events and the changes made while settingLists
     * is true. On YES, the local government field is updated before the packet is sent.
     */
    private void changeGovernment(ItemEvent evt)//GEN-FIRST:event_changeGovernment
    {//GEN-HEADEREND:event_changeGovernment
        if (evt.getStateChange()==ItemEvent.SELECTED && !settingLists)
        {
            int i=JOptionPane.showConfirmDialog(this,"Do you really want change the Government?","Government changing",JOptionPane.YES_NO_OPTION);
            if (i==JOptionPane.YES_OPTION)
            {
                // government takes the choice at once; a later GovernmentChangedAlert only moves
                // the combo box.
                government=(GovernmentType)govTypesComboBox.getSelectedItem();
                theManager.sendPacket(new ChangeGovernmentPacket(serverRoute,government));
            }
        }
    }//GEN-LAST:event_changeGovernment

    /**
     * The constructor takes its flags in the order owns civ, moves unit, controls city, controls
     * civ, which is not the order of the check boxes on screen. They are sent as the new rights of
     * the controller selected in the list.
     */
    private void changeRightButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_changeRightButtonActionPerformed
    {//GEN-HEADEREND:event_changeRightButtonActionPerformed
        ControlRights right=new ControlRights(ownsCivCheckBox.isSelected(),movesUnitCheckBox.isSelected(),controlscityCheckBox.isSelected(),controlsCivCheckBox.isSelected());
        theManager.sendPacket(new ChangeControlRightsPacket(serverRoute,(Controller)controlerList.getSelectedValue(),right));
    }//GEN-LAST:event_changeRightButtonActionPerformed

    private void changePlanetButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_changePlanetButtonActionPerformed
    {//GEN-HEADEREND:event_changePlanetButtonActionPerformed
        // The list holds "Space" at index 0 along with the planets. Any non-Planet value,
        // including null when nothing is selected, makes changePlanet(null) switch to the space
        // view.
        Object tmp=planetList.getSelectedValue();
        if (tmp instanceof Planet)
            changePlanet((Planet)tmp);
        else
            changePlanet(null);
    }//GEN-LAST:event_changePlanetButtonActionPerformed

    private void startUnitDesigner(ActionEvent evt)//GEN-FIRST:event_startUnitDesigner
    {//GEN-HEADEREND:event_startUnitDesigner
        // A new designer each time, so the shell and the parts researched so far can be chosen.
        // It has nothing to show when the shell choice was cancelled.
        theDesigner=new UnitDesigner(this,researched);
        if (theDesigner.shell!=null)
            theDesigner.show();
    }//GEN-LAST:event_startUnitDesigner
    
    private void addProdSquad(ActionEvent evt)//GEN-FIRST:event_addProdSquad
    {//GEN-HEADEREND:event_addProdSquad
        // The squad builder was created in setup and is only shown here.
        squadBuilder.setVisible(true);
    }//GEN-LAST:event_addProdSquad

    /**
     * Sends the selected queue entries as removals and nothing as additions. The local list
     * changes only when the ProductionQueueChangedPacket reply is handled.
     */
    private void removeProdItem(ActionEvent evt)//GEN-FIRST:event_removeProdItem
    {//GEN-HEADEREND:event_removeProdItem
        if (currCity==null)
            return;
        Object[] toRemove=prodItemsList.getSelectedValues();
        Vector itemsToRemove=new Vector();
        for (int i=0;i<toRemove.length;i++)
        {
            itemsToRemove.add(toRemove[i]);
        }
        theManager.sendPacket(new ChangeProductionQueuePacket(serverRoute,itemsToRemove,new Vector(),currCity));
    }//GEN-LAST:event_removeProdItem

    private void addProdItem(ActionEvent evt)//GEN-FIRST:event_addProdItem
    {//GEN-HEADEREND:event_addProdItem
        if (currCity==null)
            return;
        // Each selected entry becomes its own queue item with one element and a null location.
        // Selecting three buildings sends three items of one element each, not one item of three.
        Object[] toAdd=buildableList.getSelectedValues();
        Vector itemsToAdd=new Vector();
        for (short i=0;i<toAdd.length;i++)
        {
            ProductionQueueItem item=new ProductionQueueItem();
            item.items.add(toAdd[i]);
            item.locations.add(null);
            item.city=currCity;
            // init is called after items, locations and city are set, so it sees the finished
            // item.
            item.init();
            itemsToAdd.add(item);
        }
        theManager.sendPacket(new ChangeProductionQueuePacket(serverRoute,new Vector(),itemsToAdd,currCity));
    }//GEN-LAST:event_addProdItem

    
    /**
     * Queues an item whose elements the caller has already filled in. The item is bound to
     * currCity and initialised here, then sent as a single addition; nothing is sent while no city
     * is chosen.
     */
    protected void sendProductionItem(ProductionQueueItem theItem)
    {
        if (currCity==null)
            return;
        theItem.city=currCity;
        theItem.init();
        Vector toAdd=new Vector();
        toAdd.add(theItem);
        theManager.sendPacket(new ChangeProductionQueuePacket(serverRoute,new Vector(),toAdd,currCity));
    }
    private void addPopPool(ActionEvent evt)//GEN-FIRST:addPopPool
    {//GEN-HEADEREND:addPopPool
        // A cancelled dialog gives null and an empty name is ignored. The local pool list changes
        // only when a PopPoolsUpdatePacket arrives.
        String name=JOptionPane.showInputDialog(this,"Name:");
        if (name!=null && !name.equals(""))
        {
           theManager.sendPacket(new AddPopPoolPacket(serverRoute,new PopPool(name)));
        }
    }//GEN-LAST:event_addPopPool
    
    private void addTraining(ActionEvent evt)
    {
        // The training dialog receives the researched and popPools vectors themselves.
        new TrainingBuilder(theFrame,this,researched,popPools).setVisible(true);
    }

    /**
     * Input must parse as a short and lie between 0 and 10000. For example, "10001" parses but is
     * rejected by the range check, while "40000" does not fit a short and parseShort throws. Both
     * cases show the error and restore the last known taxRate.
     */
    private void changeTax(ActionEvent evt)//GEN-FIRST:event_changeTax
    {//GEN-HEADEREND:event_changeTax
        short tax;
        try {
            tax=Short.parseShort(taxTextField.getText());
            // The server takes rates from 0 to 10000 only.
            if (tax<0 || tax>10000)
                throw new NumberFormatException();
        } catch (NumberFormatException e){
            JOptionPane.showMessageDialog(this,"Invalide Tax Rate","invalide Tax Rate",JOptionPane.ERROR_MESSAGE);
            taxTextField.setText(Short.toString(taxRate));
            return;
            
        }
        int i=JOptionPane.showConfirmDialog(this,"Do you really want change the Tax Rate?","Tax Rate changing",JOptionPane.YES_NO_OPTION);
        if (i==JOptionPane.YES_OPTION)
        {
            theManager.sendPacket(new ChangeTaxesPacket(serverRoute,tax));
            // The rate is stored locally once confirmed; a later TaxesChangedAlert replaces it
            // with the server's value.
            taxRate=tax;
        }
    }//GEN-LAST:event_changeTax

    /**
     * Shows the chosen city on the City tab. The city's name becomes the border title and its
     * queue model from prodListModels replaces the list model. The argument must not be null,
     * since its name is read.
     */
    public void changeCity(City newCity)
    {
        currCity=newCity;
        TitledBorder border=(TitledBorder)cityPanel.getBorder();
        border.setTitle(newCity.name);
        prodItemsList.setModel((DefaultListModel)prodListModels.get(newCity));
        // Progress starts at 0 until the next BuildStatusUpdatePacket reports on this city's head
        // item.
        prodProgress.setValue(0);
        Enumeration e=advantagedPlugins.elements();
        while (e.hasMoreElements())
        {
            ((AdvancedClientPlugin)e.nextElement()).viewdCityChanged(newCity);
        }
    }
    
    /**
     * Switches the view between a planet's ground and space. The engine and overview map are
     * reset, all four object lists are cleared and the server is told the new location. The next
     * DiscoveredStuffPacket then repopulates the view for the new location.
     */
    private void changePlanet(Planet newPlanet)
    {
        if (newPlanet instanceof Planet)
        {
            inGround=true;
            currPlanet=newPlanet;
            // A fresh empty array, so grids reappear only as discoverdStuff delivers them for this
            // planet.
            currGroundSet=new Grid[newPlanet.width][newPlanet.height];
            // The planet must be a key of cities, which yourCiv guarantees for revealed planets.
            currCities=(Vector)cities.get(currPlanet);
            overviewMap.setMap(currGroundSet,true);
            // The engine is reset to the planet's size before the cities are drawn into it.
            theEngine.resetEngine(true,newPlanet.width,newPlanet.height,0);
            java.util.Enumeration e=currCities.elements();
            while (e.hasMoreElements())
            {
                theEngine.addCity((City)e.nextElement());
            }
            overviewMap.clearObjects();
        }
        else
        {
            currPlanet=null;
            inGround=false;
            currGroundSet=null;
            // Space shows nothing of the planet left behind.
            theEngine.resetEngine(false,0,0,0);
            overviewMap.setMap(null,false);
            overviewMap.clearObjects();
        }
        // The engine reset dropped what these lists tracked. Clearing them lets discoverdStuff add
        // objects again instead of skipping them as already known.
        this.myBuildings.clear();
        this.otherBuildings.clear();
        this.myUnits.clear();
        this.otherUnits.clear();
        // currPlanet is null in space, so the server is told about space in that case.
        theManager.sendPacket(new SetViewedLocationPacket(currPlanet,serverRoute));
        Enumeration e=advantagedPlugins.elements();
        while (e.hasMoreElements())
        {
            ((AdvancedClientPlugin)e.nextElement()).showenPlanetChanged(newPlanet);
        }
    }
    
    /*** A grid was picked 
     * @param theGrid The grid picked
     */
    public void gridPicked(Grid theGrid)
    {
        Enumeration e=selectedUnits.elements();
        theGrid.thePlanet=currPlanet;
        while (e.hasMoreElements())
        {
            MoveableGalaxyObject obj=(MoveableGalaxyObject)e.nextElement();
            theManager.sendPacket(new AssignMoveablePacket(serverRoute,obj,theGrid,obj.topLeft,MoveableGalaxyObject.STATUS_MOVING,null,null));
        }
         Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).assignMoveable(this.selectedUnits,MoveableGalaxyObject.STATUS_MOVING);
        }
    }
    
    /*** Galaxy objects were picked
     * @param objects The objects picked
     */
    public void galaxyObjectPicked(Vector objects)
    {
        // Any count but one (zero or several) replaces the selection with the picked objects that
        // are this civ's moveable units. For example, picking two own units and an enemy building
        // selects the two units, and picking nothing clears the selection.
        if (objects.size()!=1)
        {
            selectedUnits.clear();
            Enumeration e=objects.elements();
            while (e.hasMoreElements())
            {
                GalaxyObject obj=(GalaxyObject)e.nextElement();
                if (obj instanceof MoveableGalaxyObject && ((MoveableGalaxyObject)obj).theCiv==myCiv)
                {
                    selectedUnits.add(obj);
                }
            }
        } else
        {
            // A single object of another civ leaves everything unchanged and returns before the
            // list and buttons are refreshed. A single own structure keeps the old selection but
            // still refreshes them.
            if (((GalaxyObject)objects.firstElement()).theCiv!=myCiv)
            {
                return;
            }
            else
            if (objects.firstElement() instanceof MoveableGalaxyObject)
            {
                selectedUnits.clear();
                selectedUnits.add(objects.firstElement());
            }
        }

         // The on-screen list is rebuilt from selectedUnits in the same order.
         selectedUnitsModel.clear();
         Enumeration e=selectedUnits.elements();

         while (e.hasMoreElements())
         {
             MoveableGalaxyObject obj=(MoveableGalaxyObject)e.nextElement();
             selectedUnitsModel.addElement(obj);
         }

        // Settler commands need exactly one selected unit that is a Settler; any other selection
        // disables them.
        if (selectedUnits.size()==1 && (selectedUnits.firstElement() instanceof Settler))
        {
            buildcityButton.setEnabled(true);
            buildcityButton.enable();
            groundBuildingButton.enable();
            groundBuildingButton.setEnabled(true);
            groundBuildingList.setEnabled(true);
            groundBuildingList.enable();
        }
        else
        {
            buildcityButton.setEnabled(false);
            buildcityButton.disable();
            groundBuildingButton.disable();
            groundBuildingButton.setEnabled(false);
            groundBuildingList.setEnabled(false);
            groundBuildingList.disable();
        }
        Enumeration plug=advantagedPlugins.elements();
        while (plug.hasMoreElements())
        {
            ((AdvancedClientPlugin)plug.nextElement()).unitSelectionChanged();
        }
    }
    
    /**
     * An own structure opens its city on the City tab. Any other structure goes through the
     * single-object path of galaxyObjectPicked, which returns without change for another civ's
     * object.
     */
    public void buildingPicked(Structure structure)
    {
        if(structure.theCiv==myCiv)
            changeCity(structure.theCity);
        else
        {
            Vector tmp=new Vector();
            tmp.add(structure);
            galaxyObjectPicked(tmp);
        }
    }
    
    /**
     * Sends the chosen civ name and colour to the server; joining completes in yourCiv when the
     * YourCivPacket arrives.
     */
    public void sendJoinPacket(String civName,Color color)
    {
        this.theManager.sendPacket(new JoinGamePacket(serverRoute,civName,color));
    }
    
    /*** Process an incoming packet 
     * @param thePacket The packet to process
     */
    public void receivePacket(ParentPacket thePacket)
    {
        // Only packets whose sender id equals serverID are handled; everything else is dropped
        // without notice. Advanced plugins see every server packet in preReceivePacket before the
        // built-in dispatch below, so they observe state before this class changes it.
        // The hub's NoRouteToHostPacket is handled too; civilization updates that overtake the
        // YourCivPacket (relayed by the hub while the direct connection opened) are dropped.
        if ((thePacket.sender.id==serverID && (joined || !(thePacket instanceof CivUpdatePacket))) || thePacket instanceof NoRouteToHostPacket)
        {
            Enumeration e=advantagedPlugins.elements();
            while (e.hasMoreElements())
            {
                ((AdvancedClientPlugin)e.nextElement()).preReceivePacket(thePacket);
            }
            
            // These three alerts match empty branches, so they are consumed here and never reach
            // the ClientPlugins.
            if (thePacket instanceof LowHousingAlert)
                {}
            else if (thePacket instanceof LowMoneyAlert)
                {}
            else if (thePacket instanceof LowMoraleAlert)
                {}
            else if (thePacket instanceof BankUpdatePacket)
            {
                updateBank(((BankUpdatePacket)thePacket).bank);
            }
            else if (thePacket instanceof ProductionQueueChangedPacket)
            {
                productionQueueChangedPacket((ProductionQueueChangedPacket)thePacket);
            }
            else if (thePacket instanceof ResearchCompleteAlert )
            {
                researchCompleteAlert((ResearchCompleteAlert)thePacket);
            }
            else if (thePacket instanceof CityBuiltPacket)
            {
                cityBuild((CityBuiltPacket)thePacket);
            }
            else if (thePacket instanceof UnitDesignAddedPacket)
            {
                unitDesignAdded((UnitDesignAddedPacket)thePacket);
            }
            else if (thePacket instanceof ProductionCompleteAlert)
            {
                productionCompleted((ProductionCompleteAlert)thePacket);
            }
            else if (thePacket instanceof DiscoveredStuffPacket)
            {
                discoverdStuff((DiscoveredStuffPacket)thePacket);
            }
            else if (thePacket instanceof GalaxyDataPacket)
            {
                // Each GalaxyDataPacket can open a game chooser, but only until joined is set.
                showGameChooseDialog((GalaxyDataPacket)thePacket);
            }
            else if (thePacket instanceof YourCivPacket)
            {
                yourCiv((YourCivPacket)thePacket);
            }
            else if (thePacket instanceof ControllerRequestPacket)
            {
                requestController((ControllerRequestPacket)thePacket);
            }
            else if (thePacket instanceof RightsChangedAlert)
            {
                rightsChanged((RightsChangedAlert)thePacket);
            }
            else if (thePacket instanceof ControllersPacket)
            {
                controllersPacket((ControllersPacket)thePacket);
            }
            else if (thePacket instanceof TaxesChangedAlert)
            {
                taxesChanged((TaxesChangedAlert)thePacket);
            }
            else if (thePacket instanceof GovernmentChangedAlert)
            {
                governmentChanged((GovernmentChangedAlert)thePacket);
            }
            else if (thePacket instanceof ResearchChangedAlert)
            {
                researchChanged((ResearchChangedAlert)thePacket);
            }
            else if (thePacket instanceof DeadUnitUpdatePacket)
            {
                deadUnitUpdate((DeadUnitUpdatePacket)thePacket);
            }
            else if (thePacket instanceof ResearchUpdatePacket)
            {
                researchUpdate((ResearchUpdatePacket)thePacket);
            }
            else if (thePacket instanceof BuildStatusUpdatePacket)
            {
                buildDone((BuildStatusUpdatePacket)thePacket);
            }
            else if (thePacket instanceof PopPoolsUpdatePacket)
            {
                popPoolUpdate((PopPoolsUpdatePacket)thePacket);
            }
            else if (thePacket instanceof ControllerNotAddedPacket)
            {
                // Only the chooser can react to a refused join, so the packet goes straight to it.
                gameChooser.notAdded((ControllerNotAddedPacket)thePacket);
            }
            else if (thePacket instanceof NoRouteToHostPacket)
            {
                // Only an undeliverable packet meant for the server counts as a lost connection;
                // it triggers a message and disconnect.
                if (((NoRouteToHostPacket)thePacket).thePacket.getDest()==serverID)
                {
                    JOptionPane.showMessageDialog(null,"Can't connect to server");
                    disconnect();
                }
            }
            else 
            {
                // Packets no branch handles are offered to each ClientPlugin in turn, and the
                // first one that returns true ends the search.
                e=plugins.elements();
                while (e.hasMoreElements())
                {
                    if (((ClientPlugin)e.nextElement()).receivePacket(thePacket))
                        break;
                }
            }
        }
        
    }

    /**
     * Stores the server's pair of technologies and moves both boxes to them. settingLists stays
     * true meanwhile so changeResearch does not ask the user or send a packet back.
     */
    private void researchChanged(ResearchChangedAlert thePacket)
    {
        researching=thePacket.curr;
        researchnext=thePacket.next;
        settingLists=true;
        research1ComboBox.setSelectedItem(researching);
        research2ComboBox.setSelectedItem(researchnext);
        settingLists=false;
    }
    /**
     * Moves the government box to the server's choice, with settingLists set so changeGovernment
     * stays silent.
     */
    private void governmentChanged(GovernmentChangedAlert thePacket)
    {
        settingLists=true;
        govTypesComboBox.setSelectedItem(thePacket.govt);
        settingLists=false;
    }

    /*****After receiving a Taxes Changed Alert
     */
    private void taxesChanged(TaxesChangedAlert thePacket)
    {
        // The server's rate overwrites whatever the user last sent.
        taxRate=thePacket.taxes;
        taxTextField.setText(Short.toString(taxRate));
    }
        
    /*****Update the Bank with new data
     */
    private void updateBank(Bank theBank)
    { 
        birthrate.setText("Birthrate: "+String.valueOf(theBank.birthrate));                    
        metal.setText("Metel: "+String.valueOf(theBank.metal));
        chem.setText("Chemi: "+String.valueOf(theBank.chem));
        money.setText("Money: "+String.valueOf(theBank.money));
        energy.setText("Energy: "+String.valueOf(theBank.energy));
        moral.setText("Morale: "+String.valueOf(theBank.morale));
        energystorage.setText("Energy Storage: "+String.valueOf(theBank.energystorage));
        pop.setText("Population: "+String.valueOf(theBank.pop));
        food.setText("Food: "+String.valueOf(theBank.food));
        production.setText("Production: "+String.valueOf(theBank.production));
        foodstorage.setText("Foodstorage: "+String.valueOf(theBank.foodstorage));
        research.setText("Research: "+String.valueOf(theBank.research));
        housing.setText("Housing: "+String.valueOf(theBank.housing));
        stone.setText("Stone: "+String.valueOf(theBank.stone));
        income.setText("Income: "+String.valueOf(theBank.income));
        training.setText("Training: "+String.valueOf(theBank.training));
        jobs.setText("Jobs: "+String.valueOf(theBank.jobs));
        wood.setText("Wood: "+String.valueOf(theBank.wood));
    }
    
    /*****A user has completed research
     */
    private void researchCompleteAlert(ResearchCompleteAlert thePacket)
    {
        researched.add(thePacket.theTech);
        researching=researchnext;
        researchnext=null;
        rebuildResVectors();
        updateBuildList();
    }
    
    /*****Build the lists of researchable, buildable etc. objects
     */
    private void rebuildResVectors()
    {
        researchable=myTree.getBuildable(researched,myTree.techs);
        governmentable=myTree.getBuildable(researched,myTree.governmenttypes);
        buildable=myTree.getBuildable(researched,myTree.buildings);
        groundable=myTree.getBuildable(researched,myTree.groundbuildings);
        unitable=new Vector();
        Enumeration e=unitdesigns.elements();

        while (e.hasMoreElements())
        {
            UnitDesign i=(UnitDesign)e.nextElement();
            if (i.isBuildable(researched)) unitable.add(i);
        }
    }
    
    /*****Rebuild the combo boxes and list models
     */
    private void updateBuildList()
    {
        buildableListModel.clear();
        squadBuildableListModel.clear();
        Collections.sort(buildable);
        Collections.sort(unitable);
        Enumeration e=buildable.elements();
        while (e.hasMoreElements())
            buildableListModel.addElement(e.nextElement());
        e=unitable.elements();
        while (e.hasMoreElements())
        {
            Object tmp=e.nextElement();
            buildableListModel.addElement(tmp);
            squadBuildableListModel.addElement(tmp);
        }
        groundBuildableListModel.clear();
        e=groundable.elements();
        while (e.hasMoreElements())
            groundBuildableListModel.addElement(e.nextElement());
        settingLists=true;
        // The two research boxes get separate models over the same researchable Vector, so each
        // keeps its own selection.
        research1ComboBox.setModel(new DefaultComboBoxModel(researchable));
        this.research1ComboBox.setSelectedItem(researching);
        research2ComboBox.setModel(new DefaultComboBoxModel(researchable));
        this.research2ComboBox.setSelectedItem(researchnext);
        govTypesComboBox.setModel(new DefaultComboBoxModel(governmentable));
        this.govTypesComboBox.setSelectedItem(this.government);
        settingLists=false;
        }
    
    /*****A production queue changed.
     */
    private void productionQueueChangedPacket(ProductionQueueChangedPacket thePacket)
    {
        DefaultListModel theList=(DefaultListModel)prodListModels.get((thePacket.theCity));
        Enumeration e=thePacket.addedItems.elements();
        while (e.hasMoreElements())
        {
            theList.addElement(e.nextElement());
        }
        e=thePacket.removedItems.elements();
        while (e.hasMoreElements())
        {
            Object item=e.nextElement();
            // The head is checked before removal, because after removeElement the index no longer
            // tells which item led the queue.
            if (theList.indexOf(item)==0)
                headBuilt.remove(thePacket.theCity);
            theList.removeElement(item);
        }
    }

    /*****A new city was built
     */
    private void cityBuild(CityBuiltPacket thePacket)
    {
        City tmp=thePacket.theCity;
        ((Vector)cities.get(tmp.topLeft.thePlanet)).add(tmp);
        prodListModels.put(thePacket.theCity,new DefaultListModel());
        if (tmp.topLeft.thePlanet==currPlanet)
        {
            this.theEngine.addCity(tmp);
        }


    }

    /*****A new Unit Design was added
     */
    private void unitDesignAdded(UnitDesignAddedPacket thePacket)
    {
        UnitDesign newDesign=thePacket.theDesign;
        unitdesigns.add(newDesign);
        if (newDesign.isBuildable(researched))
        {
            unitable.add(newDesign);
            updateBuildList();
        }
    }

    /*****A production is complete.
     */
    private void productionCompleted(ProductionCompleteAlert thePacket)
    {
        // The completed object is taken from the head of that city's queue, so entry 0 is removed
        // with its last element. Only objects on the viewed planet are added to the lists, engine
        // and overview.
        GalaxyObject produced=thePacket.produced;
        DefaultListModel theList=(DefaultListModel)prodListModels.get(thePacket.theCity);
        // For example, a head item of three elements: the first alert finds no count and stores 1,
        // the second stores 2, and the third reaches 3. That is not below 3, so entry 0 is removed
        // and no count stays behind. A one-element item is removed on its first alert.
        Integer built=(Integer)headBuilt.remove(thePacket.theCity);
        int n=built==null ? 1 : built.intValue()+1;
        if (n<((ProductionQueueItem)theList.firstElement()).items.size())
            headBuilt.put(thePacket.theCity,new Integer(n));
        else
            theList.removeElementAt(0);
        // Objects finished on another planet or in space are not drawn; the lists pick them up
        // when that location is viewed.
        if (produced.topLeft.thePlanet==currPlanet)
        {
            if (produced instanceof Structure)
            {
                myBuildings.add(produced);
                theEngine.addBuilding((Structure)produced,true,true);
                overviewMap.addObject(produced);
            }
            else
            {

                myUnits.add(produced);
                theEngine.addUnit((MoveableGalaxyObject)produced);
                this.overviewMap.addObject(produced);
            }
         }
        else if (produced.theSector==null)
        {
        }
        // The overview is repainted after every completion, drawn or not.
        overviewMap.repaint();

    }

    /*****New stuff has been discoverd
     */
    private void discoverdStuff(DiscoveredStuffPacket thePacket)
    {
        // Discovered grids are written into currGroundSet at [X][Y] and sectors into spaceSet at
        // [x][y][z]. Both arrays must already be sized to hold these coordinates.
        // In space no grids are shown; each packet repeats every revealed grid, so only new ones go on.
        Enumeration e=thePacket.newGrids!=null && currGroundSet!=null ? thePacket.newGrids.elements() : new Vector().elements();
        while (e.hasMoreElements())
        {
            GalaxyLocation tmp=(GalaxyLocation)e.nextElement();
            if (tmp instanceof Grid)
            {
                Grid tmp2=(Grid)tmp;
                // The identity check skips grids already stored as the same object, so a repeated
                // grid is not handed to the engine twice.
                if (currGroundSet[tmp2.X][tmp2.Y]==tmp2)
                    continue;
                currGroundSet[tmp2.X][tmp2.Y]=tmp2;
                this.theEngine.addGrid(tmp2);
            }
            else
            {
                // Sectors are stored in spaceSet, but nothing else happens to them here.
                Sector tmp2=(Sector)tmp;
                spaceSet[tmp2.x][tmp2.y][tmp2.z]=tmp2;
                if (currPlanet==null)
                {
                    
                }
            }
        }

        Vector objects=thePacket.galaxyObjects;

        //Remove all the dead or moved Units
        e=new Vector(otherUnits).elements();
        while (e.hasMoreElements())
        {
            MoveableGalaxyObject obj=(MoveableGalaxyObject)e.nextElement();
            if (!objects.contains(obj))
            {
                theEngine.removeUnit(obj);
                otherUnits.remove(obj);
                this.overviewMap.removeObject(obj);
            }
        }
        // Foreign buildings absent from the packet are dropped the same way.
        e=new Vector(this.otherBuildings).elements();
        while (e.hasMoreElements())
        {
            Structure obj=(Structure)e.nextElement();
            if (!objects.contains(obj))
            {
                theEngine.removeBuilding(obj,false);
                otherBuildings.remove(obj);
                this.overviewMap.removeObject(obj);
            }
        }
        //Add all new buildings and units
        e=objects.elements();
        while (e.hasMoreElements())
        {
            GalaxyObject obj=(GalaxyObject)e.nextElement();
            // a packet sent before the server heard of a Go To still holds the view left behind
            if ((obj.topLeft!=null ? obj.topLeft.thePlanet : null)!=currPlanet)
                continue;
            // Each object is added once: the contains checks on the owner's list skip objects
            // already drawn.
            if (obj instanceof Structure)
            {
                Structure building=(Structure)obj;
                if (building.theCiv==this.myCiv)
                {
                    if (!myBuildings.contains(building))
                    {                        
                        myBuildings.add(building);
                        theEngine.addBuilding(building,true,false);
                        this.overviewMap.addObject(building);
                    }
                }
                else
                {
                    if (! otherBuildings.contains(building))
                    {
                        otherBuildings.add(building);
                        theEngine.addBuilding(building,false,false);
                        this.overviewMap.addObject(building);
                    }
                }
            }
            else
            {
                MoveableGalaxyObject unit=(MoveableGalaxyObject)obj;
                if (unit.theCiv==myCiv)
                {
                    if (!myUnits.contains(unit))
                    {
                        myUnits.add(unit);
                        theEngine.addUnit(unit);
                        // The camera turns to each newly seen own unit, so after a packet it rests
                        // on the last one added.
                        theEngine.lookAt(unit.topLeft);
                        this.overviewMap.addObject(unit);
                    }
                }
                else
                {
                    if (! otherUnits.contains(unit))
                    {
                        otherUnits.add(unit);
                        theEngine.addUnit(unit);
                        this.overviewMap.addObject(unit);
                    }
                }
            }
        }


    }

    /*****A unit died.
     */
    private void deadUnitUpdate(DeadUnitUpdatePacket thePacket)
    {
        Enumeration e=thePacket.deadUnits.elements();
        while (e.hasMoreElements())
        {
            GalaxyObject obj=(GalaxyObject)e.nextElement();
            if (obj instanceof Structure)
            {
                if (obj.theCiv==myCiv)
                {
                    myBuildings.remove(obj);
                    theEngine.removeBuilding((Structure)obj,true);
                    this.overviewMap.removeObject(obj);
                }
                else
                {
                    otherBuildings.remove(obj);
                    theEngine.removeBuilding((Structure)obj,true);
                    this.overviewMap.removeObject(obj);
                }
            }
            else
            {
                if (obj.theCiv==myCiv)
                {
                    myUnits.remove(obj);
                    // When the unit was selected, re-picking the rest refreshes the list and the
                    // settler buttons. If one unit remains, it goes through the single-object
                    // path; if none remain, the selection stays empty.
                    if (selectedUnits.remove(obj))//the Unit tab's list and buttons follow
                        galaxyObjectPicked(new Vector(selectedUnits));
                    theEngine.removeUnit((MoveableGalaxyObject)obj);
                    this.overviewMap.removeObject(obj);
                }
                else
                {
                    otherUnits.remove(obj);
                    theEngine.removeUnit((MoveableGalaxyObject)obj);
                    this.overviewMap.removeObject(obj);
                }
                // Only unit deaths repaint the overview here.
                this.overviewMap.repaint();
            }
        }
    }

    /*****Show the Game Choose Dialog after recieving a game data packet
     */
    private void showGameChooseDialog(GalaxyDataPacket thePacket)
    {
        System.out.println("In showGameChooseDialog");
        if (!joined)
        {
            gameChooser=new GameChooser(thePacket,this,myLauncher,theFrame);
        }
    }

    /*****Our civ's data arrived; set up the client the first time
     */
    private void yourCiv(YourCivPacket thePacket)
    {
        System.out.println("In yourCiv");
        if (!joined)
        {
            joined=true;
            setup();
            myTree=thePacket.theTree;
            ChaosTree.theChaosTree=myTree;
            myCiv=thePacket.theCiv;
            CivData theData=thePacket.civData;
            Enumeration e=theData.designs.elements();
            while (e.hasMoreElements())
            {
                unitdesigns.add(e.nextElement());
            }
            controllers=theData.controllers;
            updateControllerList();
            e=controllers.elements();
            while (e.hasMoreElements())
            {
                Controller contr=(Controller)e.nextElement();
                // The first controller whose nick equals myNick supplies this client's rights.
                if (contr.nick.equals(myNick))
                {
                    this.myRights=contr.theRights;
                    break;
                }
            }
            updateMyRights();
            researching=theData.currTech;
            researchnext=theData.nextTech;
            government=theData.theGovt;
            Hashtable res=theData.techtree;
            e=res.keys();
            while (e.hasMoreElements())
            {
                Technology tmp=(Technology)e.nextElement();
                // Technologies whose techtree value is 0 count as researched.
                if (((Integer)res.get(tmp)).intValue()==0)
                {
                    researched.add(tmp);
                }
            }
            rebuildResVectors();
            updateBuildList();
            taxRate=theData.taxRate;
            taxTextField.setText(String.valueOf(taxRate));
            updateBank(theData.bank);
            popPools.addAll(theData.popPools);
            e=popPools.elements();
            while (e.hasMoreElements()) popPoolModel.addElement(e.nextElement());
            trainingCourses.addAll(theData.courses);
            e=trainingCourses.elements();
            while (e.hasMoreElements()) trainingCoursesModel.addElement(e.nextElement());
            Hashtable revealedPlanets=theData.revealedPlanets;
            e=revealedPlanets.keys();
            while (e.hasMoreElements())
            {
                Planet tmp=(Planet)e.nextElement();
                planets.add(tmp);
                cities.put(tmp,new Vector());
            }
            e=theData.cities.elements();
            while (e.hasMoreElements())
            {
                City tmp=(City)e.nextElement();
                ((Vector)cities.get(tmp.topLeft.thePlanet)).add(tmp);
                prodListModels.put(tmp,new DefaultListModel());
            }

            plugins=new Vector();
            advantagedPlugins=new Vector();
            
            // The start planet is shown before "Space" is inserted, so the planet list gets index
            // 0 for space only afterwards.
            changePlanet(myCiv.start);
            planets.add(0,"Space");
            this.planetList.setListData(planets);
            
        }
    }

    /*****A controller request packet was recieved.
     */
    private void requestController(ControllerRequestPacket thePacket)
    {
        int i=JOptionPane.showConfirmDialog(this,"Should user "+thePacket.newController.nickname+" added to this civ?","New Controller",JOptionPane.YES_NO_OPTION);
        if (i==JOptionPane.YES_OPTION)
        {
            theManager.sendPacket(new AddControllerPacket(serverRoute,thePacket.newController.nickname,new ControlRights(false,false,false,false),true));
        }
        else
        {
            theManager.sendPacket(new AddControllerPacket(serverRoute,thePacket.newController.nickname,null,false));
        }
    }

    /*****After a Rights Changed Alert was recieved
     */
    private void rightsChanged(RightsChangedAlert thePacket)
    {
        if (thePacket.nick.equals(myNick))
        {
            myRights=thePacket.theRights;
            updateMyRights();
        }
    }

    /*****Update the Controller List Model
     */
    private void updateControllerList()
    {
        contrModel.clear();
        Enumeration e=controllers.elements();
        while (e.hasMoreElements()) contrModel.addElement(e.nextElement());
    }

    /*****After a Controllers Packet was recieved.
     */
    private void controllersPacket(ControllersPacket thePacket)
    {
        this.controllers=thePacket.controllers;
        updateControllerList();
    }

    /*****After a controller was selected.
     */
    private void controllerSelected()
    {
        Controller contr=(Controller)controlerList.getSelectedValue();
        if (contr!=null)
        {
            controlsCivCheckBox.setSelected(contr.theRights.civControl);
            controlscityCheckBox.setSelected(contr.theRights.cityControl);
            movesUnitCheckBox.setSelected(contr.theRights.unitMove);
            ownsCivCheckBox.setSelected(contr.theRights.ownsCiv);
        }
    }

    /** True if this client can be the master of a game. */
    public boolean canBeMaster(){return false;}

    /** Starts a master server if the user wants to.
     * @return true if the server started, false if the user clicked no.
     */
    public boolean startMasterServer() throws NoServerSocketException,NotConnectedException
    {
         int i=JOptionPane.showConfirmDialog(this,"Unable to connect to the chat server.  Shall I start a local server?","Connection Failed",JOptionPane.YES_NO_OPTION);
         if (i==JOptionPane.NO_OPTION)
         {
             theFrame.setVisible(false);
             return false;
         }

         new ChatServer(true,"default",-1,ChaosObject.chatPort,false,null);

         return true;
    }
    
    /*****Activate the tabs for controls we have rights for
     */
    private void updateMyRights()
    {
        // Each right enables or disables one tab: cityControl for the city tab, unitMove for units,
        // civControl for the global tab and ownsCiv for the controller tab.
        if (myRights.cityControl)
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(cityPanel),true);
        else
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(cityPanel),false);
        if (myRights.unitMove)
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(unitPanel),true);
        else
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(unitPanel),false);
        if (myRights.civControl)
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(globalPanel),true);
        else
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(globalPanel),false);
        if (myRights.ownsCiv)
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(controlerPanel),true);
        else
            controlTabbedPane.setEnabledAt(controlTabbedPane.indexOfComponent(controlerPanel),false);
    }
   
    /**
     * For example, price 200 with 50 remaining gives 100*150/200 = 75 percent. The long product
     * keeps 100 times a large price from overflowing an int, and a price of 0 or less shows 100.
     */
    private void researchUpdate (ResearchUpdatePacket thePacket)
    {
        // The packet names its own technology; researching is null after a ResearchCompleteAlert.
        int price=thePacket.theTech.price.research;
        researchProgressBar.setValue(price<=0 ? 100 : (int)(100L*(price-thePacket.remaining)/price));
    }

  
    /**
     * For example, an item with 400 production in all and 100 remaining shows 100 - 25 = 75
     * percent. Math.max keeps a zero total from dividing by zero. Nothing is read while no city is
     * chosen, and if several items match currCity, the last one sets the bar.
     */
    private void buildDone (BuildStatusUpdatePacket thePacket)
    {
        // The packet holds the head item of every city's queue, null for an empty one; City.queue
        // is not sent.
        Enumeration e=thePacket.queues.elements();
        while (currCity!=null && e.hasMoreElements())
        {
            ProductionQueueItem theItem=(ProductionQueueItem)e.nextElement();
            if (theItem!=null && theItem.city==currCity)
                prodProgress.setValue((int)(100-100L*theItem.getRemaining()/Math.max(1,theItem.getCompleteProduction())));
        }
    }
    
    private void popPoolUpdate(PopPoolsUpdatePacket thePacket)
    {
        // The vector is replaced, not edited, so holders of the old reference keep the old pools.
        popPools=thePacket.popPools;
        popPoolModel.clear();
        Enumeration e=thePacket.popPools.elements();
        while (e.hasMoreElements())
        {
            popPoolModel.addElement(e.nextElement());
        }
    }

    /** Gets the default properties */
    public static void defaultProps(java.util.Properties p){}

    /**
     * When the server's connector data changes, the route is rebuilt for the server's new id;
     * serverID itself is left as it was.
     */
    public void connectorDataChanged(ConnectorData oldData, ConnectorData newData)
    {
        if(oldData.id==this.serverID)
            serverRoute=new Route(newData.id);
    }
    
    /**
     * Shows the galaxy client config panel and, when started from the chat client, the chat config
     * panel too.
     */
    public void exit()
    {
        new GalaxyClientConfigPanel(myLauncher,theFrame);
        if (fromChatClient)
        {
            new ChatClientConfigPanel(myLauncher,theFrame,true);
        }
    }
    
    /**
     * Connections are closed first. A standalone client shows its config panel again. In the chat
     * case the chat client reconnects with the same host, port, nick and password, and falls back
     * to its config panel if that fails.
     */
    protected void disconnect()
    {
        // Connections close before any panel is built, so the new client or config panel starts
        // with no link to this game.
        theManager.closeAllConnections();
        if (!fromChatClient)
        {
            new GalaxyClientConfigPanel(myLauncher,theFrame);
        }
        if (fromChatClient)
        {
            try
            {
                new ChatClient(myLauncher,theFrame,hostname,port,myNick,password);
            }
            catch (NotConnectedException e)
            {
                new ChatClientConfigPanel(myLauncher,theFrame,true);
            }
        }
    }
    /**
     * Only closes the connections; the panel and frame are left as they are.
     */
    public void close()
    {
        theManager.closeAllConnections();
    }
    
    /**
     * Order matters: the route needs serverID, direct connection is tried only when the
     * gc.directConnect property equals true, and the nickname is taken from the connector data
     * before the galaxy data request goes out. That request's GalaxyDataPacket reply opens the
     * game chooser.
     */
    public void onLogon(ConnectionManager cm)
    {
        this.theManager=cm;
        synchronized(System.out)
        {
            System.out.println("Your ID is "+Integer.toString(theManager.myConnectorData.id));
        }
        this.serverRoute=new Route(serverID);
        if (ChaosObject.theProps.getProperty("gc.directConnect").equals("true")) theManager.directConnect(serverID);
        
        myConnectorData=(ClientConnectorData)theManager.myConnectorData;
        myNick=myConnectorData.nickname;
        theManager.sendPacket(new GetGalaxyDataPacket(serverRoute));
    }
    
    
    /**
     * Standalone start: the config panel is opened with no launcher and no frame.
     */
    public static void main(String[] args)
    {
        new GalaxyClientConfigPanel(null,null);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton removeTraining;
    /**
     * Swing components built by initComponents; only controlTabbedPane is public, so other classes
     * can reach the tabs.
     */
    private javax.swing.JCheckBox controlsCivCheckBox;
    private javax.swing.JButton changeTrainingButton;
    private javax.swing.JPanel commandPanel;
    private javax.swing.JComboBox research2ComboBox;
    private javax.swing.JLabel energystorage;
    private javax.swing.JList allSelectedUnits;
    private javax.swing.JComboBox research1ComboBox;
    private javax.swing.JButton addToSquadButton;
    private javax.swing.JButton createSquadButton;
    private javax.swing.JButton addPoolButton;
    private javax.swing.JButton groundBuildingButton;
    private javax.swing.JButton buildcityButton;
    private javax.swing.JPanel squadPanel;
    private javax.swing.JLabel governmentTypeLabel;
    private javax.swing.JList prodItemsList;
    private javax.swing.JLabel stone;
    private javax.swing.JCheckBox controlscityCheckBox;
    private javax.swing.JButton fortifyButton;
    private java.awt.Panel enginePanel;
    private javax.swing.JTextField taxTextField;
    private javax.swing.JPanel unitPanel;
    private javax.swing.JLabel food;
    private javax.swing.JLabel housing;
    private javax.swing.JLabel foodstorage;
    private javax.swing.JLabel training;
    private javax.swing.JPanel controlerPanel;
    private javax.swing.JPanel cityPanel;
    private javax.swing.JPanel prodItemInfo;
    private javax.swing.JLabel jobs;
    private javax.swing.JList planetList;
    private javax.swing.JButton removeButton;
    private javax.swing.JPanel unitInfo;
    private javax.swing.JLabel pop;
    private javax.swing.JLabel chem;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JLabel money;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JLabel research2Label;
    private javax.swing.JButton taxButton;
    private javax.swing.JLabel moral;
    private javax.swing.JButton changePlanetButton;
    private javax.swing.JLabel production;
    private javax.swing.JPanel popPanel;
    private javax.swing.JLabel wood;
    private javax.swing.JButton addTrainingButton;
    private javax.swing.JLabel trainingInfoLabel;
    private javax.swing.JLabel income;
    private javax.swing.JCheckBox movesUnitCheckBox;
    private javax.swing.JPanel bankPanel;
    private javax.swing.JCheckBox ownsCivCheckBox;
    private javax.swing.JProgressBar prodProgress;
    private javax.swing.JButton unitDesignerButton;
    private javax.swing.JPanel globalPanel;
    private javax.swing.JLabel birthrate;
    private javax.swing.JButton changeRightButton;
    private javax.swing.JLabel research1Label;
    private javax.swing.JLabel research;
    private javax.swing.JList groundBuildingList;
    private javax.swing.JButton addSquad;
    private javax.swing.JPanel planet;
    private javax.swing.JList trainingList;
    private javax.swing.JList poolsList;
    private javax.swing.JButton doNothingButton;
    public javax.swing.JTabbedPane controlTabbedPane;
    private javax.swing.JProgressBar researchProgressBar;
    private javax.swing.JLabel taxLabel;
    private javax.swing.JLabel energy;
    private javax.swing.JComboBox govTypesComboBox;
    private javax.swing.JList controlerList;
    private javax.swing.JLabel metal;
    private javax.swing.JButton addBuildingButton;
    private javax.swing.JList buildableList;
    private javax.swing.JPanel buildingInfo;
    private javax.swing.JButton removeProdItemButton;
    // End of variables declaration//GEN-END:variables
    
}
