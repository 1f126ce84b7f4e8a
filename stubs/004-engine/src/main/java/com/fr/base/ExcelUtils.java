package com.fr.base;

/**
 * Stand-in for the report engine's Excel helper.
 */
public class ExcelUtils {

    /**
     * Whether the POI classes that write .xlsx (Excel 2007) are on the class path.
     */
    public static boolean checkPOIJarExist() {
        try {
            Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
