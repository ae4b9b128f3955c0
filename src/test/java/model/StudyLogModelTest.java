/*
 * Checks registration and listing in StudyLogModel against a per-test copy of the shipped
 * database. Valid entries are read back newest date first, minutes are parsed to int, and a blank
 * memo becomes the placeholder text. Each user sees only their own rows. Invalid input raises
 * IllegalArgumentException with a field-specific message, and nothing is stored.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dto.LoginUser;
import dto.StudyLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 配布するデータベースの複製を使ってStudyLogModelの登録と一覧取得を確認します。
 */
class StudyLogModelTest {
    @TempDir
    Path dir;

    private StudyLogModel model;
    private final LoginUser user = new LoginUser(1, "山田太郎");

    @BeforeEach
    void copyDatabase() throws Exception {
        Path db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/study_logs.db"), dir.resolve("study_logs.db"));
        model = new StudyLogModel(db.toString());
    }

    @Test
    void registeredLogsComeBackForTheirUserOnlyNewestFirst() throws Exception {
        // 1 and 480 (the next line) are the inclusive ends of the accepted minutes range.
        model.registerStudyLog(user, "2026-01-10", "Java", "クラスの復習", "1", "継承");
        // A memo of only spaces counts as empty and must read back as the placeholder.
        model.registerStudyLog(user, "2026-02-01", "SQL", "JOIN", "480", "  ");

        List<StudyLog> logs = model.getStudyLogs(user);
        assertEquals(2, logs.size());
        assertEquals("2026-02-01", logs.get(0).getStudyDate());
        assertEquals(480, logs.get(0).getStudyMinutes());
        assertEquals("メモはありません", logs.get(0).getMemo());
        assertEquals("クラスの復習", logs.get(1).getContent());
        assertEquals("継承", logs.get(1).getMemo());
        // User 2 has no rows of their own, so rows are filtered by user ID.
        assertTrue(model.getStudyLogs(new LoginUser(2, "佐藤花子")).isEmpty());
    }

    @Test
    void mistakenInputIsRefusedWithMessageAndNothingStored() throws Exception {
        // Each case breaks one field of a valid base: empty date, whitespace-only content,
        // non-numeric minutes, then 0 and 481 just outside the range.
        assertRefused("学習日を入力してください。", "", "JOIN", "30");
        assertRefused("学習内容を入力してください。", "2026-02-01", " ", "30");
        assertRefused("学習時間は数値で入力してください。", "2026-02-01", "JOIN", "abc");
        assertRefused("学習時間は1分以上480分以下で入力してください。", "2026-02-01", "JOIN", "0");
        assertRefused("学習時間は1分以上480分以下で入力してください。", "2026-02-01", "JOIN", "481");
        // After all five refusals the table must still be empty for this user.
        assertTrue(model.getStudyLogs(user).isEmpty());
    }

    /**
     * Category and memo are fixed valid values, so only date, content and minutes can cause the
     * refusal; assertThrows returns the exception so its message can be compared.
     */
    private void assertRefused(String message, String date, String content, String minutes) {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> model.registerStudyLog(user, date, "SQL", content, minutes, ""));
        assertEquals(message, e.getMessage());
    }
}
