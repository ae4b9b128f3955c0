/*
 * Handles GET requests for the study-log entry form: it reads the logged-in user from an existing
 * session and sends visitors without one to the login page. Otherwise it forwards to the form JSP.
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

import model.StudyLogModel;

/**
 * 学習ログ入力フォーム画面へ遷移するServletです。
 */
@WebServlet("/study-log-form")
public class StudyLogFormServlet extends HttpServlet {

    /**
     * 入力フォーム画面を表示します。
     *
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException Servlet処理例外
     * @throws IOException 入出力例外
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Passing false avoids creating a session for anonymous visitors; with no session the user
        // stays null and the check below redirects.
        HttpSession session = request.getSession(false);
        LoginUser loginUser = null;
        if (session != null) {
            loginUser = (LoginUser) session.getAttribute("loginUser");
        }

        String dbPath = getServletContext().getRealPath("/WEB-INF/db/study_logs.db");
        StudyLogModel model = new StudyLogModel(dbPath);

        // The return stops processing after the redirect, so the forward below runs only for a
        // logged-in user.
        if (model.isLoggedIn(loginUser) == false) {
            response.sendRedirect("login-form.html");
            return;
        }

        request.getRequestDispatcher("study-log-form.jsp").forward(request, response);
    }
}
