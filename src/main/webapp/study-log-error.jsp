<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="jakarta.tags.core" %>
<!DOCTYPE html>
<html lang="ja">
<head>
<meta charset="UTF-8">
<title>エラー</title>
</head>
<body>
<h1>エラー</h1>
<p><c:out value="${errorMessage}"/></p>
<p><a href="study-log-form">入力画面へ戻る</a> | <a href="study-log-list">一覧へ</a></p>
</body>
</html>
