/*
 * Relays chat between clients. Packets arrive through receivePacket from the ConnectionManager
 * this object registers with. The server keeps a map from lowercase channel names to ChanInfo
 * membership records, and a games map that is rebroadcast to connected clients whenever it
 * changes. A channel is created on its first join and deleted once parting or dropped users leave
 * it empty. sendMsg fans a channel message out by calling itself once per member nickname, and
 * each call routes a ReceiveMessagePacket to the ID the manager maps that nickname to. When a
 * ChatServerGUI is passed in, user and channel counts are written into its labels.
 */
package net.sourceforge.braratia.server.chat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.Debug;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionClosedPacket;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectionOpenedPacket;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.Route;
import net.sourceforge.braratia.protocol.chat.GameListPacket;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;
import net.sourceforge.braratia.protocol.chat.JoinedChannelPacket;
import net.sourceforge.braratia.protocol.chat.MessagePacket;
import net.sourceforge.braratia.protocol.chat.PartChannelPacket;
import net.sourceforge.braratia.protocol.chat.ReceiveMessagePacket;
import net.sourceforge.braratia.protocol.chat.UserListPacket;
import net.sourceforge.braratia.server.protocol.AddGamePacket;
import net.sourceforge.braratia.server.protocol.RemoveGamePacket;

public class ChatServer implements ConnectionListener{
    public final boolean isServer() {return false;}
    /**
     * Entries are stored under the host from an AddGamePacket and removed by the sender's or
     * closed connection's data. The whole map is sent as the payload of every GameListPacket.
     */
    public Hashtable games = new Hashtable();
	Hashtable channels = new Hashtable(); // the channels the server knows about (map of (String)channelname->(ChanInfo)channelinfo)
    /**
     * Default listening port, used by main when no --myport is given.
     */
    static final int chatPort = 4444;
    ConnectionManager theManager;
    /**
     * Guards every access to myGUI, which is null when the server runs headless from main.
     */
    boolean useGUI = false;
    ChatServerGUI myGUI;
    public static void main(String[] args) {
		boolean isMaster = false;
		String hostname=ConnectionManager.masterServer;
		int serverport=ConnectionManager.masterPort;
		int myport = chatPort;
        boolean useGui = false;
		for(int i=0;i<args.length;i++){
            if( args[i].equals("--master") ) {
                isMaster = true;
            } else if( args[i].equals("--gui") )  {
                useGui = true;
            } else if( args[i].equals("--nousewebsite") )  {
                ChaosObject.theProps.setProperty("cm.usewebsite","false");
            } else if( args.length > i+1 ) { // there are more arguments we need two get
                if( args[i].equals("--hostname") )  {
                    hostname = args[++i];
                } else if( args[i].equals("--serverport") )  {
                    serverport = Integer.parseInt(args[++i]);
                } else if( args[i].equals("--myport") )  {
                    myport = Integer.parseInt(args[++i]);
                }
            }
        }
        // In GUI mode the parsed master flag, host and ports are not passed on; the config panel
        // reads its own values from the shared properties.
        if( useGui )  {
            new ChatServerConfigPanel(null,null);
        } else {
            try {
                new ChatServer(isMaster,hostname,serverport,myport,false,null);
            } catch (NoServerSocketException nsse) {
                System.out.println("Can't open socket "+Integer.toString(myport));
            } catch (NotConnectedException nce) {
                System.out.println("Can't connect to "+hostname+":"+Integer.toString(serverport));
            } 
        }
    }
    /**
     * Only opens the configuration window; no connection manager is created here.
     */
    public ChatServer() {
        new ChatServerConfigPanel(null,null);
    }

    /**
     * The ChatServer Constructor
     * <pre>
     * The Server is registered at the Master and then
     * waits for connections. All communication is done
     * through the packets handed to receivePacket.
     * </pre>
     * @param isMaster if you want to be the master
     * @param hostname the host the master is on
     * @param serverport what port the master is on
     * @param myport what port to open to accept
     * slave connections
     */
    public ChatServer(boolean isMaster,String hostname,int serverport,int myport,boolean useGUI,ChatServerGUI myGUI) throws NoServerSocketException,NotConnectedException {
        this.useGUI = useGUI;
        this.myGUI = myGUI;
        // A master accepts a failed connection to the master address, while a non-master rethrows
        // so the caller can report it.
        try {
            theManager = new ConnectionManager(this,isMaster,hostname,serverport,myport,new ConnectorData(ConnectorData.CHAT_SERVER),"cm_chatserver.dat",""); 
        } catch (NotConnectedException nce) {
            if( !isMaster ) {
                throw nce;
            }
        }
        if( useGUI ) {
            ChaosObject.theProps.setProperty("cs.id",Integer.toString(theManager.myConnectorData.id));
        }
        // ID 1 marks the master node. receivePacket relies on the same test before reporting games
        // to new clients.
        if (theManager.myConnectorData.id==1){
            System.out.println("Master: "+"Hi, my ID is "+Integer.toString(theManager.myConnectorData.id));
            this.channels=new Hashtable();
        }else{
            this.onLogon(theManager);
        }
    }
    public void die()
    {
        // The null check covers a server whose connection manager was never built.
        if (this.theManager != null) {
            this.theManager.closeAllConnections();
            this.theManager.isRunning=false;
        }
    }
    /**
     * Dispatches on packet class. Packet types not listed here are ignored.
     */
    public void receivePacket(ParentPacket thePacket) {
        if( thePacket instanceof MessagePacket ) {
            MessagePacket tmp = (MessagePacket) thePacket;
            this.sendMsg(((ClientConnectorData)tmp.sender).nickname,tmp.dest,tmp.msg,true,tmp.isAction);
        } else if( thePacket instanceof JoinChannelPacket ) {
            String chan=((JoinChannelPacket)thePacket).channel;
            // A join is only handled when the sender's data is among the manager's used
            // connections and the name starts with "#"; otherwise it is dropped silently.
            // Lowercasing afterwards makes "#Main" and "#main" the same channel key.
            if (this.isUser((ClientConnectorData)thePacket.sender,this.theManager.usedCDs)&&(chan.startsWith("#"))){ // if the user is known to the system
                chan=chan.toLowerCase();
                if (!(channels.containsKey(chan))){ // if the channel doesn't exist create it
                    String password;
                    // The first joiner fixes the password. For example, whoever creates "#games"
                    // with "abc" sets "abc", and a later join with "xyz" is refused. "#main" is
                    // always created with the empty password.
                    if (chan.equals("#main")){password="";}
                    else {
							password=((JoinChannelPacket)thePacket).password;
                    }
                    ChanInfo tmp = new ChanInfo(chan,password);
                    channels.put(chan,tmp);
                    if( useGUI ) {
                        myGUI.totalchan.setText(Integer.toString(channels.size()));
                    }
                }
                ChanInfo tmpchan=(ChanInfo)channels.get(chan); //get the channel
                if ((tmpchan.password).equals(((JoinChannelPacket)thePacket).password)){
                    // The user is added before the list and the announcement go out, so the
                    // newcomer receives both.
                    tmpchan.addUser(((ClientConnectorData)thePacket.sender).nickname,(ClientConnectorData)thePacket.sender);
                    sendUserList(chan);
                    sendMsg("Chaos Master",chan,"User "+((ClientConnectorData)thePacket.sender).nickname+" has entered "+chan+" .");
                    theManager.sendPacket(new JoinedChannelPacket(this.theManager,thePacket.sender.id,true,chan));
                }else{
                    sendMsg("Chaos Master",((ClientConnectorData)thePacket.sender).nickname,"You are not allowed to enter channel "+chan);
                    theManager.sendPacket(new JoinedChannelPacket(this.theManager,thePacket.sender.id,false,null));
                }
            }
        } else if( thePacket instanceof PartChannelPacket ) {
            String chan=((PartChannelPacket)thePacket).channel.toLowerCase();
            if (this.channels.containsKey(chan)){
                // Membership is checked by connector data value, but removal is by nickname.
                if (this.isUser((ClientConnectorData)thePacket.sender,((ChanInfo)this.channels.get(chan)).users)){
                    ((ChanInfo)this.channels.get(chan)).removeUser(((ClientConnectorData)thePacket.sender).nickname);
                    // When the last member leaves, the channel is removed first. sendUserList then
                    // returns false. The departure notice reaches nobody: sendMsg finds no channel
                    // and sends its "No such channel" notice to "Chaos Master", which the
                    // reference test in sendMsg drops.
                    if (((ChanInfo)this.channels.get(chan)).users.isEmpty()) {
                        this.channels.remove(chan);
                        if( useGUI ) {
                            myGUI.totalchan.setText(Integer.toString(channels.size()));
                        }
                    }
                    sendUserList(chan);
                    this.sendMsg("Chaos Master",chan,"User "+((ClientConnectorData)thePacket.sender).nickname+" has left.");
                }
            }
        } else if( thePacket instanceof ConnectionOpenedPacket ) {
            ConnectorData opened = ((ConnectionOpenedPacket)thePacket).opened;
            // Only the master sends a newly opened chat client the current game list.
            if( opened.type==ConnectorData.CHAT_CLIENT &&  theManager.myConnectorData.id == 1 ) {
                reportGames(opened.id);
            }
            if( opened instanceof ClientConnectorData && useGUI ) {
                myGUI.totaluser.setText(Integer.toString(theManager.usedCDs.size()));
            }
        } else if( thePacket instanceof ConnectionClosedPacket ) {
            ConnectorData closed = ((ConnectionClosedPacket)thePacket).closed;
			System.err.println("Chat server: connection to "+Integer.toString(closed.id)+" lost");
            ClientConnectorData theData = null;
            // A closed connection that is not client data is treated as a possible game host
            // further down.
            if( closed instanceof ClientConnectorData ) {
                theData = (ClientConnectorData) closed;
            }
            if( theData != null ) {
                
                if( useGUI ) {
                    myGUI.totaluser.setText(Integer.toString(theManager.usedCDs.size()));
                }
                
                // here we go search for all the occurences of the
                // user and remove them.
                Enumeration e = channels.elements();
                while( e.hasMoreElements() ) {
                    ChanInfo chan = (ChanInfo) e.nextElement();
                    // Channels hold the same data objects, so a value lookup finds every channel
                    // the dropped client was in.
                    if( chan.users.containsValue(theData) ) {
                        chan.removeUser(theData.nickname);
                        if (chan.users.isEmpty()) {
                            channels.remove(chan.chanName);
                            if( useGUI ) {
                                myGUI.totalchan.setText(Integer.toString(channels.size()));
                            }
                        }
                        sendUserList(chan.chanName);
                        sendMsg("Chaos Master",chan.chanName,"User "+theData.nickname+" has left.");
                    }
                }
            } else { // see if it was a game instead
                // Looks the closed connection up as a game key and rebroadcasts only if something
                // was removed.
                if( this.games.get(closed) != null ) {
                    games.remove(closed);
                    reportAllGames();
                }
            }
        } else if( thePacket instanceof AddGamePacket ) {
            AddGamePacket agp = (AddGamePacket)thePacket;
            // A second AddGamePacket from the same host replaces its earlier entry.
            games.put(agp.theInfo.host,agp.theInfo);
            reportAllGames();
        } else if( thePacket instanceof RemoveGamePacket ) {
            // Removal is keyed on the packet's sender data.
            games.remove(thePacket.sender);
            reportAllGames();
        }
        
    }

    /**
     * Stores the manager for later sends and logs this node's ID.
     */
    public void onLogon(ConnectionManager cm) {
		this.theManager=cm;
		Debug.debugMsg("Slave: "+"Hi, my ID is "+Long.toString(this.theManager.myConnectorData.id));  
    }

    /** the Method to send a message to a client or channel
     * <pre>
     * the dest can be:
     * <ul>
     * <li>a single name 
     * <li>a channel way ( ex #Main )
     * </ul>
     * </pre>
     * @param from the sender of the message
     * @param dest the destination of the message
     * @param msg the message to send
     */ 
    public boolean sendMsg(String from,String dest,String msg){
		// Defaults to a non-action message with isPrivate set.
		return this.sendMsg(from,dest,msg,true,false);
    }
	public boolean sendMsg(String from,String dest,String msg,boolean isPrivate,boolean isAction){
		// An empty message is reported as sent without doing anything.
		if (msg.length()==0) { return true; } // if the message is of length 0 discard it.
		msg = msg.replace('\n',' '); //Replaces every '\n' by a space.
		if (dest.startsWith("#")){
			if (this.channels.containsKey(dest)){ // if the channel is known
				ChanInfo tmp = (ChanInfo)(this.channels.get(dest));
				// The sender must be a nickname in use (checked in lowercase) and a member under
				// its exact nickname, or be the server's own "Chaos Master" name.
				if ((this.theManager.nickInUse(from.toLowerCase()) && tmp.users.containsKey(from))|(from.equals("Chaos Master"))){
					Enumeration e = tmp.users.keys(); // loop through all users
					while (e.hasMoreElements()){
						String nextuser = (String) e.nextElement();
						// Each member gets a separate direct send with isPrivate false. For
						// "#main" holding alice and bob, this makes two calls and sends two
						// ReceiveMessagePackets. A delivered channel message still ends at the
						// final return false; only direct sends return true.
						this.sendMsg(from,nextuser,msg,false,isAction);
					}
				}else{
					// The refusal goes back to the sender as a direct message from the server
					// name.
					this.sendMsg("Chaos Master",from,"You are not allowed to send a Message to "+dest);
					return false;
				}
			}else{    
					this.sendMsg("Chaos Master",from,"No such channel: "+dest);
					return false;
			}
		}else if (dest!="Chaos Master"){
				// Unlike the channel check, the recipient's nickname is looked up exactly as
				// given.
				if (this.theManager.nickInUse(dest)){
					Route theRoute = new Route(theManager.getIDofNick(dest));
					theManager.sendPacket(new ReceiveMessagePacket(theRoute, msg, from,isPrivate,isAction));
					return true;
				}
				this.sendMsg("Chaos Master",from,"Can't find user "+dest);
				return false;
		}
		return false;
    }
    /** returns a userlist to all users in a channel
     * 
     * @param to the channel to send a userlist to
     */
    public boolean sendUserList(String to){
		// Returns false for an unknown channel. Otherwise one vector of all member nicknames is
		// built first, and the same vector is sent to each member, routed by that member's
		// nickname ID.
		if (channels.containsKey(to)){
			ChanInfo tmp = (ChanInfo)channels.get(to);
			Vector userlist = new Vector();
			Enumeration e = tmp.users.keys();
			while( e.hasMoreElements() ) {
				userlist.add((String)e.nextElement());
			}
			Enumeration s = tmp.users.keys();
			while (s.hasMoreElements()){
				String nextuser = (String) s.nextElement();
                Route theRoute = new Route(theManager.getIDofNick(nextuser));
                theManager.sendPacket(new UserListPacket(theRoute,userlist));
			}
		return true;
		}
		return false;
    }

    /**
     * The Hashtable form searches values, which are connector data, not nickname keys.
     */
    private boolean isUser(ConnectorData user,Hashtable list){
		if (list.containsValue(user)){
			return true;
		}else{
			return false;
		}
    }
    /**
     * The Vector form checks elements by equality.
     */
    private boolean isUser(ConnectorData user,Vector list){
		if (list.contains(user)){
			return true;
		}else{
			return false;
		}
    }
    /**
     * Sends the full game map to each client connection the manager holds; other connector types
     * are skipped.
     */
    public void reportAllGames() {
        Enumeration e = theManager.usedCDs.elements();
        while( e.hasMoreElements() ) {
            Object o = e.nextElement();
            if( o instanceof ClientConnectorData ) {
                ClientConnectorData ccd = (ClientConnectorData) o;
                reportGames(ccd.id);
            }
        }
    }
    /**
     * One GameListPacket carries the whole games map to the given ID.
     */
    public void reportGames(int id) {
        theManager.sendPacket(new GameListPacket(new Route(id),games));
    }
    /**
     * The chat server adds no default properties.
     */
    public static void defaultProps(Properties p) {
    }
    public void exit() {
        // With a GUI config panel present, only its frame is hidden; otherwise ChaosObject.tryExit
        // is called.
        if( useGUI && myGUI.configPanel != null ) {
            myGUI.configPanel.theFrame.setVisible(false);
        } else {
            ChaosObject.tryExit();
        }
    }
    /** if the connector data we are using changes this
	 * is the method that will inform us of the change so the
	 * channel user lists and game listings can be updated
	 *
	 * @param oldData the data previously used that has become newData
	 * @param newData the new connectorData
	 */
    public void connectorDataChanged(ConnectorData oldData,ConnectorData newData) {
        // For client data, every channel that lists the old nickname is rekeyed to the new
        // nickname and data. For example, "al" becoming "alan" removes "al" and maps "alan".
        // newData is cast on the assumption it is the same kind as oldData.
        if( oldData instanceof ClientConnectorData ) {
            ClientConnectorData cOldData = (ClientConnectorData)oldData;
            ClientConnectorData cNewData = (ClientConnectorData)newData;
            Enumeration e = channels.elements();
            ChanInfo ci;
            while( e.hasMoreElements() ) {
                ci=(ChanInfo)e.nextElement();
                if( ci.users.get(cOldData.nickname) != null ) {
                    // we are a user in that channel lets redo it :)
                    ci.users.remove(cOldData.nickname);
                    ci.users.put(cNewData.nickname,cNewData);
                }
            }
        } else { // it'll only be a game listing. lets redo it  
            Object o;
            // For other data, a games entry is moved from the old key to the new one and keeps its
            // value.
            if( (o = games.get(oldData)) != null ) {
                games.remove(oldData);
                games.put(newData,o);
            }
        }
    }
    /**
     * This server always accepts the master role.
     */
    public boolean canBeMaster(){
		return(true);
    }
    public boolean startMasterServer(){
		return(true);
    }
}
