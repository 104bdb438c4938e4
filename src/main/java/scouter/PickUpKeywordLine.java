package scouter;

/**
 * ピックアップキーワード一行
 */
public class PickUpKeywordLine {

    private String key;
    private String option;

    /**
     * @param key キーワード
     * @param option 取得元
     */
    public PickUpKeywordLine(String key, String option) {
        this.key = key;
        this.option = option;
    }

    public String getKey() {
        return key;
    }

    public String getOption() {
        return option;
    }
}
