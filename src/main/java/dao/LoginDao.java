/*
 * Looks up a user in the users table of a SQLite file and checks the entered password against the
 * stored PBKDF2 hash. findByIdAndPassword opens a fresh connection for each call and reads the row
 * for the ID. It then hands the stored value to matches, which re-derives the hash from the stored
 * salt and compares. Each call closes its connection, statement and result set.
 */
package dao;

import dto.LoginUser;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * usersテーブルに対するログイン用のDB操作を担当するクラスです。
 */
public class LoginDao {
    /**
     * Iteration count passed to PBKDF2; a stored hash matches only if it was made with this same
     * count.
     */
    private static final int ITERATIONS = 600000;

    private String dbPath;

    /**
     * 既定のデータベースファイルを使うためにLoginDaoを初期化します。
     */
    public LoginDao() {
        // A relative path, resolved against the JVM's working directory rather than the web
        // application root.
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
            // Loads the driver so DriverManager can find it; a missing driver surfaces as an
            // SQLException, so callers handle only one exception type.
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new SQLException("SQLite JDBCドライバが見つかりません。", e);
        }

        return DriverManager.getConnection("jdbc:sqlite:" + dbPath);
    }

    /**
     * 入力されたパスワードが、保存されたハッシュ値（PBKDF2、「ソルト:ハッシュ」をBase64で表したもの）と一致するか判定します。
     *
     * @param password 入力されたパスワード
     * @param stored usersテーブルに保存されたハッシュ値
     * @return 一致する場合true
     * @throws SQLException ハッシュ値を計算できない場合
     */
    private boolean matches(String password, String stored) throws SQLException {
        // The Base64 salt comes before the colon and the Base64 hash after it.
        String[] parts = stored.split(":");
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(parts[0]), ITERATIONS, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            // isEqual compares the whole arrays, so a difference in length or in any byte gives
            // false.
            return MessageDigest.isEqual(hash, Base64.getDecoder().decode(parts[1]));
        } catch (GeneralSecurityException e) {
            throw new SQLException("パスワードの照合に失敗しました。", e);
        }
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
        String sql = "SELECT id, name, password FROM users WHERE id = ?";

        try (Connection con = getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {

            ps.setInt(1, userId);

            try (ResultSet rs = ps.executeQuery()) {
                // An unknown ID and a wrong password both fall through to null, so callers cannot
                // tell them apart.
                if (rs.next() && matches(password, rs.getString("password"))) {
                    String name = rs.getString("name");
                    return new LoginUser(userId, name);
                }
            }
        }

        return null;
    }
}
