/*
 * A mutable int holder, so one value can be shared and updated through a single reference, and
 * compared by value against another holder or a boxed Integer.
 */
package com.sina.wbsupergroup.card.sdk.view.mhvp.util;

public final class IntegerVariable {

    private int mValue;

    public IntegerVariable() {
    }

    public IntegerVariable(int value) {
        mValue = value;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof IntegerVariable) {
            return mValue == ((IntegerVariable) object).getValue();
        } else if (object instanceof Integer) {
            return mValue == ((Integer) object).intValue();
        } else {
            // Any other type falls back to identity comparison, which already failed above, so the
            // result is false.
            return super.equals(object);
        }
    }

    public final int getValue() {
        return mValue;
    }

    public final void setValue(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }

}
