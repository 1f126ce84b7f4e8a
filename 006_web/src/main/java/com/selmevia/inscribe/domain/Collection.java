package com.selmevia.inscribe.domain;

import javax.xml.bind.annotation.XmlRootElement;

/** A collection as exchanged with the media library in XML, bound by the library message converter. */
@XmlRootElement
public class Collection {
}
