package com.selmevia.insight.web.geojson;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Delivery side of the GeoJSON importer: the request a worker hands in for one job (profile,
 * staged input root, delivery version, strictness, prior-sources override, operating user) and
 * the snapshot a planned delivery yields for review and approval.
 */
public final class GeoJsonImportCli {

    private GeoJsonImportCli() {
    }

    /** What one delivery is asked to do. A null override means the profile's own prior sources. */
    public static final class DeliveryRequest {
        private final String profileName;
        private final Path inputRoot;
        private final String version;
        private final boolean strict;
        private final List<String> priorSourcesOverride;
        private final String operationUsername;

        public DeliveryRequest(String profileName, Path inputRoot, String version, boolean strict,
                List<String> priorSourcesOverride) {
            this(profileName, inputRoot, version, strict, priorSourcesOverride, null);
        }

        public DeliveryRequest(String profileName, Path inputRoot, String version, boolean strict,
                List<String> priorSourcesOverride, String operationUsername) {
            this.profileName = profileName;
            this.inputRoot = inputRoot;
            this.version = version;
            this.strict = strict;
            this.priorSourcesOverride = priorSourcesOverride == null ? null
                    : Collections.unmodifiableList(new ArrayList<String>(priorSourcesOverride));
            this.operationUsername = operationUsername;
        }

        public String getProfileName() { return profileName; }
        public Path getInputRoot() { return inputRoot; }
        public String getVersion() { return version; }
        public boolean isStrict() { return strict; }
        public List<String> getPriorSourcesOverride() { return priorSourcesOverride; }
        public String getOperationUsername() { return operationUsername; }
    }

    /** A planned and audited delivery, ready to be reviewed, approved and executed. */
    public static final class DeliverySnapshot {
        private final ApprovalInputs approvalInputs;

        public DeliverySnapshot(ApprovalInputs approvalInputs) {
            this.approvalInputs = approvalInputs;
        }

        public ApprovalInputs getApprovalInputs() {
            return approvalInputs;
        }

        /** Everything an approver consents to: the run, its plan and the policy it ran under. */
        public static final class ApprovalInputs {
            private final String profileName;
            private final String delivery;
            private final long runId;
            private final int activeRevision;
            private final String immutableProfileSha256;
            private final List<String> effectiveReplacementSources;
            private final String newSource;
            private final boolean strict;
            private final GeoJsonImportModel.PlanResult plan;

            public ApprovalInputs(String profileName, String delivery, long runId, int activeRevision,
                    String immutableProfileSha256, List<String> effectiveReplacementSources,
                    String newSource, boolean strict, GeoJsonImportModel.PlanResult plan) {
                this.profileName = profileName;
                this.delivery = delivery;
                this.runId = runId;
                this.activeRevision = activeRevision;
                this.immutableProfileSha256 = immutableProfileSha256;
                this.effectiveReplacementSources = effectiveReplacementSources == null ? null
                        : Collections.unmodifiableList(new ArrayList<String>(effectiveReplacementSources));
                this.newSource = newSource;
                this.strict = strict;
                this.plan = plan;
            }

            public String getProfileName() { return profileName; }
            public String getDelivery() { return delivery; }
            public long getRunId() { return runId; }
            public int getActiveRevision() { return activeRevision; }
            public String getImmutableProfileSha256() { return immutableProfileSha256; }
            public List<String> getEffectiveReplacementSources() { return effectiveReplacementSources; }
            public String getNewSource() { return newSource; }
            public boolean isStrict() { return strict; }
            public GeoJsonImportModel.PlanResult getPlan() { return plan; }
        }
    }
}
