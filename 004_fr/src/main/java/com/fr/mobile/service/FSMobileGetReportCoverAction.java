/*
 * Serves a report cover image by ID. Bytes come from the delegate attachment cache or, on a miss,
 * from a file of that name in WEB-INF/resources/mobile/cover, which is then cached under the same
 * ID. Mobile devices receive the image as base64 PNG text, and other clients receive the raw bytes
 * with an image/png content type. A request without an id gets no body.
 */
package com.fr.mobile.service;

import com.fr.base.Base64;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.stable.StableUtils;
import com.fr.stable.web.Device;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileGetReportCoverAction extends ActionNoSessionCMD {
    /**
     * Read buffer size in bytes used while copying a cover file into memory.
     */
    private static final int INDATASIZE = 8192;

    public String getCMD() {
        return "get_report_cover";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        //获得上行的id
        String id = WebUtils.getHTTPRequestParameter(req, "id");
        if (id != null) {
            byte[] data = getCoverBytes(req, id);
            Device device = WebUtils.getDevice(req);
            if(device.isMobile()) {
                // The image is decoded and re-encoded as PNG before base64, so mobile clients get
                // PNG text.
                String base64 = Base64.encode(ImageIO.read(new ByteArrayInputStream(data)), "png");
                PrintWriter writer = WebUtils.createPrintWriter(res);
                writer.print(base64);
                writer.flush();
                writer.close();
                return;
            }
            //传到res
            res.setContentType("image/png");
            OutputStream os = res.getOutputStream();
            // Failures while writing or closing the stream are swallowed, so the action ends
            // without an error.
            try {
                os.write(data);
            } catch (Exception ignore) {

            }

            try {
                os.flush();
                os.close();
            } catch (Exception ignore) {

            }
        }
    }

    private byte[] getCoverBytes(HttpServletRequest request, String id) throws Exception {
        Attachment attach = AttachmentSource.getDelegateAttachment(id);
        byte[] data;
        if(attach == null) {
            String path = request.getSession().getServletContext().getRealPath("/");
            String coverDir = StableUtils.pathJoin(path, "WEB-INF", "resources", "mobile", "cover");
            // The joined path is canonicalized and must lie inside the cover directory. Appending
            // the separator also rejects sibling folders such as cover2, and an id like ../x,
            // which resolves above the directory, throws FileNotFoundException.
            path = StableUtils.pathJoin(coverDir, id);
            //只允许读取封面目录下的文件
            if (!new File(path).getCanonicalPath().startsWith(new File(coverDir).getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(id);
            }
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte buffer[] = new byte[INDATASIZE];
                int offset = 0;
                while ((offset = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, offset);
                }
            } finally {
                in.close();
            }
            out.flush();
            data = out.toByteArray();
            attach = new Attachment(id, "image", id, data);
            // Caching the bytes lets later requests for this id skip the disk read.
            AttachmentSource.putDelegateAttachment(id, attach);
        } else {
            data = attach.getBytes();
        }
        // A cached attachment with null bytes yields an empty array instead of null.
        return data == null ? new byte[0] : data;
    }
}
