<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="jakarta.tags.core" %>
<!DOCTYPE html>
<html lang="ja">
<head>
<meta charset="UTF-8">
<title>学習ログ一覧</title>
</head>
<body>
<h1>学習ログ一覧</h1>
<p><c:out value="${loginUser.name}"/>さんの学習ログです。</p>
<table border="1">
    <tr><th>学習日</th><th>カテゴリ</th><th>学習内容</th><th>学習時間（分）</th><th>メモ</th></tr>
    <c:forEach var="studyLog" items="${studyLogs}">
        <tr>
            <td><c:out value="${studyLog.studyDate}"/></td>
            <td><c:out value="${studyLog.category}"/></td>
            <td><c:out value="${studyLog.content}"/></td>
            <td><c:out value="${studyLog.studyMinutes}"/></td>
            <td><c:out value="${studyLog.memo}"/></td>
        </tr>
    </c:forEach>
</table>
<p><a href="study-log-form">学習ログを登録する</a></p>
</body>
</html>
