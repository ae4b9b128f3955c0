-- 学習ログアプリのデータベース定義です。
-- 作り直し: sqlite3 study_logs.db < schema.sql
CREATE TABLE users (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    password TEXT NOT NULL -- PBKDF2WithHmacSHA256（600000回）の「ソルト:ハッシュ」をBase64で表したもの
);

CREATE TABLE study_logs (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    user_id INTEGER NOT NULL REFERENCES users(id),
    study_date TEXT NOT NULL,
    category TEXT NOT NULL,
    content TEXT NOT NULL,
    study_minutes INTEGER NOT NULL,
    memo TEXT
);

-- ログイン用のサンプルユーザー（利用者ID 1、パスワード password）
INSERT INTO users (id, name, password) VALUES (1, '山田太郎', 'uEpEvFKsba0US5kTN5V6fQ==:3tY7PwNxazTECz/oqgcZTtlPRSUz61bdiPa1sTUWcao=');
