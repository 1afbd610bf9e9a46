package net.sourceforge.braratia.client.galaxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.braratia.ChaosJFrame;
import net.sourceforge.braratia.common.GameInfo;
import net.sourceforge.braratia.launcher.Launcher;
import net.sourceforge.braratia.protocol.galaxy.ControllerNotAddedPacket;
import net.sourceforge.braratia.protocol.galaxy.GalaxyDataPacket;
import net.sourceforge.braratia.server.galaxy.Civilization;

/**
 * Shows the game and its civilizations, free or owned with their controllers, and lets the user
 * take one: a free civilization gets the name and colour entered here, the owners of an owned
 * one are asked to add the user. It is built on the network thread, so it shows itself later on
 * the event thread and never waits.
 */
public class GameChooser extends JPanel implements ActionListener, ListSelectionListener
{
    GalaxyClient myClient;
    Launcher myLauncher;
    ChaosJFrame theFrame;

    /*** The civilizations, in the order of the list */
    Vector civs=new Vector();
    DefaultListModel civModel=new DefaultListModel();
    JList civList;
    JTextField civName;
    JLabel colorLabel;
    JButton colorButton;
    JButton joinButton;
    JLabel message;
    Color color=Color.blue;

    public GameChooser(GalaxyDataPacket thePacket,GalaxyClient theClient,Launcher myLauncher,ChaosJFrame theFrame)
    {
        this.myClient=theClient;
        this.myLauncher=myLauncher;
        this.theFrame=theFrame;

        setLayout(new BorderLayout());
        add(infoPanel(thePacket.theInfo),BorderLayout.NORTH);

        Enumeration e=thePacket.civData.keys();
        while (e.hasMoreElements())
        {
            Civilization theCiv=(Civilization)e.nextElement();
            civs.add(theCiv);
            civModel.addElement(describe(theCiv,(Vector)thePacket.civData.get(theCiv)));
        }
        civList=new JList(civModel);
        civList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        civList.addListSelectionListener(this);
        JScrollPane scroll=new JScrollPane(civList);
        scroll.setBorder(BorderFactory.createTitledBorder("Civilizations"));
        add(scroll,BorderLayout.CENTER);

        JPanel joinPanel=new JPanel(new GridLayout(3,1));
        JPanel row=new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("Civilization name:"));
        row.add(civName=new JTextField(20));
        row.add(colorButton=new JButton("Colour..."));
        colorButton.addActionListener(this);
        row.add(colorLabel=new JLabel());
        colorLabel.setOpaque(true);
        colorLabel.setPreferredSize(new Dimension(24,16));
        colorLabel.setBackground(color);
        joinPanel.add(row);
        row=new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(joinButton=new JButton("Join"));
        joinButton.addActionListener(this);
        joinPanel.add(row);
        joinPanel.add(message=new JLabel("Choose a civilization, or name a new one for a free place."));
        add(joinPanel,BorderLayout.SOUTH);

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                showChooser();
            }
        });
    }

    JPanel infoPanel(GameInfo theInfo)
    {
        JPanel info=new JPanel(new GridLayout(0,1));
        info.setBorder(BorderFactory.createTitledBorder("Game"));
        info.add(new JLabel("Game: "+theInfo.schemename));
        if (theInfo.description!=null && theInfo.description.length()>0)
            info.add(new JLabel(theInfo.description));
        info.add(new JLabel("Civilizations: "+theInfo.numCivs+"   Galaxy size: "+theInfo.width+" x "+theInfo.height+" x "+theInfo.depth));
        return info;
    }

    /**
     * One line of the list: the civilization's name and whether it is free, else who controls it.
     */
    static String describe(Civilization theCiv,Vector controllers)
    {
        String name=theCiv.name==null || theCiv.name.length()==0 ? "(no name yet)" : theCiv.name;
        if (!theCiv.hasPlayer)
            return name+" - free";
        StringBuffer s=new StringBuffer(name).append(" - owned by ");
        for (int i=0;i<controllers.size();i++)
        {
            if (i>0)
                s.append(", ");
            s.append(controllers.elementAt(i));
        }
        return s.toString();
    }

    /**
     * Puts this chooser into the frame, as WaitPanel does.
     */
    void showChooser()
    {
        if (myLauncher!=null)
        {
            myLauncher.gc=this;
            myLauncher.changeApp(3);
        }
        else
        {
            if (theFrame==null)
                theFrame=new ChaosJFrame("Chaotic Domain Galaxy Client");
            // Standalone frames show the game at 800 by 600, as the client does later.
            theFrame.setSize(800,600);
            theFrame.getContentPane().removeAll();
            theFrame.getContentPane().add(this);
            repaint();
            theFrame.validate();
            theFrame.setVisible(true);
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int i=civList.getSelectedIndex();
        if (i<0 || e.getValueIsAdjusting())
            return;
        Civilization theCiv=(Civilization)civs.elementAt(i);
        if (theCiv.name!=null && theCiv.name.length()>0)
            civName.setText(theCiv.name);
        if (theCiv.civColor!=null)
            setColor(theCiv.civColor);
    }

    void setColor(Color c)
    {
        color=c;
        colorLabel.setBackground(c);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource()==colorButton)
        {
            Color c=JColorChooser.showDialog(this,"Colour of your civilization",color);
            if (c!=null)
                setColor(c);
        }
        else if (e.getSource()==joinButton)
        {
            String name=civName.getText().trim();
            if (name.length()==0)
            {
                message.setText("Enter a name for your civilization.");
                return;
            }
            // A free civilization of this name, else any free one, becomes ours; an owned one of
            // this name asks its owners. Either way we wait for the server.
            myClient.sendJoinPacket(name,color);
            new WaitPanel(theFrame,myLauncher);
        }
    }

    /**
     * The server added us to no civilization: its owners said no, or none was free.
     */
    public void notAdded(ControllerNotAddedPacket thePacket)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                message.setForeground(Color.red);
                message.setText("You were not added: the owners said no, or no civilization is free. Choose again.");
                showChooser();
            }
        });
    }

    /**
     * The user closes the frame while choosing: the client's connections are closed.
     */
    public void close()
    {
        myClient.close();
    }
}
