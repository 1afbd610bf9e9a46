package org.j3d.geom;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.QuadArray;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

/**
 * Stand-in for the raster text label of an outside Java 3D geometry library, org.j3d.geom, which no
 * package registry serves (the j3d artifacts there are other code without this class). The game's
 * Engine3D uses it for city names: the constructor (text, colour), then the Appearance's
 * RenderingAttributes, which it changes, and picking by bounds.
 * <p>
 * The label is a quad centred on its origin that always turns to face the viewer, textured with
 * the text on a transparent background. (A Java 3D Raster is not used: the terrain's texture
 * coordinate generation leaks into Raster drawing in Java 3D 1.5 and garbles it.)
 */
public class RasterTextLabel extends OrientedShape3D {

    /** World units to a pixel of the text. */
    private static final float SCALE = 0.01f;

    public RasterTextLabel(String text, Color color) {
        Font font = new Font("Dialog", Font.BOLD, 12);
        // Measure on a scratch image, then draw into a power-of-two texture image.
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scratch.createGraphics();
        FontMetrics fm = g.getFontMetrics(font);
        g.dispose();
        int width = Math.max(1, fm.stringWidth(text)) + 2;
        int height = fm.getHeight();
        int texWidth = powerOfTwo(width), texHeight = powerOfTwo(height);

        BufferedImage image = new BufferedImage(texWidth, texHeight, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(font);
        g.setColor(color);
        // The text sits in the image's bottom rows, which are the texture's t from 0 upwards.
        g.drawString(text, 1, texHeight - height + fm.getAscent());
        g.dispose();

        Texture2D texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGBA, texWidth, texHeight);
        texture.setImage(0, new ImageComponent2D(ImageComponent.FORMAT_RGBA, image));
        texture.setMagFilter(Texture.BASE_LEVEL_POINT);
        texture.setMinFilter(Texture.BASE_LEVEL_POINT);

        float w = width * SCALE / 2, h = height * SCALE / 2;
        float s = width / (float) texWidth, t = height / (float) texHeight;
        QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
        quad.setCoordinates(0, new float[] { -w, -h, 0, w, -h, 0, w, h, 0, -w, h, 0 });
        quad.setTextureCoordinates(0, 0, new float[] { 0, 0, s, 0, s, t, 0, t });
        setGeometry(quad);

        RenderingAttributes rendering = new RenderingAttributes();
        rendering.setDepthBufferEnable(false);
        rendering.setAlphaTestFunction(RenderingAttributes.GREATER);
        rendering.setAlphaTestValue(0.5f);
        Appearance appearance = new Appearance();
        appearance.setRenderingAttributes(rendering);
        appearance.setTexture(texture);
        TextureAttributes textureAttributes = new TextureAttributes();
        textureAttributes.setTextureMode(TextureAttributes.REPLACE);
        appearance.setTextureAttributes(textureAttributes);
        setAppearance(appearance);

        setAlignmentMode(ROTATE_ABOUT_POINT);
        setRotationPoint(new Point3f(0f, 0f, 0f));
        setBoundsAutoCompute(false);
        setBounds(new BoundingBox(new Point3d(-w, -h, -w), new Point3d(w, h, w)));
    }

    private static int powerOfTwo(int n) {
        int p = 1;
        while (p < n)
            p *= 2;
        return p;
    }
}
