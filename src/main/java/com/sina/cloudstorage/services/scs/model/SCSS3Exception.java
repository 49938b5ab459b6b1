/*
 * Service exception that carries an extended request id and appends it, labelled, to the inherited
 * toString output.
 */
package com.sina.cloudstorage.services.scs.model;

import com.sina.cloudstorage.SCSServiceException;

public class SCSS3Exception extends SCSServiceException {

    private static final long serialVersionUID = 7573680383273658477L;

    private String extendedRequestId;

    public String getExtendedRequestId() {
        return extendedRequestId;
    }

    @Override
    public String toString() {
        return super.toString() + ", S3 Extended Request ID: " + getExtendedRequestId();
    }

}
