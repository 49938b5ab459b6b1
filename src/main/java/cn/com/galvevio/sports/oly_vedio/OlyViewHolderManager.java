package cn.com.galvevio.sports.oly_vedio;

import com.base.adapter.ViewHolderAnnotation;
import com.base.adapter.ViewHolderConfig;

/**
 * The holders of the Olympic video lists, found by the tag their adapters give each row.
 */
public class OlyViewHolderManager extends ViewHolderConfig {

    @ViewHolderAnnotation(tag = "ID_OLY_HEJI")
    public static final String ID_OLY_HEJI = HolderHeji.class.getName();

    @ViewHolderAnnotation(tag = "ID_OLY_MIAOPAI")
    public static final String ID_OLY_MIAOPAI = HolderMiaopai.class.getName();
}
