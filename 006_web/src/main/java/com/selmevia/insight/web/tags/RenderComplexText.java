package com.selmevia.insight.web.tags;

import org.springframework.web.util.HtmlUtils;

/**
 * Renders a field value as HTML: the text escaped, its line breaks as &lt;br/&gt; and, in words longer
 * than maxWordLength, a break opportunity (&lt;wbr/&gt;) after every maxWordLength characters.
 */
public class RenderComplexText {
    private String value;
    private int maxWordLength;

    public void setValue(String value) { this.value = value; }
    public void setMaxWordLength(int maxWordLength) { this.maxWordLength = maxWordLength; }

    public String getRenderedText() {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int run = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\r') {
                continue;
            }
            if (c == '\n') {
                out.append("<br/>");
                run = 0;
                continue;
            }
            run = Character.isWhitespace(c) ? 0 : run + 1;
            if (maxWordLength > 0 && run > maxWordLength) {
                out.append("<wbr/>");
                run = 1;
            }
            out.append(HtmlUtils.htmlEscape(String.valueOf(c)));
        }
        return out.toString();
    }
}
