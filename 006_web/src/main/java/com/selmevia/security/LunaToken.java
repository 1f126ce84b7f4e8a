package com.selmevia.security;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** A sign-in request as sent to the authentication web service: user name, password and client host. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LunaToken {
    private String username;
    private String password;
    private String host;

    public LunaToken() {
    }

    public LunaToken(String username, String password, String host) {
        this.username = username;
        this.password = password;
        this.host = host;
    }

    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getHost() { return host; }
}
