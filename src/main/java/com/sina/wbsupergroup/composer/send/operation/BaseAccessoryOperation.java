/*
 * Base for operations tied to one accessory of a draft. It keeps the accessory and draft struct
 * given at construction and fixes the operation type to OPERATION_EXTRA.
 */
package com.sina.wbsupergroup.composer.send.operation;

import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;

public abstract class BaseAccessoryOperation extends BaseOperation {
    protected Accessory accessory;
    protected DraftStruct draftStruct;

    public BaseAccessoryOperation(Accessory accessory, DraftStruct draftStruct) {

        this.accessory = accessory;
        this.draftStruct = draftStruct;
    }

    public Accessory getAccessory(){
        return this.accessory;
    }

    public DraftStruct getDraftStruct(){
        return this.draftStruct;
    }

    /**
     * Declared final, so no accessory operation can report itself as a main operation.
     */
    @Override
    public final OperationType getType() {
        return OperationType.OPERATION_EXTRA;
    }
}
