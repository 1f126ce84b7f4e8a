/*
 * Holds the settings for reaching the media library server: a client factory, the library and
 * login addresses, and the sign-in user name and password. Each is written and read only through
 * its bean accessors, with no checks or defaults.
 */
package com.selmevia.insight.core.http;

/** Talks to the media library server: signs in at loginUrl and calls libraryUrl. */
public class LibraryHttpAdapter {
    /**
     * Stays null until its setter is called; nothing in this class creates it.
     */
    private LibraryHttpClientFactory libraryHttpClientFactory;
    private String libraryUrl;
    private String loginUrl;
    private String username;
    private String password;

    public LibraryHttpClientFactory getLibraryHttpClientFactory() { return libraryHttpClientFactory; }
    public void setLibraryHttpClientFactory(LibraryHttpClientFactory libraryHttpClientFactory) { this.libraryHttpClientFactory = libraryHttpClientFactory; }
    public String getLibraryUrl() { return libraryUrl; }
    public void setLibraryUrl(String libraryUrl) { this.libraryUrl = libraryUrl; }
    public String getLoginUrl() { return loginUrl; }
    public void setLoginUrl(String loginUrl) { this.loginUrl = loginUrl; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
