/*
 * Exercises the mobile ops through LoginTest's servlet helper. Generating the server QR code needs
 * a root session, and the plain qrcode op then serves the stored image to a session with no login.
 * The second test turns device binding on, logs the same user in from two devices and lists the
 * recorded devices. It turns binding off again in finally so that other tests log in unbound.
 */
package com.fr.mobile.service;

import com.fr.fs.web.service.LoginTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The mobile ops (fs_mobile_main, qrcode) through the servlet, after a platform login.
 */
class MobileTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    @Test
    void qrCodeOfTheServerIsKeptAndServed() throws Exception {
        // Without a login, the generating command is refused with 403.
        assertEquals(403, LoginTest.call(new MockHttpSession(), "op", "fs_mobile_main", "cmd", "qrcode",
                "serverName", "demo", "serverUrl", "http://127.0.0.1:8075/WebReport/ReportServer").getStatus());
        String id = LoginTest.call(LoginTest.rootSession(), "op", "fs_mobile_main", "cmd", "qrcode",
                "serverName", "demo", "serverUrl", "http://127.0.0.1:8075/WebReport/ReportServer?op=fs").getContentAsString();
        MockHttpServletResponse png = LoginTest.call(new MockHttpSession(), "op", "qrcode");
        BufferedImage code = ImageIO.read(new ByteArrayInputStream(png.getContentAsByteArray()));
        // Adds a 20-pixel white border around the served image before decoding, so the reader gets
        // a light margin around the symbol.
        BufferedImage framed = new BufferedImage(code.getWidth() + 40, code.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = framed.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, framed.getWidth(), framed.getHeight());
        g.drawImage(code, 20, 20, null);
        int[] pixels = framed.getRGB(0, 0, framed.getWidth(), framed.getHeight(), null, 0, framed.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), pixels)))).getText();
        // The decoded text must begin with the server name in Base64 followed by the literal
        // marker checked below, and end with the fixed tail; only these two parts are checked.
        String name = Base64.getEncoder().encodeToString("demo".getBytes(StandardCharsets.UTF_8));
        assertTrue(text.startsWith(name + ",isuo;") && text.endsWith("SdqnssTdsufq"), text);
        // The generating command's answer is taken as an id, and only its length is checked.
        assertTrue(id.length() > 10);
    }

    @Test
    void deviceBindingLetsOnlyTheFirstDeviceOfAUserIn() throws Exception {
        MockHttpSession manager = LoginTest.rootSession();
        LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "bind_or_unbind_dev", "bind", "true");
        try {
            // The first device seen for a user is accepted and gets a JSON object back.
            String first = LoginTest.call(new MockHttpSession(), "op", "fs_mobile_main", "cmd", "login",
                    "fsusername", "admin", "fspassword", "secret", "macaddress", "aa:01", "devname", "pad").getContentAsString();
            assertTrue(first.startsWith("{"), first);
            // A second device for the same user is refused with devunsupport. The device list then
            // shows both devices in login order, and only the first is marked passed.
            assertEquals("{\"devunsupport\" : true}", LoginTest.call(new MockHttpSession(), "op", "fs_mobile_main", "cmd", "login",
                    "fsusername", "admin", "fspassword", "secret", "macaddress", "bb:02", "devname", "phone").getContentAsString());
            String devices = LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "fs_mobile_userdev").getContentAsString();
            assertEquals("[{\"macaddress\":\"aa:01\",\"devname\":\"pad\",\"passed\":true},"
                    + "{\"macaddress\":\"bb:02\",\"devname\":\"phone\",\"passed\":false}]", devices);
        } finally {
            LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "bind_or_unbind_dev", "bind", "false");
        }
    }
}
