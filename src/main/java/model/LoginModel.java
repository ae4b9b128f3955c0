/*
 * Validates login input and passes the credential check to LoginDao. A blank input, a non-numeric
 * ID, a wrong password and a database error all produce a null result. isLoggedIn is only a null
 * check on the session user.
 */
package model;

import dao.LoginDao;

import dto.LoginUser;

import java.sql.SQLException;

/**
 * ログイン処理の入力チェックとDB処理の呼び出しを担当するクラスです。
 */
public class LoginModel {
    private String dbPath;

    /**
     * 既定のデータベースファイルでLoginModelを初期化します。
     */
    public LoginModel() {
        this("src/main/webapp/WEB-INF/db/study_logs.db");
    }

    /**
     * 指定したデータベースファイルでLoginModelを初期化します。
     *
     * @param dbPath SQLiteデータベースファイルの場所
     */
    public LoginModel(String dbPath) {
        this.dbPath = dbPath;
    }

    /**
     * 入力された利用者IDとパスワードを使ってログイン処理を行います。
     *
     * @param userIdText 利用者ID
     * @param password パスワード
     * @return ログイン成功時はユーザー情報、失敗時はnull
     */
    public LoginUser login(String userIdText, String password) {
        if (userIdText == null || userIdText.trim().isEmpty()) {
            return null;
        }

        // The password is trimmed only for this emptiness check; the untrimmed value is what gets
        // verified.
        if (password == null || password.trim().isEmpty()) {
            return null;
        }

        try {
            // Nothing is trimmed here, so " 12", or "99999999999" beyond the int range, throws
            // NumberFormatException and returns null.
            int userId = Integer.parseInt(userIdText);
            LoginDao loginDao = new LoginDao(dbPath);
            return loginDao.findByIdAndPassword(userId, password);
        } catch (NumberFormatException e) {
            return null;
        } catch (SQLException e) {
            System.out.println("ログイン処理でデータベースエラーが発生しました。");
            e.printStackTrace();
            return null;
        }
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
}
