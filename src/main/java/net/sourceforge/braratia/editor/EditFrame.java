/*
 * Shows one category of game data items in an internal window: a list of names, the common fields
 * every item has (name, description, model, sound, price, prerequisite techs), and a type-specific
 * EditPanel below them. The constructor's type code picks that panel, the title and two
 * collections taken from Editor: a list model of names and a Hashtable mapping each name to its
 * ChaosTreeItem. Adding, renaming and removing an item update both collections together. The form
 * always edits currItem: before the list selection moves or the frame closes, saveData writes the
 * form back into it, and changeViewData then loads the newly selected item into the common fields
 * and the panel.
 */
package net.sourceforge.braratia.editor;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.braratia.common.Ammo;
import net.sourceforge.braratia.common.AmmoCat;
import net.sourceforge.braratia.common.Armor;
import net.sourceforge.braratia.common.Building;
import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Engine;
import net.sourceforge.braratia.common.GovernmentType;
import net.sourceforge.braratia.common.GroundBuilding;
import net.sourceforge.braratia.common.Shell;
import net.sourceforge.braratia.common.Shield;
import net.sourceforge.braratia.common.Subject;
import net.sourceforge.braratia.common.Technology;
import net.sourceforge.braratia.common.Terrain;
import net.sourceforge.braratia.common.Weapon;

public class EditFrame extends javax.swing.JInternalFrame {

  /**
   * Type codes 0 to 12 for the constructor; each one picks a panel, a title and the data
   * collections there, and the item class that newitem creates.
   */
  static final int TECH_EDIT = 0;
  static final int BUILD_EDIT = 1;
  static final int SHELL_EDIT = 2;
  static final int AMMOCAT_EDIT = 3;
  static final int AMMO_EDIT = 4;
  static final int WEAPON_EDIT = 5;
  static final int ENGINE_EDIT = 6;
  static final int SHIELD_EDIT = 7;
  static final int ARMOR_EDIT = 8;
  static final int SUBJECT_EDIT = 9;
  static final int GOVERNMENTTYPE_EDIT = 10;
  static final int TERRAIN_EDIT = 11;
  static final int GROUNDBUILDING_EDIT = 12;

  /**
   * One of the *_EDIT codes, read again in newitem to choose which item class to create.
   */
  int type;
  Editor theEditor;
  /**
   * List model of item names shown in editList; it is the same object Editor holds, and for ammo
   * categories and shells that object is also passed to the AmmoPanel, WeaponPanel or EnginePanel
   * constructors.
   */
  DefaultListModel dataList;
  /**
   * Name to ChaosTreeItem table for this category; its keys must match the strings in dataList,
   * because the selected list string is used as the lookup key.
   */
  Hashtable chaosDataList;

  /**
   * Builds no components and assigns no data; the two-argument constructor does both.
   */
  public EditFrame() {
  }

  /**
   * Item the form shows and saves into; set to null just before the list selection is moved after
   * a removal.
   */
  ChaosTreeItem currItem = null;
  EditPanel theEditPanel;
  /**
   * Name the item had when it was loaded or last renamed; the rename check compares the name field
   * against it.
   */
  String nameOld;

  private javax.swing.JLabel nameLabel;
  private javax.swing.JButton remobut;
  private javax.swing.JTextField nameText;
  private javax.swing.JLabel prereqtechLabel;
  private javax.swing.JLabel priceLabel;
  private javax.swing.JScrollPane descScroller;
  private javax.swing.JButton newbut;
  private javax.swing.JLabel modelLabel;
  private javax.swing.JLabel descLabel;
  private javax.swing.JButton modelFileButton;
  private javax.swing.JScrollPane panelscroller;
  private javax.swing.JButton soundFileButton;
  private javax.swing.JPanel editOptions;
  private javax.swing.JList editList;
  private javax.swing.JPanel rightPanel;
  private javax.swing.JButton priceButton;
  private javax.swing.JTextArea descText;
  private javax.swing.JPanel ChaosTreeItemOptions;
  private javax.swing.JTextField modelText;
  private javax.swing.JScrollPane editScroll;
  private javax.swing.JButton prereqtechBut;
  private javax.swing.JTextField soundText;
  private javax.swing.JLabel soundLabel;
  private javax.swing.JPanel topPanel;

  /** Creates new form EditFrame */
  public EditFrame(int type, Editor theEditor) {
    this.theEditor = theEditor;
    this.type = type;

    // Must run first: the listener below and the type branches use editList and panelscroller,
    // which are created here.
    initComponents();
    // Saves before loading: saveData still sees the previous currItem, so edits go to the item
    // that was on screen, and only then does changeViewData switch currItem to the new selection.
    editList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
          saveData();
          changeViewData(null);
        }
      }
    });
    // type must be one of the codes above, since only these branches assign theEditPanel, dataList
    // and chaosDataList, which the lines after the chain rely on.
    if (type == TECH_EDIT) {
      theEditPanel = new TechPanel();
      setTitle("Technologie");
      dataList = theEditor.tech;
      chaosDataList = theEditor.theData.techs;
    }
    else if (type == BUILD_EDIT) {
      theEditPanel = new BuildPanel();
      setTitle("Buildings");
      dataList = theEditor.building;
      chaosDataList = theEditor.theData.buildings;
    }
    else if (type == SHELL_EDIT) {
      theEditPanel = new ShellPanel();
      setTitle("Shells");
      dataList = theEditor.shell;
      chaosDataList = theEditor.theData.shells;
    }
    else if (type == AMMOCAT_EDIT) {
      theEditPanel = new AmmoCatPanel();
      setTitle("Ammo Cat.");
      dataList = theEditor.ammocat;
      chaosDataList = theEditor.theData.ammocats;
    }
    else if (type == AMMO_EDIT) {
      theEditPanel = new AmmoPanel(theEditor.ammocat, theEditor.theData.ammocats);
      setTitle("Ammo");
      dataList = theEditor.ammo;
      chaosDataList = theEditor.theData.ammos;
    }
    else if (type == WEAPON_EDIT) {
      theEditPanel = new WeaponPanel(theEditor.ammocat, theEditor.theData.ammocats, theEditor.shell, theEditor.theData.shells);
      setTitle("Weapon");
      dataList = theEditor.weapon;
      chaosDataList = theEditor.theData.weapons;
    }
    else if (type == ENGINE_EDIT) {
      theEditPanel = new EnginePanel(theEditor.shell, theEditor.theData.shells);
      setTitle("Engine");
      dataList = theEditor.engine;
      chaosDataList = theEditor.theData.engines;
    }
    else if (type == SHIELD_EDIT) {
      theEditPanel = new ShieldPanel();
      setTitle("Shield");
      dataList = theEditor.shield;
      chaosDataList = theEditor.theData.shields;
    }
    else if (type == ARMOR_EDIT) {
      theEditPanel = new ArmorPanel();
      setTitle("Armor");
      dataList = theEditor.armor;
      chaosDataList = theEditor.theData.armors;
    }
    else if (type == SUBJECT_EDIT) {
      theEditPanel = new SubjectPanel();
      setTitle("Subject");
      dataList = theEditor.subject;
      chaosDataList = theEditor.theData.subjects;
    }
    else if (type == GOVERNMENTTYPE_EDIT) {
      theEditPanel = new GovernmentTypePanel();
      setTitle("Government Type");
      dataList = theEditor.governmenttype;
      chaosDataList = theEditor.theData.governmenttypes;
    }
    else if (type == TERRAIN_EDIT) {
      theEditPanel = new TerrainPanel();
      setTitle("Terrain");
      dataList = theEditor.terrain;
      chaosDataList = theEditor.theData.terrains;
    }
    else if (type == GROUNDBUILDING_EDIT) {
      theEditPanel = new GroundBuildingPanel();
      setTitle("Ground Building");
      dataList = theEditor.groundBuilding;
      chaosDataList = theEditor.theData.groundbuildings;
    }
    editList.setModel(dataList);
    theEditPanel.setVisible(true);
    panelscroller.setViewportView(theEditPanel);

    // An empty category leaves every field locked; otherwise the first name is selected and then
    // loaded by an explicit call, because the listener skips selection events that arrive while
    // the model is adjusting.
    if (chaosDataList.size() == 0) {
      disableData();
    }
    else {
      enableData();
      editList.setSelectedIndex(0);
      changeViewData(null);
    }

  }

  /**
   * Builds the window: the name list and the common-field panel sit side by side in topPanel, and
   * the scroll pane for the type panel goes in a second row below it.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    topPanel = new javax.swing.JPanel();
    editScroll = new javax.swing.JScrollPane();
    editList = new javax.swing.JList();
    rightPanel = new javax.swing.JPanel();
    editOptions = new javax.swing.JPanel();
    newbut = new javax.swing.JButton();
    remobut = new javax.swing.JButton();
    ChaosTreeItemOptions = new javax.swing.JPanel();
    nameLabel = new javax.swing.JLabel();
    nameText = new javax.swing.JTextField();
    descLabel = new javax.swing.JLabel();
    modelLabel = new javax.swing.JLabel();
    modelText = new javax.swing.JTextField();
    modelFileButton = new javax.swing.JButton();
    soundLabel = new javax.swing.JLabel();
    soundText = new javax.swing.JTextField();
    soundFileButton = new javax.swing.JButton();
    priceLabel = new javax.swing.JLabel();
    priceButton = new javax.swing.JButton();
    prereqtechLabel = new javax.swing.JLabel();
    prereqtechBut = new javax.swing.JButton();
    descScroller = new javax.swing.JScrollPane();
    descText = new javax.swing.JTextArea();
    panelscroller = new javax.swing.JScrollPane();

    getContentPane().setLayout(new java.awt.GridBagLayout());

    setMaximizable(true);
    setIconifiable(true);
    setResizable(true);
    setClosable(true);
    setPreferredSize(new java.awt.Dimension(400, 500));
    setMinimumSize(new java.awt.Dimension(300, 400));
    // Of these events only closing does anything: it saves the form so edits to the shown item are
    // kept when the window closes.
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        close(evt);
      }

      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
      }
    });

    topPanel.setLayout(new java.awt.GridBagLayout());

    // While the selection model stays in adjusting mode, the events it fires report
    // getValueIsAdjusting true and the listener ignores them, which is why code that calls
    // setSelectedIndex also calls changeViewData itself.
    editList.setValueIsAdjusting(true);
    editList.setVerifyInputWhenFocusTarget(false);
    // Single selection, so getSelectedValue names exactly one item, the one the form edits.
    editList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    editList.setAutoscrolls(false);
    editScroll.setViewportView(editList);

    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    topPanel.add(editScroll, gridBagConstraints1);

    rightPanel.setLayout(new java.awt.GridBagLayout());

    newbut.setText("New");
    newbut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        newitem(evt);
      }
    }
    );

    editOptions.add(newbut);

    remobut.setText("Remove");
    remobut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        remove(evt);
      }
    }
    );

    editOptions.add(remobut);

    rightPanel.add(editOptions, new java.awt.GridBagConstraints());

    // Grid rows in this panel: name in row 0, description across rows 1 to 3, model in row 4,
    // sound in row 5, price in row 6 and prerequisite techs in row 7; column 0 holds the labels.
    ChaosTreeItemOptions.setLayout(new java.awt.GridBagLayout());

    nameLabel.setText("Name");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(nameLabel, gridBagConstraints1);

    // Pressing Enter applies a rename at once; saveData runs the same handler, so a name that was
    // typed but never confirmed is also applied.
    nameText.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        nameTextActionPerformed(evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(nameText, gridBagConstraints1);

    descLabel.setText("Description");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridheight = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(descLabel, gridBagConstraints1);

    modelLabel.setText("Model");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    ChaosTreeItemOptions.add(modelLabel, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.5;
    ChaosTreeItemOptions.add(modelText, gridBagConstraints1);

    // The model and sound file buttons start disabled and have no listener; enableData does not
    // turn them on.
    modelFileButton.setText("...");
    modelFileButton.setEnabled(false);
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 4;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    ChaosTreeItemOptions.add(modelFileButton, gridBagConstraints1);

    soundLabel.setText("Sound");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(soundLabel, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(soundText, gridBagConstraints1);

    soundFileButton.setText("...");
    soundFileButton.setEnabled(false);
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 4;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    ChaosTreeItemOptions.add(soundFileButton, gridBagConstraints1);

    priceLabel.setText("Price");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(priceLabel, gridBagConstraints1);

    priceButton.setText("...");
    priceButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        priceButtonActionPerformed(evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(priceButton, gridBagConstraints1);

    prereqtechLabel.setText("Prereq Tech");
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    ChaosTreeItemOptions.add(prereqtechLabel, gridBagConstraints1);

    prereqtechBut.setText("...");
    prereqtechBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        prereqtechButActionPerformed(evt);
      }
    }
    );

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.5;
    ChaosTreeItemOptions.add(prereqtechBut, gridBagConstraints1);

    descScroller.setViewportView(descText);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 4;
    gridBagConstraints1.gridheight = 3;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.5;
    gridBagConstraints1.weighty = 2.0;
    ChaosTreeItemOptions.add(descScroller, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.5;
    gridBagConstraints1.weighty = 2.0;
    rightPanel.add(ChaosTreeItemOptions, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 2.0;
    gridBagConstraints1.weighty = 1.0;
    topPanel.add(rightPanel, gridBagConstraints1);

    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    getContentPane().add(topPanel, gridBagConstraints1);

    // With weighty 1.5 against the top panel's 1.0, this pane gets three fifths of any extra
    // height.
    panelscroller.setPreferredSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    panelscroller.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.5;
    getContentPane().add(panelscroller, gridBagConstraints1);

    pack();
  }//GEN-END:initComponents

  /**
   * Stores the form's edits into the shown item as the window is closing.
   */
  private void close(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_close
    saveData();
  }//GEN-LAST:event_close

  /**
   * Hands the current item's price object to the commodity editor; nothing is read back here. The
   * button is enabled only together with loading an item, so currItem is set.
   */
  private void priceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_priceButtonActionPerformed
    new CommodityEditor(null, currItem.price, "Commodity Editor for " + currItem.name);
  }//GEN-LAST:event_priceButtonActionPerformed

  /**
   * Lets the user pick from the category's tech names, starting from the current prerequisites,
   * then rebuilds the list from the names returned: choosing "A" and "B" clears the old entries
   * and adds the Technology objects stored under "A" and "B" in the tech table.
   */
  private void prereqtechButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prereqtechButActionPerformed
    DataSelector tmp = new DataSelector(null, theEditor.tech, currItem.prereqstech, "Prereq Techs for " + currItem.name);
    Enumeration x;
    x = tmp.getResult().elements();
    currItem.prereqstech.clear();
    while (x.hasMoreElements()) {
      currItem.prereqstech.add(theEditor.theData.techs.get(x.nextElement()));
    }
  }//GEN-LAST:event_prereqtechButActionPerformed

  /**
   * Renames currItem when the field is non-empty and differs from nameOld; evt is null when
   * saveData calls this. Example: renaming "Laser" at list index 3 to "Heavy Laser" changes the
   * string at index 3, moves the table entry to the new key and updates both the item's name and
   * nameOld.
   */
  private void nameTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nameTextActionPerformed
    if ((currItem != null) && (!nameText.getText().equals("")) && !(nameText.getText().equals(nameOld))) {
      String oldName = currItem.name;
      String newName = nameText.getText();
      // The table holds one item per key, so a name already used in this category is refused and
      // the field goes back to the old name.
      if (!chaosDataList.containsKey(newName)) {
        // Replaces the string in place, so the list keeps its order and the selected index stays
        // the same.
        dataList.setElementAt(newName, dataList.indexOf(oldName));
        chaosDataList.remove(oldName);
        chaosDataList.put(newName, currItem);
        currItem.name = newName;
        nameOld = newName;
      }
      else {
        JOptionPane.showMessageDialog(this, "Can't rename " + oldName + " to " + newName);
        nameText.setText(oldName);
      }
    }
  }//GEN-LAST:event_nameTextActionPerformed

  /**
   * The event argument is unused and every caller passes null; the method reads the list selection
   * itself.
   */
  private void changeViewData(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_changeViewData
    Object o = editList.getSelectedValue();
    if (o != null) {
      // The selected string is the key under which the item object is stored.
      currItem = (ChaosTreeItem) chaosDataList.get(o);
      enableData();
      // The type panel loads its fields first, then the common fields are filled; nameOld is reset
      // so the rename check starts from the loaded name.
      theEditPanel.changeViewData(currItem);
      nameText.setText(currItem.name);
      nameOld = currItem.name;
      descText.setText(currItem.description);
      modelText.setText(currItem.model);
      soundText.setText(currItem.sound);
    }
    else {
      // No selection: the form is locked and its common fields are cleared.
      disableData();
      nameText.setText("");
      nameOld = "";
      descText.setText("");
      modelText.setText("");
      soundText.setText("");
    }
  }//GEN-LAST:event_changeViewData

  /**
   * Drops the selected item from both collections and selects the one now at the same position, or
   * the last one. Example: in [A, B, C], removing B at index 1 leaves [A, C] and selects C;
   * removing C at index 2 leaves [A, B], 2 is not below the size of 2, so B, the last item, is
   * selected.
   */
  private void remove(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_remove
    String name = (String) editList.getSelectedValue();
    if (name != null) {
      chaosDataList.remove(name);
      int pos = dataList.indexOf(name);
      dataList.removeElement(name);
      if (pos < dataList.size()) {
        // Cleared before the selection moves, so any save started by the selection change writes
        // nothing into the removed item.
        currItem = null;
        editList.setSelectedIndex(pos);
      }
      else if (dataList.size() > 0) {
        // Names are unique, so this is size() - 1.
        pos = dataList.indexOf(dataList.lastElement());
        currItem = null;
        editList.setSelectedIndex(pos);
      }
      else {
        currItem = null;
      }
      // Loads the item now selected, or clears and locks the form when the list has become empty.
      changeViewData(null);
    }
  }//GEN-LAST:event_remove

  /**
   * Creates an item under a name the user types; the dialog returns null on cancel, and a name
   * already in the table is refused with a message.
   */
  private void newitem(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newitem
    String name = JOptionPane.showInputDialog(null);
    if (name != null) {
      if (!chaosDataList.containsKey(name)) {
        ChaosTreeItem tmpItem = null;
        // Mirrors the constructor's chain: the type code decides which item class is created.
        if (type == TECH_EDIT) {
          tmpItem = new Technology();
        }
        else if (type == BUILD_EDIT) {
          tmpItem = new Building();
        }
        else if (type == SHELL_EDIT) {
          tmpItem = new Shell();
        }
        else if (type == AMMOCAT_EDIT) {
          tmpItem = new AmmoCat();
        }
        else if (type == AMMO_EDIT) {
          tmpItem = new Ammo();
        }
        else if (type == WEAPON_EDIT) {
          tmpItem = new Weapon();
        }
        else if (type == ENGINE_EDIT) {
          tmpItem = new Engine();
        }
        else if (type == SHIELD_EDIT) {
          tmpItem = new Shield();
        }
        else if (type == ARMOR_EDIT) {
          tmpItem = new Armor();
        }
        else if (type == SUBJECT_EDIT) {
          tmpItem = new Subject();
        }
        else if (type == GOVERNMENTTYPE_EDIT) {
          tmpItem = new GovernmentType();
        }
        else if (type == TERRAIN_EDIT) {
          tmpItem = new Terrain();
        }
        else if (type == GROUNDBUILDING_EDIT) {
          tmpItem = new GroundBuilding();
        }

        // The item must be in the table before its name goes into the list, because selecting the
        // name looks the item up under that key.
        tmpItem.name = name;
        chaosDataList.put(name, tmpItem);
        dataList.addElement(name);
        // Writes the form into the item shown until now, before the selection moves to the new
        // one.
        saveData();
        editList.setSelectedIndex(dataList.indexOf(name));
        changeViewData(null);
      }
      else {
        JOptionPane.showMessageDialog(this, "Can't create item " + name);
      }
    }
  }//GEN-LAST:event_newitem

  /**
   * Writes the form back into currItem; does nothing when no item is shown. The type panel saves
   * first, then a pending rename is applied, then the common text fields. A panel value that is no
   * number for its field stops the panel there and is reported; the rest is still stored, so Save
   * goes on to write the file.
   */
  public void saveData() {
    if (currItem != null) {
      try {
        theEditPanel.saveData(currItem);
      }
      catch (NumberFormatException e) {
        JOptionPane.showMessageDialog(this, "Can't store " + currItem.name + ": " + e.getMessage());
      }
      // Running the rename check here can show a dialog and put the old name back in the field;
      // the text fields are stored either way.
      nameTextActionPerformed(null);
      currItem.description = descText.getText();
      currItem.model = modelText.getText();
      currItem.sound = soundText.getText();
    }
  }

  /**
   * Unlocks the common fields, the price and prerequisite buttons and the type panel; the model
   * and sound file buttons stay disabled.
   */
  private void enableData() {
    theEditPanel.enableData();
    // Both the deprecated enable() and setEditable are called, so each field is both enabled and
    // editable.
    nameText.enable();
    nameText.setEditable(true);
    descText.enable();
    descText.setEditable(true);
    soundText.enable();
    soundText.setEditable(true);
    modelText.enable();
    modelText.setEditable(true);
    prereqtechBut.setEnabled(true);
    priceButton.setEnabled(true);
  }

  /**
   * Counterpart of enableData, used when nothing is selected or the category is empty; it also
   * locks the type panel.
   */
  private void disableData() {
    theEditPanel.disableData();
    nameText.disable();
    nameText.setEditable(false);
    descText.disable();
    descText.setEditable(false);
    soundText.disable();
    soundText.setEditable(false);
    modelText.disable();
    modelText.setEditable(false);
    prereqtechBut.setEnabled(false);
    priceButton.setEnabled(false);
  }
}
