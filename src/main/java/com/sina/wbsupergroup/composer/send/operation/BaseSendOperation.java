/*
 * Base for main publishing operations; its type is fixed to OPERATION_MAIN.
 */
package com.sina.wbsupergroup.composer.send.operation;

public abstract class BaseSendOperation extends BaseOperation {
    @Override
    public final OperationType getType() {
        return OperationType.OPERATION_MAIN;
    }
}
