/*
 * Sends the mobile launch image, choosing the phone image for iPhone and Android devices and the
 * pad image for every other device. If the client already holds the configured attachment ID, it
 * gets an empty response. Otherwise it gets JSON with the ID and the image re-encoded as base64
 * JPEG, or {"default": true} when no image is configured.
 */
package com.fr.mobile.service;

import com.fr.base.Base64;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.mobile.FMobileConfig;
import com.fr.stable.web.Device;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileGetLaunchImageAction extends ActionNoSessionCMD {

	@Override
	public String getCMD() {
		return "getlaunchimage";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Device device = WebUtils.getDevice(req);
		boolean isPhone = ComparatorUtils.equals(device, Device.iPhone) || ComparatorUtils.equals(device, Device.android);

		String uuid = WebUtils.getHTTPRequestParameter(req, "downloadedAttachID");
		FMobileConfig mconf = FMobileConfig.getInstance();
		String attachID = isPhone ? mconf.getPhoneLaunchImageID() : mconf.getPadLaunchImageID();
		// The client passes its cached ID as downloadedAttachID; a match means the image has not
		// changed, so no body is sent.
		if(ComparatorUtils.equals(attachID, uuid)) {
		    return;
		}
		JSONObject jo = new JSONObject();
		if(attachID != null) {
			Attachment attach = AttachmentSource.getAttachment(attachID);
			byte[] imgBytes = attach.getBytes();
		    // The stored bytes are decoded and re-encoded as JPEG, whatever format was uploaded.
		    BufferedImage image = ImageIO.read(new ByteArrayInputStream(imgBytes));
		    String base64 = Base64.encode(image, "jpg");
			jo.put("attachId", attachID);
			jo.put("attachData", base64);
		} else {
			jo.put("default", true);
		}
		PrintWriter writer = WebUtils.createPrintWriter(res);
		writer.print(jo);
		writer.flush();
		writer.close();
	}
}
