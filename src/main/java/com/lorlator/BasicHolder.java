package com.lorlator;

/**
 * Empty common base of the field-only view holders (the app's adapter.holder.BasicHolder under
 * this module's name).
 */
public class BasicHolder extends cn.com.galvevio.sports.adapter.holder.BasicHolder {
}
