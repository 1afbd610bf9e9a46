/*
 * Listens on a port for plain-text socket clients and bridges each one to the chat server. Every
 * accepted socket gets its own TextConnection thread. That thread asks for a name and password,
 * then opens a ConnectionManager to the host and port read from ChaosObject.theProps and joins
 * #Main. Typed lines become chat packets, and packets handed to receivePacket are printed back as
 * text. The channel field is shared by the reading thread and receivePacket. Any exception in the
 * read loop, /quit included, ends in exit.
 */
package net.sourceforge.braratia.server.chat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;
import net.sourceforge.braratia.protocol.chat.JoinedChannelPacket;
import net.sourceforge.braratia.protocol.chat.MessagePacket;
import net.sourceforge.braratia.protocol.chat.NickRegisteredPacket;
import net.sourceforge.braratia.protocol.chat.PartChannelPacket;
import net.sourceforge.braratia.protocol.chat.ReceiveMessagePacket;
import net.sourceforge.braratia.protocol.chat.UserListPacket;

/**Basic Text Router for the chat protocol
 */
public class TextRouter extends Thread{
    ServerSocket s;
    /**
     * A non-numeric port makes parseInt throw out of main.
     */
    public static void main(String args[]) throws Exception{
	if(args.length < 1){
	    System.out.println("Usage: java TextRouter <port>");
	    System.exit(1);
	}else{
	    // The constructor starts the accept thread itself, so main returns while the server keeps
	    // running.
	    new TextRouter(Integer.parseInt(args[0]));
	}
    }

    static class TextConnection extends Thread implements ConnectionListener{
	public final boolean isServer(){return false;}
	ConnectionManager theManager;
	BufferedReader in;
	PrintStream out;
	Socket socket;
	String channel;
	private final TextRouter router;
	TextConnection(TextRouter router, Socket s) throws IOException{
	    this.router = router;
	    socket = s;
	    in = new BufferedReader(new InputStreamReader(s.getInputStream()));
	    out = new PrintStream(s.getOutputStream());
	    // Starting last means every field is already set when run reads it.
	    start();
	}
	public void run(){
	    String name, password;
	    try{
		out.println("Welcome to the Chaotic Domain Text Router");
		out.println("Enter your user name");
		name = in.readLine();
		out.println("Enter your password");
		password = in.readLine();
		ClientConnectorData ccd = new ClientConnectorData(name,ConnectorData.CHAT_CLIENT);
		// Both hostname and port must be in the properties; a missing port makes parseInt throw,
		// and the catch sends it to exit.
		theManager = new ConnectionManager(this,false,ChaosObject.theProps.getProperty("hostname"),Integer.parseInt(ChaosObject.theProps.getProperty("port")),-1,ccd,"REMOVEME",password);
		theManager.sendPacket(new JoinChannelPacket("#Main", ""));
		channel = "#Main";
		// Only an exception leaves this loop. At end of stream readLine returns null, so
		// startsWith throws NullPointerException and the connection exits.
		while(true){
		    String line = in.readLine();
		    int index;
		    // An empty line takes this branch, matches no command and is reported as not
		    // understood.
		    if(line.startsWith("/") || line.length() == 0){
			if(line.startsWith("/say ")){//normal public message
			    theManager.sendPacket(new MessagePacket(channel,line.substring("/say ".length()),false));
			}else if(line.startsWith("/me ")){//emoted message
			    theManager.sendPacket(new MessagePacket(channel,line.substring("/me ".length()),true));
			}else if(line.startsWith("/msg ")){//a private message
			    line = line.substring("/msg ".length());
			    // "/msg bob hi there" leaves "bob hi there"; index is 3, so the destination is
			    // "bob" and the message is "hi there".
			    index = line.indexOf(" ");
			    if(index == -1){
				out.println("Usage: /msg <dest> <msg>");
			    }else{
				theManager.sendPacket(new MessagePacket(line.substring(0,index),line.substring(index + 1),false));
			    }
			}else if(line.startsWith("/join ")){//a Channel change
			    // The old channel is parted even if the new join is later refused.
			    theManager.sendPacket(new PartChannelPacket(channel));
			    line = line.substring("/join ".length());
			    String pass = "";
			    index = line.indexOf(" ");
			    if(index == -1){
				// The channel is set before the server answers; a JoinedChannelPacket allowing the
				// join later overwrites it with the name the server reports.
				channel = line;
			    }else{
				channel = line.substring(0,index);
				pass = line.substring(index + 1);
			    }
			    if(!channel.startsWith("#")) channel = "#" + channel; // "games" becomes "#games"
			    theManager.sendPacket(new JoinChannelPacket(channel,pass));
			}else if(line.equals("/quit")){//quit
			    // Throwing reuses the catch below, so quitting and disconnecting share one cleanup
			    // path.
			    throw new Exception();
			}else{
			    out.println("I don't understand the command: " + line);
			}
		    }else{
			theManager.sendPacket(new MessagePacket(channel,line,false));
		    }
		}
	    }catch(Exception e){
		exit();
	    }
	}
	/**
	 * This can run while run is writing prompts, so both write to out.
	 */
	public void receivePacket(ParentPacket p){
	    if(p instanceof JoinedChannelPacket){
		if(((JoinedChannelPacket)p).allowed) channel = ((JoinedChannelPacket)p).channel; // a refused join has none
	    }else if(p instanceof NickRegisteredPacket){
		out.println("Your nick is " + ((NickRegisteredPacket)p).newNick);
	    }else if(p instanceof ReceiveMessagePacket){
		ReceiveMessagePacket r = (ReceiveMessagePacket)p;
		if(r.isPrivate){
		    out.println("<Private message from: " + r.sender + "> " + r.msg);
		}else if(r.isAction){
		    out.println(r.sender + " " + r.msg);
		}else{
		    out.println("<" + r.sender + "> " + r.msg);
		}
	    }else if(p instanceof UserListPacket){
		// print keeps the names on one line, which is ended by the "\n" below.
		out.print("The following users are here:");
		Enumeration e = ((UserListPacket)p).users.elements();
		while(e.hasMoreElements()){
		    out.print(" " + e.nextElement().toString());
		}
		out.print("\n");
	    }
	}
	public void connectorDataChanged(ConnectorData o,ConnectorData n){

	}
	public void exit(){
	    try{
		// theManager is still null if the failure came before the manager was created.
		if(theManager != null) theManager.closeAllConnections();
		out.println("Goodbye");
		socket.close();
	    }catch(Exception e){
		e.printStackTrace();
	    }
	}
	public boolean canBeMaster(){
	    return false;
	}
	public boolean startMasterServer()throws NoServerSocketException, NotConnectedException{
	    return false;
	}
    }

    public TextRouter(int port) throws Exception{
	s = new ServerSocket(port);
	start();
    }
    public void run(){
	while(true){
	    try{
		// The IOException catch also covers a TextConnection whose streams cannot be opened, so
		// one bad socket never stops the accept loop.
		new TextConnection(this,s.accept());
	    }catch(IOException e){
		e.printStackTrace();
		//keep accepting connections
	    }
	}
    }
}
