package com.selmevia.insight.web.controller;

import org.springframework.web.servlet.view.RedirectView;

/** A redirect to the address as given (it already holds the web application's context). */
public class NewRedirectView extends RedirectView {

    public NewRedirectView(String url) {
        super(url);
    }
}
