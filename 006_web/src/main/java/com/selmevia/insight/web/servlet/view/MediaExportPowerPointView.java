/*
 * Builds the deck in a fresh temporary directory and then sends it as a download. Each media is
 * fetched from its largest address into a numbered file there and paired with the metadata
 * ImageExport fills in. Model image files are then added as slides without metadata, and addSlide
 * keeps only files ImageIO can decode. The deck is written into the same directory and copied to
 * the response. The finally block empties and removes the directory whether or not the export
 * succeeds.
 */
package com.selmevia.insight.web.servlet.view;

import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.utils.FileUtils;
import com.selmevia.insight.web.servlet.view.powerpoint.ImageExport;
import com.selmevia.insight.web.servlet.view.powerpoint.metadata.MetadataUnitList;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Exports a group's media (model "mediaList", named by "displayName") as a PowerPoint deck built by ImageExport:
 * one slide per media, its largest image fetched into the temp folder (kept under its own extension when that is a
 * supported one, else under the default extension), with its title and field values below it. Image files given as
 * model "images" (named by "title") become slides without metadata. What is no readable image is skipped.
 */
public class MediaExportPowerPointView extends AbstractView {
    private String tempFolder;
    private String defaultExtension = "jpg";
    private String supportedFileExtensions = "jpg,jpeg";

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Each request gets its own uniquely named directory, which keeps concurrent exports
        // apart. Without a configured temp folder the directory goes under java.io.tmpdir; a
        // configured folder is created first if it is absent.
        File dir = Files.createTempDirectory(tempFolder == null ? new File(System.getProperty("java.io.tmpdir")).toPath()
                : Files.createDirectories(new File(tempFolder).toPath()), "pptx").toFile();
        try {
            ImageExport export = new ImageExport();
            if (model.get("mediaList") instanceof List) {
                for (Object item : (List<?>) model.get("mediaList")) {
                    // Every item is cast to Media, so any other item type fails the render with a
                    // ClassCastException.
                    Media media = (Media) item;
                    String url = media.getLargestUrlAvailable();
                    if (url == null) {
                        continue;
                    }
                    // Names follow the count of files already in the directory, so the first
                    // fetched image is m0 and the next m1, and no earlier download is overwritten.
                    File image = new File(dir, "m" + dir.list().length + "."
                            + FileUtils.getMediaFileExtensionFromUrl(url, supportedFileExtensions, defaultExtension));
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    MetadataUnitList metadata = new MetadataUnitList();
                    export.addMetadata(media.getDisplayName(), media, metadata);
                    // A fetched file that does not decode as an image gets no slide; it still
                    // counts toward the next file's number and stays until cleanup.
                    addSlide(export, image, metadata);
                }
            }
            if (model.get("images") instanceof List) {
                for (Object item : (List<?>) model.get("images")) {
                    File image = item instanceof File ? (File) item : new File(String.valueOf(item));
                    if (image.isFile()) {
                        addSlide(export, image, null);
                    }
                }
            }
            // Runs after both slide loops, so the estimate is read once every slide is in the
            // deck.
            export.getSlideShow().setPageSize(export.getEstimatedPageSize());
            // displayName wins over title; with neither, the file is export.pptx, and unsafe
            // characters become underscores.
            Object name = model.get("displayName") != null ? model.get("displayName") : model.get("title");
            String fileName = (name == null ? "export" : String.valueOf(name)).replaceAll("[^A-Za-z0-9._-]", "_")
                    + ".pptx";
            export.writeSlideShow(dir.getPath(), fileName);
            response.setContentType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
            Files.copy(new File(export.getOutputFilePath()).toPath(), response.getOutputStream());
        } finally {
            // Runs on success and on failure alike, so fetched images and written decks do not
            // pile up. File.delete returns false instead of throwing, and it removes the directory
            // only once the directory is empty.
            for (File file : dir.listFiles()) {
                file.delete();
            }
            dir.delete();
        }
    }

    private static void addSlide(ImageExport export, File image, MetadataUnitList metadata) throws Exception {
        BufferedImage picture = ImageIO.read(image);
        if (picture != null) {
            export.addSlide(image, picture.getWidth(), picture.getHeight(), metadata);
        }
    }

    public void setTempFolder(String tempFolder) { this.tempFolder = tempFolder; }
    public String getTempFolder() { return tempFolder; }
    public void setDefaultExtension(String defaultExtension) { this.defaultExtension = defaultExtension; }
    /**
     * A null argument is stored as empty text, so FileUtils receives a string even when no list is
     * configured.
     */
    public void setSupportedFileExtensions(String extensions) { this.supportedFileExtensions = extensions == null ? "" : extensions; }
    public String getSupportedFileExtensions() { return supportedFileExtensions; }
}
