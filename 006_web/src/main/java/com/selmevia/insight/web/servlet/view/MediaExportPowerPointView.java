package com.selmevia.insight.web.servlet.view;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Exports images (model "images": a list of files, JPEG or PNG by extension; others are skipped)
 * as a PowerPoint deck, one picture per slide, named by model "title".
 */
public class MediaExportPowerPointView extends AbstractView {
    private String tempFolder;
    private String defaultExtension = "pptx";
    private String supportedFileExtensions;

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object images = model.get("images");
        try (XMLSlideShow deck = new XMLSlideShow()) {
            Dimension page = deck.getPageSize();
            if (images instanceof List) {
                for (Object image : (List<?>) images) {
                    File file = image instanceof File ? (File) image : new File(String.valueOf(image));
                    String name = file.getName().toLowerCase();
                    PictureData.PictureType type = name.endsWith(".png") ? PictureData.PictureType.PNG
                            : name.endsWith(".jpg") || name.endsWith(".jpeg") ? PictureData.PictureType.JPEG : null;
                    if (type == null || !file.isFile()) {
                        continue;
                    }
                    XSLFPictureData picture = deck.addPicture(Files.readAllBytes(file.toPath()), type);
                    XSLFSlide slide = deck.createSlide();
                    slide.createPicture(picture).setAnchor(new java.awt.Rectangle(0, 0, page.width, page.height));
                }
            }
            String title = model.get("title") == null ? "export" : String.valueOf(model.get("title"));
            response.setContentType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            response.setHeader("Content-Disposition", "attachment; filename=\""
                    + title.replaceAll("[^A-Za-z0-9._-]", "_") + "." + defaultExtension + "\"");
            deck.write(response.getOutputStream());
        }
    }

    public void setTempFolder(String tempFolder) { this.tempFolder = tempFolder; }
    public String getTempFolder() { return tempFolder; }
    public void setDefaultExtension(String defaultExtension) { this.defaultExtension = defaultExtension; }
    public void setSupportedFileExtensions(String extensions) { this.supportedFileExtensions = extensions; }
    public String getSupportedFileExtensions() { return supportedFileExtensions; }
}
