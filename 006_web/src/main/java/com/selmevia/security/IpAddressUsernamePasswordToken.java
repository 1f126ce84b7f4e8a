package com.selmevia.security;

import org.apache.shiro.authc.UsernamePasswordToken;

/** A token naming an already signed-in account and the client address, without a password. */
public class IpAddressUsernamePasswordToken extends UsernamePasswordToken {
    private static final long serialVersionUID = 1L;

    public IpAddressUsernamePasswordToken(String username, String ipAddress) {
        super(username, (char[]) null, ipAddress);
    }
}
