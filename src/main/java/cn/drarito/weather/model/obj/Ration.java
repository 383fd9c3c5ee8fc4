package cn.drarito.weather.model.obj;

import java.io.Serializable;

/**
 * One ad network entry of the config's "rts" list: which platform (type), its key, weight and
 * priority. Sorted by ascending priority.
 */
public class Ration implements Comparable<Ration>, Cloneable, Serializable {
	private static final long serialVersionUID = 1L;

	public String nid = "";
	public int type;
	public String name = "";
	public int weight;
	public int priority;
	public String key = "";
	public String thirdDomain;
	public boolean testmodel;
	/** Request timeout in ms; 0 keeps the adapter's current one. */
	public int timeOut;
	public int ate;
	public boolean isS2s;
	public String tag;
	public String cc;
	public boolean isCc;
	public int isVideo;
	public int videoend;
	public String videoplaytime;

	@Override
	public int compareTo(Ration another) {
		return priority < another.priority ? -1 : (priority == another.priority ? 0 : 1);
	}

	@Override
	public Ration clone() {
		try {
			return (Ration) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "Ration[nid=" + nid + ", type=" + type + ", name=" + name + ", weight=" + weight + ", priority=" + priority + "]";
	}
}
