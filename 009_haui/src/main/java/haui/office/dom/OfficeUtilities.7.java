package haui.office.dom;
import org.w3c.dom.Element;

// Static helpers that get, set and test attributes in the OpenDocument table namespace on DOM elements.
public class OfficeUtilities implements OfficeConstants {

    public static String getGroupByFieldNumberTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "group-by-field-number");
    }

    public static void setFunctionTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "function", value);
    }

    public static String getFunctionTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "function");
    }

    public static void setDisplayDuplicatesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates", value);
    }

    public static String getDisplayDuplicatesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates");
    }

    public static boolean hasDisplayDuplicatesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-duplicates");
    }

    public static void setConditionSourceRangeAddressTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source-range-address",
                value);
    }

    public static String getConditionSourceRangeAddressTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                "condition-source-range-address");
    }

    public static boolean hasConditionSourceRangeAddressTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
                "condition-source-range-address");
    }

    public static void setConditionSourceTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source", value);
    }

    public static String getConditionSourceTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source");
    }

    public static boolean hasConditionSourceTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "condition-source");
    }

    public static void setOperatorTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operator", value);
    }

    public static String getOperatorTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "operator");
    }

    public static void setValueTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "value", value);
    }

    public static String getValueTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "value");
    }

    public static void setDrillDownOnDoubleClickTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click", value);
    }

    public static String getDrillDownOnDoubleClickTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click");
    }

    public static boolean hasDrillDownOnDoubleClickTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "drill-down-on-double-click");
    }

    public static void setShowFilterButtonTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button", value);
    }

    public static String getShowFilterButtonTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button");
    }

    public static boolean hasShowFilterButtonTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-filter-button");
    }

    public static void setButtonsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons", value);
    }

    public static String getButtonsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons");
    }

    public static boolean hasButtonsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "buttons");
    }

    public static void setIdentifyCategoriesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories", value);
    }

    public static String getIdentifyCategoriesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories");
    }

    public static boolean hasIdentifyCategoriesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "identify-categories");
    }

    public static void setIgnoreEmptyRowsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows", value);
    }

    public static String getIgnoreEmptyRowsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows");
    }

    public static boolean hasIgnoreEmptyRowsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "ignore-empty-rows");
    }

    public static void setGrandTotalTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total", value);
    }

    public static String getGrandTotalTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total");
    }

    public static boolean hasGrandTotalTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grand-total");
    }

    public static void setApplicationDataTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data", value);
    }

    public static String getApplicationDataTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data");
    }

    public static boolean hasApplicationDataTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "application-data");
    }

    public static void setPasswordTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password", value);
    }

    public static String getPasswordTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password");
    }

    public static boolean hasPasswordTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "password");
    }

    public static void setUserNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name", value);
    }

    public static String getUserNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name");
    }

    public static boolean hasUserNameTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "user-name");
    }

    public static void setObjectNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "object-name", value);
    }

    public static String getObjectNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "object-name");
    }

    public static void setSourceNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-name", value);
    }

    public static String getSourceNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-name");
    }

    public static void setUsedHierarchyTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy", value);
    }

    public static String getUsedHierarchyTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy");
    }

    public static boolean hasUsedHierarchyTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "used-hierarchy");
    }

    public static void setIsDataLayoutFieldTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field", value);
    }

    public static String getIsDataLayoutFieldTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field");
    }

    public static boolean hasIsDataLayoutFieldTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-data-layout-field");
    }

    public static void setSourceFieldNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-field-name", value);
    }

    public static String getSourceFieldNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-field-name");
    }

    public static void setSelectedPageTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "selected-page", value);
    }

    public static String getSelectedPageTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "selected-page");
    }

    public static void setShowEmptyTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty", value);
    }

    public static String getShowEmptyTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty");
    }

    public static boolean hasShowEmptyTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-empty");
    }

    public static void setShowDetailsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details", value);
    }

    public static String getShowDetailsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details");
    }

    public static boolean hasShowDetailsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "show-details");
    }

    public static void setDisplayMemberModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-member-mode", value);
    }

    public static String getDisplayMemberModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-member-mode");
    }

    public static void setMemberCountTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-count", value);
    }

    public static String getMemberCountTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-count");
    }

    public static void setDataFieldTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "data-field", value);
    }

    public static String getDataFieldTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "data-field");
    }

    public static void setEnabledTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "enabled", value);
    }

    public static String getEnabledTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "enabled");
    }

    public static void setSortModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "sort-mode", value);
    }

    public static String getSortModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "sort-mode");
    }

    public static void setAddEmptyLinesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "add-empty-lines", value);
    }

    public static String getAddEmptyLinesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "add-empty-lines");
    }

    public static void setLayoutModeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "layout-mode", value);
    }

    public static String getLayoutModeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "layout-mode");
    }

    public static void setTypeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "type", value);
    }

    public static String getTypeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "type");
    }

    public static void setFieldNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "field-name", value);
    }

    public static String getFieldNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "field-name");
    }

    public static void setMemberNameTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-name", value);
    }

    public static String getMemberNameTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-name");
    }

    public static void setMemberTypeTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-type", value);
    }

    public static String getMemberTypeTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "member-type");
    }

    public static void setGroupedByTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grouped-by", value);
    }

    public static String getGroupedByTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "grouped-by");
    }

    public static void setStepTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "step", value);
    }

    public static String getStepTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "step");
    }

    public static void setDateStartTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-start", value);
    }

    public static String getDateStartTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-start");
    }

    public static void setStartTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "start", value);
    }

    public static String getStartTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "start");
    }

    public static void setDateEndTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-end", value);
    }

    public static String getDateEndTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "date-end");
    }

    public static void setEndTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end", value);
    }

    public static String getEndTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "end");
    }

    public static void setLinkToSourceDataTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data", value);
    }

    public static String getLinkToSourceDataTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data");
    }

    public static boolean hasLinkToSourceDataTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "link-to-source-data");
    }

    public static void setUseLabelsTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels", value);
    }

    public static String getUseLabelsTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels");
    }

    public static boolean hasUseLabelsTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "use-labels");
    }

    public static void setTargetCellAddressTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "target-cell-address", value);
    }

    public static String getTargetCellAddressTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "target-cell-address");
    }

    public static void setSourceCellRangeAddressesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-cell-range-addresses", value);
    }

    public static String getSourceCellRangeAddressesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "source-cell-range-addresses");
    }

    public static void setTrackChangesTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes", value);
    }

    public static String getTrackChangesTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes");
    }

    public static boolean hasTrackChangesTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "track-changes");
    }

    public static void setRejectingChangeIdTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id", value);
    }

    public static String getRejectingChangeIdTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id");
    }

    public static boolean hasRejectingChangeIdTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "rejecting-change-id");
    }

    public static void setAcceptanceStateTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state", value);
    }

    public static String getAcceptanceStateTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state");
    }

    public static boolean hasAcceptanceStateTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "acceptance-state");
    }

    public static void setIdTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "id", value);
    }

    public static String getIdTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "id");
    }

    public static void setTableTableAttribute(Element node, String value) {
        node.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table", value);
    }

    public static String getTableTableAttribute(Element node) {
        return node.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
    }

    public static boolean hasTableTableAttribute(Element node) {
        return node.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "table");
    }

}
