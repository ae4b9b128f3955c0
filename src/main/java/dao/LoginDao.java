package dao;

import dto.LoginUser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * usersテーブルに対するログイン用のDB操作を担当するクラスです。
 */
public class LoginDao {
    private String dbPath;

    /**
     * 既定のデータベースファイルを使うためにLoginDaoを初期化します。
     */
    public LoginDao() {
        this("src/main/webapp/WEB-INF/db/study_logs.db");
    }

    /**
     * 指定したデータベースファイルを使うためにLoginDaoを初期化します。
     *
     * @param dbPath SQLiteデータベースファイルの場所
     */
    public LoginDao(String dbPath) {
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
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new SQLException("SQLite JDBCドライバが見つかりません。", e);
        }

        return DriverManager.getConnection("jdbc:sqlite:" + dbPath);
    }

    /**
     * 利用者IDとパスワードが一致するユーザー情報を取得します。
     *
     * @param userId 利用者ID
     * @param password パスワード
     * @return ログインできたユーザー情報。一致しない場合はnull
     * @throws SQLException DB処理中にエラーが発生した場合
     */
    public LoginUser findByIdAndPassword(int userId, String password) throws SQLException {
        String sql = "SELECT id, name FROM users WHERE id = ? AND password = ?";

        try (Connection con = getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {

            ps.setInt(1, userId);
            ps.setString(2, password);

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    String name = rs.getString("name");
                    return new LoginUser(userId, name);
                }
            }
        }

        return null;
    }
}
