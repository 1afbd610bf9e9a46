package net.sourceforge.braratia.launcher;

import java.net.URL;

import javax.swing.UIManager;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import net.sourceforge.braratia.ChaosObject;

/**
 * Applies the skin the properties choose: with skin.skin "true" the theme pack skin.skinpack is
 * looked up on the class path, then as a file, and loaded with the Skin Look And Feel. With no
 * pack, or one that can't be loaded, the plain look stays.
 */
public class DoSkinning {
    public void skin() {
        if( !"true".equals(ChaosObject.theProps.getProperty("skin.skin")) )
            return;
        String pack = ChaosObject.theProps.getProperty("skin.skinpack");
        try {
            URL packURL = DoSkinning.class.getResource(pack);
            SkinLookAndFeel.setSkin(packURL != null ? SkinLookAndFeel.loadThemePack(packURL) : SkinLookAndFeel.loadThemePack(pack));
            UIManager.setLookAndFeel(new SkinLookAndFeel());
        } catch (Exception e) {
            System.err.println("Can't load the skin pack "+pack+", keeping the plain look: "+e);
        }
    }
}
