// Stand-in for the MSA OAID SDK's callback (com.bun.miitmdid.interfaces.IIdentifierListener), which
// no registry serves.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
