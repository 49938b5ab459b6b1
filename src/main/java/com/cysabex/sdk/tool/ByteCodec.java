package com.cysabex.sdk.tool;

// SKELETON
public class ByteCodec {
}
