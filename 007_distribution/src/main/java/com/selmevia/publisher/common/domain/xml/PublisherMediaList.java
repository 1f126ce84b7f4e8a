/*
 * Makes a list of media records the root of one XML message without a wrapper element, so each
 * record is a PublisherMedia child directly under PublisherMediaList.
 */
package com.selmevia.publisher.common.domain.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.selmevia.publisher.common.domain.PublisherMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Several media records sent in one request: one PublisherMedia element each.
 */
@JacksonXmlRootElement(localName = "PublisherMediaList")
public class PublisherMediaList {
    private List<PublisherMedia> mediaRecords;

    public PublisherMediaList() {
        // Starts with an empty list, so an instance built without arguments, as Jackson does, is
        // ready to fill.
        this(new ArrayList<PublisherMedia>());
    }

    public PublisherMediaList(List<PublisherMedia> mediaRecords) {
        // Keeps the caller's list itself, so later changes to it show up here.
        this.mediaRecords = mediaRecords;
    }

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "PublisherMedia")
    public List<PublisherMedia> getMediaRecords() {
        return mediaRecords;
    }

    public void setMediaRecords(List<PublisherMedia> mediaRecords) {
        this.mediaRecords = mediaRecords;
    }
}
