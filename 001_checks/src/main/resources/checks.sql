CREATE TABLE checks (check_number INTEGER PRIMARY KEY, account_number INTEGER, amount DOUBLE);
