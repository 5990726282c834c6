package net.quabeno.biaoai.model;

// A region row of pub_cant: its code, its name and the code of the region it belongs to.
public class Area {
	public String code;
	public String name;
	public String superCode;

	public Area() {
	}

	public Area(String code, String name, String superCode) {
		this.code = code;
		this.name = name;
		this.superCode = superCode;
	}
}
