package com.fr.stable;

/**
 * Stand-in for the report engine's range "from .. to"; to is -1 once nothing is left.
 */
public class FT {

    public int from;
    public int to;

    public FT(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
