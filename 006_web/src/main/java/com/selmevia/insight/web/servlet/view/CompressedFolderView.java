/*
 * Walks the model's folder for regular files, sorts their paths, and writes each into a zip
 * streamed to the response under its path relative to the folder. The download is named after the
 * folder.
 */
package com.selmevia.insight.web.servlet.view;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/** Sends a folder (model "folder") as a zip download, its files under their relative paths. */
public class CompressedFolderView extends AbstractView {

    @Override
    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        Object value = model.get("folder");
        // A File is used as is; any other non-null value becomes a path through String.valueOf.
        File folder = value instanceof File ? (File) value : value == null ? null : new File(String.valueOf(value));
        if (folder == null || !folder.isDirectory()) {
            // A missing value or a path that is not a directory gives 404 before any header or
            // body is written.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        Path root = folder.toPath();
        List<Path> files;
        // The walk is collected and closed before writing starts, and sorting fixes the entry
        // order.
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + folder.getName() + ".zip\"");
        try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
            for (Path file : files) {
                // Entry names use forward slashes, so sub\a.txt becomes sub/a.txt; directories get
                // no entries of their own.
                zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
    }
}
