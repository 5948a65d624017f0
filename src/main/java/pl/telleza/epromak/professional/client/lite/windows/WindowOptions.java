/*
 * Mutable holder of one window's identity and layout flags, shared by a manager and its listeners
 * through the public settings field. The string constants are property key names that nothing in
 * this class reads. detached picks embedded or separate-window handling, and keepBounds makes
 * openFrame reuse the content's bounds. applyDependency sets group and fixed when linking windows,
 * and FrameResizeListener sets assigned on resize. settings is a raw properties string that is
 * reparsed on each use.
 */
package pl.telleza.epromak.professional.client.lite.windows;

public class WindowOptions {

    public static String WINDOW_ID_KEY = "idOkna";
    public static String WINDOW_SETTINGS_KEY = "ustawieniaOkna";
    public static String PSEUDO_ISIN_KEY = "PSEUDO_ISIN";
    public static String OTHER_PSEUDO_ISINS_KEY = "otherPseudoIsins";
    public static String GROUP_KEY = "GROUP";
    public static String TABLE_NAME_KEY = "TableName";
    public static String BASKET_NAME_KEY = "basketName";
    public static String BASKET_NAME_BEFORE_KEY = "basketNameBefore";
    
    private Long parentId;
    private String windowId;
    private String settings;
	private boolean detached;
	private boolean assigned;
	private boolean fixed = false;
	private String group;
	private boolean keepBounds = false;
	
	public String getWindowId() {
		return windowId;
	}
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}
	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}
	public boolean isDetached() {
		return detached;
	}
	public void setDetached(boolean detached) {
		this.detached = detached;
	}
	public String getSettings() {
		return settings;
	}
	public void setSettings(String settings) {
		this.settings = settings;
	}
	public boolean isFixed() {
		return fixed;
	}
	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public Long getParentId() {
		return parentId;
	}
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}
	public boolean isKeepBounds() {
		return keepBounds;
	}
	public void setKeepBounds(boolean keepBounds) {
		this.keepBounds = keepBounds;
	}

	
}
