/*
 * Handles uploadattach. It reads a Base64 string from the image parameter and a name parameter,
 * then decodes the bytes and reads them as an image with ImageIO. The image is passed with the
 * format "jpg" and the name to tC.T().A, and the ID of the returned Attachment is written as plain
 * text.
 */
package com.fr.mobile.service;

import com.fr.base.Base64;
import com.fr.cache.Attachment;
import com.fr.web.core.A.tC;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 接受base64的文件，转为attachment
 *
 */
public class FSMobileUploadAttachAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "uploadattach";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        String imageBase64 = WebUtils.getHTTPRequestParameter(req, "image");
        String name = WebUtils.getHTTPRequestParameter(req, "name");

        byte[] decode = Base64.decode(imageBase64);
        // ImageIO.read returns null when no registered reader recognizes the bytes, and that null
        // is passed on unchanged.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(decode));

        Attachment attachment = tC.T().A(image, "jpg", name);
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.write(attachment.getID());
        writer.flush();
        writer.close();
    }
}
