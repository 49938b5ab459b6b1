/*
 * Collects the end-of-play values through setters and public maps, and buildUri writes them as
 * named arguments, joining each list with commas. The constructor fixes the record's type as
 * DLT_PLAY_END.
 */
package com.sina.sinavideo.coreplayer.bip.dac;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The end of a play: how it ended and the play, pause and stall times and counts.
 */
public class VDLogPlayerComplete extends VDLogPlayerCommon {

    private String endt;
    private long fpds;
    private List<String> pds;
    private List<String> pus;
    private List<String> bfms;
    private List<String> dbfms;
    private List<String> sbfms;
    private long puc;
    private long bfc;
    private long dbfc;
    private String frps;
    private List<String> cdns;
    private HashMap<String, String> pctx;
    /**
     * evts and sctx are public and start empty, so callers fill them directly; pctx has a setter
     * and stays null until it is called.
     */
    public HashMap<String, String> evts = new HashMap<String, String>();
    public HashMap<String, String> sctx = new HashMap<String, String>();

    public VDLogPlayerComplete() {
        super(DLT_PLAY_END);
    }

    @Override
    protected void buildUri(StringBuilder sb) {
        // Arguments go in this fixed order, and the long counts are passed even while still 0.
        setArg(sb, "endt", endt);
        setArg(sb, "fpds", fpds);
        setArg(sb, "pds", join(pds));
        setArg(sb, "pus", join(pus));
        setArg(sb, "bfms", join(bfms));
        setArg(sb, "dbfms", join(dbfms));
        setArg(sb, "sbfms", join(sbfms));
        setArg(sb, "puc", puc);
        setArg(sb, "bfc", bfc);
        setArg(sb, "dbfc", dbfc);
        setArg(sb, "frps", frps);
        setArg(sb, "cdns", join(cdns));
        setArg(sb, "evts", evts);
        setArg(sb, "pctx", pctx);
        setArg(sb, "sctx", sctx);
    }

    private static String join(List<String> list) {
        // A null list stays null rather than becoming "". For example, ["120","300"] gives
        // "120,300", and an empty list gives "".
        return list == null ? null : TextUtils.join(",", list);
    }

    public void setEndt(String endt) {
        this.endt = endt;
    }

    public void setFpds(long fpds) {
        this.fpds = fpds;
    }

    public void setPds(List<String> pds) {
        // Setters keep the caller's list itself, not a copy, so later changes to that list show in
        // the built uri.
        this.pds = pds;
    }

    public void setPus(List<String> pus) {
        this.pus = pus;
    }

    public void setBfms(List<String> bfms) {
        this.bfms = bfms;
    }

    public void setDbfms(List<String> dbfms) {
        this.dbfms = dbfms;
    }

    public void setSbfms(List<String> sbfms) {
        this.sbfms = sbfms;
    }

    public void setPuc(long puc) {
        this.puc = puc;
    }

    public void setBfc(long bfc) {
        this.bfc = bfc;
    }

    public void setDbfc(long dbfc) {
        this.dbfc = dbfc;
    }

    public void setFrps(String frps) {
        this.frps = frps;
    }

    public void setCdns(List<String> cdns) {
        this.cdns = cdns;
    }

    public void setPctx(HashMap<String, String> pctx) {
        this.pctx = pctx;
    }
}
