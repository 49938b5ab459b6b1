/*
 * Subclass of SCSClientException that also declares an ErrorType enum with Client, Service and
 * Unknown.
 */
package com.sina.cloudstorage;

public class SCSServiceException extends SCSClientException {

    private static final long serialVersionUID = 1L;

    public enum ErrorType {
        Client, Service, Unknown
    };

}
