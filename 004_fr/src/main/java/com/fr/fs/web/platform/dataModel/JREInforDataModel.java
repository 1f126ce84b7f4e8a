/*
 * Collects read-only runtime details: the machine's MAC addresses wrapped in a JSON object under
 * tablecontent, the product name joined directly to its version, and the build number.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.BaseUtils;
import com.fr.base.FRContext;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.ProductConsts;

import java.io.IOException;

/**
 * @function : JRE信息模式.
 *
 */
public class JREInforDataModel extends ServerDataModel {

    /**
     * 加载Mac地址及JAR信息
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {
        try {
            //所有Mac地址
            JSONObject MACAddressSubObject = new JSONObject();
            MACAddressSubObject.put("tablecontent", GeneralUtils.getMacAddresses());
            formdata.put("ALLMACAddress", MACAddressSubObject);
            //FR JAR信息
            formdata.put("JARVersion", ProductConsts.APP_NAME + ProductConsts.VERSION);
            formdata.put("JARCreateTime", BaseUtils.readBuildNO());
        } catch (IOException e) {
            // An IOException is logged and the entries put before it remain, so the row may have
            // fewer columns.
            FRContext.getLogger().error(e.getMessage(), e.getCause());
        }
    }

    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
    }
}
