/*
 * Reads and writes rows of the study_logs table in a SQLite file. Each public method opens its own
 * connection through getConnection and runs one prepared statement with bound parameters.
 * try-with-resources then closes everything, so no connection is held between calls. findByUserId
 * maps each row into a StudyLog, and insert copies a StudyLog's fields into a new row.
 */
package dao;

import dto.StudyLog;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * study_logsテーブルに対する取得・登録処理を担当するクラスです。
 */
public class StudyLogDao {
    private String dbPath;

    /**
     * 既定のデータベースファイルを使うためにStudyLogDaoを初期化します。
     */
    public StudyLogDao() {
        // Relative to the working directory; the servlets instead pass, through StudyLogModel, a
        // path taken from the servlet context.
        this("src/main/webapp/WEB-INF/db/study_logs.db");
    }

    /**
     * 指定したデータベースファイルを使うためにStudyLogDaoを初期化します。
     *
     * @param dbPath SQLiteデータベースファイルの場所
     */
    public StudyLogDao(String dbPath) {
        this.dbPath = dbPath;
    }

    /**
     * DB接続を作成します。
     *
     * @return DB接続
     * @throws SQLException DB接続に失敗した場合
     */
    private Connection getConnection() throws SQLException {
        try {
            // Registers the SQLite driver before connecting; a missing driver is rethrown as an
            // SQLException.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new SQLException("SQLite JDBCドライバが見つかりません。", e);
        }

        return DriverManager.getConnection("jdbc:sqlite:" + dbPath);
    }

    /**
     * 指定した利用者IDの学習ログ一覧を取得します。
     *
     * @param userId 利用者ID
     * @return 学習ログ一覧
     * @throws SQLException DB処理中にエラーが発生した場合
     */
    public List<StudyLog> findByUserId(int userId) throws SQLException {
        // Newest study date first; entries on the same date appear with the higher id first.
        String sql = "SELECT id, user_id, study_date, category, content, study_minutes, memo "
                + "FROM study_logs "
                + "WHERE user_id = ? "
                + "ORDER BY study_date DESC, id DESC";

        // Stays empty rather than null when the user has no logs.
        List<StudyLog> studyLogs = new ArrayList<StudyLog>();

        try (Connection con = getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {

            ps.setInt(1, userId);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Columns are read by name in the constructor's parameter order; getInt yields
                    // 0 for a NULL numeric column.
                    StudyLog studyLog = new StudyLog(
                        rs.getInt("id"),
                        rs.getInt("user_id"),
                        rs.getString("study_date"),
                        rs.getString("category"),
                        rs.getString("content"),
                        rs.getInt("study_minutes"),
                        rs.getString("memo")
                    );
                    studyLogs.add(studyLog);
                }
            }
        }

        return studyLogs;
    }

    /**
     * 学習ログを登録します。
     *
     * @param studyLog 登録する学習ログ
     * @return 登録できた件数
     * @throws SQLException DB処理中にエラーが発生した場合
     */
    public int insert(StudyLog studyLog) throws SQLException {
        // id is not in the column list, so the database assigns it and the StudyLog's own id is
        // ignored.
        String sql = "INSERT INTO study_logs "
                + "(user_id, study_date, category, content, study_minutes, memo) "
                + "VALUES (?, ?, ?, ?, ?, ?)";

        try (Connection con = getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {

            ps.setInt(1, studyLog.getUserId());
            ps.setString(2, studyLog.getStudyDate());
            ps.setString(3, studyLog.getCategory());
            ps.setString(4, studyLog.getContent());
            ps.setInt(5, studyLog.getStudyMinutes());
            ps.setString(6, studyLog.getMemo());

            // Returns the affected row count, which is 1 when the single row is inserted.
            return ps.executeUpdate();
        }
    }
}
