/*
 * Handles the login form's POST by checking the submitted user ID and password against the web
 * app's database file through LoginModel. A null result sends the browser back to the login form.
 * Otherwise the returned LoginUser is kept in the HTTP session under "loginUser" and the browser
 * is redirected to the study-log list. A new model is built for each request, so no state is kept
 * between calls except that session attribute.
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

import model.LoginModel;

/**
 * ログイン処理を行うServletです。
 */
@WebServlet("/login")
public class LoginServlet extends HttpServlet {

    /**
     * 利用者IDとパスワードでログインし、成功時は一覧画面へ、失敗時はログイン画面へ遷移します。
     *
     * @param request HTTPリクエスト
     * @param response HTTPレスポンス
     * @throws ServletException Servlet処理例外
     * @throws IOException 入出力例外
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Must run before the first getParameter call, or Japanese input would be decoded with the
        // container's default charset.
        request.setCharacterEncoding("UTF-8");

        String userId = request.getParameter("userId");
        String password = request.getParameter("password");

        // getRealPath turns the web path into a file path; the tests stub this call to point at a
        // temporary copy.
        String dbPath = getServletContext().getRealPath("/WEB-INF/db/study_logs.db");
        LoginModel model = new LoginModel(dbPath);
        LoginUser loginUser = model.login(userId, password);

        if (loginUser == null) {
            // The return keeps a failed login from creating a session or storing anything.
            response.sendRedirect("login-form.html");
            return;
        }

        // The no-argument getSession creates a session when none exists yet.
        HttpSession session = request.getSession();
        session.setAttribute("loginUser", loginUser);
        // Redirecting after the POST means a browser reload requests the list with GET instead of
        // resending the credentials.
        response.sendRedirect("study-log-list");
    }
}
