package image.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by ascending lastModified, so sorting an array puts the least recently touched
 * files first.
 */
class FileTimeComparator implements Comparator<Object> {
	final DiskCache owner;

	FileTimeComparator(DiskCache parent) {
		this.owner = parent;
	}

	public int compareByTime(File f1, File f2) {
		if (f1.lastModified() > f2.lastModified()) {
			return 1;
		} else if (f1.lastModified() == f2.lastModified()) {
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((File) o1, (File) o2);
	}
}
