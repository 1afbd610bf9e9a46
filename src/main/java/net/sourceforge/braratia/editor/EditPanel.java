/*
 * Contract for EditFrame's type-specific panels: load an item, write edits back into it, and lock
 * or unlock inputs.
 */
package net.sourceforge.braratia.editor;

import javax.swing.JPanel;

import net.sourceforge.braratia.common.ChaosTreeItem;

public abstract class EditPanel extends JPanel {
  public EditPanel() {
    super();
  }

  public abstract void changeViewData(ChaosTreeItem currItem);
  public abstract void saveData(ChaosTreeItem currItem);
  public abstract void enableData();
  public abstract void disableData();
}
