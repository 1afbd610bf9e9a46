package com.mnstarfire.loaders3d;

import java.io.FileNotFoundException;
import java.io.Reader;
import java.net.URL;

import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;

/**
 * Stand-in for the 3DS loader of an outside Java 3D loader library, com.mnstarfire.loaders3d,
 * which no package registry serves. The game's Engine3D uses only its no-argument constructor and
 * load(URL) for ".3ds" models; loading hands on to Debian's java3ds-fileloader
 * (com.microcrowd.loader.java3d.max3ds.Loader3DS), which reads 3DS files into Java 3D with the
 * mesh names as named objects.
 */
public class Loader3DS extends LoaderBase {

    public Scene load(URL url) throws FileNotFoundException {
        return new com.microcrowd.loader.java3d.max3ds.Loader3DS().load(url);
    }

    public Scene load(String fileName) throws FileNotFoundException {
        return new com.microcrowd.loader.java3d.max3ds.Loader3DS().load(fileName);
    }

    public Scene load(Reader reader) throws FileNotFoundException {
        return new com.microcrowd.loader.java3d.max3ds.Loader3DS().load(reader);
    }
}
