/*
 * Checks the IIIF Image API path parameters in a fixed order: identifier, region, size, rotation,
 * quality, then format. It throws IIIFException naming the first one that fails. Region, size and
 * rotation are parsed by the IIIF model library, and any parse failure, checked or unchecked,
 * becomes the same exception. Quality and format must match a fixed list exactly.
 */
package com.selmevia.insight.web.validator;

import com.selmevia.insight.core.dao.exceptions.IIIFException;

import de.digitalcollections.iiif.model.image.RegionRequest;
import de.digitalcollections.iiif.model.image.ResolvingException;
import de.digitalcollections.iiif.model.image.RotationRequest;
import de.digitalcollections.iiif.model.image.SizeRequest;

import java.util.Arrays;
import java.util.List;

/** Checks the parameters of an IIIF Image API request; the first bad one raises IIIFException. */
public final class IIIFImageApiValidator {
    /**
     * Matched by exact, case-sensitive equality, so "Gray" or a null quality fails.
     */
    private static final List<String> QUALITIES = Arrays.asList("default", "color", "gray", "bitonal");
    private static final List<String> FORMATS = Arrays.asList("jpg", "png");

    private IIIFImageApiValidator() {
    }

    /** True for a media identifier the viewer can name: letters, digits and ~ _ . - only. */
    public static boolean validateIdentifer(String identifier) {
        // The + needs at least one character, so "" is false, and so is "a/b" because of the
        // slash.
        return identifier != null && identifier.matches("[A-Za-z0-9~_.\\-]+");
    }

    public static void validate(String identifier, String region, String size, String rotation, String quality,
            String format) {
        // Only blankness is checked here; an identifier such as "a/b" passes validate.
        if (identifier == null || identifier.trim().isEmpty()) {
            throw new IIIFException("Invalid Identifier");
        }
        try {
            RegionRequest.fromString(region);
        } catch (ResolvingException | RuntimeException e) {
            throw new IIIFException("Invalid Region");
        }
        try {
            SizeRequest.fromString(size);
        } catch (ResolvingException | RuntimeException e) {
            throw new IIIFException("Invalid Size");
        }
        try {
            RotationRequest.fromString(rotation);
        } catch (ResolvingException | RuntimeException e) {
            throw new IIIFException("Invalid Rotation");
        }
        if (!QUALITIES.contains(quality)) {
            throw new IIIFException("Invalid Quality");
        }
        if (!FORMATS.contains(format)) {
            throw new IIIFException("Invalid Format");
        }
    }
}
