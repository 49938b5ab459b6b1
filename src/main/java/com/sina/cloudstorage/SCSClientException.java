/*
 * Unchecked base exception that adds nothing to RuntimeException beyond a serial version id.
 */
package com.sina.cloudstorage;

public class SCSClientException extends RuntimeException {

    private static final long serialVersionUID = 1L;

}
