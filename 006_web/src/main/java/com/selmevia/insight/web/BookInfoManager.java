package com.selmevia.insight.web;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Reads the page details of a book media from the JSON description its source URL points at:
 * totalLeafs, leafNumbers, pageWidths, pageHeights, pageUrlPrefix, zip, imageFormat and
 * downloadBookUrl, and mappedPage (the page names; empty ones where the description has none). A
 * fetched description is kept in the book processing folder, so each book is fetched once. Scalar
 * values are handed out as strings and arrays as lists of strings.
 */
public class BookInfoManager {

    public static Map<String, Object> getBookDetails(String urlSource, String tempFolder) throws IOException {
        if (urlSource == null || urlSource.trim().length() == 0) {
            throw new IOException("book source URL is missing");
        }
        File folder = new File(tempFolder == null ? System.getProperty("java.io.tmpdir") : tempFolder);
        File cached = new File(folder, "book-" + DigestUtils.sha256Hex(urlSource) + ".json");
        if (!cached.isFile()) {
            Files.createDirectories(folder.toPath());
            File partial = Files.createTempFile(folder.toPath(), cached.getName(), ".part").toFile();
            try (InputStream input = new URL(urlSource).openStream()) {
                Files.copy(input, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(partial.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        JsonNode root = new ObjectMapper().readTree(new String(Files.readAllBytes(cached.toPath()),
                StandardCharsets.UTF_8));
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        for (Iterator<Map.Entry<String, JsonNode>> fields = root.fields(); fields.hasNext();) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (field.getValue().isArray()) {
                List<String> values = new ArrayList<String>();
                for (JsonNode value : field.getValue()) {
                    values.add(value.asText());
                }
                details.put(field.getKey(), values);
            } else {
                details.put(field.getKey(), field.getValue().asText());
            }
        }
        if (!details.containsKey("mappedPage")) {
            // no page names: an empty one for each leaf, as the readers look one up for every page
            details.put("mappedPage", new ArrayList<String>(Collections.nCopies(
                    NumberUtils.toInt((String) details.get("totalLeafs")), "")));
        }
        return details;
    }
}
