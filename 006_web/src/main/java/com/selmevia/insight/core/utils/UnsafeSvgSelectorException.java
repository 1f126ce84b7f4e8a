package com.selmevia.insight.core.utils;

/** An annotation's SVG selector holds active or external content and is refused. */
public class UnsafeSvgSelectorException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnsafeSvgSelectorException() {
        super("unsafe SVG selector");
    }
}
