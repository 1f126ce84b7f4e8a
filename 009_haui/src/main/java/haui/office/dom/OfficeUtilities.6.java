package haui.office.dom;

import org.w3c.dom.Element;

// Getters, setters and presence checks for office, text, fo and style namespace attributes on DOM elements.
public class OfficeUtilities implements OfficeConstants
{
    public static void setCurrencyOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency", val);
    }
    public static String getCurrencyOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");
    }
    public static boolean hasCurrencyOfficeAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");
    }
    public static void setDateValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value", val);
    }
    public static String getDateValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
    }
    public static void setTimeValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value", val);
    }
    public static String getTimeValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
    }
    public static void setBooleanValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value", val);
    }
    public static String getBooleanValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
    }
    public static void setStringValueOfficeAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value", val);
    }
    public static String getStringValueOfficeAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
    }
    public static boolean hasStringValueOfficeAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
    }

    public static void setSeparationCharacterTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "separation-character", val);
    }
    public static String getSeparationCharacterTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "separation-character");
    }
    public static boolean hasSeparationCharacterTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","separation-character");
    }

    public static void setDisplayOutlineLevelTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-outline-level", val);
    }
    public static String getDisplayOutlineLevelTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-outline-level");
    }
    public static void setRelativeTabStopPositionTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position", val);
    }
    public static String getRelativeTabStopPositionTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");
    }
    public static boolean hasRelativeTabStopPositionTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");
    }

    // table of contents and index declarations
    public static void setIndexScopeTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope", val);
    }
    public static String getIndexScopeTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");
    }
    public static boolean hasIndexScopeTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","index-scope");
    }

    public static void setUseIndexSourceStylesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-source-styles", val);
    }
    public static String getUseIndexSourceStylesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-source-styles");
    }
    public static boolean hasUseIndexSourceStylesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","use-index-source-styles");
    }

    public static void setUseIndexMarksTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-marks", val);
    }
    public static String getUseIndexMarksTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-marks");
    }
    public static boolean hasUseIndexMarksTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0","use-index-marks");
    }

    public static void setUseOutlineLevelTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level", val);
    }
    public static String getUseOutlineLevelTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level");
    }
    public static boolean hasUseOutlineLevelTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level");
    }

    public static void setCaptionSequenceFormatTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format", val);
    }
    public static String getCaptionSequenceFormatTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");
    }
    public static boolean hasCaptionSequenceFormatTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");
    }

    public static void setCaptionSequenceNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name", val);
    }
    public static String getCaptionSequenceNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");
    }
    public static boolean hasCaptionSequenceNameTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");
    }

    public static void setUseCaptionTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption", val);
    }
    public static String getUseCaptionTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");
    }
    public static boolean hasUseCaptionTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");
    }

    public static void setUseOtherObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects", val);
    }
    public static String getUseOtherObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects");
    }
    public static boolean hasUseOtherObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-other-objects");
    }

    public static void setUseChartObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects", val);
    }
    public static String getUseChartObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects");
    }
    public static boolean hasUseChartObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-chart-objects");
    }

    public static void setUseDrawObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects", val);
    }
    public static String getUseDrawObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects");
    }
    public static boolean hasUseDrawObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-draw-objects");
    }

    public static void setUseMathObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects", val);
    }
    public static String getUseMathObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects");
    }
    public static boolean hasUseMathObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-math-objects");
    }

    public static void setUseSpreadsheetObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects", val);
    }
    public static String getUseSpreadsheetObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects");
    }
    public static boolean hasUseSpreadsheetObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-spreadsheet-objects");
    }

    public static void setCopyOutlineLevelsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels", val);
    }
    public static String getCopyOutlineLevelsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels");
    }
    public static boolean hasCopyOutlineLevelsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "copy-outline-levels");
    }

    public static void setUseObjectsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects", val);
    }
    public static String getUseObjectsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects");
    }
    public static boolean hasUseObjectsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-objects");
    }

    public static void setUseFloatingFramesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames", val);
    }
    public static String getUseFloatingFramesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames");
    }
    public static boolean hasUseFloatingFramesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-floating-frames");
    }

    public static void setUseTablesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables", val);
    }
    public static String getUseTablesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables");
    }
    public static boolean hasUseTablesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-tables");
    }

    public static void setUseGraphicsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics", val);
    }
    public static String getUseGraphicsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics");
    }
    public static boolean hasUseGraphicsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-graphics");
    }

    public static void setIndexNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-name", val);
    }
    public static String getIndexNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-name");
    }

    public static void setSortAlgorithmTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm", val);
    }
    public static String getSortAlgorithmTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
    }
    public static boolean hasSortAlgorithmTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
    }

    public static void setCountryFoAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country", val);
    }
    public static String getCountryFoAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
    }
    public static boolean hasCountryFoAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
    }
  
    public static void setLanguageFoAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language", val);
    }
    public static String getLanguageFoAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
    }
    public static boolean hasLanguageFoAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
    }

    // index options
    public static void setCommaSeparatedTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated", val);
    }
    public static String getCommaSeparatedTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated");
    }
    public static boolean hasCommaSeparatedTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "comma-separated");
    }

    public static void setCapitalizeEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries", val);
    }
    public static String getCapitalizeEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries");
    }
    public static boolean hasCapitalizeEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "capitalize-entries");
    }

    public static void setUseKeysAsEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries", val);
    }
    public static String getUseKeysAsEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries");
    }
    public static boolean hasUseKeysAsEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-keys-as-entries");
    }

    public static void setCombineEntriesWithPpTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp", val);
    }
    public static String getCombineEntriesWithPpTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp");
    }
    public static boolean hasCombineEntriesWithPpTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-pp");
    }

    public static void setCombineEntriesWithDashTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash", val);
    }
    public static String getCombineEntriesWithDashTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash");
    }
    public static boolean hasCombineEntriesWithDashTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries-with-dash");
    }

    public static void setCombineEntriesTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries", val);
    }
    public static String getCombineEntriesTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries");
    }
    public static boolean hasCombineEntriesTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "combine-entries");
    }

    public static void setAlphabeticalSeparatorsTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators", val);
    }
    public static String getAlphabeticalSeparatorsTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators");
    }
    public static boolean hasAlphabeticalSeparatorsTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "alphabetical-separators");
    }
        
    public static void setMainEntryStyleNameTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name", val);
    }
    public static String getMainEntryStyleNameTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name");
    }
    public static boolean hasMainEntryStyleNameTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "main-entry-style-name");
    }
        
    public static void setIgnoreCaseTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case", val);
    }
    public static String getIgnoreCaseTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case");
    }
    public static boolean hasIgnoreCaseTextAttribute(Element p)
    {
        return p.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ignore-case");
    }
  
    // bibliography
    public static void setBibliographyTypeTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-type", val);
    }
    public static String getBibliographyTypeTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-type");
    }
  
    public static void setBibliographyDataFieldTextAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-data-field", val);
    }
    public static String getBibliographyDataFieldTextAttribute(Element p)
    {
        return p.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-data-field");
    }

    public static void setLeaderCharStyleAttribute(Element p, String val)
    {
        p.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-char", val);
    }
}
