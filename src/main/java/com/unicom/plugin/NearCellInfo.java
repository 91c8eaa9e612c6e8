/*
 * Holds the identifiers of one cell as given to the constructor: the mcc and mnc strings plus the
 * integer cid and lac. toString prints them as a single line.
 */
package com.unicom.plugin;

public class NearCellInfo {
    public String mcc;
    public String mnc;
    public int cid;
    public int lac;

    public NearCellInfo(String mcc, String mnc, int cid, int lac) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.cid = cid;
        this.lac = lac;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NearCellInfo{");
        sb.append("mcc='").append(mcc).append('\'');
        sb.append(", mnc='").append(mnc).append('\'');
        sb.append(", cid=").append(cid);
        sb.append(", lac=").append(lac);
        sb.append('}');
        return sb.toString();
    }
}
