package com.selmevia.insight.web.servlet.view;

/** Exports a presentation's slide images (model "images", "title") as a PowerPoint deck. */
public class PowerpointPresentationExportView extends MediaExportPowerPointView {
}
