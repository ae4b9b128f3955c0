package dto;

/**
 * ログインしたユーザーの情報を保持するクラスです。
 */
public class LoginUser {
    private int id;
    private String name;

    /**
     * ユーザー情報を初期化します。
     *
     * @param id 利用者ID
     * @param name 名前
     */
    public LoginUser(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 利用者IDを返します。
     *
     * @return 利用者ID
     */
    public int getId() {
        return id;
    }

    /**
     * 名前を返します。
     *
     * @return 名前
     */
    public String getName() {
        return name;
    }
}
