package com.selmevia.insight.core.dao.http;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** The AI service the pages talk to from the browser: its address, and whether its media summary comes first. */
@Component
public class AIServiceDAO {
    @Value("${lunaAi.hostAddress:}")
    private String lunaAiHostAddress;

    @Value("${lunaAi.prioritizedMediaSummary:false}")
    private boolean prioritizedMediaSummary;

    public String getLunaAiHostAddress() { return lunaAiHostAddress; }
    public boolean isPrioritizedMediaSummary() { return prioritizedMediaSummary; }
}
