package org.chromium.native_test;

public final class R {

    public static final class anim extends gen._net._android._net_java__rjava_resources.srcjar.R.AnimResource {
    }

    public static final class animator extends gen._net._android._net_java__rjava_resources.srcjar.R.AnimatorResource {
    }

    public static final class array extends gen._net._android._net_java__rjava_resources.srcjar.R.ArrayResource {
    }

    public static final class attr extends gen._net._android._net_java__rjava_resources.srcjar.R.AttrResource {
    }

    public static final class bool extends gen._net._android._net_java__rjava_resources.srcjar.R.BoolResource {
    }

    public static final class color extends gen._net._android._net_java__rjava_resources.srcjar.R.ColorResource {
    }

    public static final class dimen extends gen._net._android._net_java__rjava_resources.srcjar.R.DimenResource {
    }

    public static final class drawable extends gen._net._android._net_java__rjava_resources.srcjar.R.DrawableResource {
    }

    public static final class font extends gen._net._android._net_java__rjava_resources.srcjar.R.FontResource {
    }

    public static final class fraction extends gen._net._android._net_java__rjava_resources.srcjar.R.FractionResource {
    }

    public static final class id extends gen._net._android._net_java__rjava_resources.srcjar.R.IdResource {
    }

    public static final class integer extends gen._net._android._net_java__rjava_resources.srcjar.R.IntegerResource {
    }

    public static final class interpolator extends gen._net._android._net_java__rjava_resources.srcjar.R.InterpolatorResource {
    }

    public static final class layout extends gen._net._android._net_java__rjava_resources.srcjar.R.LayoutResource {
    }

    public static final class menu extends gen._net._android._net_java__rjava_resources.srcjar.R.MenuResource {
    }

    public static final class mipmap extends gen._net._android._net_java__rjava_resources.srcjar.R.MipmapResource {
    }

    public static final class plurals extends gen._net._android._net_java__rjava_resources.srcjar.R.PluralsResource {
    }

    public static final class raw extends gen._net._android._net_java__rjava_resources.srcjar.R.RawResource {
    }

    public static final class string extends gen._net._android._net_java__rjava_resources.srcjar.R.StringResource {
    }

    public static final class style extends gen._net._android._net_java__rjava_resources.srcjar.R.StyleResource {
    }

    public static final class styleable extends gen._net._android._net_java__rjava_resources.srcjar.R.StyleableResource {
    }

    public static final class transition extends gen._net._android._net_java__rjava_resources.srcjar.R.TransitionResource {
    }

    public static final class xml extends gen._net._android._net_java__rjava_resources.srcjar.R.XmlResource {
    }

    public static void onResourcesLoaded(int packageId) {
        gen._net._android._net_java__rjava_resources.srcjar.R.onResourcesLoaded(packageId);
    }
}
