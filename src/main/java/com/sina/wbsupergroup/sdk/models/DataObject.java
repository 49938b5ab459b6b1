package com.sina.wbsupergroup.sdk.models;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the models that parse themselves from a string or an XML parser.
 */
public abstract class DataObject {
    protected abstract DataObject parse();

    public abstract DataObject initFromParser(XmlPullParser parser);

    public abstract DataObject initFromString(String str);
}
