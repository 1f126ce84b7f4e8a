package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.general.LogConfig;
import com.fr.json.JSONException;

public class VisitstateDataModel extends ServerDataModel {
	/**
	 * 读取
	 * @param data  指定位置
	 * @throws JSONException 出错时候抛出
	 */
	protected void loadData(PlatFormData data) throws JSONException {
		LogConfig logConfig = ConfigManager.getInstance().getLogConfig();
		// With no log config, none of the record flags are sent.
		if(logConfig != null){
			data.put("recordExe4page", logConfig.isRecordExe4page());
			data.put("recordExe4view", logConfig.isRecordExe4view());
			data.put("recordExe4form", logConfig.isRecordExe4form());
			data.put("recordExe4write", logConfig.isRecordExe4write());
			data.put("recordExp", logConfig.isRecordExp());
			data.put("recordPrt", logConfig.isRecordPrt());
			data.put("recordErr", logConfig.isRecordErr());
		}
	}

	/**
	 * 存储
	 * @param data    对应数据字典
	 */
	protected void store(PlatFormData data) throws Exception {

		// Only the error flag is saved; the other record flags shown on load are left unchanged.
		// The config is persisted even when nothing changed.
		if(data.getString("recordErr") != null){
			ConfigManager.getInstance().getLogConfig().setRecordErr(data.getBoolean("recordErr"));
		}
		FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
	}

}
