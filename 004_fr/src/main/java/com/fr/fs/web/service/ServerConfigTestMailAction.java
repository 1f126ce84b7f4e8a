/*
 * Sends a test message with Jakarta Mail using the EmailManager's settings. The mail properties
 * are reset, then a session is built with a password authenticator over the manager's user and
 * password, and a message from the sender address goes to the recipients. Exceptions inside the
 * try become the reply text.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.EmailManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends a test mail through the mail server set up, to the address given (param address, else the sender
 * address): answers success, or the error.
 */
public class ServerConfigTestMailAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_test_mail";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        final EmailManager email = ConfigManager.getInstance().getEmailManager();
        email.resetMailProperties();
        String to = WebUtils.getHTTPRequestParameter(req, "address");
        // An absent or empty address sends the mail to the sender's own address. Steps before the
        // try are not caught, so an exception there propagates instead of being printed.
        if (to == null || to.isEmpty()) {
            to = email.getFromEmailAddress();
        }
        String result = "success";
        try {
            Session session = Session.getInstance(email.mailProperties(), new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(email.getUser(), email.getPassword());
                }
            });
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(email.getFromEmailAddress()));
            // InternetAddress.parse accepts a comma-separated list, so several recipients can be
            // given in one param.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject("Test mail");
            message.setText("The mail server of the report platform works.");
            Transport.send(message);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null.
            result = String.valueOf(e.getMessage());
        }
        WebUtils.printAsString(res, result);
    }
}
