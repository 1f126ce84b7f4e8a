/*
 * Encodes an image into bytes of a given format and stores them in AttachmentSource as a new
 * "image" attachment. The id comes from the creator registered in StableFactory, and one shared
 * instance does this work.
 */
package com.fr.web.core.A;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.stable.bridge.StableFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * The attachment store of images: keeps an image as a new attachment.
 */
public class tC {

    private static final tC INSTANCE = new tC();

    public static tC T() {
        return INSTANCE;
    }

    public Attachment A(BufferedImage image, String format, String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO answers false rather than throwing when it has no writer for the format, so this
        // check turns that case into an IOException.
        if (!ImageIO.write(image, format, out)) {
            throw new IOException("No image writer for format: " + format);
        }
        // Needs StableFactory.registerAttachmentIDCreator to have run first; the id keys both the
        // attachment and its stored entry.
        String id = StableFactory.getAttachmentIDCreator().createID();
        Attachment attachment = new Attachment(id, "image", name, out.toByteArray());
        AttachmentSource.putAttachment(id, attachment);
        return attachment;
    }
}
