/*
 * Converts one GeoJSON file into annotations on an all-or-nothing basis. convert checks the file
 * size, the root object, the declared CRS and the features array, returning at the first
 * file-level failure. It then converts every feature, collecting one issue per failing feature.
 * When a feature has img_coordinates, its Polygon geometry is treated as longitude/latitude and
 * img_coordinates supply the pixel outline. Otherwise the geometry itself is the pixel outline.
 * Pixel outlines are truncated, simplified and turned into a bounding box, an SVG selector and a
 * point string, and history entries are stamped from the supplied Clock.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrabex.insight.server.SimpleDate;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.AnnotationHistory;
import com.selmevia.insight.core.utils.AnnotationMapper;
import com.selmevia.insight.core.utils.PolygonUtils;
import com.selmevia.insight.web.geojson.GeoJsonImportModel.ConversionResult;
import com.selmevia.insight.web.geojson.GeoJsonImportModel.ValidationIssue;
import com.selmevia.insight.web.iiif.IiifMapper;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import net.sf.json.JSONObject;

import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** All-or-nothing conversion of GeoJSON features into annotations. */
public final class GeoJsonFeatureConverter {

    /**
     * 64 MiB, which is 67,108,864 bytes.
     */
    static final long MAX_GEOJSON_BYTES = 64L * 1024L * 1024L;
    private final long maxBytes;

    public GeoJsonFeatureConverter() {
        this(MAX_GEOJSON_BYTES);
    }

    public GeoJsonFeatureConverter(long maxBytes) {
        // A zero or negative limit falls back to the default, so new GeoJsonFeatureConverter(0)
        // still enforces 67,108,864 bytes.
        this.maxBytes = maxBytes > 0 ? maxBytes : MAX_GEOJSON_BYTES;
    }

    public long maxGeoJsonBytes() {
        return maxBytes;
    }

    /**
     * File-level failures return at once with a single issue whose feature index is null.
     * Feature-level failures are gathered across every feature, so the caller sees all bad indexes
     * together. The mediaId, width and height are copied onto each annotation without validation.
     */
    public ConversionResult convert(Path file, String mediaId, int width, int height,
            GeoJsonImportProfile profile, Clock clock) {
        String relativePath = file == null ? "<null>" : file.toString();
        List<ValidationIssue> issues = new ArrayList<ValidationIssue>();
        List<Annotation> annotations = new ArrayList<Annotation>();
        if (file == null || profile == null || clock == null) {
            issues.add(fileIssue(relativePath, "INVALID_ARGUMENT", "file, profile, and clock are required"));
            return invalidResult(issues);
        }
        JsonNode root;
        try (InputStream input = Files.newInputStream(file)) {
            // The size is checked before parsing, so a 70,000,000-byte file under the default
            // limit becomes FILE_TOO_LARGE without being read. An IOException from opening the
            // file or reading its size is reported as UNPARSEABLE.
            long size = Files.size(file);
            if (size > maxBytes) {
                issues.add(fileIssue(relativePath, "FILE_TOO_LARGE",
                        "GeoJSON file is " + size + " bytes, exceeding the "
                                + maxBytes + "-byte import limit"));
                return invalidResult(issues);
            }
            root = new ObjectMapper().readTree(input);
        } catch (IOException e) {
            issues.add(fileIssue(relativePath, "UNPARSEABLE", "could not read GeoJSON: " + e.getMessage()));
            return invalidResult(issues);
        }
        // Catches empty input and roots that are not objects, such as a top-level array.
        if (root == null || !root.isObject()) {
            issues.add(fileIssue(relativePath, "INVALID_GEOJSON", "GeoJSON root must be an object"));
            return invalidResult(issues);
        }
        // A missing or JSON-null "crs" member is accepted as matching the configured CRS.
        if (!hasEquivalentCrs(root.get("crs"), profile.getCrs())) {
            issues.add(fileIssue(relativePath, "CRS_MISMATCH",
                    "in-file CRS does not match the configured geographic CRS"));
            return invalidResult(issues);
        }
        JsonNode features = root.get("features");
        if (features == null || !features.isArray()) {
            issues.add(fileIssue(relativePath, "INVALID_GEOJSON", "GeoJSON features must be an array"));
            return invalidResult(issues);
        }
        // The loop keeps going after a failure so that every bad feature index is reported.
        for (int index = 0; index < features.size(); index++) {
            try {
                annotations.add(convertFeature(features.get(index), mediaId, width, height,
                        profile, clock));
            } catch (InvalidFeatureException e) {
                issues.add(new ValidationIssue(relativePath, Integer.valueOf(index), e.code, e.getMessage()));
            } catch (RuntimeException e) {
                issues.add(new ValidationIssue(relativePath, Integer.valueOf(index), "INVALID_FEATURE",
                        "could not convert feature"));
            }
        }
        // A single bad feature discards every converted annotation.
        if (!issues.isEmpty()) {
            return invalidResult(issues);
        }
        return new ConversionResult(annotations, issues);
    }


    /**
     * Checks run in a fixed order: object, geometry, properties, score, then text. A feature with
     * both bad geometry and bad properties therefore reports only BAD_GEOMETRY.
     */
    private Annotation convertFeature(JsonNode feature, String mediaId, int width, int height,
            GeoJsonImportProfile profile, Clock clock) throws InvalidFeatureException {
        if (feature == null || !feature.isObject()) {
            throw invalid("INVALID_FEATURE", "feature must be an object");
        }
        JsonNode geometry = feature.get("geometry");
        if (geometry == null || !geometry.isObject() || !"Polygon".equals(textValue(geometry.get("type")))) {
            throw invalid("BAD_GEOMETRY", "feature geometry must be a Polygon");
        }
        List<List<double[]>> geometryRings = polygonRings(geometry.get("coordinates"));
        JsonNode properties = feature.get("properties");
        if (properties == null || !properties.isObject()) {
            throw invalid("INVALID_PROPERTIES", "feature properties must be an object");
        }
        JsonNode scoreValue = properties.get("score");
        // The score must be a JSON number, so the string "0.9" is rejected.
        if (scoreValue == null || !scoreValue.isNumber()) {
            throw invalid("INVALID_SCORE", "score must be numeric");
        }
        double score = scoreValue.doubleValue();
        if (Double.isNaN(score) || Double.isInfinite(score)) {
            throw invalid("INVALID_SCORE", "score must be finite");
        }
        String ocrText = textValue(properties.get("text"));
        String postOcrText = textValue(properties.get("postocr_label"));
        // A non-blank post-OCR label wins over the OCR text. For example, text "Lndon" with
        // postocr_label "London" gives annotation "London" while ocrText stays "Lndon".
        String annotationText = StringUtils.isNotBlank(postOcrText) ? postOcrText : ocrText;
        if (StringUtils.isBlank(annotationText) || "'".equals(annotationText)) {
            throw invalid("INVALID_TEXT", "annotation text must not be blank or a lone apostrophe");
        }

        Annotation annotation = new Annotation();
        annotation.setMediaId(mediaId);
        annotation.setImgWidth(width);
        annotation.setImgHeight(height);
        annotation.setScore(score);

        // Without img_coordinates the geometry itself is in pixel space.
        JsonNode imageCoordinates = properties.get("img_coordinates");
        if (imageCoordinates == null) {
            // Only a single ring is accepted in pixel mode, because the pixel outline is built
            // from one point list.
            if (geometryRings.size() != 1) {
                throw invalid("BAD_GEOMETRY", "pixel Polygon must contain one coordinate ring");
            }
            processImageCoordinates(annotation, geometryRings.get(0), profile.getPixelTolerance());
        } else {
            // In geographic mode every geometry ring is kept, while the pixel outline comes from
            // img_coordinates, which must be one flat list of points.
            processGeographicCoordinates(annotation, geometryRings, profile.getGeographicTolerance());
            processImageCoordinates(annotation, imagePoints(imageCoordinates), profile.getPixelTolerance());
        }
        annotation.setAnnotation(annotationText);
        annotation.setOcrText(ocrText);
        addHistory(annotation, ocrText, postOcrText, clock);
        return annotation;
    }

    private void processImageCoordinates(Annotation annotation, List<double[]> points, double tolerance)
            throws InvalidFeatureException {
        if (points.isEmpty()) throw invalid("BAD_GEOMETRY", "image coordinates must not be empty");
        List<double[]> imagePolygon = new ArrayList<double[]>();
        for (double[] point : points) {
            // Truncate to whole pixels; negative values are mirrored to positive.
            int pointX = (int) point[0];
            int pointY = (int) point[1];
            if (pointX < 0) pointX *= -1;
            if (pointY < 0) pointY *= -1;
            imagePolygon.add(new double[]{pointX * 1.0d, pointY * 1.0d});
        }
        List<List<double[]>> polygons = new ArrayList<List<double[]>>();
        polygons.add(imagePolygon);
        // The simplifier takes a list of polygons, and element 0 is the simplified form of the
        // single polygon passed in.
        List<double[]> simplified = (List<double[]>) PolygonUtils.simplify(polygons, tolerance).get(0);
        if (simplified.isEmpty()) {
            throw invalid("BAD_GEOMETRY", "image coordinates simplify to an empty polygon");
        }

        Polygon polygon = new Polygon();
        StringBuilder solrPoints = new StringBuilder();
        StringBuilder svgPoints = new StringBuilder();
        // Builds two point strings, one for image coordinates and one for SVG. For points (10,20)
        // and (30,40), the first is "10 20,30 40" and the second is "10,20 30,40".
        for (double[] point : simplified) {
            int pointX = (int) point[0];
            int pointY = (int) point[1];
            if (solrPoints.length() > 0) solrPoints.append(',');
            solrPoints.append(pointX).append(' ').append(pointY);
            if (svgPoints.length() > 0) svgPoints.append(' ');
            svgPoints.append(pointX).append(',').append(pointY);
            polygon.addPoint(pointX, pointY);
        }
        // For points (10,20), (30,40) and (10,40), the bounds are x=10, y=20, width=20, height=20,
        // so the fragment is "10,20,20,20".
        Rectangle bounds = polygon.getBounds();
        String fragment = bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height;

        DOMImplementation implementation = SVGDOMImplementation.getDOMImplementation();
        Document document = implementation.createDocument("http://www.w3.org/2000/svg", "svg", null);
        // Creates the polygon element with no namespace and adds it under the svg root before
        // IiifMapper renders the document to text.
        Element polygonElement = document.createElementNS(null, "polygon");
        polygonElement.setAttributeNS(null, "points", svgPoints.toString());
        document.getDocumentElement().appendChild(polygonElement);
        String svg = IiifMapper.renderSVG(document);

        // The selector JSON is assembled by string concatenation, with the rendered SVG passed
        // through fixSvgQuotes before it is embedded. It is then parsed and re-serialized by
        // JSONObject, and any runtime exception raised there is reported by convert as
        // INVALID_FEATURE.
        String selectorTemplate = "{\"@type\":\"oa:Choice\",\"default\":{\"@type\":\"oa:FragmentSelector\",\"value\":\"xywh="
                + fragment + "\"},\"item\":{\"@type\":\"oa:SvgSelector\",\"value\":\""
                + AnnotationMapper.fixSvgQuotes(svg) + "\"}}";
        annotation.setxPos(bounds.x);
        annotation.setyPos(bounds.y);
        annotation.setfWidth(bounds.width);
        annotation.setfHeight(bounds.height);
        annotation.setSelector(JSONObject.fromObject(selectorTemplate).toString());
        annotation.setImageCoordinates(solrPoints.toString());
    }

    /**
     * Each ring is range-checked, swapped to latitude,longitude and simplified on its own. Points
     * are written as "lat,lon " with an extra space after each ring, so rings are separated by two
     * spaces and trim removes the trailing ones. For example, ring [[10,50],[11,51]] yields
     * "50.0,10.0 51.0,11.0" if simplification keeps both points.
     */
    private void processGeographicCoordinates(Annotation annotation, List<List<double[]>> rings,
            double tolerance) throws InvalidFeatureException {
        StringBuilder geographicCoordinates = new StringBuilder();
        for (List<double[]> ring : rings) {
            List<double[]> geographicPolygon = new ArrayList<double[]>();
            for (double[] point : ring) {
                // The bounds are inclusive, so exactly 180 or -90 passes.
                if (point[0] < -180.0d || point[0] > 180.0d || point[1] < -90.0d
                        || point[1] > 90.0d) {
                    throw invalid("INVALID_GEOGRAPHIC_COORDINATE",
                            "geographic coordinates must be within WGS84 longitude/latitude bounds");
                }
                // GeoJSON longitude/latitude is stored as latitude,longitude.
                geographicPolygon.add(new double[]{point[1], point[0]});
            }
            List<List<double[]>> polygons = new ArrayList<List<double[]>>();
            polygons.add(geographicPolygon);
            List<double[]> simplified = (List<double[]>) PolygonUtils.simplify(polygons, tolerance).get(0);
            for (double[] point : simplified) {
                geographicCoordinates.append(point[0]).append(',').append(point[1]).append(' ');
            }
            geographicCoordinates.append(' ');
        }
        String coordinates = geographicCoordinates.toString().trim();
        // This is empty only when every ring simplifies to no points.
        if (coordinates.length() == 0) {
            throw invalid("BAD_GEOMETRY", "geographic coordinates must not be empty");
        }
        annotation.setCoordinates(coordinates);
    }

    private void addHistory(Annotation annotation, String ocrText, String postOcrText, Clock clock) {
        // The timestamp comes from the clock's millis in the clock's own zone, so a fixed Clock
        // gives a repeatable timestamp.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(clock.getZone()));
        calendar.setTimeInMillis(clock.millis());
        String timestamp = new SimpleDate(calendar).toString();
        annotation.setModifiedTimestamp(timestamp);
        // An OCR history entry, then a post-OCR one, each added only when its text is not blank.
        // Both share the same timestamp.
        if (StringUtils.isNotBlank(ocrText)) {
            AnnotationHistory history = new AnnotationHistory(annotation.getId(), 0, ocrText,
                    timestamp, "transcribing");
            history.setCreatorName("mapKurator:ocr");
            history.setCreatorType("Software");
            annotation.addHistory(history);
        }
        if (StringUtils.isNotBlank(postOcrText)) {
            AnnotationHistory history = new AnnotationHistory(annotation.getId(), 0, postOcrText,
                    timestamp, "transcribing");
            history.setCreatorName("mapKurator:post-ocr-correction");
            history.setCreatorType("Software");
            annotation.addHistory(history);
        }
    }

    /**
     * Rings keep their GeoJSON order, and each must be a non-empty array of valid points.
     */
    private List<List<double[]>> polygonRings(JsonNode coordinates) throws InvalidFeatureException {
        if (coordinates == null || !coordinates.isArray() || coordinates.size() == 0) {
            throw invalid("BAD_GEOMETRY", "Polygon coordinates must be a non-empty array");
        }
        List<List<double[]>> rings = new ArrayList<List<double[]>>();
        for (JsonNode ring : coordinates) {
            rings.add(coordinatePoints(ring, "Polygon ring"));
        }
        return rings;
    }

    private List<double[]> imagePoints(JsonNode coordinates) throws InvalidFeatureException {
        return coordinatePoints(coordinates, "img_coordinates");
    }

    private List<double[]> coordinatePoints(JsonNode values, String label)
            throws InvalidFeatureException {
        if (values == null || !values.isArray() || values.size() == 0) {
            throw invalid("BAD_GEOMETRY", label + " must be a non-empty coordinate array");
        }
        List<double[]> points = new ArrayList<double[]>();
        for (JsonNode value : values) {
            // A point must have two or three elements. Only the first two must be numbers, and a
            // third element such as an altitude is accepted without being read or checked.
            if (value == null || !value.isArray() || value.size() < 2 || value.size() > 3
                    || !value.get(0).isNumber() || !value.get(1).isNumber()) {
                throw invalid("BAD_GEOMETRY", label + " contains an invalid coordinate");
            }
            double first = value.get(0).doubleValue();
            double second = value.get(1).doubleValue();
            if (Double.isNaN(first) || Double.isInfinite(first)
                    || Double.isNaN(second) || Double.isInfinite(second)) {
                throw invalid("BAD_GEOMETRY", label + " contains a non-finite coordinate");
            }
            points.add(new double[]{first, second});
        }
        return points;
    }

    /**
     * A present CRS with no readable name, or a null configured CRS, counts as a mismatch. Names
     * are compared case-insensitively after aliasing.
     */
    private boolean hasEquivalentCrs(JsonNode crs, String configuredCrs) {
        if (crs == null || crs.isNull()) return true;
        String declared = declaredCrs(crs);
        if (declared == null || configuredCrs == null) return false;
        return canonicalCrs(declared).equalsIgnoreCase(canonicalCrs(configuredCrs));
    }

    /**
     * Accepts either a plain string or an object of the form {"properties":{"name":...}}.
     */
    private String declaredCrs(JsonNode crs) {
        if (crs.isTextual()) return crs.asText();
        if (crs.isObject()) {
            JsonNode properties = crs.get("properties");
            if (properties != null && properties.isObject()) return textValue(properties.get("name"));
        }
        return null;
    }

    private String canonicalCrs(String crs) {
        String normalized = crs.trim();
        // These four aliases all map to EPSG:4326, so "urn:ogc:def:crs:OGC:1.3:CRS84" in the file
        // matches a configured "EPSG:4326".
        if ("urn:ogc:def:crs:ogc:1.3:crs84".equalsIgnoreCase(normalized)
                || "crs84".equalsIgnoreCase(normalized)
                || "epsg:4326".equalsIgnoreCase(normalized)
                || "urn:ogc:def:crs:epsg::4326".equalsIgnoreCase(normalized)) {
            return "EPSG:4326";
        }
        return normalized;
    }

    private String textValue(JsonNode value) {
        // Non-text nodes are turned into their string form, so a numeric "text" property of 5
        // becomes "5".
        return value == null || value.isNull() ? null : value.asText();
    }

    private ValidationIssue fileIssue(String path, String code, String message) {
        // A null feature index marks the issue as applying to the whole file.
        return new ValidationIssue(path, null, code, message);
    }

    private ConversionResult invalidResult(List<ValidationIssue> issues) {
        return new ConversionResult(Collections.<Annotation>emptyList(), issues);
    }

    private InvalidFeatureException invalid(String code, String message) {
        return new InvalidFeatureException(code, message);
    }

    /**
     * A checked exception that carries an issue code; convert catches it and records the code
     * against the failing feature's index.
     */
    private static final class InvalidFeatureException extends Exception {
        private static final long serialVersionUID = 1L;
        private final String code;

        private InvalidFeatureException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
