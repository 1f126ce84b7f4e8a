/*
 * Answers the op qrcode: it puts the QR image attachment ID that FSMobileQRCodeAction stored in
 * FMobileConfig into the request attribute id, then passes the request to a new KD instance's
 * actionCMD.
 */
package com.fr.mobile.service;

import com.fr.mobile.FMobileConfig;
import com.fr.web.core.A.KD;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileQRCodeService extends NoSessionIDService {

    public void process(HttpServletRequest req, HttpServletResponse res, String actionOP) throws Exception {
        FMobileConfig fConf = FMobileConfig.getInstance();
        req.setAttribute("id", fConf.getQrcodeImageID4FS());
        KD kd = new KD();
        kd.actionCMD(req, res);
    }

    @Override
    public String actionOP() {
        return "qrcode";
    }
}
