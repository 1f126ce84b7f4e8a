package com.selmevia.insight.web.service;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The addresses of the media editor library (where users upload and edit their own media) and of
 * the core library that holds those media's files.
 */
@Service
public class EditorLibraryUrls {
    @Value("${editorLibrary.url:}")
    private String editorLibraryUrl;

    @Value("${editorLibrary.coreLibraryBaseUrl:}")
    private String coreLibraryBaseUrl;

    public String getEditorLibraryUrl() { return editorLibraryUrl; }
    public String getCoreLibraryBaseUrl() { return coreLibraryBaseUrl; }
}
