package gen._net._android._net_java__rjava_resources.srcjar;

public final class R {

    public static class AnimResource {
    }

    public static class AnimatorResource {
    }

    public static class ArrayResource {
    }

    public static class AttrResource {
    }

    public static class BoolResource {
    }

    public static class ColorResource {
    }

    public static class DimenResource {
    }

    public static class DrawableResource {
    }

    public static class FontResource {
    }

    public static class FractionResource {
    }

    public static class IdResource {
    }

    public static class IntegerResource {
    }

    public static class InterpolatorResource {
    }

    public static class LayoutResource {
    }

    public static class MenuResource {
    }

    public static class MipmapResource {
    }

    public static class PluralsResource {
    }

    public static class RawResource {
    }

    public static class StringResource {
    }

    public static class StyleResource {
    }

    public static class StyleableResource {
    }

    public static class TransitionResource {
    }

    public static class XmlResource {
    }

    public static void onResourcesLoaded(int packageId) {
    }
}
