package com.mnstarfire.loaders3d;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.net.URL;

import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;

/**
 * Stand-in for the 3DS loader of an outside Java 3D loader library, com.mnstarfire.loaders3d,
 * which no package registry serves. The game's Engine3D uses only its no-argument constructor and
 * load(URL) for ".3ds" models; both hand on to Debian's java3ds-fileloader
 * (com.microcrowd.loader.java3d.max3ds.Loader3DS), which reads 3DS files into Java 3D with the
 * mesh names as named objects.
 */
public class Loader3DS extends LoaderBase {

    public Loader3DS() {
    }

    /** A new loader for each file, with this loader's flags. */
    private com.microcrowd.loader.java3d.max3ds.Loader3DS loader() {
        com.microcrowd.loader.java3d.max3ds.Loader3DS l = new com.microcrowd.loader.java3d.max3ds.Loader3DS();
        l.setFlags(getFlags());
        return l;
    }

    public Scene load(URL url) throws FileNotFoundException {
        if (url == null)
            throw new FileNotFoundException("No 3DS file");
        return loader().load(url);
    }

    public Scene load(String fileName) throws FileNotFoundException {
        return loader().load(fileName);
    }

    public Scene load(Reader reader) throws FileNotFoundException {
        return loader().load(reader);
    }
}
