package cn.com.galvevio.sax.mob.param;

// SKELETON
public class SaxMaterialDownloadParams {
    public static class Builder {}
}
