package com.fr.stable.web;

/**
 * Creates the weblets (web views) of one kind of template.
 */
public interface WebletCreator {
}
