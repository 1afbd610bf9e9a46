package net.sourceforge.braratia.protocol;

public interface ConnectionListener {
	void  receivePacket(ParentPacket p);

	void exit();
	void connectorDataChanged(ConnectorData myData, ConnectorData otherSide);
	boolean isServer();
	boolean canBeMaster();  //Can I be a server?
	boolean startMasterServer() throws NoServerSocketException, NotConnectedException; //start a ConnectionManager server
}
