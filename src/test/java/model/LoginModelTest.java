/*
 * Runs LoginModel against a per-test copy of the shipped database. The tests check that the right
 * ID and password return user 1 with its name. Wrong passwords, empty or non-numeric IDs and empty
 * passwords must give null rather than throw. A raw JDBC query confirms that user 1's stored
 * password column is not the literal text "password".
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dto.LoginUser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 配布するデータベースの複製を使ってLoginModelのログイン判定を確認します。
 */
class LoginModelTest {
    @TempDir
    Path dir;

    private Path db;

    private LoginModel model;

    @BeforeEach
    void copyDatabase() throws Exception {
        db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/study_logs.db"), dir.resolve("study_logs.db"));
        model = new LoginModel(db.toString());
    }

    @Test
    void rightPairGivesTheUserWithName() {
        // The ID arrives as a string, as it would from the form.
        LoginUser user = model.login("1", "password");
        assertEquals(1, user.getId());
        assertEquals("山田太郎", user.getName());
    }

    @Test
    void wrongPasswordEmptyIdAndNonNumericIdGiveNull() {
        assertNull(model.login("1", "wrong"));
        // An empty ID and the non-numeric "abc" on the next line must give null rather than throw.
        assertNull(model.login("", "password"));
        assertNull(model.login("abc", "password"));
        assertNull(model.login("1", ""));
    }

    @Test
    void databaseDoesNotHoldThePlainPassword() throws Exception {
        // Opens a plain JDBC connection to bypass the model and read the column directly.
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + db);
             ResultSet rs = con.createStatement().executeQuery("SELECT password FROM users WHERE id = 1")) {
            // Only checks that the stored value is not the literal text; the format it uses is not
            // examined.
            assertNotEquals("password", rs.getString("password"));
        }
    }
}
