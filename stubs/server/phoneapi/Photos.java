/*
 * Part of the stand-in for the app's backend (phoneapi.php): pictures: the avatar (site/savetwo), the album (material/myphoto, site/uptim) (notes/api.md).
 */
package phoneapi;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Photos {
	/** a new picture's moderation flag (images_ischeck, syscheck): "0" awaiting review, "1" approved */
	static final String PENDING = "0";

	private final PhoneApi api;

	private Photos(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Photos a = new Photos(api);
		api.route("material/myphoto", a::myPhoto);
		api.route("site/savetwo", a::saveAvatar);
		api.route("site/uptim", a::addPhoto);
	}

	/** the user's album, newest first (kept that way by addPhoto) */
	private List<Map<String, String>> album(String uid) {
		List<Map<String, String>> list = api.photos.get(uid);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			api.photos.put(uid, list);
		}
		return list;
	}

	/** uid, uuid */
	private String myPhoto(PhoneApi.Req r) {
		User u = api.session(r);
		return u == null ? PhoneApi.fail(PhoneApi.SESSION_LOST) : PhoneApi.ok(album(u.uid));
	}

	/** query uid, uuid, type; file part mainimg: becomes the avatar, awaiting review */
	private String saveAvatar(PhoneApi.Req r) {
		User u = api.session(r);
		String path = u == null ? null : store(u, r);
		if (path == null) {
			return PhoneApi.fail(u == null ? PhoneApi.SESSION_LOST : "请上传jpg、png或gif格式的图片");
		}
		u.f.put("mainimg", path);
		u.f.put("images_ischeck", PENDING);
		return PhoneApi.ok("上传成功");
	}

	/** query uid, uuid, type; file part mainimg: added to the album, awaiting review */
	private String addPhoto(PhoneApi.Req r) {
		User u = api.session(r);
		String path = u == null ? null : store(u, r);
		if (path == null) {
			return PhoneApi.fail(u == null ? PhoneApi.SESSION_LOST : "请上传jpg、png或gif格式的图片");
		}
		Map<String, String> photo = new LinkedHashMap<String, String>();
		photo.put("imgurl", path);
		photo.put("syscheck", PENDING);
		album(u.uid).add(0, photo);
		return PhoneApi.ok("上传成功");
	}

	/** keeps the uploaded picture under a new relative path (upload/year/uid_code.ext) and returns it, or null if it is no picture */
	private String store(User u, PhoneApi.Req r) {
		Object[] file = r.files.get("mainimg");
		byte[] b = file == null ? new byte[0] : (byte[]) file[1];
		String ext = b.length < 4 ? null
				: (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "jpg"
				: (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "png"
				: b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "gif" : null;
		if (ext == null) {
			return null;
		}
		String path = "upload/" + LocalDate.now().getYear() + "/" + u.uid + "_" + api.digits(10) + "." + ext;
		api.pictures.put(path, b);
		return path;
	}
}
