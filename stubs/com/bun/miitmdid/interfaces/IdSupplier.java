/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier: hands out the device's
 * OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
