/*
 * Splits the whole VRML text into one shared token vector, then parses it from pos by recursive
 * descent into a BranchGroup of TransformGroups and primitives, and files each DEF name as a named
 * object of the returned SceneBase. The token vector, pos and scene are reset on every load, which
 * is synchronized because all three are shared. Unlike a full VRML97 loader, this stub reads only
 * Group, Transform and Shape nodes with the fields handled below, and throws ParsingErrorException
 * on any other node or field.
 */
package org.web3d.j3d.loaders;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

/**
 * Stand-in for the VRML97 loader of an outside Java 3D library, org.web3d.j3d.loaders, which no
 * package registry serves. The game's Engine3D uses its no-argument constructor and load(URL) for
 * ".wrl" models, then the scene group and the named objects of the Scene.
 * <p>
 * It reads only what the game's placeholder models use: Group and Transform (translation,
 * rotation) with children; Shape with an Appearance's Material (diffuseColor, transparency) and
 * the geometry Box, Sphere, Cylinder or Cone. DEF names become the Scene's named objects (so a
 * shell's DEF'd groups SHIELD, ARMOR, WEAPON0 ... can take the parts).
 */
public class VRML97Loader extends LoaderBase {

    Vector tokens = new Vector();
    int pos;
    SceneBase scene;

    public Scene load(URL url) throws FileNotFoundException {
        try {
            return load(new InputStreamReader(url.openStream(), "UTF-8"));
        } catch (IOException e) {
            throw new FileNotFoundException(url + ": " + e.getMessage());
        }
    }

    public Scene load(String fileName) throws FileNotFoundException {
        return load(new FileReader(fileName));
    }

    public synchronized Scene load(Reader reader) throws FileNotFoundException {
        tokens.clear();
        pos = 0;
        scene = new SceneBase();
        try {
            BufferedReader in = new BufferedReader(reader);
            String line;
            while ((line = in.readLine()) != null) {
                // '#' starts a comment; braces and brackets are tokens of their own.
                line = line.replaceAll("#.*", "").replaceAll("([\\[\\]{}])", " $1 ").trim();
                if (line.length() > 0)
                    tokens.addAll(Arrays.asList(line.split("\\s+")));
            }
            in.close();
        } catch (IOException e) {
            throw new ParsingErrorException(e.getMessage());
        }
        BranchGroup root = new BranchGroup();
        while (pos < tokens.size())
            root.addChild(parseNode());
        scene.setSceneGroup(root);
        return scene;
    }

    String next() {
        if (pos >= tokens.size())
            throw new ParsingErrorException("Unexpected end of the VRML file");
        return (String) tokens.elementAt(pos++);
    }

    void expect(String token) {
        String t = next();
        if (!t.equals(token))
            throw new ParsingErrorException("Expected " + token + " but found " + t);
    }

    float[] numbers(int count) {
        float[] f = new float[count];
        for (int i = 0; i < count; i++)
            f[i] = Float.parseFloat(next());
        return f;
    }

    /** One Group, Transform or Shape node, perhaps DEF'd. */
    Node parseNode() {
        String t = next();
        if (t.equals("DEF")) {
            String name = next();
            Node n = parseNode();
            scene.addNamedObject(name, n);
            return n;
        }
        expect("{");
        if (t.equals("Shape"))
            return parseShape();
        if (!t.equals("Group") && !t.equals("Transform"))
            throw new ParsingErrorException("Unknown node " + t);
        TransformGroup group = new TransformGroup();
        Transform3D transform = new Transform3D();
        for (String field; !(field = next()).equals("}");) {
            if (field.equals("translation")) {
                float[] v = numbers(3);
                transform.setTranslation(new Vector3d(v[0], v[1], v[2]));
            } else if (field.equals("rotation")) {
                float[] r = numbers(4);
                transform.setRotation(new AxisAngle4d(r[0], r[1], r[2], r[3]));
            } else if (!field.equals("children"))
                throw new ParsingErrorException("Unknown field " + field);
            else if (tokens.elementAt(pos).equals("[")) {
                for (next(); !tokens.elementAt(pos).equals("]");)
                    group.addChild(parseNode());
                next();
            } else
                group.addChild(parseNode());
        }
        group.setTransform(transform);
        return group;
    }

    /** Shape { appearance Appearance { material Material { ... } } geometry Box { ... } } */
    Node parseShape() {
        Appearance app = new Appearance();
        Node shape = null;
        for (String field; !(field = next()).equals("}");) {
            if (field.equals("appearance")) {
                expect("Appearance");
                expect("{");
                expect("material");
                expect("Material");
                expect("{");
                for (String f; !(f = next()).equals("}");) {
                    if (f.equals("diffuseColor")) {
                        Color3f c = new Color3f(numbers(3));
                        // Ambient is fixed at 0.2 of the diffuse colour and shininess at 25.6,
                        // with black emissive and specular colours; for example, diffuse 1 0 0
                        // gives ambient 0.2 0 0. Other Material fields such as specularColor throw
                        // instead of being read.
                        app.setMaterial(new Material(new Color3f(c.x * .2f, c.y * .2f, c.z * .2f), new Color3f(), c, new Color3f(), 25.6f));
                    } else if (f.equals("transparency"))
                        app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, numbers(1)[0]));
                    else
                        throw new ParsingErrorException("Unknown field " + f);
                }
                expect("}");
            } else if (field.equals("geometry")) {
                String type = next();
                float[] size = { 2, 2, 2 };
                float radius = 1, height = 2;
                expect("{");
                for (String f; !(f = next()).equals("}");) {
                    if (f.equals("size"))
                        size = numbers(3);
                    else if (f.equals("radius") || f.equals("bottomRadius"))
                        radius = numbers(1)[0];
                    else if (f.equals("height"))
                        height = numbers(1)[0];
                    else
                        throw new ParsingErrorException("Unknown field " + f);
                }
                int flags = Primitive.GENERATE_NORMALS;
                if (type.equals("Box"))
                    shape = new Box(size[0] / 2, size[1] / 2, size[2] / 2, flags, app);
                else if (type.equals("Sphere"))
                    shape = new Sphere(radius, flags, app);
                else if (type.equals("Cylinder"))
                    shape = new Cylinder(radius, height, flags, app);
                else if (type.equals("Cone"))
                    shape = new Cone(radius, height, flags, app);
                else
                    throw new ParsingErrorException("Unknown geometry " + type);
            } else
                throw new ParsingErrorException("Unknown field " + field);
        }
        return shape;
    }
}
