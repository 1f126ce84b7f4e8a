/*
 * Exposes seven log-recording flags from ConfigManager's LogConfig. When LogConfig is null,
 * loading puts no keys. Storing sets six flags directly, sets recordErr only when it has a string
 * value, and then writes ConfigManager.
 */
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

		// Each record flag shown on load is saved. The config is persisted even when nothing changed.
		LogConfig logConfig = ConfigManager.getInstance().getLogConfig();
		logConfig.setRecordExe4page(data.getBoolean("recordExe4page"));
		logConfig.setRecordExe4view(data.getBoolean("recordExe4view"));
		logConfig.setRecordExe4form(data.getBoolean("recordExe4form"));
		logConfig.setRecordExe4write(data.getBoolean("recordExe4write"));
		logConfig.setRecordExp(data.getBoolean("recordExp"));
		logConfig.setRecordPrt(data.getBoolean("recordPrt"));
		// A null recordErr leaves the current error-recording setting as it is, unlike the other
		// six flags.
		if(data.getString("recordErr") != null){
			logConfig.setRecordErr(data.getBoolean("recordErr"));
		}
		FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
	}

}
