package net.sourceforge.braratia.editor;

import net.sourceforge.braratia.common.Armor;
import net.sourceforge.braratia.common.ChaosTreeItem;
import net.sourceforge.braratia.common.Shield;

/**
 * A Shield has Armor's two fields, so ArmorPanel's form edits them through an Armor copy.
 */
public class ShieldPanel extends ArmorPanel {
	Armor copy=new Armor();

	public void saveData(ChaosTreeItem theItem){
		Shield myItem=(Shield)theItem;
		super.saveData(copy);
		myItem.damageabsorbed=copy.damageabsorbed;
		myItem.tohitpenalty=copy.tohitpenalty;
	}
	public void changeViewData(ChaosTreeItem theItem){
		Shield myItem=(Shield)theItem;
		copy.damageabsorbed=myItem.damageabsorbed;
		copy.tohitpenalty=myItem.tohitpenalty;
		super.changeViewData(copy);
	}
}
