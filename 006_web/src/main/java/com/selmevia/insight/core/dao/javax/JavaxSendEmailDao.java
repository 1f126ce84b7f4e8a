package com.selmevia.insight.core.dao.javax;

/** Sends the viewer's e-mail (password requests, shared links) through the JavaMail session. */
public class JavaxSendEmailDao {
}
