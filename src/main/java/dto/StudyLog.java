package dto;

/**
 * 1件の学習ログを保持するクラスです。
 */
public class StudyLog {
    private int id;
    private int userId;
    private String studyDate;
    private String category;
    private String content;
    private int studyMinutes;
    private String memo;

    /**
     * 学習ログを初期化します。
     *
     * @param id 学習ログID
     * @param userId 利用者ID
     * @param studyDate 学習日
     * @param category カテゴリ
     * @param content 学習内容
     * @param studyMinutes 学習時間（分）
     * @param memo メモ
     */
    public StudyLog(int id, int userId, String studyDate, String category, String content,
                    int studyMinutes, String memo) {
        this.id = id;
        this.userId = userId;
        this.studyDate = studyDate;
        this.category = category;
        this.content = content;
        this.studyMinutes = studyMinutes;
        this.memo = memo;
    }

    /**
     * 利用者IDを返します。
     *
     * @return 利用者ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 学習日を返します。
     *
     * @return 学習日
     */
    public String getStudyDate() {
        return studyDate;
    }

    /**
     * カテゴリを返します。
     *
     * @return カテゴリ
     */
    public String getCategory() {
        return category;
    }

    /**
     * 学習内容を返します。
     *
     * @return 学習内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 学習時間（分）を返します。
     *
     * @return 学習時間（分）
     */
    public int getStudyMinutes() {
        return studyMinutes;
    }

    /**
     * メモを返します。
     *
     * @return メモ
     */
    public String getMemo() {
        return memo;
    }
}
