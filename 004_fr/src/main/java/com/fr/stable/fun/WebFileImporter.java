package com.fr.stable.fun;

/**
 * A plug-in's script and style files for the web client.
 */
public interface WebFileImporter {

    String[] getFiles4WebClient();

    String[] getCssFiles4WebClient();
}
