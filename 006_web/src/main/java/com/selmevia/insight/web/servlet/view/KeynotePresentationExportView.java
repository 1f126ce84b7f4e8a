package com.selmevia.insight.web.servlet.view;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Exports a presentation as a Keynote package: a zip holding the Keynote template file and the
 * slide images (model "images") under Data/, named by model "title".
 */
public class KeynotePresentationExportView extends AbstractView {
    private String tempFolder;
    private String keynoteTemplateFile;

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String title = model.get("title") == null ? "export" : String.valueOf(model.get("title"));
        response.setContentType("application/x-iwork-keynote-sffkey");
        // Every character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, so the title "Q3 Report/v2" is sent as "Q3_Report_v2.key".
        response.setHeader("Content-Disposition", "attachment; filename=\""
                + title.replaceAll("[^A-Za-z0-9._-]", "_") + ".key\"");
        // Closing the zip in try-with-resources writes its central directory; without that step
        // the download is not a readable archive.
        try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
            File template = keynoteTemplateFile == null ? null : new File(keynoteTemplateFile);
            if (template != null && template.isFile()) {
                zip.putNextEntry(new ZipEntry(template.getName()));
                Files.copy(template.toPath(), zip);
                zip.closeEntry();
            }
            Object images = model.get("images");
            if (images instanceof List) {
                for (Object image : (List<?>) images) {
                    // Items may be File objects or path strings, and anything that is not a
                    // regular file is skipped. Entries are named by file name only, so two images
                    // with the same name in different folders make putNextEntry throw a
                    // ZipException.
                    File file = image instanceof File ? (File) image : new File(String.valueOf(image));
                    if (file.isFile()) {
                        zip.putNextEntry(new ZipEntry("Data/" + file.getName()));
                        Files.copy(file.toPath(), zip);
                        zip.closeEntry();
                    }
                }
            }
        }
    }

    public void setTempFolder(String tempFolder) { this.tempFolder = tempFolder; }
    public String getTempFolder() { return tempFolder; }
    public void setKeynoteTemplateFile(String keynoteTemplateFile) { this.keynoteTemplateFile = keynoteTemplateFile; }
}
