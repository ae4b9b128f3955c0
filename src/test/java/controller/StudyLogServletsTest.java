/*
 * Checks the list, form and register servlets with a logged-in session, using the shared mocks and
 * database copy from ServletTestBase. Before each test, getSession(false) returns a session whose
 * "loginUser" attribute is user 1. The tests verify which JSP is forwarded to and which request
 * attributes are set. Stored rows are read back through StudyLogModel on the same file, and the
 * servlets must redirect to the login form when no session exists.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import dto.LoginUser;
import dto.StudyLog;

import java.util.List;

import model.StudyLogModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/**
 * 学習ログの一覧・入力・登録Servletとログイン確認を確認します。
 */
class StudyLogServletsTest extends ServletTestBase {
    /**
     * Matches the user row with ID 1 in the shipped database, whose name LoginModelTest also
     * expects.
     */
    private final LoginUser user = new LoginUser(1, "山田太郎");

    @BeforeEach
    void logIn() {
        // Only getSession(false) is stubbed, so the servlets see a session only when one already
        // exists; the last test overrides this with null.
        when(request.getSession(false)).thenReturn(session);
        when(session.getAttribute("loginUser")).thenReturn(user);
    }

    /**
     * Date, category and 45 minutes are fixed valid values, so only content and memo decide
     * whether a registration passes.
     */
    private void register(String content, String memo) throws Exception {
        when(request.getParameter("studyDate")).thenReturn("2026-03-01");
        when(request.getParameter("category")).thenReturn("Java");
        when(request.getParameter("content")).thenReturn(content);
        when(request.getParameter("studyMinutes")).thenReturn("45");
        when(request.getParameter("memo")).thenReturn(memo);
        call(new StudyLogRegisterServlet(), "POST");
    }

    @Test
    @SuppressWarnings("unchecked")
    void listForwardsWithTheUsersLogs() throws Exception {
        // Seeds one row directly through the model, so the first listed entry must be this one.
        new StudyLogModel(db.toString()).registerStudyLog(user, "2026-03-01", "Java", "例外処理", "30", "");

        call(new StudyLogListServlet(), "GET");

        // A raw List.class captor is why the unchecked warning is suppressed.
        ArgumentCaptor<List<StudyLog>> logs = ArgumentCaptor.forClass(List.class);
        verify(request).setAttribute(eq("studyLogs"), logs.capture());
        assertEquals("例外処理", logs.getValue().get(0).getContent());
        verify(request).getRequestDispatcher("study-log-list.jsp");
        verify(dispatcher).forward(request, response);
    }

    @Test
    void listShowsErrorPageWhenDatabaseFails() throws Exception {
        // The "none" directory does not exist, so database access fails; the servlet must show the
        // fixed message on the error page instead of throwing.
        when(context.getRealPath("/WEB-INF/db/study_logs.db")).thenReturn(dir.resolve("none/x.db").toString());

        call(new StudyLogListServlet(), "GET");

        verify(request).setAttribute("errorMessage", "データベース処理でエラーが発生しました。");
        verify(request).getRequestDispatcher("study-log-error.jsp");
    }

    @Test
    void formForwardsToItsPage() throws Exception {
        call(new StudyLogFormServlet(), "GET");

        verify(request).getRequestDispatcher("study-log-form.jsp");
        verify(dispatcher).forward(request, response);
    }

    @Test
    void goodRegistrationIsStoredAndForwardsToCompletePage() throws Exception {
        register("コレクション", "");

        verify(request).getRequestDispatcher("study-log-complete.jsp");
        List<StudyLog> logs = new StudyLogModel(db.toString()).getStudyLogs(user);
        assertEquals(1, logs.size());
        // An empty memo is expected to come back as the placeholder text.
        assertEquals("メモはありません", logs.get(0).getMemo());
    }

    @Test
    void mistakenRegistrationShowsModelMessageAndStoresNothing() throws Exception {
        // Blank content with a non-empty memo yields the model's content message, and the final
        // check confirms nothing was saved.
        register("", "メモ");

        verify(request).setAttribute("errorMessage", "学習内容を入力してください。");
        verify(request).getRequestDispatcher("study-log-error.jsp");
        assertTrue(new StudyLogModel(db.toString()).getStudyLogs(user).isEmpty());
    }

    @Test
    void everyPageRedirectsToLoginWithoutSession() throws Exception {
        // This later stub replaces the one from logIn, simulating a visitor with no session.
        when(request.getSession(false)).thenReturn(null);

        call(new StudyLogListServlet(), "GET");
        call(new StudyLogFormServlet(), "GET");
        register("コレクション", "");

        // One redirect per servlet, and no dispatcher lookup shows that no page was rendered.
        verify(response, times(3)).sendRedirect("login-form.html");
        verify(request, never()).getRequestDispatcher(anyString());
    }
}
