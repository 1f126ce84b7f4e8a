package com.fr.stable.script;

/**
 * Stand-in for the report engine's formula expansion tool: whether expanding a formula records the
 * relations between cells.
 */
public class ExTool {

    private boolean createRelation = true;

    public void setCreateRelation(boolean createRelation) {
        this.createRelation = createRelation;
    }

    public boolean isCreateRelation() {
        return createRelation;
    }
}
