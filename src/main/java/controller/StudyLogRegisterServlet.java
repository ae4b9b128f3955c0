/*
 * Handles the study-log form submission over POST. It reads the session user, redirects to the
 * login page when there is none, and passes the five raw form parameters to StudyLogModel for
 * validation and insertion. Success forwards to the completion page. Validation failures forward
 * to the error page with the model's own message, and database failures with a generic one.
 */
package controller;

import dto.LoginUser;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.sql.SQLException;

import model.StudyLogModel;

/**
 * 学習ログ登録処理を行うServletです。
 */
@WebServlet("/study-log-register")
public class StudyLogRegisterServlet extends HttpServlet {

    /**
     * 学習ログを登録します。
     *
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException Servlet処理例外
     * @throws IOException 入出力例外
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Must run before the first getParameter call, or the parameters are decoded with the
        // container's default encoding and non-ASCII input such as Japanese text can be misread.
        request.setCharacterEncoding("UTF-8");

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

        // Values are passed on as raw strings and are null when a field is absent; the model does
        // the required checks and number parsing.
        String studyDate = request.getParameter("studyDate");
        String category = request.getParameter("category");
        String content = request.getParameter("content");
        String studyMinutes = request.getParameter("studyMinutes");
        String memo = request.getParameter("memo");

        try {
            model.registerStudyLog(loginUser, studyDate, category, content, studyMinutes, memo);
            request.getRequestDispatcher("study-log-complete.jsp").forward(request, response);
        } catch (IllegalArgumentException e) {
            request.setAttribute("errorMessage", e.getMessage());
            request.getRequestDispatcher("study-log-error.jsp").forward(request, response);
        } catch (SQLException e) {
            request.setAttribute("errorMessage", "データベース処理でエラーが発生しました。");
            e.printStackTrace();
            request.getRequestDispatcher("study-log-error.jsp").forward(request, response);
        }
    }
}
