/*
 * Serves the list page for the logged-in user. It resolves the user from the session and redirects
 * to the login page when there is none. Otherwise it loads that user's study logs through
 * StudyLogModel and forwards them, with the user, to the list JSP. A database failure goes to the
 * shared error page with a fixed message.
 */
package controller;

import dto.LoginUser;
import dto.StudyLog;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import model.StudyLogModel;

/**
 * 学習ログ一覧画面へ遷移するServletです。
 */
@WebServlet("/study-log-list")
public class StudyLogListServlet extends HttpServlet {

    /**
     * 一覧画面を表示します。
     *
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException Servlet処理例外
     * @throws IOException 入出力例外
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // getSession(false) leaves the user null for visitors without a session.
        HttpSession session = request.getSession(false);
        LoginUser loginUser = null;
        if (session != null) {
            loginUser = (LoginUser) session.getAttribute("loginUser");
        }

        String dbPath = getServletContext().getRealPath("/WEB-INF/db/study_logs.db");
        StudyLogModel model = new StudyLogModel(dbPath);

        if (model.isLoggedIn(loginUser) == false) {
            response.sendRedirect("login-form.html");
            return;
        }

        // getStudyLogs throws IllegalArgumentException for a null user, but the check above
        // returns before this point in that case.
        try {
            List<StudyLog> studyLogs = model.getStudyLogs(loginUser);
            request.setAttribute("studyLogs", studyLogs);
            request.setAttribute("loginUser", loginUser);
            request.getRequestDispatcher("study-log-list.jsp").forward(request, response);
        } catch (SQLException e) {
            request.setAttribute("errorMessage", "データベース処理でエラーが発生しました。");
            e.printStackTrace();
            request.getRequestDispatcher("study-log-error.jsp").forward(request, response);
        }
    }
}
