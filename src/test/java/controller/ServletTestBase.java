/*
 * Gives each servlet test a mocked container and its own copy of the shipped database. Before each
 * test the file is copied into a fresh JUnit temp directory, and the context's getRealPath is
 * stubbed to return that copy, so writes never reach the source file. call initialises the servlet
 * with a config that hands out the mocked context, then runs service, which dispatches to doGet or
 * doPost.
 */
package controller;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import jakarta.servlet.RequestDispatcher;
import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Servletのテストの共通部分です。ServletAPIを模擬し、配布するデータベースの複製を使わせます。
 */
abstract class ServletTestBase {
    /**
     * JUnit gives each test a new directory and deletes it afterwards, so tests cannot see each
     * other's data.
     */
    @TempDir
    Path dir;

    /**
     * Assigned in copyDatabase, so subclasses can open models on the same file the servlet uses.
     */
    Path db;
    final ServletContext context = mock(ServletContext.class);
    final HttpServletRequest request = mock(HttpServletRequest.class);
    final HttpServletResponse response = mock(HttpServletResponse.class);
    final HttpSession session = mock(HttpSession.class);
    /**
     * Every getRequestDispatcher call returns this one mock, so a test can verify which page was
     * forwarded to.
     */
    final RequestDispatcher dispatcher = mock(RequestDispatcher.class);

    @BeforeEach
    void copyDatabase() throws Exception {
        // The relative source path resolves against the working directory, so tests must run from
        // the project root.
        db = Files.copy(Path.of("src/main/webapp/WEB-INF/db/study_logs.db"), dir.resolve("study_logs.db"));
        // Subclasses may stub this call again, since the later stub wins.
        when(context.getRealPath("/WEB-INF/db/study_logs.db")).thenReturn(db.toString());
        when(request.getRequestDispatcher(anyString())).thenReturn(dispatcher);
    }

    /** コンテナと同じくServletを初期化し、methodのリクエストとしてserviceを呼びます。 */
    void call(HttpServlet servlet, String method) throws Exception {
        ServletConfig config = mock(ServletConfig.class);
        when(config.getServletContext()).thenReturn(context);
        // Without init, getServletContext inside the servlet would have no config to read the
        // mocked context from.
        servlet.init(config);
        // HttpServlet.service picks doGet or doPost from this value.
        when(request.getMethod()).thenReturn(method);
        servlet.service(request, response);
    }
}
