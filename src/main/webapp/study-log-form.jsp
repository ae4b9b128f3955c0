<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html lang="ja">
<head>
<meta charset="UTF-8">
<title>学習ログ入力</title>
</head>
<body>
<h1>学習ログ入力</h1>
<form action="study-log-register" method="post">
    <p><label>学習日 <input type="date" name="studyDate"></label></p>
    <p><label>カテゴリ <input type="text" name="category"></label></p>
    <p><label>学習内容 <input type="text" name="content"></label></p>
    <p><label>学習時間（分） <input type="number" name="studyMinutes"></label></p>
    <p><label>メモ <textarea name="memo"></textarea></label></p>
    <p><button type="submit">登録する</button></p>
</form>
<p><a href="study-log-list">一覧へ戻る</a></p>
</body>
</html>
