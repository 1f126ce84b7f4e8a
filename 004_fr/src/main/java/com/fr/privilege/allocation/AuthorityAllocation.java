/*
 * Pairs a role with its allocation. The role is fixed at construction, while the allocation can be
 * replaced; this is how an existing role takes new rights.
 */
package com.fr.privilege.allocation;

import com.fr.privilege.Authority;

/**
 * A role with what it is allowed.
 */
public class AuthorityAllocation {

    private final Authority authority;
    private Allocation allocation;

    public AuthorityAllocation(Authority authority, Allocation allocation) {
        this.authority = authority;
        this.allocation = allocation;
    }

    public Authority getAuthority() {
        return authority;
    }

    public Allocation getAllocation() {
        return allocation;
    }

    public void setAllocation(Allocation allocation) {
        this.allocation = allocation;
    }
}
