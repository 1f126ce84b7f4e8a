package com.selmevia.insight.core.domain.iiif;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery message type, bound by the viewer's JAXB marshallers. */
@XmlRootElement
public class ChangePage {
}
