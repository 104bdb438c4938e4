/*
 * Immutable holder for one keyword row: the keyword plus two int counts and two float values.
 * BaseLineModel stores them in columns 0 to 4 in constructor order.
 */
package scouter;

/**
 * キーワード一覧の一行（キーワードと月間検索数・推定CPC）
 */
public class BaseLine {

    private String key;
    private int mpc;
    private float cpcpc;
    private int msp;
    private float cpcsp;

    public BaseLine(String key, int mpc, float cpcpc, int msp, float cpcsp) {
        this.key = key;
        this.mpc = mpc;
        this.cpcpc = cpcpc;
        this.msp = msp;
        this.cpcsp = cpcsp;
    }

    public String getKey() {
        return key;
    }

    public int getMpc() {
        return mpc;
    }

    public float getCpcpc() {
        return cpcpc;
    }

    public int getMsp() {
        return msp;
    }

    public float getCpcsp() {
        return cpcsp;
    }
}
