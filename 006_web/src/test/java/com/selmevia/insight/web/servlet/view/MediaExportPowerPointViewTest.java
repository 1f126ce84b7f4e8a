/*
 * Renders one media record through the PowerPoint export view into a mock response, then parses
 * the bytes back with POI. It checks the download file name, the slide count, where the picture
 * sits and what text the slide carries.
 */
package com.selmevia.insight.web.servlet.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class MediaExportPowerPointViewTest {

    @Test
    void groupMediaBecomeSlidesWithTheirFieldValues(@TempDir Path dir) throws Exception {
        File image = dir.resolve("chart.jpg").toFile();
        // A 2000 by 1000 JPEG, twice as wide as high, so the placed size of the picture shows
        // whether its proportions are kept.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", image);
        LunaMedia media = new LunaMedia();
        media.setDisplayTitle("Harbour chart");
        media.setUrl(4, image.toURI().toString());
        MediaField creator = new MediaField();
        creator.setDisplayName("Creator");
        media.setFieldValues(List.of(new MediaFieldValue(creator, "Blaeu")));
        Map<String, Object> model = new HashMap<String, Object>();
        model.put("mediaList", List.of(media));
        model.put("displayName", "My picks");
        MediaExportPowerPointView view = new MediaExportPowerPointView();
        // Points the view's temp folder at the test's temporary directory, which JUnit removes
        // afterwards.
        view.setTempFolder(dir.toString());
        MockHttpServletResponse response = new MockHttpServletResponse();
        view.render(model, new MockHttpServletRequest(), response);

        // The display name becomes the file name with its space turned into an underscore: "My
        // picks" gives My_picks.pptx.
        assertEquals("attachment; filename=\"My_picks.pptx\"", response.getHeader("Content-Disposition"));
        try (XMLSlideShow deck = new XMLSlideShow(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            XSLFSlide slide = deck.getSlides().get(0);
            assertEquals(1, deck.getSlides().size());
            XSLFPictureShape picture = (XSLFPictureShape) slide.getShapes().stream()
                    .filter(s -> s instanceof XSLFPictureShape).findFirst().get();
            // Across the full 1280 width the 2:1 image is 1280 × 1000 / 2000 = 640 high, and it
            // starts 40 below the top.
            assertEquals(new java.awt.Rectangle(0, 40, 1280, 640), picture.getAnchor().getBounds());
            String text = ((XSLFTextShape) slide.getShapes().stream().filter(s -> s instanceof XSLFTextShape)
                    .findFirst().get()).getText();
            // The first text shape holds the title and each field as "display name: value".
            assertTrue(text.contains("Harbour chart") && text.contains("Creator: Blaeu"), text);
            // With the picture ending at 40 + 640 = 680, the page height must still exceed 720.
            assertTrue(deck.getPageSize().height > 720);
        }
    }
}
