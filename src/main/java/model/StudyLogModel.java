/*
 * Applies the business rules for study logs between the servlets and StudyLogDao. registerStudyLog
 * rejects a missing user, checks the required fields, parses and range-checks the minutes and
 * fills in a default memo. It then builds a StudyLog and inserts it. Rule violations surface as
 * IllegalArgumentException with a message meant for display, while database errors propagate as
 * SQLException.
 */
package model;

import dao.StudyLogDao;

import dto.LoginUser;
import dto.StudyLog;

import java.sql.SQLException;
import java.util.List;

/**
 * 学習ログに関する業務処理を担当するクラスです。
 */
public class StudyLogModel {
    private String dbPath;

    /**
     * 既定のデータベースファイルでStudyLogModelを初期化します。
     */
    public StudyLogModel() {
        this("src/main/webapp/WEB-INF/db/study_logs.db");
    }

    /**
     * 指定したデータベースファイルでStudyLogModelを初期化します。
     *
     * @param dbPath SQLiteデータベースファイルの場所
     */
    public StudyLogModel(String dbPath) {
        this.dbPath = dbPath;
    }

    /**
     * ログインユーザーの学習ログ一覧を取得します。
     *
     * @param loginUser ログインユーザー
     * @return 学習ログ一覧
     * @throws SQLException DB処理中にエラーが発生した場合
     */
    public List<StudyLog> getStudyLogs(LoginUser loginUser) throws SQLException {
        if (loginUser == null) {
            throw new IllegalArgumentException("ログインしてください。");
        }

        // A new DAO for each call, holding only the path, so the model keeps no connection state.
        StudyLogDao studyLogDao = new StudyLogDao(dbPath);
        return studyLogDao.findByUserId(loginUser.getId());
    }

    /**
     * 入力された学習ログを登録します。
     *
     * @param loginUser ログインユーザー
     * @param studyDate 学習日
     * @param category カテゴリ
     * @param content 学習内容
     * @param studyMinutesText 学習時間
     * @param memo メモ
     * @return 登録できた件数
     * @throws SQLException DB処理中にエラーが発生した場合
     */
    public int registerStudyLog(LoginUser loginUser, String studyDate, String category, String content,
                                String studyMinutesText, String memo) throws SQLException {
        if (loginUser == null) {
            throw new IllegalArgumentException("ログインしてください。");
        }

        // The checks run in this order and the first failure is thrown, so with both date and
        // category blank only the date message is reported.
        validateRequired(studyDate, "学習日を入力してください。");
        validateRequired(category, "カテゴリを入力してください。");
        validateRequired(content, "学習内容を入力してください。");
        validateRequired(studyMinutesText, "学習時間を入力してください。");

        int studyMinutes = convertStudyMinutes(studyMinutesText);
        String fixedMemo = fixMemo(memo);

        // The id given here is not used by the insert, which lets the database assign it.
        StudyLog studyLog = new StudyLog(
            0,
            loginUser.getId(),
            studyDate,
            category,
            content,
            studyMinutes,
            fixedMemo
        );

        StudyLogDao studyLogDao = new StudyLogDao(dbPath);
        return studyLogDao.insert(studyLog);
    }

    /**
     * ログイン済みかどうかを判定します。
     *
     * @param loginUser ログインユーザー
     * @return ログイン済みの場合true
     */
    public boolean isLoggedIn(LoginUser loginUser) {
        return loginUser != null;
    }

    /**
     * Rejects null and whitespace-only values but does not trim; accepted values are stored as
     * given.
     */
    private void validateRequired(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    private int convertStudyMinutes(String studyMinutesText) {
        try {
            int minutes = Integer.parseInt(studyMinutesText);

            // For example, "90" gives 90, "0" or "481" fails here, and "abc" or "1.5" reaches the
            // handler below. That handler catches only NumberFormatException, so this range error
            // passes through with its own message.
            if (minutes < 1 || minutes > 480) {
                throw new IllegalArgumentException("学習時間は1分以上480分以下で入力してください。");
            }

            return minutes;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("学習時間は数値で入力してください。");
        }
    }

    private String fixMemo(String memo) {
        // A blank memo is replaced by a fixed text so the stored memo is never empty; a non-blank
        // memo is kept untrimmed.
        if (memo == null || memo.trim().isEmpty()) {
            return "メモはありません";
        }

        return memo;
    }
}
