/*
 * Builds the whole zip in a temporary file before anything is sent, fetching each address into its
 * own numbered entry. Building first lets the size limit be checked against the finished archive
 * and lets the response carry an exact Content-Length. The temporary file is deleted in the
 * finally block whether the export is sent, refused or fails.
 */
package com.selmevia.insight.web.servlet.view;

import com.selmevia.insight.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Sends the media a controller exports as one zip download: the images at the addresses of model
 * "exportUrlList", one entry each (numbered, under the address's extension when that is a supported
 * one, else the default extension), named by "displayName". Nothing to export answers 404; a zip over
 * maxExportBytes is refused with 413.
 */
public class MediaExportView extends AbstractView {
    private String tempFolder;
    private String defaultExtension;
    private String supportedFileExtensions = "";
    private long maxExportBytes;

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object urls = model.get("exportUrlList");
        // A missing value, a value that is not a list, or an empty list answers 404 before any
        // temporary file is made.
        if (!(urls instanceof List) || ((List<?>) urls).isEmpty()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        File folder = new File(tempFolder == null ? System.getProperty("java.io.tmpdir") : tempFolder);
        Files.createDirectories(folder.toPath());
        File zip = File.createTempFile("export", ".zip", folder);
        try {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                int number = 0;
                for (Object url : (List<?>) urls) {
                    // Pre-increment numbers the entries from one, so three addresses that each
                    // resolve to jpg give 1.jpg, 2.jpg and 3.jpg. A fetch that fails aborts the
                    // whole export.
                    out.putNextEntry(new ZipEntry(++number + "." + FileUtils.getMediaFileExtensionFromUrl(
                            String.valueOf(url), supportedFileExtensions, defaultExtension)));
                    try (InputStream in = new URL(String.valueOf(url)).openStream()) {
                        in.transferTo(out);
                    }
                    out.closeEntry();
                }
            }
            // A limit of zero or less turns the check off. The refusal comes before any header or
            // body is written, so the 413 status can still be sent.
            if (maxExportBytes > 0 && zip.length() > maxExportBytes) {
                response.sendError(413);
                return;
            }
            Object name = model.get("displayName");
            response.setContentType("application/zip");
            // The length is read after the zip stream has been closed, so it counts the finished
            // archive.
            response.setContentLengthLong(zip.length());
            response.setHeader("Content-Disposition", "attachment; filename=\""
                    + (name == null ? "export" : String.valueOf(name)).replaceAll("[^A-Za-z0-9._-]", "_") + ".zip\"");
            Files.copy(zip.toPath(), response.getOutputStream());
        } finally {
            zip.delete();
        }
    }

    public void setTempFolder(String tempFolder) { this.tempFolder = tempFolder; }
    public String getTempFolder() { return tempFolder; }
    public void setDefaultExtension(String defaultExtension) { this.defaultExtension = defaultExtension; }
    public void setSupportedFileExtensions(String extensions) { this.supportedFileExtensions = extensions == null ? "" : extensions; }
    public void setMaxExportBytes(long maxExportBytes) { this.maxExportBytes = maxExportBytes; }
}
