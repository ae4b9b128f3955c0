package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dto.LoginUser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 配布するデータベースの複製を使ってLoginModelのログイン判定を確認します。
 */
class LoginModelTest {
    @TempDir
    Path dir;

    private LoginModel model;

    @BeforeEach
    void copyDatabase() throws Exception {
        Path db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/study_logs.db"), dir.resolve("study_logs.db"));
        model = new LoginModel(db.toString());
    }

    @Test
    void rightPairGivesTheUserWithName() {
        LoginUser user = model.login("1", "password");
        assertEquals(1, user.getId());
        assertEquals("山田太郎", user.getName());
    }

    @Test
    void wrongPasswordEmptyIdAndNonNumericIdGiveNull() {
        assertNull(model.login("1", "wrong"));
        assertNull(model.login("", "password"));
        assertNull(model.login("abc", "password"));
        assertNull(model.login("1", ""));
    }
}
