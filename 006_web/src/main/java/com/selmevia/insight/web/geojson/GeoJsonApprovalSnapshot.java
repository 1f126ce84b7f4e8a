/*
 * Builds, serializes and reads back a canonical JSON record of an approved GeoJSON import: the job
 * and run, the file inventory with sizes and server hashes, the replacement sources, the planned
 * file-to-target rows and the per-file review outcomes. Both create overloads validate their
 * inputs into a Jackson tree with sorted lists and pass it to fromCanonical, which rebuilds it in
 * a fixed key order through canonicalRoot, writes it to text and hashes that text with SHA-256.
 * deserialize runs canonicalRoot in fail-closed mode, which adds checks for unknown top-level
 * keys, duplicate names and dangling target rows, and keeps the caller's text for serialize()
 * while the hash still comes from the rebuilt canonical text. Execution counters travel beside the
 * JSON but are not part of it or of the hash. sameConsent and toReviewProjection reparse the
 * stored canonical text on every call.
 */
package com.selmevia.insight.web.geojson;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class does not override equals or hashCode, so two snapshots built from the same inputs are
 * different objects; their sha256() values match instead.
 */
public final class GeoJsonApprovalSnapshot {
    /**
     * Written into every snapshot and the only version canonicalRoot accepts; a stored document
     * with schemaVersion 2 fails with "unsupported snapshot schema version: 2".
     */
    public static final int SCHEMA_VERSION = 1;
    /**
     * Thrown for structural problems found while reading JSON: unknown keys, duplicate names, an
     * unknown status, orphan target rows, a wrong schema version or unparseable text. Because it
     * extends IllegalArgumentException, a caller catching that type also receives the plain
     * IllegalArgumentException that require throws for missing, null, wrongly typed or blank
     * fields.
     */
    public static final class InvalidSnapshotException
            extends IllegalArgumentException {
        private static final long serialVersionUID = 1L;
        public InvalidSnapshotException(String message) {
            super(message);
        }
        public InvalidSnapshotException(String message, Throwable cause) {
            super(message, cause);
        }
    }
    /**
     * Shared by all instances and threads; Jackson's ObjectMapper can be used concurrently once
     * configured, and nothing here changes its configuration.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String SCHEMA_VERSION_FIELD = "schemaVersion";
    /**
     * Written only by the ApprovalInputs overload of create; its boolean value becomes
     * hasApprovalInputs, which sameConsent requires on both sides.
     */
    private static final String APPROVAL_INPUTS_FIELD = "approvalInputs";
    /**
     * JSON text with fixed key order and sorted arrays; the hash is taken from it, and
     * sameConsent, toReviewProjection and the approvalInputs lookup reparse it.
     */
    private final String canonicalJson;
    /**
     * Text returned by serialize(): the same as canonicalJson for created snapshots, or the exact
     * string given to deserialize, which may differ in whitespace or key order and still hash the
     * same.
     */
    private final String serializedJson;
    /**
     * Lowercase hex SHA-256 of canonicalJson, always 64 characters.
     */
    private final String snapshotSha256;
    /**
     * Unmodifiable and ordered by name, then size, then server hash.
     */
    private final List<InventoryEntry> inventory;
    /**
     * Not written to JSON and not hashed; a new or deserialized snapshot starts at 0 imported, 0
     * failed.
     */
    private final ExecutionCounters executionCounters;
    private final boolean hasApprovalInputs;

    /**
     * Builds a snapshot from a job, a manifest run and a plan. The result has no approvalInputs
     * field, so hasApprovalInputs() is false and sameConsent returns false for it. Null arguments
     * or blank text fail first with IllegalArgumentException "<name> must not be incomplete".
     */
    public static GeoJsonApprovalSnapshot create(
            GeoJsonJobStore.JobRecord job,
            GeoJsonImportManifest.RunRecord run,
            GeoJsonImportModel.PlanResult plan,
            String delivery,
            Map<String, InventoryEntry> inventory,
            String immutableProfileSha256,
            Collection<String> effectiveReplacementSources,
            boolean strict) {
        require(job != null, "job");
        require(run != null, "run");
        require(plan != null, "plan");
        requireText(delivery, "delivery");
        require(inventory != null, "inventory");
        requireText(immutableProfileSha256, "immutableProfileSha256");
        require(effectiveReplacementSources != null,
                "effectiveReplacementSources");
        // Each entry is rebuilt through the InventoryEntry constructor, so the snapshot holds its
        // own objects and their checks run again. The map key must equal the entry name: key
        // "a.geojson" with name "b.geojson" fails with "inventory key/name must not be
        // incomplete".
        List<InventoryEntry> inventoryCopy = new ArrayList<InventoryEntry>();
        for (Map.Entry<String, InventoryEntry> item
                : inventory.entrySet()) {
            require(item.getKey() != null, "inventory key");
            InventoryEntry entry = item.getValue();
            require(entry != null, "inventory entry");
            require(item.getKey().equals(entry.getName()),
                    "inventory key/name");
            inventoryCopy.add(
                    new InventoryEntry(entry.getName(), entry.getSize(),
                            entry.getServerSha256()));
        }
        // Sorting makes the result independent of the map's iteration order, so the same entries
        // in a HashMap or a LinkedHashMap give the same JSON and hash.
        sortInventory(inventoryCopy);
        List<String> replacementCopy = new ArrayList<String>();
        for (String source : effectiveReplacementSources) {
            replacementCopy.add(requireText(source,
                    "effectiveReplacementSource"));
        }
        // Natural String order with duplicates kept, e.g. ["b", "a", "b"] becomes ["a", "b", "b"];
        // a blank element has already failed above.
        Collections.sort(replacementCopy);
        // Keys go in the same order canonicalRoot writes them, but fromCanonical rebuilds the tree
        // anyway, so the order here does not affect the hash.
        ObjectNode root = MAPPER.createObjectNode();
        root.put(SCHEMA_VERSION_FIELD, SCHEMA_VERSION);
        root.put("jobId", job.getId());
        root.put("profileName",
                requireText(run.getProfileName(),
                        "profileName"));
        root.put("delivery", delivery);
        root.put("runId", run.getId());
        root.put("importerActiveRevision",
                run.getActiveRevision());
        root.set("inventory", inventoryNodes(inventoryCopy));
        root.put("immutableProfileSha256",
                immutableProfileSha256);
        root.set("effectiveReplacementSources",
                stringNodes(replacementCopy));
        root.put("newSource", requireText(plan.getNewSource(),
                "newSource"));
        root.put("strict", strict);
        // Target rows and outcomes both come from plan.getFiles(); targetNodes and outcomeNodes
        // sort them so plan order does not matter.
        root.set("fileToTargets", targetNodes(plan));
        root.set("reviewOutcomes", outcomeNodes(plan));
        // Passing the sorted inventory spares fromCanonical from reading it back out of the JSON;
        // the null retained text makes serialize() return the canonical text.
        return fromCanonical(root, inventoryCopy, null);
    }

    /**
     * Builds a snapshot from ApprovalInputs, which carry their own run id, delivery and newSource
     * beside the plan. Each must match the plan: inputs runId 7 with plan runId 8 fails with "run
     * id alias must agree with plan must not be incomplete". The result carries
     * approvalInputs=true, which lets sameConsent compare it.
     */
    public static GeoJsonApprovalSnapshot create(
            GeoJsonJobStore.JobRecord job,
            GeoJsonImportCli.DeliverySnapshot.ApprovalInputs inputs,
            Map<String, InventoryEntry> inventory) {
        require(job != null, "job");
        require(inputs != null, "approvalInputs");
        require(inventory != null, "inventory");
        GeoJsonImportModel.PlanResult plan = inputs.getPlan();
        require(plan != null, "plan");
        String delivery = requireText(inputs.getDelivery(),
                "delivery");
        String newSource = requireText(inputs.getNewSource(),
                "newSource");
        requireText(inputs.getImmutableProfileSha256(),
                "immutableProfileSha256");
        require(inputs.getEffectiveReplacementSources() != null,
                "effectiveReplacementSources");
        require(inputs.getRunId() == plan.getRunId(),
                "run id alias must agree with plan");
        // The delivery label is compared with plan.getVersion(), so the two must be the same
        // string.
        require(delivery.equals(plan.getVersion()),
                "delivery/version alias must agree with plan");
        require(newSource.equals(plan.getNewSource()),
                "newSource alias must agree with plan");
        List<InventoryEntry> inventoryCopy = new ArrayList<InventoryEntry>();
        for (Map.Entry<String, InventoryEntry> item
                : inventory.entrySet()) {
            require(item.getKey() != null, "inventory key");
            InventoryEntry entry = item.getValue();
            require(entry != null, "inventory entry");
            require(item.getKey().equals(entry.getName()), "inventory key/name");
            inventoryCopy.add(
                    new InventoryEntry(entry.getName(), entry.getSize(), entry.getServerSha256()));
        }
        sortInventory(inventoryCopy);
        List<String> replacementCopy = new ArrayList<String>();
        // Replacement sources are copied, checked for blank entries and sorted exactly as in the
        // other overload, so both overloads give the same array for the same sources.
        for (String source : inputs.getEffectiveReplacementSources()) {
            replacementCopy.add(requireText(source, "effectiveReplacementSource"));
        }
        Collections.sort(replacementCopy);
        ObjectNode root = MAPPER.createObjectNode();
        root.put(SCHEMA_VERSION_FIELD, SCHEMA_VERSION);
        // The only key this overload adds; normalizedConsent removes it before comparing, and the
        // hash includes it, so this snapshot hashes differently from one built by the other
        // overload with the same values.
        root.put(APPROVAL_INPUTS_FIELD, true);
        root.put("jobId", job.getId());
        root.put("profileName",
                requireText(inputs.getProfileName(), "profileName"));
        root.put("delivery", delivery);
        // Run id and active revision come from the inputs rather than from a manifest run record;
        // the run id has already been matched against the plan.
        root.put("runId", inputs.getRunId());
        root.put("importerActiveRevision",
                inputs.getActiveRevision());
        root.set("inventory", inventoryNodes(inventoryCopy));
        root.put("immutableProfileSha256",
                inputs.getImmutableProfileSha256());
        root.set("effectiveReplacementSources",
                stringNodes(replacementCopy));
        root.put("newSource", newSource);
        root.put("strict", inputs.isStrict());
        root.set("fileToTargets", targetNodes(plan));
        root.set("reviewOutcomes", outcomeNodes(plan));
        return fromCanonical(root, inventoryCopy, null);
    }

    /**
     * Two snapshots with equal field values and equal list contents, in any original order, give
     * the same value; execution counters never change it.
     */
    public String sha256() {
        return snapshotSha256;
    }

    /**
     * Passing this text to deserialize restores the snapshot with the same hash; counters are not
     * included, so the restored copy starts at 0/0.
     */
    public String serialize() {
        return serializedJson;
    }

    /**
     * Parses strictly. Unknown keys, a schema version other than 1, duplicate inventory or outcome
     * names, an unknown status, or a target row naming a file missing from the outcomes or
     * inventory throw InvalidSnapshotException. Absent, null, wrongly typed or blank fields throw
     * IllegalArgumentException from require, and text that is not JSON is wrapped in
     * InvalidSnapshotException.
     */
    public static GeoJsonApprovalSnapshot deserialize(String serialized) {
        requireText(serialized, "serialized");
        try {
            JsonNode parsed = MAPPER.readTree(serialized);
            // Valid JSON that is not an object, such as "[]" or "42", fails here.
            require(parsed != null && parsed.isObject(),
                    "serialized snapshot");
            // Fail-closed mode adds top-level key checks, duplicate-name checks and reference
            // checks to the canonicalisation used elsewhere.
            ObjectNode canonical = canonicalRoot(parsed, true);
            // The cast holds because canonicalRoot always stores an ArrayNode under inventory.
            List<InventoryEntry> entries = readInventory(
                    (ArrayNode) canonical.get("inventory"));
            // fromCanonical runs canonicalRoot again in lenient mode on the tree, which is already
            // canonical; the caller's text is kept for serialize() while the hash comes from the
            // rebuilt text.
            return fromCanonical(canonical, entries, serialized);
        } catch (JsonProcessingException e) {
            throw new InvalidSnapshotException(
                    "invalid serialized snapshot", e);
        }
    }

    /**
     * The list is unmodifiable, and InventoryEntry has no setters, so callers cannot change the
     * snapshot through it.
     */
    public List<InventoryEntry> getInventory() {
        return inventory;
    }

    /**
     * Returns a new snapshot sharing this one's JSON, inventory and hash, with its own copy of the
     * counters, so later setImported or setFailed calls on the argument do not reach it. The
     * five-argument constructor reparses canonicalJson to recover the approvalInputs flag.
     */
    public GeoJsonApprovalSnapshot withExecutionCounters(
            ExecutionCounters counters) {
        require(counters != null, "counters");
        return new GeoJsonApprovalSnapshot(canonicalJson,
                serializedJson, inventory,
                new ExecutionCounters(counters.getImported(),
                        counters.getFailed()), snapshotSha256);
    }

    /**
     * A new copy on every call, so using its setters leaves this snapshot unchanged;
     * withExecutionCounters is how new values are recorded.
     */
    public ExecutionCounters getExecutionCounters() {
        return new ExecutionCounters(executionCounters.getImported(),
                executionCounters.getFailed());
    }

    public boolean hasApprovalInputs() {
        return hasApprovalInputs;
    }

    /**
     * Compares two approval-input snapshots while ignoring what normalizedConsent strips: READY
     * versus UNCHANGED status, issue messages, directories in issue paths and issue order. All
     * other fields, including jobId, runId, delivery, inventory hashes and target rows, must match
     * exactly. Returns false when either side lacks the approvalInputs marker, even when other is
     * this same object.
     */
    public boolean sameConsent(GeoJsonApprovalSnapshot other) {
        if (other == null || !this.hasApprovalInputs
                || !other.hasApprovalInputs) {
            return false;
        }
        // JsonNode.equals compares the two trees deeply, value by value.
        return normalizedConsent(this.canonicalJson)
                .equals(normalizedConsent(other.canonicalJson));
    }

    /**
     * Builds a typed view from the canonical text: one ReviewFile per review outcome, in outcome
     * order (by file name), joined with its inventory entry by name and with every target row
     * whose fileName matches. An outcome whose file has no inventory entry throws "review
     * inventory entry must not be incomplete". The joins scan linearly, so the work grows with
     * outcomes times target rows.
     */
    public ReviewProjection toReviewProjection() {
        ObjectNode root = readCanonical(canonicalJson);
        List<ReviewFile> files = new ArrayList<ReviewFile>();
        ArrayNode targetValues = requiredArray(root, "fileToTargets");
        for (JsonNode outcome : requiredArray(root, "reviewOutcomes")) {
            String name = requiredText(outcome, "fileName");
            InventoryEntry entry = inventoryEntry(name);
            require(entry != null, "review inventory entry");
            List<ReviewTarget> targets = new ArrayList<ReviewTarget>();
            // Scans every target row for each outcome; matches keep canonical target order, so for
            // one file they come out by fileSha256, then mediaId, then dimensions and count.
            for (JsonNode target : targetValues) {
                if (name.equals(requiredText(target, "fileName"))) {
                    targets.add(new ReviewTarget(
                            requiredText(target, "mediaId"),
                            requiredInt(target, "width"),
                            requiredInt(target, "height"),
                            requiredInt(target, "expectedAnnotationCount"),
                            requiredBoolean(target, "ready")));
                }
            }
            List<ReviewIssue> issues = new ArrayList<ReviewIssue>();
            for (JsonNode issue : requiredArray(outcome, "issues")) {
                // featureIndex must be present but may be JSON null, which becomes a null Integer
                // in ReviewIssue.
                JsonNode featureIndex =
                        nullableNode(issue, "featureIndex");
                issues.add(new ReviewIssue(
                        requiredText(issue, "relativePath"),
                        featureIndex.isNull() ? null
                                : Integer.valueOf(requiredInt(
                                        issue, "featureIndex")),
                        requiredText(issue, "code"),
                        requiredText(issue, "message")));
            }
            // Size and server hash come from the inventory, not from the outcome. valueOf does not
            // fail here, because canonicalOutcomes checked the status name when the canonical text
            // was built.
            files.add(new ReviewFile(name, entry.getSize(),
                    entry.getServerSha256(),
                    GeoJsonImportModel.FileStatus.valueOf(
                            requiredText(outcome, "status")),
                    issues, targets));
        }
        // Replacement sources are re-read from the sorted canonical array, so the projection lists
        // them in natural String order.
        return new ReviewProjection(requiredText(root, "newSource"),
                readStrings(requiredArray(root,
                        "effectiveReplacementSources")),
                requiredBoolean(root, "strict"), files);
    }

    /**
     * Used by withExecutionCounters; it derives the approvalInputs flag by reparsing canonicalJson
     * instead of taking it from the caller.
     */
    private GeoJsonApprovalSnapshot(String canonicalJson,
            String serializedJson, List<InventoryEntry> inventory,
            ExecutionCounters counters, String hash) {
        this(canonicalJson, serializedJson, inventory, counters, hash,
                approvalInputsMarker(canonicalJson));
    }
    /**
     * The inventory is copied before wrapping, so later changes to the caller's list do not show
     * through getInventory().
     */
    private GeoJsonApprovalSnapshot(String canonicalJson,
            String serializedJson, List<InventoryEntry> inventory,
            ExecutionCounters counters, String hash,
            boolean approvalInputs) {
        this.canonicalJson = canonicalJson;
        this.serializedJson = serializedJson;
        this.inventory = Collections.unmodifiableList(
                new ArrayList<InventoryEntry>(inventory));
        this.executionCounters = counters == null
                ? new ExecutionCounters(0, 0) : counters;
        // A null hash means compute it from canonicalJson; withExecutionCounters passes the
        // existing hash to skip that work.
        this.snapshotSha256 = hash == null ? hash(canonicalJson) : hash;
        this.hasApprovalInputs = approvalInputs;
    }

    /**
     * Last step shared by create and deserialize: canonicalises the tree in lenient mode, writes
     * it to text and builds the instance with zero counters. When entries is null the inventory is
     * read back from the canonical JSON; otherwise the given list is copied.
     */
    private static GeoJsonApprovalSnapshot fromCanonical(
            ObjectNode root, List<InventoryEntry> entries,
            String retainedSerialization) {
        // Rebuilding fixes key order and sorts every array, so a stored document listing strict
        // before jobId hashes the same as one written by create.
        ObjectNode canonical = canonicalRoot(root);
        List<InventoryEntry> copiedEntries = entries == null
                ? readInventory((ArrayNode) canonical.get("inventory"))
                : new ArrayList<InventoryEntry>(entries);
        String canonicalJson = write(canonical);
        String serialized = retainedSerialization == null
                ? canonicalJson : retainedSerialization;
        return new GeoJsonApprovalSnapshot(canonicalJson, serialized,
                copiedEntries, new ExecutionCounters(0, 0), null,
                approvalInputsMarker(canonical));
    }

    /**
     * Lenient mode still checks nested unknown keys, the schema version, status names and field
     * types, but not duplicate names, top-level unknown keys or cross-references.
     */
    private static ObjectNode canonicalRoot(JsonNode source) {
        return canonicalRoot(source, false);
    }

    /**
     * Copies each known field from source into a new tree in a fixed order, checking its type and
     * that text is non-blank, and sorts the arrays. With failClosed true it also rejects unknown
     * top-level keys, duplicate inventory and outcome names and dangling target rows. The result
     * holds only the listed keys, so any extra top-level key is dropped in lenient mode.
     */
    private static ObjectNode canonicalRoot(JsonNode source,
            boolean failClosed) {
        require(source != null && source.isObject(), "snapshot object");
        if (failClosed) {
            rejectUnknownFields(source, "snapshot",
                    SCHEMA_VERSION_FIELD, APPROVAL_INPUTS_FIELD,
                    "jobId",
                    "profileName", "delivery", "runId",
                    "importerActiveRevision", "inventory",
                    "immutableProfileSha256",
                    "effectiveReplacementSources", "newSource",
                    "strict", "fileToTargets", "reviewOutcomes");
        }
        // Version is read before anything else is copied, so a document with another version fails
        // on that and not on its other fields.
        int schemaVersion = requiredInt(source, SCHEMA_VERSION_FIELD);
        if (schemaVersion != SCHEMA_VERSION) {
            throw new InvalidSnapshotException(
                    "unsupported snapshot schema version: "
                            + schemaVersion);
        }
        ObjectNode root = MAPPER.createObjectNode();
        root.put(SCHEMA_VERSION_FIELD, schemaVersion);
        // approvalInputs is optional: absent stays absent, but when present it must be a boolean,
        // so "yes" fails. A stored false is kept, giving a snapshot that has the key while
        // hasApprovalInputs() is false.
        if (source.get(APPROVAL_INPUTS_FIELD) != null) {
            root.put(APPROVAL_INPUTS_FIELD,
                    requiredBoolean(source, APPROVAL_INPUTS_FIELD));
        }
        // jobId and runId must be integral and fit a long; 1.5 or the string "12" fails.
        root.put("jobId", requiredLong(source, "jobId"));
        root.put("profileName", requiredText(source, "profileName"));
        root.put("delivery", requiredText(source, "delivery"));
        root.put("runId", requiredLong(source, "runId"));
        // Must fit an int; 3000000000 fails the canConvertToInt check in requiredInt.
        root.put("importerActiveRevision",
                requiredInt(source, "importerActiveRevision"));
        ArrayNode inventory = canonicalInventory(
                requiredArray(source, "inventory"), failClosed);
        root.set("inventory", inventory);
        root.put("immutableProfileSha256",
                requiredText(source, "immutableProfileSha256"));
        root.set("effectiveReplacementSources", canonicalStrings(
                requiredArray(source, "effectiveReplacementSources"),
                "effectiveReplacementSource"));
        root.put("newSource", requiredText(source, "newSource"));
        root.put("strict", requiredBoolean(source, "strict"));
        ArrayNode targets = canonicalTargets(
                requiredArray(source, "fileToTargets"), failClosed);
        root.set("fileToTargets", targets);
        ArrayNode outcomes = canonicalOutcomes(
                requiredArray(source, "reviewOutcomes"), failClosed);
        root.set("reviewOutcomes", outcomes);
        // Reference checks run after all three arrays are rebuilt, because they read the canonical
        // nodes.
        if (failClosed) {
            validateReferences(inventory, targets, outcomes);
        }
        return root;
    }
    /**
     * Reads text this class wrote itself, so a parse failure is reported as IllegalStateException
     * rather than as bad input. The tree returned is newly built on each call, so callers may
     * modify it freely.
     */
    private static ObjectNode readCanonical(String serialized) {
        try {
            JsonNode parsed = MAPPER.readTree(serialized);
            require(parsed != null && parsed.isObject(),
                    "serialized snapshot");
            return canonicalRoot(parsed);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(
                    "could not read approval snapshot", e);
        }
    }
    /**
     * Parses the whole text to read one key; used by the five-argument constructor.
     */
    private static boolean approvalInputsMarker(String serialized) {
        return approvalInputsMarker(readCanonical(serialized));
    }
    /**
     * True only when the key exists and holds boolean true; a non-boolean value throws.
     */
    private static boolean approvalInputsMarker(JsonNode source) {
        return source.get(APPROVAL_INPUTS_FIELD) != null
                && requiredBoolean(source, APPROVAL_INPUTS_FIELD);
    }
    /**
     * Produces the tree sameConsent compares: the marker removed, READY statuses rewritten as
     * UNCHANGED, each issue reduced to its base file name, featureIndex and code with the message
     * dropped, and issues sorted again. An issue at "in/a.geojson", index 3, code "X", message
     * "m1" equals one at "a.geojson", index 3, code "X", message "m2".
     */
    private static JsonNode normalizedConsent(String serialized) {
        ObjectNode root = readCanonical(serialized);
        root.remove(APPROVAL_INPUTS_FIELD);
        for (JsonNode outcome : requiredArray(root, "reviewOutcomes")) {
            String status = requiredText(outcome, "status");
            // One snapshot with READY and another with UNCHANGED for the same file still compare
            // equal; other statuses are compared as written.
            if ("READY".equals(status)) {
                ((ObjectNode) outcome).put("status", "UNCHANGED");
            }
            List<ObjectNode> normalizedIssues = new ArrayList<ObjectNode>();
            for (JsonNode issue : requiredArray(outcome, "issues")) {
                ObjectNode normalized = MAPPER.createObjectNode();
                normalized.put("relativePath",
                        issueFileName(requiredText(issue, "relativePath")));
                JsonNode featureIndex = nullableNode(issue, "featureIndex");
                // Null stays an explicit JSON null so both sides have the same keys and the trees
                // compare equal.
                if (featureIndex.isNull()) {
                    normalized.putNull("featureIndex");
                } else {
                    normalized.put("featureIndex", requiredInt(issue,
                            "featureIndex"));
                }
                normalized.put("code", requiredText(issue, "code"));
                normalizedIssues.add(normalized);
            }
            // Sorting again is needed because canonical order used the full path and the message;
            // reducing paths can change it, e.g. "b/b.json" sorted before "z/a.json", but "a.json"
            // now comes before "b.json".
            Collections.sort(normalizedIssues,
                    consentIssueComparator());
            ArrayNode issueArray = MAPPER.createArrayNode();
            for (ObjectNode issue : normalizedIssues) {
                issueArray.add(issue);
            }
            ((ObjectNode) outcome).set("issues", issueArray);
        }
        return root;
    }

    /**
     * Linear scan of the sorted inventory; null when no entry has the name, which
     * toReviewProjection turns into an error.
     */
    private InventoryEntry inventoryEntry(String name) {
        for (InventoryEntry entry : inventory) {
            if (name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Each element must be non-blank text; errors name effectiveReplacementSource.
     */
    private static List<String> readStrings(ArrayNode values) {
        List<String> result = new ArrayList<String>();
        for (JsonNode value : values) {
            result.add(requireText(value,
                    "effectiveReplacementSource"));
        }
        return result;
    }

    /**
     * Writes entries in list order under the keys name, size and serverSha256, the only keys
     * canonicalInventory accepts.
     */
    private static ArrayNode inventoryNodes(
            List<InventoryEntry> entries) {
        ArrayNode result = MAPPER.createArrayNode();
        for (InventoryEntry entry : entries) {
            ObjectNode node = result.addObject();
            node.put("name", entry.getName());
            node.put("size", entry.getSize());
            node.put("serverSha256", entry.getServerSha256());
        }
        return result;
    }
    private static ArrayNode stringNodes(List<String> values) {
        ArrayNode result = MAPPER.createArrayNode();
        for (String value : values) result.add(value);
        return result;
    }
    /**
     * Emits one row per pair of planned file and resolved target, with the file's path and hash,
     * the target's media id, size and expected annotation count, and ready set when the target id
     * is among plan.getReadyTargets(). The target id itself is not written, only the flag. A
     * target whose relativePath differs from its file's path fails.
     */
    private static ArrayNode targetNodes(
            GeoJsonImportModel.PlanResult plan) {
        // Ids are gathered first so each row's readiness is a set lookup; a ready target that
        // belongs to no planned file adds no row.
        Set<Long> readyIds = new HashSet<Long>();
        for (GeoJsonImportModel.ResolvedTarget target
                : plan.getReadyTargets()) {
            require(target != null, "ready target");
            readyIds.add(target.getTargetId());
        }
        List<ObjectNode> nodes = new ArrayList<ObjectNode>();
        for (GeoJsonImportModel.PlannedFile file : plan.getFiles()) {
            require(file != null, "planned file");
            requireText(file.getRelativePath(), "fileName");
            requireText(file.getSha256(), "fileSha256");
            for (GeoJsonImportModel.ResolvedTarget target
                    : file.getTargets()) {
                require(target != null, "file-to-target tuple");
                require(file.getRelativePath()
                        .equals(target.getRelativePath()),
                        "target relativePath alias must agree with planned file");
                ObjectNode node = MAPPER.createObjectNode();
                node.put("fileName", file.getRelativePath());
                node.put("fileSha256", file.getSha256());
                node.put("mediaId",
                        requireText(target.getMediaId(), "mediaId"));
                node.put("width", target.getWidth());
                node.put("height", target.getHeight());
                node.put("expectedAnnotationCount",
                        target.getExpectedCount());
                node.put("ready", readyIds.contains(
                        Long.valueOf(target.getTargetId())));
                nodes.add(node);
            }
        }
        // Sorting on every field makes the output the same for any order of files and targets in
        // the plan.
        Collections.sort(nodes, targetComparator());
        ArrayNode result = MAPPER.createArrayNode();
        for (ObjectNode node : nodes) result.add(node);
        return result;
    }
    /**
     * Emits one outcome per planned file with its status name and validation issues, sorting
     * issues with issueComparator and outcomes with outcomeComparator so plan order has no effect.
     * A file without issues gets an empty array, which readers require to be present.
     */
    private static ArrayNode outcomeNodes(
            GeoJsonImportModel.PlanResult plan) {
        List<ObjectNode> nodes = new ArrayList<ObjectNode>();
        for (GeoJsonImportModel.PlannedFile file : plan.getFiles()) {
            require(file != null, "planned file");
            ObjectNode node = MAPPER.createObjectNode();
            node.put("fileName",
                    requireText(file.getRelativePath(), "fileName"));
            require(file.getStatus() != null, "file status");
            node.put("status", file.getStatus().name());
            List<ObjectNode> issues = new ArrayList<ObjectNode>();
            for (GeoJsonImportModel.ValidationIssue issue
                    : file.getIssues()) {
                require(issue != null, "file issue");
                ObjectNode issueNode = MAPPER.createObjectNode();
                issueNode.put("relativePath",
                        requireText(issue.getRelativePath(),
                                "issue relativePath"));
                // A missing index is written as explicit JSON null, because readers use
                // nullableNode and fail when the key is absent.
                if (issue.getFeatureIndex() == null) {
                    issueNode.putNull("featureIndex");
                } else {
                    issueNode.put("featureIndex",
                            issue.getFeatureIndex().intValue());
                }
                issueNode.put("code",
                        requireText(issue.getCode(), "issue code"));
                issueNode.put("message",
                        requireText(issue.getMessage(),
                                "issue message"));
                issues.add(issueNode);
            }
            Collections.sort(issues, issueComparator());
            ArrayNode issueArray = MAPPER.createArrayNode();
            for (ObjectNode issue : issues) issueArray.add(issue);
            node.set("issues", issueArray);
            nodes.add(node);
        }
        Collections.sort(nodes, outcomeComparator());
        ArrayNode result = MAPPER.createArrayNode();
        for (ObjectNode node : nodes) result.add(node);
        return result;
    }

    /**
     * Validates and copies each inventory object, rejecting keys other than name, size and
     * serverSha256 in both modes and rejecting negative sizes; duplicate names fail only when
     * failClosed is true. Sorting by name, size, then hash matches sortInventory, so created and
     * deserialized snapshots agree on order.
     */
    private static ArrayNode canonicalInventory(
            ArrayNode input, boolean failClosed) {
        List<ObjectNode> nodes = new ArrayList<ObjectNode>();
        Set<String> names = new HashSet<String>();
        for (JsonNode value : input) {
            require(value != null && value.isObject(),
                    "inventory entry");
            rejectUnknownFields(value, "inventory entry", "name",
                    "size", "serverSha256");
            ObjectNode node = MAPPER.createObjectNode();
            String name = requiredText(value, "name");
            // The name is recorded in both modes; in lenient mode a duplicate is kept and the two
            // rows sort next to each other.
            if (!names.add(name) && failClosed) {
                throw new InvalidSnapshotException(
                        "duplicate file name: inventory " + name);
            }
            node.put("name", name);
            long size = requiredLong(value, "size");
            require(size >= 0, "size");
            node.put("size", size);
            node.put("serverSha256",
                    requiredText(value, "serverSha256"));
            nodes.add(node);
        }
        Collections.sort(nodes, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode left, ObjectNode right) {
                int result = text(left, "name").compareTo(
                        text(right, "name"));
                if (result != 0) return result;
                // asLong reads back the long this method stored above, so no type check is needed
                // here.
                result = Long.compare(left.get("size").asLong(),
                        right.get("size").asLong());
                if (result != 0) return result;
                return text(left, "serverSha256").compareTo(
                        text(right, "serverSha256"));
            }
        });
        ArrayNode result = MAPPER.createArrayNode();
        for (ObjectNode node : nodes) result.add(node);
        return result;
    }
    /**
     * Sorts text values naturally; a blank or non-text element fails with the given field name.
     */
    private static ArrayNode canonicalStrings(
            ArrayNode input, String field) {
        List<String> values = new ArrayList<String>();
        for (JsonNode value : input) {
            values.add(requireText(value, field));
        }
        Collections.sort(values);
        return stringNodes(values);
    }
    /**
     * Validates and copies each target row, rejecting extra keys, then sorts rows with
     * targetComparator. Width, height and count must fit an int but have no other range limits.
     */
    private static ArrayNode canonicalTargets(ArrayNode input,
            boolean failClosed) {
        List<ObjectNode> nodes = new ArrayList<ObjectNode>();
        for (JsonNode value : input) {
            require(value != null && value.isObject(),
                    "file-to-target tuple");
            rejectUnknownFields(value, "file-to-target tuple",
                    "fileName", "fileSha256", "mediaId", "width",
                    "height", "expectedAnnotationCount", "ready");
            ObjectNode node = MAPPER.createObjectNode();
            node.put("fileName", requiredText(value, "fileName"));
            node.put("fileSha256", requiredText(value, "fileSha256"));
            node.put("mediaId", requiredText(value, "mediaId"));
            node.put("width", requiredInt(value, "width"));
            node.put("height", requiredInt(value, "height"));
            node.put("expectedAnnotationCount",
                    requiredInt(value, "expectedAnnotationCount"));
            node.put("ready", requiredBoolean(value, "ready"));
            nodes.add(node);
        }
        Collections.sort(nodes, targetComparator());
        ArrayNode result = MAPPER.createArrayNode();
        for (ObjectNode node : nodes) result.add(node);
        return result;
    }
    /**
     * Validates each outcome and its issues, rejecting extra keys at both levels, checks that
     * status names a FileStatus constant, and sorts issues and then outcomes. Duplicate file names
     * fail only when failClosed is true.
     */
    private static ArrayNode canonicalOutcomes(ArrayNode input,
            boolean failClosed) {
        List<ObjectNode> nodes = new ArrayList<ObjectNode>();
        Set<String> names = new HashSet<String>();
        for (JsonNode value : input) {
            require(value != null && value.isObject(),
                    "review outcome");
            rejectUnknownFields(value, "review outcome", "fileName",
                    "status", "issues");
            ObjectNode node = MAPPER.createObjectNode();
            String fileName = requiredText(value, "fileName");
            if (!names.add(fileName) && failClosed) {
                throw new InvalidSnapshotException(
                        "duplicate file name: review outcome "
                                + fileName);
            }
            node.put("fileName", fileName);
            String status = requiredText(value, "status");
            // valueOf matches the exact constant name, case included; a mismatch is rethrown as
            // InvalidSnapshotException carrying the bad value.
            try {
                GeoJsonImportModel.FileStatus.valueOf(status);
            } catch (IllegalArgumentException invalidStatus) {
                throw new InvalidSnapshotException(
                        "invalid status: " + status,
                        invalidStatus);
            }
            node.put("status", status);
            List<ObjectNode> issues = new ArrayList<ObjectNode>();
            for (JsonNode issue : requiredArray(value, "issues")) {
                require(issue != null && issue.isObject(),
                        "file issue");
                rejectUnknownFields(issue, "file issue", "relativePath",
                        "featureIndex", "code", "message");
                ObjectNode issueNode = MAPPER.createObjectNode();
                issueNode.put("relativePath",
                        requiredText(issue, "relativePath"));
                JsonNode featureIndex =
                        nullableNode(issue, "featureIndex");
                if (featureIndex.isNull()) {
                    issueNode.putNull("featureIndex");
                } else {
                    issueNode.put("featureIndex",
                            requiredInt(issue, "featureIndex"));
                }
                issueNode.put("code", requiredText(issue, "code"));
                issueNode.put("message",
                        requiredText(issue, "message"));
                issues.add(issueNode);
            }
            Collections.sort(issues, issueComparator());
            ArrayNode issueArray = MAPPER.createArrayNode();
            for (ObjectNode issue : issues) issueArray.add(issue);
            node.set("issues", issueArray);
            nodes.add(node);
        }
        Collections.sort(nodes, outcomeComparator());
        ArrayNode result = MAPPER.createArrayNode();
        for (ObjectNode node : nodes) result.add(node);
        return result;
    }
    /**
     * Checks that every target row names a file that has both a review outcome and an inventory
     * entry; a row for "c.geojson" with no outcome fails as "orphan target row: c.geojson". The
     * outcome check runs first, so a row missing from both lists is reported as orphan.
     */
    private static void validateReferences(ArrayNode inventory,
            ArrayNode targets, ArrayNode outcomes) {
        Set<String> inventoryNames = new HashSet<String>();
        for (JsonNode entry : inventory) {
            inventoryNames.add(requiredText(entry, "name"));
        }
        Set<String> outcomeNames = new HashSet<String>();
        for (JsonNode outcome : outcomes) {
            String fileName = requiredText(outcome, "fileName");
            outcomeNames.add(fileName);
        }
        for (JsonNode target : targets) {
            String fileName = requiredText(target, "fileName");
            if (!outcomeNames.contains(fileName)) {
                throw new InvalidSnapshotException(
                        "orphan target row: " + fileName);
            }
            if (!inventoryNames.contains(fileName)) {
                throw new InvalidSnapshotException(
                        "target references missing file: "
                                + fileName);
            }
        }
    }
    /**
     * Throws on the first key not in allowedFields, naming it with its context, e.g. "unknown
     * field: file issue.severity". Absent allowed keys are left for the required readers to
     * report.
     */
    private static void rejectUnknownFields(JsonNode object,
            String context, String... allowedFields) {
        Set<String> allowed = new HashSet<String>();
        for (String field : allowedFields) allowed.add(field);
        Iterator<String> fields = object.fieldNames();
        while (fields.hasNext()) {
            String field = fields.next();
            if (!allowed.contains(field)) {
                throw new InvalidSnapshotException(
                        "unknown field: " + context + "." + field);
            }
        }
    }
    /**
     * Total order over every field of a target row: fileName, fileSha256, mediaId, width, height,
     * expectedAnnotationCount, then ready with false before true. Because every field takes part,
     * only identical rows compare equal, so the sorted order depends on content alone.
     */
    private static Comparator<ObjectNode> targetComparator() {
        return new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode left, ObjectNode right) {
                int result = text(left, "fileName").compareTo(
                        text(right, "fileName"));
                if (result != 0) return result;
                result = text(left, "fileSha256").compareTo(
                        text(right, "fileSha256"));
                if (result != 0) return result;
                result = text(left, "mediaId").compareTo(
                        text(right, "mediaId"));
                if (result != 0) return result;
                result = Integer.compare(left.get("width").asInt(),
                        right.get("width").asInt());
                if (result != 0) return result;
                result = Integer.compare(left.get("height").asInt(),
                        right.get("height").asInt());
                if (result != 0) return result;
                result = Integer.compare(
                        left.get("expectedAnnotationCount").asInt(),
                        right.get("expectedAnnotationCount").asInt());
                if (result != 0) return result;
                return Boolean.compare(left.get("ready").asBoolean(),
                        right.get("ready").asBoolean());
            }
        };
    }
    /**
     * Orders outcomes by fileName, then status name, then their issue lists; the later keys matter
     * only when file names repeat.
     */
    private static Comparator<ObjectNode> outcomeComparator() {
        return new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode left, ObjectNode right) {
                int result = text(left, "fileName").compareTo(
                        text(right, "fileName"));
                if (result != 0) return result;
                result = text(left, "status").compareTo(
                        text(right, "status"));
                if (result != 0) return result;
                return compareIssues(left.get("issues"),
                        right.get("issues"));
            }
        };
    }
    /**
     * Orders issue lists by length first, then element by element with issueComparator, so a list
     * of one issue sorts before any list of two. Both lists are already sorted by the time
     * outcomes are compared.
     */
    private static int compareIssues(JsonNode left,
            JsonNode right) {
        int result = Integer.compare(left.size(), right.size());
        if (result != 0) return result;
        Comparator<ObjectNode> comparator = issueComparator();
        for (int i = 0; i < left.size(); i++) {
            result = comparator.compare((ObjectNode) left.get(i),
                    (ObjectNode) right.get(i));
            if (result != 0) return result;
        }
        return 0;
    }
    /**
     * Orders issues by relativePath, then featureIndex with null before any number, then code,
     * then message.
     */
    private static Comparator<ObjectNode> issueComparator() {
        return new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode left, ObjectNode right) {
                int result = text(left, "relativePath").compareTo(
                        text(right, "relativePath"));
                if (result != 0) return result;
                JsonNode leftIndex = left.get("featureIndex");
                JsonNode rightIndex = right.get("featureIndex");
                // An issue with a null index sorts before one with index 0 at the same path.
                if (leftIndex.isNull() != rightIndex.isNull()) {
                    return leftIndex.isNull() ? -1 : 1;
                }
                if (!leftIndex.isNull()) {
                    result = Integer.compare(leftIndex.asInt(),
                            rightIndex.asInt());
                    if (result != 0) return result;
                }
                result = text(left, "code").compareTo(
                        text(right, "code"));
                if (result != 0) return result;
                return text(left, "message").compareTo(
                        text(right, "message"));
            }
        };
    }
    /**
     * Same order as issueComparator, but on the base file name and without message, matching the
     * keys normalizedConsent keeps.
     */
    private static Comparator<ObjectNode> consentIssueComparator() {
        return new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode left, ObjectNode right) {
                int result = issueFileName(text(left, "relativePath"))
                        .compareTo(issueFileName(text(right,
                                "relativePath")));
                if (result != 0) return result;
                JsonNode leftIndex = left.get("featureIndex");
                JsonNode rightIndex = right.get("featureIndex");
                if (leftIndex.isNull() != rightIndex.isNull()) {
                    return leftIndex.isNull() ? -1 : 1;
                }
                if (!leftIndex.isNull()) {
                    result = Integer.compare(leftIndex.asInt(),
                            rightIndex.asInt());
                    if (result != 0) return result;
                }
                return text(left, "code").compareTo(
                        text(right, "code"));
            }
        };
    }
    /**
     * Returns the part after whichever of the last '/' or '\' comes later: "data/x\y.geojson"
     * gives "y.geojson", a path with neither gives the whole string because lastIndexOf returns
     * -1, and a path ending in a separator gives an empty string.
     */
    private static String issueFileName(String path) {
        int slash = Math.max(path.lastIndexOf('/'),
                path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
    /**
     * Builds InventoryEntry objects in array order; the constructor checks again that size is not
     * negative and text is not blank.
     */
    private static List<InventoryEntry> readInventory(
            ArrayNode values) {
        List<InventoryEntry> result = new ArrayList<InventoryEntry>();
        for (JsonNode value : values) {
            result.add(new InventoryEntry(
                    requiredText(value, "name"),
                    requiredLong(value, "size"),
                    requiredText(value, "serverSha256")));
        }
        return result;
    }
    /**
     * Same order as the comparator in canonicalInventory, so a list sorted here lines up with the
     * inventory array in the JSON.
     */
    private static void sortInventory(List<InventoryEntry> entries) {
        Collections.sort(entries,
                new Comparator<InventoryEntry>() {
            @Override
            public int compare(InventoryEntry left,
                    InventoryEntry right) {
                int result = left.getName().compareTo(right.getName());
                if (result != 0) return result;
                result = Long.compare(left.getSize(), right.getSize());
                if (result != 0) return result;
                return left.getServerSha256()
                        .compareTo(right.getServerSha256());
            }
        });
    }
    /**
     * The key must exist and not be JSON null; a missing key makes get return null, and both cases
     * fail with "<field> must not be incomplete".
     */
    private static JsonNode requiredNode(JsonNode object, String field) {
        require(object != null && object.isObject(),
                "snapshot object");
        JsonNode value = object.get(field);
        require(value != null && !value.isMissingNode()
                && !value.isNull(), field);
        return value;
    }
    /**
     * Like requiredNode but accepts JSON null; the key must still be present, so {"featureIndex":
     * null} passes and {} fails.
     */
    private static JsonNode nullableNode(JsonNode object, String field) {
        require(object != null && object.isObject(),
                "snapshot object");
        JsonNode value = object.get(field);
        require(value != null && !value.isMissingNode(), field);
        return value;
    }
    private static ArrayNode requiredArray(JsonNode object, String field) {
        JsonNode value = requiredNode(object, field);
        require(value.isArray(), field);
        return (ArrayNode) value;
    }
    private static String requiredText(JsonNode object, String field) {
        return requireText(requiredNode(object, field), field);
    }
    /**
     * Needs a JSON string node; a number such as 5 is not textual and fails rather than being
     * converted.
     */
    private static String requireText(JsonNode value, String field) {
        require(value != null && value.isTextual(), field);
        return requireText(value.textValue(), field);
    }
    /**
     * Accepts integral JSON numbers within int range: 7 passes, while 7.0 and 2147483648 fail.
     */
    private static int requiredInt(JsonNode object, String field) {
        JsonNode value = requiredNode(object, field);
        require(value.isIntegralNumber() && value.canConvertToInt(),
                field);
        return value.intValue();
    }
    private static long requiredLong(JsonNode object, String field) {
        JsonNode value = requiredNode(object, field);
        require(value.isIntegralNumber()
                && value.canConvertToLong(), field);
        return value.longValue();
    }
    /**
     * Only JSON true or false passes; the string "true" or the number 1 fails.
     */
    private static boolean requiredBoolean(JsonNode object,
            String field) {
        JsonNode value = requiredNode(object, field);
        require(value.isBoolean(), field);
        return value.booleanValue();
    }
    /**
     * Unchecked read used only inside comparators, on nodes this class built with the key always
     * set.
     */
    private static String text(JsonNode object, String field) {
        return object.get(field).asText();
    }
    /**
     * Rejects null and whitespace-only strings such as "   ", but returns the value untrimmed.
     */
    private static String requireText(String value, String field) {
        require(value != null && value.trim().length() != 0, field);
        return value;
    }

    /**
     * Every validation failure ends here with "<field> must not be incomplete"; field is sometimes
     * a phrase, giving e.g. "newSource alias must agree with plan must not be incomplete".
     */
    private static void require(boolean condition, String field) {
        if (!condition) {
            throw new IllegalArgumentException(field
                    + " must not be incomplete");
        }
    }

    /**
     * Writes compact JSON in the tree's key order; for canonical trees this is the text that
     * hash() digests.
     */
    private static String write(JsonNode node) {
        try {
            return MAPPER.writeValueAsString(node);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(
                    "could not serialize approval snapshot", e);
        }
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and renders the 32 bytes as 64 lowercase hex digits.
     * item & 0xff turns a negative byte such as -1 into 255, so it prints as "ff" instead of a
     * sign-extended value.
     */
    private static String hash(String value) {
        try {
            MessageDigest digest =
                    MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(value.getBytes(
                    StandardCharsets.UTF_8));
            StringBuilder result =
                    new StringBuilder(bytes.length * 2);
            for (byte item : bytes) {
                result.append(String.format("%02x",
                        Integer.valueOf(item & 0xff)));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(
                    "SHA-256 is unavailable", e);
        }
    }

    /**
     * Immutable file record; the constructor rejects a blank name or hash and a negative size, so
     * every entry held by a snapshot has passed these checks.
     */
    public static final class InventoryEntry {
        private final String name;
        private final long size;
        private final String serverSha256;
        public InventoryEntry(String name, long size,
                String serverSha256) {
            this.name = requireText(name, "inventory name");
            require(size >= 0, "inventory size");
            this.size = size;
            this.serverSha256 = requireText(serverSha256,
                    "inventory serverSha256");
        }
        public String getName() {
            return name;
        }
        public long getSize() {
            return size;
        }
        public String getServerSha256() {
            return serverSha256;
        }
    }

    /**
     * Mutable pair of counts; the snapshot copies instances in and out, so changes made through
     * the setters touch only the caller's object.
     */
    public static final class ExecutionCounters {
        private int imported;
        private int failed;

        public ExecutionCounters(int imported, int failed) {
            // The constructor and both setters reject negative counts, so 0 is the lowest value
            // either field can hold.
            require(imported >= 0, "imported");
            require(failed >= 0, "failed");
            this.imported = imported;
            this.failed = failed;
        }

        public int getImported() {
            return imported;
        }

        public int getFailed() {
            return failed;
        }

        public void setImported(int imported) {
            require(imported >= 0, "imported");
            this.imported = imported;
        }

        public void setFailed(int failed) {
            require(failed >= 0, "failed");
            this.failed = failed;
        }
    }

    /**
     * Read-only view built by toReviewProjection through its private constructor; both lists are
     * copied and wrapped as unmodifiable.
     */
    public static final class ReviewProjection {
        private final String newSource;
        private final List<String>
                effectiveReplacementSources;
        private final boolean strict;
        private final List<ReviewFile> files;
        private ReviewProjection(String newSource,
                List<String> effectiveReplacementSources,
                boolean strict, List<ReviewFile> files) {
            this.newSource = requireText(newSource, "newSource");
            this.effectiveReplacementSources =
                    Collections.unmodifiableList(
                            new ArrayList<String>(
                                    effectiveReplacementSources));
            this.strict = strict;
            this.files = Collections.unmodifiableList(
                    new ArrayList<ReviewFile>(files));
        }
        public String getNewSource() {
            return newSource;
        }
        public List<String> getEffectiveReplacementSources() {
            return effectiveReplacementSources;
        }
        public boolean isStrict() {
            return strict;
        }
        public List<ReviewFile> getFiles() {
            return files;
        }
    }

    /**
     * One reviewed file with its inventory size and hash, its status, and its issues and target
     * rows, each in canonical order.
     */
    public static final class ReviewFile {
        private final String name;
        private final long size;
        private final String serverSha256;
        private final GeoJsonImportModel.FileStatus status;
        private final List<ReviewIssue> issues;
        private final List<ReviewTarget> targets;
        private ReviewFile(String name, long size,
                String serverSha256,
                GeoJsonImportModel.FileStatus status,
                List<ReviewIssue> issues,
                List<ReviewTarget> targets) {
            this.name = requireText(name, "review file name");
            require(size >= 0,
                    "review file size");
            this.size = size;
            this.serverSha256 = requireText(
                    serverSha256,
                    "review file serverSha256");
            require(status != null,
                    "review file status");
            this.status = status;
            this.issues = Collections.unmodifiableList(
                    new ArrayList<ReviewIssue>(issues));
            this.targets = Collections.unmodifiableList(
                    new ArrayList<ReviewTarget>(targets));
        }
        public String getName() {
            return name;
        }
        public long getSize() {
            return size;
        }
        public String getServerSha256() {
            return serverSha256;
        }
        public GeoJsonImportModel.FileStatus getStatus() {
            return status;
        }
        public List<ReviewIssue> getIssues() {
            return issues;
        }
        public List<ReviewTarget> getTargets() {
            return targets;
        }
    }
    /**
     * featureIndex may be null; the path, code and message must be non-blank.
     */
    public static final class ReviewIssue {
        private final String relativePath;
        private final Integer featureIndex;
        private final String code;
        private final String message;
        private ReviewIssue(String relativePath,
                Integer featureIndex, String code,
                String message) {
            this.relativePath = requireText(relativePath,
                    "review issue relativePath");
            this.featureIndex = featureIndex;
            this.code = requireText(code, "review issue code");
            this.message = requireText(message,
                    "review issue message");
        }
        public String getRelativePath() {
            return relativePath;
        }
        public Integer getFeatureIndex() {
            return featureIndex;
        }
        public String getCode() {
            return code;
        }
        public String getMessage() {
            return message;
        }
    }
    /**
     * Holds the target row values as stored; width, height and count are not checked beyond
     * fitting an int.
     */
    public static final class ReviewTarget {
        private final String mediaId;
        private final int width;
        private final int height;
        private final int expectedAnnotationCount;
        private final boolean ready;
        private ReviewTarget(String mediaId, int width,
                int height, int expectedAnnotationCount,
                boolean ready) {
            this.mediaId = requireText(mediaId,
                    "review target mediaId");
            this.width = width;
            this.height = height;
            this.expectedAnnotationCount =
                    expectedAnnotationCount;
            this.ready = ready;
        }
        public String getMediaId() {
            return mediaId;
        }
        public int getWidth() {
            return width;
        }
        public int getHeight() {
            return height;
        }
        public int getExpectedAnnotationCount() {
            return expectedAnnotationCount;
        }
        public boolean isReady() {
            return ready;
        }
    }
}
