/*
 * Reports whether web.xml maps the msi extension to its MIME type, keeping the answer in the
 * ConfigManager include flag and showing it as the page's only column. Loading and storing both
 * recompute the flag from the file first; store ignores the submitted entries and persists
 * ConfigManager.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @function : ChartChrome设置模式.
 *
 */
public class ChartChromeSetDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {
        // Recomputed before the read so the column reflects the current web.xml.
        testInXMLHasMSI();
        formdata.put("isIncludeWebString", ConfigManager.getInstance().isIncludeString());
    }


    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
        testInXMLHasMSI();
        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
    }

    private void testInXMLHasMSI() {
        try {
            String fileName = "web.xml";

            InputStream ins = FRContext.getCurrentEnv().readBean(fileName, "");
            InputStreamReader isr = new InputStreamReader(ins);
            BufferedReader br = new BufferedReader(isr);
            String line;
            String content = "";
            String mimeType = "";
            try {
                while ((line = br.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks vanish, but spaces inside
                    // a marker still prevent a match.
                    content += line;
                }
            } catch (IOException e) {
                FRContext.getLogger().error("Reader Failed : " + e.getMessage(), e);
            } finally {
                br.close();
            }
            //判断MIME type中，是否有msi中的type
            int startIndex = content.indexOf("mime-mapping");
            int nameIndex = content.indexOf("<extension>msi</extension>");
            int valueIndex = content.indexOf("<mime-type>application/x-msi</mime-type>");
            int endIndex = content.indexOf("</mime-mapping>", valueIndex);
            // True only when the four markers appear in this order, e.g.
            // <mime-mapping><extension>msi</extension><mime-type>application/x-msi</mime-type></mime-mapping>;
            // the first three are taken at their first occurrence, and a missing one gives -1 and
            // breaks the chain.
            ConfigManager.getInstance().setIncludeString(
                    -1 < startIndex && startIndex < nameIndex && nameIndex < valueIndex && valueIndex < endIndex);
        } catch (Exception e) {
            // A missing file or other failure is only logged and leaves the flag as it was.
            FRContext.getLogger().error("No File : " + e.getMessage(), e);
        }
    }
}
