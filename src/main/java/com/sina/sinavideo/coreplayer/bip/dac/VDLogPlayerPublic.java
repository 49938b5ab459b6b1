/*
 * A plain holder for the fields shared by all logs of one play. Every field is public and mutable,
 * and nothing checks the values, so callers set and read them directly.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

/**
 * The fields shared by the logs of one play: session, sequence, video and its source.
 */
public class VDLogPlayerPublic {
    /** Session id. */
    public String sid;
    /** Sequence number of the operation. */
    public long sno;
    /** Start of the play, in ms. */
    public long ts;
    public int atq;
    public String vqual;
    /** Whether on wifi. */
    public boolean cont;
    public String tpxi;
    public String ctext;
    public String vpid;
    public String fcid;
    /** Video length. */
    public long vtl;
    public String psrc;
    public String purl;
    public String lov;
    public String vot;
    public String lt;
    public String vd;
    public int vwd;
    public int vht;
    public long kbps;
    /** Play position. */
    public long ppos;
    public String vsrc;
}
