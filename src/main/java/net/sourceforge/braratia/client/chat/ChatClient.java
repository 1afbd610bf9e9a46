/*
 * Runs a Swing chat window that talks to a chat server through a ConnectionManager. The
 * constructor opens the connection, and setup builds the menus and split-pane layout and then
 * calls onLogon, which requests #Main. Incoming packets go to receivePacket, which updates the
 * transcript, the user and game lists and the nickname/channel label. Typed lines go from
 * actionPerformed to processText, which turns slash commands and plain text into outgoing packets.
 * currChannel and currNick are shared by the label, message sending and channel switching.
 * Disconnecting, joining a game and declining a local server each build a ChatClientConfigPanel or
 * GalaxyClient with the same launcher and frame.
 */
package net.sourceforge.braratia.client.chat;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.ChaosObject;
import net.sourceforge.braratia.client.galaxy.GalaxyClient;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.launcher.ChaosMenuBar;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.ClientConnectorData;
import net.sourceforge.braratia.protocol.ConnectionListener;
import net.sourceforge.braratia.protocol.ConnectionManager;
import net.sourceforge.braratia.protocol.ConnectorData;
import net.sourceforge.braratia.protocol.NoServerSocketException;
import net.sourceforge.braratia.protocol.NotConnectedException;
import net.sourceforge.braratia.protocol.ParentPacket;
import net.sourceforge.braratia.protocol.chat.GameListPacket;
import net.sourceforge.braratia.protocol.chat.JoinChannelPacket;
import net.sourceforge.braratia.protocol.chat.JoinedChannelPacket;
import net.sourceforge.braratia.protocol.chat.MessagePacket;
import net.sourceforge.braratia.protocol.chat.NickRegisteredPacket;
import net.sourceforge.braratia.protocol.chat.PartChannelPacket;
import net.sourceforge.braratia.protocol.chat.ReceiveMessagePacket;
import net.sourceforge.braratia.protocol.chat.UserListPacket;
import net.sourceforge.braratia.server.chat.ChatServer;
import net.sourceforge.braratia.server.galaxy.GalaxyServer;

/**
 * A simple client for the chat server
 */
public class ChatClient extends JPanel implements ConnectionListener, ActionListener {
	private JPanel mainPanel;
	private ChaosMenuBar menu;
	private JMenu tools;
	private JMenuItem disconnect;
	private JMenuItem blockList;
	private JTextArea chatRoom;
	private JTextField messageText;
	private JTextArea members;
	private JLabel descLabel;
	private JList games;
	private JList users;
	private DefaultListModel gameslist;

	private JButton joinGame;
	private JButton createGame;

	/**
	 * Assigned in the constructor and again in onLogon; setup and every outgoing packet go through
	 * it, so it has to be set before setup runs.
	 */
	public ConnectionManager theManager;
	ClientConnectorData myConnectorData;

	/**
	 * Null while on no channel; it is set only when a JoinedChannelPacket confirms a join, not
	 * when the join is requested.
	 */
	String currChannel;
	String currNick;

	String hostname;
	int port;
	String password;

	Launcher myLauncher;
	ChaosJFrame theFrame;
	
	public final boolean isServer() {
		return false;
	}

	/**
	 * With no launcher and no frame, the config panel makes its own frame; false lets it
	 * autoconnect if the saved setting asks for it.
	 */
	public static void main(String[] args) {
		new ChatClientConfigPanel(null, null,
				false);
	}

	public ChatClient(Launcher myLauncher, ChaosJFrame theFrame,
			String hostname, int port, String nickname, String password)
			throws NotConnectedException {
		// Published through the static ChaosObject.chatClient field before the connection is
		// attempted.
		ChaosObject.chatClient = this;
		this.myLauncher = myLauncher;
		this.theFrame = theFrame;

		this.hostname = hostname;
		this.port = port;
		this.password = password;

		try {
			// A failed connection leaves this constructor as NotConnectedException, which
			// ChatClientConfigPanel.connect catches to re-enable its Connect button.
			theManager = new ConnectionManager(this, false, hostname, port, 0,
					new ClientConnectorData(nickname, ConnectorData.CHAT_CLIENT),
					"cm_chatclient.dat", password);
		} catch (NoServerSocketException e) {
			//this shouldn't be thrown
		}

		setup();
	}

	/**
	 * Returns to the config panel with autoconnect suppressed; unlike disconnect, it does not call
	 * closeAllConnections first.
	 */
	public void exit() {
		new ChatClientConfigPanel(myLauncher,
				theFrame, true);
	}

	/**
	 * If you don't want to start up a client immediately just create a default
	 * one
	 */
	public ChatClient() {
		// Builds no chat view and leaves every field at its default; only a config panel is shown,
		// with autoconnect suppressed.
		new ChatClientConfigPanel(null, null,
				true);
	}

	/**
	 * Reads myConnectorData from theManager and ends by calling onLogon, so theManager must
	 * already be set. With a launcher it uses the launcher's default menu bar and changeApp(1);
	 * without one it puts itself into theFrame, which must then be non-null.
	 */
	void setup() {
		if (myLauncher != null) {
			menu = myLauncher.createDefaultJMenuBar();
			myLauncher.chatclient = menu;
			myLauncher.cc = this;
		} else {
			menu = new ChaosMenuBar(theFrame);
			theFrame.getContentPane().removeAll();
			theFrame.getContentPane().add(this);
			theFrame.setSize(640, 480);
		}
		tools = new JMenu("Tools");
		
		disconnect = new JMenuItem("Disconnect");
		blockList = new JMenuItem("Block List");
		
		disconnect.addActionListener(this);
		blockList.addActionListener(this);
		
		// Disconnect becomes the first File item and Tools the second menu in the bar.
		menu.fileMenu.add(disconnect, 0);
		tools.add(blockList);
		menu.add(tools, 1);

		chatRoom = new JTextArea(20, 100);
		chatRoom.setLineWrap(true);
		chatRoom.setWrapStyleWord(true);
		chatRoom.setEditable(false);
		messageText = new JTextField(100);
		messageText.addActionListener(this);
		users = new JList();
		// receivePacket creates gameslist itself if a game list arrives first, so an existing
		// model is kept.
		if (gameslist == null) {
			gameslist = new DefaultListModel();
		}
		games = new JList(gameslist);

		JScrollPane chatScroller = new JScrollPane(chatRoom);
		descLabel = new JLabel("Welcome");
		JPanel chatPanel = new JPanel();
		chatPanel.setLayout(new BorderLayout());
		chatPanel.add(chatScroller, BorderLayout.CENTER);
		chatPanel.add(descLabel, BorderLayout.NORTH);
		JScrollPane memberScroller = new JScrollPane(users);
		JScrollPane gameScroller = new JScrollPane(games);

		JPanel gameButtons = new JPanel();
		gameButtons.setLayout(new GridLayout(2, 1));
		gameButtons.add(joinGame = new JButton("Join Game"));
		joinGame.addActionListener(this);
		gameButtons.add(createGame = new JButton("Create Game"));
		createGame.addActionListener(this);

		// The transcript sits above the input field, that pair sits beside the user list, and the
		// game list with its buttons sits above all of it.
		JSplitPane horzSpliter = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				chatPanel, messageText);
		JSplitPane vertSpliter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				horzSpliter, memberScroller);
		JSplitPane northSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				gameScroller, gameButtons);
		JSplitPane mainSpliter = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				northSplitter, vertSpliter);

		// Extra space goes mostly to the transcript: all of it vertically against the input field,
		// 80% against the user list, while the game strip gets 10%.
		horzSpliter.setResizeWeight(1);
		vertSpliter.setResizeWeight(0.8);
		mainSpliter.setResizeWeight(0.1);
		northSplitter.setResizeWeight(0.8);

		this.setLayout(new BorderLayout());
		this.add(mainSpliter, BorderLayout.CENTER);
		myConnectorData = (ClientConnectorData) theManager.myConnectorData;

		ChaosObject.saveProps();
		if (myLauncher != null) {
			myLauncher.changeApp(1);
		} else {
			theFrame.setSize(640, 480);
			theFrame.validate();
			this.repaint();
		}
		onLogon(theManager);

		// Fractional divider locations use the pane's current size, so they are set last, after
		// the panel is in the frame and laid out.
		horzSpliter.setDividerLocation(.95);
		vertSpliter.setDividerLocation(.8);
		mainSpliter.setDividerLocation(.2);
		northSplitter.setDividerLocation(.8);
	}

	/**
	 * Dispatches on packet type; packets of any other type are ignored.
	 */
	public void receivePacket(ParentPacket thePacket) {

		if (thePacket instanceof ReceiveMessagePacket) {
			ReceiveMessagePacket msgPacket = (ReceiveMessagePacket) thePacket;
			// The sender is lower-cased before the lookup, so a sender "Bob" is dropped only when
			// "bob" is in blockedNicks.
			if (blockedNicks.contains(msgPacket.sender.toLowerCase())) {
				return;
			}
			String sender;

			// Actions show as "[Private] Bob waves" or "Bob waves"; messages show as "<Private
			// message from: Bob> hi" or "<Bob> hi".
			if (msgPacket.isAction) {
				if (msgPacket.isPrivate) {
					sender = "[Private] " + msgPacket.sender;
				} else {
					sender = msgPacket.sender;
				}
				tellUser(sender + " " + msgPacket.msg);
			} else {
				if (msgPacket.isPrivate) {
					sender = "Private message from: " + msgPacket.sender;
				} else {
					sender = msgPacket.sender;
				}
				tellUser("<" + sender + "> " + msgPacket.msg);
			}
		} else if (thePacket instanceof UserListPacket) {
			Vector userList = ((UserListPacket) thePacket).users;

			users.setListData(userList);
		} else if (thePacket instanceof JoinedChannelPacket) {
			// A refused join changes nothing. If currChannel is still set here, for example a name
			// without '#' that joinChannel did not part, it is parted before switching.
			if (((JoinedChannelPacket) thePacket).allowed) {
				String theChannel = ((JoinedChannelPacket) thePacket).channel;

				if (currChannel != null) {
					theManager.sendPacket(new PartChannelPacket(currChannel));
				}
				currChannel = theChannel;

				descLabel.setText(currNick + " @ " + currChannel);
			}
		} else if (thePacket instanceof GameListPacket) {
			if (gameslist == null)
				gameslist = new DefaultListModel();

			// The model is refilled in place, so the games JList keeps the same model and redraws
			// from it.
			int capacity = gameslist.capacity();
			gameslist.clear();
			Enumeration e = ((GameListPacket) thePacket).games.elements();
			gameslist.ensureCapacity(capacity+1);
			while (e.hasMoreElements()) {
				Object o = e.nextElement();
				gameslist.addElement(o);
			}
		} else if (thePacket instanceof NickRegisteredPacket) {
			// The server-assigned nickname replaces the requested one, both in the connector data
			// and in the label.
			myConnectorData.nickname = ((NickRegisteredPacket) thePacket).newNick;
			currNick = ((NickRegisteredPacket) thePacket).newNick;
			if (currChannel != null) {
				descLabel.setText(currNick + " @ " + currChannel);
			} else {
				descLabel.setText(currNick);
			}
		}
	}

	/**
	 * currChannel is usually still null at this point, so the label reads, for example, "bob @
	 * null" until the join is confirmed; #Main is requested with an empty password.
	 */
	public void onLogon(ConnectionManager cm) {
		theManager = cm;
		myConnectorData = (ClientConnectorData) theManager.myConnectorData;
		currNick = myConnectorData.nickname;
		descLabel.setText(currNick + " @ " + currChannel);
		System.out.println("This is a chat client.\tMy ID is "
				+ Long.toString(theManager.myConnectorData.id));

		joinChannel("#Main", "");

		if (theFrame != null) {
			theFrame.setTitle("Chaotic Domain Chat Client");
		}
	}

	/**
	 * Processes a line of text
	 * @param input the text to process
	 * @return whether or not anything was sent
	 */
	boolean processText(String input) {
		// Any line that starts with "/part", such as "/partx", parts the channel. Other unknown
		// slash commands, and plain text typed while on no channel, send nothing but still return
		// true.
		if (input.length() == 0) {
			return false;
		}
		if (input.charAt(0) == '/') {
			// "/msg bob hi there" splits at the first space: nick "bob", text "hi there".
			if (input.startsWith("/msg ")) {
				input = input.substring(("/msg ").length());
				int index;
				if ((index = input.indexOf(' ')) == -1) {
					tellUser("Usage: /msg <dest> <msg>");
					return false;
				}
				String nick = input.substring(0, index);
				input = input.substring(index + 1);

				sendMsg(nick, input);
			} else if (input.startsWith("/me ")) {
				if (currChannel == null) {
					tellUser("You must be on a channel to perform an action.");
					return false;
				}
				input = input.substring(("/me ").length());
				if (input.length() == 0) {
					tellUser("Usage: /me <action>");
					return false;
				}

				theManager.sendPacket(new MessagePacket(currChannel, input,
						true));
			} else if (input.startsWith("/join ")) {
				input = input.substring(("/join ").length());
				int index;
				// A space right after "/join " would leave the channel name empty.
				if (input.length() == 0 || input.charAt(0) == ' ') {
					tellUser("Usage: /join <channel> [<password>]");
					return false;
				}
				// "/join games secret" joins #games with password "secret"; without a space the
				// password is null, unlike the empty string used for #Main.
				if ((index = input.indexOf(' ')) == -1) {
					joinChannel(input, null);
				} else {
					String channel = input.substring(0, index);
					input = input.substring(index + 1);
					joinChannel(channel, input);
				}
			} else if (input.startsWith("/part")) {
				partChannel();
			}
		} else {
			//send msg
			if (currChannel != null) {
				sendMsg(currChannel, input);
			}
		}
		return true;
	}

	/**
	 * Nicknames whose messages receivePacket drops; entries match only in lower case.
	 */
	public Vector blockedNicks = new Vector();

	public void tellUser(String str) {
		chatRoom.append(str + "\n");
		// Moving the caret to the end scrolls the transcript to the newest line.
		chatRoom.setCaretPosition(chatRoom.getText().length());
	}

	private void sendMsg(String dest, String msg) {
		// Only private messages are echoed locally; messages to a '#' channel show only when they
		// return as ReceiveMessagePacket.
		if (!dest.startsWith("#")) {
			chatRoom.append("<Private message to: " + dest + "> " + msg + "\n");
		}
		theManager.sendPacket(new MessagePacket(dest, msg, false));
	}

	private void joinChannel(String chan, String password) {
		// The old channel is parted before the server answers, so a refused join leaves the user
		// on no channel.
		if ((currChannel != null) && (currChannel.startsWith("#"))) {
			partChannel();
		}
		// chan must be non-empty; "games" becomes "#games".
		if (chan.charAt(0) != '#')
			chan = '#' + chan;

		theManager.sendPacket(new JoinChannelPacket(chan, password));
	}

	private void partChannel() {
		theManager.sendPacket(new PartChannelPacket(currChannel));
		currChannel = null;
		descLabel.setText(currNick);
		// The member list is cleared locally without waiting for the server.
		users.setListData(new Object[0]);
	}
	
	/**
	 * Connections close before the config panel appears, and true keeps it from reconnecting
	 * straight away.
	 */
	private void disconnect() {
		theManager.closeAllConnections();
		new ChatClientConfigPanel(myLauncher,
				theFrame, true);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource().equals(messageText)) {
			processText(messageText.getText());
			// The field is cleared even when processText rejects the line, so a usage error
			// discards what was typed.
			messageText.setText("");
		} else if (event.getSource() == joinGame) {
			// getSelectedValue gives null when nothing is selected, and joinGame ignores null.
			joinGame((GameInfo) games.getSelectedValue());
		} else if (event.getSource() == createGame) {
			// Standalone, a GalaxyServer is started here; under a launcher, changeApp(2) is called
			// instead.
			if (myLauncher == null) {
				new GalaxyServer();
			} else {
				myLauncher.changeApp(2);
			}
		} else if (event.getSource().equals(blockList)) {
			new BlockListDialog(theFrame, this).setVisible(true);
		} else if (event.getSource().equals(disconnect)) {
			disconnect();
		}
	}

	public static void defaultProps(Properties p) {

	}

	public void connectorDataChanged(ConnectorData oldData, ConnectorData newData) {
	}

	/**
	 * Drops the chat connection first, then connects a GalaxyClient to the same host, port,
	 * nickname and password, aimed at the selected game's host id.
	 */
	public void joinGame(GameInfo gi) {
		if (gi != null) {
			disconnect();
			try {
				new GalaxyClient(myLauncher, theFrame,
						hostname, port, currNick, password, gi.host.id, true);
			} catch (NotConnectedException e) {
				JOptionPane.showMessageDialog(null,
						"Can't connect the galaxy client to the network");
			}
		}
	}

	public void close() {
		theManager.closeAllConnections();
	}

	public boolean canBeMaster() {
		return false;
	}

	public boolean startMasterServer() throws NoServerSocketException,
			NotConnectedException {
		// Closing the dialog returns CLOSED_OPTION, which is neither NO_OPTION nor CANCEL_OPTION,
		// so it is handled like Yes.
		int choice = JOptionPane.showConfirmDialog(this,
				"Unable to connect to the chat server.  Shall I start a"
						+ " local server?", "Connection Failed",
				JOptionPane.YES_NO_OPTION);

		if ((choice == JOptionPane.NO_OPTION)
				|| (choice == JOptionPane.CANCEL_OPTION)) {
			new ChatClientConfigPanel(myLauncher,
					theFrame, true);
			return false;
		} else {
			// A local ChatServer is started on ChaosObject.chatPort before true is returned.
			new ChatServer(true, "default", -1, ChaosObject.chatPort,
					false, null);
			// where the manager now logs on, and where Join Game sends the galaxy client
			hostname = "127.0.0.1";
			port = ChaosObject.chatPort;
			return true;
		}
	}
}
