/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener: told whether
 * the device supports identifiers, with their supplier.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
