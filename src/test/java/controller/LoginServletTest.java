/*
 * Runs LoginServlet end to end through the mocked Servlet API from ServletTestBase, against a
 * fresh copy of the shipped database. The login helper stubs the two form parameters and the
 * session, then sends a POST. The tests check both outcomes: a stored user plus a redirect to the
 * list, or a redirect to the form with the session left untouched.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import dto.LoginUser;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

/**
 * LoginServletのログイン処理を確認します。
 */
class LoginServletTest extends ServletTestBase {

    private void login(String userId, String password) throws Exception {
        when(request.getParameter("userId")).thenReturn(userId);
        when(request.getParameter("password")).thenReturn(password);
        // Stubs the no-argument getSession because that is the one LoginServlet calls.
        when(request.getSession()).thenReturn(session);
        call(new LoginServlet(), "POST");
    }

    @Test
    void rightPairStoresLoginUserAndRedirectsToList() throws Exception {
        login("1", "password");

        // The captor grabs the exact object stored, so its name can be checked against the
        // database row.
        ArgumentCaptor<LoginUser> user = ArgumentCaptor.forClass(LoginUser.class);
        verify(session).setAttribute(eq("loginUser"), user.capture());
        assertEquals("山田太郎", user.getValue().getName());
        verify(response).sendRedirect("study-log-list");
    }

    @Test
    void wrongPairRedirectsToFormAndStoresNothing() throws Exception {
        login("1", "wrong");

        // anyString plus any proves that no attribute was stored under any key.
        verify(session, never()).setAttribute(anyString(), any());
        verify(response).sendRedirect("login-form.html");
    }
}
