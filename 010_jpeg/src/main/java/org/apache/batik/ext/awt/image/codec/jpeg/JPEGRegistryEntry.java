package org.apache.batik.ext.awt.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.ext.awt.image.renderable.Filter;
import org.apache.batik.ext.awt.image.renderable.RedRable;
import org.apache.batik.ext.awt.image.spi.ErrorConstants;
import org.apache.batik.ext.awt.image.spi.ImageTagRegistry;
import org.apache.batik.ext.awt.image.spi.MagicNumberRegistryEntry;
import org.apache.batik.util.ParsedURL;

/**
 * Reads JPEG images through the Image I/O JPEG readers. Batik finds it by this class name, which
 * batik-codec's registry list names.
 */
public class JPEGRegistryEntry extends MagicNumberRegistryEntry {

    /** Start of image marker followed by the first marker byte. */
    static final byte[] sigJPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF };

    static final String[] exts = { "jpeg", "jpg" };

    static final String[] mimeTypes = { "image/jpeg", "image/jpg" };

    static final MagicNumber[] magicNumbers = { new MagicNumber(0, sigJPEG) };

    public JPEGRegistryEntry() {
        super("JPEG", exts, mimeTypes, magicNumbers);
    }

    public Filter handleStream(InputStream in, ParsedURL origURL, boolean needRawData) {
        Exception iioe = null;
        try {
            ImageInputStream iis = ImageIO.createImageInputStream(in);
            try {
            Iterator<ImageReader> ii = ImageIO.getImageReadersByMIMEType("image/jpeg");
            // Try each available reader until one succeeds, each from the start of the stream.
            while (ii.hasNext()) {
                ImageReader ir = ii.next();
                try {
                    iis.seek(0);
                    ir.setInput(iis);
                    BufferedImage image = ir.read(0);
                    ir.dispose();
                    return new RedRable(GraphicsUtil.wrap(image));
                } catch (Exception e) {
                    ir.dispose();
                    // Only the most recent reader's failure is kept and reported.
                    iioe = e;
                }
            }
            } finally {
                if (iis != null)
                    iis.close();
            }
        } catch (IOException e) {
            iioe = e;
        }
        if (iioe != null)
            iioe.printStackTrace();
        // An unreadable image is shown as batik's broken link image.
        if (origURL != null)
            return ImageTagRegistry.getBrokenLinkImage
                (this, ErrorConstants.ERR_URL_FORMAT_UNREADABLE, new Object[] { "JPEG", origURL });
        return ImageTagRegistry.getBrokenLinkImage
            (this, ErrorConstants.ERR_STREAM_FORMAT_UNREADABLE, new Object[] { "JPEG" });
    }
}
