package com.selmevia.publisher.common.domain;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Asks the media server to commit the media records sent since the last commit. It carries no
 * values.
 */
@JacksonXmlRootElement(localName = "CommitRequest")
public class CommitRequest {
}
