/*
 * Stand-in for the MSA device-id SDK's IdSupplier (not served).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
