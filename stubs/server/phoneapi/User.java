/*
 * Part of the stand-in for the app's backend (phoneapi.php): a member, with a salted SHA-256 password
 * hash and the profile fields under the backend's names (codes, not labels; notes/api.md §3.2).
 */
package phoneapi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class User {
	/** profile code fields a new member starts with as "0" (unset) */
	static final String[] CODE_FIELDS = { "height", "province", "city", "education", "salary", "marriage" };

	final String uid;
	/** profile: column name -> value */
	final Map<String, String> f = new LinkedHashMap<String, String>();
	private String salt;
	private String hash;

	User(String uid) {
		this.uid = uid;
		f.put("uid", uid);
	}

	/** users.tsv: one member a row; its password column is plain text and is stored only as a hash */
	static List<User> load(File seed) throws IOException {
		List<User> list = new ArrayList<User>();
		for (Map<String, String> row : PhoneApi.readTsv(seed)) {
			User u = new User(row.remove("uid"));
			u.setPassword(row.remove("password"));
			u.f.putAll(row);
			list.add(u);
		}
		return list;
	}

	String get(String field) {
		String v = f.get(field);
		return v == null ? "" : v;
	}

	void setPassword(String password) {
		byte[] b = new byte[8];
		new SecureRandom().nextBytes(b);
		salt = hex(b);
		hash = digest(salt + password);
	}

	boolean checkPassword(String password) {
		return hash.equals(digest(salt + password));
	}

	/** whole years since the birth date (yyyy-MM-dd) */
	int age() {
		try {
			return Period.between(LocalDate.parse(get("birth")), LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String digest(String s) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
