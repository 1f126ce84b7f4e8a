package haui.office.dom;
import org.w3c.dom.Element;

// Static helpers that set, read and test attributes on DOM elements, each in a chart, form,
// office, script or style namespace.
public class OfficeUtilities implements OfficeConstants {

    public static void setNameChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name", str);
    }

    public static String getNameChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name");
    }

    public static boolean hasNameChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "name");
    }

    public static void setDimensionChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "dimension", str);
    }

    public static String getDimensionChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "dimension");
    }

    public static void setAttachedAxisChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis", str);
    }

    public static String getAttachedAxisChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis");
    }

    public static boolean hasAttachedAxisChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "attached-axis");
    }

    public static void setLabelCellAddressChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address", str);
    }

    public static String getLabelCellAddressChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address");
    }

    public static boolean hasLabelCellAddressChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "label-cell-address");
    }

    public static void setValuesCellRangeAddressChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address", str);
    }

    public static String getValuesCellRangeAddressChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address");
    }

    public static boolean hasValuesCellRangeAddressChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "values-cell-range-address");
    }

    public static void setRepeatedChartAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated", str);
    }

    public static String getRepeatedChartAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated");
    }

    public static boolean hasRepeatedChartAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "repeated");
    }

    public static void setApplyDesignModeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode", str);
    }

    public static String getApplyDesignModeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode");
    }

    public static boolean hasApplyDesignModeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode");
    }

    public static void setAutomaticFocusFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus", str);
    }

    public static String getAutomaticFocusFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus");
    }

    public static boolean hasAutomaticFocusFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus");
    }

    public static void setTabCycleFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle", str);
    }

    public static String getTabCycleFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle");
    }

    public static boolean hasTabCycleFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-cycle");
    }

    public static void setOrderFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order", str);
    }

    public static String getOrderFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order");
    }

    public static boolean hasOrderFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "order");
    }

    public static void setNavigationModeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode", str);
    }

    public static String getNavigationModeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode");
    }

    public static boolean hasNavigationModeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "navigation-mode");
    }

    public static void setIgnoreResultFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result", str);
    }

    public static String getIgnoreResultFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result");
    }

    public static boolean hasIgnoreResultFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "ignore-result");
    }

    public static void setFilterFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter", str);
    }

    public static String getFilterFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter");
    }

    public static boolean hasFilterFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "filter");
    }

    public static void setEscapeProcessingFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing", str);
    }

    public static String getEscapeProcessingFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing");
    }

    public static boolean hasEscapeProcessingFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "escape-processing");
    }

    public static void setDetailFieldsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields", str);
    }

    public static String getDetailFieldsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields");
    }

    public static boolean hasDetailFieldsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "detail-fields");
    }

    public static void setMasterFieldsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields", str);
    }

    public static String getMasterFieldsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields");
    }

    public static boolean hasMasterFieldsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "master-fields");
    }

    public static void setDatasourceFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource", str);
    }

    public static String getDatasourceFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource");
    }

    public static boolean hasDatasourceFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "datasource");
    }

    public static void setCommandFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command", str);
    }

    public static String getCommandFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command");
    }

    public static boolean hasCommandFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command");
    }

    public static void setCommandTypeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type", str);
    }

    public static String getCommandTypeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type");
    }

    public static boolean hasCommandTypeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "command-type");
    }

    public static void setApplyFilterFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter", str);
    }

    public static String getApplyFilterFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter");
    }

    public static boolean hasApplyFilterFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-filter");
    }

    public static void setAllowUpdatesFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates", str);
    }

    public static String getAllowUpdatesFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates");
    }

    public static boolean hasAllowUpdatesFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-updates");
    }

    public static void setAllowInsertsFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts", str);
    }

    public static String getAllowInsertsFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts");
    }

    public static boolean hasAllowInsertsFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-inserts");
    }

    public static void setAllowDeletesFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes", str);
    }

    public static String getAllowDeletesFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes");
    }

    public static boolean hasAllowDeletesFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "allow-deletes");
    }

    public static void setEnctypeFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype", str);
    }

    public static String getEnctypeFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype");
    }

    public static boolean hasEnctypeFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "enctype");
    }

    public static void setMethodFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method", str);
    }

    public static String getMethodFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method");
    }

    public static boolean hasMethodFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "method");
    }

    public static void setTargetFrameOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame", str);
    }

    public static String getTargetFrameOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
    }

    public static boolean hasTargetFrameOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
    }

    public static void setControlImplementationFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation", str);
    }

    public static String getControlImplementationFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
    }

    public static boolean hasControlImplementationFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
    }

    public static void setNameFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name", str);
    }

    public static String getNameFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    }

    public static boolean hasNameFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    }

    public static void setLabelFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label", str);
    }

    public static String getLabelFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
    }

    public static boolean hasLabelFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
    }

    public static void setValueFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value", str);
    }

    public static String getValueFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
    }

    public static boolean hasValueFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
    }

    public static void setSelectedFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected", str);
    }

    public static String getSelectedFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");
    }

    public static boolean hasSelectedFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");
    }

    public static void setCurrentSelectedFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected", str);
    }

    public static String getCurrentSelectedFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");
    }

    public static boolean hasCurrentSelectedFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");
    }

    public static void setTextStyleNameFormAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name", str);
    }

    public static String getTextStyleNameFormAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name");
    }

    public static boolean hasTextStyleNameFormAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "text-style-name");
    }

    public static void setDisplayOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display", str);
    }

    public static String getDisplayOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display");
    }

    public static boolean hasDisplayOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display");
    }

    public static void setMacroNameScriptAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "macro-name", str);
    }

    public static String getMacroNameScriptAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:script:1.0", "macro-name");
    }

    public static void setAutomaticUpdateOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update", str);
    }

    public static String getAutomaticUpdateOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update");
    }

    public static boolean hasAutomaticUpdateOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "automatic-update");
    }

    public static void setDdeItemOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-item", str);
    }

    public static String getDdeItemOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-item");
    }

    public static void setDdeTopicOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-topic", str);
    }

    public static String getDdeTopicOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-topic");
    }

    public static void setDdeApplicationOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-application", str);
    }

    public static String getDdeApplicationOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "dde-application");
    }

    public static void setConversionModeOfficeAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode", str);
    }

    public static String getConversionModeOfficeAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode");
    }

    public static boolean hasConversionModeOfficeAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "conversion-mode");
    }

    public static void setDefaultOutlineLevelStyleAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level", str);
    }

    public static String getDefaultOutlineLevelStyleAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
    }

    public static boolean hasDefaultOutlineLevelStyleAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
    }

    public static void setClassStyleAttribute(Element element, String str) {
        element.setAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class", str);
    }

    public static String getClassStyleAttribute(Element element) {
        return element.getAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
    }

    public static boolean hasClassStyleAttribute(Element element) {
        return element.hasAttributeNS("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
    }
}
