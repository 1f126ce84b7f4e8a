package com.fr.io.exporter;

/**
 * Stand-in for the report engine's wrapper of POI workbooks.
 */
public class POIWrapper {

    /**
     * The (repackaged) POI workbook an export writes into.
     */
    public static class POIWorkbookAction {

        private final Object workbook;

        public POIWorkbookAction(Object workbook) {
            this.workbook = workbook;
        }

        public Object getWorkbook() {
            return workbook;
        }
    }
}
