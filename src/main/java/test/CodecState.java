/*
 * Holds a flat set of public flags, counters, limits and small arrays, with non-zero defaults set
 * by the constructor. State moves between instances in two ways: copyFrom overwrites this object's
 * fields from another instance, and clone builds a new one. The two differ in which arrays end up
 * shared, so code that changes array contents must pick the one whose sharing it needs.
 */
package test;

public class CodecState implements Cloneable {

    public boolean flagT;
    public boolean flagL;
    public boolean flagN;
    public boolean flagG;
    public boolean flagO;
    public boolean flagP;
    public boolean flagR;
    public boolean flagJ;
    public boolean flagQ;
    public boolean flagAc;
    public boolean flagC;
    public boolean flagZ;
    public boolean flagM;
    public boolean flagU;
    public boolean flagUpper;
    public boolean flagW;
    public boolean flagA;
    public boolean flagY;
    public short valueAe;
    public short valueJ;
    public short valueP;
    public short valueI;
    public int countN;
    public int countM;
    public byte byteX;
    public byte byteT;
    public byte byteAd;
    public short shortZ;
    public short limitV;
    public short limitW;
    public byte byteK;
    public int countO;
    public short shortH;
    public int countC;
    public short shortS;
    public short shortAi;
    public int[] pairV = new int[2];
    public int[] pairAa = new int[2];
    public int thresholdAf;
    public int ref = -1;
    public int countF;
    public short shortB;
    public short shortAh;
    public byte byteAg;
    public byte byteX2;
    public int countAb;
    public int countY;
    public byte byteG;
    public boolean flagAj;
    public boolean flagF;
    public boolean flagI;
    public short shortE;
    public int countL;
    public byte byteD;
    public boolean flagD;
    public short shortA;
    public int countQ;
    public byte[] buffer;
    public short shortBig;
    public short[] shortPair;
    public short shortHStart;
    public short shortKStart;

    /**
     * Sets the non-zero defaults; ref starts at -1 and pairV and pairAa at two-element arrays from
     * their initializers, while all remaining fields start at zero or false.
     */
    public CodecState() {
        buffer = new byte[32];
        shortPair = new short[2];
        shortHStart = 0;
        shortKStart = 0;
        thresholdAf = 10;
        countN = 20;
        limitV = 1024;
        limitW = 1024;
    }

    /**
     * Copies every field from pi except shortHStart and shortKStart, which keep this object's
     * values. The four array fields are assigned by reference, so afterwards both objects share
     * pairV, pairAa, buffer and shortPair, and a write to an element through one is visible
     * through the other.
     */
    public void copyFrom(CodecState pi) {
        flagT = pi.flagT;
        flagL = pi.flagL;
        flagN = pi.flagN;
        flagG = pi.flagG;
        flagO = pi.flagO;
        flagP = pi.flagP;
        flagR = pi.flagR;
        flagJ = pi.flagJ;
        flagQ = pi.flagQ;
        flagAc = pi.flagAc;
        flagC = pi.flagC;
        flagZ = pi.flagZ;
        flagM = pi.flagM;
        flagU = pi.flagU;
        flagUpper = pi.flagUpper;
        flagW = pi.flagW;
        flagA = pi.flagA;
        flagY = pi.flagY;
        valueAe = pi.valueAe;
        valueJ = pi.valueJ;
        valueP = pi.valueP;
        valueI = pi.valueI;
        countN = pi.countN;
        countM = pi.countM;
        byteX = pi.byteX;
        byteT = pi.byteT;
        byteAd = pi.byteAd;
        shortZ = pi.shortZ;
        limitV = pi.limitV;
        limitW = pi.limitW;
        byteK = pi.byteK;
        countO = pi.countO;
        shortH = pi.shortH;
        countC = pi.countC;
        shortS = pi.shortS;
        shortAi = pi.shortAi;
        pairV = pi.pairV;
        pairAa = pi.pairAa;
        thresholdAf = pi.thresholdAf;
        ref = pi.ref;
        countF = pi.countF;
        shortB = pi.shortB;
        shortAh = pi.shortAh;
        byteAg = pi.byteAg;
        byteX2 = pi.byteX2;
        countAb = pi.countAb;
        countY = pi.countY;
        byteG = pi.byteG;
        flagAj = pi.flagAj;
        flagF = pi.flagF;
        flagI = pi.flagI;
        shortE = pi.shortE;
        countL = pi.countL;
        byteD = pi.byteD;
        flagD = pi.flagD;
        shortA = pi.shortA;
        countQ = pi.countQ;
        buffer = pi.buffer;
        shortBig = pi.shortBig;
        shortPair = pi.shortPair;
    }

    /**
     * super.clone copies each field as is, leaving all arrays shared; only shortPair is then
     * replaced by a new two-element copy, so pairV, pairAa and buffer stay shared with the
     * original. Because the class implements Cloneable, Object.clone does not throw here.
     */
    public Object clone()
            throws CloneNotSupportedException {
        CodecState pi = (CodecState) super.clone();
        pi.shortPair = new short[2];
        System.arraycopy(shortPair, 0, pi.shortPair, 0, 2);
        return pi;
    }
}
