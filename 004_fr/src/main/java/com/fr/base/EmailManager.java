/*
 * Holds the mail-server settings (host, port, encryption, account, sender address) and the name of
 * the contacts table data with its name, full-name and address columns, and turns the server
 * settings into a Properties set keyed by mail.smtp names. The setters only change fields.
 * mailProperties keeps returning the set built by the last resetMailProperties, so call
 * resetMailProperties after changing host, port, user or encryption. Password, sender and contacts
 * fields take no part in that set.
 */
package com.fr.base;

import java.util.Properties;

/**
 * The mail server the platform sends with (host, port, encryption, account, sender) and the table data of
 * contacts (name, full name and address columns). The mail properties are made from the settings by
 * resetMailProperties.
 */
public class EmailManager {

    private String mailHost;
    /**
     * Port is kept as text and defaults to 25; a null port leaves mail.smtp.port out of the next
     * reset.
     */
    private String port = "25";
    private String encryptionMethod;
    private String user;
    private String password;
    private String fromEmailAddress;
    private String contactsTableDataName;
    private String contactsNameCol;
    private String contactsFullNameCol;
    private String contactsAddressCol;
    /**
     * Transient, so Java serialization skips it; it starts empty and then holds only what the last
     * resetMailProperties built.
     */
    private transient Properties mailProperties = new Properties();

    /**
     * Makes the mail properties (mail.smtp.*) anew from the settings.
     */
    public void resetMailProperties() {
        // A fresh set replaces the old one whole, so a setting cleared since the last reset leaves
        // no stale key behind.
        Properties props = new Properties();
        if (mailHost != null) {
            props.setProperty("mail.smtp.host", mailHost);
        }
        if (port != null) {
            props.setProperty("mail.smtp.port", port);
        }
        // Authentication is on only for a non-empty user name: null or "" give "false", "admin"
        // gives "true".
        props.setProperty("mail.smtp.auth", String.valueOf(user != null && !user.isEmpty()));
        // The match ignores case: "ssl" enables SSL, "tls" enables STARTTLS, and any other value,
        // null included, sets neither key.
        if ("SSL".equalsIgnoreCase(encryptionMethod)) {
            props.setProperty("mail.smtp.ssl.enable", "true");
        } else if ("TLS".equalsIgnoreCase(encryptionMethod)) {
            props.setProperty("mail.smtp.starttls.enable", "true");
        }
        mailProperties = props;
    }

    public Properties mailProperties() {
        return mailProperties;
    }

    public String getMailHost() {
        return mailHost;
    }

    public void setMailHost(String mailHost) {
        this.mailHost = mailHost;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(String encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public String getContactsTableDataName() {
        return contactsTableDataName;
    }

    public void setContactsTableDataName(String contactsTableDataName) {
        this.contactsTableDataName = contactsTableDataName;
    }

    public String getContactsNameCol() {
        return contactsNameCol;
    }

    public void setContactsNameCol(String contactsNameCol) {
        this.contactsNameCol = contactsNameCol;
    }

    public String getContactsFullNameCol() {
        return contactsFullNameCol;
    }

    public void setContactsFullNameCol(String contactsFullNameCol) {
        this.contactsFullNameCol = contactsFullNameCol;
    }

    public String getContactsAddressCol() {
        return contactsAddressCol;
    }

    public void setContactsAddressCol(String contactsAddressCol) {
        this.contactsAddressCol = contactsAddressCol;
    }
}
