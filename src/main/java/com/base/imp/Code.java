/*
 * Has two outcomes only; OnImpListener.callback receives one of them with each result.
 */
package com.base.imp;

/**
 * Outcome of an OnImpListener call.
 */
public enum Code {
    SUCCESS, FAILED
}
