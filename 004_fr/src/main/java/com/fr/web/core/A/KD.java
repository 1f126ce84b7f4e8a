/*
 * Serves one stored attachment's bytes as the response body, looking it up by id in
 * AttachmentSource.
 */
package com.fr.web.core.A;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;

import java.io.OutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes the attachment whose id is in the request attribute (or parameter) "id"; 404 when there is none.
 */
public class KD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // A request attribute, set by code that forwards here, wins over the "id" parameter of the
        // URL.
        Object id = req.getAttribute("id");
        if (id == null) {
            id = req.getParameter("id");
        }
        Attachment attachment = id == null ? null : AttachmentSource.getAttachment(id.toString());
        if (attachment == null) {
            // Covers both a missing id, reported as "attachment null", and an id with nothing
            // stored under it.
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "attachment " + id);
            return;
        }
        // Attachments of type "image", as tC stores them, go out as image/png; every other type
        // goes out as a generic binary stream.
        res.setContentType("image".equals(attachment.getType()) ? "image/png" : "application/octet-stream");
        OutputStream os = res.getOutputStream();
        os.write(attachment.getBytes());
        os.flush();
    }
}
