package net.sourceforge.braratia.server.galaxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.common.ChaosTree;
import net.sourceforge.braratia.common.ChaosTreeLoadingException;
import net.sourceforge.braratia.common.ControlRights;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.common.Sector;
import net.sourceforge.braratia.common.StarSystem;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionClosedPacket;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.galaxy.ControllerNotAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.ControllerRequestPacket;
import net.sourceforge.braratia.protocol.galaxy.GalaxyDataPacket;
import net.sourceforge.braratia.protocol.galaxy.GameEndedAlert;
import net.sourceforge.braratia.protocol.galaxy.GetGalaxyDataPacket;
import net.sourceforge.braratia.protocol.galaxy.JoinGamePacket;
import net.sourceforge.braratia.server.chat.ChatServer;
import net.sourceforge.braratia.server.protocol.AddGamePacket;
import net.sourceforge.braratia.server.protocol.RemoveGamePacket;

/**
 * The galaxy game server: it builds the game from a GameInfo, runs the engines,
 * announces the game to the lobby and answers the players.
 */
public class GalaxyServer implements ConnectionListener {
    public final boolean isServer() {return true;}
    // civilization engine passes per game year
    public static int civLoops;
    public GameInfo theInfo;
    public ChaosTree theTree;
    public GalaxyMap map;
    // the star systems of map.systems, as an array
    public Object[] systems;
    public Vector allPlanets;
    public Civilization[] civs;
    // the running battles (GalaxyLocation->BattleEngine)
    public Hashtable battles;
    public Vector battleListeners;
    public Vector plugins;
    public ParentEngine civEngine;
    public ParentEngine unitEngine;
    public int battleDelay;
    ConnectionManager theManager;
    boolean useGUI = false;
    GalaxyServerGUI myGUI;
    boolean gameEnded = false;

    public GalaxyServer() {
        new GalaxyServerGUI(null,null);
    }

    /**
     * The GalaxyServer Constructor
     * <pre>
     * Creates the game the GameInfo describes, logs on to the
     * chat server as a node, listens on the game's port for
     * direct connections, announces the game and starts the engines.
     * </pre>
     * @param useGUI whether myGUI shows the game's state
     * @param myGUI the server's window panel, or null
     * @param hostname the host the chat server is on
     * @param port what port the chat server is on
     * @param info the settings of the game
     */
    public GalaxyServer(boolean useGUI,GalaxyServerGUI myGUI,String hostname,int port,GameInfo info) throws NoServerSocketException,NotConnectedException,ChaosTreeLoadingException {
        this.useGUI = useGUI;
        this.myGUI = myGUI;
        theInfo = info;
        civLoops = info.civLoops;
        battleDelay = info.battleDelay;
        theTree = ChaosTree.loadfromFile(info.treefile,true,GalaxyServer.class);
        // planets add themselves to allPlanets
        allPlanets = new Vector();
        battles = new Hashtable();
        map = new GalaxyMap(info.depth,info.width,info.height,this);
        for(int i=0;i<info.depth;i++) {
            for(int j=0;j<info.width;j++) {
                for(int k=0;k<info.height;k++) {
                    Sector s = map.sectors[i][j][k];
                    map.spaceObjects.put(s,new Vector());
                    map.systems.put(s,new StarSystem(s));
                }
            }
        }
        systems = map.systems.values().toArray();
        civs = new Civilization[info.numCivs];
        for(int i=0;i<civs.length;i++) {
            civs[i] = new Civilization(this);
            civs[i].name = Civilization.randomName();
        }
        plugins = new Vector();
        battleListeners = new Vector();
        civEngine = new ParentEngine(this);
        unitEngine = new ParentEngine(this);
        new DefaultPlugin(this);
        theManager = new ConnectionManager(this,false,hostname,port,info.port,new ConnectorData(ConnectorData.GALAXY_SERVER),"cm_galaxyserver.dat","");
        theInfo.host = theManager.myConnectorData;
        System.out.println("Galaxy server: "+"Hi, my ID is "+Integer.toString(theManager.myConnectorData.id));
        theManager.sendPacket(new AddGamePacket(new Route(1),theInfo));
        // before the engines: a game that ends at once shows its end
        showState("Running");
        civEngine.start(info.civDelay);
        unitEngine.start(info.unitDelay);
    }

    /**
     * Stops the game and leaves the network.
     */
    public void die() {
        endGame(false);
        if (this.theManager != null) {
            this.theManager.closeAllConnections();
            this.theManager.isRunning=false;
        }
    }

    /**
     * Ends the game: the engines stop, every civilization is told
     * and the game leaves the lobby's list.
     * @param enemiesDestroyed whether the game ended by conquest
     */
    public synchronized void endGame(boolean enemiesDestroyed) {
        if( gameEnded ) {
            return;
        }
        gameEnded = true;
        civEngine.stop();
        unitEngine.stop();
        Enumeration e = new Vector(battles.values()).elements();
        while( e.hasMoreElements() ) {
            ((BattleEngine)e.nextElement()).stop();
        }
        for(int i=0;i<civs.length;i++) {
            civs[i].sendPacket(new GameEndedAlert(enemiesDestroyed));
        }
        if( theManager != null ) {
            theManager.sendPacket(new RemoveGamePacket(new Route(1)));
        }
        showState("Game over");
    }

    /**
     * @return the civilization the sender controls, or null
     */
    public Civilization getCiv(ConnectorData sender) {
        Integer id = new Integer(sender.id);
        for(int i=0;i<civs.length;i++) {
            if( civs[i].controllers.containsKey(id) ) {
                return civs[i];
            }
        }
        return null;
    }

    public void receivePacket(ParentPacket thePacket) {
        if( thePacket instanceof GetGalaxyDataPacket ) {
            theManager.sendPacket(new GalaxyDataPacket(this,thePacket.sender.id));
        } else if( thePacket instanceof JoinGamePacket ) {
            joinGame((JoinGamePacket)thePacket);
        } else if( thePacket instanceof ConnectionClosedPacket ) {
            // a player who left controls nothing any more
            ConnectorData closed = ((ConnectionClosedPacket)thePacket).closed;
            for(int i=0;i<civs.length;i++) {
                if( civs[i].controllers.remove(new Integer(closed.id)) != null && civs[i].controllers.isEmpty() ) {
                    civs[i].hasPlayer = false;
                }
            }
        } else {
            Enumeration e = plugins.elements();
            while( e.hasMoreElements() ) {
                ((Plugin)e.nextElement()).receivePacket(thePacket);
            }
        }
    }

    /**
     * A player asks for the civilization named civName: a free one
     * is his, an owned one is asked for through its owners.
     */
    void joinGame(JoinGamePacket jgp) {
        ClientConnectorData ccd = (ClientConnectorData)jgp.sender;
        Civilization civ = null;
        for(int i=0;i<civs.length && civ==null;i++) {
            if( civs[i].name.equals(jgp.civName) ) {
                civ = civs[i];
            }
        }
        if( civ != null && civ.hasPlayer ) {
            civ.controllerRequest.add(new Controller(ccd.nickname,civ,new ControlRights()));
            civ.sendPacket(new ControllerRequestPacket(ccd));
            return;
        }
        for(int i=0;i<civs.length && civ==null;i++) {
            if( !civs[i].hasPlayer && civs[i].isAlive ) {
                civ = civs[i];
            }
        }
        if( civ == null ) {
            theManager.sendPacket(new ControllerNotAddedPacket(new Route(ccd.id),true));
            return;
        }
        civ.setController(jgp);
    }

    void showState(String state) {
        if( useGUI ) {
            myGUI.state.setText(state);
        }
    }

    public void exit() {
        die();
    }

    public void connectorDataChanged(ConnectorData oldData,ConnectorData newData) {
    }

    public boolean canBeMaster() {
        return false;
    }

    /**
     * No chat server answered: start a local one, for the
     * ConnectionManager to log on to. Its port taken means one
     * runs there already (the chat client's fallback): use that.
     */
    public boolean startMasterServer() throws NoServerSocketException,NotConnectedException {
        try {
            new ChatServer(true,"default",-1,ChaosObject.chatPort,false,null);
        } catch (NoServerSocketException taken) {
        }
        return true;
    }
}
