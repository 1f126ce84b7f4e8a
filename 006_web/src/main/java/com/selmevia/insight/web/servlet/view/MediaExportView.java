package com.selmevia.insight.web.servlet.view;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Sends an exported media file (model "file") as a download. Its extension must be one of the
 * supported ones, else the default extension names the download; files over maxExportBytes are
 * refused with 413.
 */
public class MediaExportView extends AbstractView {
    private String tempFolder;
    private String defaultExtension;
    private String supportedFileExtensions = "";
    private long maxExportBytes;

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object value = model.get("file");
        File file = value instanceof File ? (File) value : value == null ? null : new File(String.valueOf(value));
        if (file == null || !file.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        if (maxExportBytes > 0 && file.length() > maxExportBytes) {
            response.sendError(413);
            return;
        }
        response.setContentType("application/octet-stream");
        response.setContentLengthLong(file.length());
        response.setHeader("Content-Disposition", "attachment; filename=\"" + downloadName(file.getName()) + "\"");
        Files.copy(file.toPath(), response.getOutputStream());
    }

    /** The file name with a supported extension (the default one replaces any other). */
    String downloadName(String name) {
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        if (Arrays.asList(supportedFileExtensions.toLowerCase().split("\\s*,\\s*")).contains(extension)) {
            return name;
        }
        return (dot < 0 ? name : name.substring(0, dot)) + "." + defaultExtension;
    }

    public void setTempFolder(String tempFolder) { this.tempFolder = tempFolder; }
    public String getTempFolder() { return tempFolder; }
    public void setDefaultExtension(String defaultExtension) { this.defaultExtension = defaultExtension; }
    public void setSupportedFileExtensions(String extensions) { this.supportedFileExtensions = extensions == null ? "" : extensions; }
    public void setMaxExportBytes(long maxExportBytes) { this.maxExportBytes = maxExportBytes; }
}
