/*
 * Checks JPEG output two ways. Batik's JPEGTranscoder renders a small SVG, and
 * JPEGImageWriter.writeImage is called directly on a CachableRed around a linear-RGB image. In
 * both tests the bytes are read back with ImageIO, and sampled pixels are compared with the
 * expected colours within a tolerance.
 */
package org.apache.batik.ext.awt.image.codec.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.imageio.ImageIO;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.ext.awt.image.rendered.BufferedImageCachableRed;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.junit.jupiter.api.Test;

class JPEGImageWriterTest {

    @Test
    void batikTranscodesSvgToJpegThroughThisWriter() throws Exception {
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='30'>"
                + "<rect width='40' height='30' fill='#0000ff'/>"
                + "<rect width='20' height='30' fill='#ff0000'/></svg>";
        JPEGTranscoder transcoder = new JPEGTranscoder();
        transcoder.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, 0.95f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transcoder.transcode(new TranscoderInput(new StringReader(svg)), new TranscoderOutput(out));

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
        // x=5 lies in the red rect (x 0 to 20), and x=35 lies only in the blue one that spans all
        // 40 px.
        assertClose(Color.RED, new Color(read.getRGB(5, 15)));
        assertClose(Color.BLUE, new Color(read.getRGB(35, 15)));
    }

    @Test
    void renderedImageThatIsNoBufferedImageKeepsItsPixels() throws Exception {
        // The image is in batik's linear RGB form and is passed wrapped as a CachableRed rather
        // than as a BufferedImage. It must still read back green.
        BufferedImage linear = GraphicsUtil.makeLinearBufferedImage(20, 10, false);
        Graphics2D g = linear.createGraphics();
        g.setColor(Color.GREEN);
        g.fillRect(0, 0, 20, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JPEGImageWriter().writeImage(new BufferedImageCachableRed(linear), out);

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(20, read.getWidth());
        assertClose(Color.GREEN, new Color(read.getRGB(10, 5)));
    }

    /**
     * Each channel may be off by at most 39, since JPEG is lossy.
     */
    private static void assertClose(Color expected, Color actual) {
        assertTrue(Math.abs(expected.getRed() - actual.getRed()) < 40
                && Math.abs(expected.getGreen() - actual.getGreen()) < 40
                && Math.abs(expected.getBlue() - actual.getBlue()) < 40, expected + " vs " + actual);
    }
}
