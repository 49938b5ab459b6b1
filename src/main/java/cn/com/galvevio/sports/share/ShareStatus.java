/*
 * Result of a share attempt: success or failure only.
 */
package cn.com.galvevio.sports.share;

public enum ShareStatus {
    SUCCESS,FAIL
}
