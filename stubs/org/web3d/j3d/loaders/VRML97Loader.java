package org.web3d.j3d.loaders;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;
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

import com.sun.j3d.loaders.IncorrectFormatException;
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
 * It reads the part of VRML97 (".wrl", "#VRML V2.0 utf8") that the game's models use:
 * Group and Transform (translation, rotation, scale, center, scaleOrientation) with children,
 * Anchor, Billboard and Collision read as Groups; Shape with an Appearance's Material
 * (diffuseColor, emissiveColor, specularColor, ambientIntensity, shininess, transparency) and the
 * geometry Box, Sphere, Cylinder or Cone. DEF names become the Scene's named objects (so a shell's
 * DEF'd groups SHIELD, ARMOR, WEAPON0 ... can take the parts); USE copies a node, or shares an
 * Appearance or Material. Other nodes, fields and ROUTEs are skipped.
 */
public class VRML97Loader extends LoaderBase {

    public VRML97Loader() {
    }

    public Scene load(URL url) throws FileNotFoundException {
        if (url == null)
            throw new FileNotFoundException("No VRML file");
        try {
            return load(new InputStreamReader(url.openStream(), "UTF-8"));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(url + ": " + e.getMessage());
        }
    }

    public Scene load(String fileName) throws FileNotFoundException {
        return load(new FileReader(fileName));
    }

    public Scene load(Reader reader) throws FileNotFoundException {
        StringBuffer text = new StringBuffer();
        try {
            BufferedReader in = new BufferedReader(reader);
            String line;
            while ((line = in.readLine()) != null)
                text.append(line).append('\n');
            in.close();
        } catch (IOException e) {
            throw new ParsingErrorException(e.getMessage());
        }
        if (!text.toString().startsWith("#VRML V2.0"))
            throw new IncorrectFormatException("Not a VRML97 file");
        return new Parser(text.toString()).parseScene();
    }

    /** A geometry node: the shape is made when its Shape's appearance is known. */
    static class Geometry {
        String type;
        float[] size = { 2f, 2f, 2f };
        float radius = 1f;
        float height = 2f;

        Node create(Appearance app) {
            int flags = Primitive.GENERATE_NORMALS;
            if (type.equals("Box"))
                return new Box(size[0] / 2, size[1] / 2, size[2] / 2, flags, app);
            if (type.equals("Sphere"))
                return new Sphere(radius, flags, app);
            if (type.equals("Cylinder"))
                return new Cylinder(radius, height, flags, app);
            return new Cone(radius, height, flags, app);
        }
    }

    static class Parser {
        Vector tokens = new Vector();
        int pos = 0;
        SceneBase scene = new SceneBase();
        Hashtable defs = new Hashtable();

        Parser(String text) {
            int i = 0, n = text.length();
            while (i < n) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c) || c == ',') {
                    i++;
                } else if (c == '#') {
                    while (i < n && text.charAt(i) != '\n')
                        i++;
                } else if ("{}[]".indexOf(c) >= 0) {
                    tokens.add(String.valueOf(c));
                    i++;
                } else if (c == '"') {
                    // Strings keep their opening quote, so they are told from names.
                    int start = i++;
                    while (i < n && text.charAt(i) != '"') {
                        if (text.charAt(i) == '\\')
                            i++;
                        i++;
                    }
                    tokens.add(text.substring(start, Math.min(i, n)));
                    i++;
                } else {
                    int start = i;
                    while (i < n && !Character.isWhitespace(text.charAt(i)) && ",{}[]\"#".indexOf(text.charAt(i)) < 0)
                        i++;
                    tokens.add(text.substring(start, i));
                }
            }
        }

        String peek() {
            return pos < tokens.size() ? (String) tokens.elementAt(pos) : null;
        }

        /** True if the next token is the given one; the file must not end here. */
        boolean at(String token) {
            if (pos >= tokens.size())
                throw new ParsingErrorException("Unexpected end of the VRML file");
            return tokens.elementAt(pos).equals(token);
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

        float number() {
            String t = next();
            try {
                return Float.parseFloat(t);
            } catch (NumberFormatException e) {
                throw new ParsingErrorException("Expected a number but found " + t);
            }
        }

        float[] numbers(int count) {
            float[] f = new float[count];
            for (int i = 0; i < count; i++)
                f[i] = number();
            return f;
        }

        Scene parseScene() {
            BranchGroup root = new BranchGroup();
            while (peek() != null) {
                if (peek().equals("ROUTE")) {
                    // ROUTE a.field TO b.field
                    pos += 4;
                    continue;
                }
                Object o = parseNode();
                if (o instanceof Node)
                    root.addChild((Node) o);
            }
            scene.setSceneGroup(root);
            return scene;
        }

        /**
         * Reads one node.
         * @return a Node, an Appearance, a Material, a Geometry, or null for NULL or a skipped node
         */
        Object parseNode() {
            String t = next();
            if (t.equals("NULL"))
                return null;
            if (t.equals("DEF")) {
                String name = next();
                Object o = parseNode();
                if (o != null) {
                    defs.put(name, o);
                    if (o instanceof Node)
                        scene.addNamedObject(name, o);
                }
                return o;
            }
            if (t.equals("USE")) {
                String name = next();
                Object o = defs.get(name);
                if (o == null)
                    throw new ParsingErrorException("USE of unknown name " + name);
                return o instanceof Node ? ((Node) o).cloneTree() : o;
            }
            expect("{");
            Object o;
            if (t.equals("Group") || t.equals("Anchor") || t.equals("Billboard") || t.equals("Collision"))
                o = parseGroup(new Group());
            else if (t.equals("Transform"))
                o = parseGroup(new TransformGroup());
            else if (t.equals("Shape"))
                o = parseShape();
            else if (t.equals("Appearance"))
                o = parseAppearance();
            else if (t.equals("Material"))
                o = parseMaterial();
            else if (t.equals("Box") || t.equals("Sphere") || t.equals("Cylinder") || t.equals("Cone"))
                o = parseGeometry(t);
            else {
                while (!at("}")) {
                    next();
                    skipValue();
                }
                o = null;
            }
            expect("}");
            return o;
        }

        /**
         * Skips a field's value: a list, a node, or a run of numbers, strings and booleans.
         */
        void skipValue() {
            String t = peek();
            if (t == null)
                return;
            if (t.equals("[") || t.equals("DEF") || t.equals("USE") || t.equals("NULL")
                    || (pos + 1 < tokens.size() && tokens.elementAt(pos + 1).equals("{"))) {
                if (t.equals("[")) {
                    int depth = 0;
                    do {
                        t = next();
                        if (t.equals("[") || t.equals("{"))
                            depth++;
                        else if (t.equals("]") || t.equals("}"))
                            depth--;
                    } while (depth > 0);
                } else {
                    parseNode();
                }
                return;
            }
            while ((t = peek()) != null && (t.startsWith("\"") || t.equals("TRUE") || t.equals("FALSE") || isNumber(t)))
                next();
        }

        static boolean isNumber(String t) {
            try {
                Double.parseDouble(t);
                return true;
            } catch (NumberFormatException e) {
                return t.startsWith("0x");
            }
        }

        /** The fields of a grouping node; a TransformGroup also reads the transform fields. */
        Group parseGroup(Group group) {
            float[] translation = { 0, 0, 0 }, rotation = { 0, 0, 1, 0 }, scale = { 1, 1, 1 };
            float[] center = { 0, 0, 0 }, scaleOrientation = { 0, 0, 1, 0 };
            while (!at("}")) {
                String field = next();
                if (field.equals("children")) {
                    if (at("[")) {
                        next();
                        while (!at("]")) {
                            Object o = parseNode();
                            if (o instanceof Node)
                                group.addChild((Node) o);
                        }
                        next();
                    } else {
                        Object o = parseNode();
                        if (o instanceof Node)
                            group.addChild((Node) o);
                    }
                } else if (group instanceof TransformGroup && field.equals("translation"))
                    translation = numbers(3);
                else if (group instanceof TransformGroup && field.equals("rotation"))
                    rotation = numbers(4);
                else if (group instanceof TransformGroup && field.equals("scale"))
                    scale = numbers(3);
                else if (group instanceof TransformGroup && field.equals("center"))
                    center = numbers(3);
                else if (group instanceof TransformGroup && field.equals("scaleOrientation"))
                    scaleOrientation = numbers(4);
                else
                    skipValue();
            }
            if (group instanceof TransformGroup) {
                // VRML97: T x C x R x SR x S x -SR x -C
                Transform3D t = new Transform3D();
                t.setTranslation(new Vector3d(translation[0] + center[0], translation[1] + center[1], translation[2] + center[2]));
                t.mul(rotationOf(rotation));
                t.mul(rotationOf(scaleOrientation));
                Transform3D s = new Transform3D();
                s.setScale(new Vector3d(scale[0], scale[1], scale[2]));
                t.mul(s);
                Transform3D back = rotationOf(scaleOrientation);
                back.invert();
                t.mul(back);
                Transform3D c = new Transform3D();
                c.setTranslation(new Vector3d(-center[0], -center[1], -center[2]));
                t.mul(c);
                ((TransformGroup) group).setTransform(t);
            }
            return group;
        }

        static Transform3D rotationOf(float[] r) {
            Transform3D t = new Transform3D();
            if (r[0] != 0 || r[1] != 0 || r[2] != 0)
                t.setRotation(new AxisAngle4d(r[0], r[1], r[2], r[3]));
            return t;
        }

        Node parseShape() {
            Appearance app = null;
            Geometry geometry = null;
            while (!at("}")) {
                String field = next();
                if (field.equals("appearance")) {
                    Object o = parseNode();
                    if (o instanceof Appearance)
                        app = (Appearance) o;
                } else if (field.equals("geometry")) {
                    Object o = parseNode();
                    if (o instanceof Geometry)
                        geometry = (Geometry) o;
                } else
                    skipValue();
            }
            if (geometry == null)
                return null;
            // Without an appearance VRML draws the shape unlit in white, as Java 3D does.
            return geometry.create(app == null ? new Appearance() : app);
        }

        Appearance parseAppearance() {
            Appearance app = new Appearance();
            while (!at("}")) {
                String field = next();
                if (field.equals("material")) {
                    Object o = parseNode();
                    if (o instanceof Material) {
                        Material m = (Material) o;
                        app.setMaterial(m);
                        Float transparency = (Float) materialTransparency.get(m);
                        if (transparency != null && transparency.floatValue() > 0f)
                            app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, transparency.floatValue()));
                    }
                } else
                    skipValue();
            }
            return app;
        }

        /** Java 3D keeps transparency in the Appearance: each Material's VRML transparency. */
        Hashtable materialTransparency = new Hashtable();

        Material parseMaterial() {
            float[] diffuse = { 0.8f, 0.8f, 0.8f }, emissive = { 0, 0, 0 }, specular = { 0, 0, 0 };
            float ambientIntensity = 0.2f, shininess = 0.2f, transparency = 0f;
            while (!at("}")) {
                String field = next();
                if (field.equals("diffuseColor"))
                    diffuse = numbers(3);
                else if (field.equals("emissiveColor"))
                    emissive = numbers(3);
                else if (field.equals("specularColor"))
                    specular = numbers(3);
                else if (field.equals("ambientIntensity"))
                    ambientIntensity = number();
                else if (field.equals("shininess"))
                    shininess = number();
                else if (field.equals("transparency"))
                    transparency = number();
                else
                    skipValue();
            }
            Material m = new Material(
                new Color3f(diffuse[0] * ambientIntensity, diffuse[1] * ambientIntensity, diffuse[2] * ambientIntensity),
                new Color3f(emissive[0], emissive[1], emissive[2]),
                new Color3f(diffuse[0], diffuse[1], diffuse[2]),
                new Color3f(specular[0], specular[1], specular[2]),
                Math.max(1f, shininess * 128f));
            materialTransparency.put(m, new Float(transparency));
            return m;
        }

        Geometry parseGeometry(String type) {
            Geometry g = new Geometry();
            g.type = type;
            while (!at("}")) {
                String field = next();
                if (field.equals("size"))
                    g.size = numbers(3);
                else if (field.equals("radius") || field.equals("bottomRadius"))
                    g.radius = number();
                else if (field.equals("height"))
                    g.height = number();
                else
                    skipValue();
            }
            return g;
        }
    }
}
