/*
 * Reports the current environment's deployment type and resource path. The label is the localized
 * "war-deploy" text, prefixed with the "not-war" text when the environment is not pack-deployed.
 * store does nothing.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.general.Inter;
import com.fr.json.JSONException;

public class ResourcePathDataModel extends ServerDataModel {

    protected void loadData(PlatFormData data) throws JSONException {
        Env t = FRContext.getCurrentEnv();
        String prefix = t.isPackDeploy() ? "" : Inter.getLocText("not-war");
        data.put("deploy_type", prefix + Inter.getLocText("war-deploy"));
        data.put("resource_path", t.getPath());
    }

    protected void store(PlatFormData data) throws Exception {

    }
}
