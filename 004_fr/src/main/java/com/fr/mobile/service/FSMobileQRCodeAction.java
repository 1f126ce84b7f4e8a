/*
 * Builds a QR code image that encodes the server name and address for mobile clients, stores it as
 * an attachment, records its ID and the server details in FMobileConfig, and writes the ID back.
 * Only a root user or a holder of the mobile manager privilege may run it. The payload is the
 * base64 UTF-8 name, a comma, and the URL with its query string removed and each character shifted
 * by encodeServerUrl. actionCMD fills the bufImg and imgSize fields, which createGraphics and
 * uploadQRImg then read, so those helpers must run after the image is sized.
 */
package com.fr.mobile.service;

import com.fr.base.Base64;
import com.fr.base.FRContext;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.mobile.FMobileConfig;
import com.fr.privilege.Authentication;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.report.cell.painter.barcode.qrcode.QRCode;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取二维码
 */
public class FSMobileQRCodeAction extends ActionNoSessionCMD {
    /**
     * Level L is the lowest QR error correction level, which leaves the most room for data.
     */
    private static final char ERRORCORRENTLEVEL = 'L';
    private static final char ENCODEMODE = 'B';
    /**
     * Starting QR version; getCodeOut moves to larger versions when encoding at this one throws.
     */
    private static final int VERSION = 5;
    /**
     * Pixels per module edge, so a version 5 matrix of 37 modules per side becomes a 111-pixel
     * image.
     */
    private static final int MODULESIZE = 3;
    private static final int BASICIMGSIZE = 21;
    private static final int INCREASEDNUMOFMODULESBYADDVERSION = 4;
    private BufferedImage bufImg;
    private int imgSize;

    public String getCMD() {
        return "qrcode";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        //取相关属性
        String mobileName = WebUtils.getHTTPRequestParameter(req, "serverName");
        String mobileURL = WebUtils.getHTTPRequestParameter(req, "serverUrl");
        if(StringUtils.isNotEmpty(mobileURL) && mobileURL.indexOf("?") > 0) {
            mobileURL = mobileURL.substring(0, mobileURL.indexOf("?"));
        }
        String qrMobileStyle = encodeServerName(mobileName) + "," + encodeServerUrl(mobileURL);
        Authentication authentication = AuthenticationFactory.exAuth4CommonAccess(req);
        long curUserID = ServiceUtils.getCurrentUserID(req);
        // && binds tighter than ||, so this reads as (authenticated and root) or mobile manager.
        if(authentication != null && authentication.isRoot() || ModuleControl.getInstance().hasMobileManagerPrivilege(curUserID)) {
            // The payload is turned into GBK bytes before it is encoded into the QR matrix.
            boolean[][] codeOut = getCodeOut(qrMobileStyle.getBytes("GBK"), VERSION);
            imgSize = codeOut.length * MODULESIZE;
            bufImg = new BufferedImage(imgSize, imgSize, BufferedImage.TYPE_INT_RGB);
            Graphics2D grp = createGraphics();
            for(int x = 0; x< codeOut.length; x++) {
                for(int y = 0; y< codeOut.length; y++) {
                    if(codeOut[x][y]) {
                        grp.fillRect(x * MODULESIZE, y * MODULESIZE, MODULESIZE, MODULESIZE);
                    }
                }
            }
            grp.dispose();
            String attachID = uploadQRImg(mobileName, mobileURL);
            PrintWriter writer = WebUtils.createPrintWriter(res);
            writer.print(attachID);
            writer.flush();
            writer.close();
        } else {
            throw new NoPrivilegeException();
        }
    }

    private boolean[][] getCodeOut(byte[] bys, int version) throws UnsupportedEncodingException {
        QRCode qrCode = createQRCode(version);
        boolean[][] codeOut;
        try {
            codeOut = qrCode.calQrcode(bys);
        } catch (Exception e) {
            if (version >= 40) {
                throw new IllegalArgumentException("QR code data cannot be encoded", e);
            }
            // Each failure retries one version higher, up to version 40, the largest QR version; a
            // failure at 40 throws IllegalArgumentException.
            codeOut = getCodeOut(bys, version + 1);
        }
        return codeOut;
    }

    /**
     * @return 图片边缘的MODULE数量
     */
    private int getModuleNum() {
        // Example for version 5: 21 + 4 × (5 − 1) = 37 modules per side.
        return BASICIMGSIZE + INCREASEDNUMOFMODULESBYADDVERSION * (VERSION - 1);
    }

    private QRCode createQRCode(int version) {
        QRCode qrCode = new QRCode();
        //纠错级别
        qrCode.setQrcodeErrorCorrect(ERRORCORRENTLEVEL);
        // N代表数字，A代表字符，B代表其他字符
        qrCode.setQrcodeEncodeMode(ENCODEMODE);
        qrCode.setQrcodeVersion(version);
        return qrCode;
    }

    private Graphics2D createGraphics() {
        Graphics2D grp = bufImg.createGraphics();
        grp.setBackground(Color.WHITE);
        // Clearing to white paints the background, because only the dark modules are drawn
        // afterward.
        grp.clearRect(0, 0, imgSize, imgSize);
        grp.setColor(Color.BLACK);
        return grp;
    }

    private String uploadQRImg(String serverName, String serverUrl) throws Exception {
        String attachmentID = StableFactory.getAttachmentIDCreator().createID();
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        ImageIO.write(bufImg, "png", bops);
        // Each call stores a new attachment under a fresh ID, points the config at it, and
        // persists the config with writeResource.
        AttachmentSource.putAttachment(attachmentID, new Attachment(attachmentID, "image", "crcode", bops.toByteArray()));
        FMobileConfig fConf = FMobileConfig.getInstance();
        fConf.setQrcodeImageID4FS(attachmentID);
        fConf.setQrcodeServerName(serverName);
        fConf.setQrcodeServerUrl(serverUrl);
        FRContext.getCurrentEnv().writeResource(fConf);
        return attachmentID;
    }

    private String encodeServerName(String name) {
        try {
            return Base64.encode(name.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private String encodeServerUrl(String url) {
        String s = "";
        for(int i = 0; i < url.length(); i++){
            Character c = url.charAt(i);
            // Characters at even indices are shifted up by one code unit and those at odd indices
            // down by one, so "ab" becomes "ba".
            if(i % 2 == 0){
                s += String.valueOf(c = Character.valueOf((char) (c.charValue() + 1)));
            } else{
                s += String.valueOf(c = Character.valueOf((char)(c.charValue() - 1)));
            }
        }
        return s;
    }

}
