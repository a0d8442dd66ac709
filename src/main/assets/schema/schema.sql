CREATE TABLE user (userid TEXT, token TEXT, servnum TEXT, nickname TEXT, headid TEXT, headurl TEXT, location TEXT, locatname TEXT, address TEXT, longitude TEXT, latitude TEXT, imacct TEXT, impwd TEXT, level TEXT, merchantid TEXT, isadmin TEXT);
CREATE TABLE merchant (merchantid TEXT, mername TEXT, level TEXT, phone TEXT, tel TEXT, busihours TEXT, profile TEXT, location TEXT, locatname TEXT, address TEXT, longitude TEXT, latitude TEXT, distance TEXT, merpic TEXT, parentmerchantid TEXT);
CREATE TABLE dictitem (dictcode TEXT, dictname TEXT, itemcode TEXT, itemname TEXT, ordernum TEXT);
