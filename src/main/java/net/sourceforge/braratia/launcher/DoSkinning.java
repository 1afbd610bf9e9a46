package net.sourceforge.braratia.launcher;

import java.io.File;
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
    public DoSkinning() {
    }

    public void skin() {
        ChaosObject.loadProps();
        if( !"true".equals(ChaosObject.theProps.getProperty("skin.skin")) )
            return;
        String pack = ChaosObject.theProps.getProperty("skin.skinpack");
        if( pack == null || pack.length() == 0 )
            return;
        try {
            URL packURL = DoSkinning.class.getResource(pack);
            if( packURL == null ) {
                File packFile = new File(pack);
                if( !packFile.isFile() )
                    return;
                packURL = packFile.toURI().toURL();
            }
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(packURL));
            UIManager.setLookAndFeel(new SkinLookAndFeel());
        } catch (Exception e) {
            System.err.println("Can't load the skin pack "+pack+", keeping the plain look: "+e);
        }
    }
}
