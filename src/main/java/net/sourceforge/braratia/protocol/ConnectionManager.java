/*
 * Routes packets between this node and its peers, and acts as the chat master when needed. The
 * constructor either connects to a master, looked up on the website when the host is "default", or
 * becomes the master itself with id 1. It then listens on myPort if that is positive. sendPacket
 * delivers a packet locally, to a neighbour whose peer id matches, through reachChildren, or else
 * to the first connection; packets marked keepTrying stay in packetQueue until a write succeeds.
 * receivePacket forwards foreign packets, handles logon, id changes, closing and address exchange
 * itself, and passes the rest to the listener.
 */
package net.sourceforge.braratia.protocol;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.Debug;

/**
 *	our communications layer. we hand it packets, it routes them to their destination.
 */

public class ConnectionManager {
	/**
	 * Must be set, by the constructor or setListener, before isServer or any packet handling,
	 * since both call it without a null check.
	 */
	private ConnectionListener theListener;
	public void setListener(ConnectionListener l){theListener = l;}
	public final boolean isServer(){return theListener.isServer();}

	public boolean isRunning = true;

	public static String masterServer = "default";
	public static int masterPort = 4444;
	public int myPort; //my Listen port


	/**
	 * Cached host name. It stays null until a connection exists, so the no-connection answer is
	 * recomputed on every call.
	 */
	private String address = null;
	
	
	/** Get the local host name used by our first connection (before one, an address of this machine) */
	public String getExternalAddress(){
		if (address == null){
			// With no connection yet, the first non-loopback IPv4 address over all interfaces is
			// returned and not cached.
			if (allConnections.size() ==0) {
				try { //no connection yet: an IPv4 address of this machine that others can reach
					for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
						for (InetAddress a : Collections.list(n.getInetAddresses()))
							if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
				} catch (SocketException e) { e.printStackTrace(); }
				// Reached when no interface has a non-loopback IPv4 address or the interface scan
				// threw; this is the loopback address.
				return "127.0.0.1";
			}else{
				// Once connected, the first connection's local socket address is resolved to a
				// host name and cached for later calls.
				ActiveConnection a = (ActiveConnection) allConnections.firstElement();
				address = a.theSocket.getLocalAddress().getHostName();
			}
		}
		return address;
	}



	// there are some functions at the bottom which are called by ActiveConnection

	Vector allConnections = new Vector(); //a list of connections, who is talking to me?

	/**
	 * When a ChangeIDPacket addressed to this node arrives, receivePacket searches these entries
	 * by index and activates the first match.
	 */
	Vector queuedConnections = new Vector();
	short nextIndex = 0;

	/**
	 * Maps a Route to the ActiveConnection through which that destination is reached.
	 * simpleSendPacket consults it after direct neighbours, and killConnection drops every entry
	 * that points at a dead connection.
	 */
	Hashtable reachChildren = new Hashtable();

	/**
	 * ConnectorData of known nodes. The id, nick and broadcast lookups scan it linearly, and the
	 * master adds each child here at logon.
	 */
	public Vector usedCDs = new Vector(); //All of the used ConnectorDatas
	
	
	/** Is the id already used? */
	public boolean idInUse(int id){
		Enumeration e = usedCDs.elements(); 
		while (e.hasMoreElements()){
			if (id == ((ConnectorData) e.nextElement()).id)
			 return true;
		}
		return false;
	}
	
	/** Is the Nickname already used? */
	public boolean nickInUse(String nick){
		// Only the candidate's spaces become underscores, while stored nicknames are only
		// lower-cased: candidate "Big Bob" matches a stored "big_bob" or "BIG_BOB".
		nick = nick.toLowerCase();
		nick = nick.replace(' ','_');
		Enumeration e = usedCDs.elements(); 
		while (e.hasMoreElements()){
			Object o = e.nextElement();
			if (o instanceof ClientConnectorData){
			  if (nick.equals(((ClientConnectorData) o).nickname.toLowerCase()))
					return true;
			}
		}
		return false;
	}
	
	/** Get the ID of a given Nickname */
	public int getIDofNick(String n){
		// Case-insensitive, but spaces are not mapped as they are in nickInUse. It returns 0 when
		// no client has the nick; 0 is not among the ids this class assigns (1 for the master, 2
		// upward for children).
		n = n.toLowerCase();
		Enumeration e = usedCDs.elements(); 
		while (e.hasMoreElements()){
			Object o = e.nextElement();
			if (o instanceof ClientConnectorData){
				if (((ClientConnectorData) o).nickname.toLowerCase().equals(n))
					return ((ConnectorData) o).id;
			}
		}
		return 0;
	}

	/** appends a random number to a nickname, in order to make it unique */
	private String getRandomNick(String base){
		String name = base;
		while (true){
			// The suffix runs from 0 to 9999998. The loop retries until nickInUse reports the name
			// free and has no other exit.
			name = base + Integer.toString((int) (Math.random() * 9999999));
			if (!nickInUse(name)) return name; 
		}
	}


	/**
	 * Maps a registered nick to its password on the master. It is loaded from backupFile in the
	 * constructor and written back by finalize. Keys keep the case first given, so logon scans
	 * them with equalsIgnoreCase.
	 */
	private Hashtable passwords = new Hashtable();

	/**
	 * Marks the connection offline, removes it and every reachChildren route through it, forgets
	 * its peer, then closes the socket and ignores close errors.
	 */
	void killConnection(ActiveConnection ac){
		ac.isOnline = false;
		allConnections.remove(ac);
		Enumeration e = reachChildren.keys();
		while (e.hasMoreElements()){
			Object key = e.nextElement();
			if (reachChildren.get(key) == ac)
				reachChildren.remove(key);
		}
		usedCDs.remove(ac.otherSide);
		try{
			ac.theSocket.close();
		} catch (Exception ex) { }

	}

	/**
	 * The master sets this to a CHAT_SERVER with id 1. sendPacket checks it for null, but
	 * simpleSendPacket and receivePacket read its id directly.
	 */
	public ConnectorData myConnectorData = null; //my Connector Data

	private ChaosServerSocket serverSocket = null; //listens on myPort, if this node does

	public void closeAllConnections(){
		if (serverSocket != null) serverSocket.close(); //frees the port for a new start

		// iterate over a copy, killConnection removes from allConnections
		Enumeration e = new Vector(allConnections).elements();
		while (e.hasMoreElements())
			killConnection((ActiveConnection) e.nextElement());
	}

	/**
	 * Holds packets sent with keepTrying. simpleSendPacket removes a packet only after a
	 * successful write, and every sendPacket call retries the whole queue.
	 */
	private Vector packetQueue = new Vector();

	public void sendPacket(ParentPacket p){
		try {
			// Uses the packet's own keepTrying choice and only logs a failure.
			sendPacket(p,p.keepTrying());
		} catch (ChaosIOException e) { e.printStackTrace(); }
	}

	public void sendPacket(ParentPacket p, boolean keepTrying) throws ChaosIOException{
		// Locally created packets get this node as sender before routing; the own-packet check in
		// receivePacket and NoRouteToHostPacket read it.
		if (p.sender == null) p.sender = myConnectorData;

		// A packet addressed to this node skips the network and is handled by receivePacket with a
		// null connection.
		if (myConnectorData != null && p.theRoute.getDest() == myConnectorData.id)
			receivePacket(null, p);
		else {
			// The packet is queued before the attempt, so a failed write leaves it for a later
			// sendQueue.
			if ( keepTrying ) packetQueue.add(p);
			simpleSendPacket(p);
		}

		// Runs after each send, including local delivery, but is skipped when simpleSendPacket
		// throws above.
		sendQueue();
	}

	public void sendQueue(){
		Enumeration e = packetQueue.elements();
		e = new ChaosEnumeration(e);
		while (e.hasMoreElements()){
			// Each queued packet is tried once per call; a failure is logged and the remaining
			// packets are still tried.
			try {
				simpleSendPacket((ParentPacket) e.nextElement());
			} catch (ChaosIOException ex) { ex.printStackTrace(); }
		}
	}

	private void simpleSendPacket(ParentPacket p) throws ChaosIOException{
		// A TerminatePacket from this node is dropped when there is no connection to carry it.
		if (p instanceof TerminatePacket && p.sender.id ==
				myConnectorData.id && allConnections.size() == 0) return;

		try {

			// Lookup order: a neighbour whose peer id equals the destination, then reachChildren
			// keyed by the packet's Route, then the fallbacks below.
			ActiveConnection ac=null;
			Enumeration e = allConnections.elements();
			while (e.hasMoreElements()) {
				ActiveConnection a = (ActiveConnection) e.nextElement();
				if (a.otherSide.id == p.theRoute.getDest()){
					ac=a;
					break;
				}
			}

			if (ac == null)
				ac = (ActiveConnection) reachChildren.get(p.theRoute);

			if (ac == null){
				System.err.println("I am : " + Integer.toString(myConnectorData.id) +
						".  Could not find an ActiveConnection for " + Integer.toString(p.theRoute.getDest()));
				// The master (id 1) has nowhere to forward, so it answers the sender with a
				// NoRouteToHostPacket that carries the original.
				if (myConnectorData.id == 1) {
					System.out.println("No route to host " +Integer.toString(p.theRoute.getDest()));
					packetQueue.remove(p); //before the notice, whose sendQueue would try p again
					sendPacket(new NoRouteToHostPacket(p));
					return;
				}
				if (allConnections.size() <= 0) {
					System.err.println("I have no active connections, aborting this packet.");
					return;
				}
				//Pass to server
				ac = (ActiveConnection) allConnections.firstElement();
			}

			ac.writeObject(p);
			// Runs only after the write succeeded; for a packet that was never queued it changes
			// nothing.
			packetQueue.remove(p);

		} catch (IOException ioe) {
			ioe.printStackTrace();
			// The exception carries the failed packet; a queued packet stays in packetQueue.
			throw new ChaosIOException(p);
		}
	}

	//STANDARD
	public ConnectionManager(ConnectionListener thelistener, boolean isMaster, String hostname,
			int serverport, int myport, ConnectorData proposedCData, String backupfile, String thePassword)
	throws NoServerSocketException, NotConnectedException {

		// The website default applies only to non-masters, and only when the property
		// cm.usewebsite is exactly "true". Because of &&, a master never reads the property.
		this(thelistener,isMaster,hostname,serverport,myport,proposedCData,backupfile,thePassword,
		     !isMaster && ChaosObject.theProps.getProperty("cm.usewebsite").equals("true") );};

//	 CUSTOM
		public ConnectionManager(ConnectionListener thelistener, boolean isMaster, String hostname,
				int serverport, int myport, ConnectorData proposedCData, String backupfile, String thePassword, boolean fromWebsite)
				throws NoServerSocketException, NotConnectedException {

			myPort = myport;


			if (fromWebsite) {
				hostname  = "default";
			}
			// A "default" host makes a non-master ask the website for a server, and makes a master
			// announce itself there.
			boolean useWebsite = false;
			boolean setServer =  hostname.equals("default");

			// runs once; i-- repeats the pass after falling back to a local server
			for (int i = 0;i < 1; i++) {
				// On a repeated pass, the fallback has cleared both flags, so the website is not
				// asked again.
				if (useWebsite || (setServer && !isMaster)) {
					useWebsite = true;

					try {
						URL getserver = new URL("http://lobby.example/cgi-bin/getserver.pl");
						URLConnection urlin = getserver.openConnection();
						BufferedReader in = new BufferedReader(new InputStreamReader(urlin.getInputStream()));
						String serverInfo = in.readLine();
						in.close();
						// The reply's first line must read host:port; "h:4444" sets host h and
						// port 4444. A line shorter than three characters, a missing colon, or an
						// empty reply keeps the old host and port. A non-numeric port keeps the
						// old port, but the host has already been replaced.
						if (serverInfo.length() < 3) throw new Exception();
						int index = serverInfo.indexOf(":");
						if (index == -1) throw new Exception();
						hostname   = serverInfo.substring(0,index);
						serverport = Integer.parseInt(serverInfo.substring(index + 1));
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch(Exception e) {}
				}

				// Set before connecting, because the failure path below consults the listener.
				theListener = thelistener;
				if (!isMaster) {
					try{
						new ActiveConnection(this, hostname, serverport,proposedCData,thePassword);
					} catch (NotConnectedException nce) {
						nce.printStackTrace();
						// A listener that can't be master starts a separate master server, and
						// this manager retries against it on the loopback address and
						// ChaosObject.chatPort. If that start fails, the original exception is
						// rethrown. A listener that can be master makes this manager the master
						// instead.
						if (!theListener.canBeMaster()) {
							if (!theListener.startMasterServer()){throw nce;}
							if (useWebsite){
								System.err.println("The server listed on the website did not work, I'm starting my own.");
							}else{
								System.err.println("The server you specified did not work, I'm starting my own.");
							}
							hostname = "127.0.0.1";
							serverport = ChaosObject.chatPort;
							useWebsite=false;
							setServer =false;
							i--;
							continue;
						} else {
							isMaster=true;
						}
					}
				}
				if (isMaster) {
					backupFile = backupfile;
					if (backupFile != null) {
						try {
							// A missing or unreadable backup file leaves the empty password table.
							ChaosStream in = new ChaosStream(new FileInputStream(backupFile),false);
							passwords = (Hashtable) in.readObject();
							in.close();
						}catch (IOException e) {}


					}
					myConnectorData = new ConnectorData(ConnectorData.CHAT_SERVER, 1);
					// Only when no host was named: the master registers its external address and
					// myPort with the website, and the reply is ignored.
					if (setServer) {
						try {
							URL setserver = new URL("http://lobby.example/cgi-bin/" +
									"setserver.pl?server=" + getExternalAddress() + ":" + Integer.toString(myPort));
							URLConnection urlout = setserver.openConnection();

							BufferedReader in = new BufferedReader(new InputStreamReader(urlout.getInputStream()));
							in.readLine();

						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}

			// Masters and clients alike listen when myport is positive; with 0 or less, no server
			// socket is created here.
			if (myport > 0) {
				serverSocket = new ChaosServerSocket(this,myport);
			}
		}


	/**
	 * Set only on the master; when it is non-null, finalize writes passwords to it.
	 */
	private String backupFile = null;

	/**
	 * Overwrites backupFile with the whole password table. The logon code also calls it directly
	 * after registering a nick.
	 */
	protected void finalize() throws Throwable {
		if (backupFile != null) {
			ChaosStream out = new ChaosStream(new FileOutputStream(backupFile),false);
			out.writeObject(passwords);
			out.close();
		}
	}

	//	handles a packet that arrived over ac (null when sent to myself)
	void receivePacket(ActiveConnection ac, ParentPacket thePacket) {
		Debug.networkDebugMsg("I am : "   + Integer.toString(myConnectorData.id) +  ".  Receiving packet of type " +
				thePacket.getClass().getName() + " from " + Integer.toString(thePacket.sender.id) + " to " +
				Integer.toString(thePacket.theRoute.getDest()));
		// Non-masters learn about nodes from the senders of passing packets. The master's usedCDs
		// holds only the children it registered.
		if  (myConnectorData.id != 1 && usedCDs.indexOf(thePacket.sender) == -1) { usedCDs.add(thePacket.sender);}
		// Destination 0 is discarded before any forwarding or handling.
		if (thePacket.theRoute.getDest() == 0) {
			return;
		}
		if (thePacket.theRoute.getDest() != myConnectorData.id) {
			// A ChangeIDPacket passing through tells this relay the child's new id. The new id's
			// route reuses the connection stored under the packet's current route.
			if (thePacket instanceof ChangeIDPacket) {
				ChangeIDPacket p = (ChangeIDPacket) thePacket;
				reachChildren.put(new Route(p.connectorData.id),reachChildren.get(p.theRoute));
			}
			if (thePacket.sender.id == myConnectorData.id) { //my own packet came back, queue it
				packetQueue.add(thePacket);
			} else {
				// Forwarded packets go through sendPacket, so they are queued if they request
				// keepTrying.
				sendPacket(thePacket);
			}
		} else {
			if (thePacket instanceof LogonPacket) {
				LogonPacket l = (LogonPacket) thePacket;
				if (myConnectorData.id != 1) return; //only the server digests these

				// The master hands out ids 2, 3, 4 and so on in logon order, overwriting the
				// proposed id.
				l.childNode.id = nextid++;
				if (l.childNode instanceof ClientConnectorData) {
					ClientConnectorData ccd = (ClientConnectorData) l.childNode;
					// A taken nick gets a random suffix. A free nick not starting with "guest" is
					// checked against the passwords: it is registered on first use and renamed on
					// a mismatch. For example, "Bob" registered with "x" but logging on with "y"
					// becomes Bob plus a number.
					if (nickInUse(ccd.nickname)) {
						ccd.nickname = getRandomNick(ccd.nickname);
					} else if (!ccd.nickname.toLowerCase().startsWith("guest")) {
						String pass = null; //a registered nick is found in any case, as nickInUse finds it
						Enumeration k = passwords.keys();
						while (k.hasMoreElements()) {
							String n = (String) k.nextElement();
							if (n.equalsIgnoreCase(ccd.nickname)) pass = (String) passwords.get(n);
						}
						if (pass == null) {
							pass = l.password;
							passwords.put(ccd.nickname,l.password);
							try { finalize(); } catch (Throwable e) { e.printStackTrace(); } //saved at once: the GC's call runs neither while the master lives nor at exit
						} else if (!pass.equals(l.password)) {
							ccd.nickname = getRandomNick(ccd.nickname);
						}
					}
				}

				try {
					ChangeIDPacket p = new ChangeIDPacket(thePacket.sender, l.childNode, l.index);
					// The reply is addressed back to the logon's sender. If a relay route to that
					// sender exists, the child's new id gets the same route.
					Object o;
					if ((o = reachChildren.get(p.theRoute)) != null)
						reachChildren.put(new Route(p.connectorData.id),o);
					usedCDs.add(l.childNode); //known before it hears its id, so its first packets count
					// A logon that arrived over a connection is answered on it directly. A
					// self-addressed one (null ac) goes through the queue.
					if (ac != null)
						ac.writeObject(p);
					else {
						try {
							sendPacket(p,true);
						} catch (ChaosIOException e) { e.printStackTrace(); }
					}

					// The listener hears of each accepted child only after the reply was sent.
					theListener.receivePacket(  new ConnectionOpenedPacket(l.childNode));

				} catch (IOException e) { e.printStackTrace(); killConnection(ac);  }


			} else if (thePacket instanceof ChangeIDPacket) {
				ChangeIDPacket p = (ChangeIDPacket) thePacket;
				// Only the first queued connection with the matching index is activated. A
				// ChangeIDPacket with no match is dropped.
				Enumeration e = queuedConnections.elements();
				while (e.hasMoreElements()) {
					ActiveConnection a = (ActiveConnection) e.nextElement();
					if (a.index == p.index) {
						a.activate(p);
						return;
					}
				}
			} else if (thePacket instanceof TerminatePacket) {
				// ac is the connection the TerminatePacket arrived on. It is closed first, then a
				// ConnectionClosedPacket about its peer is built.
				ConnectorData cd = ac.otherSide;
				killConnection(ac);
				ConnectionClosedPacket p = new ConnectionClosedPacket(cd);
				p.setDest(myConnectorData.id);
				p.sender = myConnectorData;
				if (myConnectorData.id != 1) theListener.receivePacket(p); // the master gets it below
				// Re-addressed to the master. On the master itself, sendPacket delivers it
				// locally, where the handler below processes it.
				p.setDest(1);
				try {
					sendPacket(p,true);
				} catch (ChaosIOException cioe) { cioe.printStackTrace(); }
			}
			else if (thePacket instanceof ConnectionClosedPacket) {
				ConnectionClosedPacket p = (ConnectionClosedPacket) thePacket;
				// Every node drops the closed node's route and ConnectorData before telling its
				// listener.
				reachChildren.remove(new Route(p.closed.id));
				usedCDs.remove(p.closed);

				theListener.receivePacket(p);
				if  (myConnectorData.id == 1) {
					// The master re-addresses this same packet along every known route except the
					// one back to the reporter. simpleSendPacket keeps these copies out of the
					// queue.
					Enumeration e = reachChildren.keys();
					while (e.hasMoreElements()) {
						Route r = (Route) e.nextElement();
						if (r.getDest() == p.sender.id) continue;
						p.theRoute = r;
						try {
							simpleSendPacket(p);
						} catch (ChaosIOException ioe) {
							ioe.printStackTrace();
						}
					}
				}

			}
			else if (thePacket instanceof SendIPsPacket) {
				try {
					// Answers with this node's external address and listen port, addressed to the
					// node that asked.
					sendPacket(new ReceiveIPsPacket(new Route(thePacket.sender.id),getExternalAddress(),myPort),true);

				} catch (ChaosIOException cioe) { cioe.printStackTrace(); }
			} else if (thePacket instanceof ReceiveIPsPacket) {
				ReceiveIPsPacket p = (ReceiveIPsPacket) thePacket;
				try {
					// Opens a direct connection to the advertised address; a failure is only
					// logged.
					new ActiveConnection(this,p.address, p.port);
				} catch (NotConnectedException e) {
					e.printStackTrace();
				}
			}
			else if (thePacket instanceof UpdateStuffPacket) {
				try {
					//If I'm the server, I send to clients
					if (myConnectorData.id == 1) {
						// The master re-addresses the same packet to each known node in turn. A
						// client writes it to its first connection instead.
						Enumeration e = usedCDs.elements();
						while (e.hasMoreElements()) {
							ConnectorData cd = (ConnectorData) e.nextElement();
							thePacket.theRoute = new Route(cd.id);
							simpleSendPacket(thePacket);
						}
					} else { //If I'm a client, I send that to server
						((ActiveConnection) allConnections.firstElement()).writeObject(thePacket);
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} catch (ChaosIOException cioe) {
					cioe.printStackTrace();
				}
			}else {
				// Any other packet addressed here goes to the listener.
				theListener.receivePacket(thePacket);
			}
		}
	}

	/**
	 * Asks node id for its address; the ReceiveIPsPacket reply makes this node open a direct
	 * connection to it.
	 */
	public void directConnect(int id) {
		sendPacket(new SendIPsPacket(new Route(id)));
	}

	private int nextid = 2; //next id handed out to a node logging on
}
