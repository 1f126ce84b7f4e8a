/*
 * Registers the mobile platform commands under the op fs_mobile_main and routes requests to them.
 * process first initializes FSContext data, then hands the request and the whole action array to
 * WebActionsDispatcher.
 */
package com.fr.mobile.service;

import com.fr.fs.FSContext;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Mobile 请求的操作分发
 */
public class FSMobileMainService extends AbstractFSAuthService {
    /**
     * The array and its action objects are created once, when the class loads, and shared by every
     * request, so any instance field an action keeps, such as the QR action's image, is shared as
     * well.
     */
    private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]
            {
                    new FSMainIsOKForMobileAction(),
                    new FSMobileLoginAction(),
                    new FSMobileBindOrUnBindDevAction(),
                    new FSMobileBindDevAction(),
                    new FSMobileGetAuthUserListAction(),
                    new FSMobileSetAuthUserAction(),
                    new FSMobileUnBindDevAction(),
                    new FSMobileUserDeviceInfoAction(),
                    new FSMobileIsDevBindAction(),
                    new FSMobileBindSingleDevAction(),
                    new FSMobileQRCodeAction(),
                    new FSMobileSaveLaunchImageAction(),
                    new FSMobileInitDataAction(),
                    new FSMobileGetLaunchImageAction(),
                    new FSMobileSetReportCoverAction(),
                    new FSMobileGetReportCoverAction(),
                    new FSMobileGetCoverSubEntriesAction(),
                    new FSMobileUploadAttachAction(),
            };

    /**
     * 返回Op 标识符
     */
    public String actionOP() {
        return "fs_mobile_main";
    }

    /**
     * 调用各个Action
     *
     * @param req       请求
     * @param res       响应
     * @param actionCMD 操作命令
     * @throws Exception
     */
    public void process(HttpServletRequest req, HttpServletResponse res, String actionCMD) throws Exception {
        // Runs on every request, before any action is reached.
        FSContext.initData();
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }

}
