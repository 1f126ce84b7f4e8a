/*
 * Encodes a rendered image as JPEG by trying each Image I/O writer registered for the JPEG MIME
 * type in turn, stopping at the first that finishes without an exception. A quality in the
 * parameters switches the write to explicit compression. If no writer succeeds, the last failure
 * is rethrown as an IOException.
 */
package org.apache.batik.ext.awt.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import org.apache.batik.ext.awt.image.spi.ImageWriter;
import org.apache.batik.ext.awt.image.spi.ImageWriterParams;

/**
 * Writes images as JPEG through the Image I/O JPEG writers.
 */
public class JPEGImageWriter implements ImageWriter {
    public void writeImage(RenderedImage  image, OutputStream out)
        throws IOException {
        // Null parameters mean each writer's default quality is used.
        writeImage(image, out, null);
    }

    public void writeImage(RenderedImage image,
                           OutputStream  out,
                           ImageWriterParams params)
        throws IOException {

        // Encode as JPEG.
        BufferedImage bi;
        if (image instanceof BufferedImage)
            bi = (BufferedImage)image;
        else {
            // The input's pixels are drawn into an sRGB image, which the JPEG writers take.
            bi = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = bi.createGraphics();
            // The translation moves the image's minimum corner to the origin, so with minX 10 the
            // pixel at column 10 lands at column 0 of the buffer.
            g.drawRenderedImage(image, AffineTransform.getTranslateInstance(-image.getMinX(), -image.getMinY()));
            g.dispose();
        }

        Exception iioe = null;
        Iterator<javax.imageio.ImageWriter> ii =
            ImageIO.getImageWritersByMIMEType("image/jpeg");
        // Try each available writer until one succeeds.
        while (ii.hasNext()) {
            javax.imageio.ImageWriter iw = ii.next();
            ImageOutputStream ios = null;
            try {
                // A new output stream is wrapped around the same caller stream for each writer
                // attempt.
                ios = ImageIO.createImageOutputStream(out);
                iw.setOutput(ios);
                if ((params != null) && (params.getJPEGQuality() != null)) {
                    ImageWriteParam iwp = iw.getDefaultWriteParam();
                    // Writers without default parameters fall back to a fresh parameter object.
                    if (iwp == null)
                        iwp = new ImageWriteParam(Locale.US);
                    iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    // Image I/O takes quality as a value from 0 to 1.
                    iwp.setCompressionQuality(params.getJPEGQuality());
                    iw.write(null, new IIOImage(bi, null, null), iwp);
                } else {
                    iw.write(bi);
                }
                ios.close();
                // Clears failures from earlier writers so a later success does not end in an
                // exception.
                iioe = null;
                break;
            } catch (Exception e) {
                iioe = e;
                e.printStackTrace();
                if (ios != null) {
                    try { ios.close(); } catch (IOException ignored) { }
                }
            } finally {
                // Each writer is released whether its attempt succeeded or failed.
                iw.dispose();
            }
        }
        if (iioe != null)
            throw new IOException("Batik JPEG producer: " + iioe);
    }

    public String getMIMEType() {
        return "image/jpeg";
    }
}
