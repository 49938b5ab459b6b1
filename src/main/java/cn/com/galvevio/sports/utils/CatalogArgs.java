/*
 * Builds the catalog page's argument bundle; both methods give the same result.
 */
package cn.com.galvevio.sports.utils;

import android.os.Bundle;

import cn.com.galvevio.sports.parser.CatalogItem;

/**
 * Arguments of the catalog (project) page: the item under "key_item_json".
 */
public class CatalogArgs {

    public static Bundle toBundle(CatalogItem item) {
        Bundle bundle = new Bundle();
        // Stored as Serializable, so CatalogItem must implement it; the page reads it back with
        // getSerializable.
        bundle.putSerializable("key_item_json", item);
        return bundle;
    }

    public static Bundle fromCatalogItem(CatalogItem item) {
        return toBundle(item);
    }
}
